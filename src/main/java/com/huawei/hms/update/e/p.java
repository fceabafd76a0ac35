/*
 * Routes messages whose what code is 101, 102 or 103 to a matching static accessor on o, passing
 * the controller held at construction and the message's Bundle; other codes are ignored.
 */
package com.huawei.hms.update.e;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class p extends Handler {
    final o a;

    p(o tmpController) {
        a = tmpController;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a Bundle or null, or this cast fails before any dispatch.
        Bundle obj = (Bundle) msg.obj;
        switch (msg.what) {
            case 102:
                o.access$6400(a, obj);
                break;
            case 103:
                o.access$6500(a, obj);
                break;
            case 101:
                o.access$6100(a, obj);
                break;
            default:
                break;
        }
    }
}
