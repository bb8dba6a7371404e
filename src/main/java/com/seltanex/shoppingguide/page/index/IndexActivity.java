/*
 * Main screen with four pages in a pager that custom tab views switch between. TAB_IDS and the
 * fragment list share one order, so tab i maps to page i both for clicks and for back-key routing.
 * Key presses go first to the visible page's static handler, and new intents go to the visible
 * fragment.
 */
package com.seltanex.shoppingguide.page.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.seltanex.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.seltanex.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.seltanex.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.seltanex.shoppingguide.ui.activity.base.BaseActivity;
import com.seltanex.shoppingguide.ui.adapter.PageAdapter;
import com.seltanex.shoppingguide.ui.fragment.base.BaseFragment;
import com.seltanex.shoppingguide.ui.widget.HackyViewPager;

import java.util.Arrays;
import java.util.List;

/**
 * 首页：首页、咚咚抢、九块九、收藏四个Tab
 */
public class IndexActivity extends BaseActivity {

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_ddq, R.id.tab_nine, R.id.tab_collect};

    private HackyViewPager pager;
    private List<BaseFragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        fragments = Arrays.<BaseFragment>asList(IndexHomeNewFragment.newInstance("home"),
                IndexDdqNewFragment.newInstance("ddq"), IndexNineNewFragment.newInstance("nine"),
                IndexCollectFragment.newInstance("collect"));
        pager = (HackyViewPager) findViewById(R.id.index_pager);
        // With four pages, a limit of 3 keeps all of them alive as the user switches tabs.
        pager.setOffscreenPageLimit(TAB_IDS.length - 1);
        // The titles are empty because the tab views, not the adapter, label the pages.
        pager.setAdapter(new PageAdapter(getSupportFragmentManager(), fragments, Arrays.asList("", "", "", "")));
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // The first tab starts selected to match the pager's initial page 0.
        findViewById(TAB_IDS[0]).setSelected(true);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(TAB_IDS[i] == v.getId());
            if (TAB_IDS[i] == v.getId()) {
                // false switches pages without a scroll animation.
                pager.setCurrentItem(i, false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int current = pager.getCurrentItem();
        // Page 3, the favorites page, has no handler and always falls through to the default key
        // handling, as does any key that a page does not claim.
        boolean handled = current == 0 ? IndexHomeNewFragment.handleBackKey(keyCode, event)
                : current == 1 ? IndexDdqNewFragment.isNotBackKey(keyCode, event)
                : current == 2 && IndexNineNewFragment.isNotBackKey(keyCode, event);
        return handled || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the page on screen receives the intent.
        fragments.get(pager.getCurrentItem()).onNewIntent(intent);
    }
}
