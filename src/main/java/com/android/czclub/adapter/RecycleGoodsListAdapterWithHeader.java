/*
 * Flat RecyclerView adapter over every goods item of a shop. Row content is filled by
 * ShopGoodsListAdapter.bind, and a tap passes the item to an optional listener. getItemId returns
 * each item's own getId() rather than its position, so items of the same category share one id.
 * mActivity is used to inflate and bind rows and can be replaced through setmActivity.
 */
package com.android.czclub.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.R;
import com.android.czclub.bean.GoodsListBean;

import java.util.List;

/**
 * All goods of a shop in one list; each item's id is the index of its category, which the sticky
 * header decoration uses as the header id.
 */
public class RecycleGoodsListAdapterWithHeader extends RecyclerView.Adapter<RecycleGoodsListAdapterWithHeader.Holder> {
    /**
     * Not final, unlike the lists, because setmActivity can swap it; rows created or bound after
     * that use the new activity.
     */
    private Activity mActivity;
    private final List<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity> mDatas;
    private final List<GoodsListBean.DataEntity.GoodscatrgoryEntity> categories;
    private OnGoodsItemClickListener onGoodsItemClickListener;

    public RecycleGoodsListAdapterWithHeader(Activity activity, List<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity> mDatas,
                                             List<GoodsListBean.DataEntity.GoodscatrgoryEntity> categories) {
        this.mActivity = activity;
        this.mDatas = mDatas;
        this.categories = categories;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setOnGoodsItemClickListener(OnGoodsItemClickListener onGoodsItemClickListener) {
        this.onGoodsItemClickListener = onGoodsItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        // Items of categories 0, 0 and 1 give ids 0, 0 and 1, not their positions 0, 1 and 2.
        return mDatas.get(position).getId();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.item_goods_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity item = mDatas.get(position);
        // Row content is delegated entirely; this adapter only adds the click handling.
        ShopGoodsListAdapter.bind(mActivity, holder.itemView, item);
        // The listener is set again on each bind and captures item, so a recycled view reports the
        // item last bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGoodsItemClickListener != null) onGoodsItemClickListener.onGoodsItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Keeps no view references of its own; only itemView is passed on to bind.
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
