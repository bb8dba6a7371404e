/*
 * Fixes the order in which subclasses set up. onCreate captures the intent, sets the layout, binds
 * views with ButterKnife, then calls initPresenter, initViews and loadData in that order.
 */
package com.seltanex.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent intent;
    protected String pageTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        initTag();
        setContentView(getLayoutId());
        // Binding needs the layout set just above; the matching unbind happens in onDestroy.
        ButterKnife.bind(this);
        initPresenter();
        initViews(savedInstanceState);
        // Runs last, so loadData can rely on the views and presenter set up by the earlier hooks.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    protected void initTag() {
    }

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void initPresenter();

    protected abstract void loadData();
}
