/*
 * Runs the launcher once against a live local shop server and records the first screen. The server
 * starts on port 8380 and the activity is built and set up. Once the list has a row, the whole
 * window is drawn into a bitmap that is saved as a PNG, and then its visible texts are printed.
 * The server is stopped in finally, so a failed wait or write does not leave the port bound.
 */
package com.seltanex.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.page.index.IndexActivity;
import com.seltanex.shoppingguide.stub.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): the server stand-in on the app's own setting (127.0.0.1:8380), the launcher
 * in Robolectric, then target/start-screen.png and a text dump of the visible texts of the first screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(8380);
        try {
            IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
            // Waits for the first row so the picture shows goods rather than an empty list.
            // findViewById returns the first view with the swipe_target id in the tree.
            AppTestBase.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.swipe_target)).getChildCount() > 0);
            View root = activity.getWindow().getDecorView();
            // The decor view takes its size from the qualifiers, 411 by 891 dp at xxhdpi (3 px per
            // dp), so the bitmap is about 1233 by 2673 pixels. NATIVE graphics mode lets draw()
            // paint real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream throws if
            // target/ does not exist.
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            dump(root);
            System.out.println("Wrote target/start-screen.png");
        } finally {
            server.stop();
        }
    }

    private static void dump(View view) {
        // Drops a view and its whole subtree when it is not shown or has no on-screen area, so
        // off-screen pages and rows are left out.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Prints each non-empty text after its view's simple class name in brackets, for example
        // "[TextView] " followed by the text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
