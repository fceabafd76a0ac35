package com.android.czclub.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.R;
import com.android.czclub.TestServer;
import com.android.czclub.application.App;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.rong.RongCloudEvent;
import com.android.czclub.server.ServerDao;
import com.zhl.library.handler.Handler_SharedPreferences;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared steps of the social job tests: the stand-in server, signing in, waiting for replies. */
final class SocialTests {
    private SocialTests() {
    }

    /** Fresh server data; signs in the user of this phone and connects him to the IM service. */
    static void logIn(String phone) {
        TestServer.start();
        freshImListeners();
        Map<String, Object> reply = call("USER-LOGIN", "m_name", phone, "m_password", "123456");
        assertEquals("0000", reply.get("ERRORCODE"));
        for (Map.Entry<String, Object> e : reply.entrySet()) {
            Handler_SharedPreferences.WriteSharedPreferences("userinfo", e.getKey(), String.valueOf(e.getValue()));
        }
        UserInfoEntity_.getInstance_(RuntimeEnvironment.getApplication()).init();
        App.isLogin = true;
        RongCloudEvent.connect(UserInfoEntity_.getInstance_(RuntimeEnvironment.getApplication()).token);
        waitFor(() -> RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
    }

    /**
     * The IM listeners are made once per process (RongCloudEvent.init); each test has a new
     * application, so they are made again for it, as at a process start.
     */
    private static void freshImListeners() {
        try {
            Field instance = RongCloudEvent.class.getDeclaredField("mRongCloudInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        RongCloudEvent.init(RuntimeEnvironment.getApplication());
        RongCloudEvent.getInstance().setOtherListener();
    }

    /** A server call made the way the app makes it, as the signed-in user. */
    static Map<String, Object> call(String method, Object... kv) {
        Map<String, Object> req = new HashMap<>();
        req.put("JUDGEMETHOD", method);
        req.put("m_uid", UserInfoEntity_.getInstance_(RuntimeEnvironment.getApplication()).userid);
        req.put("m_session", UserInfoEntity_.getInstance_(RuntimeEnvironment.getApplication()).session);
        for (int i = 0; i < kv.length; i += 2) req.put((String) kv[i], kv[i + 1]);
        final Map<String, Object>[] reply = new Map[1];
        new ServerDao(RuntimeEnvironment.getApplication()).ServerRequestCallback(req, (map, m, state) -> reply[0] = map);
        return reply[0];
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

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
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

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The activity that the next started intent opens, created and shown. */
    static <T extends Activity> T openNext(Activity activity) {
        Intent next = nextStarted(activity);
        if (next.getComponent() == null) {
            // An IM address (rong://...): the activity whose intent filter takes it.
            ActivityInfo info = activity.getPackageManager().resolveActivity(next, 0).activityInfo;
            next.setClassName(info.packageName, info.name);
        }
        return launch(next);
    }

    static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps the row showing this name. */
    static void clickRow(RecyclerView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (name.contentEquals(((TextView) row.findViewById(R.id.item_name)).getText())) {
                row.performClick();
                return;
            }
        }
        fail("no row " + name);
    }

    static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps a view of the popup window shown last. */
    static void clickInPopup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
    }

    /** Confirms the hint dialog shown last. */
    static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
