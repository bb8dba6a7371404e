/*
 * Builds a GoodsList with every view the round page offers, including the empty and
 * floating-button views, and loads that round's goods. initList must run before requestData, and
 * setCurrentPosition is ignored until initList has run.
 */
package com.seltanex.shoppingguide.page.index.ddq.presenter;

import com.seltanex.shoppingguide.page.goods.GoodsList;
import com.seltanex.shoppingguide.page.index.ddq.IndexDdqListView;

/**
 * 咚咚抢某一场次的商品列表
 */
public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {

    private final IndexDdqListView view;
    private GoodsList goodsList;

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
    }

    @Override
    public void setCurrentPosition(int position) {
        if (goodsList != null) {
            goodsList.setCurrentPosition(position);
        }
    }

    @Override
    public void initList() {
        goodsList = new GoodsList(view.getRecyclerGoodsList(), view.getSwipeLayout(), view.getLoadingLayout(),
                view.getErrorReloadLayout(), view.getEmptyBaseLayout(), view.getFloatBtnLayout());
    }

    @Override
    public void requestData(int type) {
        // The round is appended without encoding; round 10 gives goods?round=10.
        goodsList.load("goods?round=" + view.getRoundBean().getRound(), type);
    }
}
