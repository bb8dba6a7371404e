/*
 * Maps the lazy-loading hooks onto initViews and loadData. It also records the most recently
 * attached activity in a static field that every subclass instance shares.
 */
package com.seltanex.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;

/**
 * 首页各Tab的Fragment基类
 */
public abstract class BaseChildFragment extends BaseFragment {

    protected static Activity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = mActivity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared only if no other fragment has since replaced it with a different activity.
        if (hostActivity == mActivity) {
            hostActivity = null;
        }
    }

    @Override
    protected void setupViews() {
        initViews();
    }

    @Override
    protected void refreshData() {
        loadData();
    }

    protected abstract void initViews();

    protected abstract void loadData();
}
