/*
 * Builds a home-page tab screen and hands its views to a NineIndexPresenter, which loads data and
 * fills them through the NineIndexView getters. initViews(inflater, ...) inflates the layout and
 * puts the swipe, coordinator and app-bar views into static fields. initViews() needs those fields
 * and rootView, so it must run after that method. It then adds the tab indicator, wires refresh
 * and app-bar listeners, marks the view prepared and calls loadData. loadData, onRefresh and
 * onNewIntent all use the presenter, so initPresenter must run before them. Static view fields are
 * shared by every instance, and onDestroyView clears them only while they still belong to this
 * one.
 */
package com.seltanex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.aapush.bean.IntentDataBean;
import com.seltanex.shoppingguide.page.index.nine.presenter.NineIndexPresenter;
import com.seltanex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.seltanex.shoppingguide.ui.widget.HackyViewPager;
import com.seltanex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.seltanex.shoppingguide.util.common.LogUtil;
import com.seltanex.shoppingguide.util.common.StatusBarUtil;
import com.seltanex.shoppingguide.util.statistics.PageStatistics;
import com.seltanex.shoppingguide.util.intent.NetSettingNavigator;

/**
 * 首页-九块九
 */
public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, NineIndexView {


    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Static, so the instance that last ran initViews(inflater, ...) owns it, and code without an
     * instance can reach it.
     */
    public static SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Latest app-bar offset: 0 when the bar is fully expanded and negative as it collapses.
     */
    public static int verticalOffset=0;//控制appBarLayout的显示

    private String jumpUrl = "";
    /**
     * Set and cleared within the same onNewIntent call, so it is never left true between calls.
     */
    private boolean hasPendingJump = false;

    private CustomTabLayout tabLayout;
    private NineIndexPresenter presenter;
    private LinearLayout linearTopBase ;
    public static CoordinatorLayout coordinatorLayout;

    public static AppBarLayout appBarLayout;

    /**
     * The float-button views are static and read through static getters; they stay null until an
     * instance runs initViews() and after onDestroyView clears them.
     */
    private static RelativeLayout relativeFloatBtn;

    private static LinearLayout linearFloatBtnNum;

    private static LinearLayout linearFloatBtnToTop;

    private static TextView tvFloatBtnNumCurrent;

    private static TextView tvFloatBtnNumTotal;

    /**
     * 实例化 Fragment
     **/
    public static IndexNineNewFragment newInstance(String tag) {
        // The tag travels in the arguments bundle under key "tag", which the system keeps when it
        // re-creates the fragment.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        //push 启动的Activity
        LogUtil.log("IndexNineNewFragment" + "---onNewIntent--push--" + "intent-->" + intent);
        // Both the INTENT_FROM_TYPE extra and the intentBean extra must be present; if either is
        // null, the intent is ignored.
        String intentFrom = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexNineNewFragment" + "--onNewIntent-push-" + "intent_from_type-->" + intentFrom);
        if (!(null == intentFrom || null == intentBean)) {
            // The URL is handed straight to the presenter, so initPresenter must already have run.
            jumpUrl = intentBean.getUrl();
            hasPendingJump = true;
            LogUtil.log("IndexNineNewFragment" + "--onNewIntent-push-" + "jumpPage-->" + jumpUrl);
            if (hasPendingJump) {
                presenter.jumpPage(jumpUrl);
                hasPendingJump = false;
            }
        }
    }



    @Override
    protected void initViews() {

        // The layout is inflated with attachToRoot false and then added, so it takes
        // indicatorBase's layout params and is added only once.
        indicatorBase.addView(LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        // custom_smart_text_tab lives inside the layout just added, so this lookup must follow the
        // addView above.
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);

        swipeToLoadLayout.setOnRefreshListener(this);
        // Refresh starts off, and only the offset listener below turns it on.
        swipeToLoadLayout.setRefreshEnabled(false);

        // These lookups need rootView from initViews(inflater, ...), and each instance overwrites
        // the shared static fields.
        relativeFloatBtn = (RelativeLayout)rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum =(LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop  = (LinearLayout)rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        // Example: with the bar fully expanded the offset is 0, so pull-to-refresh is enabled;
        // once the bar is scrolled up to an offset such as -120, it is disabled.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener (){
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                verticalOffset=offset;
                if (offset >=0){
                    swipeToLoadLayout.setRefreshEnabled(true);
                }else{
                    swipeToLoadLayout.setRefreshEnabled(false);
                }
            }
        });

        /**
         * 视图已准备好，开始加载
         */
        isPrepared = true;
        // isPrepared is set first because loadData returns at once while it is false.
        loadData();
        /**
         * 网络设置跳转监听
         */
        setNetSettingListener();
    }



    @Override
    public void initPresenter() {
        // The presenter gets this fragment as its view and later reads the views through the
        // getters below.
        presenter = new NineIndexPresenter(this);

    }

    /**
     * 网络设置跳转监听
     */
    public void setNetSettingListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the network settings from the link on the error panel.
                NetSettingNavigator.toNetSetting(getActivity());
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void loadData() {
        // Loads only when both isPrepared and the base class's isLoadAllowed are true, and only
        // while the pager has no adapter, so a page that already has content is not loaded again.
        if (!isPrepared) return;
        if (isLoadAllowed) {//先判断是否需要加载
            try {
                /**
                 * 判断viewpager是否有数据
                 */
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);//加载动画显示
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * 返回键时返回false，其他按键返回true
     *
     * @param keyCode 用户操作键盘
     * @param event
     * @return
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Only KEYCODE_BACK gives false; the event is not consulted.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }


    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated without attaching it to the container.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        linearTopBase = (LinearLayout)rootView.findViewById(R.id.index_nine_top_base);
        int  statusBarH = StatusBarUtil.getStatusBarHeight();

        // Top padding equals the status-bar height, so a 24px status bar gives padding (0, 24, 0,
        // 0) and the top bar sits below it.
        linearTopBase.setPadding(0,statusBarH,0,0);
        // These three static fields must be set here, before initViews() adds listeners to them.
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout)rootView.findViewById(R.id.app_bar_layout);
    }

    /**
     * Fragment显示
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        /**
         * 页面统计
         */
        PageStatistics.recordPage(getContext(), "");

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is delegated to the presenter.
        presenter.refresh();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isFirstVisible) {
        }
    }

    @Override
    public android.support.v4.app.FragmentManager getFragmentMgr() {
        // The child manager nests any fragments added through it under this fragment, so they
        // share its lifecycle.
        return getChildFragmentManager();
    }

    //返回swipeRefresh对象
    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the seven @Bind fields through the generated binder.
        ButterKnife.unbind(this);
        // The static views are cleared only if they still point to this instance's view; if
        // another instance has since replaced them, they are left for that instance.
        if (swipeToLoadLayout == rootView.findViewById(R.id.swipeToLoadLayout)) {
            swipeToLoadLayout = null;
            coordinatorLayout = null;
            appBarLayout = null;
            relativeFloatBtn = null;
            linearFloatBtnNum = linearFloatBtnToTop = null;
            tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        }
    }

    //导航栏
    @Override
    public RecyclerView getRecyclerNavigation() {
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    //指示器
    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * May return null before any initViews() or after onDestroyView.
     */
    public static LinearLayout getLinearFloatBtnNum(){
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn(){
        return relativeFloatBtn;
    }
    public static LinearLayout getLinearFloatBtnToTop(){
        return linearFloatBtnToTop;
    }

    //加载动画
    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    //网络错误
    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    //网络错误
    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public Activity currentActivity() {
        // mActivity comes from the base class.
        return mActivity;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
