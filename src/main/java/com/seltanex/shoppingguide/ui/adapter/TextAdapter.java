/*
 * Shows a list of strings as tappable TextView rows, with at most one selected row that gets the
 * selected state and its own text size. setTexts, setSelected and setTextSizes each redraw the
 * whole list. Taps go to the listener with the row's current adapter position.
 */
package com.seltanex.shoppingguide.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1299475.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字列表（指示器、导航、消息），选中项有选中状态
 */
public class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * An internal copy filled by setTexts, so later changes to the caller's list have no effect.
     */
    private final List<String> texts = new ArrayList<>();
    private final OnItemClickListener listener;
    /**
     * -1 matches no position, so no row is selected until setSelected is called.
     */
    private int selected = -1;
    /**
     * 0 means unset: onBindViewHolder then leaves the text size from the layout alone.
     */
    private float selectedSize;
    private float normalSize;

    public TextAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setTexts(List<String> texts) {
        this.texts.clear();
        this.texts.addAll(texts);
        notifyDataSetChanged();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void setTextSizes(float selectedSize, float normalSize) {
        this.selectedSize = selectedSize;
        this.normalSize = normalSize;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
        // inflated item_text root is used directly as the TextView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(texts.get(position));
        textView.setSelected(position == selected);
        float size = position == selected ? selectedSize : normalSize;
        // With sizes 18 and 14, the selected row is set to 18sp and every other row to 14sp.
        if (size > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, not fixed at bind time, so it stays
                    // correct after items move.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return texts.size();
    }
}
