/*
 * Displays one push message after its views are bound, and finishes on back.
 */
package com.android.czclub.view.notice;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.base.BaseActivity;
import com.android.czclub.entities.PushMessageEntity;

/**
 * Shows one stored push message in full: title, time and the whole content.
 */
public class MessageDetialActivity extends BaseActivity {

    Toolbar toolbar;
    TextView title_tv;
    TextView message_title;
    TextView message_content;
    TextView message_time;
    /**
     * Set from the intent before afterViews runs; stays null if no message was passed.
     */
    PushMessageEntity pushMessageEntity;

    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("消息详情");
        // With no entity, the message views keep their layout text and only the screen title is
        // set.
        if (pushMessageEntity != null) {
            message_title.setText(pushMessageEntity.getTitle());
            // Single-line mode is switched off so long content wraps onto several lines instead of
            // being cut to one.
            message_content.setSingleLine(false);
            message_content.setText(pushMessageEntity.getContent());
            message_time.setText(pushMessageEntity.getTime());
        }
    }

    void left_btn() {
        finish();
    }
}
