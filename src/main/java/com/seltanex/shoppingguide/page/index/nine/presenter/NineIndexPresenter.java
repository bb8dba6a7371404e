/*
 * Loads the nine endpoint once and builds two things from the response: a horizontal navigation
 * list from data.nav and a tab pager with one goods-list page per entry in data.tabs. Navigation
 * clicks start either the half-fare page or the gather page and pass along the title and tag as
 * intent extras. refresh reloads with type 70001, and both callbacks end the swipe layout's
 * refreshing state.
 */
package com.seltanex.shoppingguide.page.index.nine.presenter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.seltanex.shoppingguide.network.ApiClient;
import com.seltanex.shoppingguide.page.goods.GoodsListFragment;
import com.seltanex.shoppingguide.page.halffare.HalfFareNewActivity;
import com.seltanex.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.seltanex.shoppingguide.page.index.nine.NineIndexView;
import com.seltanex.shoppingguide.ui.adapter.PageAdapter;
import com.seltanex.shoppingguide.ui.adapter.TextAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 九块九：导航栏与标签页
 */
public class NineIndexPresenter {

    private final NineIndexView view;

    public NineIndexPresenter(NineIndexView view) {
        this.view = view;
    }

    /**
     * @param type 70002 显示加载中，70001 下拉刷新
     */
    public void loadData(int type) {
        // Type 70002 passes the loading layout; any other type, such as refresh's 70001, passes no
        // loading layout.
        ApiClient.load(type == 70002 ? view.getLinearLoading() : null, view.getLinearErrorReload(), "nine",
                new ApiClient.Callback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        JSONObject data = result.optJSONObject("data");
                        // The navigation is rebuilt on every successful load, refreshes included.
                        showNavigation(data.optJSONArray("nav"));
                        JSONArray tabs = data.optJSONArray("tabs");
                        List<GoodsListFragment> fragments = new ArrayList<>();
                        List<String> titles = new ArrayList<>();
                        // Titles and pages are added in step so they stay index-aligned, which
                        // PageAdapter relies on in getPageTitle.
                        for (int i = 0; i < tabs.length(); i++) {
                            titles.add(tabs.optJSONObject(i).optString("title"));
                            fragments.add(GoodsListFragment.newInstance("goods?tag=" + tabs.optJSONObject(i).optString("tag")));
                        }
                        view.getViewPager().setAdapter(new PageAdapter(view.getFragmentMgr(), fragments, titles));
                        view.getTabLayout().setViewPager(view.getViewPager());
                        view.getTabLayout().setTitles(titles);
                        view.getSwipeLayout().setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Refreshing is cleared on failure as well, so the pull-to-refresh
                        // indicator stops either way.
                        view.getSwipeLayout().setRefreshing(false);
                    }
                });
    }

    /**
     * 导航项打开九块九合集页，page 为 halffare 的打开半价页
     */
    private void showNavigation(final JSONArray nav) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < nav.length(); i++) {
            titles.add(nav.optJSONObject(i).optString("title"));
        }
        TextAdapter adapter = new TextAdapter(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click reads the original nav array by position: only an exact "halffare"
                // page value picks HalfFareNewActivity, and any other or missing value opens
                // NineGatherGoodsListActivity.
                boolean halfFare = "halffare".equals(nav.optJSONObject(position).optString("page"));
                Intent intent = new Intent(view.currentActivity(),
                        halfFare ? HalfFareNewActivity.class : NineGatherGoodsListActivity.class);
                intent.putExtra("intent_title", nav.optJSONObject(position).optString("title"));
                // NineGatherPresenter reads this intent_tag extra to build its goods query.
                intent.putExtra("intent_tag", nav.optJSONObject(position).optString("tag"));
                view.currentActivity().startActivity(intent);
            }
        });
        adapter.setTexts(titles);
        RecyclerView recycler = view.getRecyclerNavigation();
        // Horizontal, so the navigation items sit in one sideways-scrolling row.
        recycler.setLayoutManager(new LinearLayoutManager(view.currentActivity(), LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(adapter);
    }

    public void refresh() {
        loadData(70001);
    }

    public void jumpPage(String url) {
        view.currentActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
