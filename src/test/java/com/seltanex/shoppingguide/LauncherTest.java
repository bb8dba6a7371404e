/*
 * Drives the launcher activity through the inherited test harness. Selecting tabs by their tab ids
 * moves the index pager to positions 0 to 3, and the flash-sale and nine tabs fill their own inner
 * pagers only after they are shown. The back key finishes the launcher from any tab, and after the
 * first instance is destroyed a second launch shows the home tab's search text again. The last
 * test signs in a user and starts each secondary activity with title and tag extras, checking that
 * none closes itself.
 */
package com.seltanex.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.page.halffare.HalfFareNewActivity;
import com.seltanex.shoppingguide.page.index.IndexActivity;
import com.seltanex.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.seltanex.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.seltanex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.seltanex.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.seltanex.shoppingguide.page.personal.login.UserLoginActivity;
import com.seltanex.shoppingguide.page.personal.msg.MessageActivity;
import com.seltanex.shoppingguide.page.point.SignInActivity;
import com.seltanex.shoppingguide.page.search.SearchActivity;
import com.seltanex.shoppingguide.stub.AccountService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LauncherTest extends AppTestBase {

    /**
     * Sends both halves of a back press, because an activity acts on the back key only when the up
     * event follows its down event. It then calls idle() so the caller sees the outcome.
     */
    static void pressBack(IndexActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void tabsSwitchLazyLoadBackKeyLeavesAndTheLauncherStartsAgain() throws Exception {
        IndexActivity activity = launch();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.index_pager);
        IndexDdqNewFragment ddq = tab(activity, 1);
        IndexNineNewFragment nine = tab(activity, 2);
        // Pins lazy loading: the flash-sale tab's inner pager has no adapter until tab 1 is
        // selected.
        assertNull("not loaded before its tab shows", ddq.getViewPager().getAdapter());

        click(activity, R.id.tab_ddq);
        assertEquals(1, pager.getCurrentItem());
        // Loading happens after the click returns, so the test polls for the adapter instead of
        // asserting at once.
        waitFor(() -> ddq.getViewPager().getAdapter() != null);
        click(activity, R.id.tab_nine);
        waitFor(() -> nine.getViewPager().getAdapter() != null);
        click(activity, R.id.tab_collect);
        assertEquals(3, pager.getCurrentItem());
        click(activity, R.id.tab_home);
        assertEquals(0, pager.getCurrentItem());

        pressBack(activity);
        assertTrue(activity.isFinishing());
        // Destroys the first launcher through the shared controller before launch() builds a new
        // one, so the home fragment checked next belongs to the second instance.
        controller.pause().stop().destroy();
        IndexHomeNewFragment home = tab(launch(), 0);
        waitFor(() -> "dress".contentEquals(home.getSearchRecommendText().getText()));
    }

    @Test
    public void backKeyOnTheFlashSaleTabLeaves() {
        IndexActivity activity = launch();
        click(activity, R.id.tab_ddq);
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyActivityStarts() {
        // Stores "alice" as the logged-in user first, so every activity below starts with a
        // signed-in account.
        AccountService.signIn(RuntimeEnvironment.getApplication(), "alice");
        Class<?>[] types = {NineGatherGoodsListActivity.class, HalfFareNewActivity.class, UserLoginActivity.class,
                MessageActivity.class, SignInActivity.class, SearchActivity.class};
        for (Class<?> type : types) {
            // Every activity gets the same extras. Tag "n1" is the tag that NineTest's first
            // navigation item carries, so a gather list started with it has goods to show.
            Intent intent = new Intent().putExtra("intent_title", "t").putExtra("intent_tag", "n1");
            // asSubclass throws ClassCastException if an entry is not an Activity. isFinishing()
            // being false means the activity did not close itself while starting.
            assertFalse(start(type.asSubclass(android.app.Activity.class), intent).isFinishing());
        }
        assertNotNull(launch());
    }
}
