/*
 * Shows a payment screen for a fee and starts an Alipay or a WeChat Pay payment for it. afterViews
 * fills the labels and builds two order numbers from operationType: 0 is a card fee keyed by user
 * id, and 1 is a channel fee keyed by bid. The two checkbox rows set type, which picks both the
 * order number shown and the payment path. For Alipay, aliPay saves the order string and sends its
 * auth string to the server for signing; the reply reaches mHandler as code 1002, which appends
 * the signature and calls mAlipayUtil.pay. For WeChat Pay, the result comes back as an EventBus
 * event in onEvent.
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.entities.MEventIndex;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.pay.OrderInfo;
import com.android.czclub.pay.alipay.AlipayUtil;
import com.android.czclub.pay.alipay.util.OrderInfoUtil2_0;
import com.android.czclub.pay.wxpay.WXpayUtil;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.DialogProgressHelper;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：支付
 */

public class CardFeePayActivity extends BaseActivity implements IServerDaoRequestListener {
    TextView title_tv;
    View left_btn;
    TextView total_tv;

    TextView seller_tv;
    TextView order_tv;

    TextView content_tv;

    Toolbar toolbar;
    View pay_btn;
    CheckBox alipay_checkbox;
    CheckBox weChat_checkbox;
    DialogProgressHelper dialogProgressHelper;
    ServerDao mServerDao;
    UserInfoEntity userInfo;
    /**
     * Amount text from the launching intent; pay_btn parses it with Double.parseDouble each time,
     * so a null or non-numeric value throws there.
     */
    String price;
    /**
     * 0 selects the card fee and 1 the channel fee; any other value leaves orderno and orderno_wx
     * null.
     */
    int operationType = 0;
    /**
     * Read only when operationType is 1, for the Alipay order number and the WeChat attach value.
     */
    String bid;

    private AlipayUtil mAlipayUtil;
    /**
     * orderno is sent to Alipay and orderno_wx to WeChat Pay; both are set once in afterViews.
     */
    private String orderno,orderno_wx;

    /**
     * "1" selects WeChat Pay; any other value, including this default "0", selects Alipay.
     */
    private String type = "0";

    /**
     * Carries the signing request made in getSign.
     */
    ServerDao serverDao;

    /**
     * Runs after the views are bound. It registers with EventBus first so onEvent can receive the
     * WeChat result, and it needs userInfo, plus bid for operationType 1, to be set beforehand.
     */
    void afterViews() {
        EventBus.getDefault().register(this);
        seller = getString(R.string.app_name);
        inflater = getLayoutInflater();
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        title_tv.setText("支付");
        left_btn.setVisibility(View.VISIBLE);
        total_tv.setText("￥" + price);
        // AlipayUtil is given mHandler, so anything it posts lands in the same switch as the sign
        // replies.
        mAlipayUtil = new AlipayUtil(this, mHandler);
        seller_tv.setText(seller);
        if (operationType == 0) {
            content_tv.setText("卡片缴费");
            // Example: userid 42 gives "10HHLWC_42_1"; a phone number ending the WeChat number
            // with "_C" marks the card fee.
            orderno = "10HHLWC_"+userInfo.userid+"_1";
            orderno_wx = "10HHLW_"+userInfo.phone+"_C";

        }
        else if (operationType == 1) {
            content_tv.setText("渠道对接费用(年)");
            orderno = "10HHLWS_"+bid+"_2";
            orderno_wx = "10HHLW_"+userInfo.phone+"_S";
        }
        // Alipay is the default type, so its order number is shown first.
        order_tv.setText(orderno);
    }

    void left_btn() {
        finish();
    }

    /**
     * Switches to Alipay and shows its order number; the two checkboxes are kept as a mutually
     * exclusive pair.
     */
    void alipay_layout() {
        type = "0";
        alipay_checkbox.setChecked(true);
        weChat_checkbox.setChecked(false);
        order_tv.setText(orderno);

    }

    void weChat_layout() {
        type = "1";
        alipay_checkbox.setChecked(false);
        weChat_checkbox.setChecked(true);
        order_tv.setText(orderno_wx);

    }

    /**
     * Dispatches on type; for example, price "99.9" becomes 99.9 before either path is taken.
     */
    void pay_btn() {
        if("1".equals(type)){
            wxPay(Double.parseDouble(price));
        }else{
            aliPay(Double.parseDouble(price));
        }
    }

    private String orderParam;

    /**
     * Builds the Alipay order, keeps its request string in orderParam, and sends only the auth
     * string to be signed; the payment itself starts later from the 1002 handler case.
     */
    private void aliPay(double money) {
        OrderInfo mOrderInfo = new OrderInfo();
        mOrderInfo.setOrderNo( orderno );
        mOrderInfo.setProductname(getString(R.string.app_name));
        mOrderInfo.setDesccontext("支付" + money + "元");
        // Locale.US keeps a dot as the decimal separator, so parseDouble can read the text back on
        // comma locales; e.g. 10.126 formats as "10.13" and 10.0 as "10".
        DecimalFormat fnum = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        double usdata = Double.parseDouble(fnum.format(money));
        mOrderInfo.setTotalamount(usdata);
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap("YOUR_ALIPAY_APP_ID", mOrderInfo, false);
        // Kept in a field because the signature arrives later, in the 1002 case, and is appended
        // to this string.
        orderParam = OrderInfoUtil2_0.buildOrderParam(params);
        Logger.getLogger("orderParam").i(params);
        dialogProgressHelper.showProgress("正在调取支付宝...");
        // The progress dialog stays up until a handler case dismisses or cancels it.
        getSign(OrderInfoUtil2_0.getAuthInfo(params));
    }

    /**
     * Sends the unrounded amount. The attach value carries the user id or bid with a "_1" or "_2"
     * suffix matching operationType, and the outcome is handled in onEvent.
     */
    private void wxPay(double money) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderNo(orderno_wx);
        orderInfo.setProductname(getString(R.string.app_name));
        orderInfo.setDesccontext("支付" + money + "元");
        orderInfo.setTotalamount(money);
        if (operationType == 0){
            orderInfo.setAttach(userInfo.userid+"_1");
        }else if (operationType == 1) {
            orderInfo.setAttach(bid+"_2");
        }
        new WXpayUtil(CardFeePayActivity.this,orderInfo);
    }

    private String seller;

    /**
     * Package-private so a subclass can override it to run off the main thread. The server reply
     * comes back through serverDaoRequestListener with the method name ALIPAY-SIGN.
     */
    void getSign(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "ALIPAY-SIGN");
        map.put("m_content", content);
        Logger.getLogger("getSign").i(map.toString());
        serverDao.ServerRequestCallback(map, this);
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cases 1 and 1001 read ERRORDESTRIPTION from this map. Case 1002 does nothing when
            // the map is null.
            Map<String, String> map = (Map<String, String>) msg.obj;
            switch (msg.what) {
                case 1://请求出错
                    dialogProgressHelper.dismissProgress();
                    Utility.ToastShowShort(map.get("ERRORDESTRIPTION"));
                    break;
                case 9000:
                    // Only the card fee updates the user's check state; the channel fee changes no
                    // user data.
                    if (operationType == 0)
                        userInfo.setCheck("O");
                    dialogProgressHelper.cancelProgress();
                    Utility.ToastShowShort("支付成功！");
                    setResult(Activity.RESULT_OK );
                    finish();
                    break;
                case 8000:
                    dialogProgressHelper.cancelProgress();
                    Utility.ToastShowShort("支付失败！");
                    break;
                case 1001:
                    dialogProgressHelper.dismissProgress();
                    Utility.ToastShowShort(map.get("ERRORDESTRIPTION"));
                    finish();
                    break;
                case 1002://签名返回后调起支付宝
                    if (map != null) {
                        String sign = map.get("m_sign");
                        // Joins the saved order string and the signature part from getSign with
                        // "&" to form the full request passed to Alipay.
                        String orderInfo = orderParam + "&" + OrderInfoUtil2_0.getSign(sign);
                        Logger.getLogger("orderParam").i(orderParam);
                        Logger.getLogger("sign").i(sign);
                        Logger.getLogger("orderInfo").i(orderInfo);
                        mAlipayUtil.pay(orderInfo);
                    }
                    break;
            }
        }
    };

    /**
     * 微信支付结果事件，在主线程中处理
     * @param e
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MEventIndex.WXPayEventType  e){

        // A failed WeChat result is ignored, which leaves the screen open for another attempt.
        if (e.isSuccess()) {//支付成功
            if (operationType == 0)
                userInfo.setCheck("O");
            setResult(Activity.RESULT_OK );
            finish();
        }
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int RequestID) {
        // Only sign replies are forwarded; the numbers 1 and 1002 given here match the handler's
        // error case and its sign-reply case.
        if ("ALIPAY-SIGN".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, RequestID, mHandler, 1).addArguments(1002).build(1);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in afterViews. It cancels the tasks with ids "recharge" and
        // "getSign" so that a pending sign request is interrupted along with the screen.
        EventBus.getDefault().unregister(this);
        BackgroundExecutor.cancelAll("recharge", true);
        BackgroundExecutor.cancelAll("getSign", true);
    }


}
