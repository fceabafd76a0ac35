/*
 * Shows one order from the GoodsOrderBean it holds, then asks the server for the order's details
 * and fills in the recipient, address and times from the answer. Requests go through mServerDao
 * with this activity as the listener. serverDaoRequestListener hands each result to SCallBackUtil
 * together with mHandler, and handleMessage updates the views on the main thread. The adapter
 * calls back into salesreturnClick when a line is returned, and that line is kept in returning so
 * the answer can mark it. goodsOrder and the helper fields must be set before afterViews runs,
 * because it reads them at once.
 */
package com.android.czclub.view.order;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.adapter.OrderDetialGoodsAdapter;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.GoodsOrderBean;
import com.android.czclub.bean.OrderState;
import com.android.czclub.bean.ShopCartChildBean;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.BigDecimalUtils;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogProgressHelper;
import com.android.czclub.view.mall.GoodsDetialActivity_;
import com.android.czclub.view.merchant.MerchantActivity_;
import com.zhl.library.util.Utility;
import com.zhl.library.widget.NoScrollListView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

/**
 * One order: state, address, the shop's goods lines with their totals, numbers and times. For an
 * undelivered or to-be-evaluated order each line can be returned (AFTERMONEYCANCEL with the line's
 * own number).
 */
public class OrderDetialActivity extends BaseActivity implements IServerDaoRequestListener, OrderDetialGoodsAdapter.IOrderDetialGoodsCallBack {
    GoodsOrderBean goodsOrder;

    BigDecimalUtils mBigDecimalUtils;
    ServerDao mServerDao;
    DialogProgressHelper mDialogProgressHelper;
    UserInfoEntity userInfo;

    LinearLayout mainLayout;
    Toolbar toolbar;
    TextView title_tv, deliveryMethod_tv, name_tv, address_tv, orderState_tv, item_price, orderno_tv, paytime_tv, dealtime_tv,
            sure_btn, phone_tv, item_num, item_delivery, tv_source_name, waybillNumberTv, deliveryTypeTv;
    NoScrollListView listiew;
    RelativeLayout bottom_layout;
    LinearLayout waybillNumberLayout;

    private OrderDetialGoodsAdapter mAdapter;
    /** The line whose return was asked last. */
    private ShopCartChildBean returning;

    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("订单详情");
        // A null state shows an empty label instead of reaching the switch.
        orderState_tv.setText(stateText(goodsOrder.orderState));
        tv_source_name.setText(goodsOrder.goodsGroupBean.getShopBean().shopname);
        // The adapter gets the order state, and this activity as its callback, which is how line
        // returns come back here.
        mAdapter = new OrderDetialGoodsAdapter(this, goodsOrder.goodsGroupBean.getGoodsList(), R.layout.item_orderdetial_goods, goodsOrder.orderState);
        mAdapter.setmIOrderDetialGoodsCallBack(this);
        listiew.setAdapter(mAdapter);
        item_num.setText(String.valueOf(goodsOrder.goodsGroupBean.getTotalNum()));
        item_delivery.setText("￥" + mBigDecimalUtils.formatCommaAnd2Point(goodsOrder.goodsGroupBean.getDeliveryCost()));
        item_price.setText("￥" + mBigDecimalUtils.formatCommaAnd2Point(goodsOrder.goodsGroupBean.getTotalPrice()));
        orderno_tv.setText(goodsOrder.orderno);
        // An order counts as shipped once it has a waybill number. Only then are the waybill row
        // and bottom_layout shown.
        boolean shipped = !Utility.isEmptyOrNull(goodsOrder.expressnumber);
        waybillNumberLayout.setVisibility(shipped ? View.VISIBLE : View.GONE);
        waybillNumberTv.setText(goodsOrder.expressnumber);
        deliveryTypeTv.setText(goodsOrder.expressname);
        bottom_layout.setVisibility(shipped ? View.VISIBLE : View.GONE);
        // The confirm button is hidden for every state.
        sure_btn.setVisibility(View.GONE);
        // Shows what the bean already holds. The USERORDERINFO answer later overwrites the address
        // and times and calls this again.
        showDetail();
        USERORDERINFO();
    }

    private void showDetail() {
        deliveryMethod_tv.setText(goodsOrder.deliveryMethod);
        // Address parts are joined by "::", so "A::B" shows as "A B". A null address stays null,
        // which the TextView shows as empty.
        address_tv.setText(goodsOrder.address == null ? null : goodsOrder.address.replace("::", " "));
        paytime_tv.setText(goodsOrder.payTime);
        dealtime_tv.setText(goodsOrder.buildTime);
    }

    private String stateText(OrderState state) {
        if (state == null) return "";
        // Any value not named below falls to the default label.
        switch (state) {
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
            default:
                return "换货";
        }
    }

    void left_btn() {
        finish();
    }

    void tv_source_name() {
        MerchantActivity_.intent(this).shopBean(goodsOrder.goodsGroupBean.getShopBean()).start();
    }

    void chakanwuliu() {
        // Opens the delivery screen with the carrier and waybill strings as its extras.
        DeliveryInfoActivity_.intent(this).expressname(goodsOrder.expressname).expressnumber(goodsOrder.expressnumber).start();
    }

    void listiew(ShopCartChildBean child) {
        // Opens the goods detail of the tapped line by its goods id.
        GoodsDetialActivity_.intent(this).goodsid(child.getGoodsitemEntity().getGoodsid()).start();
    }

    @Override
    public void salesreturnClick(ShopCartChildBean child) {
        // Remembered so the handler's 1002 case knows which line to mark.
        returning = child;
        mDialogProgressHelper.showProgress("操作中");
        // The line's cart id is what goes out as m_orderno3.
        AFTERMONEYCANCEL(child.getCartid());
    }

    void USERORDERINFO() {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "USERORDERINFO");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        map.put("m_orderno", goodsOrder.orderno);
        mServerDao.ServerRequestCallback(map, this);
    }

    void AFTERMONEYCANCEL(String orderno3) {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "AFTERMONEYCANCEL");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        map.put("m_orderno3", orderno3);
        mServerDao.ServerRequestCallback(map, this);
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        if ("USERORDERINFO".equals(methodName)) {
            // The argument 1001 here, and 1002 below, are the msg.what values handleMessage tells
            // apart. Case 2 there only shows ERRORDESTRIPTION.
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 2).addArguments(1001).build(2);
        } else if ("AFTERMONEYCANCEL".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 2).addArguments(1002).build(2);
        }
    }

    /**
     * Created without a Looper, so it uses the looper of the thread that builds the activity, the
     * main thread, and the view updates in handleMessage run there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> mapsub = (Map<String, Object>) msg.obj;
            // Closed on every message, before the null check, so an empty answer does not leave
            // the dialog open.
            mDialogProgressHelper.cancelProgress();
            if (mapsub == null) return;
            switch (msg.what) {
                case 2:
                    Utility.ToastShowShort(String.valueOf(mapsub.get("ERRORDESTRIPTION")));
                    break;
                case 1001:
                    Map<String, Object> info = (Map<String, Object>) mapsub.get("ORDERINFO");
                    // m_psaddress is "name phone detail", as the order screens send it.
                    String[] address = DataUtils.getInstance().Obj2String(info.get("m_psaddress")).split(" ", 3);
                    // The split limit of 3 keeps spaces inside the detail, so "A 123 X Y" gives
                    // "A", "123" and "X Y". A string with fewer parts leaves the later fields
                    // empty.
                    name_tv.setText(address[0]);
                    phone_tv.setText(address.length > 1 ? address[1] : "");
                    goodsOrder.address = address.length > 2 ? address[2] : "";
                    // The times are stored on the bean so that showDetail, run again below, prints
                    // them along with the new address.
                    goodsOrder.payTime = DataUtils.getInstance().Obj2String(info.get("m_paytime"));
                    goodsOrder.buildTime = DataUtils.getInstance().Obj2String(info.get("m_buildtime"));
                    showDetail();
                    break;
                case 1002:
                    Utility.ToastShowShort(String.valueOf(mapsub.get("ERRORDESTRIPTION")));
                    // Marks the remembered line as returned and redraws the list so its row
                    // reflects the new flags.
                    returning.setReturngoodsflag("1");
                    returning.setCheckorder("0");
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any background task under these ids, interrupting it if it is running, so no
        // answer is handled after the screen is gone.
        BackgroundExecutor.cancelAll("USERORDERINFO", true);
        BackgroundExecutor.cancelAll("AFTERMONEYCANCEL", true);
    }
}
