/*
 * Fills a nearby-shop row from a ShopBean: shop image through GlideUtils, name, address, district,
 * type, distance followed by its unit, and a formatted line built from sales volume and total
 * count. A badge view is shown only for shops whose zytype is "1".
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.czclub.R;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.utils.GlideUtils;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;

import java.util.List;

public class NearShopAdapter extends CommonAdapter<ShopBean> {
    public NearShopAdapter(Context context, List<ShopBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void dealView(ViewHolder viewHolder, ShopBean shopBean, int i) {
        GlideUtils.with(mContext).loadIntoImage(shopBean.shopImg, (ImageView) viewHolder.getView(R.id.item_shopimg));
        viewHolder.setData(R.id.item_name, shopBean.shopname);
        viewHolder.setData(R.id.item_address, shopBean.address);
        viewHolder.setData(R.id.item_district, shopBean.district);
        viewHolder.setData(R.id.item_type, shopBean.type);
        // Distance and unit are joined directly, with no separator between them.
        viewHolder.setData(R.id.item_distance, shopBean.distance + shopBean.unit);
        viewHolder.setData(R.id.item_content, mContext.getString(R.string.salesVolumeAndTotal, shopBean.salesVolume, shopBean.totalNum));
        // Comparing from the literal keeps a null zytype on the hidden branch instead of throwing.
        if("1".equals(shopBean.zytype)){
            viewHolder.getView(R.id.item_zytype).setVisibility(View.VISIBLE);
        }else{
            viewHolder.getView(R.id.item_zytype).setVisibility(View.GONE);
        }
    }
}
