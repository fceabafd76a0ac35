/*
 * Stand-in for RongCloud IMKit's chat screen: shows the in-memory messages of the conversation named by
 * its activity's rong://<package>/conversation/<type>?targetId=.. address, one "sender: text" row each,
 * and sends what is typed as a text message. Tapping a row is a tap on its sender's portrait, a long
 * press a long press on the message (both go to the app's ConversationBehaviorListener).
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * While resumed, the fragment is registered with RongIM as a watcher. Each refresh copies the
 * conversation's messages and rebuilds every row, so the messages field stays index-aligned with
 * the adapter rows that both click handlers read. The conversation type comes from the last path
 * segment of the activity's intent data, upper-cased to match the enum: "group" becomes GROUP. The
 * send callback ignores every outcome, so rows change only when refresh runs.
 */
public class ConversationFragment extends Fragment {
    private final Runnable refresh = this::refresh;
    private Conversation.ConversationType type;
    private String targetId;
    private List<Message> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = requireActivity().getIntent().getData();
        type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase());
        targetId = uri.getQueryParameter("targetId");

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String sender = messages.get(position).getSenderUserId();
            RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
            if (listener != null) {
                listener.onUserPortraitClick(getActivity(), type, new UserInfo(sender, RongIM.getInstance().getUserName(sender), null));
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
            return listener != null && listener.onMessageLongClick(getActivity(), view, messages.get(position));
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(getContext());
        EditText input = new EditText(getContext());
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.trim().isEmpty()) {
                return;
            }
            input.setText("");
            RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null,
                    new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                        }

                        @Override
                        public void onSuccess(Message message) {
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        }
                    });
        });
        bar.addView(send);
        root.addView(bar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().addWatcher(refresh);
        refresh();
    }

    @Override
    public void onPause() {
        RongIM.getInstance().removeWatcher(refresh);
        super.onPause();
    }

    private void refresh() {
        RongIM im = RongIM.getInstance();
        messages = new ArrayList<>(im.openConversation(type, targetId).getMessages());
        adapter.clear();
        for (Message message : messages) {
            String sender = message.getSenderUserId();
            adapter.add((type == Conversation.ConversationType.GROUP ? im.getGroupUserName(targetId, sender) : im.getUserName(sender))
                    + ": " + im.getContentSummary(message.getContent())
                    + (message.getSentStatus() == Message.SentStatus.FAILED ? " (!)" : ""));
        }
    }
}
