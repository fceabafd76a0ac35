/*
 * Checks how ServerDao answers a USER-LOGIN request when the device is offline and when nothing
 * listens at the server URL, and how SCallBackUtil turns an error code and a state into a Handler
 * message. call() sends the request and copies the listener's map and state into the reply fields.
 * The assertions read those fields right after call() returns, so these tests expect the listener
 * to have run by then.
 */
package com.android.czclub.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.android.czclub.HessianAwareTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(HessianAwareTestRunner.class)
public class ServerDaoTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Map<String, Object> reply;
    /**
     * Stays -1 until the listener runs; a reply that never arrives fails the state assertion.
     */
    private int replyState = -1;

    private void call() {
        Map<String, Object> req = new HashMap<>();
        req.put("JUDGEMETHOD", "USER-LOGIN");
        new ServerDao(context).ServerRequestCallback(req, (map, code, state) -> {
            reply = map;
            replyState = state;
        });
    }

    @Test
    public void noNetworkRepliesNotConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device looks offline, which the test expects to produce
        // STATE_NOT_CONNECTED with error code C0002.
        shadowOf(cm).setActiveNetworkInfo(null);
        call();
        assertEquals(IServerDaoRequestListener.STATE_NOT_CONNECTED, replyState);
        assertEquals("C0002", reply.get("ERRORCODE"));
    }

    @Test
    public void refusingServerRepliesFailAfterRetries() throws Exception {
        int port;
        // Binding port 0 takes a free port from the system; closing the socket at once leaves that
        // port with no listener, so a connection to it is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The property names the request URL, pointing it at the closed port.
        System.setProperty("czclub.server.url", "http://127.0.0.1:" + port + "/EshopServer/SoftWareServer");
        try {
            call();
        } finally {
            // Cleared in finally so later tests in the same JVM never see the closed-port URL.
            System.clearProperty("czclub.server.url");
        }
        assertEquals(IServerDaoRequestListener.STATE_FAIL, replyState);
        assertEquals("C0001", reply.get("ERRORCODE"));
    }

    @Test
    public void callBackRoutesErrorCodes() {
        List<Integer> got = new ArrayList<>();
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.what);
            }
        };
        // Traced against the expected list: 0000 with success gives the 10 from addArguments(10),
        // 0001 gives its paired 11, the unlisted 0009 falls through to build's 12, and a failed
        // state gives 12 whatever the code.
        route(h, "0000", IServerDaoRequestListener.STATE_SUCCESS);
        route(h, "0001", IServerDaoRequestListener.STATE_SUCCESS);
        route(h, "0009", IServerDaoRequestListener.STATE_SUCCESS);
        route(h, "0000", IServerDaoRequestListener.STATE_FAIL);
        // The handler only receives the posted messages once the paused main looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(10, 11, 12, 12), got);
    }

    private void route(Handler h, String code, int state) {
        Map<String, Object> map = new HashMap<>();
        map.put("ERRORCODE", code);
        SCallBackUtil.getInstance().builder(map, state, h, 99)
                .addArguments(10).addArguments("0001", 11).build(12);
    }
}
