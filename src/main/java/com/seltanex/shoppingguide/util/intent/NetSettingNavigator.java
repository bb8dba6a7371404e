/*
 * Starts the system wireless settings screen through an Intent with the ACTION_WIRELESS_SETTINGS
 * action.
 */
package com.seltanex.shoppingguide.util.intent;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 跳转系统网络设置
 */
public class NetSettingNavigator {

    public static void toNetSetting(Context context) {
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
