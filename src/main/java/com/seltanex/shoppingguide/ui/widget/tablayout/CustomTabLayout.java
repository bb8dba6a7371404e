/*
 * Page tab bar that reuses the indicator's pager sync and lets callers give selected and
 * unselected tabs different text sizes through the shared adapter.
 */
package com.seltanex.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.seltanex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * 页面标签栏：选中与未选中的字号可设
 */
public class CustomTabLayout extends RecyclerIndicatorView {

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabTextSize(float selectedSize, float normalSize) {
        adapter.setTextSizes(selectedSize, normalSize);
    }
}
