/*
 * Stand-in for the account sign-in service, which is not rebuilt: any non-empty user name signs in
 * and is stored as the logged-in user.
 */
package com.seltanex.shoppingguide.stub;

import android.content.Context;

import com.seltanex.shoppingguide.util.common.LoginUtil;

public class AccountService {

    public static boolean signIn(Context context, String user) {
        if (user.isEmpty()) {
            return false;
        }
        LoginUtil.saveUser(context, user);
        return true;
    }
}
