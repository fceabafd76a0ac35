/*
 * Order payment screen with three paths chosen by the radio buttons. For Alipay the server signs
 * the order and the signed string goes to AlipayUtil. WeChat goes through WXpayUtil, and its
 * outcome arrives as a WXPayEventType on EventBus. The default path opens the password screen for
 * a result. One Handler takes server replies and Alipay outcomes, and every successful path ends
 * in paid(). afterViews must run before any payment so the Alipay helper and the EventBus
 * registration exist.
 */
package com.android.czclub.view.mall;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.entities.MEventIndex;
import com.android.czclub.pay.OrderInfo;
import com.android.czclub.pay.alipay.AlipayUtil;
import com.android.czclub.pay.alipay.util.OrderInfoUtil2_0;
import com.android.czclub.pay.wxpay.WXpayUtil;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.BigDecimalUtils;
import com.android.czclub.utils.DialogProgressHelper;
import com.zhl.library.util.Utility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an order: shows its number and amount, and pays from the wallet with the pay password
 * (ConfirmPayPasswordActivity), with Alipay (after ALIPAY-SIGN) or with WeChat, the same way the
 * card fee is paid. Once paid it finishes with RESULT_OK.
 */
public class MallPayActivity extends BaseActivity implements IServerDaoRequestListener {
    /**
     * Amount, order number and pay type, filled from the intent before afterViews runs.
     */
    double totalPrice;
    String orderno;
    String payType;

    Toolbar toolbar;
    TextView title_tv;
    TextView orderno_tv;
    TextView totalPrice_tv;
    RadioButton alipay_rb, wxpay_rb;

    BigDecimalUtils mBigDecimalUtils;
    ServerDao mServerDao;
    DialogProgressHelper dialogProgressHelper;

    private AlipayUtil mAlipayUtil;
    /**
     * Unsigned order string kept between pay_btn and the sign reply, because the signature comes
     * back later and is appended to it.
     */
    private String orderParam;

    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("支付订单");
        orderno_tv.setText(orderno);
        // The label uses the formatted amount, while the order description below uses the raw
        // double, so 12.5 becomes "支付12.5元".
        totalPrice_tv.setText("￥" + mBigDecimalUtils.formatCommaAnd2Point(totalPrice));
        mAlipayUtil = new AlipayUtil(this, mHandler);
        // Needed to receive the WeChat result event; undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    void pay_btn() {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderNo(orderno);
        orderInfo.setProductname(getString(R.string.app_name));
        orderInfo.setDesccontext("支付" + totalPrice + "元");
        orderInfo.setTotalamount(totalPrice);
        if (alipay_rb.isChecked()) {
            Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap("YOUR_ALIPAY_APP_ID", orderInfo, false);
            orderParam = OrderInfoUtil2_0.buildOrderParam(params);
            // The progress dialog stays up across the sign request and the Alipay call; the
            // failure, 9000 and 8000 messages close it, and 1002 does not.
            dialogProgressHelper.showProgress("正在调取支付宝...");
            getSign(OrderInfoUtil2_0.getAuthInfo(params));
        } else if (wxpay_rb.isChecked()) {
            new WXpayUtil(this, orderInfo);
        } else {
            // Wallet payment: the amount goes as a String, and the result comes back through
            // onPayResult.
            ConfirmPayPasswordActivity_.intent(this).orderno(orderno).totalPrice(String.valueOf(totalPrice))
                    .payType(payType).startForResult(ConfirmPayPasswordActivity.PAYREQUEST);
        }
    }

    void getSign(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "ALIPAY-SIGN");
        map.put("m_content", content);
        mServerDao.ServerRequestCallback(map, this);
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        // Sends the reply into mHandler; the handler treats what 1 as a failure carrying
        // ERRORDESTRIPTION and 1002 as the sign reply.
        SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1).addArguments(1002).build(1);
    }

    /**
     * Used both by the server callback and by AlipayUtil; as a field initializer it exists before
     * afterViews passes it to the helper.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> map = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case 1:
                    dialogProgressHelper.cancelProgress();
                    Utility.ToastShowShort(String.valueOf(map.get("ERRORDESTRIPTION")));
                    break;
                case 1002:
                    // Appends the server's signature to the stored order string and starts Alipay
                    // with the result.
                    mAlipayUtil.pay(orderParam + "&" + OrderInfoUtil2_0.getSign(String.valueOf(map.get("m_sign"))));
                    break;
                case 9000:
                    dialogProgressHelper.cancelProgress();
                    Utility.ToastShowShort("支付成功！");
                    paid();
                    break;
                case 8000:
                    dialogProgressHelper.cancelProgress();
                    Utility.ToastShowShort("支付失败！");
                    break;
            }
        }
    };

    /**
     * A failed WeChat event does nothing, so the screen stays open for another try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MEventIndex.WXPayEventType e) {
        if (e.isSuccess()) {
            paid();
        }
    }

    void onPayResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            paid();
        }
    }

    /**
     * Single exit for every successful path: the caller sees RESULT_OK.
     */
    private void paid() {
        setResult(RESULT_OK);
        finish();
    }

    void left_btn() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in afterViews so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
