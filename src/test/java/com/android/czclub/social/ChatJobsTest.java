package com.android.czclub.social;

import static com.android.czclub.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.db.DbGroupMemberDao;
import com.android.czclub.rong.RongCloudEvent;
import com.android.czclub.view.OfflineByOtherClientDialog_;
import com.android.czclub.view.mainfragment.ConversationFragment_;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The chat tab and chat screen, notifications, names in chats, signed in elsewhere. */
@RunWith(HessianAwareTestRunner.class)
public class ChatJobsTest {
    @Before
    public void setUp() {
        start();
    }

    /** 张三 writes to 李四 on the chat screen opened from 李四's profile. */
    private static void sendToLisi(String text) {
        Activity detail = FriendJobsTest.friendDetail();
        detail.findViewById(R.id.call_layout).performClick();
        AppCompatActivity chat = openNext(detail);
        // The conversation fragment's views are searched by type for the first text field and the
        // first button, the input box and send button this test relies on.
        android.view.ViewGroup root = (android.view.ViewGroup) chat.getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
        ((EditText) find(root, EditText.class)).setText(text);
        find(root, android.widget.Button.class).performClick();
    }

    /**
     * Depth-first search in child order that returns the first view of the given type, or null
     * when the subtree holds none; the unchecked cast is backed by the isInstance test before it.
     */
    private static <V extends android.view.View> V find(android.view.ViewGroup root, Class<V> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            android.view.View child = root.getChildAt(i);
            if (type.isInstance(child)) return (V) child;
            if (child instanceof android.view.ViewGroup) {
                V found = find((android.view.ViewGroup) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void chatTabShowsConversations() {
        sendToLisi("你好");
        // Switches the session to the recipient of the message just sent.
        logIn("13800000002", "123456");
        connectIm();
        ConversationFragment_ tab = host(new ConversationFragment_());
        // The first child fragment's view is the conversation ListView.
        ListView list = (ListView) tab.getChildFragmentManager().getFragments().get(0).getView();
        // Polled because the conversation arrives over the IM connection after the tab is shown;
        // the first row must mention the sent text.
        waitFor(() -> list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0).toString().contains("你好"));
    }

    @Test
    public void notifiedOfIncomingMessage() {
        sendToLisi("在吗");
        logIn("13800000002", "123456");
        connectIm();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Any notification at all counts as the alert for the incoming message.
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void namesInChats() {
        logIn("13800000001", "123456");
        connectIm();
        // Three rows are one friend plus the two pinned rows of the contacts page.
        FriendJobsTest.contacts(3);
        // Waits until the local member table holds the three members of group 701 before asking
        // RongIM for names.
        waitFor(() -> DbGroupMemberDao.getInstance(RuntimeEnvironment.getApplication()).getAllMessages("701").size() == 3);
        assertEquals("王五", RongIM.getInstance().getGroupUserName("701", "10003"));
        // Polled rather than asserted at once, since the plain user name lookup may be filled
        // after the group lookup above.
        waitFor(() -> "王五".equals(RongIM.getInstance().getUserName("10003")));
        // a sender whom the contact table does not hold yet
        waitFor(() -> "赵六".equals(RongIM.getInstance().getGroupUserName("701", "10004")));
    }

    @Test
    public void toldOfSignInElsewhere() {
        logIn("13800000001", "123456");
        connectIm();
        // Feeds the kicked-offline status straight into the connection listener; the test expects
        // the next started activity to be the offline dialog.
        RongCloudEvent.getInstance().onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        assertEquals(OfflineByOtherClientDialog_.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
