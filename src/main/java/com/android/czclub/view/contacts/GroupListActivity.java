/*
 * Lets the user view and manage the groups they belong to. afterViews sets up the toolbar and an
 * empty adapter, shows progress and calls GetGroupList, which sends a request map through
 * serverDao with this activity as the listener. serverDaoRequestListener forwards GETGROUPLIST
 * replies to SCallBackUtil together with mHandler. Handler case 1001 passes the group list to
 * setContent, which replaces the stored groups and members and refreshes the list. Tapping a group
 * opens a RongIM group chat. The menu's first item starts friend selection for a result, and a
 * RESULT_OK return reloads the list. The view and service fields are not assigned in this class,
 * so they must be set before afterViews runs.
 */
package com.android.czclub.view.contacts;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.adapter.GroupListAdapter;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.db.DbGroupDao;
import com.android.czclub.db.DbGroupMemberDao;
import com.android.czclub.entities.GroupEntity;
import com.android.czclub.entities.GroupMemberEntity;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.popwindow.ContactMenuPopWindow;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;
import com.zhl.library.util.Utility;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class GroupListActivity extends BaseActivity implements IServerDaoRequestListener {

    TextView title_tv;
    View rightimg_btn;
    ImageView rightimg;

    FrameLayout mainLayout;

    Toolbar toolbar;
    ListView listview;
    ServerDao serverDao;
    UserInfoEntity userInfoEntity;

    private GroupListAdapter mAdapter;
    private List<GroupEntity> contactsList;
    /**
     * Used as the string "1" for the type column of stored groups, and passed as an argument to
     * SCallBackUtil.
     */
    public static final int GROUPTYPE = 1;

    void afterViews() {
        this.inflater = getLayoutInflater();
        setProgrssLayout(mainLayout);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("群组");
        rightimg.setImageResource(R.mipmap.more3);
        rightimg_btn.setVisibility(View.VISIBLE);
        // The adapter starts with no data; setContent supplies the list later through setmDatas.
        mAdapter = new GroupListAdapter(this, null, R.layout.item_item_contacts);
        listview.setAdapter(mAdapter);
        // Progress stays visible until case 1001 calls endProgress; the failure case calls
        // showEmpty instead.
        startProgress();
        GetGroupList();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The callback must post a Map in msg.obj; the cast is unchecked.
            Map<String, Object> map = (Map<String, Object>) msg.obj;
            String strJson = null;
            switch (msg.what) {
                // request failed
                case 1:
                    strJson = (String) map.get("ERRORDESTRIPTION");
                    showEmpty(strJson);
                    break;
                // group list received
                case 1001:
                    endProgress();
                    List<Map<String, Object>> contactListMap = (List<Map<String, Object>>) map.get("m_myfriends");
                    // A missing or empty list leaves both the adapter and the stored groups
                    // unchanged, so rows from an earlier load remain.
                    if (contactListMap != null && contactListMap.size() > 0) {
                        setContent(contactListMap);
                    }
                    break;
            }
        }
    };

    private void setContent(List<Map<String, Object>> resList) {
        // Every stored group of type "1" is removed before the reply is reinserted, so groups
        // absent from the reply do not linger.
        DbGroupDao.getInstance(this).deleteMessageByType(GROUPTYPE + "");
        contactsList = new ArrayList<>();
        for (Map<String, Object> res : resList) {
            GroupEntity groupEntity = new GroupEntity();
            groupEntity.setTop(false);
            groupEntity.setGroupid(DataUtils.getInstance().Obj2String(res.get("m_qid")));
            groupEntity.setGroupimg(DataUtils.getInstance().Obj2String(res.get("m_picture")));
            groupEntity.setGroupname(DataUtils.getInstance().Obj2String(res.get("m_name")));
            groupEntity.setType(GROUPTYPE + "");
            // Clearing a group's members before inserting them keeps repeated loads from
            // duplicating member rows.
            DbGroupMemberDao.getInstance(this).deleteMessageByGroupid(groupEntity.getGroupid());
            // Each group entry must carry an m_myfriends0 list, because the loop below iterates it
            // without a null check.
            List<Map<String, Object>> mapList = (List<Map<String, Object>>) res.get("m_myfriends0");
            for (Map<String, Object> memRes : mapList) {
                GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
                groupMemberEntity.setGroupid(groupEntity.getGroupid());
                groupMemberEntity.setHeadUrl(DataUtils.getInstance().Obj2String(memRes.get("m_headpic")));
                groupMemberEntity.setContactId(DataUtils.getInstance().Obj2String(memRes.get("m_uid")));

                groupMemberEntity.setNickname(DataUtils.getInstance().Obj2String(memRes.get("m_mark")));
                groupMemberEntity.setIsmanager(DataUtils.getInstance().Obj2String(memRes.get("m_ismanager")));
                groupMemberEntity.setImagetime(DataUtils.getInstance().Obj2String(memRes.get("m_imagetime")));
                DbGroupMemberDao.getInstance(this).insertMessage(groupMemberEntity);
            }
            contactsList.add(groupEntity);
            DbGroupDao.getInstance(this).insertMessage(groupEntity);
        }
        // Replaces the adapter data outright; a reply with 3 groups yields exactly 3 rows.
        mAdapter.setmDatas(contactsList);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Receives the tapped group and opens the RongIM group conversation using its id and name.
     */
    void listview(GroupEntity item) {
        RongIM.getInstance().startGroupChat(this, item.getGroupid(), item.getGroupname());
    }

    void left_btn() {
        finish();
    }

    /**
     * Menu item 1 opens friend selection with operationType 2 under request code 100; any other
     * item only shows a toast.
     */
    void rightimg_btn(View v) {
        ContactMenuPopWindow popWindow = new ContactMenuPopWindow(this, v);
        popWindow.setmIClickBack(new ContactMenuPopWindow.IClickBack() {
            @Override
            public void clickback(int item) {
                popWindow.dismiss();
                if (1 == item) {
                    SelectFriendsActivity_.intent(GroupListActivity.this)
                            .operationType(2)
                            .startForResult(100);
                } else {
                    Utility.ToastShowShort("添加");
                }
            }
        });
    }

    /**
     * Only RESULT_OK reloads, showing progress again; a cancelled selection leaves the list as it
     * is.
     */
    void onResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            startProgress();
            GetGroupList();
        }
    }

    /**
     * JUDGEMETHOD names the call, and the listener matches that same name when the reply arrives.
     * The user id and session come from userInfoEntity, which must not be null.
     */
    void GetGroupList() {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "GETGROUPLIST");
        map.put("m_uid", userInfoEntity.userid);
        map.put("m_session", userInfoEntity.session);
        map.put("m_type", "0");
        serverDao.ServerRequestCallback(map, this);
    }


    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String method, int errorCode) {
        // Replies for other methods are ignored. The values 1001 and 1 match the two what codes
        // that mHandler handles.
        if ("GETGROUPLIST".equals(method)) {
            SCallBackUtil.getInstance()
                    .builder(mapsub, errorCode, mHandler, GROUPTYPE)
                    .addArguments(1001)
                    .build(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any background task registered under the id "GetGroupList"; passing true also
        // interrupts a task that is already running.
        BackgroundExecutor.cancelAll("GetGroupList", true);
    }
}
