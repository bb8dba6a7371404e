/*
 * Shows the goods of one half-price round as a vertical list with pull-to-refresh, and hands the
 * loading to a GoodsListPresenter built with this fragment as its view. newInstance stores the
 * round bean, page index and stat source in the arguments. initViews reads them back, and
 * setupViews builds the list, marks the page prepared and calls refreshData. refreshData starts
 * the first load, or on later calls records the scroll position. Page statistics are sent from
 * onInvisible, and a static flag follows pause and resume.
 */
package com.seltanex.shoppingguide.page.halffare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.model.RushBuyRoundBean;
import com.seltanex.shoppingguide.page.mrbj.presenter.GoodsListPresenter;
import com.seltanex.shoppingguide.page.mrbj.presenter.GoodsListPresenterImpl;
import com.seltanex.shoppingguide.ui.fragment.base.BaseFragment;
import com.seltanex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.seltanex.shoppingguide.util.intent.NetSettingNavigator;
import com.seltanex.shoppingguide.util.common.LogUtil;
import com.seltanex.shoppingguide.util.statistics.PageStatistics;
import com.seltanex.shoppingguide.util.stat.remote.event.StatUrlBuilder;
import com.seltanex.shoppingguide.util.recycler.SpaceItemDecoration;

public class HalfFareNewGoodsListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener,
        HalfFareGoodsListView{

    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    /**
     * Starts as an empty bean and is replaced by the argument bean in initViews or onInvisible.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private LinearLayoutManager layoutManager;
    private String roundShow;//轮次显示，用于页面统计
    private int pageIndex;//页面索引，用于页面统计
    /**
     * Stat path made by StatUrlBuilder.record from the caller's stat source and a fixed column
     * label followed by roundShow; the presenter can read it through getPageStat.
     */
    private String pageStat;

    private GoodsListPresenter presenter;
    private int scrollPosition = 0;

    /**
     * putSerializable boxes pageIndex into an Integer, and getInt in initViews still reads it back
     * because the stored value is an Integer. The stat string is read back with getString in the
     * same way.
     */
    public static HalfFareNewGoodsListFragment newInstance(RushBuyRoundBean bean, int pageIndex, String pageStat) {

        Bundle args = new Bundle();
        args.putSerializable("page_obj", bean);
        args.putSerializable("page_index", pageIndex);
        args.putSerializable("page_from_stat", pageStat);

        HalfFareNewGoodsListFragment fragment = new HalfFareNewGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding the view returned by the base class fills the @Bind fields through the generated
        // ViewBinder; they stay null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onPageReady() {
        super.onPageReady();
        if (isUserVisible) {


        }
    }

    /**
     * Does nothing unless the base-class load flag is set and isPrepared is true, which setupViews
     * sets. The scroll position is first set to 1. A list with no adapter yet gets presenter.init
     * and a load with code 70004; otherwise the position is replaced by the first visible item
     * index.
     */
    @Override
    protected void refreshData() {
        LogUtil.log("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isLoadAllowed);
        if (isLoadAllowed && isPrepared) {
            if (null != recyclerGoodsList) {
                presenter.updateScrollPosition(1);

                if (recyclerGoodsList.getAdapter() == null) {
                    // A fragment that is not attached to an activity skips the first load, and a
                    // later refreshData call retries it while the adapter is still null.
                    if (null != getActivity()) {
                        presenter.init();
                        presenter.loadData(70004);
                    }
                } else {
                    // layoutManager is not null here, because setupViews creates it before it sets
                    // isPrepared.
                    presenter.updateScrollPosition(layoutManager.findFirstVisibleItemPosition());
                }
            }

        }
    }

    @Override
    public void initPresenter() {
        // refreshData and onRefresh both call the presenter, so this must have run before either
        // of them.
        presenter = new GoodsListPresenterImpl(this);
    }




    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getRoundShow() {
        return roundShow;
    }

    @Override
    public String getPageStat() {
        return pageStat;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getActivityRelativeLayout() {
        return HalfFareNewActivity.getSharedRelativeLayout();
    }

    @Override
    public LinearLayout getActivityLinearLayout() {
        return HalfFareNewActivity.getSharedLinearLayout();
    }

    @Override
    public TextView getActivityFirstText() {
        return HalfFareNewActivity.getSharedFirstText();
    }

    @Override
    public TextView getActivitySecondText() {
        return HalfFareNewActivity.getSharedSecondText();
    }

    @Override
    public LinearLayout getActivitySecondLinearLayout() {
        return HalfFareNewActivity.getSharedSecondLinearLayout();
    }

    @Override
    public LinearLayout getErrorLinearLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLinearLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Lets the network-error view open the device's network settings from its text link.
     */
    public void setNetSettingClickListener() {

        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingNavigator.toNetSetting(getActivity());
            }
        });

    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container. The code needs the
        // arguments from newInstance, since getArguments() is null otherwise. If the bean has no
        // round text, the concatenation writes "null" into the stat label.
        rootView = inflater.inflate(R.layout.fragment_hafle_fare_list, container,
                false);
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
        pageStat = StatUrlBuilder.record(false, getArguments().getString("page_from_stat"), "每日半价栏目页/每日半价" + roundShow);
    }

    @Override
    protected void setupViews() {
        // The layout manager must exist before refreshData runs below, because refreshData reads
        // it on the branch where the list is already filled.
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);

        recyclerGoodsList.setLayoutManager(layoutManager);

        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10016, 5));

        // Setting the flag before the call lets refreshData pass its isPrepared check on this
        // first call.
        isPrepared = true;
        refreshData();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        setNetSettingClickListener();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with code 70001, while the first load in refreshData uses 70004.
        presenter.loadData(70001);

    }

    /**
     * Static, so it is shared by every instance: it is 1 after any instance pauses and 0 after any
     * instance resumes, and the most recent call wins.
     */
    public static int visibleFlag = 0;

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // If the page is hidden before initViews has read the arguments, they are read here so
        // that the statistics below get real values.
        if(null==roundShow) {
            roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
            roundShow = roundBean.getRound_show();
            pageIndex = getArguments().getInt("page_index");
            pageStat = StatUrlBuilder.record(false, getArguments().getString("page_from_stat"), "每日半价栏目页/每日半价" + roundShow);
        }
        PageStatistics.recordPage(getContext(), "" + roundShow);
        // The detail record uses a page number that counts from one, so page index 0 is recorded
        // as "1".
        PageStatistics.recordPageDetail(getContext(), "" + (pageIndex + 1), "", roundShow, "" + roundShow);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields through the binder, so any later use of them sees null.
        ButterKnife.unbind(this);
    }


    @Override
    public void onItemClick(int position) {
    }


    @Override
    public void onPause() {
        super.onPause();

        visibleFlag = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleFlag = 0;
    }



}
