/*
 * Exposes the widgets of the tag-filtered goods page to NineGatherPresenter. The presenter hands
 * the list, swipe, loading, error and float-button views to GoodsList, sets the loading message,
 * and reads the intent_tag extra through currentActivity.
 */
package com.seltanex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface NineGatherView {
    LinearLayout getLinearErrorReload();
    Activity currentActivity();
    SwipeToLoadLayout getSwipeLayout();
    RecyclerView getRecyclerGoodsList();
    RelativeLayout getRelativeFloatBtn();
    LinearLayout getLinearFloatBtnNum();
    TextView getTvFloatBtnNumCurrent();
    TextView getTvFloatBtnNumTotal();
    LinearLayout getLinearFloatBtnToTop();
    Button getBtnErrorReload();
    int getLayoutId();
    LinearLayout getLinearLoading();
    TextView getTvLoadingMessage();
}
