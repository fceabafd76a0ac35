/*
 * Shows the push messages stored in the local database as a list, opens a detail screen for a
 * tapped message, and lets the user delete every stored message. afterViews installs the adapter
 * first and then calls initData. initData reads the database and shows either the list with its
 * clear button or the empty layout.
 */
package com.android.czclub.view.notice;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.adapter.MessageAdapter;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.db.DbPushMessageDao;
import com.android.czclub.entities.PushMessageEntity;
import com.android.czclub.utils.AndroidWorkaround;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import java.util.List;

@EActivity(R.layout.activity_messagelist)
public class MessageListActivity extends BaseActivity {
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView title_tv;
    @ViewById
    TextView right_tv;
    @ViewById
    ListView listview;
    @ViewById
    TextView empty_layout;
    @ViewById
    View right_btn;

    /**
     * Holds the list last read by initData. It is still null when afterViews builds the adapter,
     * so the adapter starts with no data until initData passes the loaded list in.
     */
    private List<PushMessageEntity> mDatas;
    private MessageAdapter messageAdapter;

    @AfterViews
    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        title_tv.setText("消息中心");
        right_tv.setText("清空");

        // The navigation-bar adjustment is applied to the content view only on devices that report
        // a navigation bar.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

        messageAdapter = new MessageAdapter(this, mDatas, R.layout.i_message);
        listview.setAdapter(messageAdapter);
        initData();
    }


    @Click
    void left_btn() {
        finish();
    }

    @ItemClick
    void listview(PushMessageEntity entity) {
        MessageDetialActivity_.intent(MessageListActivity.this).pushMessageEntity(entity).start();
    }

    @Click
    void right_btn() {
        // The database is emptied before the adapter is cleared, so a later initData reads an
        // empty table and stays on the empty layout.
        DbPushMessageDao.getInstance(this).deleteAllMessage();
        messageAdapter.setmDatas(null);
        messageAdapter.notifyDataSetChanged();
        // The clear button is hidden because nothing is left to clear.
        right_btn.setVisibility(View.GONE);
        showEmpty("暂无消息！");
    }

    private void initData() {
        mDatas = DbPushMessageDao.getInstance(this).getAllMessages();
        // A null result and an empty list are handled the same way: both show empty_layout and
        // hide the list and the clear button.
        if(mDatas!=null&&mDatas.size()>0) {
            empty_layout.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            messageAdapter.setmDatas(mDatas);
            messageAdapter.notifyDataSetChanged();
            right_btn.setVisibility(View.VISIBLE);
        }else{
            empty_layout.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
            right_btn.setVisibility(View.GONE);
        }

    }

}
