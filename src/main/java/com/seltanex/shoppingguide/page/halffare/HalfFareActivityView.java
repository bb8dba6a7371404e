/*
 * Interface that exposes an activity's view pager, tab layout, tab button, top and bottom
 * containers and its base activity, so code holding only this interface can reach those widgets.
 */
package com.seltanex.shoppingguide.page.halffare;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seltanex.shoppingguide.ui.activity.base.BaseFgActivity;
import com.seltanex.shoppingguide.ui.widget.HackyViewPager;
import com.seltanex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface HalfFareActivityView {
    HackyViewPager getViewPager();

    BaseFgActivity getBaseActivity();

    LinearLayout getTopLinearLayout();

    LinearLayout getBottomLinearLayout();

    Button getTabButton();

    RelativeLayout getTopRelativeLayout();

    CustomTabLayout getTabLayout();
}
