package com.android.czclub.view.mainfragment;

import android.os.Bundle;

import com.android.czclub.entities.MEventIndex;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.rong.RongCloudEvent;

import io.rong.imkit.fragment.ConversationListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * First page of the chat tab: the IM conversation list. When the user signs in it connects to the
 * IM service with the new user's token, so the list shows that user's conversations.
 */
public class ConversationListFragment2 extends ConversationListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MEventIndex.LoginEventType event) {
        RongCloudEvent.connect(UserInfoEntity_.getInstance_(getActivity()).token);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
