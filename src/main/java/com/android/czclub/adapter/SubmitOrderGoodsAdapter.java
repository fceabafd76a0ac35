/*
 * Fills the goods rows of an order being confirmed from cart lines, through the library's
 * CommonAdapter, which inflates itemLayoutId and calls dealView for each row. The name comes from
 * the goods item, while the spec name and price come from its selected spec.
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.czclub.R;
import com.android.czclub.bean.ShopCartChildBean;
import com.android.czclub.utils.GlideUtils;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;

import java.util.List;

/**
 * Goods rows of an order being confirmed: image, name, spec, spec price and quantity.
 */
public class SubmitOrderGoodsAdapter extends CommonAdapter<ShopCartChildBean> {
    public SubmitOrderGoodsAdapter(Context context, List<ShopCartChildBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void dealView(ViewHolder viewHolder, ShopCartChildBean child, int i) {
        // The image is loaded through GlideUtils with the adapter's context into the row's
        // item_img view.
        GlideUtils.with(mContext).loadIntoImage(child.getGoodsitemEntity().getGoodsImgUrl(), (ImageView) viewHolder.getView(R.id.item_img));
        viewHolder.setData(R.id.item_title, child.getGoodsitemEntity().getName());
        viewHolder.setData(R.id.item_guige, child.getGoodsitemEntity().getSelectStandard().getName());
        // Shows the price of the selected spec, not the item's list price, so a line with another
        // spec shows that spec's price.
        viewHolder.setData(R.id.item_price, "￥" + child.getGoodsitemEntity().getSelectStandard().getPrice());
        // Shows the line quantity, for example 3 becomes "x3".
        viewHolder.setData(R.id.item_num, "x" + child.getGoodsNum());
    }
}
