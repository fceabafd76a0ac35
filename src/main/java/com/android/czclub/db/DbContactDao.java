/*
 * Maps ContactEntity objects to rows of the contact table in the shared DbHelper database and
 * back. values turns an entity into a row with both booleans stored as 1 or 0. read walks a cursor
 * into a list and turns 1 back into true. Every query goes through read, which closes the cursor.
 * Each getInstance call builds a new DAO, but all of them wrap the helper that DbHelper.get
 * returns, so they see the same database. DbGroupMemberDao also writes here when it stores a
 * member who is not yet a contact.
 */
package com.android.czclub.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.czclub.entities.ContactEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts keyed by contactId; insertMessage replaces a row with the same id.
 */
public class DbContactDao {
    private final DbHelper helper;

    private DbContactDao(DbHelper helper) {
        this.helper = helper;
    }

    public static DbContactDao getInstance(Context context) {
        return new DbContactDao(DbHelper.get(context));
    }

    private static ContentValues values(ContactEntity e) {
        ContentValues v = new ContentValues();
        v.put("contactId", e.getContactId());
        v.put("nickname", e.getNickname());
        v.put("notesname", e.getNotesname());
        v.put("headUrl", e.getHeadUrl());
        v.put("phone", e.getPhone());
        v.put("imagetime", e.getImagetime());
        // read maps only the value 1 back to true, so any other stored integer reads as false.
        v.put("isfriend", e.getIsfriend() ? 1 : 0);
        v.put("top", e.getTop() ? 1 : 0);
        return v;
    }

    /**
     * Closes the cursor in every case, even when getColumnIndexOrThrow throws for a missing
     * column. An empty cursor yields an empty list.
     */
    private static List<ContactEntity> read(Cursor c) {
        List<ContactEntity> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                ContactEntity e = new ContactEntity();
                e.setContactId(c.getString(c.getColumnIndexOrThrow("contactId")));
                e.setNickname(c.getString(c.getColumnIndexOrThrow("nickname")));
                e.setNotesname(c.getString(c.getColumnIndexOrThrow("notesname")));
                e.setHeadUrl(c.getString(c.getColumnIndexOrThrow("headUrl")));
                e.setPhone(c.getString(c.getColumnIndexOrThrow("phone")));
                e.setImagetime(c.getString(c.getColumnIndexOrThrow("imagetime")));
                e.setIsfriend(c.getInt(c.getColumnIndexOrThrow("isfriend")) == 1);
                e.setTop(c.getInt(c.getColumnIndexOrThrow("top")) == 1);
                list.add(e);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public void insertMessage(ContactEntity entity) {
        // CONFLICT_REPLACE deletes any row with the same contactId and inserts this one in full.
        // Fields not set on the entity become null, or 0 for the flags, instead of keeping their
        // old values.
        helper.getWritableDatabase().insertWithOnConflict("contact", null, values(entity),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateMessage(ContactEntity entity) {
        // Writes every column of the matching row, nulls included. If no row has this contactId,
        // nothing is written and no row is created.
        helper.getWritableDatabase().update("contact", values(entity), "contactId = ?",
                new String[]{entity.getContactId()});
    }

    public void deleteMessage(String contactId) {
        helper.getWritableDatabase().delete("contact", "contactId = ?", new String[]{contactId});
    }

    /**
     * Deletes every contact, then puts the members of the stored groups back as non-friends: the
     * contact table holds every group member who is not a friend (see DbGroupMemberDao), whichever
     * of the friend and group lists is stored first.
     */
    public void deleteAllMessage() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Clearing first makes the table hold only group members afterwards. A friend who is also
        // in a group comes back with isfriend 0.
        db.delete("contact", null, null);
        // OR IGNORE keeps one row per contactId when a person is in several groups. notesname and
        // phone are not in groupmember, so they stay null.
        db.execSQL("INSERT OR IGNORE INTO contact (contactId, nickname, headUrl, imagetime, isfriend, top)"
                + " SELECT contactId, nickname, headUrl, imagetime, 0, 0 FROM groupmember");
    }

    /** The contact with this id, or null. */
    public ContactEntity getMessagesByUserid(String contactId) {
        // String.valueOf turns a null id into the text "null", so a null id looks up that literal
        // rather than binding SQL NULL.
        List<ContactEntity> list = read(helper.getReadableDatabase().query("contact", null, "contactId = ?",
                new String[]{String.valueOf(contactId)}, null, null, null));
        return list.isEmpty() ? null : list.get(0);
    }

    public List<ContactEntity> getAllMessagesByIsFriend(boolean isfriend) {
        // A row stored with a flag other than 0 or 1 matches neither the true query nor the false
        // query.
        return read(helper.getReadableDatabase().query("contact", null, "isfriend = ?",
                new String[]{isfriend ? "1" : "0"}, null, null, null));
    }
}
