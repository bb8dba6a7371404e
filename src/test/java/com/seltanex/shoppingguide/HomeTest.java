/*
 * Tests the home tab of the index screen. It covers categories as tabs and pages, the category
 * overlay and the ways it closes, and the header's search, sign-in and message entries when logged
 * out and logged in. It also covers the float ad and the intents handed to onNewIntent.
 */
package com.seltanex.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.aapush.bean.IntentDataBean;
import com.seltanex.shoppingguide.page.index.IndexActivity;
import com.seltanex.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.seltanex.shoppingguide.page.personal.login.UserLoginActivity;
import com.seltanex.shoppingguide.page.personal.msg.MessageActivity;
import com.seltanex.shoppingguide.page.point.SignInActivity;
import com.seltanex.shoppingguide.page.search.SearchActivity;
import com.seltanex.shoppingguide.stub.AccountService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class HomeTest extends AppTestBase {

    private IndexActivity activity;
    private IndexHomeNewFragment home;

    private void openHome() throws Exception {
        activity = launch();
        home = tab(activity, 0);
        // Home is page 0 and shows at launch, so no tab click is needed; its pager gets an adapter
        // once the categories arrive.
        waitFor(() -> home.getViewPager().getAdapter() != null);
    }

    private static void settle() {
        // Unlike idle, idleFor moves the looper clock one second ahead, so posted work delayed up
        // to a second also runs; the overlay checks call it before testing that the overlay has
        // closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void categoriesBecomeTabsAndPagesOfTheirGoods() throws Exception {
        openHome();
        ViewPager pager = home.getViewPager();
        RecyclerView tabs = home.getTabLayout();
        // The server sends five categories, and the third tab is Food.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Food", ((TextView) tabs.getChildAt(2)).getText().toString());
        TextView pick = (TextView) activity.findViewById(R.id.tv_index_home_pick_fixation);

        tabs.getChildAt(2).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        // Away from the first page the pick text turns color_white_70 and the background view is
        // fully opaque; back on page 0 the text is color_white and that view is hidden.
        assertEquals(activity.getResources().getColor(R.color.color_white_70), pick.getCurrentTextColor());
        assertEquals(1f, activity.findViewById(R.id.v_home_all_bac_nor1).getAlpha(), 0);
        // The Food page's goods list is the view with id swipe_target inside that category page.
        RecyclerView foodList = (RecyclerView) fragment(home.getChildFragmentManager(), R.id.viewpager, 2)
                .getView().findViewById(R.id.swipe_target);
        waitFor(() -> foodList.getAdapter().getItemCount() == 5);

        pager.setCurrentItem(0);
        idle();
        assertEquals(activity.getResources().getColor(R.color.color_white), pick.getCurrentTextColor());
        assertFalse(shown(activity.findViewById(R.id.v_home_all_bac_nor1)));
    }

    @Test
    public void categoryOverlayOpensSelectsAndCloses() throws Exception {
        openHome();
        click(activity, R.id.linear_index_home_category_pick_open);
        GridView grid = home.getCategoryGrid();
        assertTrue(shown(activity.findViewById(R.id.index_home_category_pop_base)));
        assertEquals(5, grid.getAdapter().getCount());

        // The item click at position 3 must select page 3 and close the overlay.
        grid.performItemClick(null, 3, 3);
        settle();
        assertEquals(3, home.getViewPager().getCurrentItem());
        assertFalse(shown(activity.findViewById(R.id.index_home_category_pop_base)));

        // The overlay must also close from its close button and from a tap on its background.
        click(activity, R.id.linear_index_home_category_pick_open);
        click(activity, R.id.index_home_v_pop_close);
        settle();
        assertFalse(shown(activity.findViewById(R.id.index_home_category_pop_base)));

        click(activity, R.id.linear_index_home_category_pick_open);
        click(activity, R.id.index_home_category_pop_base);
        settle();
        assertFalse(shown(activity.findViewById(R.id.index_home_category_pop_base)));

        click(activity, R.id.linear_index_home_category_pick_open);
        // The first back press closes the open overlay and keeps the activity; only the second
        // press finishes it.
        LauncherTest.pressBack(activity);
        settle();
        assertFalse("back closes the overlay first", activity.isFinishing());
        assertFalse(shown(activity.findViewById(R.id.index_home_category_pop_base)));
        LauncherTest.pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void headerSearchSignAndMessagesWhenNotLoggedIn() throws Exception {
        openHome();
        // The recommended search word comes from the server, so the test waits for it.
        waitFor(() -> "dress".contentEquals(home.getSearchRecommendText().getText()));
        assertTrue(shown(home.getNotSignLayout()));
        assertFalse(shown(home.getMsgPointView()));

        // Logged out, both the sign-in entry and the message entry lead to the login page.
        click(activity, R.id.relative_index_home_sign_base);
        assertEquals(UserLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity, R.id.linear_index_home_msg_base);
        assertEquals(UserLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // The search entry passes the recommended word as the keyword extra, and the search page
        // then finds one result for it.
        click(activity, R.id.linear_index_home_search_base);
        Intent search = nextStarted(activity);
        assertEquals("dress", search.getStringExtra("keyword"));
        SearchActivity searchActivity = start(SearchActivity.class, search);
        RecyclerView results = (RecyclerView) searchActivity.findViewById(R.id.swipe_target);
        waitFor(() -> results.getAdapter().getItemCount() == 1);
    }

    @Test
    public void loggedInHeaderSignInAndMessagesFollowTheServer() throws Exception {
        // Signed in before launch, the header shows the message dot once the server answers, while
        // the not-signed view stays until a sign-in.
        AccountService.signIn(RuntimeEnvironment.getApplication(), "alice");
        openHome();
        waitFor(() -> shown(home.getMsgPointView()));
        assertTrue(shown(home.getNotSignLayout()));

        click(activity, R.id.relative_index_home_sign_base);
        Intent signIn = nextStarted(activity);
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // The index screen is stopped while the sign-in and message pages are in front, then
        // restarted so the header reloads.
        controller.pause().stop();
        SignInActivity signInActivity = start(SignInActivity.class, signIn);
        click(signInActivity, R.id.btn_action);
        TextView status = (TextView) signInActivity.findViewById(R.id.tv_status);
        // The sign-in reply is checked through its status text, which mentions 2 days.
        waitFor(() -> status.getText().toString().contains("2 days"));

        click(activity, R.id.linear_index_home_msg_base);
        MessageActivity messages = start(MessageActivity.class, nextStarted(activity));
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.swipe_target);
        // The message page lists three messages; its read status then begins with 2, and its
        // second row is marked unread.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        TextView read = (TextView) messages.findViewById(R.id.tv_status);
        waitFor(() -> read.getText().toString().startsWith("2"));
        assertEquals("[unread] Price drop", ((TextView) list.getChildAt(1)).getText().toString().split("\n")[0]);

        controller.restart().resume();
        // Back on the index screen, the header must show the signed state and hide the message
        // dot.
        waitFor(() -> shown(home.getSignLayout()) && !shown(home.getMsgPointView()));
        assertFalse(shown(home.getNotSignLayout()));
    }

    @Test
    public void floatAdClosesAndPushIntentsOpenUrlOrReturnToFirstPage() throws Exception {
        activity = launch();
        home = tab(activity, 0);
        waitFor(() -> home.getViewPager().getAdapter() != null);
        // The float ad shows once home has loaded, and its close button hides it.
        assertTrue(shown(home.getFloatAdView()));
        click(activity, R.id.linear_float_close);
        assertFalse(shown(home.getFloatAdView()));

        // An intent with no extras starts nothing.
        controller.newIntent(new Intent());
        assertNull(nextStarted(activity));

        IntentDataBean bean = new IntentDataBean();
        bean.setType(6);
        bean.setUrl("https://example.com/deal");
        // A push intent with type 6 opens the bean's URL in a VIEW intent.
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        Intent browser = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/deal", browser.getDataString());

        // A push with type 13 brings the home pager back to page 0 from page 3.
        home.getViewPager().setCurrentItem(3);
        bean.setType(13);
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        assertEquals(0, home.getViewPager().getCurrentItem());
    }
}
