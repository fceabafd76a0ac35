package com.android.czclub.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.czclub.db.DbPushMessageDao;
import com.android.czclub.entities.PushMessageEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;

/**
 * Gets the messages the push service (JPush) sends to this app and stores each one (title, text
 * and the time it came) in DbPushMessageDao, where the message centre (MessageListActivity) lists
 * them.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushMessageEntity entity = new PushMessageEntity();
        entity.setTitle(intent.getStringExtra(JPushInterface.EXTRA_TITLE));
        entity.setContent(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
        entity.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        DbPushMessageDao.getInstance(context).insertMessage(entity);
    }
}
