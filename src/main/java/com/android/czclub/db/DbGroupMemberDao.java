/*
 * Writes and reads group membership rows in the groupmember table, one per pair of group id and
 * contact id. insertMessage first asks DbContactDao for the person. Only when the person is absent
 * does it add a non-friend contact copied from the member fields, and then it stores the member
 * row. Each DAO holds its own DbContactDao, but both go through the helper DbHelper.get returns,
 * so they use the same database.
 */
package com.android.czclub.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.czclub.entities.ContactEntity;
import com.android.czclub.entities.GroupMemberEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of groups and discussions, one row per (groupid, contactId). A member who is not yet in
 * the contact table is also stored there as a non-friend (isfriend false), so that the chats of
 * the group can show the member's name.
 */
public class DbGroupMemberDao {
    private final DbHelper helper;
    private final DbContactDao contactDao;

    private DbGroupMemberDao(DbHelper helper, DbContactDao contactDao) {
        this.helper = helper;
        this.contactDao = contactDao;
    }

    public static DbGroupMemberDao getInstance(Context context) {
        return new DbGroupMemberDao(DbHelper.get(context), DbContactDao.getInstance(context));
    }

    public void insertMessage(GroupMemberEntity e) {
        // An existing contact, friend or not, is left unchanged, so a friend's remark and phone
        // survive. Only a missing person gets a new row, and that row has no remark or phone.
        if (contactDao.getMessagesByUserid(e.getContactId()) == null) {
            ContactEntity contact = new ContactEntity();
            contact.setContactId(e.getContactId());
            contact.setNickname(e.getNickname());
            contact.setHeadUrl(e.getHeadUrl());
            contact.setImagetime(e.getImagetime());
            contact.setIsfriend(false);
            contact.setTop(false);
            contactDao.insertMessage(contact);
        }
        // This runs after the contact step, so if that insert throws, no member row is stored.
        ContentValues v = new ContentValues();
        v.put("groupid", e.getGroupid());
        v.put("contactId", e.getContactId());
        v.put("nickname", e.getNickname());
        v.put("headUrl", e.getHeadUrl());
        v.put("ismanager", e.getIsmanager());
        v.put("imagetime", e.getImagetime());
        // Replaces the row for the same (groupid, contactId). A member seen again with a new
        // nickname or manager flag is updated in place, while the same person in another group
        // gets a separate row.
        helper.getWritableDatabase().insertWithOnConflict("groupmember", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteMessageByGroupid(String groupid) {
        // Only member rows are removed; the contact rows made for them stay. A later
        // DbContactDao.deleteAllMessage no longer restores them, because it copies from
        // groupmember.
        helper.getWritableDatabase().delete("groupmember", "groupid = ?", new String[]{groupid});
    }

    public List<GroupMemberEntity> getAllMessages(String groupid) {
        List<GroupMemberEntity> list = new ArrayList<>();
        // String.valueOf makes a null id the text "null". The finally block closes the cursor even
        // if a column is missing.
        Cursor c = helper.getReadableDatabase().query("groupmember", null, "groupid = ?",
                new String[]{String.valueOf(groupid)}, null, null, null);
        try {
            while (c.moveToNext()) {
                GroupMemberEntity e = new GroupMemberEntity();
                e.setGroupid(c.getString(c.getColumnIndexOrThrow("groupid")));
                e.setContactId(c.getString(c.getColumnIndexOrThrow("contactId")));
                e.setNickname(c.getString(c.getColumnIndexOrThrow("nickname")));
                e.setHeadUrl(c.getString(c.getColumnIndexOrThrow("headUrl")));
                e.setIsmanager(c.getString(c.getColumnIndexOrThrow("ismanager")));
                e.setImagetime(c.getString(c.getColumnIndexOrThrow("imagetime")));
                list.add(e);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
