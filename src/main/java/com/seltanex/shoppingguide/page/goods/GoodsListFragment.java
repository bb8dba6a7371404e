/*
 * One lazily loaded goods page, identified by the route passed to newInstance and kept in the
 * fragment arguments so it is restored with the fragment. Loading waits until setupViews marks the
 * views prepared and the base class allows loading. The first refreshData that passes both checks
 * creates the GoodsList and loads; later calls do nothing, and pull-to-refresh reloads the same
 * route.
 */
package com.seltanex.shoppingguide.page.goods;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.ui.fragment.base.BaseFragment;

/**
 * 首页分类、九块九标签的商品列表页；悬浮按钮在父 Fragment 上
 */
public class GoodsListFragment extends BaseFragment implements OnRefreshListener {

    private GoodsList goodsList;
    private String route;

    public static GoodsListFragment newInstance(String route) {
        Bundle args = new Bundle();
        args.putString("route", route);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        route = getArguments().getString("route");
    }

    @Override
    protected void setupViews() {
        ((SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout)).setOnRefreshListener(this);
        isPrepared = true;
        refreshData();
    }

    @Override
    protected void refreshData() {
        if (!isLoadAllowed || !isPrepared) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        // The GoodsList constructor sets the adapter, so a non-null adapter means this view
        // already has its list and has been loaded.
        if (recyclerView.getAdapter() == null) {
            // The floating button lives in the parent fragment's view, so this fragment must be
            // nested and that view must already exist.
            goodsList = new GoodsList(recyclerView, (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout),
                    rootView.findViewById(R.id.linear_loading), rootView.findViewById(R.id.linear_net_error_reload),
                    rootView.findViewById(R.id.relative_empty_base),
                    getParentFragment().getView().findViewById(R.id.relative_float_btn));
            // 70004 is not 70001, so the first load shows the loading view.
            goodsList.load(route, 70004);
        }
    }

    @Override
    public void onRefresh() {
        // 70001 leaves the loading view hidden during the pull.
        goodsList.load(route, 70001);
    }
}
