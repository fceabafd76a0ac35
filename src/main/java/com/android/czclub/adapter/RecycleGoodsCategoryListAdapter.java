/*
 * RecyclerView adapter for a shop page's category column in which checkPosition picks the single
 * highlighted row: white background with red text, against gray background with title-colored text
 * for the rest. setCheckPosition moves the highlight and redraws all rows. A tap only reports the
 * view and position to the listener, so the highlight moves only when the owner calls
 * setCheckPosition.
 */
package com.android.czclub.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.R;
import com.android.czclub.bean.GoodsListBean;

import java.util.List;

/**
 * The category column of a shop page: one row per category name; the checked row is highlighted.
 */
public class RecycleGoodsCategoryListAdapter extends RecyclerView.Adapter<RecycleGoodsCategoryListAdapter.Holder> {
    private final List<GoodsListBean.DataEntity.GoodscatrgoryEntity> mDatas;
    private final Activity mActivity;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    private int checkPosition = 0;

    public RecycleGoodsCategoryListAdapter(List<GoodsListBean.DataEntity.GoodscatrgoryEntity> mDatas, Activity activity) {
        this.mDatas = mDatas;
        this.mActivity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        // Rebinds every row, since both the old and the new checked row need new colors.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.item_goods_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.name.setText(mDatas.get(position).getName());
        boolean checked = position == checkPosition;
        // Each branch sets both background and text color, so a recycled holder drops any earlier
        // highlight.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mActivity, checked ? R.color.white : R.color.background_gray));
        holder.name.setTextColor(ContextCompat.getColor(mActivity, checked ? R.color.red : R.color.biaoti));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time instead of captured from this bind, so it stays
                // correct after the list changes.
                if (onItemClickListener != null) onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
