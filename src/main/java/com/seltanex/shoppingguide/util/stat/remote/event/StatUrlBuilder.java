/*
 * Writes click reports to the log as one pipe-joined line, and builds page paths joined by
 * slashes.
 */
package com.seltanex.shoppingguide.util.stat.remote.event;

import android.content.Context;

import com.seltanex.shoppingguide.util.common.LogUtil;

/**
 * 点击上报与页面路径（统计服务的替身：只记日志）
 */
public class StatUrlBuilder {

    public static void report(Context context, String action, String target, String label, String mode, String extra) {
        LogUtil.log("StatUrlBuilder-report-->" + action + "|" + target + "|" + label + "|" + mode + "|" + extra);
    }

    /**
     * @return 页面路径：来源路径/当前页面，isReset 时只有当前页面
     */
    public static String record(boolean isReset, String fromPath, String page) {
        // A reset, a null fromPath or an empty fromPath starts a new path: record(false, "home",
        // "detail") gives "home/detail", while record(true, "home", "detail") gives "detail".
        return isReset || fromPath == null || fromPath.isEmpty() ? page : fromPath + "/" + page;
    }
}
