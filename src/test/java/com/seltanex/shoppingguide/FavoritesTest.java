/*
 * Tests the favourites tab at index pager position 3. It covers the logged-out view and its
 * one-time redirect to login, the favourites list with invalid items marked, and manage mode with
 * select all, select invalid and delete.
 */
package com.seltanex.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.page.index.IndexActivity;
import com.seltanex.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.seltanex.shoppingguide.page.personal.login.UserLoginActivity;
import com.seltanex.shoppingguide.stub.AccountService;
import com.seltanex.shoppingguide.util.common.LoginUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FavoritesTest extends AppTestBase {

    private IndexActivity activity;
    private IndexCollectFragment collect;

    private void openTab() {
        activity = launch();
        click(activity, R.id.tab_collect);
        collect = tab(activity, 3);
    }

    /**
     * Counts only rows currently laid out as children of the list, not every adapter item, that
     * show the view with this id.
     */
    private int shownCount(int id) {
        int count = 0;
        RecyclerView list = collect.getRecyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            count += shown(list.getChildAt(i).findViewById(id)) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void notLoggedInShowsNotLoginAndOpensLoginOnceThenLoginSignsInAndListsTheFavourites() throws Exception {
        openTab();
        assertTrue(shown(collect.getNotLoginLayout()));
        // Opening the tab while logged out starts the login page by itself, and a later visit to
        // the tab must not start it again.
        Intent login = nextStarted(activity);
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        click(activity, R.id.tab_home);
        click(activity, R.id.tab_collect);
        assertNull("the login page opens once", nextStarted(activity));

        // The index screen is paused and stopped while the login page is in front, then restarted
        // and resumed after the login page closes.
        controller.pause().stop();
        UserLoginActivity loginActivity = start(UserLoginActivity.class, login);
        // With the name field empty the login fails, so the page stays open and shows the failed
        // message.
        click(loginActivity, R.id.btn_action);
        assertFalse(loginActivity.isFinishing());
        assertEquals(loginActivity.getString(R.string.login_failed),
                ((TextView) loginActivity.findViewById(R.id.tv_status)).getText().toString());
        ((EditText) loginActivity.findViewById(R.id.et_input)).setText("alice");
        click(loginActivity, R.id.btn_action);
        assertTrue(loginActivity.isFinishing());
        assertTrue(LoginUtil.isLoggedIn(loginActivity));
        controller.restart().resume();
        // Coming back signed in, the tab must load the five favourites and hide the logged-out
        // view.
        waitFor(() -> collect.getRecyclerView().getAdapter().getItemCount() == 5);
        assertFalse(shown(collect.getNotLoginLayout()));
    }

    @Test
    public void loggedInListsFavouritesWithInvalidOnesMarkedAndRefreshes() throws Exception {
        // Signing in before launch means the tab starts no login page.
        AccountService.signIn(RuntimeEnvironment.getApplication(), "alice");
        openTab();
        assertNull(nextStarted(activity));
        waitFor(() -> collect.getRecyclerView().getAdapter().getItemCount() == 5);
        assertFalse(shown(collect.getNotLoginLayout()));
        // Two of the five favourites are invalid, which shows in their marks and in the invalid
        // count.
        assertEquals(2, shownCount(R.id.tv_goods_invalid));
        assertEquals("2", collect.getCollectInvalidNum().getText().toString());

        collect.getSwipeToLoadLayout().setRefreshing(true);
        waitFor(() -> !collect.getSwipeToLoadLayout().isRefreshing());
    }

    @Test
    public void manageSelectsAllOrInvalidAndDeletesTheSelected() throws Exception {
        AccountService.signIn(RuntimeEnvironment.getApplication(), "alice");
        openTab();
        waitFor(() -> collect.getRecyclerView().getAdapter().getItemCount() == 5);
        // Entering manage mode changes the button text to Done, shows the bottom bar and puts a
        // checkbox on every laid-out row.
        collect.getManageLayout().performClick();
        idle();
        assertEquals("Done", collect.getCollectManageText().getText().toString());
        assertTrue(shown(collect.getAllBaseLayout()));
        assertEquals(collect.getRecyclerView().getChildCount(), shownCount(R.id.checkbox_goods));

        // A delete with nothing selected comes first; the select-all count of 5 that follows shows
        // that nothing was removed.
        collect.getCollectDeleteLayout().performClick();
        collect.getAllCbxLayout().performClick();
        idle();
        assertTrue(collect.getCheckboxCollectAll().isChecked());
        assertEquals("5", collect.getCollectAllNum().getText().toString());
        // Pressing select all again clears the selection and hides the count's bracket.
        collect.getAllCbxLayout().performClick();
        assertFalse(collect.getCheckboxCollectAll().isChecked());
        assertFalse(shown(collect.getCollectAllBracketLeft()));

        // Selecting the invalid items picks 2, and deleting them leaves 3 items and hides the
        // invalid count.
        collect.getInvalidCbxLayout().performClick();
        assertTrue(collect.getCheckboxCollectInvalid().isChecked());
        assertEquals("2", collect.getCollectAllNum().getText().toString());
        collect.getCollectDeleteLayout().performClick();
        waitFor(() -> collect.getRecyclerView().getAdapter().getItemCount() == 3);
        assertFalse(shown(collect.getCollectInvalidNum()));

        // Leaving manage mode with everything selected hides the bar and the checkboxes, and
        // coming back starts with nothing selected.
        collect.getAllCbxLayout().performClick();
        collect.getManageLayout().performClick();
        idle();
        assertFalse(shown(collect.getAllBaseLayout()));
        assertEquals(0, shownCount(R.id.checkbox_goods));
        collect.getManageLayout().performClick();
        assertFalse("leaving manage mode cleared the selection", collect.getCheckboxCollectAll().isChecked());
    }
}
