/*
 * Binds one row per shop group on an order-submission screen. Each row shows the shop name, the
 * group's total count and price, and a nested non-scrolling list of the group's goods built with
 * SubmitOrderGoodsAdapter. The type given at construction decides whether a quantity stepper is
 * shown. Minus and plus edit the count of the group's first goods entry in place, rebuild the
 * group totals from it, refresh the list and then notify the registered ClickInterface so the host
 * can update its own sums.
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.view.View;

import com.android.czclub.R;
import com.android.czclub.bean.ShopCartChildBean;
import com.android.czclub.bean.ShopCartGroupBean;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;
import com.zhl.library.util.Utility;
import com.zhl.library.widget.NoScrollListView;

import java.util.List;

public class MultSubmitOrderGoodsAdapter extends CommonAdapter<ShopCartGroupBean> {

    /**
     * 0 hides the quantity stepper (num_layout); any other value shows it, filled with the group's
     * total count.
     */
    private int type = 0;

    public MultSubmitOrderGoodsAdapter(Context context, List<ShopCartGroupBean> mDatas, int itemLayoutId, int type) {
        super(context, mDatas, itemLayoutId);
        this.type = type;
    }
    private MultSubmitOrderGoodsAdapter.ClickInterface mClickInterface;

    public ClickInterface getmClickInterface() {
        return mClickInterface;
    }

    public void setmClickInterface(ClickInterface mClickInterface) {
        this.mClickInterface = mClickInterface;
    }

    @Override
    public void dealView(ViewHolder viewHolder, final ShopCartGroupBean shopCartGroupBean, final int i) {
        if(type==0){
            viewHolder.getView(R.id.num_layout).setVisibility(View.GONE);
        }else{
            viewHolder.getView(R.id.num_layout).setVisibility(View.VISIBLE);
            viewHolder.setData(R.id.count, shopCartGroupBean.getTotalNum());
        }
        viewHolder.setData(R.id.tv_source_name, shopCartGroupBean.getShopBean().shopname);
        viewHolder.setData(R.id.item_goodsNum, mContext.getString(R.string.totalgoodsnum, "" + shopCartGroupBean.getTotalNum()));
        viewHolder.setData(R.id.item_price, "" + shopCartGroupBean.getTotalPrice());
        NoScrollListView goodsListiew = (NoScrollListView) viewHolder.getView(R.id.goodsListiew);
        // A fresh nested adapter is built on every bind, so the inner list reflects the group's
        // current goods list, including counts just changed by the stepper.
        SubmitOrderGoodsAdapter submitOrderGoodsAdapter = new SubmitOrderGoodsAdapter(mContext, shopCartGroupBean.getGoodsList(), R.layout.item_submiteorder_goods);
        goodsListiew.setAdapter(submitOrderGoodsAdapter);
        viewHolder.getView(R.id.minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons work only on the first goods entry, so the group must hold at least
                // one; the count can drop to 1 but a press at 1 or below is refused with a toast.
                ShopCartChildBean shopCartChildBean = shopCartGroupBean.getGoodsList().get(0);
                int goodsNum = shopCartChildBean.getGoodsNum();
                if (goodsNum <= 1) {
                    Utility.ToastShowShort("不能再少了");
                } else {
                    shopCartChildBean = getmDatas().get(i).getGoodsList().get(0);
                    shopCartChildBean.setGoodsNum(goodsNum - 1);
                    getmDatas().get(i).setTotalNum(goodsNum - 1);
                    // Totals are rebuilt from that one entry alone: at count 3 and a
                    // selected-standard price of 10, minus leaves count 2, totalNum 2 and
                    // totalPrice 20.
                    getmDatas().get(i).setTotalPrice((goodsNum - 1) * shopCartChildBean.getGoodsitemEntity().getSelectStandard().getPrice());
                    notifyDataSetChanged();
                    if (null != mClickInterface) {
                        mClickInterface.numChangeListener();
                    }
                }
            }
        });
        viewHolder.getView(R.id.plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopCartChildBean shopCartChildBean = shopCartGroupBean.getGoodsList().get(0);
                int goodsNum = shopCartChildBean.getGoodsNum();
                int stocknum = shopCartChildBean.getGoodsitemEntity().getSelectStandard().getStocknum();
                // Plus stops at the selected standard's stock: with stock 5, a press at count 5
                // only shows a toast and changes nothing.
                if (goodsNum >= stocknum) {
                    Utility.ToastShowShort("不能再多了");
                } else {
                    shopCartChildBean = getmDatas().get(i).getGoodsList().get(0);
                    shopCartChildBean.setGoodsNum(goodsNum + 1);
                    getmDatas().get(i).setTotalNum(goodsNum + 1);
                    getmDatas().get(i).setTotalPrice((goodsNum + 1) * shopCartChildBean.getGoodsitemEntity().getSelectStandard().getPrice());
                    // notifyDataSetChanged rebinds the rows so the shown count and price carry the
                    // new totals before the host is told.
                    notifyDataSetChanged();
                    if (null != mClickInterface) {
                        mClickInterface.numChangeListener();
                    }
                }
            }
        });
    }

    /**
     * Host callbacks; within this adapter only numChangeListener is called, once after each
     * accepted minus or plus press.
     */
    public interface ClickInterface {
        public void groupClick(ShopCartGroupBean shopCartGroupBean);

        public void childClick(ShopCartChildBean shopCartChildBean);

        //合计数量变化监听
        public void numChangeListener();
    }
}
