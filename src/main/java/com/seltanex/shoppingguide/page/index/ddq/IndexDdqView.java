package com.seltanex.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seltanex.shoppingguide.ui.widget.HackyViewPager;
import com.seltanex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqView {

        LinearLayout getErrorReloadLayout();

        Button getErrorReloadButton();

        Activity getActivity();
        FragmentManager getSupportFragmentManager();
        RelativeLayout getTabBarLayout();
        RecyclerIndicatorView getIndicatorView();
        HackyViewPager getViewPager();
        LinearLayout getLoadingLayout();
}
