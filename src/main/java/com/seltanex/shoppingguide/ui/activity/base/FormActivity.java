/*
 * Shared form screen with a title, an input, an action button and a status line. Subclasses call
 * super in initViews before adjusting these views, and they put their behaviour in onAction.
 */
package com.seltanex.shoppingguide.ui.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1299475.R;

/**
 * 简单页面基类：标题栏、输入框、按钮、状态文字和一个列表
 */
public abstract class FormActivity extends BaseActivity {

    protected EditText input;
    protected Button action;
    protected TextView status;

    @Override
    public int getLayoutId() {
        return R.layout.activity_form;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(getTitle());
        input = (EditText) findViewById(R.id.et_input);
        action = (Button) findViewById(R.id.btn_action);
        status = (TextView) findViewById(R.id.tv_status);
        // The title bar shows the activity's own title, and the back view closes the screen.
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        action.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onClick(View v) {
        // Only the back view and the action button get this listener, so any click other than back
        // comes from the action button.
        if (v.getId() == R.id.linear_left_back) {
            finish();
        } else {
            onAction();
        }
    }

    protected abstract void onAction();
}
