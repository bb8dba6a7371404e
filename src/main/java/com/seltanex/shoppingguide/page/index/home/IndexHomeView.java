/*
 * Exposes the home tab's widgets and hosts to IndexHomePresenter, which reads and updates them
 * directly instead of holding its own views. getHostActivity supplies the Context for adapters,
 * intents and the logged-in user lookup. getFragment supplies the child fragment manager for the
 * category pager, so both must be available whenever a presenter call or network callback runs.
 */
package com.seltanex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seltanex.shoppingguide.ui.widget.HackyViewPager;
import com.seltanex.shoppingguide.ui.widget.MyGridView;
import com.seltanex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexHomeView {
    MyGridView getCategoryGrid();
    TextView getSearchRecommendText();
    RelativeLayout getSignBaseLayout();
    LinearLayout getNotSignLayout();
    LinearLayout getSignLayout();
    HackyViewPager getViewPager();
    CustomTabLayout getTabLayout();
    LinearLayout getStrategyBase();
    View getHolderView();
    LinearLayout getStrategyBtn();
    View getMsgPointView();
    Activity getHostActivity();
    Fragment getFragment();
    LinearLayout getFloatAdView();
    LinearLayout getFloatCloseLayout();
    ImageView getFloatAdImage();
    LinearLayout getErrorReloadLayout();
}
