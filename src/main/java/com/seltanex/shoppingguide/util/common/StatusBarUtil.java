/*
 * Reads the system status bar height and converts dp to pixels, both from system resources rather
 * than from an app Context.
 */
package com.seltanex.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * 状态栏高度与尺寸换算
 */
public class StatusBarUtil {

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found, and the height is then 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(double dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
