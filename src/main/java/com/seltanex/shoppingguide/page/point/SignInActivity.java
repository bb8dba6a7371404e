/*
 * Runs the daily sign-in when the button is tapped and shows the day count the server returns.
 * Nothing loads on open, and the input is hidden because the request needs only the logged-in
 * user.
 */
package com.seltanex.shoppingguide.page.point;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.network.ApiClient;
import com.seltanex.shoppingguide.ui.activity.base.FormActivity;
import com.seltanex.shoppingguide.util.common.LoginUtil;

import org.json.JSONObject;

/**
 * 每日签到
 */
public class SignInActivity extends FormActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        input.setVisibility(View.GONE);
        action.setText(R.string.sign_in);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onAction() {
        ApiClient.load(findViewById(R.id.linear_loading), findViewById(R.id.linear_net_error_reload),
                "sign?user=" + Uri.encode(LoginUtil.getUser(this)), new ApiClient.Callback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // The day count is read from data.days; a missing field formats as 0.
                        status.setText(getString(R.string.signed_days, result.optJSONObject("data").optInt("days")));
                    }
                });
    }
}
