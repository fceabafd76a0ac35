/*
 * Lets the user pick group members to add (operationType 3) or remove (operationType 4). initDatas
 * builds the candidate rows from local storage: for type 3, friends who are not yet in the group;
 * for type 4, the group's members other than the current user. initViews binds those rows to a
 * RecyclerView with an index bar and section decoration, and taps toggle the checked flag.
 * right_btn collects the checked contact ids and returns them, with the type, as the activity
 * result. operationType, groupid, userInfo and the views must be set before afterViews runs.
 */
package com.android.czclub.view.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.R;
import com.android.czclub.adapter.SelectFriendsAdapter;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.callback.IItemClickCallBack;
import com.android.czclub.db.DbContactDao;
import com.android.czclub.db.DbGroupMemberDao;
import com.android.czclub.decoration.DividerItemDecoration;
import com.android.czclub.entities.ContactEntity;
import com.android.czclub.entities.GroupMemberEntity;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogProgressHelper;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class ManagerGroupMemberActivity extends BaseActivity {

    TextView title_tv;
    TextView right_tv;
    View right_btn;
    Toolbar toolbar;
    RecyclerView recycleView;
    IndexBar indexBar;
    TextView tvSideBarHint;

    UserInfoEntity userInfo;

    /**
     * The default 0 matches neither branch, so the title stays unset, the list stays empty and the
     * confirm button does nothing.
     */
    int operationType = 0;
    String groupid;

    DialogProgressHelper mDialogProgressHelper;
    private ArrayList<String> userIds;
    private SelectFriendsAdapter mAdapter;
    private List<ContactEntity> mDatas;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;

    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (operationType == 3) {
            title_tv.setText("添加成员");
            right_tv.setText("确定");
        } else if (operationType == 4) {
            title_tv.setText("删除成员");
            right_tv.setText("确定");
        }
        right_btn.setVisibility(View.VISIBLE);
        // Data must be built before initViews, because the adapter, decoration and index bar all
        // take mDatas.
        initDatas();
        initViews();
    }

    private void initViews() {
        recycleView.setLayoutManager(mManager = new LinearLayoutManager(this));
        mAdapter = new SelectFriendsAdapter(this, mDatas);
        mAdapter.setmIItemClickCallBack(new IItemClickCallBack<ContactEntity>() {
            @Override
            public void itemClick(ContactEntity item, int position) {
                // In add mode each tap flips only its own row, so several rows can be checked; for
                // example, tapping A and then B leaves both checked.
                if (operationType == 3) {
                    mAdapter.getmDatas().get(position).setChecked(!mAdapter.getmDatas().get(position).getChecked());
                    mAdapter.notifyDataSetChanged();
                } else if (operationType == 4) {
                    // single selection: toggle the tapped item, clear the others
                    for (int i = 0; i < mAdapter.getItemCount(); i++) {
                        // Tapping the row that is already checked unchecks it, so no row is
                        // selected and confirming shows the prompt toast.
                        if (i == position) {
                            mAdapter.getmDatas().get(position).setChecked(!mAdapter.getmDatas().get(position).getChecked());
                        } else {
                            mAdapter.getmDatas().get(i).setChecked(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        recycleView.setAdapter(mAdapter);

        // The decoration draws section headers from the same list object the adapter shows.
        recycleView.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDatas));


        recycleView.addItemDecoration(new DividerItemDecoration(this, 1));//如果add两个，那么按照先后顺序，依次渲染。

        tvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        indexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//不使用真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager


        // The index bar scrolls through mManager, and it reads the same list so that its letters
        // line up with the adapter positions.
        indexBar.setmSourceDatas(mDatas)//设置数据
                .invalidate();
        mDecoration.setmDatas(mDatas);
    }

    private void initDatas() {
        mDatas = new ArrayList<>();
        // Both lookups are logged before any branch, so they are expected to return non-null
        // lists.
        List<ContactEntity> myFriends = DbContactDao.getInstance(this).getAllMessagesByIsFriend(true);
        List<GroupMemberEntity> groupMembers = DbGroupMemberDao.getInstance(this).getAllMessages(groupid);
        Logger.getLogger("myFriends").i(myFriends.toString());
        Logger.getLogger("groupMembers").i(groupMembers.toString());
        if (operationType == 3) {
            if (myFriends != null) {
                for (ContactEntity ml : myFriends) {
                    boolean b = false;
                    // Friends are matched against members by contact id; friends A, B and C with
                    // member B produce rows A and C.
                    for (GroupMemberEntity s : groupMembers) {
                        //已在群内
                        if (s.getContactId().equals(ml.getContactId())) {
                            b = true;
                            break;
                        }
                    }
                    if (!b) {
                        mDatas.add(ml);
                    }
                }
            }
        } else if (operationType == 4) {
            if (groupMembers != null) {
                for (GroupMemberEntity ml : groupMembers) {
                    //排除当前用户
                    if (!userInfo.userid.equals(ml.getContactId())) {
                        ContactEntity contactEntity = new ContactEntity();
                        // Member rows are turned into ContactEntity rows so the same adapter can
                        // show them. The nickname passes a fallback label to Obj2String, and every
                        // row starts unchecked.
                        contactEntity.setNickname(DataUtils.getInstance().Obj2String(ml.getNickname(), "<未设置>"));
                        contactEntity.setContactId(ml.getContactId());
                        contactEntity.setHeadUrl(ml.getHeadUrl());
                        contactEntity.setChecked(false);
                        contactEntity.setIsfriend(true);
                        mDatas.add(contactEntity);
                    }
                }
            }
        }
        Logger.getLogger("mDatas").i(mDatas.toString());
    }

    void left_btn() {
        finish();
    }

    void right_btn() {
        if (operationType == 3) {
            setCallBack(3);
        } else if (operationType == 4) {
            setCallBack(4);
        }
    }

    /**
     * Collects the ids of the checked rows in list order. If at least one is checked, it returns
     * RESULT_OK with TYPE and LIST and finishes. With none checked, it shows a toast and the
     * screen stays open.
     */
    private void setCallBack(int TYPE) {
        userIds = new ArrayList<>();
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getChecked()) {
                    userIds.add(mDatas.get(i).getContactId());
                }
            }
        }
        if (userIds.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("TYPE", TYPE);
            // The ArrayList is written through the Serializable overload of putExtra, so the
            // receiver reads it back under the key LIST.
            intent.putExtra("LIST", userIds);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Utility.ToastShowShort("请选择成员");
        }
    }

}
