/*
 * Contract through which a list page hands its recycler, swipe layout, status layouts, round data
 * and Activity to a presenter. IndexDdqNewListFragment implements it and passes itself to
 * IndexDdqListPresenterImpl.
 */
package com.seltanex.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.seltanex.shoppingguide.model.RushBuyRoundBean;
import com.seltanex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexDdqListView {
        BetterRecyclerView getRecyclerGoodsList();
        RushBuyRoundBean getRoundBean();
        /**
         * IndexDdqNewListFragment returns null from both text getters.
         */
        String getTitleText();
        String getSubtitleText();
        SwipeToLoadLayout getSwipeLayout();

        LinearLayoutManager getLayoutManager();
        RelativeLayout getEmptyBaseLayout();

        /**
         * In IndexDdqNewListFragment these five return IndexDdqNewFragment's static views, which
         * are null once that fragment's view has been destroyed.
         */
        RelativeLayout getFloatBtnLayout();
        LinearLayout getFloatNumLayout();
        LinearLayout getFloatToTopLayout();
        CoordinatorLayout getCoordinatorLayout();
        AppBarLayout getAppBarLayout();
        LinearLayout getErrorReloadLayout();
        LinearLayout getLoadingLayout();

        Button getErrorReloadButton();
        Activity getActivity();
}
