/*
 * Tests the half-fare screen: its rounds become tabs and pages of goods that refresh, a round with
 * no goods shows the empty view, and the net error view reloads once the server is back.
 */
package com.seltanex.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.page.halffare.HalfFareNewActivity;
import com.seltanex.shoppingguide.page.halffare.HalfFareNewGoodsListFragment;

import org.junit.Test;

public class HalfFareTest extends AppTestBase {

    private HalfFareNewActivity activity;

    private HalfFareNewGoodsListFragment round(int position) {
        // Round pages are found through the activity's own FragmentManager, under the pager with
        // id viewpager.
        return fragment(activity.getSupportFragmentManager(), R.id.viewpager, position);
    }

    @Test
    public void roundsBecomeTabsAndPagesOfTheirGoodsWhichRefresh() throws Exception {
        activity = start(HalfFareNewActivity.class, new Intent());
        // The pager gets its adapter only after the rounds have come back from the server.
        waitFor(() -> activity.getViewPager().getAdapter() != null);
        assertEquals(3, activity.getViewPager().getAdapter().getCount());
        assertEquals("Tomorrow", ((TextView) activity.getTabLayout().getChildAt(1)).getText().toString());
        waitFor(() -> round(0).getRecyclerView().getAdapter().getItemCount() == 2);
        // A round page reuses the layout that the activity exposes statically.
        assertEquals(HalfFareNewActivity.getSharedRelativeLayout(), round(0).getActivityRelativeLayout());

        round(0).getSwipeLayout().setRefreshing(true);
        waitFor(() -> !round(0).getSwipeLayout().isRefreshing());

        // Tapping the third tab moves to round 2, which has no goods and so shows the empty view.
        activity.getTabLayout().getChildAt(2).performClick();
        waitFor(() -> round(2) != null && shown(round(2).getEmptyBaseLayout()));
    }

    @Test
    public void serverDownShowsNetErrorAndReloadLoads() throws Exception {
        // With the server down the activity shows the net error view, and reload after the restart
        // fills the pager.
        serverDown();
        activity = start(HalfFareNewActivity.class, new Intent());
        waitFor(() -> shown(activity.findViewById(R.id.linear_net_error_reload)));
        serverUp();
        click(activity, R.id.btn_net_error_reload);
        waitFor(() -> activity.getViewPager().getAdapter() != null);
        assertFalse(shown(activity.findViewById(R.id.linear_net_error_reload)));
        assertTrue(activity.getViewPager().getAdapter().getCount() > 0);
    }
}
