/*
 * Stand-in for the SwipeToLoadLayout library's refresh listener (the library is not served by any
 * registry). Written from this app's callers.
 */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
