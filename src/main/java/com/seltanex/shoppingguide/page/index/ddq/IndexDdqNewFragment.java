/*
 * Hosts a paged view: a tab bar holding a RecyclerIndicatorView above a HackyViewPager, plus
 * loading and network-error layouts, all exposed to IndexDdqPresenterImpl through IndexDdqView.
 * The inflating initViews stores the floating-button views, the CoordinatorLayout and the
 * AppBarLayout in static fields. The no-argument initViews keeps the app bar offset in the static
 * scrollOffset. IndexDdqNewListFragment reads both kinds of static. Data is requested only when
 * both base-class flags allow it and the pager has no adapter yet.
 */
package com.seltanex.shoppingguide.page.index.ddq;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.seltanex.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.seltanex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.seltanex.shoppingguide.ui.widget.HackyViewPager;
import com.seltanex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.seltanex.shoppingguide.util.common.LogUtil;
import com.seltanex.shoppingguide.util.statistics.PageStatistics;

public class IndexDdqNewFragment extends BaseChildFragment
        implements IndexDdqView {

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;

    /**
     * These are static so list pages can reach them through the static getters without holding
     * this fragment. They are set in initViews(inflater, ...) and cleared in onDestroyView.
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum, linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent, tvFloatBtnNumTotal;

    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;

    /**
     * Last verticalOffset reported by the app bar. It is 0 when the bar is fully expanded and
     * negative as it collapses. IndexDdqNewListFragment expands the bar when this is below zero.
     */
    public static int scrollOffset=0;
    /**
     * 网络错误
     */
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * 加载中
     */
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    private IndexDdqPresenter presenter;

    /**
     * Returns false only for KEYCODE_BACK and true for every other key; event is never consulted.
     * For example, KEYCODE_MENU yields true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;

    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Stores tag under the argument key "tag".
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexDdqNewFragment indexTabFragment = new IndexDdqNewFragment();
        indexTabFragment.setArguments(bundle);
        return indexTabFragment;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Reads the static appBarLayout, so the inflating initViews must already have run for this
     * view, or this line throws NullPointerException. isPrepared is set before loadData so that
     * loadData's guard can pass.
     */
    @Override
    protected void initViews() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                scrollOffset=verticalOffset;
            }
        });
        isPrepared = true;
        loadData();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    /**
     * Requests data only when loading is allowed, the page is prepared, and the pager exists but
     * has no adapter. After an adapter is set, repeated calls therefore do nothing. Any exception
     * from the presenter is logged and swallowed instead of crashing the page.
     */
    @Override
    protected void loadData() {
        if (isLoadAllowed && isPrepared) {
            try {
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.loadData();

                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Also finds the views that are not bound by annotation and writes them into the static
        // fields, overwriting any values an earlier instance left there.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout= (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout= (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records the page visit with an empty page name.
        PageStatistics.recordPage(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isUserVisible) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Clears the statics only while they still point at this fragment's views. If another
        // instance inflated later and replaced them, its references are left intact.
        if (appBarLayout == rootView.findViewById(R.id.app_bar_layout)) {
            relativeFloatBtn = null;
            linearFloatBtnNum = linearFloatBtnToTop = null;
            tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
            coordinatorLayout = null;
            appBarLayout = null;
        }
    }


    /**
     * Returns the child fragment manager, so fragments added through it are nested under this
     * fragment and follow its lifecycle.
     */
    @Override
    public android.support.v4.app.FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public RelativeLayout getTabBarLayout() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }
}
