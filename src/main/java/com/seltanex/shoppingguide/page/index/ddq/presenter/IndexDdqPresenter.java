/*
 * Declares the single entry point that starts loading the rush-buy round pages.
 */
package com.seltanex.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {
    void loadData();
}
