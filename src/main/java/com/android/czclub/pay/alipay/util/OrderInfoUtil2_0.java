package com.android.czclub.pay.alipay.util;

import com.android.czclub.pay.OrderInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the Alipay app-pay order: its parameters, the text the server signs (ALIPAY-SIGN) and the
 * URL-encoded order string the sign is appended to.
 */
public class OrderInfoUtil2_0 {

    public static Map<String, String> buildOrderParamMap(String appId, OrderInfo orderInfo, boolean rsa2) {
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", appId);
        params.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\","
                + "\"total_amount\":\"" + orderInfo.getTotalamount() + "\",\"subject\":\"" + orderInfo.getProductname()
                + "\",\"body\":\"" + orderInfo.getDesccontext() + "\",\"out_trade_no\":\"" + orderInfo.getOrderNo() + "\"}");
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    /** key=encoded value pairs joined with "&", in key order. */
    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    /** The text to sign: key=value pairs joined with "&", in key order, not encoded. */
    public static String getAuthInfo(Map<String, String> map) {
        return join(map, false);
    }

    /** The "sign=..." part that follows the order string. */
    public static String getSign(String sign) {
        return "sign=" + encode(sign);
    }

    private static String join(Map<String, String> map, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(encode ? encode(e.getValue()) : e.getValue());
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
