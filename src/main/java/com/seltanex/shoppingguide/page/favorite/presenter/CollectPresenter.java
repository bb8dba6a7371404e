/*
 * Favorites presenter contract: init wires the views, then requestData loads the list by type.
 */
package com.seltanex.shoppingguide.page.favorite.presenter;

public interface CollectPresenter {
    void init();

    void requestData(int type);
}
