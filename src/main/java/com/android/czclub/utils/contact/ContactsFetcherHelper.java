/*
 * Loads every phone row from the contacts provider on a new thread, reduces each number to its
 * digits, and passes the finished list to the listener once. The callback runs on that worker
 * thread, so a listener that touches views must move the work to the UI thread itself.
 */
package com.android.czclub.utils.contact;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device phone book off the UI thread and reports it once.
 */
public class ContactsFetcherHelper {

    public interface OnFetchContactsListener {
        void onFetcherContactsComplete(List<ContactInfo> infos);
    }

    public void start(Activity activity, final OnFetchContactsListener listener) {
        // The resolver is read here on the caller's thread, so the worker captures only the
        // resolver and the listener, not the activity.
        final ContentResolver resolver = activity.getContentResolver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onFetcherContactsComplete(fetch(resolver));
            }
        }).start();
    }

    private static List<ContactInfo> fetch(ContentResolver resolver) {
        List<ContactInfo> infos = new ArrayList<>();
        Cursor c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        // A null cursor gives the listener an empty list instead of an error.
        if (c == null) {
            return infos;
        }
        try {
            while (c.moveToNext()) {
                String number = c.getString(1);
                // Rows with a null number are skipped. The display name can still be null.
                // Duplicate numbers are not merged.
                if (number != null) {
                    String digits = number.replaceAll("[^0-9]", "");
                    // For example, "+86 138-0013-8000" becomes "8613800138000", which has 13
                    // digits and starts with 86, so it is cut to "13800138000". An 11-digit
                    // number, or a 13-digit one with any other prefix, is kept whole.
                    if (digits.length() == 13 && digits.startsWith("86")) {
                        digits = digits.substring(2);
                    }
                    infos.add(new ContactInfo(c.getString(0), digits));
                }
            }
        } finally {
            // The cursor is closed in finally even when reading a row throws.
            c.close();
        }
        return infos;
    }
}
