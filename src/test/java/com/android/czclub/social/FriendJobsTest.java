/*
 * Checks the contacts page, user search, profiles, friend requests, deleting a friend and opening
 * chats with friends. The static helpers contacts, contactRows and friendDetail are shared with
 * the chat, group and notice tests. contacts turns the chat tab to its second page and waits for
 * an exact row count: the pinned rows plus friends. Tests sign in with logIn and connectIm before
 * any screen, and some switch between two users to play both sides of a friend request. Results
 * that the screens show are checked again through call("GETFRIENDS") on the server.
 */
package com.android.czclub.social;

import static com.android.czclub.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.view.contacts.ContactsSearchfriendActivity_;
import com.android.czclub.view.contacts.FriendDetailActivity_;
import com.android.czclub.view.mainfragment.ConversationFragment_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** The contacts page, search, profiles, friend requests, chats with friends. */
@RunWith(HessianAwareTestRunner.class)
public class FriendJobsTest {
    @Before
    public void setUp() {
        start();
    }

    /** The chat tab, turned to its contacts page, once the friends (and the pinned rows) are loaded. */
    static ConversationFragment_ contacts(int rows) {
        ConversationFragment_ tab = host(new ConversationFragment_());
        ((ViewPager) tab.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        // The count includes the pinned rows: 13800000001 with one friend gives 3, and 13800000003
        // with none gives 2.
        waitFor(() -> contactRows(tab).getAdapter().getItemCount() == rows);
        return tab;
    }

    static RecyclerView contactRows(ConversationFragment_ tab) {
        // The contacts page is the second child fragment; its view holds the RecyclerView of rows.
        return tab.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycleView);
    }

    /** The profile of 李四 opened from 张三's contacts page. */
    static Activity friendDetail() {
        logIn("13800000001", "123456");
        connectIm();
        ConversationFragment_ tab = contacts(3);
        // Row 2 is the only friend, after the two pinned rows at 0 and 1.
        clickRow(contactRows(tab), 2);
        Activity detail = openNext(tab.getActivity());
        // The delete button becomes visible only once the profile has loaded as a friend's.
        waitFor(() -> detail.findViewById(R.id.delete_tv).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static Activity profile(String uid, int type) {
        // Type 0 opens a plain profile; requestReceived expects type 1 for a profile opened from a
        // friend request.
        Activity detail = launch(intent(FriendDetailActivity_.class).putExtra("contactId", uid).putExtra("type", type));
        // A non-empty name shows the profile data has arrived.
        waitFor(() -> ((TextView) detail.findViewById(R.id.name_tv)).length() > 0);
        return detail;
    }

    @Test
    public void browseFriendsWithPinnedRows() {
        logIn("13800000001", "123456");
        connectIm();
        contacts(3);
        logIn("13800000003", "123456");
        connectIm();
        contacts(2);
    }

    @Test
    public void searchUserAndAdd() {
        logIn("13800000003", "123456");
        connectIm();
        Activity search = launch(intent(ContactsSearchfriendActivity_.class));
        ((EditText) search.findViewById(R.id.search_edt)).setText("李四");
        search.findViewById(R.id.right_btn).performClick();
        ListView list = search.findViewById(R.id.listview);
        // The name query matches exactly one user.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The adapter builds a fresh row, and clicking its add button sends the request.
        list.getAdapter().getView(0, null, list).findViewById(R.id.add_tv).performClick();
        waitForToast("添加成功");
        // A row rebuilt after the add has its add button hidden.
        waitFor(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.add_tv).getVisibility() == View.GONE);
    }

    @Test
    public void viewProfile() {
        logIn("13800000001", "123456");
        connectIm();
        Activity detail = profile("10003", 0);
        assertEquals("王五", ((TextView) detail.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("13800000003", ((TextView) detail.findViewById(R.id.phonenub)).getText().toString());
        // The add button shows because 13800000003 is not yet a friend of 13800000001.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.add_tv).getVisibility());
    }

    /** 张三 asks 王五; 王五 signs in and opens the request from his conversation list. */
    private static Activity requestReceived() {
        logIn("13800000001", "123456");
        connectIm();
        profile("10003", 0).findViewById(R.id.add_tv).performClick();
        waitForToast("好友请求发送成功！");
        logIn("13800000003", "123456");
        connectIm();
        ConversationFragment_ tab = host(new ConversationFragment_());
        ListView list = (ListView) tab.getChildFragmentManager().getFragments().get(0).getView();
        // The recipient's only conversation is the friend request.
        waitFor(() -> list.getAdapter().getCount() == 1);
        clickItem(list, 0);
        Intent next = nextStarted(tab.getActivity());
        // Type 1 marks the profile as opened from a request, which shows the accept and reject
        // controls.
        assertEquals(1, next.getIntExtra("type", 0));
        Activity detail = launch(next);
        waitFor(() -> detail.findViewById(R.id.add_layout).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void sendFriendRequest() {
        logIn("13800000001", "123456");
        connectIm();
        Activity detail = profile("10003", 0);
        detail.findViewById(R.id.add_tv).performClick();
        waitForToast("好友请求发送成功！");
        // After sending, the add button shows that the request has gone out.
        assertEquals("已发送请求", ((TextView) detail.findViewById(R.id.add_tv)).getText().toString());
    }

    @Test
    public void acceptFriendRequest() {
        Activity detail = requestReceived();
        detail.findViewById(R.id.accept_tv).performClick();
        waitFor(() -> "已同意".contentEquals(((TextView) detail.findViewById(R.id.add_tv)).getText()));
        // The server, asked as the accepting user, now lists exactly one friend.
        assertEquals(1, ((List<?>) call("GETFRIENDS").get("m_myfriends")).size());
    }

    @Test
    public void rejectFriendRequest() {
        Activity detail = requestReceived();
        detail.findViewById(R.id.reject_tv).performClick();
        waitFor(() -> "已拒绝".contentEquals(((TextView) detail.findViewById(R.id.add_tv)).getText()));
        // Rejecting leaves the user with no friends on the server.
        assertTrue(((List<?>) call("GETFRIENDS").get("m_myfriends")).isEmpty());
    }

    @Test
    public void deleteFriend() {
        Activity detail = friendDetail();
        detail.findViewById(R.id.delete_tv).performClick();
        confirmDialog();
        waitForToast("删除成功");
        // The profile screen closes once the friend is deleted.
        assertTrue(detail.isFinishing());
        assertTrue(((List<?>) call("GETFRIENDS").get("m_myfriends")).isEmpty());
    }

    @Test
    public void chatWithFriend() {
        Activity detail = friendDetail();
        detail.findViewById(R.id.call_layout).performClick();
        Activity chat = openNext(detail);
        assertEquals("李四", ((TextView) chat.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void chatWithPickedFriend() {
        logIn("13800000001", "123456");
        connectIm();
        ConversationFragment_ tab = contacts(3);
        // The right image button opens a popup menu whose create item leads to a friend picker.
        tab.getView().findViewById(R.id.rightimg_btn).performClick();
        clickInPopup(R.id.menu_create);
        Activity select = openNext(tab.getActivity());
        RecyclerView friends = select.findViewById(R.id.recycleView);
        // The picker lists only the user's single friend.
        waitFor(() -> friends.getAdapter().getItemCount() == 1);
        clickRow(friends, 0);
        // Confirming with one friend picked opens a chat with that friend, not a group.
        select.findViewById(R.id.right_btn).performClick();
        Activity chat = openNext(select);
        assertEquals("李四", ((TextView) chat.findViewById(R.id.title_tv)).getText().toString());
    }
}
