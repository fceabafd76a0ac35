/*
 * Shows the goods of one shop category in a RecyclerView, using a row layout id passed in by the
 * caller; each layout must carry the view ids that bind fills. onBindViewHolder fills the row
 * through the static bind helper and sets a click handler that hands the bound item to the
 * optional OnGoodsItemClickListener.
 */
package com.android.czclub.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.R;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.utils.GlideUtils;

import java.util.ArrayList;

/**
 * The goods of one shop category: image, name, sale title, price and sales; a tap goes to the
 * listener.
 */
public class ShopGoodsListAdapter extends RecyclerView.Adapter<ShopGoodsListAdapter.Holder> {
    private final Activity mActivity;
    private final int layoutId;
    private final ArrayList<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity> mDatas;
    /**
     * Optional; while it is null, taps do nothing. The click handler reads it at click time, so it
     * can be set before or after rows are bound.
     */
    private OnGoodsItemClickListener onGoodsItemClickListener;

    public ShopGoodsListAdapter(Activity activity, int layoutId, ArrayList<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity> mDatas) {
        this.mActivity = activity;
        this.layoutId = layoutId;
        this.mDatas = mDatas;
    }

    public void setOnGoodsItemClickListener(OnGoodsItemClickListener onGoodsItemClickListener) {
        this.onGoodsItemClickListener = onGoodsItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mActivity).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity item = mDatas.get(position);
        bind(mActivity, holder.itemView, item);
        // The listener is replaced on every bind, and it captures the final item. Without this, a
        // recycled holder would report the line it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGoodsItemClickListener != null) onGoodsItemClickListener.onGoodsItemClick(item);
            }
        });
    }

    /**
     * Static and package-private, so other code in the package can fill any row view that has
     * item_img, item_title, item_content, item_price and item_sales_volume. The views are looked
     * up on every call.
     */
    static void bind(Activity activity, View row, GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity item) {
        GlideUtils.with(activity).loadIntoImage(item.getGoodsImgUrl(), (ImageView) row.findViewById(R.id.item_img));
        ((TextView) row.findViewById(R.id.item_title)).setText(item.getName());
        ((TextView) row.findViewById(R.id.item_content)).setText(item.getSaleTitle());
        ((TextView) row.findViewById(R.id.item_price)).setText("￥" + item.getPrice());
        ((TextView) row.findViewById(R.id.item_sales_volume)).setText("销量" + item.getSalesNum());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Holds no view references, because bind looks up each view by id on every bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    public interface OnGoodsItemClickListener {
        void onGoodsItemClick(GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity item);
    }
}
