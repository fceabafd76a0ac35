/*
 * Feeds a ListView with mixed search results from a list of SearchBean, and picks one of two row
 * layouts for each row from the bean's type string. getViewTypeCount and getItemViewType make the
 * list recycle goods rows only into goods rows and shop rows only into shop rows. Because of that,
 * getView inflates a layout only when convertView is null and otherwise just refills the recycled
 * row. setmDatas swaps the list without notifying it, so the rows change only after
 * notifyDataSetChanged.
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.bean.SearchBean;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.utils.GlideUtils;

import java.util.ArrayList;

/**
 * Search results: type "1" rows are goods (image, name, price, sales), other rows are shops
 * (logo, name, sales and goods count).
 */
public class SearchAdapter extends BaseAdapter {
    private final Context mContext;
    private ArrayList<SearchBean> mDatas;

    public SearchAdapter(Context context, ArrayList<SearchBean> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    public void setmDatas(ArrayList<SearchBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows before data arrives, and getItem
        // is reached only for positions below this count.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public SearchBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns (0 and 1), because the
        // list keeps one recycle pool per value.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // equals is called on the literal, so a null type does not throw. Only the exact string
        // "1" gives a goods row; null or any other type gives 0, the shop layout.
        return "1".equals(getItem(position).getType()) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchBean bean = getItem(position);
        boolean goods = getItemViewType(position) == 1;
        if (convertView == null) {
            // A recycled convertView always comes from the pool of this row's type, so it already
            // has the right layout and only needs new data.
            convertView = LayoutInflater.from(mContext).inflate(goods ? R.layout.item_goodslist : R.layout.item_searchshop, parent, false);
        }
        if (goods) {
            // Goods rows read only the goods item of the bean and shop rows read only its
            // ShopBean, so the other field is never touched for that row.
            GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity item = bean.getGoodsitemEntity();
            GlideUtils.with(mContext).loadIntoImage(item.getGoodsImgUrl(), (ImageView) convertView.findViewById(R.id.item_img));
            ((TextView) convertView.findViewById(R.id.item_title)).setText(item.getName());
            ((TextView) convertView.findViewById(R.id.item_price)).setText("￥" + item.getPrice());
            ((TextView) convertView.findViewById(R.id.item_sales_volume)).setText("销量" + item.getSalesNum());
        } else {
            ShopBean shop = bean.getShopBean();
            GlideUtils.with(mContext).loadIntoImage(shop.shopImg, (ImageView) convertView.findViewById(R.id.item_shopimg));
            ((TextView) convertView.findViewById(R.id.item_name)).setText(shop.shopname);
            ((TextView) convertView.findViewById(R.id.item_content)).setText(mContext.getString(R.string.salesVolumeAndTotal, shop.salesVolume, shop.totalNum));
        }
        return convertView;
    }
}
