package com.seltanex.shoppingguide.page.halffare;

import android.app.Activity;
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
import com.seltanex.shoppingguide.util.log.LogUtil;
import com.seltanex.shoppingguide.util.stat.PageStatistics;
import com.seltanex.shoppingguide.util.stat.trace.path.StatUrlBuilder;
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
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private LinearLayoutManager layoutManager;
    private String roundShow;//轮次显示，用于页面统计
    private int pageIndex;//页面索引，用于页面统计
    private String pageStat;

    private GoodsListPresenter presenter;
    private int scrollPosition = 0;

    public static HalfFareNewGoodsListFragment newInstance(RushBuyRoundBean bean, int pageIndex, String pageStat) {

        Bundle args = new Bundle();
        args.putSerializable("page_obj", bean);
        args.putSerializable("page_index", pageIndex);
        args.putSerializable("page_from_stat", pageStat);

        HalfFareNewGoodsListFragment fragment = new HalfFareNewGoodsListFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.a(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public void a(Intent intent) {

    }

    @Override
    protected void ag() {
        super.ag();
        if (i_3) {


        }
    }

    @Override
    protected void ah() {
        LogUtil.log("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + h_3);
        if (h_3 && g) {
            if (null != recyclerGoodsList) {
                presenter.updateScrollPosition(1);

                if (recyclerGoodsList.getAdapter() == null) {
                    if (null != o()) {
                        presenter.init();
                        presenter.loadData(70004);
                    }
                } else {
                    presenter.updateScrollPosition(layoutManager.q());
                }
            }

        }
    }

    @Override
    public void ai() {
        presenter = new GoodsListPresenterImpl(this);
    }

    @Override
    public Activity getActivity() {
        return d;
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
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

    public void setNetSettingClickListener() {

        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingNavigator.openNetSetting(o());
            }
        });

    }

    @Override
    protected void c(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        f = inflater.inflate(R.layout.fragment_hafle_fare_list, container,
                false);
        roundBean = (RushBuyRoundBean) J_().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = J_().getInt("page_index");
        pageStat = StatUrlBuilder.build(false, J_().getString("page_from_stat"), "每日半价栏目页/每日半价" + roundShow);
    }

    @Override
    protected void d() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(d, LinearLayoutManager.VERTICAL, false);

        recyclerGoodsList.setLayoutManager(layoutManager);

        recyclerGoodsList.a(new SpaceItemDecoration(o().getApplicationContext(), 10016, 5));

        g = true;
        ah();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        setNetSettingClickListener();
    }

    @Override
    public void onRefresh() {
        presenter.loadData(70001);

    }

    public static int visibleFlag = 0;

    @Override
    protected void e() {
        super.e();
        if(null==roundShow) {
            roundBean = (RushBuyRoundBean) J_().getSerializable("page_obj");
            roundShow = roundBean.getRound_show();
            pageIndex = J_().getInt("page_index");
            pageStat = StatUrlBuilder.build(false, J_().getString("page_from_stat"), "每日半价栏目页/每日半价" + roundShow);
        }
        PageStatistics.trackPage(Y_(), "" + roundShow);
        PageStatistics.trackPageRound(Y_(), "" + (pageIndex + 1), "", roundShow, "" + roundShow);

    }


    @Override
    public void i() {
        super.i();
        ButterKnife.unbind(this);
    }


    @Override
    public void onItemClick(int position) {
    }


    @Override
    public void q_() {
        super.q_();

        visibleFlag = 1;
    }

    @Override
    public void r_() {
        super.r_();
        visibleFlag = 0;
    }



}
