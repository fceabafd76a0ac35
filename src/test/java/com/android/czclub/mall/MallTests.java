package com.android.czclub.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.czclub.TestServer;
import com.android.czclub.application.App;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao;
import com.zhl.library.handler.Handler_SharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared steps of the mall job tests: the stand-in server, signing in, waiting for replies. */
final class MallTests {
    private MallTests() {
    }

    /** Fresh server data, signed out. */
    static void start() {
        TestServer.start();
        App.isLogin = false;
    }

    /** Signs in user 10001 on the server and stores the reply as the app does. */
    static void logIn() {
        Map<String, Object> reply = call("USER-LOGIN", "m_name", "13800000001", "m_password", "123456");
        assertEquals("0000", reply.get("ERRORCODE"));
        for (Map.Entry<String, Object> e : reply.entrySet()) {
            Handler_SharedPreferences.WriteSharedPreferences("userinfo", e.getKey(), String.valueOf(e.getValue()));
        }
        UserInfoEntity_.getInstance_(RuntimeEnvironment.getApplication()).init();
        App.isLogin = true;
    }

    /** Sends one request to the stand-in server as the signed-in user and returns the reply. */
    static Map<String, Object> call(String method, Object... keysAndValues) {
        Map<String, Object> req = new HashMap<>();
        req.put("JUDGEMETHOD", method);
        UserInfoEntity_ user = UserInfoEntity_.getInstance_(RuntimeEnvironment.getApplication());
        req.put("m_uid", user.userid);
        req.put("m_session", user.session);
        for (int i = 0; i < keysAndValues.length; i += 2) req.put((String) keysAndValues[i], keysAndValues[i + 1]);
        final Map<String, Object>[] reply = new Map[1];
        new ServerDao(RuntimeEnvironment.getApplication()).ServerRequestCallback(req, (map, method2, state) -> reply[0] = map);
        return reply[0];
    }

    /** Runs the main looper until the condition holds (replies come from background threads). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Hosts a tab fragment the way the main screen does. */
    static <F extends Fragment> F host(F fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static android.widget.PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static View find(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
