/*
 * Builds a tabbed pager with one goods page per half-fare round fetched from the server. initViews
 * stores the floating-button views in static fields, so that one shared button can be reached
 * through static getters, and sets up the pager, tab strip, title and back button. loadData then
 * requests the rounds, creates one fragment per round with its index and the activity title, and
 * gives the pager and tab strip the round_show titles. onDestroy releases the static views only
 * when they still belong to this instance.
 */
package com.seltanex.shoppingguide.page.halffare;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.model.RushBuyRoundBean;
import com.seltanex.shoppingguide.network.ApiClient;
import com.seltanex.shoppingguide.ui.activity.base.BaseFgActivity;
import com.seltanex.shoppingguide.ui.adapter.PageAdapter;
import com.seltanex.shoppingguide.ui.widget.HackyViewPager;
import com.seltanex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日半价：每个场次一页，悬浮按钮由各页共用
 */
public class HalfFareNewActivity extends BaseFgActivity implements HalfFareActivityView {

    /**
     * These are null before initViews runs and after this instance's onDestroy, so readers of the
     * getters must handle null.
     */
    private static RelativeLayout sharedRelativeLayout;
    private static LinearLayout sharedLinearLayout;
    private static TextView sharedFirstText;
    private static TextView sharedSecondText;
    private static LinearLayout sharedSecondLinearLayout;

    private HackyViewPager viewPager;
    private CustomTabLayout tabLayout;

    public static RelativeLayout getSharedRelativeLayout() {
        return sharedRelativeLayout;
    }

    public static LinearLayout getSharedLinearLayout() {
        return sharedLinearLayout;
    }

    public static TextView getSharedFirstText() {
        return sharedFirstText;
    }

    public static TextView getSharedSecondText() {
        return sharedSecondText;
    }

    public static LinearLayout getSharedSecondLinearLayout() {
        return sharedSecondLinearLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_half_fare_new;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        sharedRelativeLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);
        sharedLinearLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        sharedFirstText = (TextView) findViewById(R.id.tv_float_btn_num_current);
        sharedSecondText = (TextView) findViewById(R.id.tv_float_btn_num_total);
        sharedSecondLinearLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        tabLayout = (CustomTabLayout) findViewById(R.id.custom_smart_text_tab);
        // The tab strip is bound to the pager before the pager has an adapter; the titles arrive
        // later in loadData.
        tabLayout.setViewPager(viewPager);
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(getTitle());
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void loadData() {
        // ApiClient.load shows the loading view and, on failure, the error layout, whose reload
        // button requests the rounds again.
        ApiClient.load(findViewById(R.id.linear_loading), findViewById(R.id.linear_net_error_reload), "halffare/rounds",
                new ApiClient.Callback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        JSONArray rounds = result.optJSONArray("data");
                        List<HalfFareNewGoodsListFragment> fragments = new ArrayList<>();
                        List<String> titles = new ArrayList<>();
                        // Each page receives its position i; an empty data array gives a pager
                        // with no pages.
                        for (int i = 0; i < rounds.length(); i++) {
                            RushBuyRoundBean bean = RushBuyRoundBean.from(rounds.optJSONObject(i));
                            fragments.add(HalfFareNewGoodsListFragment.newInstance(bean, i, getTitle().toString()));
                            titles.add(bean.getRound_show());
                        }
                        // Fragments and titles are built in the same order, so tab i names page i.
                        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), fragments, titles));
                        tabLayout.setTitles(titles);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_left_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If a newer instance has since run initViews, the statics hold that instance's views and
        // are left alone; only this instance's own views are cleared.
        if (sharedRelativeLayout == findViewById(R.id.relative_float_btn)) {
            sharedRelativeLayout = null;
            sharedLinearLayout = sharedSecondLinearLayout = null;
            sharedFirstText = sharedSecondText = null;
        }
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public BaseFgActivity getBaseActivity() {
        return this;
    }

    @Override
    public LinearLayout getTopLinearLayout() {
        // These getters look the view up on every call instead of storing it.
        return (LinearLayout) findViewById(R.id.ll_title_bar);
    }

    @Override
    public LinearLayout getBottomLinearLayout() {
        return (LinearLayout) findViewById(R.id.linear_half_fare_bottom);
    }

    @Override
    public Button getTabButton() {
        return (Button) findViewById(R.id.btn_half_fare_tab);
    }

    @Override
    public RelativeLayout getTopRelativeLayout() {
        return (RelativeLayout) findViewById(R.id.relative_half_fare_tab);
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }
}
