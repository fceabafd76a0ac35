/*
 * Binds each goods item of a category to a row with its image, name, price and sales count, and
 * adds no click handling of its own.
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.czclub.R;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.utils.GlideUtils;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;

import java.util.List;

/**
 * Goods rows: image, name, price and sales.
 */
public class GoodsListAdapter extends CommonAdapter<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity> {
    public GoodsListAdapter(Context context, List<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void dealView(ViewHolder viewHolder, GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity item, int i) {
        GlideUtils.with(mContext).loadIntoImage(item.getGoodsImgUrl(), (ImageView) viewHolder.getView(R.id.item_img));
        viewHolder.setData(R.id.item_title, item.getName());
        // The price is the yuan sign followed by the raw value from getPrice(), without
        // formatting; "59.9" becomes "￥59.9".
        viewHolder.setData(R.id.item_price, "￥" + item.getPrice());
        // The sales count is appended to a fixed label with no space in between.
        viewHolder.setData(R.id.item_sales_volume, "销量" + item.getSalesNum());
    }
}
