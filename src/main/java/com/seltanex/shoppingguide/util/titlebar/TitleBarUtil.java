/*
 * Pushes a title bar's content below the status bar when immersive is true, and leaves its padding
 * alone otherwise.
 */
package com.seltanex.shoppingguide.util.titlebar;

import android.app.Activity;
import android.widget.LinearLayout;

import com.seltanex.shoppingguide.util.common.StatusBarUtil;

/**
 * 沉浸式标题栏：标题栏让出状态栏高度
 */
public class TitleBarUtil {

    public static void setTitleBar(Activity activity, LinearLayout titleBar, boolean immersive) {
        if (immersive) {
            // setPadding replaces all four sides, so any left, right or bottom padding from the
            // layout becomes zero.
            titleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0);
        }
    }
}
