/*
 * Lets the user tick friends from the local contact list. Depending on operationType, it then
 * opens a private chat, creates a temporary discussion, or passes the chosen ids to
 * CreateGroupActivity_. afterViews sets the labels and calls initDatas, which loads the contacts
 * and gives the same list to the adapter, the sticky header decoration and the index bar. Tapping
 * an item only flips its checked flag, and the right button later reads those flags from mDatas.
 * If the IM connection is down when a chat is started, the stored token is used to reconnect and
 * the button action is replayed on success.
 */
package com.android.czclub.view.contacts;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.R;
import com.android.czclub.adapter.SelectFriendsAdapter;
import com.android.czclub.application.App;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.callback.IItemClickCallBack;
import com.android.czclub.db.DbContactDao;
import com.android.czclub.decoration.DividerItemDecoration;
import com.android.czclub.entities.ContactEntity;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.utils.DialogProgressHelper;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.activity_selectfriend)
public class SelectFriendsActivity extends BaseActivity {

    /**
     * Read from the launching intent's extras and 0 when absent; any value other than 0, 1 or 2
     * leaves the labels as the layout has them and makes the right button do nothing.
     */
    @Extra
    int operationType = 0;//0发起聊天  1创建讨论组  2创建多人群聊


    @ViewById(R.id.title_tv)
    TextView title_tv;
    @ViewById(R.id.right_tv)
    TextView right_tv;
    @ViewById(R.id.right_btn)
    View right_btn;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.recycleView)
    RecyclerView recycleView;

    @ViewById(R.id.indexBar)
    IndexBar indexBar;
    @ViewById(R.id.tvSideBarHint)
    TextView tvSideBarHint;

    private SuspensionDecoration mDecoration;
    private List<ContactEntity> mDatas;
    private SelectFriendsAdapter mAdapter;
    private LinearLayoutManager mManager;


    @Bean
    UserInfoEntity userInfo;
    @Bean
    DialogProgressHelper mDialogProgressHelper;

    @AfterViews
    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (operationType == 0) {
            title_tv.setText("选择联系人");
            right_tv.setText("发起");
        } else if (operationType == 1||operationType == 2) {
            title_tv.setText("选择联系人");
            right_tv.setText("确定");
        }
        right_btn.setVisibility(View.VISIBLE);
        initDatas();
    }

    private void initDatas() {
        mManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(mManager);
        // This list is passed to the adapter, the header decoration and the index bar, and the
        // selection methods below read checked flags back from it.
        mDatas = DbContactDao.getInstance(this).getAllMessagesByIsFriend(true);
        mAdapter = new SelectFriendsAdapter(this, mDatas);
        mAdapter.setmIItemClickCallBack(new IItemClickCallBack<ContactEntity>() {
            @Override
            public void itemClick(ContactEntity item, int position) {
                // The entry is looked up by position in the adapter's list rather than through
                // item, and the whole list is redrawn so the new checked state shows; nothing is
                // sent until the right button is pressed.
                mAdapter.getmDatas().get(position).setChecked(!mAdapter.getmDatas().get(position).getChecked());
                mAdapter.notifyDataSetChanged();
            }
        });
        recycleView.setAdapter(mAdapter);
        //使用indexBar
        mDecoration = new SuspensionDecoration(this, mDatas);
        //如果add两个，那么按照先后顺序，依次渲染。
        recycleView.addItemDecoration(mDecoration);
        recycleView.addItemDecoration(new DividerItemDecoration(this, 1));

        tvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        indexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar

        //indexbar初始化
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//不需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        indexBar.setmSourceDatas(mDatas)//设置数据
                .invalidate();
        mDecoration.setmDatas((mDatas));


    }


    @Click(R.id.left_btn)
    void left_btn() {
        finish();
    }

    @Click(R.id.right_btn)
    void right_btn() {
        // Also called from the reconnect success callback, so the chosen action runs again once
        // the connection is back; only the operationType 0 path checks the connection at all.
        if (operationType == 0) {
            startToChat();
        } else if (operationType == 1) {
            toCreateDiscussion();
        } else if (operationType == 2) {
            toCreateGroup();
        }
    }

    private ArrayList<String> userIds;

    private void toCreateDiscussion() {
        // A fresh list is built on every press, holding the current user's id first and then each
        // checked contact id in list order. For example, with contacts A and B checked it is [own
        // id, idA, idB], and size 3 passes the check below.
        userIds = new ArrayList<>();
        userIds.add(userInfo.userid);

        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getChecked()) {
                    userIds.add(mDatas.get(i).getContactId());
                }
            }
        }

        // 当前用户已在列表中，至少还需选择一名成员
        if (userIds.size() > 1) {
            // The discussion path sends Type 0 and the group path Type 1; the outcome comes back
            // under request code 100 to onResult.
            CreateGroupActivity_.intent(this).userIds(userIds).Type(0).startForResult(100);
        } else {
            Utility.ToastShowShort("请选择成员");
        }
    }

    /**
     * Same selection rule as toCreateDiscussion; only the Type value passed on differs.
     */
    private void toCreateGroup() {
        userIds = new ArrayList<>();
        userIds.add(userInfo.userid);
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getChecked()) {
                    userIds.add(mDatas.get(i).getContactId());
                }
            }
        }
        if (userIds.size() > 1) {
            CreateGroupActivity_.intent(this).userIds(userIds).Type(1).startForResult(100);
        } else {
            Utility.ToastShowShort("请选择成员");
        }
    }

    @OnActivityResult(100)
    void onResult(int resultCode) {
        // Only RESULT_OK is passed on to this screen's caller and closes it; any other result
        // leaves the selection on screen for another try.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * 发起聊天
     */
    private void startToChat() {
        // Only the DISCONNECTED status leads to a reconnect; every other status goes straight to
        // the chat path.
        boolean isDisconnected = RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        if (isDisconnected) {
            enterActivity(userInfo.token);
        } else {
//            选择了人
            userIds = new ArrayList<>();
            // Built from checked nicknames in list order joined by 、, so A then B gives "A、B"; it
            // is only used as a private chat title, because a discussion gets a fixed name.
            StringBuilder stringBuilder = new StringBuilder();
            if (mDatas != null) {
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).getChecked()) {
                        userIds.add(mDatas.get(i).getContactId());
                        if (userIds.size() == 1) {
                            stringBuilder.append(mDatas.get(i).getNickname());
                        } else {
                            stringBuilder.append("、" + mDatas.get(i).getNickname());
                        }
                    }
                }
            }
            // The current user is not added here, unlike the create paths, so one checked contact
            // opens a private chat, two or more create a discussion, and none does nothing.
            if (userIds.size() > 0) {
                if (userIds.size() == 1) {
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().startPrivateChat(this, userIds.get(0), stringBuilder.toString());
                    }
                    finish();
                } else {
                    mDialogProgressHelper.showProgress("正在创建会话~");
                    Logger.getLogger("INFO").i(userInfo.toString());
                    // Creation is asynchronous: the progress dialog stays up until a callback
                    // cancels it, and the screen closes only on success, after opening the new
                    // discussion by its returned id.
                    RongIM.getInstance().createDiscussion("临时会话", userIds, new RongIMClient.CreateDiscussionCallback() {
                        @Override
                        public void onSuccess(String s) {
                            mDialogProgressHelper.cancelProgress();
                            RongIM.getInstance().startDiscussionChat(SelectFriendsActivity.this, s, "临时会话");
                            finish();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            mDialogProgressHelper.cancelProgress();
                            Utility.ToastShowShort(errorCode.toString());
                        }
                    });
                }

            }
        }
    }


    private void enterActivity(String token) {
        // Without a stored token there is nothing to reconnect with, so the user is asked to log
        // in again and no dialog is shown.
        if (Utility.isEmptyOrNull(token)) {
            Utility.ToastShowShort("请重新登录");
        } else {
            if (mDialogProgressHelper != null && !mDialogProgressHelper.isShowing()) {
                mDialogProgressHelper.showProgress("服务器断开，重新连接中~");
            }
            reconnect(token);
        }
    }

    private void reconnect(String token) {
        String packageName = getApplicationInfo().packageName;
        String curProcessName = App.getCurProcessName(getApplicationContext());
        // Connects only when running in the app's main process, found by comparing the current
        // process name with the package name.
        if (packageName.equals(curProcessName)) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // A rejected token, like a connect error, only logs and closes the dialog; the
                    // button action is not replayed.
                    Logger.getLogger("connect").d("--onTokenIncorrect");
                    mDialogProgressHelper.cancelProgress();
                }

                @Override
                public void onSuccess(String userid) {

                    Logger.getLogger("connect").d("--onSuccess" + userid);
                    mDialogProgressHelper.cancelProgress();
                    // Replays the right-button action now that the connection is up; for
                    // operationType 0 this re-reads the status and continues into the chat path.
                    right_btn();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Logger.getLogger("connect").d("--onError" + errorCode);
                    mDialogProgressHelper.cancelProgress();
                }
            });
        }
    }
}
