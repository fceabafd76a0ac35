/*
 * Connects the app to the RongIM chat library through one shared object. That object registers
 * itself as the provider of user, group and group-member data, as the listener for conversation
 * clicks, sent and received messages and connection status, and as the callback for its own server
 * requests. init creates it and registers all listeners, connect signs in with a token, and
 * setOtherListener swaps in the custom extension module and registers the contact-notification
 * message type. User and group data is read from local DAOs and the signed-in user's preferences;
 * an unknown user starts a server lookup whose reply later refreshes RongIM's user cache.
 * Contact-notification messages drive friend-request handling in both the receive path and the
 * conversation-click path.
 */
package com.android.czclub.rong;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.android.czclub.db.DbContactDao;
import com.android.czclub.db.DbGroupDao;
import com.android.czclub.db.DbGroupMemberDao;
import com.android.czclub.entities.ContactEntity;
import com.android.czclub.entities.GroupEntity;
import com.android.czclub.entities.GroupMemberEntity;
import com.android.czclub.entities.MEventIndex;
import com.android.czclub.rong.activity.ConversationActivity;
import com.android.czclub.rong.message.ContactNotificationMessageProvider;
import com.android.czclub.rong.notification.MessageNotificationManager;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.view.OfflineByOtherClientDialog_;
import com.android.czclub.view.contacts.FriendDetailActivity_;
import com.zhl.library.handler.Handler_SharedPreferences;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import io.rong.eventbus.EventBus;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RongCloud 事件监听类。几乎所有的回调都可以在这里完成。
 */
public class RongCloudEvent implements RongIM.ConversationBehaviorListener,
        RongIM.ConversationListBehaviorListener, RongIM.UserInfoProvider,
        RongIM.GroupInfoProvider, RongIM.GroupUserInfoProvider, RongIM.IGroupMembersProvider,
        RongIM.OnSendMessageListener, RongIMClient.OnReceiveMessageListener, RongIMClient.ConnectionStatusListener, IServerDaoRequestListener {

    /**
     * Shared instance set once by init; getInstance returns null until init has run.
     */
    private static RongCloudEvent mRongCloudInstance;
    /**
     * Context kept from the first init call; it is used for the DAOs, system services and
     * launching the offline dialog.
     */
    private Context mContext;
    /**
     * Used only for the friend-info lookup; its replies arrive in serverDaoRequestListener.
     */
    private ServerDao serverDao;


    /**
     * Construction registers this object as every RongIM listener and provider, so it has a global
     * effect; init makes sure it happens only once.
     */
    public RongCloudEvent(Context context) {
        mContext = context;
        serverDao = new ServerDao(context);
        //初始化事件监听
        initDefaultListener();
    }

    /**
     * 初始化 RongCloud.
     *
     * @param context 上下文。
     */
    public static void init(Context context) {
        // The null check is done both outside and inside the lock, so only the first call creates
        // the instance; later calls keep the first context even if they pass another one.
        if (mRongCloudInstance == null) {
            synchronized (RongCloudEvent.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(context);
                }
            }
        }
    }


    /**
     * Connects the signed-in user to the IM service; an empty token (nobody signed in) does
     * nothing. Called at start-up and after login.
     */
    public static void connect(String token) {
        if (Utility.isEmptyOrNull(token)) {
            return;
        }
        // Every callback only logs: a bad token or an error leads to no retry and no user-visible
        // message.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Logger.getLogger("connect").d("--onTokenIncorrect");
            }

            @Override
            public void onSuccess(String userid) {
                Logger.getLogger("connect").d("--onSuccess" + userid);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.getLogger("connect").d("--onError" + errorCode);
            }
        });
    }

    /**
     * 获取RongCloud 实例。
     *
     * @return RongCloud。
     */
    public static RongCloudEvent getInstance() {
        return mRongCloudInstance;
    }


    /**
     * 融云相关监听初始化
     * 用户信息提供者:{@link RongIM.UserInfoProvider} 群组信息提供者:{@link RongIM.GroupInfoProvider}
     * 消息监听器:{@link RongIMClient.OnReceiveMessageListener} 发送消息监听器:{@link RongIM.OnSendMessageListener}
     * 连接状态监听器：{@link RongIMClient.ConnectionStatusListener}
     * 会话列表界面操作的监听器：{@link RongIM.ConversationListBehaviorListener}
     */
    private void initDefaultListener() {

        // 用户信息提供
        RongIM.setUserInfoProvider(this, true);
        // 会话界面：onUserPortraitClick/onMessageClick/onMessageLongClick/onMessageLinkClick
        RongIM.setConversationBehaviorListener(this);
        // 会话列表：onConversationPortraitClick/onConversationPortraitLongClick/onConversationClick/onConversationLongClick
        RongIM.setConversationListBehaviorListener(this);
        // 群组信息提供
        RongIM.setGroupInfoProvider(this, true);//cache
        // 群组内用户的显示名称
        RongIM.setGroupUserInfoProvider(this, true);
        // 群组成员信息
        RongIM.getInstance().setGroupMembersProvider(this);
        // 消息发送监听
        RongIM.getInstance().setSendMessageListener(this);
        // 消息接收监听
        RongIM.setOnReceiveMessageListener(this);
        // 连接状态监听
        RongIM.setConnectionStatusListener(this);
        //设置支持已读回执的会话类型
        setReadReceiptConversationType();
        //在新会话到来时，会话列表的item上会有闪烁的圆圈
        RongIM.getInstance().enableNewComingMessageIcon(true);
        //显示未读消息数目
        RongIM.getInstance().enableUnreadMessageIcon(true);

    }

    /**
     * Read receipts are turned on for private, group and discussion conversations.
     */
    private void setReadReceiptConversationType() {
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.DISCUSSION};
        RongIM.getInstance().setReadReceiptConversationTypeList(conversationTypes);
    }


    /**
     * 第二阶段配置
     * 配置：1.自定义输入面板；2.自定义消息模板
     */
    public void setOtherListener() {
        // 自定义输入面板，替换扩展模块
        setInputProvider();
        // 注册消息模板
        registerMessageTemplate();
    }

    private void registerMessageTemplate() {
        //notificationMessage
        RongIM.registerMessageType(ContactNotificationMessage.class);
        // The message type is registered first so that this provider can render
        // ContactNotificationMessage items.
        RongIM.getInstance().registerMessageTemplate(new ContactNotificationMessageProvider());
    }

    /**
     * Replaces the first DefaultExtensionModule found with a new CustomExtensionModule. Because
     * CustomExtensionModule is itself a DefaultExtensionModule, a second call finds it and swaps
     * it for a fresh instance.
     */
    private void setInputProvider() {
        // 获取扩展栏模块信息
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        // If the manager has no module list, or no default module is present, nothing is replaced.
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                // 先移除默认的扩展模块，然后注册自己的Module
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new CustomExtensionModule());
            }
        }
    }


    /**
     * 会话界面中点击用户头像，跳转好友详情。
     *
     * @param userInfo 用户信息。
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        //跳转接口
        FriendDetailActivity_.intent(context).contactId(userInfo.getUserId()).nickname(userInfo.getName()).type(0).start();
        // Returns false after starting the detail screen, which leaves RongIM's own portrait-click
        // handling to run as well.
        return false;
    }

    /*
   消息发送后在这里可以拦截处理
    */
    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // The error code is logged for every sent message, whether or not the send failed.
        Logger.getLogger("sentMessageErrorCode").i(sentMessageErrorCode);
        if (message.getSentStatus() == Message.SentStatus.FAILED) {
            if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM)) {
                //不在聊天室
            } else if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION)) {
                //不在讨论组
            } else if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP)) {
                //不在群组
            } else if ((sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST)) {
                //你在他的黑名单中
            }
        }
        // The content type is logged and nothing else is done, so the sent message is left as it
        // is.
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            Log.d("RONGMESSAGE", "onSent-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d("RONGMESSAGE", "onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d("RONGMESSAGE", "onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d("RONGMESSAGE", "onSent-RichContentMessage:" + richContentMessage.getContent());
        } else {
            Log.d("RONGMESSAGE", "onSent-其他消息，自己来判断处理");
        }
        return false;
    }

    /*
    接收消息监听
     */
    @Override
    public boolean onReceived(Message message, int left) {
        // Two contact-notification operations are consumed here: a deletion removes the private
        // conversation with the sender, and an acceptance posts a friends-refresh event. Both
        // return before any event-bus post or notification.
        Logger.getLogger("RongonReceived").i(message.getContent() + " , " + "left:" + left);
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof ContactNotificationMessage) {
            ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) messageContent;
            if ("OPERATION_DEL".equals(contactNotificationMessage.getOperation())) {
                // The callback is null, so whether the removal succeeds is not checked.
                RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, message.getSenderUserId(), null);
                return true;
            }
            /**
             * 对方同意了之后，刷新好友列表
             */
            if ("AcceptResponse".equals(contactNotificationMessage.getOperation())) {
                EventBus.getDefault().post(new MEventIndex.RefreshFriendsEventType());
                return true;
            }
        }
        //只对计数或存储类消息弹出提醒
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        if (tag != null && (tag.flag() == 3 || tag.flag() == 1)) {
            RongContext.getInstance().getEventBus().post(new Event.OnReceiveMessageEvent(message, left));
            MessageNotificationManager.getInstance().notifyIfNeed(RongContext.getInstance(), message, left);
        } else if (message.getMessageId() > 0) {
            RongContext.getInstance().getEventBus().post(new Event.OnReceiveMessageEvent(message, left));

        } else {
            RongContext.getInstance().getEventBus().post(new Event.MessageLeftEvent(left));
        }

        // Every message reports true here, whichever branch handled it.
        return true;
    }

    private void startRing() {
        Uri soundUri = Uri.parse("android.resource://" + mContext.getPackageName() + "/2131689475");
    }

    private boolean isMainActivityTop() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        ComponentName cn = list.get(0).topActivity;
        String name = cn.getClassName();
        String StrMainEntranceActivityName = ConversationActivity.class.getName();
        if (name.equals(StrMainEntranceActivityName))
            return true;
        return false;
    }

    /**
     * 会话列表界面中，点击会话条目回调
     *
     * @param context            上下文。
     * @param view               触发点击的 View。
     * @param uiConversation     会话条目的实体类 UIConversation。
     * @return 如果用户自己处理了点击事件，返回 true。否则返回 false，由 RongIM 进行处理。
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        // Only contact-notification conversations are handled here; any other content returns
        // false so that RongIM opens the conversation itself.
        MessageContent messageContent = uiConversation.getMessageContent();
        if (messageContent instanceof ContactNotificationMessage) {
            Logger.getLogger("onConversationClick").i("---onConversationClick--ContactNotificationMessage-");
            ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) messageContent;
            Logger.getLogger("onConversationClick").i(contactNotificationMessage.getOperation());
            Logger.getLogger("onConversationClick").i("Request");
            if ("Request".equals(contactNotificationMessage.getOperation())) {
                // The signed-in user's id comes from the "userinfo" preferences; the same key is
                // read in getUserInfo.
                String m_uid = (String) Handler_SharedPreferences.getValueByName("userinfo",
                        "m_uid", 0);
                // A request whose source is the signed-in user only shows a toast, so a user
                // cannot open their own request as an incoming one.
                if (!contactNotificationMessage.getSourceUserId().equals(m_uid)) {//防止自己发个请求给自己，

                    ContactEntity contactEntity = new ContactEntity();
                    contactEntity.setIsfriend(false);
                    //headpic&::&name&::&phone

                    String[] header_name_phone = contactNotificationMessage.getExtra().split("&::&");
                    contactEntity.setPhone(header_name_phone[2]);
                    contactEntity.setHeadUrl(header_name_phone[0]);
                    contactEntity.setNickname(header_name_phone[1]);
                    contactEntity.setContactId(contactNotificationMessage.getSourceUserId());
                    contactEntity.setIsfriend(false);
                    contactEntity.setTop(false);
                    //1.存入本地
                    if (DbContactDao.getInstance(mContext).getMessagesByUserid(contactEntity.getContactId()) == null) {
                        //去掉本人
                        if (!contactEntity.getContactId().equals(m_uid)) {
                            DbContactDao.getInstance(mContext).insertMessage(contactEntity);
                            //2.刷新数据 默认名
                            String contactName = Utility.isEmptyOrNull(contactEntity.getNickname()) ? "暂无" : contactEntity.getNickname();
                            //refreshUserInfoCache 显示对方名字
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(contactEntity.getContactId(), contactName, Uri.parse(contactEntity.getHeadUrl())));
                        }
                    }

                    //从信息转接－－－－》好友详情
                    FriendDetailActivity_.intent(context).contactId(contactEntity.getContactId()).nickname(contactEntity.getNickname()).type(1).start();


                } else {
                    Utility.ToastShowShort("请求已发送，请耐心等待！");
                }
                // Consumes the click so RongIM does not open the request as a normal conversation.
                return true;
            }
            /**对方同意了，交给 RongIM 处理
             */
            else if ("AcceptResponse".equals(contactNotificationMessage.getOperation())) {
                // An accepted request falls through to RongIM, which opens the conversation
                // normally.
                return false;
            }
            /**对方拒绝了
             */
            else if ("RejectResponse".equals(contactNotificationMessage.getOperation())) {

            }
            /**已被删除，提示添加好友
             */
            else if ("OPERATION_DEL".equals(contactNotificationMessage.getOperation())) {
                Utility.ToastShowShort("对方还不是您的好友，请添加好友！");
            }
            // Rejections, deletions and any other operation are consumed; only a deletion shows a
            // message.
            return true;
        }

        return false;
    }


    /**
     * 长按会话列表中的item时执行此方法
     *
     * @param context        上下文。
     * @param view           触发点击的View。
     * @param uiConversation 长按时的会话条目。
     * @return 如果用户自己处理了长按事件，则返回 true；否则返回 false，由 RongIM 自己处理长按事件，会弹出默认菜单。
     */
    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    /**
     * 点击会话列表头像触发
     */
    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        // Returning true consumes the portrait click with no action, so RongIM's default behaviour
        // does not run.
        return true;
    }

    /**
     * 长按会话列表头像触发
     */
    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        return false;
    }

    /**
     * 长按会话界面头像后执行。
     *
     * @param context          上下文。
     * @param conversationType 会话类型。
     * @param userInfo         被长按的用户的信息。
     * @return 如果用户自己处理了长按后的逻辑处理，则返回 true， 否则返回 false, 由 RongIM 执行默认逻辑。
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }


    /**
     * 点击消息时执行。
     *
     * @param context 上下文。
     * @param view    触发点击的 View。
     * @param message 被点击的消息对象。
     * @return 如果用户自己处理了点击事件，则返回 true；否则返回 false，由 RongIM 自己处理。
     */
    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    /**
     * 长按消息时执行。
     */
    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        // false长按会显示拷贝等界面
        return false;
    }


    /**
     * 发送消息前回调--把消息内容替换
     *
     * @param message 待发送的消息。
     * @return 返回处理后的消息。如果返回 null，则不发送
     */
    @Override
    public Message onSend(Message message) {
        // Messages are sent unchanged; returning null here would stop the send.
        return message;
    }

    /**
     * 获取群组的信息。
     *
     * @param groupId 群组Id。
     * @return 群组信息用 Group 来封装。
     */
    @Override
    public Group getGroupInfo(String groupId) {
        Logger.getLogger("getGroupInfo").i(groupId);
        // Group data comes only from the local group table; an unknown id returns null, which
        // RongIM treats as no info for now.
        GroupEntity groupEntity = DbGroupDao.getInstance(mContext).getMessagesByGroupid(groupId);
        if (groupEntity != null) {
            Logger.getLogger("getGroupInfo").i(groupEntity.toString());
            return new Group(groupId, groupEntity.getGroupname(), Uri.parse(groupEntity.getGroupimg()));
        }
        return null;
    }

    /**
     * 获取用户所在群组的群组显示名称
     *
     * @param groupId 要获取显示群名称的群Id。
     * @param userId  要获取显示群名称的用户Id。
     * @return 返回您想显示的群Id名称。
     */
    @Override
    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        // The display name comes from the local contact table, so a group member who is not stored
        // there gets no group-specific name.
        ContactEntity contactEntity = DbContactDao.getInstance(mContext).getMessagesByUserid(userId);
        //contact表中应该预先存好所有群中非好友用户
        if (contactEntity == null) {
            return null;
        }
        return new GroupUserInfo(groupId, userId, contactEntity.getNickname());
    }

    /**
     * 获取群组成员：就是获取群成员的头像昵称
     */
    @Override
    public void getGroupMembers(String groupId, RongIM.IGroupMemberCallback iGroupMemberCallback) {
        // Members are read from the local table and returned through the callback right away,
        // before this method ends.
        List<GroupMemberEntity> list = DbGroupMemberDao.getInstance(mContext).getAllMessages(groupId);
        List<UserInfo> listnew = new ArrayList<>();
        for (GroupMemberEntity groupMemberEntity : list) {
            listnew.add(new UserInfo(groupMemberEntity.getContactId(), groupMemberEntity.getNickname(), Uri.parse(groupMemberEntity.getHeadUrl())));
        }
        iGroupMemberCallback.onGetGroupMembersResult(listnew);
    }


    //连接状态的监听
    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        // Only the kicked-offline status is acted on; every other status change is ignored.
        switch (connectionStatus) {

            // FLAG_ACTIVITY_NEW_TASK is needed because mContext need not be an Activity, and
            // Android requires the flag to start an activity from a non-Activity context.
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                //多设备登录
                OfflineByOtherClientDialog_.intent(mContext).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
                break;
        }

    }


    /**
     * 根据ID获取用户信息
     * @param userId  被获取用户信息的用户ID。
     * @return 返回用户信息。
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        //本地获取用户id
        String local_uid = (String) Handler_SharedPreferences.getValueByName("userinfo", "m_uid", 0);
        // The signed-in user is built from preferences and never looked up in the database or on
        // the server.
        if (userId.equals(local_uid)) {
            //本人昵称
            String m_nickname = (String) Handler_SharedPreferences.getValueByName("userinfo", "m_nickname", 0);
            //本地获取头像
            String m_touxiang = (String) Handler_SharedPreferences.getValueByName("userinfo", "m_touxiang", 0);
            // Appending "" always gives a String, so a null nickname shows as the text "null".
            UserInfo userInfo = new UserInfo(userId, m_nickname + "", Uri.parse(m_touxiang));
            return userInfo;
        } else {
            //1、本地查询
            ContactEntity contactEntity = DbContactDao.getInstance(mContext).getMessagesByUserid(userId);
            // A stored contact is answered straight away from the database.
            if (contactEntity != null) {
                Logger.getLogger("getUserInfo").i(contactEntity.toString());
                UserInfo userInfo = new UserInfo(userId, contactEntity.getNickname(), Uri.parse(contactEntity.getHeadUrl()));
                return userInfo;
            } else {
                Logger.getLogger("getUserInfo2").i(userId);
                //2、本地找不到才查询服务器，结果返回后刷新缓存
                String m_session = (String) Handler_SharedPreferences.getValueByName("userinfo", "m_session", 0);
                // The server lookup runs asynchronously, so this call still returns null; the
                // reply refreshes RongIM's cache in serverDaoRequestListener.
                GetFriendsInfo(userId, local_uid, m_session);
            }
        }

        return null;
    }

    /**
     * JUDGEMETHOD names the request; serverDaoRequestListener matches replies by that same name,
     * "GETFRIENDSINFO".
     */
    void GetFriendsInfo(String f_uid, String m_uid, String session) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "GETFRIENDSINFO");
        map.put("m_fuid", f_uid);
        map.put("m_uid", m_uid);
        map.put("m_session", session);
        Logger.getLogger("getUserInfo3").i(map.toString());
        serverDao.ServerRequestCallback(map, this);
    }


    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String JudgeName, int State) {
        if ("GETFRIENDSINFO".equals(JudgeName)) {
            // Only the success code "0000" updates the cache; failed lookups are dropped, so the
            // user stays unknown until a later request.
            if ("0000".equals(mapsub.get("ERRORCODE"))) {
                if (mapsub != null) {
                    String m_nickname = DataUtils.getInstance().Obj2String(mapsub.get("m_nickname"));
                    String m_headpic = DataUtils.getInstance().Obj2String(mapsub.get("m_headpic"));
                    String m_fuid = DataUtils.getInstance().Obj2String(mapsub.get("m_fuid"));
                    // Refreshing the cache makes RongIM redisplay the friend with the server's
                    // nickname and avatar.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(m_fuid, m_nickname, Uri.parse(m_headpic)));

                }
            }
        }
    }
}
