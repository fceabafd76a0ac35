/*
 * Shows one user's profile and drives the friend operations around it. init fetches the profile
 * through GetFriendsInfo; serverDaoRequestListener turns the ServerDao reply into a message for
 * mHandler, which builds contactEntity and picks the buttons from the type extra. Accept and
 * delete call the server first (addfriend, deletefriend) and, on success, send a RongIM
 * ContactNotificationMessage to the contact; add and reject send the notification directly. Each
 * send result comes back as a handler code that updates the buttons or shows a toast, and a
 * finished delete posts a refresh event and closes with RESULT_OK.
 */
package com.android.czclub.view.contacts;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.application.App;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.db.DbContactDao;
import com.android.czclub.entities.ContactEntity;
import com.android.czclub.entities.MEventIndex;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogHintHelper;
import com.android.czclub.utils.DialogProgressHelper;
import com.android.czclub.utils.GlideUtils;
import com.android.czclub.view.login.LoginActivity_;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(resName = "activity_friend_detail")
public class FriendDetailActivity extends BaseActivity implements IServerDaoRequestListener {

    /**
     * Operation name sent in the deletion notice; sendIMMessage's callbacks match it to choose
     * code 1009 or 1010.
     */
    public static final String OPERATION_DEL = "OPERATION_DEL";

    @Bean
    ServerDao serverDao;
    @Bean
    UserInfoEntity userInfo;

    @ViewById
    LinearLayout mainLayout;
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title_tv;

    @ViewById
    ImageView headimg;
    @ViewById
    TextView phonenub;
    @ViewById
    TextView name_tv;
    @ViewById
    TextView delete_tv;
    @ViewById
    TextView add_tv;
    @ViewById
    LinearLayout add_layout;

    @Extra
    String contactId;
    @Extra
    String nickname;
    /**
     * A value of 0 shows the add or delete button for the profile; any other value shows the
     * accept-and-reject layout instead.
     */
    @Extra
    int type;

    @Bean
    DialogProgressHelper dialog;
    @Bean
    DialogHintHelper mDialogHintHelper;
    /**
     * Built by initContact when the profile arrives; the click handlers and sendIMMessage read its
     * id, nickname and friend flag.
     */
    ContactEntity contactEntity;

    @AfterViews
    void init() {
        inflater = getLayoutInflater();
        setProgrssLayout(mainLayout);
        // AndroidWorkaround's adjustment is applied to the content view only when the device has a
        // navigation bar.
        if(AndroidWorkaround.checkDeviceHasNavigationBar(FriendDetailActivity.this)){
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("好友信息");

        startProgress();
        // The progress view stays up until mHandler receives code 1011 or 2 for this request.
        GetFriendsInfo();
    }

    /**
     * The handler is created on the main thread as the activity is built, so background server
     * replies and RongIM callbacks posted here have their view updates run on the UI thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msgs) {
            super.handleMessage(msgs);
            Map<String, Object> mapbody = (Map<String, Object>) msgs.obj;
            switch (msgs.what) {
                case 1001:
                    // Code 1001 is a successful DELETEFRIENDS. extra packs the current user's
                    // avatar, nickname and phone joined by "&::&", and the local contact row is
                    // removed before the notice is sent.
                    String extra = userInfo.appHeadpic + "&::&" + userInfo.nickname + "&::&" + userInfo.phone;
                    DbContactDao.getInstance(FriendDetailActivity.this).deleteMessage(contactId);
                    // The notice's own result arrives as 1009 or 1010, while removeConversation
                    // separately posts 10011; nothing in this code orders the two.
                    sendIMMessage(OPERATION_DEL, userInfo.userid, contactEntity.getContactId(), "已删除", extra);

                    removeConversation();

                    break;
                case 1002:
                    // Code 1002 is a successful ADDFRIENDS from accept_tv. Only then is the
                    // acceptance notice sent, and its result comes back as 1005 or 1006.
                    String extra3 = userInfo.appHeadpic + "&::&" + userInfo.nickname + "&::&" + userInfo.phone;
                    sendIMMessage("AcceptResponse", userInfo.userid, contactEntity.getContactId(), "同意添加", extra3);
                    break;
                case 1003:
                    dialog.dismissProgress();
                    add_tv.setText("已发送请求");
                    add_tv.setClickable(false);
                    add_tv.setBackgroundResource(R.drawable.bg_gray_r3);
                    Utility.ToastShowShort("好友请求发送成功！");
                    break;
                case 1004:
                    dialog.dismissProgress();
                    Utility.ToastShowShort("好友请求发送失败！");
                    break;
                case 1005:
                    dialog.dismissProgress();
                    add_layout.setVisibility(View.GONE);
                    add_tv.setVisibility(View.VISIBLE);
                    add_tv.setBackgroundResource(R.drawable.bg_gray_r3);
                    add_tv.setText("已同意");
                    add_tv.setClickable(false);

                    // Posts a refresh event on the default EventBus so subscribers can reload
                    // their friend data.
                    EventBus.getDefault().post(new MEventIndex.RefreshFriendsEventType());
                    break;
                case 1006:
                    dialog.dismissProgress();
                    Utility.ToastShowShort("添加失败！");
                    break;
                case 1007:
                    dialog.dismissProgress();
                    add_layout.setVisibility(View.GONE);
                    add_tv.setVisibility(View.VISIBLE);
                    add_tv.setBackgroundResource(R.drawable.bg_gray_r3);
                    add_tv.setText("已拒绝");
                    add_tv.setClickable(false);
                    break;
                case 1008:
                    dialog.dismissProgress();
                    Utility.ToastShowShort("拒绝失败！");
                    break;
                case 1009:
                    dialog.dismissProgress();
                    break;
                case 1010:
                    dialog.dismissProgress();
                    Utility.ToastShowShort("删除失败！");
                    break;
                case 10011:
                    dialog.dismissProgress();
                    Utility.ToastShowShort("删除成功");
                    EventBus.getDefault().post(new MEventIndex.RefreshFriendsEventType());
                    // RESULT_OK tells the calling screen that the friend was removed.
                    setResult(RESULT_OK);
                    finish();
                    break;
                // Code 1 is the failure code given for DELETEFRIENDS and ADDFRIENDS, so it shows a
                // toast. Code 2 belongs to GETFRIENDSINFO and replaces the screen with the empty
                // view.
                case 1:
                    dialog.dismissProgress();
                    String error = (String) mapbody.get("ERRORDESTRIPTION");
                    Utility.ToastShowShort(error);
                    break;
                case 2:
                    dialog.dismissProgress();
                    String error1 = (String) mapbody.get("ERRORDESTRIPTION");
                    showEmpty(error1);
                    break;
                case 1011:
                    hideProgress();
                    // A success reply without a body falls back to the empty view.
                    if (mapbody != null) {
                        // initContact must run first, because initViews reads contactEntity.
                        initContact(mapbody);
                        initViews();
                    } else {
                        showEmpty("暂无信息");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * On error it does not retry. 10011, which closes the screen, is sent either way, since the
     * server delete has already succeeded.
     */
    private void removeConversation(){

        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, contactEntity.getContactId(),
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        mHandler.sendEmptyMessage(10011);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        mHandler.sendEmptyMessage(10011);
                    }
                });
    }
    /**
     * Copies the GETFRIENDSINFO fields into a new contactEntity, using the contactId extra as its
     * id.
     */
    private void initContact(Map<String, Object> mapbody){
        contactEntity = new ContactEntity();
        contactEntity.setContactId(contactId);
        contactEntity.setNickname(DataUtils.getInstance().Obj2String(mapbody.get("m_nickname")));
        contactEntity.setHeadUrl(DataUtils.getInstance().Obj2String(mapbody.get("m_headpic")));
        contactEntity.setPhone(DataUtils.getInstance().Obj2String(mapbody.get("m_phone")));
        // Boolean.parseBoolean accepts only "true", in any letter case, so a server value such as
        // "1" yields false.
        contactEntity.setIsfriend(Boolean.parseBoolean(DataUtils.getInstance().Obj2String(mapbody.get("m_isfriend"))));
        contactEntity.setChecked(false);
        // A user not yet cached locally, and not the signed-in user, is inserted as a non-friend.
        // This also sets isfriend to false on contactEntity itself, so initViews then shows add_tv
        // whatever m_isfriend said.
        if (DbContactDao.getInstance(FriendDetailActivity.this).getMessagesByUserid(contactEntity.getContactId()) == null
                && !userInfo.userid.equals(contactId)) {
            contactEntity.setIsfriend(false);
            contactEntity.setTop(false);
            DbContactDao.getInstance(FriendDetailActivity.this).insertMessage(contactEntity);
            String nickName = Utility.isEmptyOrNull(contactEntity.getNickname()) ? "暂无" : contactEntity.getNickname();
            // Refreshes RongIM's user cache so chats show this name and avatar; an empty nickname
            // is replaced by a placeholder.
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(contactId, nickName, Uri.parse(contactEntity.getHeadUrl())));
        }
    }

    private void initViews() {

        GlideUtils.with(FriendDetailActivity.this).loadIntoWithCircle(this, contactEntity.getHeadUrl(), headimg, R.mipmap.me_user2, R.mipmap.me_user2);
        name_tv.setText(contactEntity.getNickname());
        phonenub.setText(contactEntity.getPhone());

        // For type 0, the friend flag picks delete_tv or add_tv, and viewing one's own profile
        // hides both.
        if (type == 0) {
            add_layout.setVisibility(View.GONE);
            if (contactEntity.getIsfriend()) {
                delete_tv.setVisibility(View.VISIBLE);
                add_tv.setVisibility(View.GONE);
            } else {
                delete_tv.setVisibility(View.GONE);
                add_tv.setVisibility(View.VISIBLE);
            }

            if(userInfo.userid.equals(contactEntity.getContactId())){
                delete_tv.setVisibility(View.GONE);
                add_tv.setVisibility(View.GONE);
            }


        } else {
            // For any other type, only the accept and reject layout is shown.
            add_layout.setVisibility(View.VISIBLE);
            delete_tv.setVisibility(View.GONE);
            add_tv.setVisibility(View.GONE);
        }
    }

    @Click(R.id.accept_tv)
    void accept_tv() {
        dialog.showProgress("添加中...");
        // Accept goes to the server first; the notification is sent from code 1002 only once
        // ADDFRIENDS succeeds.
        addfriend();
    }

    @Click(R.id.reject_tv)
    void reject_tv() {
        String extra = userInfo.appHeadpic + "&::&" + userInfo.nickname + "&::&" + userInfo.phone;
        // Reject skips the server and only notifies the contact; the outcome arrives as 1007 or
        // 1008.
        sendIMMessage("RejectResponse", userInfo.userid, contactEntity.getContactId(), "拒绝添加", extra);
    }

    @Click(R.id.left_btn)
    void left_btn() {
        finish();
    }

    @Click(R.id.call_layout)
    void call_layout() {
        // The chat opens only for friends. A disconnected client reconnects first, and reconnect
        // opens the chat on success.
        if (contactEntity.getIsfriend()) {
            if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                enterActivity(userInfo.token);
            } else {
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(FriendDetailActivity.this, contactEntity.getContactId(), contactEntity.getNickname());
                }
            }
        }
    }


    private void enterActivity(String token) {

        // Without a token there is nothing to reconnect with, so the user is sent to login and
        // this screen closes.
        if (Utility.isEmptyOrNull(token)) {

            LoginActivity_.intent(this).start();
            FriendDetailActivity.this.finish();

        } else {
            dialog.showProgress("服务器断开，重新连接中~");
            reconnect(token);
        }
    }

    private void reconnect(String token) {

        // Connects only in the app's main process, found by comparing the package name with the
        // current process name; in any other process the call does nothing.
        if (getApplicationInfo().packageName.equals(App.getCurProcessName(getApplicationContext()))) {

            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    Logger.getLogger("connect").d("--onTokenIncorrect");
                    dialog.cancelProgress();
                }

                @Override
                public void onSuccess(String userid) {
                    dialog.cancelProgress();
                    Logger.getLogger("connect").d("--onSuccess" + userid);
                    // After a successful reconnect the private chat opens, even when reconnect was
                    // reached from sendIMMessage; the notification that triggered it is not
                    // resent.
                    if (RongIM.getInstance() != null)
                        RongIM.getInstance().startPrivateChat(FriendDetailActivity.this, contactEntity.getContactId(), contactEntity.getNickname());
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    dialog.cancelProgress();
                    Logger.getLogger("connect").d("--onError" + errorCode);
                }
            });
        }

    }

    @Click(R.id.delete_tv)
    void delete_tv() {

        // Deletion runs only after the user confirms in the hint dialog.
        mDialogHintHelper.showProgress("确认删除好友？");
        mDialogHintHelper.setmIDialogCallBack(new DialogHintHelper.IDialogCallBack() {
            @Override
            public void sure() {
                // The local contact row is deleted only once the server request succeeds.
                dialog.showProgress("删除中...");
                deletefriend();

                // The confirm dialog closes at once while the request runs in the background
                // behind the separate progress dialog.
                mDialogHintHelper.dismissProgress();
            }

            @Override
            public void cancel() {
                mDialogHintHelper.dismissProgress();
            }
        });


    }

    @Click(R.id.add_tv)
    void add_tv() {
        // The request text and the sender's details travel in the notification; the outcome
        // arrives as 1003 or 1004.
        String message = "我是" + userInfo.nickname + "，能加下好友吗？";
        String extra = userInfo.appHeadpic + "&::&" + userInfo.nickname + "&::&" + userInfo.phone;
        sendIMMessage("Request", userInfo.userid, contactEntity.getContactId(), message, extra);
    }

    /**
     * Sends a ContactNotificationMessage and reports the result to mHandler with a code chosen by
     * operation. Request, accept, reject and delete post 1003, 1005, 1007 and 1009 on success, and
     * 1004, 1006, 1008 and 1010 on failure.
     */
    private void sendIMMessage(final String operation, String sourceUserId, String targetUserId, String message, String extra) {

        // When the client is disconnected nothing is sent; enterActivity either reconnects or
        // sends the user to login.
        if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {

            enterActivity(userInfo.token);

        } else {

            dialog.showProgress("正在发送请求...");

            ContactNotificationMessage contactNotificationMessage = ContactNotificationMessage.obtain(operation, sourceUserId, targetUserId, message);
            contactNotificationMessage.setExtra(extra);
            // The conversation target is always contactEntity's id; targetUserId only goes into
            // the notification body.
            io.rong.imlib.model.Message msgs = io.rong.imlib.model.Message.obtain(contactEntity.getContactId(), io.rong.imlib.model.Conversation.ConversationType.PRIVATE, contactNotificationMessage);

            RongIM.getInstance().sendMessage(msgs, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(io.rong.imlib.model.Message message) {

                }

                @Override
                public void onSuccess(io.rong.imlib.model.Message message) {
                    // operation is compared with ContactNotificationMessage's constants and
                    // OPERATION_DEL; a string that matches none of them posts no code.
                    if (ContactNotificationMessage.CONTACT_OPERATION_REQUEST.equals(operation)) {

                        mHandler.sendEmptyMessage(1003);

                    } else if (ContactNotificationMessage.CONTACT_OPERATION_ACCEPT_RESPONSE.equals(operation)) {

                        mHandler.sendEmptyMessage(1005);

                    } else if (ContactNotificationMessage.CONTACT_OPERATION_REJECT_RESPONSE.equals(operation)) {

                        mHandler.sendEmptyMessage(1007);

                    } else if (OPERATION_DEL.equals(operation)) {

                        mHandler.sendEmptyMessage(1009);
                    }
                }

                @Override
                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                    if (ContactNotificationMessage.CONTACT_OPERATION_REQUEST.equals(operation)) {

                        mHandler.sendEmptyMessage(1004);

                    } else if (ContactNotificationMessage.CONTACT_OPERATION_ACCEPT_RESPONSE.equals(operation)) {

                        mHandler.sendEmptyMessage(1006);

                    } else if (ContactNotificationMessage.CONTACT_OPERATION_REJECT_RESPONSE.equals(operation)) {

                        mHandler.sendEmptyMessage(1008);

                    } else if (OPERATION_DEL.equals(operation)) {

                        mHandler.sendEmptyMessage(1010);
                    }
                }
            });
        }
    }

    /**
     * The id matches the cancelAll call in onDestroy; m_fuid carries the contact being removed.
     */
    @Background(id = "deletefriend")
    void deletefriend() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "DELETEFRIENDS");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        map.put("m_fuid", contactId);

        serverDao.ServerRequestCallback(map, this);
    }

    /**
     * Run by accept_tv. The same request shape as deletefriend, with ADDFRIENDS as the method;
     * success reaches mHandler as 1002.
     */
    @Background(id = "addfriend")
    void addfriend() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "ADDFRIENDS");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        map.put("m_fuid", contactId);

        serverDao.ServerRequestCallback(map, this);
    }

    /**
     * The profile lookup sends the contactId extra as m_fuid, together with the signed-in user's
     * id and session.
     */
    @Background(id = "GetFriendsInfo")
    void GetFriendsInfo() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "GETFRIENDSINFO");
        map.put("m_fuid", contactId);
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);

        serverDao.ServerRequestCallback(map, this);
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {

        // Each server method gets its own success code. GETFRIENDSINFO uses failure code 2 instead
        // of 1, so a failed load shows the empty view rather than a toast.
        if ("DELETEFRIENDS".equals(methodName)) {
            SCallBackUtil.getInstance()
                    .builder(mapsub, state, mHandler, 1)
                    .addArguments(1001)
                    .build(1);
        } else if ("ADDFRIENDS".equals(methodName)) {
            SCallBackUtil.getInstance()
                    .builder(mapsub, state, mHandler, 1)
                    .addArguments(1002)
                    .build(1);
        } else if ("GETFRIENDSINFO".equals(methodName)) {
            SCallBackUtil.getInstance()
                    .builder(mapsub, state, mHandler, 2)
                    .addArguments(1011)
                    .build(2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each background id is cancelled with interruption, which stops any request still running
        // when the screen is destroyed.
        BackgroundExecutor.cancelAll("GetFriendsInfo", true);
        BackgroundExecutor.cancelAll("addfriend", true);
        BackgroundExecutor.cancelAll("deletefriend", true);
    }
}
