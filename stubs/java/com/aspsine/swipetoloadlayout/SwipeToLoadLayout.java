/*
 * Stand-in for the SwipeToLoadLayout library's pull-to-refresh layout (the library is not served by
 * any registry). Wraps its list; pulling down while the list is at its top, or setRefreshing(true),
 * starts a refresh and calls the OnRefreshListener; setRefreshing(false) ends it.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && (this.refreshing || !refreshEnabled)) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing && listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View target = getChildAt(0);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && target != null
                && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && !target.canScrollVertically(-1)) {
            setRefreshing(true);
        }
        // This method always returns false, so the child list keeps every touch and nothing is
        // dragged. The library's layout instead takes over the gesture and pulls its header into
        // view.
        return false;
    }
}
