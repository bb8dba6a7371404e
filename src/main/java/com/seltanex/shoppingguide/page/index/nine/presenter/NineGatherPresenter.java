/*
 * Lists goods for the tag that the navigation passed in as the intent_tag extra. prepare builds a
 * GoodsList from the view's widgets and must run first, because loadData calls into that list.
 * loadData then asks the list to load the tag's goods with the given type.
 */
package com.seltanex.shoppingguide.page.index.nine.presenter;

import android.net.Uri;

import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.page.goods.GoodsList;
import com.seltanex.shoppingguide.page.index.nine.NineGatherView;

/**
 * 九块九合集：按标签的商品列表
 */
public class NineGatherPresenter implements GatherGoodsPresenter {

    private final NineGatherView view;
    private GoodsList goodsList;

    public NineGatherPresenter(NineGatherView view) {
        this.view = view;
    }

    @Override
    public void prepare() {
        // The empty-state view is looked up on the activity, not supplied through the view
        // interface.
        goodsList = new GoodsList(view.getRecyclerGoodsList(), view.getSwipeLayout(), view.getLinearLoading(),
                view.getLinearErrorReload(),
                view.currentActivity().findViewById(R.id.relative_empty_base), view.getRelativeFloatBtn());
    }

    @Override
    public void loadData(int type) {
        // Only type 70002 sets the loading message before the load.
        if (type == 70002) {
            view.getTvLoadingMessage().setText(R.string.loading_goods);
        }
        goodsList.load("goods?tag=" + Uri.encode(view.currentActivity().getIntent().getStringExtra("intent_tag")), type);
    }
}
