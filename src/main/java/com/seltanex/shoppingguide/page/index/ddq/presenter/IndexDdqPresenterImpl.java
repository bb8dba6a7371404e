/*
 * Fetches the rush-buy rounds from the ddq/rounds endpoint and turns each round into one pager
 * page. loadData gives the view's loading and error layouts to ApiClient.load. The success
 * callback builds a fragment and a title for each round and installs them in a PageAdapter on the
 * view's ViewPager. It then binds the indicator to that pager.
 */
package com.seltanex.shoppingguide.page.index.ddq.presenter;

import com.seltanex.shoppingguide.model.RushBuyRoundBean;
import com.seltanex.shoppingguide.network.ApiClient;
import com.seltanex.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.seltanex.shoppingguide.page.index.ddq.IndexDdqView;
import com.seltanex.shoppingguide.ui.adapter.PageAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 咚咚抢：加载场次，每场一页
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {

    private final IndexDdqView view;

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        ApiClient.load(view.getLoadingLayout(), view.getErrorReloadLayout(), "ddq/rounds", new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONArray rounds = result.optJSONArray("data");
                List<IndexDdqNewListFragment> fragments = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                // One page per array element, in response order; an empty array yields an adapter
                // with no pages and no titles.
                for (int i = 0; i < rounds.length(); i++) {
                    RushBuyRoundBean bean = RushBuyRoundBean.from(rounds.optJSONObject(i));
                    fragments.add(IndexDdqNewListFragment.newInstance(bean, i));
                    titles.add(bean.getRound_show());
                }
                view.getViewPager().setAdapter(new PageAdapter(view.getSupportFragmentManager(), fragments, titles));
                // The indicator is bound to the pager before its titles are set, and it gets the
                // same titles list the adapter holds.
                view.getIndicatorView().setViewPager(view.getViewPager());
                view.getIndicatorView().setTitles(titles);
            }
        });
    }
}
