/*
 * Drives the favorites page. A GoodsList loads the logged-in user's favorites, and a manage mode
 * lets the user tick goods, pick all or only the invalid ones, and delete them with one request.
 * init must run before requestData, because init creates goodsList and adapter and routes every
 * adapter change to updateCounts. The presenter keeps no copy of the selection: it reads and
 * mutates the adapter's live checked-id set, and the adapter's change callback keeps checkboxes
 * and counts in step.
 */
package com.seltanex.shoppingguide.page.favorite.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.network.ApiClient;
import com.seltanex.shoppingguide.page.favorite.CollectView;
import com.seltanex.shoppingguide.page.goods.GoodsAdapter;
import com.seltanex.shoppingguide.page.goods.GoodsList;
import com.seltanex.shoppingguide.page.personal.login.UserLoginActivity;
import com.seltanex.shoppingguide.util.common.LoginUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * 收藏：列表、失效商品统计、管理（全选、选失效、删除）
 */
public class CollectPresenterImpl implements CollectPresenter {

    private final CollectView view;
    private GoodsList goodsList;
    private GoodsAdapter adapter;
    private boolean editMode;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // No empty layout and no floating button are passed, so GoodsList skips its empty-view and
        // scroll-counter handling on this page.
        goodsList = new GoodsList(view.getRecyclerView(), view.getSwipeToLoadLayout(), view.getLoadingLayout(),
                view.getErrorReloadLayout(), null, null);
        adapter = goodsList.getAdapter();
        adapter.setOnChangeListener(new Runnable() {
            @Override
            public void run() {
                updateCounts();
            }
        });
        view.getManageLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditMode(!editMode);
            }
        });
        view.getAllCbxLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(allIds(false));
            }
        });
        view.getInvalidCbxLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(allIds(true));
            }
        });
        view.getCollectDeleteLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), UserLoginActivity.class));
            }
        });
    }

    @Override
    public void requestData(int type) {
        // A null user is the not-logged-in case: the list is emptied and any pull-to-refresh
        // spinner is stopped instead of sending a request.
        String user = LoginUtil.getUser(view.getHostActivity());
        view.getNotLoginLayout().setVisibility(user == null ? View.VISIBLE : View.GONE);
        if (user == null) {
            adapter.setItems(new JSONArray());
            view.getSwipeToLoadLayout().setRefreshing(false);
            return;
        }
        // Only type 70002, which deleteSelected also uses, sets the loading message.
        if (type == 70002) {
            view.getLoadingMessageView().setText(R.string.loading_goods);
        }
        // The user is URL-encoded so that characters such as & or spaces cannot break the query.
        goodsList.load("favorites?user=" + Uri.encode(user), type);
    }

    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        view.getCollectManageText().setText(editMode ? R.string.collect_done : R.string.collect_manage);
        view.getAllBaseLayout().setVisibility(editMode ? View.VISIBLE : View.GONE);
        view.getInvalidBaseLayout().setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The adapter clears every tick when the mode changes, so entering or leaving manage mode
        // starts with nothing selected and the counts refresh.
        adapter.setEditMode(editMode);
    }

    private Set<Integer> allIds(boolean invalidOnly) {
        Set<Integer> ids = new HashSet<>();
        for (JSONObject goods : adapter.getItems()) {
            // A missing valid flag counts as valid; goods without an id are collected as 0, and
            // equal ids merge in the set.
            if (!invalidOnly || !goods.optBoolean("valid", true)) {
                ids.add(goods.optInt("id"));
            }
        }
        return ids;
    }

    /**
     * 已全部选中时取消选择，否则选中这些
     */
    private void select(Set<Integer> ids) {
        Set<Integer> checked = adapter.getCheckedIds();
        // Toggles against the exact set. With goods 1, 2 and 3, where 3 is invalid, tapping
        // invalid gives {3}, tapping it again gives {}, and tapping all from {3} gives {1,2,3}.
        boolean same = checked.equals(ids);
        checked.clear();
        if (!same) {
            checked.addAll(ids);
        }
        // Rebinding shows the new ticks, and changed triggers updateCounts.
        adapter.notifyDataSetChanged();
        adapter.changed();
    }

    private void updateCounts() {
        Set<Integer> checked = adapter.getCheckedIds();
        Set<Integer> invalid = allIds(true);
        // With goods 1 and 2, where 2 is invalid, and {2} selected, select-all stays unticked and
        // select-invalid is ticked. The all counter shows the selection size, while the invalid
        // counter shows how many invalid goods exist.
        view.getCheckboxCollectAll().setChecked(!checked.isEmpty() && checked.equals(allIds(false)));
        view.getCheckboxCollectInvalid().setChecked(!invalid.isEmpty() && checked.equals(invalid));
        showCount(view.getCollectAllBracketLeft(), view.getCollectAllNum(), view.getCollectAllBracketRight(), checked.size());
        showCount(view.getCollectInvalidBracketLeft(), view.getCollectInvalidNum(), view.getCollectInvalidBracketRight(),
                invalid.size());
    }

    private void showCount(TextView left, TextView num, TextView right, int count) {
        // A zero count hides the brackets and the number together.
        int visibility = count > 0 ? View.VISIBLE : View.GONE;
        left.setVisibility(visibility);
        right.setVisibility(visibility);
        num.setVisibility(visibility);
        num.setText(String.valueOf(count));
    }

    private void deleteSelected() {
        Set<Integer> checked = adapter.getCheckedIds();
        // Nothing selected means no request is sent.
        if (checked.isEmpty()) {
            return;
        }
        // Ids are joined with commas in set iteration order, so {3,7} gives ids=3,7 or ids=7,3.
        String route = "favorites/delete?user=" + Uri.encode(LoginUtil.getUser(view.getHostActivity()))
                + "&ids=" + TextUtils.join(",", checked);
        ApiClient.get(view.getHostActivity(), route, new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                // A successful delete reloads the list, and the reload's setItems drops removed
                // ids from the selection; failures only get ApiClient's log.
                requestData(70002);
            }
        });
    }
}
