/*
 * Drives the home tab. loadData fetches categories and fills one goods-list page per category, and
 * initHeader fetches the search suggestions, sign-in state and unread count. The pages, titles and
 * words lists are shared state: the pager adapter and the category grid read the lists that
 * loadData fills, and the rotation runnable reads the words that initHeader fills. initTabs binds
 * the tab layout to the pager, resumeTasks restarts the suggestion rotation on a main-thread
 * Handler, and pauseTasks stops it.
 */
package com.seltanex.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.network.ApiClient;
import com.seltanex.shoppingguide.page.goods.GoodsListFragment;
import com.seltanex.shoppingguide.page.index.home.IndexHomeView;
import com.seltanex.shoppingguide.page.search.SearchActivity;
import com.seltanex.shoppingguide.ui.adapter.PageAdapter;
import com.seltanex.shoppingguide.ui.fragment.base.BaseFragment;
import com.seltanex.shoppingguide.util.common.LoginUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：分类页、超级分类、搜索词、签到与消息状态、悬浮广告
 */
public class IndexHomePresenter {

    private final IndexHomeView view;
    /**
     * Kept as fields and cleared before refilling, so getPageFragment and loadCategoryGrid see the
     * latest category set.
     */
    private final List<GoodsListFragment> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<String> words = new ArrayList<>();
    /**
     * Bound to the main looper so rotateWords runs on the thread that owns the TextView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Position of the next word to show; set to 1 whenever initHeader shows word 0 first.
     */
    private int wordIndex;

    /** 搜索词轮播 */
    private final Runnable rotateWords = new Runnable() {
        @Override
        public void run() {
            if (!words.isEmpty()) {
                // The modulo keeps the index in range as the list wraps: with three words,
                // wordIndex 1, 2, 3, 4 shows words 1, 2, 0, 1.
                view.getSearchRecommendText().setText(words.get(wordIndex++ % words.size()));
            }
            // Reposts itself even when words is empty, so rotation starts on its own once
            // initHeader fills the list.
            handler.postDelayed(this, 3000);
        }
    };

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    private Activity activity() {
        return view.getHostActivity();
    }

    public void loadData() {
        // Only the error layout is passed here; no loading layout is given.
        ApiClient.load(null, view.getErrorReloadLayout(), "categories", new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONArray categories = result.optJSONArray("data");
                pages.clear();
                titles.clear();
                for (int i = 0; i < categories.length(); i++) {
                    JSONObject category = categories.optJSONObject(i);
                    titles.add(category.optString("name"));
                    pages.add(GoodsListFragment.newInstance("goods?cat=" + category.optInt("id")));
                }
                // Every success builds a new adapter over the same pages and titles lists, using
                // the tab fragment's child fragment manager.
                view.getViewPager().setAdapter(new PageAdapter(view.getFragment().getChildFragmentManager(), pages, titles));
                view.getTabLayout().setTitles(titles);
            }
        });
    }

    public void initTabs() {
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    public void initHeader() {
        String user = LoginUtil.getUser(activity());
        // With no logged-in user the query is left out entirely; otherwise the name is
        // URI-encoded, so "a b" becomes a%20b.
        ApiClient.get(activity(), "home/header" + (user == null ? "" : "?user=" + Uri.encode(user)), new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject header = result.optJSONObject("data");
                JSONArray list = header.optJSONArray("words");
                words.clear();
                for (int i = 0; i < list.length(); i++) {
                    words.add(list.optString(i));
                }
                if (!words.isEmpty()) {
                    view.getSearchRecommendText().setText(words.get(0));
                    // The next rotation tick then shows word 1 instead of repeating word 0.
                    wordIndex = 1;
                }
                boolean signed = header.optBoolean("signed");
                // Exactly one of the signed and not-signed layouts is visible at a time.
                view.getSignLayout().setVisibility(signed ? View.VISIBLE : View.GONE);
                view.getNotSignLayout().setVisibility(signed ? View.GONE : View.VISIBLE);
                // The message dot shows only for a positive unread count; a missing field reads as
                // 0 and hides it.
                view.getMsgPointView().setVisibility(header.optInt("unread") > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 悬浮广告：广告服务的替身，显示占位图
     */
    public void initFloatView() {
        // Shows the float ad with a fixed drawable; tapping the close layout hides it until
        // initFloatView runs again.
        view.getFloatAdImage().setImageResource(R.drawable.icon_float_ad);
        view.getFloatAdView().setVisibility(View.VISIBLE);
        view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getFloatAdView().setVisibility(View.GONE);
            }
        });
    }

    public void loadCategoryGrid() {
        // Uses the titles list that loadData fills, so the grid is empty until a category load has
        // succeeded.
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(activity(), R.layout.item_text, titles));
    }

    public void toSearch() {
        Intent intent = new Intent(activity(), SearchActivity.class);
        // The suggestion currently shown becomes the keyword extra that SearchActivity puts into
        // its input.
        intent.putExtra("keyword", view.getSearchRecommendText().getText().toString());
        activity().startActivity(intent);
    }

    public void openUrl(String url) {
        activity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public BaseFragment getPageFragment(int position) {
        // Valid only for positions below the category count from the last successful loadData;
        // otherwise List.get throws.
        return pages.get(position);
    }

    public void onPageVisible() {
        // Fetches the header again each time the page becomes visible, which refreshes sign-in
        // state and the unread dot.
        initHeader();
    }

    public void resumeTasks() {
        // Removing first keeps a second chain of self-reposting callbacks from starting, which
        // would double the rotation speed.
        handler.removeCallbacks(rotateWords);
        handler.postDelayed(rotateWords, 3000);
    }

    public void pauseTasks() {
        handler.removeCallbacks(rotateWords);
    }
}
