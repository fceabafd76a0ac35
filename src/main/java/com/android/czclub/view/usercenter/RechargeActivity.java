/*
 * Recharge screen where the user enters an amount and pays with Alipay (type "0", the default) or
 * WeChat (type "1"). The Alipay path builds an order, keeps the unsigned parameter string and asks
 * the server for a signature on a background task. The server reply is routed through
 * SCallBackUtil into mHandler. There, code 1002 appends the signature and starts the payment,
 * while 9000 and 8000 report success and failure. The WeChat path hands the order to WXpayUtil,
 * and this screen closes only when onEvent receives a successful WXPayEventType. Both success
 * paths set RESULT_OK and finish.
 */
package com.android.czclub.view.usercenter;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogProgressHelper;
import com.android.czclub.utils.GlideUtils;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.TimeManager;
import com.zhl.library.util.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_recharge)
public class RechargeActivity extends BaseActivity implements IServerDaoRequestListener {
    /**
     * "1" selects WeChat; any other value, including the initial "0", makes recharge_tv take the
     * Alipay path.
     */
    private String type = "0";
    @ViewById
    TextView wechat_tv;
    @ViewById
    TextView alipay_tv;
    @ViewById
    EditText money_edt;
    @ViewById
    TextView title_tv;
    @ViewById
    ImageView headimg;
    @Bean
    ServerDao serverDao;
    @Bean
    DialogProgressHelper dialog;
    @Bean
    UserInfoEntity userInfo;
    /**
     * Unsigned Alipay parameters kept between aliPay and the 1002 sign reply; a second tap before
     * the reply overwrites them.
     */
    private String orderParam;
    private AlipayUtil mAlipayUtil;

    @AfterViews
    void init() {
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        // The avatar is loaded only when headpic is non-empty; otherwise headimg keeps its layout
        // image.
        if (!Utility.isEmptyOrNull(userInfo.headpic)) {
            GlideUtils.with(this).loadIntoWithCircleRefresh(this, userInfo.appHeadpic, headimg, userInfo.imagetime,
                    R.mipmap.me_user2, R.mipmap.me_user2);
        }
        // Paired with the unregister in onDestroy; without it the WeChat success event would never
        // reach onEvent.
        EventBus.getDefault().register(this);
        // mHandler is given to AlipayUtil as well as used for server replies, so both kinds of
        // result meet in handleMessage.
        mAlipayUtil = new AlipayUtil(this, mHandler);
    }

    @Click
    void left_btn() {
        finish();
    }

    @Click
    void alipay_tv() {
        type = "0";
        alipay_tv.setBackgroundResource(R.drawable.bg_red_r5);
        wechat_tv.setBackgroundResource(R.drawable.bg_gray_r5);
    }

    @Click
    void wechat_tv() {
        type = "1";
        wechat_tv.setBackgroundResource(R.drawable.bg_red_r5);
        alipay_tv.setBackgroundResource(R.drawable.bg_gray_r5);
    }

    @Click
    void recharge_tv() {
        String s = money_edt.getText().toString();
        if (Utility.isEmptyOrNull(s)) {
            Utility.ToastShowShort("请输入充值金额");
            return;
        }
        // Amounts at or below zero are rejected here; the string is then parsed again with
        // Double.parseDouble for the chosen payment path.
        double money = DataUtils.getInstance().Obj2Double(s);
        if (money <= 0) {
            Utility.ToastShowShort("请输入有效金额");
            return;
        }
        if ("1".equals(type)) {
            wxPay(Double.parseDouble(s));
        } else {
            aliPay(Double.parseDouble(s));
        }
    }

    private void aliPay(double money) {
        OrderInfo orderInfo = new OrderInfo();
        // The order number joins a millisecond timestamp, the user id and the suffix "_0"; for
        // user id 42 it ends in "_42_0".
        orderInfo.setOrderNo(TimeManager.getCurrentTime("yyyyMMddHHmmssSSS") + "_" + userInfo.userid + "_0");
        orderInfo.setProductname(getString(R.string.app_name));
        orderInfo.setDesccontext("支付" + money + "元");
        // Rounds to at most two decimals using US symbols, so the result always has a '.'
        // separator that parseDouble accepts; for example 10.126 becomes 10.13.
        orderInfo.setTotalamount(Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(money)));

        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap("YOUR_ALIPAY_APP_ID", orderInfo, false);

        // Saved for the 1002 case, which appends the signature to this exact string.
        orderParam = OrderInfoUtil2_0.buildOrderParam(params);
        Logger.getLogger("orderParam").i(params);

        // The progress dialog stays up until mHandler dismisses or cancels it on a reply or result
        // code.
        dialog.showProgress("正在调取支付宝...");
        // 对一笔交易进行sign=
        getSign(OrderInfoUtil2_0.getAuthInfo(params));
    }

    private void wxPay(double money) {
        OrderInfo orderInfo = new OrderInfo();
        // Unlike the Alipay order, the number uses the phone; the user id with "_0" travels in
        // attach instead.
        orderInfo.setOrderNo(TimeManager.getCurrentTime("yyyyMMddHHmmssSSS") + "_" + userInfo.phone);
        orderInfo.setProductname(getString(R.string.app_name));
        orderInfo.setDesccontext("支付" + money + "元");
        orderInfo.setTotalamount(money);
        orderInfo.setAttach(userInfo.userid + "_0");
        // The instance is not kept; any outcome reaching this screen does so only through the
        // EventBus subscriber.
        new WXpayUtil(this, orderInfo);
    }

    /**
     * The task id "getSign" is what onDestroy uses to cancel a pending request.
     */
    @Background(id = "getSign")
    void getSign(String orderInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "ALIPAY-SIGN");
        map.put("m_content", orderInfo);
        Logger.getLogger("getSign").i(map.toString());
        // Passing this makes serverDaoRequestListener receive the reply, tagged with the method
        // name "ALIPAY-SIGN".
        serverDao.ServerRequestCallback(map, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MEventIndex.WXPayEventType event) {
        // Failed or cancelled events are ignored, so the screen stays open for another try.
        if (event.isSuccess()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        if ("ALIPAY-SIGN".equals(methodName)) {
            // Only sign replies are handled; SCallBackUtil is given mHandler and the codes 1 and
            // 1002, which handleMessage treats as error and signature arrival.
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1).addArguments(1002).build(1);
        }
    }

    /**
     * Created with the no-argument constructor on the activity's thread, so every case below runs
     * on the main thread and may touch views and dialogs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is read only in cases 1, 1001 and 1002; the payment result codes do not use
            // it.
            Map<String, Object> mapsub = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case 1:
                    dialog.dismissProgress();
                    Utility.ToastShowShort((String) mapsub.get("ERRORDESTRIPTION"));
                    break;
                case 1001:
                    dialog.dismissProgress();
                    Utility.ToastShowShort((String) mapsub.get("ERRORDESTRIPTION"));
                    // Unlike case 1, this error also closes the screen.
                    finish();
                    break;
                case 1002:                                                  //获取签名回调
                    if (mapsub != null) {
                        String sign = (String) mapsub.get("m_sign");
                        // Final order string is the saved unsigned parameters, "&", and the
                        // signature formatted by OrderInfoUtil2_0.getSign.
                        String orderInfo = orderParam + "&" + OrderInfoUtil2_0.getSign(sign);
                        Logger.getLogger("orderParam").i(orderParam);
                        Logger.getLogger("sign").i(sign);
                        Logger.getLogger("orderInfo").i(orderInfo);
                        mAlipayUtil.pay(orderInfo);
                    }
                    break;
                case 9000:            // 支付成功
                    dialog.cancelProgress();
                    Utility.ToastShowShort("支付成功！");
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 8000:
                    dialog.cancelProgress();
                    Utility.ToastShowShort("支付失败！");
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Interrupts any still-running tasks with these ids so a sign request cannot post into a
        // finished activity.
        BackgroundExecutor.cancelAll("recharge", true);
        BackgroundExecutor.cancelAll("getSign", true);
    }

}
