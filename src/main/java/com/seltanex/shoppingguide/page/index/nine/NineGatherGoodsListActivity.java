/*
 * Shows a goods-list screen whose title and tag come from the launching intent, while a
 * NineGatherPresenter does the loading. The bound views are exposed through NineGatherView getters
 * so the presenter can fill the list, float buttons and loading and error panels. initViews reads
 * the title, sets the refresh, back and network-setting listeners and styles the title bar.
 * loadData calls prepare and then loads, but only while the list has no adapter. Pull-to-refresh
 * loads again with a different code and without calling prepare.
 */
package com.seltanex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.page.index.nine.presenter.GatherGoodsPresenter;
import com.seltanex.shoppingguide.page.index.nine.presenter.NineGatherPresenter;
import com.seltanex.shoppingguide.ui.activity.base.BaseActivity;
import com.seltanex.shoppingguide.util.intent.NetSettingNavigator;
import com.seltanex.shoppingguide.util.titlebar.TitleBarUtil;

public class NineGatherGoodsListActivity extends BaseActivity implements OnRefreshListener, NineGatherView {

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;

    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;

    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;

    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;

    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * 缓冲界面
     */
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;//标题栏
    /**
     * Declared as GatherGoodsPresenter but created as NineGatherPresenter in initPresenter;
     * loadData and onRefresh both call it.
     */
    private GatherGoodsPresenter presenter;

    /**
     * 传递参数title
     */
    private String pageTitle = "Title";


    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Activity currentActivity() {
        return NineGatherGoodsListActivity.this;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public void onRefresh() {
        // Refresh uses code 70001, while the first load in loadData uses 70002.
        presenter.loadData(70001);
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // intent is a field from the base class.
        pageTitle = intent.getStringExtra("intent_title");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The activity itself handles the click; onClick finishes the screen for linear_left_back.
        linearLeftBack.setOnClickListener(NineGatherGoodsListActivity.this);
        tvGoodsListTitle.setText(pageTitle);
        /**
         * 网络设置跳转监听
         */

        setNetSettingListener();
        TitleBarUtil.setTitleBar(this, ll_title_bar, true);
    }

    @Override
    public void initPresenter() {
        presenter = new NineGatherPresenter(this);
    }


    //加载动画
    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    /**
     * 列表无数据时加载
     */
    @Override
    protected void loadData() {

        // The adapter check keeps a list that is already filled from being loaded again; prepare
        // runs before the first loadData.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.prepare();
            presenter.loadData(70002);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.linear_left_back:
                // Closes this screen and returns to the previous one.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initTag() {
        // pageTag is "_" plus the intent_tag extra, so "abc" gives "_abc", and a missing extra
        // gives "_null" through string concatenation.
        pageTag = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    /**
     * 网络设置跳转监听
     */
    public void setNetSettingListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the network settings from the link on the error panel.
                NetSettingNavigator.toNetSetting(NineGatherGoodsListActivity.this);
            }
        });
    }
}
