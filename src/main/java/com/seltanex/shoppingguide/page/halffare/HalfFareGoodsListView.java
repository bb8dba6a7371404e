/*
 * Interface giving a half-price goods list access to its host activity, its list widgets, the
 * round and statistics values, and its loading, error and empty-state views. The fragment in this
 * package implements it by returning its own bound views and state, and by fetching the
 * activity-level views from static accessors on the hosting activity.
 */
package com.seltanex.shoppingguide.page.halffare;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.seltanex.shoppingguide.model.RushBuyRoundBean;
import com.seltanex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface HalfFareGoodsListView {

    Activity getActivity();

    BetterRecyclerView getRecyclerView();

    RushBuyRoundBean getRoundBean();

    String getRoundShow();

    String getPageStat();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    /**
     * The implementing fragment returns these five views from the hosting activity, not from its
     * own layout, so every fragment of that activity gets the same instances.
     */
    RelativeLayout getActivityRelativeLayout();

    LinearLayout getActivityLinearLayout();

    TextView getActivityFirstText();

    TextView getActivitySecondText();

    LinearLayout getActivitySecondLinearLayout();

    LinearLayout getErrorLinearLayout();

    LinearLayout getLoadingLinearLayout();

    Button getErrorReloadButton();


}
