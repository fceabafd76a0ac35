/*
 * Turns each order into a card: the shop header, a nested, non-interactive list of its goods,
 * totals and a state label, plus buttons chosen by the order's state. The state drives two steps
 * in dealView: stateText picks the label, and an if-chain picks which of the left and right
 * buttons show and with what text, applied through setButton. Every button tap goes to one
 * optional IGoodsOrderCallBack with the row position and the order; a tap on the shop name passes
 * the shop instead.
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.bean.GoodsOrderBean;
import com.android.czclub.bean.OrderState;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.utils.GlideUtils;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;
import com.zhl.library.widget.NoScrollListView;

import java.util.List;

/**
 * Order cards: the shop, the goods lines, totals, the state and the buttons that the state allows
 * (left: cancel an unpaid order / ask a refund for an unshipped one; right: pay, confirm receipt,
 * evaluate; delivery tracking once shipped).
 */
public class GoodsOrderAdapter extends CommonAdapter<GoodsOrderBean> {
    /**
     * Optional receiver of all taps on a card; each handler checks it for null when the tap
     * happens.
     */
    private IGoodsOrderCallBack mIGoodsOrderCallBack;

    public GoodsOrderAdapter(Context context, List<GoodsOrderBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    public void setmIGoodsOrderCallBack(IGoodsOrderCallBack mIGoodsOrderCallBack) {
        this.mIGoodsOrderCallBack = mIGoodsOrderCallBack;
    }

    @Override
    public void dealView(ViewHolder viewHolder, final GoodsOrderBean bean, final int i) {
        // shopBean is final so the shop-name click handler below can capture it.
        final ShopBean shopBean = bean.goodsGroupBean.getShopBean();
        GlideUtils.with(mContext).loadIntoImage(shopBean.shopImg, (ImageView) viewHolder.getView(R.id.item_shopimg));
        viewHolder.setData(R.id.tv_source_name, shopBean.shopname);
        viewHolder.setData(R.id.item_state, stateText(bean));
        // The total count is turned into a string and passed as the argument of a formatted string
        // resource.
        viewHolder.setData(R.id.item_goodsNum, mContext.getString(R.string.totalgoodsnum, "" + bean.goodsGroupBean.getTotalNum()));
        viewHolder.setData(R.id.item_price, "￥" + bean.goodsGroupBean.getTotalPrice());
        ((NoScrollListView) viewHolder.getView(R.id.goodsListiew)).setAdapter(
                new SubmitOrderGoodsAdapter(mContext, bean.goodsGroupBean.getGoodsList(), R.layout.item_submiteorder_goods));
        ((NoScrollListView) viewHolder.getView(R.id.goodsListiew)).setEnabled(false);
        // Both labels start null and setButton hides a button whose label is null, so only the
        // states named below show any button.
        String left = null, right = null;
        // NoPay shows both buttons, Unshipped only the left, Undelivered and PendingEvaluation
        // only the right; Completed, Canceled, SalersReturn and a null state show neither.
        if (bean.orderState == OrderState.NoPay) {
            left = "取消订单";
            right = "去付款";
        } else if (bean.orderState == OrderState.Unshipped) {
            left = "申请退款";
        } else if (bean.orderState == OrderState.Undelivered) {
            right = "确认收货";
        } else if (bean.orderState == OrderState.PendingEvaluation) {
            right = "去评价";
        }
        setButton((TextView) viewHolder.getView(R.id.item_left_btn), left);
        setButton((TextView) viewHolder.getView(R.id.item_right_btn), right);
        // The delivery-tracking button appears only for Undelivered orders and is hidden for every
        // other state, including null.
        viewHolder.getView(R.id.wuliu_btn).setVisibility(bean.orderState == OrderState.Undelivered ? View.VISIBLE : View.GONE);
        // Listeners are set on both buttons in every state, but a GONE button cannot be tapped, so
        // the left callback fires only for NoPay and Unshipped orders.
        viewHolder.getView(R.id.item_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIGoodsOrderCallBack != null) mIGoodsOrderCallBack.goodsOrderLBtnClick(i, bean);
            }
        });
        // The right callback likewise fires only for NoPay, Undelivered and PendingEvaluation
        // orders, the states that give the right button a label.
        viewHolder.getView(R.id.item_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIGoodsOrderCallBack != null) mIGoodsOrderCallBack.goodsOrderRBtnClick(i, bean);
            }
        });
        viewHolder.getView(R.id.wuliu_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIGoodsOrderCallBack != null) mIGoodsOrderCallBack.goodsOrderWuLiuBtnClick(i, bean);
            }
        });
        // The shop-name tap passes only the shop, not the row position or the order.
        viewHolder.getView(R.id.tv_source_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIGoodsOrderCallBack != null) mIGoodsOrderCallBack.shopClick(shopBean);
            }
        });
    }

    /**
     * Visibility and text are set together on every bind, so a reused card never keeps a previous
     * order's button or label.
     */
    private void setButton(TextView button, String text) {
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setText(text);
    }

    /**
     * A null state gives an empty label; it is checked before the switch because switching on a
     * null enum throws NullPointerException.
     */
    private String stateText(GoodsOrderBean bean) {
        if (bean.orderState == null) return "";
        switch (bean.orderState) {
            case NoPay:
                return "待付款";
            case Unshipped:
                return "待发货";
            case Undelivered:
                return "待收货";
            case PendingEvaluation:
                return "待评价";
            case Completed:
                return "已完成";
            case Canceled:
                return "已取消";
            // For SalersReturn the review result in checkOrder decides: Pass and NoPass have their
            // own labels, and any other value, null included, gives the pending label.
            case SalersReturn:
                if (bean.checkOrder == OrderState.Pass) return "换货通过";
                if (bean.checkOrder == OrderState.NoPass) return "换货未通过";
                return "换货审核中";
            default:
                return "";
        }
    }

    /**
     * The left and right methods carry no action kind, so the receiver has to read
     * goodsOrderBean.orderState to know which action was tapped.
     */
    public interface IGoodsOrderCallBack {
        void goodsOrderRBtnClick(int position, GoodsOrderBean goodsOrderBean);

        void goodsOrderLBtnClick(int position, GoodsOrderBean goodsOrderBean);

        void goodsOrderWuLiuBtnClick(int position, GoodsOrderBean goodsOrderBean);

        void shopClick(ShopBean shopBean);
    }
}
