/*
 * Keeps the most recently set page identifier in a single process-wide static field.
 */
package com.seltanex.shoppingguide.config.record;

/**
 * 记录当前页面
 */
public class CurrentPageRecorder {

    private static String currentPage = "-1";

    public static void setCurrentPage(String page) {
        currentPage = page;
    }
}
