/*
 * Stores GroupEntity objects in the groups table of the shared DbHelper database, with the top
 * flag turned into 1 or 0 on the way in and back on the way out. Groups and discussions share one
 * table and are told apart only by the type string, which getAllMessages and deleteMessageByType
 * filter on. Each getInstance call makes a new DAO over the one shared helper.
 */
package com.android.czclub.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.czclub.entities.GroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups (type "1") and discussions (type "0") keyed by groupid.
 */
public class DbGroupDao {
    private final DbHelper helper;

    private DbGroupDao(DbHelper helper) {
        this.helper = helper;
    }

    public static DbGroupDao getInstance(Context context) {
        return new DbGroupDao(DbHelper.get(context));
    }

    private static ContentValues values(GroupEntity e) {
        ContentValues v = new ContentValues();
        v.put("groupid", e.getGroupid());
        v.put("groupname", e.getGroupname());
        v.put("groupimg", e.getGroupimg());
        v.put("type", e.getType());
        // read maps only 1 back to true.
        v.put("top", e.getTop() ? 1 : 0);
        return v;
    }

    /**
     * Closes the cursor even if a column lookup throws; no rows gives an empty list.
     */
    private static List<GroupEntity> read(Cursor c) {
        List<GroupEntity> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                GroupEntity e = new GroupEntity();
                e.setGroupid(c.getString(c.getColumnIndexOrThrow("groupid")));
                e.setGroupname(c.getString(c.getColumnIndexOrThrow("groupname")));
                e.setGroupimg(c.getString(c.getColumnIndexOrThrow("groupimg")));
                e.setType(c.getString(c.getColumnIndexOrThrow("type")));
                e.setTop(c.getInt(c.getColumnIndexOrThrow("top")) == 1);
                list.add(e);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public void insertMessage(GroupEntity entity) {
        // Replacing on a groupid clash rewrites the whole row, so the same id can switch type
        // between discussion and group.
        helper.getWritableDatabase().insertWithOnConflict("groups", null, values(entity),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateMessage(GroupEntity entity) {
        // Affects only a row whose groupid matches; an unknown id writes nothing.
        helper.getWritableDatabase().update("groups", values(entity), "groupid = ?",
                new String[]{entity.getGroupid()});
    }

    public void deleteMessageByType(String type) {
        // Removes every row of one type in one call; for example, type "0" clears all discussions
        // and keeps groups. Their rows in groupmember are not touched here.
        helper.getWritableDatabase().delete("groups", "type = ?", new String[]{type});
    }

    /** The group with this id, or null. */
    public GroupEntity getMessagesByGroupid(String groupid) {
        // A null groupid becomes the text "null" through String.valueOf, not SQL NULL.
        List<GroupEntity> list = read(helper.getReadableDatabase().query("groups", null, "groupid = ?",
                new String[]{String.valueOf(groupid)}, null, null, null));
        return list.isEmpty() ? null : list.get(0);
    }

    public List<GroupEntity> getAllMessages(String type) {
        // There is no ORDER BY, so rows come back in whatever order SQLite returns.
        return read(helper.getReadableDatabase().query("groups", null, "type = ?", new String[]{type},
                null, null, null));
    }
}
