/*
 * Loads the goods of one half-price round into a GoodsList whose float button lives on the host
 * activity. init must run before loadData, which queries goods by the view's round.
 */
package com.seltanex.shoppingguide.page.mrbj.presenter;

import com.seltanex.shoppingguide.page.goods.GoodsList;
import com.seltanex.shoppingguide.page.halffare.HalfFareGoodsListView;

/**
 * 每日半价某一场次的商品列表，悬浮按钮在 Activity 上
 */
public class GoodsListPresenterImpl implements GoodsListPresenter {

    private final HalfFareGoodsListView view;
    private GoodsList goodsList;

    public GoodsListPresenterImpl(HalfFareGoodsListView view) {
        this.view = view;
    }

    @Override
    public void updateScrollPosition(int position) {
        // Calls made before init are dropped, not stored.
        if (goodsList != null) {
            goodsList.setCurrentPosition(position);
        }
    }

    @Override
    public void init() {
        goodsList = new GoodsList(view.getRecyclerView(), view.getSwipeLayout(), view.getLoadingLinearLayout(),
                view.getErrorLinearLayout(), view.getEmptyBaseLayout(), view.getActivityRelativeLayout());
    }

    @Override
    public void loadData(int type) {
        // The round comes from the view's round bean; for example, round 3 gives goods?round=3.
        goodsList.load("goods?round=" + view.getRoundBean().getRound(), type);
    }
}
