/*
 * Binds one RecyclerView and its GoodsAdapter to the surrounding pull-to-refresh, loading, error
 * and optional empty views, and fills it through ApiClient.load. An optional floating button shows
 * the last visible position over the total while the list scrolls, and a back-to-top button when
 * it rests. total is stored only when a total text exists, and setCurrentPosition writes it again
 * on each scroll so both numbers show together.
 */
package com.seltanex.shoppingguide.page.goods;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.network.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品列表的共用行为：加载、下拉刷新、空数据、网络错误与重新加载、悬浮按钮（当前位置/总数、回到顶部）
 */
public class GoodsList {

    private final RecyclerView recyclerView;
    private final SwipeToLoadLayout swipeLayout;
    private final View loading;
    private final View errorLayout;
    private final View emptyLayout;
    private final GoodsAdapter adapter = new GoodsAdapter();
    private TextView currentText;
    private TextView totalText;
    private String total;

    public GoodsList(final RecyclerView recyclerView, SwipeToLoadLayout swipeLayout, View loading, View errorLayout,
                     View emptyLayout, final View floatBase) {
        this.recyclerView = recyclerView;
        this.swipeLayout = swipeLayout;
        this.loading = loading;
        this.errorLayout = errorLayout;
        this.emptyLayout = emptyLayout;
        // onScrolled casts the manager to LinearLayoutManager, so a manager set beforehand must be
        // one.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.setAdapter(adapter);
        // Without floatBase no scroll listener is added, and currentText, totalText and total stay
        // null, so setCurrentPosition does nothing.
        if (floatBase == null) {
            return;
        }
        currentText = (TextView) floatBase.findViewById(R.id.tv_float_btn_num_current);
        totalText = (TextView) floatBase.findViewById(R.id.tv_float_btn_num_total);
        final View numBase = floatBase.findViewById(R.id.linear_float_btn_num);
        final View toTop = floatBase.findViewById(R.id.linear_float_btn_to_top);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // While the list moves, the position counter replaces the to-top button; at rest
                // the to-top button comes back.
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                numBase.setVisibility(idle ? View.GONE : View.VISIBLE);
                toTop.setVisibility(idle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // The button stays hidden while the first item is the top visible row.
                floatBase.setVisibility(manager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
                // Positions are 0-based, so a last visible index of 9 shows 10.
                setCurrentPosition(manager.findLastVisibleItemPosition() + 1);
            }
        });
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                floatBase.setVisibility(View.GONE);
            }
        });
    }

    public GoodsAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentPosition(int position) {
        if (currentText != null) {
            currentText.setText(String.valueOf(position));
        }
        if (total != null) {
            totalText.setText(total);
        }
    }

    /**
     * @param type 70001 下拉刷新，其他为显示加载中的加载
     */
    public void load(String route, int type) {
        // Type 70001 passes no loading view, so a pull-to-refresh shows only the swipe spinner;
        // any other type shows the loading view.
        ApiClient.load(type == 70001 ? null : loading, errorLayout, route, new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                JSONArray list = data.optJSONArray("list");
                adapter.setItems(list);
                if (totalText != null) {
                    // Falls back to the list length when the server sends no total, so 20 goods
                    // with no total show 20.
                    total = String.valueOf(data.optInt("total", list.length()));
                    totalText.setText(total);
                }
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(list.length() == 0 ? View.VISIBLE : View.GONE);
                }
                // Ends the pull-to-refresh spinner whether or not one was running.
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Exception e) {
                // A failed load empties the list and its selection; ApiClient.load has already
                // shown the error layout.
                adapter.setItems(new JSONArray());
                swipeLayout.setRefreshing(false);
            }
        });
    }
}
