/*
 * Shows a vertical list for one RushBuyRoundBean inside the host IndexDdqNewFragment's pager, with
 * pull-to-refresh, and exposes its views to IndexDdqListPresenterImpl through IndexDdqListView.
 * The round and its page index arrive as arguments and are read in initViews. setupViews
 * configures the recycler before the first refreshData. A touch listener uses the host's static
 * scrollOffset and appBarLayout to expand a collapsed app bar on downward drags instead of
 * refreshing. The float-button, coordinator and app bar getters return the host's static views.
 */
package com.seltanex.shoppingguide.page.index.ddq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.model.RushBuyRoundBean;
import com.seltanex.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.seltanex.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.seltanex.shoppingguide.ui.fragment.base.BaseFragment;
import com.seltanex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.seltanex.shoppingguide.util.common.LogUtil;
import com.seltanex.shoppingguide.util.statistics.PageStatistics;
import com.seltanex.shoppingguide.util.recycler.SpaceItemDecoration;

public class IndexDdqNewListFragment extends BaseFragment
        implements com.aspsine.swipetoloadlayout.OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, IndexDdqListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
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
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    /**
     * Static, so it is shared by all instances and holds the state of whichever one paused or
     * resumed last: 1 after onPause, 0 after onResume.
     */
    public static int visibleFlag=0;

    private LinearLayoutManager layoutManager;

    private IndexDdqListPresenter presenter;

    private String roundShow;
    private int pageIndex;

    /**
     * pageIndex goes in as a boxed Integer through putSerializable, and getInt in initViews reads
     * it back as an int.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean roundBean, int pageIndex) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_obj", roundBean);
        bundle.putSerializable("page_index", pageIndex);
        IndexDdqNewListFragment indexTabFragment = new IndexDdqNewListFragment();
        indexTabFragment.setArguments(bundle);
        return indexTabFragment;
    }

    /**
     * Raw screen coordinates of the last ACTION_MOVE. They are updated only on moves, so the first
     * move of a gesture measures from where the previous gesture's moves ended, or from 0 the
     * first time.
     */
    int lastTouchX =0;
    int lastTouchY =0;


    /**
     * Starts as an empty bean so getRoundBean returns non-null before initViews replaces it with
     * the argument.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view the base class returns, so the annotated fields stay null until
        // this line.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    private int pendingPosition = 0;

    @Override
    protected void onPageReady() {
        super.onPageReady();
        if (isUserVisible) {
            if (roundBean.getRound_show() != null) {
            }
        }

    }

    /**
     * Does nothing unless loading is allowed and setupViews has marked the page prepared. Without
     * an adapter, and only while an Activity is attached, the presenter builds its list and
     * requests code 70004, with current position 1. Otherwise the current position becomes the
     * first visible item, for example 6 when the list has been scrolled to its seventh row.
     */
    @Override
    protected void refreshData() {
        if (isLoadAllowed) {
            if (isPrepared) {
                presenter.setCurrentPosition(1);
                if (recyclerGoodsList.getAdapter() == null) {
                    if (mActivity != null) {
                        presenter.initList();
                        presenter.requestData(70004);
                    }
                } else {
                    presenter.setCurrentPosition(layoutManager.findFirstVisibleItemPosition());
                }
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqListPresenterImpl(this);
    }


    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public String getSubtitleText() {
        return null;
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
    public RelativeLayout getFloatBtnLayout() {
        return IndexDdqNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexDdqNewFragment.getLinearFloatBtnNum();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexDdqNewFragment.getLinearFloatBtnToTop();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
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
     * Reads the round and page index from the arguments set by newInstance. roundShow is read
     * straight from the bean, so a missing "page_obj" argument throws here.
     */
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_index_ddq_new_list, container, false);
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
    }

    @Override
    protected void setupViews() {
        //ListVie 优化效果
        recyclerGoodsList.setHasFixedSize(true);
        // layoutManager must exist before refreshData below, whose adapter-present branch reads
        // it.
        layoutManager = new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018,15));

        // isPrepared is set only after the recycler is configured, so refreshData's guard first
        // passes here.
        isPrepared = true;
        refreshData();
        //下拉刷新
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are used because they stay in screen space while the list
                // content moves under the finger.
                int rawY = (int) event.getRawY();
                int rawX = (int) event.getRawX();
                switch (event.getAction()){
                    case MotionEvent.ACTION_MOVE:{
                        int offsetX = rawX - lastTouchX;
                        int offsetY = rawY - lastTouchY;
                        lastTouchX = rawX;
                        lastTouchY = rawY;
                        // Positive offsetY means the finger moved down. For example, lastTouchY
                        // 400 and rawY 420 give 20. If scrollOffset is then -120, the app bar
                        // expands with animation and pull-to-refresh is switched off, so the drag
                        // opens the header instead of refreshing. This relies on the host's static
                        // appBarLayout being set.
                        if(offsetY>0) {
                            if (IndexDdqNewFragment.scrollOffset<0){
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            }else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->"+offsetY);
                        break;
                    }
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so SwipeToLoadLayout still handles
                // the gesture.
                return false;
            }
        });
    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh request uses code 70001, unlike the 70004 of the first load.
        presenter.requestData(70001);
    }



    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Restores the round from the arguments if it was lost. It then records the page under
        // roundShow and the detail with a 1-based position: pageIndex 0 is sent as "1". A null
        // roundShow is sent as the text "null".
        if (isUserVisible) {
            if (roundBean==null){
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = roundBean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }
            PageStatistics.recordPage(getContext(), ""+roundShow);
            PageStatistics.recordPageDetail(getContext(), "" + (pageIndex + 1), "", roundShow,
                    "" + roundShow);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleFlag=1;
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleFlag=0;
    }

}
