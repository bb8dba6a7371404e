/*
 * Records page visits and page details by writing them to the log, with the detail fields joined
 * by pipes in the order index, from, page, round.
 */
package com.seltanex.shoppingguide.util.statistics;

import android.content.Context;

import com.seltanex.shoppingguide.util.common.LogUtil;

/**
 * 页面统计（统计服务的替身：只记日志）
 */
public class PageStatistics {

    public static void recordPage(Context context, String page) {
        LogUtil.log("PageStatistics-page-->" + page);
    }

    public static void recordPageDetail(Context context, String index, String from, String page, String round) {
        LogUtil.log("PageStatistics-detail-->" + index + "|" + from + "|" + page + "|" + round);
    }
}
