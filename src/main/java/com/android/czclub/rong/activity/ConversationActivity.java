/*
 * Reads the conversation type from the last path segment of the launching URI, and the target id
 * and title from its query. It then shows that title in its own title view above the chat layout.
 * The 详情 button opens group info for the type group, discussion info for discussion, and friend
 * detail otherwise; the left button finishes the screen.
 */
package com.android.czclub.rong.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.view.contacts.DiscussionInfoActivity_;
import com.android.czclub.view.contacts.FriendDetailActivity_;
import com.android.czclub.view.contacts.GroupInfoActivity_;

/**
 * The chat screen that RongIM.start*Chat opens (rong://<package>/conversation/<type>?targetId=
 * &title=): the title bar with the conversation's name and a "详情" button to the user's, group's
 * or discussion's info screen, above the IM kit's conversation fragment.
 */
public class ConversationActivity extends BaseActivity {

    private String type;
    private String targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the intent carries a data URI; type and targetId are read from it before the
        // layout is set.
        Uri uri = getIntent().getData();
        type = uri.getLastPathSegment();
        targetId = uri.getQueryParameter("targetId");
        setContentView(R.layout.activity_conversation);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Hides the toolbar's own title, so only title_tv shows the conversation name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title_tv)).setText(uri.getQueryParameter("title"));
        ((TextView) findViewById(R.id.right_tv)).setText(R.string.details);
        findViewById(R.id.right_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match ignores case, so "GROUP" also opens group info; any other type, for
                // example "private", goes to friend detail with type 0.
                if ("group".equalsIgnoreCase(type)) {
                    GroupInfoActivity_.intent(ConversationActivity.this).mTargetId(targetId).start();
                } else if ("discussion".equalsIgnoreCase(type)) {
                    DiscussionInfoActivity_.intent(ConversationActivity.this).mTargetId(targetId).start();
                } else {
                    FriendDetailActivity_.intent(ConversationActivity.this).contactId(targetId).type(0).start();
                }
            }
        });
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
