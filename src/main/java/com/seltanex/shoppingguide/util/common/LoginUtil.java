/*
 * Keeps the signed-in user name in private SharedPreferences; logged in means a name is stored, so
 * getUser returns non-null.
 */
package com.seltanex.shoppingguide.util.common;

import android.content.Context;

/**
 * 登录状态：登录后用户名保存在 SharedPreferences 中
 */
public class LoginUtil {

    private static final String PREFS = "user_login";

    public static boolean isLoggedIn(Context context) {
        return getUser(context) != null;
    }

    public static String getUser(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("user", null);
    }

    public static void saveUser(Context context, String user) {
        // apply changes the in-memory copy at once, so isLoggedIn sees the name before the disk
        // write ends.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("user", user).apply();
    }
}
