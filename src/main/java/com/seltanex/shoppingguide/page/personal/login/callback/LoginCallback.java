/*
 * Declares a one-method callback contract that is also a RegisterBase.
 */
package com.seltanex.shoppingguide.page.personal.login.callback;

import com.seltanex.shoppingguide.base.RegisterBase;

/*
 * 登录完成后的回调
 */

public interface LoginCallback extends RegisterBase {
    /**
     * No login data is passed, so implementers must fetch any state themselves.
     */
    void onLoginComplete();
}
