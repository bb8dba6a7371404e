/*
 * Serves a fixed list of fragments to a ViewPager, taking each page's title from a parallel list
 * at the same index.
 */
package com.seltanex.shoppingguide.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 页
 */
public class PageAdapter extends FragmentPagerAdapter {

    /**
     * Both lists are held as passed in; the titles list must be at least as long as the fragment
     * list, or getPageTitle throws.
     */
    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public PageAdapter(FragmentManager manager, List<? extends Fragment> fragments, List<String> titles) {
        super(manager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
