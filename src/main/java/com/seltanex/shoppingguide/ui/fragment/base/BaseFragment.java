/*
 * Runs a lazy-loading lifecycle: setupViews runs once the activity is created, and refreshData
 * runs through onVisible whenever the fragment is both initialized and visible to the user.
 * setUserVisibleHint records visibility and acts only once views are set up. onActivityCreated
 * acts on a hint that arrived earlier, and onResume replays visibility after a pause.
 * onDestroyView resets the flags so a rebuilt view waits for setup again.
 */
package com.seltanex.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 懒加载Fragment基类：用户可见且视图准备好后才加载数据
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected View rootView;
    /** 视图已准备好 */
    protected boolean isPrepared;
    /** 可以加载（用户可见） */
    protected boolean isLoadAllowed;
    protected boolean isUserVisible;
    /** setupViews 已执行 */
    protected boolean isInitialized;
    /** 已可见过一次 */
    protected boolean isLoaded;
    protected boolean isFirstVisible = true;
    /** 宿主曾离开前台 */
    protected boolean isPaused;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must assign rootView, because ButterKnife binds to it and it is returned as
        // the fragment's view.
        initViews(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        isInitialized = true;
        if (isUserVisible) {
            onVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only after an earlier pause, so the first resume does not load a second time after
        // onActivityCreated.
        if (isPaused && isInitialized && isUserVisible) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        if (isInitialized && isUserVisible) {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        // Reset so that a later visibility hint waits for setupViews on the new view.
        isInitialized = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isLoadAllowed = isVisibleToUser;
        isUserVisible = isVisibleToUser;
        // A hint that arrives before setup is only recorded; onActivityCreated acts on it later.
        if (!isInitialized) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        onPageReady();
        // Reloads on every visible transition, not just the first. isLoaded and isFirstVisible
        // change only afterwards, so onPageReady and refreshData still see the first-visit values.
        refreshData();
        isLoaded = true;
        isFirstVisible = false;
    }

    protected void onInvisible() {
    }

    protected void onPageReady() {
    }

    public void onNewIntent(Intent intent) {
    }

    public abstract void initPresenter();

    protected abstract void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void setupViews();

    protected abstract void refreshData();
}
