package com.android.czclub.rong.message;

import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.ContactNotificationMessage;

/**
 * Message template of ContactNotificationMessage (friend request, accept, reject, delete): the
 * chat and the conversation list show the notice's text.
 */
public class ContactNotificationMessageProvider extends IContainerItemProvider.MessageProvider<ContactNotificationMessage> {

    @Override
    public Spannable getContentSummary(ContactNotificationMessage data) {
        return new SpannableString(data.getMessage() == null ? "" : data.getMessage());
    }
}
