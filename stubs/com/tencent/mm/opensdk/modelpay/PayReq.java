/*
 * Stand-in for the WeChat SDK's PayReq: a payment request to the WeChat app.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String prepayId;
    public String packageValue;
    public String timeStamp;
}
