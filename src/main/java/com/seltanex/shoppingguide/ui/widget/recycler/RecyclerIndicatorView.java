/*
 * Horizontal strip of text items kept in step with a ViewPager. A tap on an item moves the pager,
 * and every page change, from a tap or a swipe, marks that item selected and scrolls it into view.
 * setViewPager must be called before setTitles, because setTitles reads the pager's current item.
 */
package com.seltanex.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.seltanex.shoppingguide.ui.adapter.TextAdapter;

import java.util.List;

/**
 * 横向指示器：与 ViewPager 联动，点击切换页面，选中项滚动到可见处
 */
public class RecyclerIndicatorView extends RecyclerView implements OnItemClickListener {

    /**
     * Built with this view, which is the item-click listener; subclasses reach it to change the
     * text styling.
     */
    protected final TextAdapter adapter = new TextAdapter(this);
    private ViewPager pager;
    /**
     * Pixel offset from the start edge where select places the chosen item; zero puts it flush
     * with the start edge.
     */
    private int scrollOffset;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setTitles(List<String> titles) {
        adapter.setTexts(titles);
        select(pager.getCurrentItem());
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    private void select(int position) {
        adapter.setSelected(position);
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, scrollOffset);
    }

    @Override
    public void onItemClick(int position) {
        // The indicator is not updated here: the pager's onPageSelected callback calls select, so
        // taps and swipes take the same path.
        pager.setCurrentItem(position);
    }
}
