/*
 * For each shop row, fills the header (image, name, formatted sales and total, and a mark shown
 * when zytype is "1"), then walks three fixed goods cells. Cell k pairs IMG[k] with PRICE[k] and
 * shows goods k when it exists and has a non-empty id; tapping that image starts the goods detail
 * screen with the item's id.
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.czclub.R;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.utils.GlideUtils;
import com.android.czclub.view.mall.GoodsDetialActivity_;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;
import com.zhl.library.util.Utility;

import java.util.List;

/**
 * Recommended shop rows on the home page: the shop and up to three of its goods (a cell without a
 * goods id stays empty); a goods image opens that goods item.
 */
public class RecommenShopListAdapter extends CommonAdapter<ShopBean> {
    /**
     * Parallel arrays: index k names the image and price views of the k-th goods cell, and their
     * length of 3 bounds the loop.
     */
    private static final int[] IMG = {R.id.item_goodsimg1, R.id.item_goodsimg2, R.id.item_goodsimg3};
    private static final int[] PRICE = {R.id.item_goodsprice1, R.id.item_goodsprice2, R.id.item_goodsprice3};

    public RecommenShopListAdapter(Context context, List<ShopBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void dealView(ViewHolder viewHolder, ShopBean shopBean, int i) {
        GlideUtils.with(mContext).loadIntoImage(shopBean.shopImg, (ImageView) viewHolder.getView(R.id.item_shopimg));
        viewHolder.setData(R.id.item_name, shopBean.shopname);
        viewHolder.setData(R.id.item_content, mContext.getString(R.string.salesVolumeAndTotal, shopBean.salesVolume, shopBean.totalNum));
        // Only the exact string "1" shows the mark; null or any other value hides it.
        viewHolder.getView(R.id.item_zytype).setVisibility("1".equals(shopBean.zytype) ? View.VISIBLE : View.GONE);
        List<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity> goods = shopBean.goodsList;
        for (int k = 0; k < IMG.length; k++) {
            ImageView img = (ImageView) viewHolder.getView(IMG[k]);
            // With two goods where the second has an empty id, cell 0 is filled and cells 1 and 2
            // are cleared.
            if (k < goods.size() && !Utility.isEmptyOrNull(goods.get(k).getGoodsid())) {
                // Final copy so the click listener opens the goods this cell showed at bind time.
                final GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity item = goods.get(k);
                GlideUtils.with(mContext).loadIntoImage(item.getGoodsImgUrl(), img);
                viewHolder.setData(PRICE[k], "￥" + item.getPrice());
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoodsDetialActivity_.intent(mContext).goodsid(item.getGoodsid()).start();
                    }
                });
            } else {
                // Image, listener and price are all cleared so a reused row neither shows nor
                // opens a previous shop's goods.
                img.setImageDrawable(null);
                img.setOnClickListener(null);
                viewHolder.setData(PRICE[k], "");
            }
        }
    }
}
