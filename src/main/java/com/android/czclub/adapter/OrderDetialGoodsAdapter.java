/*
 * Renders the goods of one order on its detail screen: image, unit price, quantity, name and the
 * name of the selected standard. Whether a row offers a return button or shows a return status
 * depends on the order state held by the adapter and on two string flags of each goods entry.
 * Tapping the return button passes that entry to an optional IOrderDetialGoodsCallBack.
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.czclub.R;
import com.android.czclub.bean.OrderState;
import com.android.czclub.bean.ShopCartChildBean;
import com.android.czclub.utils.GlideUtils;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;

import java.util.List;

public class OrderDetialGoodsAdapter extends CommonAdapter<ShopCartChildBean> {
    /**
     * Read on every bind; after setOrderState the list needs notifyDataSetChanged before rows
     * reflect the new state.
     */
    public OrderState orderState;

    public void setOrderState(OrderState orderState) {
        this.orderState = orderState;
    }

    public IOrderDetialGoodsCallBack mIOrderDetialGoodsCallBack;

    public void setmIOrderDetialGoodsCallBack(IOrderDetialGoodsCallBack mIOrderDetialGoodsCallBack) {
        this.mIOrderDetialGoodsCallBack = mIOrderDetialGoodsCallBack;
    }

    public OrderDetialGoodsAdapter(Context context, List<ShopCartChildBean> mDatas, int itemLayoutId,OrderState orderState) {
        super(context, mDatas, itemLayoutId);
        this.orderState = orderState;
    }

    @Override
    public void dealView(ViewHolder viewHolder, final ShopCartChildBean shopCartGoodsCommentBean, int i) {
        GlideUtils.with(mContext).loadIntoImage(shopCartGoodsCommentBean.getGoodsitemEntity().getGoodsImgUrl(), (ImageView) viewHolder.getView(R.id.item_img));
        // The price shown is the goods item's own price, not the selected standard's price.
        viewHolder.setData(R.id.item_price, "￥" + shopCartGoodsCommentBean.getGoodsitemEntity().getPrice());
        viewHolder.setData(R.id.item_num, "x" + shopCartGoodsCommentBean.getGoodsNum());
        viewHolder.setData(R.id.item_title, shopCartGoodsCommentBean.getGoodsitemEntity().getName());
        viewHolder.setData(R.id.item_guige, "规格：" + shopCartGoodsCommentBean.getGoodsitemEntity().getSelectStandard().getName());
        // Return handling applies only to undelivered orders and orders awaiting evaluation; every
        // other state hides both the button and the status text.
        if (orderState == OrderState.Undelivered || orderState == OrderState.PendingEvaluation) {
            // returngoodsflag "0" shows the return button; "1" hides it and shows a status picked
            // by checkorder: "0" under review, "1" refund succeeded, "2" refund failed.
            if ("0".equals(shopCartGoodsCommentBean.getReturngoodsflag())) {
                viewHolder.getView(R.id.item_salesreturn).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.item_salesreturn_state).setVisibility(View.GONE);
            } else  if ("1".equals(shopCartGoodsCommentBean.getReturngoodsflag())) {
                if ("0".equalsIgnoreCase(shopCartGoodsCommentBean.getCheckorder())) {
                    viewHolder.getView(R.id.item_salesreturn).setVisibility(View.GONE);
                    viewHolder.getView(R.id.item_salesreturn_state).setVisibility(View.VISIBLE);
                    viewHolder.setData(R.id.item_salesreturn_state, "审核中");
                } else if ("1".equalsIgnoreCase(shopCartGoodsCommentBean.getCheckorder())) {
                    viewHolder.getView(R.id.item_salesreturn).setVisibility(View.GONE);
                    viewHolder.getView(R.id.item_salesreturn_state).setVisibility(View.VISIBLE);
                    viewHolder.setData(R.id.item_salesreturn_state, "退款成功");
                } else if ("2".equalsIgnoreCase(shopCartGoodsCommentBean.getCheckorder())) {
                    viewHolder.getView(R.id.item_salesreturn).setVisibility(View.GONE);
                    viewHolder.getView(R.id.item_salesreturn_state).setVisibility(View.VISIBLE);
                    viewHolder.setData(R.id.item_salesreturn_state, "退款失败");
                }
            }
        }else{
            viewHolder.getView(R.id.item_salesreturn).setVisibility(View.GONE);
            viewHolder.getView(R.id.item_salesreturn_state).setVisibility(View.GONE);
        }
        // The listener is set on every row, even where the button is hidden, and passes the bound
        // entry itself rather than a position.
        viewHolder.getView(R.id.item_salesreturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //退货
                if (null != mIOrderDetialGoodsCallBack) {
                    mIOrderDetialGoodsCallBack.salesreturnClick(shopCartGoodsCommentBean);
                }
            }
        });
    }

    /**
     * Implemented by the host to start a return for the given goods entry.
     */
    public interface IOrderDetialGoodsCallBack {
        public void salesreturnClick(ShopCartChildBean shopCartGoodsCommentBean);
    }
}
