package com.android.czclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.application.App;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.rong.RongCloudEvent;
import com.android.czclub.server.ServerDao;
import com.android.czclub.stubapi.ToolsApi;
import com.android.czclub.stubserver.Sms;
import com.android.czclub.view.login.LoginActivity_;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Steps the job tests share: the stand-in servers, signing in, waiting for replies, working the screens. */
public final class Screens {
    private static String toolsUrl;

    private Screens() {
    }

    /** Fresh server data, the tools API stand-in, signed out. */
    public static void start() {
        TestServer.start();
        try {
            if (toolsUrl == null) toolsUrl = ToolsApi.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("czclub.http.host", toolsUrl);
        App.isLogin = false;
    }

    /** Signs in with phone and password on LoginActivity_, as the user does; returns when it closed. */
    public static void logIn(String phone, String password) {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    /**
     * Connects the signed-in user to the IM service. The IM listeners are made once per process
     * (RongCloudEvent.init); each test has a new application, so they are made again for it, as at a process start.
     */
    public static void connectIm() {
        try {
            Field instance = RongCloudEvent.class.getDeclaredField("mRongCloudInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        RongCloudEvent.init(RuntimeEnvironment.getApplication());
        RongCloudEvent.getInstance().setOtherListener();
        RongCloudEvent.connect(UserInfoEntity_.getInstance_(RuntimeEnvironment.getApplication()).token);
        waitFor(() -> RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
    }

    /** A server call made the way the app makes it, as the signed-in user; returns the reply. */
    public static Map<String, Object> call(String method, Object... kv) {
        Map<String, Object> req = new HashMap<>();
        req.put("JUDGEMETHOD", method);
        req.put("m_uid", UserInfoEntity_.getInstance_(RuntimeEnvironment.getApplication()).userid);
        req.put("m_session", UserInfoEntity_.getInstance_(RuntimeEnvironment.getApplication()).session);
        for (int i = 0; i < kv.length; i += 2) req.put((String) kv[i], kv[i + 1]);
        final Map<String, Object>[] reply = new Map[1];
        new ServerDao(RuntimeEnvironment.getApplication()).ServerRequestCallback(req, (map, m, state) -> reply[0] = map);
        return reply[0];
    }

    /** The signed-in user's balance on the server. */
    public static String balance() {
        return String.valueOf(call("MEMBERMANAGE").get("m_money1"));
    }

    /** Runs the main looper until the condition holds (background requests post their replies to it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void waitForText(Activity a, int id, String text) {
        waitFor(() -> a.findViewById(id) != null && text.equals(text(a, id)));
    }

    public static String text(Activity a, int id) {
        TextView view = a.findViewById(id);
        return view == null ? null : String.valueOf(view.getText());
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    public static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The activity the intent names, created and shown. */
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The next activity the given one starts, waited for. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The activity that the next started intent opens, created and shown. */
    public static <T extends Activity> T openNext(Activity activity) {
        Intent next = nextStarted(activity);
        if (next.getComponent() == null) {
            // An IM address (rong://...): the activity whose intent filter takes it.
            ActivityInfo info = activity.getPackageManager().resolveActivity(next, 0).activityInfo;
            next.setClassName(info.packageName, info.name);
        }
        return launch(next);
    }

    /** Hosts a tab fragment the way the main screen does. */
    public static <F extends Fragment> F host(F fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    public static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps the row showing this name. */
    public static void clickRow(RecyclerView list, String name) {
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

    public static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Lays the window that holds the view out on a 720 x 1280 screen. */
    public static void layOut(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** Checks that the content a screen shows (the view it wraps in its progress panels) fills its place when laid out. */
    public static void assertFills(View content) {
        layOut(content);
        assertTrue("not shown", content.isShown());
        assertTrue("0 high", content.getHeight() > 0);
        assertEquals(((View) content.getParent()).getHeight(), content.getHeight());
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a view of the popup window shown last. */
    public static void clickInPopup(int id) {
        latestPopup().getContentView().findViewById(id).performClick();
    }

    /** Confirms the hint dialog shown last. */
    public static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The message of the last dialog still showing (DialogHintHelper), or null. */
    public static String hintShown() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView info = shown.get(i).findViewById(android.R.id.message);
            if (info != null && shown.get(i).isShowing()) return info.getText().toString();
        }
        return null;
    }

    /** Asks the SMS code on a phone page (verification_btn), waits for it and enters it (edt_code). */
    public static void enterSmsCode(View page, String phone) {
        Sms.forget(phone);
        page.findViewById(R.id.verification_btn).performClick();
        waitFor(() -> Sms.lastCode(phone) != null);
        ((EditText) page.findViewById(R.id.edt_code)).setText(Sms.lastCode(phone));
    }

    /** Presses the digits on a keypad view (PayPwdView). */
    public static void pressKeys(View keypad, String digits) {
        for (char c : digits.toCharArray()) findButton(keypad, String.valueOf(c)).performClick();
    }

    private static View findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
