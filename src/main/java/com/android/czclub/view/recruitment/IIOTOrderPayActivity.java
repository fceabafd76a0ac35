/*
 * Pays the amount passed in the money extra by one of three methods, chosen by tapping a layout
 * that sets paytype. Balance payment opens a password confirmation screen, then sends ZNWL-SHOPPAY
 * on a background thread. Alipay builds order parameters, asks the server to sign them, and hands
 * the signed string to AlipayUtil. WeChat hands an order to WXpayUtil, and its result comes back
 * as an EventBus event. Server replies and Alipay results meet in mHandler, and each success path
 * sets RESULT_OK and finishes, which IIOTActivity picks up through request code 101.
 */
package com.android.czclub.view.recruitment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.android.czclub.view.accounts.ConfirmPasswordActivity_;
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
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_iiot_order_pay)
public class IIOTOrderPayActivity extends BaseActivity implements IServerDaoRequestListener {

    /**
     * Shown as-is on the submit button and parsed with Double.parseDouble for Alipay and WeChat,
     * so it must be a numeric string for those two paths.
     */
    @Extra
    String money;


    @ViewById
    View left_btn, rightimg_btn;
    @ViewById
    ImageView rightimg;
    @ViewById
    TextView title_tv, right_tv;
    @ViewById
    View right_btn;
    @ViewById
    Toolbar toolbar;
    @ViewById
    Button submit_btn;
    @ViewById
    ImageView imageView1,imageView2,imageView3;
    @Bean
    UserInfoEntity userInfo;
    @Bean
    ServerDao serverDao;
    @Bean
    DialogProgressHelper dialogProgressHelper;

    /**
     * Starts at 0, so pressing submit before tapping any payment layout takes the balance path.
     */
    private int paytype = 0;//0余额支付，1支付宝支付，2微信支付

    @AfterViews
    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("支付订单");
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this))
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        // AlipayUtil is given the same handler, so its results reach the 9000 and 8000 cases next
        // to the server replies.
        mAlipayUtil = new AlipayUtil(this, mHandler);
        // Registered once per creation here and unregistered in onDestroy, so onEvent only
        // receives WeChat results while this screen exists.
        EventBus.getDefault().register(this);
        submit_btn.setText("确认支付￥" + money + "元");
    }

    @Click
    void left_btn() {
        finish();
    }

    /**
     * Each of the three payment layouts sets paytype and shows only its own check image, keeping
     * the selection and the mark in step.
     */
    @Click
    void hlw_layout() {
        paytype = 0;
        imageView1.setVisibility(View.VISIBLE);
        imageView2.setVisibility(View.GONE);
        imageView3.setVisibility(View.GONE);

    }

    @Click
    void alipay_layout() {
        paytype = 1;
        imageView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.VISIBLE);
        imageView3.setVisibility(View.GONE);
    }
    @Click
    void wechat_layout() {
        paytype = 2;
        imageView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);
        imageView3.setVisibility(View.VISIBLE);
    }
    @Click
    void submit_btn() {
        // Only balance payment shows progress before leaving this screen. The password screen's
        // result comes back to onResult through request code 100.
        if(paytype==0)
        {
            dialogProgressHelper.showProgress("支付中...");
            ConfirmPasswordActivity_.intent(this).operaType(2).startForResult(100);
        }else if(paytype==1)
        {
            aliPay(Double.parseDouble(money));
        }else if(paytype==2){
            wxPay(Double.parseDouble(money));
        }
    }

    //返回结果
    @OnActivityResult(100)
    void onResult(int resultCode) {
        // The progress from submit_btn is closed on every result. It is shown again only for
        // RESULT_OK, which then sends the balance payment request.
        dialogProgressHelper.cancelProgress();
        if (resultCode == RESULT_OK)
        {
            dialogProgressHelper.showProgress("支付中...");
            getInfo();
        }
    }

    /**
     * 接收EventBus的订阅函数，微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MEventIndex.WXPayEventType e) {
        // Only a successful WeChat payment closes the screen. A failed one leaves it open so the
        // user can try again.
        if (e.isSuccess()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> mapServer = (Map<String, Object>) msg.obj;
            // The progress dialog is closed first for every message, so each reply or Alipay
            // result ends the waiting state.
            dialogProgressHelper.cancelProgress();
            switch (msg.what) {
                case 1:
                    String errorDesc = (String) mapServer.get("ERRORDESTRIPTION");
                    showMessage(errorDesc);
                    break;
                // Reply to the ALIPAY-SIGN request. It needs orderParam, which aliPay set before
                // asking for the signature.
                case 1002:
                    if (mapServer != null) {
                        String sign = (String) mapServer.get("m_sign");
                        // The final order string is the unsigned parameters, then "&", then the
                        // signature part that getSign builds from the server's m_sign.
                        final String orderInfo = orderParam + "&" + OrderInfoUtil2_0.getSign(sign);
                        Logger.getLogger("orderParam").i(orderParam);
                        Logger.getLogger("sign").i(sign);
                        Logger.getLogger("orderInfo").i(orderInfo);
                        mAlipayUtil.pay(orderInfo);
                    }
                    break;
                // Reply to a ZNWL-SHOPPAY request, reached only after the password step returned
                // RESULT_OK.
                case 1001:
                    setResult(RESULT_OK);
                    finish();
                    break;
                // These codes are not produced by this class's server callbacks. They come from
                // the handler shared with AlipayUtil.
                case 9000:
                   dialogProgressHelper.cancelProgress();
                    Utility.ToastShowShort("支付成功！");
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 8000:
                    dialogProgressHelper.cancelProgress();
                    Utility.ToastShowShort("支付失败！");
                    break;

            }
        }
    };
    private AlipayUtil mAlipayUtil;

    private void aliPay(double money) {
        //创建订单信息
        OrderInfo info = new OrderInfo();
        // The order number is the time to the millisecond, then the user id, then "_3". For user
        // id 42 it reads as seventeen digits of time followed by "_42_3".
        info.setOrderNo(TimeManager.getCurrentTime("yyyyMMddHHmmssSSS") + "_" + userInfo.userid+"_3");
        info.setProductname(getString(R.string.app_name));
        info.setDesccontext("支付" + money + "元");
        // Rounds to at most two decimals and parses the result back. For example, 10.456 becomes
        // "10.46" and 10.5 stays "10.5". Locale.US keeps '.' as the separator, which
        // Double.parseDouble needs.
        info.setTotalamount(Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(money)));
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap("YOUR_ALIPAY_APP_ID", info, false);
        // Stored in a field because the signed string is put together later in mHandler, after the
        // background sign request replies.
        orderParam = OrderInfoUtil2_0.buildOrderParam(params);
        Logger.getLogger("orderParam").i(params);
        dialogProgressHelper.showProgress("正在调取支付宝...");
        // This content is what the server signs, while orderParam is what the signature is
        // appended to.
        String content = OrderInfoUtil2_0.getAuthInfo(params);
        getSign(content);
    }

    private void wxPay(double money) {
        OrderInfo info = new OrderInfo();
        // WeChat orders use the phone number in the order number and carry the user id with "_3"
        // in attach. The amount is passed without the rounding used for Alipay.
        info.setOrderNo(TimeManager.getCurrentTime("yyyyMMddHHmmssSSS") + "_" + userInfo.phone);
        info.setProductname(getString(R.string.app_name));
        info.setDesccontext("支付" + money + "元");
        info.setTotalamount(money);
        info.setAttach(userInfo.userid+"_3");
        new WXpayUtil(this, info);
    }

    //获取支付宝 签名
    @Background(id = "getSign")
    void getSign(String content) {
        // Runs on a background thread under the id getSign. The reply comes back through
        // serverDaoRequestListener as code 1002.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "ALIPAY-SIGN");
        map.put("m_content", content);
        Logger.getLogger("getSign").i(map.toString());
        serverDao.ServerRequestCallback(map, this);
    }

    //余额支付请求
    @Background(id = "getInfo")
    void getInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        // Runs on a background thread under the id getInfo. Only the user id and session are sent,
        // with no amount.
        map.put("JUDGEMETHOD", "ZNWL-SHOPPAY");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        serverDao.ServerRequestCallback(map, this);
    }

    /**
     * Shared between aliPay, which writes it, and mHandler case 1002, which reads it.
     */
    private String orderParam;


    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodobj, int threadNo) {
        // The method name tells the two replies apart and maps them to the handler codes 1001 and
        // 1002. Case 1 receives the error reply.
        if ("ZNWL-SHOPPAY".equals(methodobj)) {
            SCallBackUtil.getInstance().builder(mapsub, threadNo, mHandler, 1).addArguments(1001).build(1);
        } else if ("ALIPAY-SIGN".equals(methodobj)) {
            SCallBackUtil.getInstance().builder(mapsub, threadNo, mHandler, 1).addArguments(1002).build(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both background requests are cancelled by their ids, so neither sends a reply once the
        // screen is destroyed.
        BackgroundExecutor.cancelAll("getInfo", true);
        BackgroundExecutor.cancelAll("getSign", true);
        EventBus.getDefault().unregister(this);
    }
}
