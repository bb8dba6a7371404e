/*
 * Shows the user's collected goods in a fragment and passes its views to a CollectPresenterImpl
 * through the CollectView getters. initPresenter creates the presenter with this fragment as its
 * view, and onCreateView binds the @Bind fields through ButterKnife. initViews then hooks up
 * pull-to-refresh, calls presenter.init and sends the first data request. Each time the fragment
 * becomes visible after initialization, it requests data again, runs a one-time login check and
 * records a page visit. The bound fields are valid only from ButterKnife.bind in onCreateView
 * until ButterKnife.unbind in onDestroyView.
 */
package com.seltanex.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.page.favorite.CollectView;
import com.seltanex.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.seltanex.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.seltanex.shoppingguide.page.goods.GoodsAdapter;
import com.seltanex.shoppingguide.page.personal.login.UserLoginActivity;
import com.seltanex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.seltanex.shoppingguide.util.common.LogUtil;
import com.seltanex.shoppingguide.util.common.LoginUtil;
import com.seltanex.shoppingguide.util.common.StatusBarUtil;
import com.seltanex.shoppingguide.util.statistics.PageStatistics;

public class IndexCollectFragment extends BaseChildFragment implements
        View.OnClickListener, OnRefreshListener, CollectView {

    /**
     * Starts as a placeholder and is replaced by an empty string in initViews before it is shown,
     * so the title TextView ends up blank.
     */
    private String title = "Title";

    /**
     * These fields are package-private so that the binder in this package can assign them. They
     * are null until ButterKnife.bind runs, and null again after unbind.
     */
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;//返回

    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;//管理布局
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;//管理文本

    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;//失效base布局
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;//失效checkbox布局
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;//失效checkbox
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;//失效提示文本
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;//失效左侧括号
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;//失效数字
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;//失效右侧括号

    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;//下方全选&删除base
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;//下方全选布局
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;//下方全选checkbox
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;//下方全选提示文本
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;//下方左侧括号
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;//下方数字
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;//下方右侧括号
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;//下方删除布局

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;

    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;


    /**
     * A new adapter is created on each view inflation; the field is protected, so subclasses can
     * reach it.
     */
    protected GoodsAdapter goodsAdapter;

    /**
     * Built by initPresenter with this fragment as its view. initViews, onVisible and onRefresh
     * all dereference it, so it must exist before any of them runs.
     */
    private CollectPresenter presenter;

    private LinearLayout topBaseLayout;

    /**
     * Gives the presenter the hosting activity. Like getActivity, it returns null while the
     * fragment is not attached.
     */
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public LinearLayout getManageLayout() {
        return linear_collect_manage;
    }

    /**
     * Set to true on the first checkLogin call whether or not the user is logged in. The login
     * screen therefore opens at most once per fragment instance, and a later logout is not checked
     * again.
     */
    private boolean loginChecked = false;

    // Opens the login page once if the user is not logged in
    private void checkLogin() {

        if (!loginChecked) {
            if (!LoginUtil.isLoggedIn(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    /**
     * Stores tag in the arguments under the key "tag", so the system can restore it when it
     * recreates the fragment.
     */
    public static IndexCollectFragment newInstance(String tag) {
        IndexCollectFragment fragment = new IndexCollectFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getCollectAllBracketLeft() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getCollectAllNum() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getCollectAllBracketRight() {
        return tv_collect_all_bracket2;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public TextView getLoadingMessageView() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens after super returns the view, so the @Bind fields are still null inside
        // super.onCreateView, and code there must not touch them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Must run after binding and after initPresenter, because it dereferences both
     * mSwipeToLoadLayout and presenter; otherwise it throws a NullPointerException. isPrepared is
     * set first so that the loadData call at the end gets past its guard. The first request uses
     * code 70002, while refresh and visibility use 70001.
     */
    @Override
    protected void initViews() {
        isPrepared = true;
        mSwipeToLoadLayout.setOnRefreshListener(this);
        title = "";
        tvGoodsListTitle.setText(title);
        presenter.init();
        presenter.requestData(70002);
        loadData();
    }

    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }

    /**
     * Returns at once unless isLoadAllowed is true and initViews has set isPrepared.
     */
    @Override
    protected void loadData() {
        if (!isLoadAllowed || !isPrepared) {
            return;
        }
        try {
            isLoadAllowed = true;
        } catch (Exception e) {
            LogUtil.error("IndexFragments-error-->" + e.toString());
        }
    }

    /**
     * Inflates with attachToRoot set to false, so the parent container supplies layout params
     * without the view being added to it here. The result is stored in the base class's rootView.
     */
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);

        goodsAdapter = new GoodsAdapter();

        // Top padding equal to the status bar height pushes the top bar below the status bar;
        // setPadding also resets the left, right and bottom padding to zero.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight();
        topBaseLayout = (LinearLayout) rootView.findViewById(R.id.index_collect_top_base);
        topBaseLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * 用户可见时执行的操作
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        // The isInitialized guard skips the request, the login check and the page record when the
        // fragment becomes visible before setup has run.
        if (isInitialized) {
            // 刷新数据
            presenter.requestData(70001);
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            // This runs after the refresh request is sent, so the request goes out even when the
            // login screen is about to open.
            checkLogin();

            // The visit is recorded with an empty page name.
            PageStatistics.recordPage(getContext(), "");
        }

    }

    /**
     * Pull-to-refresh sends the same 70001 request as becoming visible does. The presenter can
     * reach the refresh layout through getSwipeToLoadLayout.
     */
    @Override
    public void onRefresh() {
        presenter.requestData(70001);
    }

    /**
     * 用户不可见执行
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isInitialized) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding after super nulls every bound field, so any getter the presenter calls after
        // this returns null.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        // Only the manage layout id has a case, and it takes no action; other ids fall through
        // with no effect.
        switch (view.getId()) {
            case R.id.linear_collect_manage:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInitialized) {
        }
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    /**
     * The getters from here down give the presenter the invalid row, the bottom row and the manage
     * text. Each returns null before binding and after onDestroyView.
     */
    @Override
    public LinearLayout getInvalidCbxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getCollectInvalidBracketLeft() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getCollectInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getCollectInvalidBracketRight() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getAllCbxLayout() {
        return linear_all_cbx;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }
}
