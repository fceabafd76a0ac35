package com.android.czclub.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Hands a signed order to Alipay's PayTask on a worker thread and posts the outcome to the screen's
 * handler: what 9000 when paid, 8000 otherwise, with the result map as obj.
 */
public class AlipayUtil {
    private final Activity activity;
    private final Handler handler;

    public AlipayUtil(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void pay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Message msg = handler.obtainMessage("9000".equals(result.get("resultStatus")) ? 9000 : 8000, result);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
