package com.android.czclub.pay.wxpay;

import android.content.Context;

import com.android.czclub.pay.OrderInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhl.library.util.Utility;

/**
 * Starts a WeChat payment for the order as soon as it is made. The outcome comes back from WeChat as
 * MEventIndex.WXPayEventType on the EventBus.
 */
public class WXpayUtil {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public WXpayUtil(Context context, OrderInfo orderInfo) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
        if (!api.isWXAppInstalled()) {
            Utility.ToastShowShort("请先安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.prepayId = orderInfo.getOrderNo();
        req.packageValue = "Sign=WXPay";
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        api.sendReq(req);
    }
}
