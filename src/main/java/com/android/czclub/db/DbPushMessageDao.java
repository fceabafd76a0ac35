/*
 * Appends received push messages to the pushmessage table and reads them back ordered by the
 * auto-increment id. Each getInstance call builds a new DAO over the shared DbHelper helper.
 */
package com.android.czclub.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.android.czclub.entities.PushMessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Received push messages, newest first.
 */
public class DbPushMessageDao {
    private final DbHelper helper;

    private DbPushMessageDao(DbHelper helper) {
        this.helper = helper;
    }

    public static DbPushMessageDao getInstance(Context context) {
        return new DbPushMessageDao(DbHelper.get(context));
    }

    public void insertMessage(PushMessageEntity e) {
        ContentValues v = new ContentValues();
        v.put("title", e.getTitle());
        v.put("content", e.getContent());
        v.put("time", e.getTime());
        // No key comes from the entity, so every call adds a new row and SQLite assigns the id;
        // the same message received twice is stored twice. Per the Android API, insert returns -1
        // on failure instead of throwing, and that result is not used here.
        helper.getWritableDatabase().insert("pushmessage", null, v);
    }

    public void deleteAllMessage() {
        // Empties the table; because of AUTOINCREMENT, later ids keep rising from where they were.
        helper.getWritableDatabase().delete("pushmessage", null, null);
    }

    public List<PushMessageEntity> getAllMessages() {
        List<PushMessageEntity> list = new ArrayList<>();
        // "id DESC" is reverse insertion order, not an order by the time string.
        Cursor c = helper.getReadableDatabase().query("pushmessage", null, null, null, null, null, "id DESC");
        try {
            while (c.moveToNext()) {
                PushMessageEntity e = new PushMessageEntity();
                e.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                e.setContent(c.getString(c.getColumnIndexOrThrow("content")));
                e.setTime(c.getString(c.getColumnIndexOrThrow("time")));
                list.add(e);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
