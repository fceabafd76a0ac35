/*
 * Shows an order confirmation screen for the cart items passed in as goodsList: it lists them,
 * sums their prices and fetches the user's default delivery address in the background, and the
 * user can also pick another address. Submitting sends the item, spec, quantity and cart ids, the
 * address and the total to the server on a background thread. Server replies reach
 * serverDaoRequestListener and are forwarded to mHandler. The handler updates the views on the
 * main thread: it shows an error, fills in the address, or opens the payment screen and closes
 * this one.
 */
package com.android.czclub.view.mall;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.adapter.SubmitOrderGoodsAdapter;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.AddressBean;
import com.android.czclub.bean.ShopCartChildBean;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.BigDecimalUtils;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogProgressHelper;
import com.android.czclub.view.address.AddressManageActivity_;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;
import com.zhl.library.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

/**
 * 文件名称：SubmitOrderActivity
 * 文件说明：确认订单界面
 */
@EActivity(R.layout.activity_submitorder)
public class SubmitOrderActivity extends BaseActivity implements IServerDaoRequestListener {

    /**
     * This must be non-null: the adapter, setGoodsPrice and submitOrder all iterate it, and an
     * intent without this extra leaves it null.
     */
    @Extra("goodsList")
    ArrayList<ShopCartChildBean> goodsList;

    @ViewById
    View left_btn;

    @ViewById
    FrameLayout mainLayout;

    @ViewById
    TextView totalPrice_tv, total_tv, privileges_tv, deliveryCost_tv, goodsPrice_tv, coupon_tv, address_tv, deliveryMethod_tv, packCost_tv, packMehtod_tv;

    @ViewById
    LinearLayout deliveryCost_layout, packCost_layout;

    @ViewById
    NoScrollListView goodsListiew;

    @ViewById
    TextView settle_btn;

    @ViewById
    Toolbar toolbar;

    @ViewById
    TextView title_tv;

    @Bean
    BigDecimalUtils mBigDecimalUtils;

    @Bean
    ServerDao mServerDao;

    @Bean
    DialogProgressHelper mDialogProgressHelper;

    @Bean
    UserInfoEntity userInfo;


    /**
     * Its value 1 is also the request code that the subclass's onActivityResult switches on, so
     * the two must stay equal.
     */
    private final int REQUESTCODE_ADDR = 0x001;
    private int limitcount = 0;
    private int deliveryMethod = 0;
    private int packMehtod = 0;

    /**
     * This stays null until the default-address reply or the picker result sets it, and settle_btn
     * refuses to submit while it is null.
     */
    private AddressBean addressBean = null;

    /**
     * totalPrice is shown on screen, sent as m_shifu and passed to the payment screen, so
     * initTotalPrice must have set it before any submission.
     */
    private double totalPrice, goodsPrice, packCost, deliveryCost;

    private double m_y_money;


    private SubmitOrderGoodsAdapter goodsAdapter;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * replies posted from background threads are handled on the main thread, where views may be
     * touched.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case reads msg.obj as the response map and checks it for null before using it.
            Map<String, Object> mapsub = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                // Both requests use code 2 for failure. It ends both the page progress and the
                // dialog, then toasts the server's ERRORDESTRIPTION.
                case 2:
                    // 获取数据失败
                    endProgress();
                    mDialogProgressHelper.cancelProgress();
                    if (mapsub != null)
                        Utility.ToastShowShort(String.valueOf(mapsub.get("ERRORDESTRIPTION")));
                    break;
                // Code 1 puts the server's error text into the page through showEmpty instead of a
                // toast.
                case 1:
                    mDialogProgressHelper.cancelProgress();
                    if (mapsub != null) {
                        String error = String.valueOf(mapsub.get("ERRORDESTRIPTION"));
                        showEmpty(error);
                    }
                    break;
                // The server's m_orderno and the locally computed totalPrice go to the payment
                // screen. finish() then closes this screen, so going back from payment skips it.
                case 1003:
                    mDialogProgressHelper.cancelProgress();
                    if (mapsub != null) {
                        String m_orderno = DataUtils.getInstance().Obj2String(mapsub.get("m_orderno"));
                        MallPayActivity_.intent(SubmitOrderActivity.this).totalPrice(totalPrice).orderno(m_orderno).start();
                        finish();
                    }
                    break;
                case 1004:
                    mDialogProgressHelper.cancelProgress();
                    endProgress();
                    if (mapsub != null) {
                        // Only the first MYADDRESS entry is used. Its fields are copied into
                        // addressBean, which is created if needed, so a reply that arrives after a
                        // picker choice overwrites that choice.
                        List<Map<String, Object>> myaddress = (List<Map<String, Object>>) mapsub.get("MYADDRESS");
                        Map<String, Object> map = myaddress.get(0);
                        if (addressBean == null)
                            addressBean = new AddressBean();
                        addressBean.name = DataUtils.getInstance().Obj2String(map.get("m_name"));
                        addressBean.phone = DataUtils.getInstance().Obj2String(map.get("m_telphone"));
                        addressBean.detial = DataUtils.getInstance().Obj2String(map.get("m_address"));
                        addressBean.Latitude = DataUtils.getInstance().Obj2String(map.get("m_lat"));
                        addressBean.Longitude = DataUtils.getInstance().Obj2String(map.get("m_lng"));
                        addressBean.id = DataUtils.getInstance().Obj2String(map.get("m_id"));
                        // Each "::" in the address text is shown as a space, e.g. "City::Street 5"
                        // becomes "City Street 5".
                        address_tv.setText(addressBean.detial.replace("::", " "));
                    }
                    break;
            }
        }
    };

    /**
     * The page progress starts here and only the handler's 1004 and 2 cases end it, so the page
     * stays in progress until the address reply. setGoodsPrice must run before initTotalPrice,
     * which copies its result. The address request returns at once, so both price lines are set
     * before any reply arrives.
     */
    @AfterViews
    void afterViews() {
        inflater = getLayoutInflater();
        setProgrssLayout(mainLayout);
        startProgress();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("确认订单");
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        goodsAdapter = new SubmitOrderGoodsAdapter(this, goodsList, R.layout.item_submiteorder_goods);

        goodsListiew.setAdapter(goodsAdapter);
        setGoodsPrice();
        OrderGetdefaultAddess();
        initTotalPrice();
    }

    // 商品总价
    private void setGoodsPrice() {
        // The sum is reset first so that a repeated call does not add to an earlier sum. Example:
        // lines priced 12.5 ×2 and 3.0 ×1 give 25.0 + 3.0 = 28.0.
        goodsPrice = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            goodsPrice += (goodsList.get(i).getGoodsitemEntity().getSelectStandard().getPrice() * goodsList.get(i).getGoodsNum());
        }
        goodsPrice_tv.setText("￥" + mBigDecimalUtils.formatCommaAnd2Point(goodsPrice));
    }

    // 订单总价
    private void initTotalPrice() {
        // The total is just the goods price, with no delivery, pack or discount amount added.
        totalPrice = goodsPrice;
        total_tv.setText("￥" + mBigDecimalUtils.formatCommaAnd2Point(totalPrice));
        totalPrice_tv.setText("￥" + mBigDecimalUtils.formatCommaAnd2Point(totalPrice));
    }

    // 设置地址
    @Click
    void address_layout() {
        // Type(1) is passed to the address screen, and its result comes back to onAddrResult under
        // REQUESTCODE_ADDR.
        AddressManageActivity_.intent(this).Type(1).startForResult(REQUESTCODE_ADDR);
    }

    // 地址回调
    @OnActivityResult(REQUESTCODE_ADDR)
    void onAddrResult(int resultCode, Intent data) {
        // Only RESULT_OK replaces the address; a cancelled pick keeps whatever address was set
        // before.
        if (resultCode == RESULT_OK) {
            addressBean = (AddressBean) data.getSerializableExtra("ADDRESS");
            address_tv.setText(addressBean.detial.replace("::", " "));
        }
    }


    // 返回
    @Click
    void left_btn() {
        finish();
    }

    // 提交
    @Click
    void settle_btn() {
        // An order needs an address, and the default one may still be loading.
        if (addressBean == null) {
            Utility.ToastShowShort("请选择收货地址");
            return;
        }

        // The handler's 2, 1 or 1003 case cancels this dialog when the reply arrives.
        mDialogProgressHelper.showProgress("订单提交中...");
        submitOrder();
    }


    /**
     * This runs on a background thread under an id that onDestroy cancels. Its reply returns to
     * serverDaoRequestListener as ORDERGETDEFAULTADDRESS.
     */
    @Background(id = "OrderGetdefaultAddess")
    void OrderGetdefaultAddess() {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "ORDERGETDEFAULTADDRESS");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);

        // 日志中不输出会话令牌
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("m_session");
        Logger.getLogger("OrderGetdefaultAddess").i(logMap.toString());
        mServerDao.ServerRequestCallback(map, SubmitOrderActivity.this);
    }

    /**
     * Four parallel arrays get one slot per cart line, so index i in each describes the same item.
     * The address is sent as name, phone and detail joined by spaces, and the total is sent as the
     * formatted string.
     */
    @Background(id = "submitOrder")
    void submitOrder() {
        String [] goodsidArray = new String[goodsList.size()];
        String [] guigeidArray = new String[goodsList.size()];
        String [] goodsnumArray = new String[goodsList.size()];
        String [] shopcartidArray = new String[goodsList.size()];

        for (int i = 0; i < goodsList.size(); i++) {
            ShopCartChildBean item = goodsList.get(i);
            goodsidArray[i] = item.getGoodsitemEntity().getGoodsid();
            guigeidArray[i] = item.getGoodsitemEntity().getSelectStandard().getId();
            goodsnumArray[i] = item.getGoodsNum() + "";
            shopcartidArray[i] = item.getCartid();
        }

        Logger.getLogger("goodsidArray").i(Arrays.toString(goodsidArray));
        Logger.getLogger("guigeidArray").i(Arrays.toString(guigeidArray));
        Logger.getLogger("goodsnumArray").i(Arrays.toString(goodsnumArray));
        Logger.getLogger("shopcartidArray").i(Arrays.toString(shopcartidArray));

        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "ORDERSUBMIT");
        map.put("m_uid", userInfo.userid);
        map.put("m_psaddress", addressBean.name + " " + addressBean.phone + " " + addressBean.detial);
        map.put("m_shifu", mBigDecimalUtils.formatCommaAnd2Point(totalPrice));
        map.put("m_goodsid", goodsidArray);
        map.put("m_goodsguigeid", guigeidArray);
        map.put("m_goodsnum", goodsnumArray);
        map.put("m_cardids", shopcartidArray);
        map.put("m_usertel", userInfo.phone);

        Logger.getLogger("submitOrder").i(map.toString());
        mServerDao.ServerRequestCallback(map, this);
    }


    /**
     * ServerDao calls this with the JUDGEMETHOD name of the finished request. Each branch hands
     * the response, its state and mHandler to SCallBackUtil with code 2, which the handler treats
     * as failure, and with 1003 or 1004, the handler's success cases. Replies for any other method
     * are ignored.
     */
    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        if ("ORDERSUBMIT".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 2).addArguments(1003).build(2);
        }else if("ORDERGETDEFAULTADDRESS".equals(methodName)){
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 2).addArguments(1004).build(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These ids must match the @Background ids for the cancel to reach those tasks. The true
        // flag also interrupts tasks that are already running.
        BackgroundExecutor.cancelAll("submitOrder", true);
        BackgroundExecutor.cancelAll("OrderGetdefaultAddess", true);
    }
}
