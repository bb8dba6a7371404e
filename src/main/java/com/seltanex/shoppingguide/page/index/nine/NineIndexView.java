/*
 * Exposes the index page's widgets to NineIndexPresenter, which fills the navigation RecyclerView
 * and the tab pager from one response. getFragmentMgr provides the manager used by the pager's
 * PageAdapter. currentActivity is the Context for the navigation layout and for the activities
 * started from it.
 */
package com.seltanex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.seltanex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface NineIndexView {
    ViewPager getViewPager();
    android.support.v4.app.FragmentManager getFragmentMgr();
    SwipeToLoadLayout getSwipeLayout();
    RecyclerView getRecyclerNavigation();
    AppBarLayout getAppBarLayout();
    FrameLayout getIndicatorBase();
    CustomTabLayout getTabLayout();
    LinearLayout getLinearLoading();
    LinearLayout getLinearErrorReload();
    Button getBtnErrorReload();
    Activity currentActivity();
}
