/*
 * Tests the 9.9 tab, the fragment at launcher pager position 2, against the shop server's data.
 * The server supplies three navigation items and three pages, the first page fills with five
 * goods, and a forced refresh ends by itself. Other tests cover a push intent opening its URL, the
 * error view and reload while the server is down, navigation clicks that open a gather list or the
 * half-fare page, static views cleared on destroy, and the empty view of a tag without goods.
 * Every test except the last begins with openTab.
 */
package com.seltanex.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.aapush.bean.IntentDataBean;
import com.seltanex.shoppingguide.page.halffare.HalfFareNewActivity;
import com.seltanex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.seltanex.shoppingguide.page.index.nine.NineGatherGoodsListActivity;

import org.junit.Test;

public class NineTest extends AppTestBase {

    private IndexNineNewFragment nine;

    /**
     * Launches the launcher, selects the nine tab, then takes the fragment at position 2 from the
     * controller's current activity. A test that needs a failing server must call serverDown()
     * before this method.
     */
    private void openTab() {
        click(launch(), R.id.tab_nine);
        nine = tab(controller.get(), 2);
    }

    @Test
    public void navigationTabsAndPagesComeFromTheServerAndRefresh() throws Exception {
        openTab();
        waitFor(() -> nine.getViewPager().getAdapter() != null);
        RecyclerView navigation = nine.getRecyclerNavigation();
        // The navigation list and the pager both hold three entries. Item 1 reads "Snacks & Home"
        // and the third tab reads "Coming soon".
        assertEquals(3, navigation.getAdapter().getItemCount());
        assertEquals("Snacks & Home", ((TextView) navigation.getChildAt(1)).getText().toString());
        assertEquals(3, nine.getViewPager().getAdapter().getCount());
        assertEquals("Coming soon", ((TextView) nine.getTabLayout().getChildAt(2)).getText().toString());
        // The first page is the child fragment at position 0 inside R.id.viewpager, found through
        // the nine fragment's own fragment manager. Its list is the view with id swipe_target.
        RecyclerView page = (RecyclerView) fragment(nine.getFragmentMgr(), R.id.viewpager, 0).getView()
                .findViewById(R.id.swipe_target);
        waitFor(() -> page.getAdapter().getItemCount() == 5);

        // The layout calls the refresh listener at once and keeps the flag set until the
        // fragment's reload clears it. The assertTrue shows the request was accepted, because the
        // layout drops it while refresh is disabled or already running.
        nine.getSwipeLayout().setRefreshing(true);
        assertTrue(nine.getSwipeLayout().isRefreshing());
        waitFor(() -> !nine.getSwipeLayout().isRefreshing());
    }

    @Test
    public void pushIntentJumpsToItsUrl() {
        openTab();
        IntentDataBean bean = new IntentDataBean();
        bean.setUrl("https://example.com/nine");
        // Delivers a push-type intent to the running launcher. The next intent it starts must
        // carry the bean's URL as its data.
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        assertEquals("https://example.com/nine", nextStarted(controller.get()).getDataString());
    }

    @Test
    public void serverDownShowsNetErrorAndReloadLoads() throws Exception {
        // The server is taken down before openTab so that the very first load fails.
        serverDown();
        openTab();
        waitFor(() -> shown(nine.getLinearErrorReload()));
        serverUp();
        nine.getBtnErrorReload().performClick();
        waitFor(() -> nine.getViewPager().getAdapter() != null);
        // Once the reload succeeds, the error view must be hidden again.
        assertFalse(shown(nine.getLinearErrorReload()));
    }

    @Test
    public void navigationItemOpensTheGatherListOfItsTagOrTheHalfFarePage() throws Exception {
        openTab();
        // Waits until all three items are laid out as children, because the clicks below go to
        // child views.
        waitFor(() -> nine.getRecyclerNavigation().getChildCount() == 3);
        nine.getRecyclerNavigation().getChildAt(0).performClick();
        Intent intent = nextStarted(controller.get());
        assertEquals("n1", intent.getStringExtra("intent_tag"));

        // Starts the exact intent the app built, so the gather list receives its title and tag
        // extras. For tag "n1" the list must reach five goods.
        NineGatherGoodsListActivity gather = start(NineGatherGoodsListActivity.class, intent);
        assertEquals("Daily 9.9", ((TextView) gather.findViewById(R.id.tv_goods_list_title)).getText().toString());
        RecyclerView list = gather.getRecyclerGoodsList();
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        gather.getSwipeLayout().setRefreshing(true);
        waitFor(() -> !gather.getSwipeLayout().isRefreshing());

        click(gather, R.id.linear_left_back);
        assertTrue(gather.isFinishing());

        // The third navigation item opens the half-fare activity instead of a gather list.
        nine.getRecyclerNavigation().getChildAt(2).performClick();
        Intent halfFareIntent = nextStarted(controller.get());
        assertEquals(HalfFareNewActivity.class.getName(), halfFareIntent.getComponent().getClassName());
        HalfFareNewActivity halfFare = start(HalfFareNewActivity.class, halfFareIntent);
        waitFor(() -> halfFare.getViewPager().getAdapter() != null);
    }

    @Test
    public void closingTheLauncherReleasesTheTabsSharedViews() throws Exception {
        openTab();
        waitFor(() -> nine.getViewPager().getAdapter() != null);
        controller.pause().stop().destroy();
        // These static fields must be null after destroy, so the next launcher in the same JVM
        // cannot reach views of a closed one.
        assertNull(IndexNineNewFragment.swipeToLoadLayout);
        assertNull(IndexNineNewFragment.appBarLayout);
        assertNull(IndexNineNewFragment.getRelativeFloatBtn());
    }

    @Test
    public void gatherListOfATagWithoutGoodsShowsTheEmptyView() throws Exception {
        // The test expects tag "n3" to yield no goods, so the list must end on its empty view.
        NineGatherGoodsListActivity gather = start(NineGatherGoodsListActivity.class,
                new Intent().putExtra("intent_title", "Coming soon").putExtra("intent_tag", "n3"));
        waitFor(() -> shown(gather.findViewById(R.id.relative_empty_base)));
    }
}
