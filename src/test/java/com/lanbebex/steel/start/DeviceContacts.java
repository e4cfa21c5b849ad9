package com.lanbebex.steel.start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

/**
 * The device's address book for the start command: the contacts provider (authority
 * "com.android.contacts") with a few people, whose phone rows (content://com.android.contacts/
 * data/phones) it lists with the name and the number as the user typed them. Three numbers are
 * seed members' mobiles (张伟, 李娜, 王强; 李娜 is 张伟's friend in the seed), 老周's is nobody's.
 * The address book is read only.
 */
public final class DeviceContacts extends ContentProvider {

    private static final String[][] PEOPLE = {
            {"张伟", "138 0000 0001"},
            {"李娜", "+86 138 0000 0002"},
            {"王强", "138-0000-0003"},
            {"老周", "139 0000 0009"},
    };

    static void install() {
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        System.out.println("contacts: " + PEOPLE.length + " in the address book");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The phone rows with the columns asked for (all when none are named); other uris list
     * nothing.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!uri.getPath().startsWith(Phone.CONTENT_URI.getPath())) {
            return null;
        }
        String[] columns = projection != null ? projection : new String[] {
                Phone._ID, Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE};
        MatrixCursor rows = new MatrixCursor(columns);
        for (int i = 0; i < PEOPLE.length; i++) {
            MatrixCursor.RowBuilder row = rows.newRow();
            row.add(Phone._ID, i + 1);
            row.add(Phone.CONTACT_ID, i + 1);
            row.add(Phone.DISPLAY_NAME, PEOPLE[i][0]);
            row.add(Phone.NUMBER, PEOPLE[i][1]);
            row.add(Phone.TYPE, Phone.TYPE_MOBILE);
        }
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
