/*
 * Stand-in for RongCloud IMKit's conversation list: a plain list of the connected user's in-memory
 * conversations (title, latest message, unread count). A tap goes to the app's
 * ConversationListBehaviorListener and, unless it takes it, opens the chat screen.
 */
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

/**
 * While resumed, the fragment is registered with RongIM as a watcher. Each refresh takes RongIM's
 * conversation list and rebuilds every row from it, so row positions index the conversations field
 * that both click handlers read. The unread count is appended only when it is above zero.
 */
public class ConversationListFragment extends Fragment {
    private final Runnable refresh = this::refresh;
    private List<Conversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Conversation conversation = conversations.get(position);
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            if (listener == null || !listener.onConversationClick(getActivity(), view, new UIConversation(conversation))) {
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(), conversation.getTargetId(),
                        RongIM.getInstance().getConversationTitle(conversation.getConversationType(), conversation.getTargetId()));
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            return listener != null && listener.onConversationLongClick(getActivity(), view, new UIConversation(conversations.get(position)));
        });
        return listView;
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
        conversations = im.getConversationList();
        adapter.clear();
        for (Conversation conversation : conversations) {
            int unread = conversation.getUnreadMessageCount();
            adapter.add(im.getConversationTitle(conversation.getConversationType(), conversation.getTargetId()) + ": "
                    + im.getContentSummary(conversation.getLatestMessage()) + (unread > 0 ? " (" + unread + ")" : ""));
        }
    }
}
