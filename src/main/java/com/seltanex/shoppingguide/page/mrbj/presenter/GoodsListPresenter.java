/*
 * Declares setup, load and scroll-position hooks for one half-price round's goods list.
 */
package com.seltanex.shoppingguide.page.mrbj.presenter;

public interface GoodsListPresenter {
    void updateScrollPosition(int position);

    void init();

    void loadData(int type);
}
