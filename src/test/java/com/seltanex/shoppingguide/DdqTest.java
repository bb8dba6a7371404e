/*
 * Tests the ddq tab at index pager position 1. Its rounds fill an indicator and a child pager that
 * stay in step, each round lists its goods with refresh and float buttons, and a round with no
 * goods shows the empty view. A failed load shows the net error view, whose setting and reload
 * buttons must work.
 */
package com.seltanex.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.page.index.IndexActivity;
import com.seltanex.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.seltanex.shoppingguide.page.index.ddq.IndexDdqNewListFragment;

import org.junit.Test;

public class DdqTest extends AppTestBase {

    private IndexActivity activity;
    private IndexDdqNewFragment ddq;

    private void openTab() throws Exception {
        activity = launch();
        click(activity, R.id.tab_ddq);
        ddq = tab(activity, 1);
    }

    private IndexDdqNewListFragment round(int position) {
        // Round pages live in the ddq fragment's own child pager, so they are found through its
        // child FragmentManager.
        return fragment(ddq.getChildFragmentManager(), R.id.viewpager, position);
    }

    @Test
    public void roundsFillIndicatorAndPagerThatFollowEachOther() throws Exception {
        openTab();
        ViewPager pager = ddq.getViewPager();
        // The pager gets its adapter only once the round list has arrived from the server.
        waitFor(() -> pager.getAdapter() != null);
        RecyclerView indicator = ddq.getIndicatorView();
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("14:00", ((TextView) indicator.getChildAt(1)).getText().toString());

        // A tap on the second indicator item must move the pager, and moving the pager must move
        // the indicator's selection.
        indicator.getChildAt(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        idle();
        assertTrue(indicator.getChildAt(2).isSelected());
        assertFalse(indicator.getChildAt(1).isSelected());
    }

    @Test
    public void roundListShowsItsGoodsRefreshesAndFloatButtons() throws Exception {
        openTab();
        // Waits until round 0 exists and has laid out at least one goods row.
        waitFor(() -> round(0) != null && round(0).getRecyclerGoodsList().getChildCount() > 0);
        RecyclerView list = round(0).getRecyclerGoodsList();
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("Cotton summer dress", ((TextView) list.getChildAt(0).findViewById(R.id.tv_goods_title)).getText());

        // Turning refresh on and then waiting for it to turn off checks that the page ends the
        // refresh itself.
        round(0).getSwipeLayout().setRefreshing(true);
        assertTrue(round(0).getSwipeLayout().isRefreshing());
        waitFor(() -> !round(0).getSwipeLayout().isRefreshing());

        // Scrolling to the last of 8 items shows the float buttons; the current count is 1-based,
        // so position 7 reads 8.
        list.scrollToPosition(7);
        idle();
        assertTrue(shown(round(0).getFloatBtnLayout()));
        assertEquals("8", ((TextView) round(0).getFloatBtnLayout().findViewById(R.id.tv_float_btn_num_total)).getText());
        assertEquals("8", ((TextView) round(0).getFloatBtnLayout().findViewById(R.id.tv_float_btn_num_current)).getText());
        // Back-to-top returns the list to position 0 and hides the float buttons again.
        round(0).getFloatToTopLayout().performClick();
        idle();
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertFalse(shown(round(0).getFloatBtnLayout()));

        TextView total = (TextView) round(0).getFloatBtnLayout().findViewById(R.id.tv_float_btn_num_total);
        // The same total view shows round 1's total of 2 after the switch, so the check after
        // returning proves the view goes back to round 0's own 8.
        ddq.getViewPager().setCurrentItem(1);
        waitFor(() -> "2".contentEquals(total.getText()));
        ddq.getViewPager().setCurrentItem(0);
        idle();
        assertEquals("a revisited round shows its own total", "8", total.getText().toString());
    }

    @Test
    public void roundWithoutGoodsShowsTheEmptyView() throws Exception {
        openTab();
        waitFor(() -> ddq.getViewPager().getAdapter() != null);
        // Round 2 has no goods, and its page may not exist until the pager reaches it, hence the
        // null check.
        ddq.getViewPager().setCurrentItem(2);
        waitFor(() -> round(2) != null && shown(round(2).getEmptyBaseLayout()));
        assertEquals(0, round(2).getRecyclerGoodsList().getAdapter().getItemCount());
    }

    @Test
    public void serverDownShowsNetErrorThenReloadAndNetSetting() throws Exception {
        // With the server stopped before launch, the round list fails to load and the error view
        // appears.
        serverDown();
        openTab();
        waitFor(() -> shown(ddq.getErrorReloadLayout()));
        ddq.getErrorReloadLayout().findViewById(R.id.tv_net_error_go_net_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted(activity).getAction());

        // After the server restarts on the same port, reload must load the rounds and hide the
        // error view.
        serverUp();
        ddq.getErrorReloadButton().performClick();
        waitFor(() -> ddq.getViewPager().getAdapter() != null);
        assertFalse(shown(ddq.getErrorReloadLayout()));
    }
}
