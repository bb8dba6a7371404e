/*
 * Searches goods by keyword. The input starts with the keyword extra, and both the load on open
 * and each button tap query with the trimmed input text.
 */
package com.seltanex.shoppingguide.page.search;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.page.goods.GoodsList;
import com.seltanex.shoppingguide.ui.activity.base.FormActivity;

/**
 * 搜索：按关键词列出商品
 */
public class SearchActivity extends FormActivity {

    private GoodsList goodsList;

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        input.setText(intent.getStringExtra("keyword"));
        action.setText(R.string.search);
        // Created in initViews because BaseActivity calls loadData right afterwards and that call
        // uses this list; no float button is passed.
        goodsList = new GoodsList((RecyclerView) findViewById(R.id.swipe_target),
                (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout), findViewById(R.id.linear_loading),
                findViewById(R.id.linear_net_error_reload), findViewById(R.id.relative_empty_base), null);
    }

    @Override
    protected void loadData() {
        // The keyword is trimmed and URI-encoded, so " red shoes " becomes red%20shoes.
        goodsList.load("goods?q=" + Uri.encode(input.getText().toString().trim()), 70002);
    }

    @Override
    protected void onAction() {
        loadData();
    }
}
