/*
 * Checks the phone-contacts screen, the notice list and detail, and pushed messages in the message
 * centre. PhoneBook is registered under the contacts authority so the local contacts screen reads
 * a fixed three-person book. localContacts registers it, signs in and opens the screen through the
 * contacts page. Notice tests read the server's two notices after sign-in. The push test sends two
 * messages through PushServer, drains the main looper so the broadcasts arrive, then reads, opens
 * and clears them in the message list.
 */
package com.android.czclub.social;

import static com.android.czclub.social.FriendJobsTest.contactRows;
import static com.android.czclub.social.FriendJobsTest.contacts;
import static com.android.czclub.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.db.DbPushMessageDao;
import com.android.czclub.view.contacts.FriendDetailActivity_;
import com.android.czclub.view.mainfragment.ConversationFragment_;
import com.android.czclub.view.notice.MessageListActivity_;
import com.android.czclub.view.notice.NoticeDetialActivity_;
import com.android.czclub.view.notice.NoticeListActivity_;

import cn.jpush.android.api.PushServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Phone contacts, notices, pushed messages in the message centre. */
@RunWith(HessianAwareTestRunner.class)
public class NoticeAndContactJobsTest {
    @Before
    public void setUp() {
        start();
    }

    /** The device's phone book: two members (李四 a friend of 张三, 王五 not) and a stranger. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns the same three rows whatever the URI or selection; MatrixCursor
            // rejects rows whose width differs from the projection, so callers must ask for two
            // columns, name then number.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"李四", "138 0000 0002"});
            // Numbers are written with spaces, a +86 prefix and plain digits; only the stranger's
            // number is not a member's.
            c.addRow(new Object[]{"王五", "+86 13800000003"});
            c.addRow(new Object[]{"陌生人", "13900000009"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The local contacts screen, opened from the contacts page's pinned row "本地联系人". */
    private static Activity localContacts() {
        // The authority is the one the system contacts provider uses, so the screen's queries
        // reach PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        logIn("13800000001", "123456");
        connectIm();
        ConversationFragment_ tab = contacts(3);
        // Row 0 is the pinned local contacts row.
        clickRow(contactRows(tab), 0);
        Activity local = openNext(tab.getActivity());
        waitFor(() -> rows(local).getAdapter().getItemCount() == 3);
        return local;
    }

    private static RecyclerView rows(Activity local) {
        return local.findViewById(R.id.recycleView);
    }

    @Test
    public void phoneContactsShowMembers() {
        Activity local = localContacts();
        layOut(rows(local));
        // After layout the list must end left of the index bar, so the two never overlap.
        assertTrue(rows(local).getRight() <= local.findViewById(R.id.indexBar).getLeft());
        for (int i = 0; i < 3; i++) clickRow(rows(local), i);
        int opened = 0;
        for (Intent next; (next = shadowOf(local).getNextStartedActivity()) != null; opened++) {
            assertEquals(FriendDetailActivity_.class.getName(), next.getComponent().getClassName());
        }
        // Of three clicked rows only the two members open a profile; the stranger opens nothing.
        assertEquals(2, opened);
    }

    @Test
    public void filterPhoneContacts() {
        Activity local = localContacts();
        ((EditText) local.findViewById(R.id.edt_search)).setText("wangwu");
        // Filtering runs as the text changes, so the count is read at once.
        assertEquals(1, rows(local).getAdapter().getItemCount());
        ((EditText) local.findViewById(R.id.edt_search)).setText("1380000000");
        // 1380000000 matches both members once spaces and the +86 prefix are ignored; 13900000009
        // does not contain it.
        assertEquals(2, rows(local).getAdapter().getItemCount());
        ((EditText) local.findViewById(R.id.edt_search)).setText("");
        // An empty query shows all three rows again.
        assertEquals(3, rows(local).getAdapter().getItemCount());
    }

    @Test
    public void readNoticeList() {
        logIn("13800000001", "123456");
        connectIm();
        Activity list = launch(intent(NoticeListActivity_.class));
        ListView rows = list.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        clickItem(rows, 0);
        // Clicking the first notice passes its sid to the detail screen.
        assertEquals("401", nextStarted(list).getStringExtra("sid"));
    }

    @Test
    public void readNotice() {
        logIn("13800000001", "123456");
        connectIm();
        Activity detail = launch(intent(NoticeDetialActivity_.class).putExtra("sid", "401"));
        waitFor(() -> "会员日全场九折".contentEquals(((TextView) detail.findViewById(R.id.noticedetial_tv)).getText()));
    }

    /** The title and text a row of the message centre shows. */
    private static String row(ListView rows, int position) {
        View row = rows.getAdapter().getView(position, null, rows);
        // Builds a fresh row and joins its title and text with a slash.
        return ((TextView) row.findViewById(R.id.message_title)).getText() + "/" + ((TextView) row.findViewById(R.id.message_content)).getText();
    }

    @Test
    public void pushedMessagesReachTheMessageCentre() {
        logIn("13800000001", "123456");
        assertTrue(PushServer.push(RuntimeEnvironment.getApplication(), "10001", "发货通知", "您的订单已发货"));
        assertTrue(PushServer.push(RuntimeEnvironment.getApplication(), "10001", "会员日", "全场九折"));
        // Draining the main looper delivers both broadcasts to the receiver before the list is
        // opened.
        shadowOf(Looper.getMainLooper()).idle();   // the broadcasts reach the receiver
        Activity list = launch(intent(MessageListActivity_.class));
        ListView rows = list.findViewById(R.id.listview);
        assertEquals(2, rows.getAdapter().getCount());
        // The newest message comes first, so the second push is row 0.
        assertEquals("会员日/全场九折", row(rows, 0));
        assertEquals("发货通知/您的订单已发货", row(rows, 1));
        clickItem(rows, 1);
        Activity detail = openNext(list);
        assertEquals("您的订单已发货", ((TextView) detail.findViewById(R.id.message_content)).getText().toString());
        // The right button clears every message from the list and the local table.
        list.findViewById(R.id.right_btn).performClick();
        assertEquals(0, rows.getAdapter().getCount());
        TextView empty = list.findViewById(R.id.progress_empty);
        assertEquals("暂无消息！", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(DbPushMessageDao.getInstance(RuntimeEnvironment.getApplication()).getAllMessages().isEmpty());
    }
}
