/*
 * Opens the czclub.db SQLite file at version 1 and hands out the helper all DAO classes share.
 * onCreate builds all four tables the first time the database is opened. onUpgrade is empty, so
 * raising the version number changes no schema.
 */
package com.android.czclub.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own SQLite database: contacts, groups, group members and push messages.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static DbHelper instance;
    private final Context appContext;

    private DbHelper(Context appContext) {
        // The null argument is the cursor factory. SQLiteOpenHelper creates the file only on the
        // first getWritableDatabase or getReadableDatabase call.
        super(appContext, "czclub.db", null, 1);
        this.appContext = appContext;
    }

    /** One helper per application; the one of an earlier application is closed. */
    public static synchronized DbHelper get(Context context) {
        Context app = context.getApplicationContext();
        // The comparison is by reference. A different application context object closes the old
        // helper, and with it any database it has open, before a new one is made.
        if (instance == null || instance.appContext != app) {
            if (instance != null) instance.close();
            instance = new DbHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // contactId is the primary key, which is what CONFLICT_REPLACE and INSERT OR IGNORE in the
        // DAOs detect clashes on.
        db.execSQL("CREATE TABLE contact (contactId TEXT PRIMARY KEY, nickname TEXT, notesname TEXT, headUrl TEXT,"
                + " phone TEXT, imagetime TEXT, isfriend INTEGER, top INTEGER)");
        db.execSQL("CREATE TABLE groups (groupid TEXT PRIMARY KEY, groupname TEXT, groupimg TEXT, type TEXT,"
                + " top INTEGER)");
        // The composite key gives one row per member per group.
        db.execSQL("CREATE TABLE groupmember (groupid TEXT, contactId TEXT, nickname TEXT, headUrl TEXT,"
                + " ismanager TEXT, imagetime TEXT, PRIMARY KEY (groupid, contactId))");
        // AUTOINCREMENT ids only grow, so sorting by id descending puts the latest insert first.
        db.execSQL("CREATE TABLE pushmessage (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT,"
                + " time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
