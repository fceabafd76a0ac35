/*
 * Stand-in for RongCloud IMKit's RongIM (an IM service that can't be had here): an in-process, in-memory
 * IM service. Every user's conversations, the messages waiting for users who are not connected, and the
 * discussions live in this process only; nothing goes over the network. Every callback and listener call
 * comes on the main thread.
 * - RongIM.init(Context) is called once at start-up.
 * - connect(token): the token names the user: the stand-in EshopServer hands out "token" + the user id, so
 *   the user id is the token without a leading "token"; an empty token is incorrect. Messages that came for the user meanwhile are then
 *   handed to the OnReceiveMessageListener.
 * - sendMessage stores the message in the sender's conversation and in each receiver's (private: the target
 *   user; discussion: its members; group: the members the IGroupMembersProvider gives); the connected user
 *   gets it through the OnReceiveMessageListener, the last user connected here is sent a push notice.
 * - start*Chat opens the app's conversation screen: ACTION_VIEW on rong://<package>/conversation/<type>
 *   ?targetId=..&title=.. (io.rong.imkit.fragment.ConversationFragment shows it); the conversation list is
 *   io.rong.imkit.fragment.ConversationListFragment.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static final ExecutorService PROVIDERS = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "RongIM providers");
        thread.setDaemon(true);
        return thread;
    });

    private static Context appContext;
    private static String currentUserId;
    private static String lastUserId;
    private static ConnectionStatus status = ConnectionStatus.DISCONNECTED;

    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;
    private static GroupUserInfoProvider groupUserInfoProvider;
    private static ConversationBehaviorListener conversationBehaviorListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static RongIMClient.ConnectionStatusListener connectionStatusListener;
    private IGroupMembersProvider groupMembersProvider;
    private OnSendMessageListener sendMessageListener;
    private final List<IContainerItemProvider.MessageProvider<?>> templates = new ArrayList<>();

    /** Each user's conversations, the latest first. */
    private static final Map<String, List<Conversation>> conversations = new HashMap<>();
    /** Messages that came for users who were not connected, oldest first. */
    private static final Map<String, List<Message>> waiting = new HashMap<>();
    private static final Map<String, Discussion> discussions = new HashMap<>();
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final Map<String, Group> groups = new HashMap<>();
    private static final Set<String> asked = new HashSet<>();
    private static final Set<Runnable> watchers = new LinkedHashSet<>();
    private static int lastMessageId;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        RongContext.init(appContext);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---- connection

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        post(() -> {
            if (token == null || token.isEmpty()) {
                setStatus(ConnectionStatus.TOKEN_INCORRECT);
                callback.onTokenIncorrect();
                return;
            }
            currentUserId = token.startsWith("token") ? token.substring(5) : token;
            lastUserId = currentUserId;
            setStatus(ConnectionStatus.CONNECTED);
            callback.onSuccess(currentUserId);
            List<Message> list = waiting.remove(currentUserId);
            for (int i = 0; list != null && i < list.size(); i++) {
                receive(list.get(i), list.size() - 1 - i);
            }
        });
    }

    public void disconnect() {
        post(() -> {
            currentUserId = null;
            setStatus(ConnectionStatus.DISCONNECTED);
        });
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    private static void setStatus(ConnectionStatus newStatus) {
        status = newStatus;
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(newStatus);
        }
    }

    // ---- providers and listeners

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    /**
     * isCacheGroupInfo is ignored here, unlike in IMKit, where it turns caching of group info on
     * or off. getConversationTitle always keeps a found group in the groups map.
     */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    /**
     * isCacheGroupUserInfo is ignored here. IMKit can cache nicknames within a group, but
     * getGroupUserName asks this provider again on each call, on the caller's thread.
     */
    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        groupUserInfoProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    /**
     * This body is empty, while IMKit's registerMessageType registers a custom MessageContent
     * class so that the SDK can encode, send and decode it. Here messages only ever move as Java
     * objects inside this process, so any content class can be sent without registering.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) {
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    /**
     * This does nothing here. In IMKit it turns on read receipts for the listed conversation
     * types, so no read receipt is ever produced or shown.
     */
    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
    }

    /**
     * This does nothing here. In IMKit it shows an icon on the chat screen when new messages
     * arrive below the visible part of the list.
     */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    /**
     * This does nothing here. In IMKit it shows how many unread messages lie above the visible
     * part of the chat screen.
     */
    public void enableUnreadMessageIcon(boolean enable) {
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> template) {
        templates.add(template);
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    // ---- caches of names and avatars; the providers are asked off the main thread

    public void refreshUserInfoCache(UserInfo userInfo) {
        post(() -> {
            users.put(userInfo.getUserId(), userInfo);
            changed();
        });
    }

    public void refreshGroupInfoCache(Group group) {
        post(() -> {
            groups.put(group.getId(), group);
            changed();
        });
    }

    public void refreshDiscussionCache(Discussion discussion) {
        post(() -> {
            discussion(discussion.getId()).setName(discussion.getName());
            changed();
        });
    }

    /** The user's name as the IM shows it; the user id until the UserInfoProvider has given one. */
    public String getUserName(String userId) {
        UserInfo info = users.get(userId);
        if (info == null && userInfoProvider != null && asked.add("u" + userId)) {
            PROVIDERS.execute(() -> {
                UserInfo found = userInfoProvider.getUserInfo(userId);
                if (found != null) {
                    refreshUserInfoCache(found);
                }
            });
        }
        return info != null ? info.getName() : userId;
    }

    /** A sender's name inside a group: the GroupUserInfoProvider's nickname, else the user's name. */
    public String getGroupUserName(String groupId, String userId) {
        GroupUserInfo info = groupUserInfoProvider == null ? null : groupUserInfoProvider.getGroupUserInfo(groupId, userId);
        return info != null && info.getNickname() != null ? info.getNickname() : getUserName(userId);
    }

    /** The title of a conversation: the user's, group's or discussion's name. */
    public String getConversationTitle(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.PRIVATE) {
            return getUserName(targetId);
        }
        if (type == Conversation.ConversationType.DISCUSSION) {
            String name = discussion(targetId).getName();
            return name != null ? name : targetId;
        }
        Group group = groups.get(targetId);
        if (group == null && groupInfoProvider != null && asked.add("g" + targetId)) {
            PROVIDERS.execute(() -> {
                Group found = groupInfoProvider.getGroupInfo(targetId);
                if (found != null) {
                    refreshGroupInfoCache(found);
                }
            });
        }
        return group != null ? group.getName() : targetId;
    }

    /** The text shown for a message: a registered template's summary, else the text of the message. */
    @SuppressWarnings("unchecked")
    public String getContentSummary(MessageContent content) {
        if (content == null) {
            return "";
        }
        for (IContainerItemProvider.MessageProvider template : templates) {
            Type type = template.getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getActualTypeArguments()[0] == content.getClass()) {
                Spannable summary = template.getContentSummary(content);
                return summary == null ? "" : summary.toString();
            }
        }
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        if (content instanceof ContactNotificationMessage) {
            return ((ContactNotificationMessage) content).getMessage();
        }
        return "[" + content.getClass().getSimpleName() + "]";
    }

    /** Runs the watcher on the main thread whenever conversations, messages or names change. */
    public void addWatcher(Runnable watcher) {
        watchers.add(watcher);
    }

    public void removeWatcher(Runnable watcher) {
        watchers.remove(watcher);
    }

    private static void changed() {
        for (Runnable watcher : new ArrayList<>(watchers)) {
            watcher.run();
        }
    }

    // ---- conversations and messages

    /** The connected user's conversations, the latest first (a copy). */
    public List<Conversation> getConversationList() {
        List<Conversation> list = currentUserId == null ? null : conversations.get(currentUserId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** The connected user's conversation (an empty one when there is none); its unread count is cleared. */
    public Conversation openConversation(Conversation.ConversationType type, String targetId) {
        List<Conversation> list = conversations.get(currentUserId);
        Conversation conversation = list == null ? null : find(list, type, targetId);
        if (conversation == null) {
            return new Conversation(type, targetId);
        }
        conversation.setUnreadMessageCount(0);
        return conversation;
    }

    public void removeConversation(final Conversation.ConversationType type, final String targetId,
                                   final RongIMClient.ResultCallback<Boolean> callback) {
        post(() -> {
            List<Conversation> list = conversations.get(currentUserId);
            boolean removed = list != null && list.remove(find(list, type, targetId));
            changed();
            if (callback != null) {
                callback.onSuccess(removed);
            }
        });
    }

    /**
     * pushContent and pushData are ignored here, while in IMKit they set the text and extra data
     * of the push notice for offline receivers. The notice that deliver broadcasts carries
     * getContentSummary of the content instead.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        post(() -> {
            Message sent = sendMessageListener == null ? message : sendMessageListener.onSend(message);
            if (sent == null) {
                return;
            }
            sent.setSenderUserId(currentUserId);
            RongIMClient.ErrorCode error = null;
            SentMessageErrorCode sentError = null;
            List<String> receivers = new ArrayList<>();
            if (status != ConnectionStatus.CONNECTED) {
                error = RongIMClient.ErrorCode.RC_NET_UNAVAILABLE;
            } else if (sent.getConversationType() == Conversation.ConversationType.PRIVATE) {
                receivers.add(sent.getTargetId());
            } else if (sent.getConversationType() == Conversation.ConversationType.DISCUSSION) {
                receivers.addAll(discussion(sent.getTargetId()).getMemberIdList());
                if (!receivers.remove(currentUserId)) {
                    error = RongIMClient.ErrorCode.NOT_IN_DISCUSSION;
                    sentError = SentMessageErrorCode.NOT_IN_DISCUSSION;
                }
            } else if (groupMembersProvider != null) {
                // In IMKit the server routes group messages, whereas here the receivers are only
                // the members this provider reports. A member counts only if the callback runs
                // before getGroupMembers returns, because delivery follows straight after. With no
                // provider set, a group message reaches no one but the sender's own conversation.
                groupMembersProvider.getGroupMembers(sent.getTargetId(), members -> {
                    for (UserInfo member : members) {
                        receivers.add(member.getUserId());
                    }
                });
                receivers.remove(currentUserId);
            }
            if (currentUserId != null) {
                store(currentUserId, sent.getTargetId(), sent);
            }
            callback.onAttached(sent);
            if (error != null) {
                sent.setSentStatus(Message.SentStatus.FAILED);
                callback.onError(sent, error);
            } else {
                sent.setSentStatus(Message.SentStatus.SENT);
                for (String receiver : receivers) {
                    deliver(receiver, sent);
                }
                callback.onSuccess(sent);
            }
            if (sendMessageListener != null) {
                sendMessageListener.onSent(sent, sentError);
            }
            changed();
        });
    }

    private static void deliver(String receiver, Message sent) {
        Message copy = Message.obtain(sent.getConversationType() == Conversation.ConversationType.PRIVATE
                ? sent.getSenderUserId() : sent.getTargetId(), sent.getConversationType(), sent.getContent());
        copy.setSenderUserId(sent.getSenderUserId());
        copy.setSentStatus(Message.SentStatus.RECEIVED);
        Conversation conversation = store(receiver, copy.getTargetId(), copy);
        conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        if (receiver.equals(currentUserId)) {
            receive(copy, 0);
            return;
        }
        List<Message> list = waiting.get(receiver);
        if (list == null) {
            waiting.put(receiver, list = new ArrayList<>());
        }
        list.add(copy);
        if (receiver.equals(lastUserId) && appContext != null) {
            appContext.sendBroadcast(new Intent(PushMessageReceiver.ACTION_ARRIVED).setPackage(appContext.getPackageName())
                    .putExtra("conversationType", copy.getConversationType().name())
                    .putExtra("targetId", copy.getTargetId())
                    .putExtra("pushContent", getInstance().getContentSummary(copy.getContent()))
                    .putExtra("targetUserName", getInstance().getConversationTitle(copy.getConversationType(), copy.getTargetId())));
        }
    }

    private static void receive(Message message, int left) {
        if (receiveMessageListener != null) {
            receiveMessageListener.onReceived(message, left);
        }
    }

    private static Conversation store(String owner, String targetId, Message message) {
        message.setMessageId(++lastMessageId);
        Conversation conversation = conversation(owner, message.getConversationType(), targetId);
        conversation.getMessages().add(message);
        return conversation;
    }

    /** The owner's conversation, created when missing, moved to the top of the owner's list. */
    private static Conversation conversation(String owner, Conversation.ConversationType type, String targetId) {
        List<Conversation> list = conversations.get(owner);
        if (list == null) {
            conversations.put(owner, list = new ArrayList<>());
        }
        Conversation conversation = find(list, type, targetId);
        if (conversation == null) {
            conversation = new Conversation(type, targetId);
        }
        list.remove(conversation);
        list.add(0, conversation);
        return conversation;
    }

    private static Conversation find(List<Conversation> list, Conversation.ConversationType type, String targetId) {
        for (Conversation conversation : list) {
            if (conversation.getConversationType() == type && conversation.getTargetId().equals(targetId)) {
                return conversation;
            }
        }
        return null;
    }

    // ---- discussions (one that this process has not seen yet is taken as it comes: the app's server keeps them)

    private static Discussion discussion(String id) {
        Discussion discussion = discussions.get(id);
        if (discussion == null) {
            discussions.put(id, discussion = new Discussion(id, null));
            if (currentUserId != null) {
                discussion.getMemberIdList().add(currentUserId);
            }
        }
        return discussion;
    }

    public void createDiscussion(final String name, final List<String> userIds,
                                 final RongIMClient.CreateDiscussionCallback callback) {
        post(() -> {
            if (status != ConnectionStatus.CONNECTED) {
                callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
                return;
            }
            // The new discussion's id is a random UUID that only this process knows, where IMKit
            // gets the id from its server. discussion() has already added the connected user as a
            // member before the chosen users are added.
            Discussion discussion = discussion(UUID.randomUUID().toString());
            discussion.setName(name);
            for (String userId : userIds) {
                if (!discussion.getMemberIdList().contains(userId)) {
                    discussion.getMemberIdList().add(userId);
                }
            }
            callback.onSuccess(discussion.getId());
        });
    }

    public void addMemberToDiscussion(final String discussionId, final List<String> userIds,
                                      final RongIMClient.OperationCallback callback) {
        post(() -> {
            List<String> members = discussion(discussionId).getMemberIdList();
            for (String userId : userIds) {
                if (!members.contains(userId)) {
                    members.add(userId);
                }
            }
            callback.onSuccess();
        });
    }

    public void removeMemberFromDiscussion(final String discussionId, final String userId,
                                           final RongIMClient.OperationCallback callback) {
        post(() -> {
            discussion(discussionId).getMemberIdList().remove(userId);
            callback.onSuccess();
        });
    }

    public void quitDiscussion(final String discussionId, final RongIMClient.OperationCallback callback) {
        removeMemberFromDiscussion(discussionId, currentUserId, callback);
    }

    public void setDiscussionName(final String discussionId, final String name,
                                  final RongIMClient.OperationCallback callback) {
        post(() -> {
            discussion(discussionId).setName(name);
            changed();
            callback.onSuccess();
        });
    }

    // ---- the chat screen

    public void startPrivateChat(Context context, String userId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, userId, title);
    }

    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
    }

    public void startDiscussionChat(Context context, String discussionId, String title) {
        startConversation(context, Conversation.ConversationType.DISCUSSION, discussionId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(type.getName()).appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---- the app's providers and listeners

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, android.view.View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, android.view.View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, android.view.View view, UIConversation uiConversation);

        boolean onConversationClick(Context context, android.view.View view, UIConversation uiConversation);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public enum SentMessageErrorCode {
        NOT_IN_CHATROOM, NOT_IN_DISCUSSION, NOT_IN_GROUP, REJECTED_BY_BLACKLIST
    }
}
