/*
 * Reuses the form layout as a login screen: the input takes a user name and the button signs in
 * through AccountService.
 */
package com.seltanex.shoppingguide.page.personal.login;

import android.os.Bundle;

import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.stub.AccountService;
import com.seltanex.shoppingguide.ui.activity.base.FormActivity;

/**
 * 登录
 */
public class UserLoginActivity extends FormActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        input.setHint(R.string.user_name);
        action.setText(R.string.login);
    }

    /**
     * Nothing to preload, although BaseActivity still calls this during onCreate.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void onAction() {
        // Spaces around the name are trimmed first; success closes the screen, and failure keeps
        // it open with a message.
        if (AccountService.signIn(this, input.getText().toString().trim())) {
            finish();
        } else {
            status.setText(R.string.login_failed);
        }
    }
}
