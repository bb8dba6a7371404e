/*
 * Base for the app's Robolectric tests. Before each test it starts the local shop server on a free
 * port and points ApiClient at it, and after each test it stops the server and clears the URL.
 * Screens are opened through launch or start, which idle the main looper, and waitFor lets
 * background requests finish, since their answers only run as main-thread callbacks when the
 * looper is idled.
 */
package com.seltanex.shoppingguide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.network.ApiClient;
import com.seltanex.shoppingguide.page.index.IndexActivity;
import com.seltanex.shoppingguide.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Shared by all tests: the server stand-in on a free port, the launcher, waiting on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ShopServer server;
    protected ActivityController<IndexActivity> controller;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, and the real port is read back to build the
        // URL.
        server = ShopServer.start(0);
        ApiClient.baseUrl = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
        ApiClient.baseUrl = null;
    }

    protected void serverDown() {
        server.stop();
    }

    protected void serverUp() throws Exception {
        // Restarts on the same port, so ApiClient.baseUrl stays valid after serverDown.
        server = ShopServer.start(server.port());
    }

    protected static <T extends Fragment> T tab(IndexActivity activity, int position) {
        return fragment(activity.getSupportFragmentManager(), R.id.index_pager, position);
    }

    /** The page a FragmentPagerAdapter made for this position. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentManager manager, int pagerId, int position) {
        // FragmentPagerAdapter tags each page it adds as android:switcher:<pager id>:<item id>,
        // with the item id defaulting to the position; the result is null until the pager has made
        // that page.
        return (T) manager.findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected IndexActivity launch() {
        // The controller is kept so tests can later pause, stop, restart or resume the index
        // screen.
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        idle();
        return controller.get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the background requests have answered and the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep, about five seconds: the sleep lets network threads
        // run, and idle then runs the callbacks they posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
