/*
 * Shows goods JSON objects in a RecyclerView and owns the edit-mode selection as a set of goods
 * ids. getItems and getCheckedIds return the live collections, which the favorites presenter reads
 * and mutates directly; after such a change the caller must call changed so that the single
 * listener can refresh. setItems, setEditMode and checkbox taps all end by calling changed.
 */
package com.seltanex.shoppingguide.page.goods;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1299475.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 商品列表：标题、价格、占位图；编辑模式下可勾选，失效商品有标记
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {

    private final List<JSONObject> items = new ArrayList<>();
    private final Set<Integer> checkedIds = new HashSet<>();
    private boolean editMode;
    private Runnable onChangeListener;

    public void setItems(JSONArray list) {
        items.clear();
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < list.length(); i++) {
            items.add(list.optJSONObject(i));
            ids.add(list.optJSONObject(i).optInt("id"));
        }
        // 刷新后保留仍在列表中的勾选
        checkedIds.retainAll(ids);
        notifyDataSetChanged();
        changed();
    }

    public List<JSONObject> getItems() {
        return items;
    }

    public Set<Integer> getCheckedIds() {
        return checkedIds;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Switching the mode in either direction drops every tick.
        checkedIds.clear();
        notifyDataSetChanged();
        changed();
    }

    public void setOnChangeListener(Runnable onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /** 通知数据或勾选的变化 */
    public void changed() {
        if (onChangeListener != null) {
            onChangeListener.run();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final JSONObject goods = items.get(position);
        final int id = goods.optInt("id");
        holder.title.setText(goods.optString("title"));
        // The price uses the double's default string form, so 9.9 shows as ¥9.9.
        holder.price.setText("¥" + goods.optDouble("price"));
        holder.invalid.setVisibility(goods.optBoolean("valid", true) ? View.GONE : View.VISIBLE);
        holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.check.setChecked(checkedIds.contains(id));
        // A recycled holder gets a fresh listener on every bind, so the captured id always matches
        // the goods now shown.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the id was not ticked, so one tap toggles the tick; no
                // rebind is needed because the CheckBox already shows its new state.
                if (!checkedIds.remove(id)) {
                    checkedIds.add(id);
                }
                changed();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;
        final TextView invalid;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_goods_title);
            price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            invalid = (TextView) itemView.findViewById(R.id.tv_goods_invalid);
            check = (CheckBox) itemView.findViewById(R.id.checkbox_goods);
        }
    }
}
