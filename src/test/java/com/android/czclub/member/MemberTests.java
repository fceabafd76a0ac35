package com.android.czclub.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.czclub.TestServer;
import com.android.czclub.application.App;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao;
import com.android.czclub.stubapi.ToolsApi;
import com.zhl.library.handler.Handler_SharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared steps of the member job tests: the stand-in servers, signing in, waiting for replies. */
final class MemberTests {
    private static String toolsUrl;

    private MemberTests() {
    }

    /** Fresh server data, the tools API stand-in, signed out. */
    static void start() {
        TestServer.start();
        try {
            if (toolsUrl == null) toolsUrl = ToolsApi.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("czclub.http.host", toolsUrl);
        App.isLogin = false;
    }

    /** Sends one request to the server as the app does and returns the reply. */
    static Map<String, Object> call(Object... kv) {
        Map<String, Object> req = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) req.put((String) kv[i], kv[i + 1]);
        final Map<String, Object>[] reply = new Map[1];
        new ServerDao(RuntimeEnvironment.getApplication()).ServerRequestCallback(req, (map, method, state) -> reply[0] = map);
        return reply[0];
    }

    /** Signs in a seeded user (password 123456) and stores the reply as the app does. */
    static void logIn(String phone) {
        Map<String, Object> reply = call("JUDGEMETHOD", "USER-LOGIN", "m_name", phone, "m_password", "123456");
        assertEquals("0000", reply.get("ERRORCODE"));
        for (Map.Entry<String, Object> e : reply.entrySet()) {
            Handler_SharedPreferences.WriteSharedPreferences("userinfo", e.getKey(), String.valueOf(e.getValue()));
        }
        UserInfoEntity_.getInstance_(RuntimeEnvironment.getApplication()).init();
        App.isLogin = true;
    }

    /** The signed-in user's balance on the server. */
    static String balance() {
        UserInfoEntity_ u = UserInfoEntity_.getInstance_(RuntimeEnvironment.getApplication());
        return String.valueOf(call("JUDGEMETHOD", "MEMBERMANAGE", "m_uid", u.userid, "m_session", u.session).get("m_money1"));
    }

    /** Runs the main looper until the condition holds (replies come from background threads). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    static void waitForText(Activity a, int id, String text) {
        waitFor(() -> a.findViewById(id) != null && text.equals(text(a, id)));
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(Activity a, int id) {
        TextView view = a.findViewById(id);
        return view == null ? null : String.valueOf(view.getText());
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static <T extends Activity> T launch(Class<T> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra((String) extras[i], (String) extras[i + 1]);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
