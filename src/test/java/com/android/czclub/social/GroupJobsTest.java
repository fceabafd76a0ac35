/*
 * Checks groups and discussions: listing, opening chats, creating, viewing and changing members,
 * renaming, changing the picture, leaving and dissolving. groupList and groupInfo walk from the
 * contacts page to the group list and on to group 701's info screen. pickPicture and returnResult
 * answer activities started for a result, standing in for the picker, crop and member screens.
 * Changes are confirmed on screen by polling and on the server through groups(type), where type 0
 * lists groups and type 1 discussions.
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.view.mainfragment.ConversationFragment_;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Groups and discussions (seed: group 701 of 张三, 李四, 王五, managed by 张三). */
@RunWith(HessianAwareTestRunner.class)
public class GroupJobsTest {
    @Before
    public void setUp() {
        start();
    }

    /** The group list, opened from the contacts page's pinned row "群组". */
    private static Activity groupList(String phone, int friends) {
        logIn(phone, "123456");
        connectIm();
        // Two pinned rows plus the user's friends; row 1 is the pinned group row.
        ConversationFragment_ tab = contacts(friends + 2);
        clickRow(contactRows(tab), 1);
        Activity list = openNext(tab.getActivity());
        // Each signed-in user used here belongs to only group 701.
        waitFor(() -> ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount() == 1);
        return list;
    }

    /** Group 701's info screen, opened from its chat screen's "详情" button. */
    private static Activity groupInfo(String phone, int members) {
        // Both users used here have one friend, so the contacts page has three rows.
        Activity list = groupList(phone, 1);
        clickItem(list.findViewById(R.id.listview), 0);
        Activity chat = openNext(list);
        // The chat screen's right button opens the info screen.
        chat.findViewById(R.id.right_btn).performClick();
        Activity info = openNext(chat);
        waitForMembers(info, members);
        return info;
    }

    /** Picks and crops a picture the way the picker and the crop screen answer. */
    private static void pickPicture(Activity activity, int view) throws Exception {
        // Reading the picked file needs storage permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = new File(activity.getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 8×8 JPEG is written so the code reading the picked file gets a decodable
            // image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.findViewById(view).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The click starts the picker for a result; it is answered with the path under
        // select_result.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture.getPath()))));
        // The crop request exists only after the picker's result is delivered, so the two answers
        // must come in this order.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop screen's output is faked by writing a JPEG to the file named in EXTRA_OUTPUT.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    private static void returnResult(Activity from, Activity to) {
        ShadowActivity shadow = shadowOf(from);
        // The finishing screen's result code and intent go back under its own starting intent,
        // which matches the request the caller made.
        shadowOf(to).receiveResult(from.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    private static List<Map<String, Object>> groups(String type) {
        // The list is read from the m_myfriends key of the GETGROUPLIST reply.
        return (List<Map<String, Object>>) call("GETGROUPLIST", "m_type", type).get("m_myfriends");
    }

    @Test
    public void listGroupsAndOpenChat() {
        Activity list = groupList("13800000001", 1);
        clickItem(list.findViewById(R.id.listview), 0);
        Activity chat = openNext(list);
        assertEquals("会员交流群", ((TextView) chat.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void listDiscussionsAndOpenOne() {
        logIn("13800000001", "123456");
        connectIm();
        // A one-element array lets the callback, a nested class, store the id for the polling
        // lambda.
        String[] id = new String[1];
        RongIM.getInstance().createDiscussion("周末聚会", Arrays.asList("10001", "10002"), new RongIMClient.CreateDiscussionCallback() {
            @Override
            public void onSuccess(String discussionId) {
                id[0] = discussionId;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        waitFor(() -> id[0] != null);
        // Registers the new discussion on the server with m_sign 1, so the discussion list shows
        // it.
        call("CREATEGROUP", "m_sign", "1", "m_tid", id[0], "m_name", "周末聚会", "m_uids", new ArrayList<>(Arrays.asList("10001", "10002")));
        ConversationFragment_ tab = host(new ConversationFragment_());
        tab.getView().findViewById(R.id.discussion_btn).performClick();
        Activity list = openNext(tab.getActivity());
        ListView rows = list.findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        clickItem(rows, 0);
        Activity chat = openNext(list);
        assertEquals("周末聚会", ((TextView) chat.findViewById(R.id.title_tv)).getText().toString());
        chat.findViewById(R.id.right_btn).performClick();
        Activity info = openNext(chat);
        // The discussion was created with two member ids.
        waitForMembers(info, 2);
        assertEquals("周末聚会", ((TextView) info.findViewById(R.id.groupname_tv)).getText().toString());
    }

    /** Friend pick (操作 1 or 2), then the create screen with a picture and a name. */
    private static Activity create(Activity from, String name) throws Exception {
        from.findViewById(R.id.rightimg_btn).performClick();
        clickInPopup(R.id.menu_create);
        Activity select = openNext(from);
        RecyclerView friends = select.findViewById(R.id.recycleView);
        waitFor(() -> friends.getAdapter().getItemCount() == 1);
        clickRow(friends, 0);
        select.findViewById(R.id.right_btn).performClick();
        Activity create = openNext(select);
        // The create screen needs a picture before submitting.
        pickPicture(create, R.id.headimg);
        ((EditText) create.findViewById(R.id.edt_name)).setText(name);
        create.findViewById(R.id.btn_submit).performClick();
        return create;
    }

    @Test
    public void createGroup() throws Exception {
        Activity create = create(groupList("13800000001", 1), "新群");
        waitFor(create::isFinishing);
        // The new group follows seeded group 701 at index 1.
        assertEquals("新群", groups("0").get(1).get("m_name"));
    }

    @Test
    public void createDiscussion() throws Exception {
        logIn("13800000001", "123456");
        connectIm();
        ConversationFragment_ tab = contacts(3);
        tab.getView().findViewById(R.id.discussion_btn).performClick();
        Activity create = create(openNext(tab.getActivity()), "新讨论组");
        waitFor(create::isFinishing);
        // After creating a discussion, the next screen is opened on a URI whose path ends in
        // /discussion.
        assertTrue(nextStarted(create).getData().getPath().endsWith("/discussion"));
        // The user had no discussion before, so the new one is first.
        assertEquals("新讨论组", groups("1").get(0).get("m_name"));
    }

    @Test
    public void viewMembers() {
        Activity info = groupInfo("13800000001", 3);
        assertEquals("会员交流群", ((TextView) info.findViewById(R.id.groupNameTv)).getText().toString());
        // Five cells for three members: the last two cells are action cells, which manageMembers
        // counts from the end.
        assertEquals(5, ((GridView) info.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
    }

    /** A manager opens the member picker from the grid's action cell and confirms one name. */
    private static void manageMembers(Activity info, int cellFromEnd, String name) {
        GridView grid = info.findViewById(R.id.noScrollgridview);
        // As removeMember and addMember use it, the last cell (1 from the end) removes and the
        // second-to-last (2 from the end) adds a member.
        clickItem(grid, grid.getAdapter().getCount() - cellFromEnd);
        Activity manager = openNext(info);
        clickRow((RecyclerView) manager.findViewById(R.id.recycleView), name);
        manager.findViewById(R.id.right_btn).performClick();
        returnResult(manager, info);
    }

    private static void waitForMembers(Activity info, int members) {
        // The member count text is polled because the server change lands after the result is
        // delivered.
        waitFor(() -> ("群成员" + members + "人").contentEquals(((TextView) info.findViewById(R.id.numTv)).getText()));
    }

    @Test
    public void removeMember() {
        Activity info = groupInfo("13800000001", 3);
        manageMembers(info, 1, "王五");
        waitForMembers(info, 2);
    }

    @Test
    public void addMember() {
        Activity info = groupInfo("13800000001", 3);
        manageMembers(info, 1, "李四");
        // Removing one leaves two, and adding another name then brings it back to three.
        waitForMembers(info, 2);
        manageMembers(info, 2, "老李");
        waitForMembers(info, 3);
    }

    @Test
    public void renameGroup() {
        Activity info = groupInfo("13800000001", 3);
        info.findViewById(R.id.name_layout).performClick();
        // The rename field lives in the newest popup window, not in the activity's layout.
        android.view.View popup = latestPopup().getContentView();
        ((EditText) popup.findViewById(R.id.content_edt)).setText("新名字");
        popup.findViewById(R.id.sure_btn).performClick();
        waitFor(() -> "新名字".contentEquals(((TextView) info.findViewById(R.id.groupNameTv)).getText()));
        assertEquals("新名字", groups("0").get(0).get("m_name"));
    }

    @Test
    public void changeGroupPicture() throws Exception {
        Activity info = groupInfo("13800000001", 3);
        // Kept so the poll can tell when the server reports a different picture.
        Object before = groups("0").get(0).get("m_picture");
        pickPicture(info, R.id.groupheadImg);
        waitFor(() -> !before.equals(groups("0").get(0).get("m_picture")));
    }

    @Test
    public void leaveGroup() {
        // 13800000002 is a member, not the manager, so this button leaves without dissolving.
        Activity info = groupInfo("13800000002", 3);
        info.findViewById(R.id.delete_btn).performClick();
        confirmDialog();
        // After leaving, the server lists no group for this user.
        waitFor(() -> groups("0").isEmpty());
    }

    @Test
    public void dissolveGroup() {
        Activity info = groupInfo("13800000001", 3);
        // Only the manager's delete button carries the leave-and-dissolve label.
        assertEquals("退出并解散", ((TextView) info.findViewById(R.id.delete_btn)).getText().toString());
        info.findViewById(R.id.delete_btn).performClick();
        confirmDialog();
        waitFor(info::isFinishing);
        assertTrue(groups("0").isEmpty());
    }
}
