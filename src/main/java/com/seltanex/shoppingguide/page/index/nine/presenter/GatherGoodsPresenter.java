/*
 * Splits setup from loading: prepare must run before any loadData call, which takes a load type.
 */
package com.seltanex.shoppingguide.page.index.nine.presenter;

public interface GatherGoodsPresenter {
    void prepare();

    void loadData(int type);
}
