/*
 * Contract for one round's goods list: build it, load it by type, and report the scroll position.
 */
package com.seltanex.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqListPresenter {
    void setCurrentPosition(int position);

    void initList();

    void requestData(int type);
}
