/*
 * Exercises WuageProvider only through ContentResolver calls on URIs built from a table name plus
 * a user id, so every assertion checks what a caller of the provider sees. setUp registers the
 * provider under AUTHORITY before any resolver call, and the helpers build URIs, count rows and
 * make conversation rows. The first test covers insert, query, update, conflict, replace and
 * delete inside one user's database and checks that the other user's database stays empty. The
 * second checks the database file name. The third builds an older file by hand with
 * SQLiteOpenHelper and then opens it through the provider.
 */
package com.lanbebex.steel.libutils.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.lanbebex.imcore.lib.model.contact.Contact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The per-user database behind WuageProvider: rows go through its content URIs into a database of
 * their own for each user id (the last path segment), named MD5(userId), and an older schema is
 * brought up to DB_VERSION keeping its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class WuageProviderTest {
    /**
     * Registered in setUp, while the URIs come from WuageProvider.AUTHORITY_URI, so both have to
     * name the same authority for the resolver to reach the provider.
     */
    private static final String AUTHORITY = "com.lanbebex.steel.wuageprovider";
    /**
     * Two distinct user ids, so rows written under one can be checked absent from the other.
     */
    private static final String USER_A = "1001";
    private static final String USER_B = "2002";

    private Context context;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // create(AUTHORITY) runs onCreate and registers the provider with the resolver; this has
        // to happen before resolver is used.
        Robolectric.buildContentProvider(WuageProvider.class).create(AUTHORITY);
        resolver = context.getContentResolver();
    }

    /** A table's content URI with the user id appended, as DataBaseUtils builds it. */
    private static Uri uri(String table, String userId) {
        // Example: table "conversation" and user "1001" give AUTHORITY_URI/conversation/1001.
        return Uri.withAppendedPath(Uri.withAppendedPath(WuageProvider.AUTHORITY_URI, table), userId);
    }

    /**
     * A null selection counts every row. The cursor is closed by try-with-resources.
     */
    private int count(String table, String userId, String selection, String... args) {
        try (Cursor cursor = resolver.query(uri(table, userId), null, selection, args, null)) {
            return cursor.getCount();
        }
    }

    /**
     * member_id is USER_A for every row built here; only the conversation id and unread count
     * vary.
     */
    private static ContentValues conversation(String id, int unread) {
        ContentValues values = new ContentValues();
        values.put("conversation_id", id);
        values.put("member_id", USER_A);
        values.put("content", "你好");
        values.put("unreadcount", unread);
        return values;
    }

    @Test
    public void conversationsMessagesAndContactsLiveInTheirUsersDatabase() {
        // insert returns a non-null uri when the row was written.
        Uri inserted = resolver.insert(uri("conversation", USER_A), conversation("1001:3003", 2));
        assertNotNull(inserted);
        ContentValues message = new ContentValues();
        message.put("client_message_id", 11L);
        message.put("message_id", 5001L);
        message.put("conversation_id", "1001:3003");
        message.put("content", "{\"content\":\"你好\"}");
        assertNotNull(resolver.insert(uri("message", USER_A), message));
        // a contact row as the app writes it: every column of Contact.getContentValues()
        Contact friend = new Contact("3003");
        friend.setNickName("张三");
        // Using getContentValues writes every column the app writes, so the insert matches the
        // contact table's real schema.
        assertNotNull(resolver.insert(uri("contact", USER_A), friend.getContentValues()));

        assertEquals(1, count("conversation", USER_A, "conversation_id=?", "1001:3003"));
        assertEquals(1, count("message", USER_A, "message_id=?", "5001"));
        assertEquals(1, count("contact", USER_A, "user_id=?", "3003"));
        // the other user's database has none of it
        assertEquals(0, count("conversation", USER_B, null));
        assertEquals(0, count("message", USER_B, null));
        assertEquals(0, count("contact", USER_B, null));

        ContentValues read = new ContentValues();
        read.put("unreadcount", 0);
        // update returns the affected row count: the single row matched by conversation_id.
        assertEquals(1, resolver.update(uri("conversation", USER_A), read, "conversation_id=?",
                new String[]{"1001:3003"}));
        try (Cursor cursor = resolver.query(uri("conversation", USER_A), new String[]{"unreadcount"},
                "conversation_id=?", new String[]{"1001:3003"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(0, cursor.getInt(0));
        }

        // a second insert of the same conversation fails on the unique id; a replace overwrites it
        assertEquals(null, resolver.insert(uri("conversation", USER_A), conversation("1001:3003", 9)));
        ContentValues replace = conversation("1001:3003", 7);
        // With _sqlReplace set, the conflicting insert succeeds as a replace: one row remains,
        // holding unreadcount 7 instead of 0.
        replace.put("_sqlReplace", true);
        assertNotNull(resolver.insert(uri("conversation", USER_A), replace));
        try (Cursor cursor = resolver.query(uri("conversation", USER_A), new String[]{"unreadcount"},
                null, null, null)) {
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals(7, cursor.getInt(0));
        }

        // Deleting by conversation_id removes the message but leaves the conversation row, as the
        // two counts below show.
        assertEquals(1, resolver.delete(uri("message", USER_A), "conversation_id=?", new String[]{"1001:3003"}));
        assertEquals(0, count("message", USER_A, null));
        assertEquals(1, count("conversation", USER_A, null));
    }

    @Test
    public void eachUsersDatabaseIsNamedByTheMd5OfItsUserId() {
        resolver.insert(uri("conversation", USER_A), conversation("1001:3003", 1));
        // The first name must exist after this insert for USER_A; the second name must not.
        assertTrue(context.getDatabasePath("b8c37e33defde51cf91e1e03e51657da").exists());
        assertFalse(context.getDatabasePath("4ba29b9f9e5732ed33761840f4ba6c53").exists());
    }

    @Test
    public void anOlderSchemaGainsTheNewColumnsAndTablesAndKeepsItsRows() {
        // version 30 of the database: conversation without user_group and int_data1, no qcc table
        SQLiteOpenHelper old = new SQLiteOpenHelper(context, "b8c37e33defde51cf91e1e03e51657da", null, 30) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table conversation (_id integer primary key autoincrement,"
                        + "conversation_id text not null unique,content text,member_id text not null,"
                        + "unreadcount integer not null)");
                // One row, with content and unreadcount 3, that the upgrade must keep.
                db.execSQL("insert into conversation (conversation_id, content, member_id, unreadcount)"
                        + " values ('1001:3003', '旧消息', '1001', 3)");
            }

            // Never runs here: the file is created fresh at version 30.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening creates the file and runs onCreate; closing releases it before the provider
        // opens the same file.
        old.getWritableDatabase().close();
        old.close();

        // This first query through the provider opens the version-30 file and triggers its
        // upgrade.
        try (Cursor cursor = resolver.query(uri("conversation", USER_A), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("旧消息", cursor.getString(cursor.getColumnIndexOrThrow("content")));
            // getColumnIndex returns -1 for a missing column, so a value of 0 or more means the
            // upgrade added it.
            assertTrue(cursor.getColumnIndex("user_group") >= 0);
            assertTrue(cursor.getColumnIndex("int_data1") >= 0);
        }
        // count cannot return from a query on a missing table, so reaching 0 shows the table was
        // created and holds no rows.
        assertEquals(0, count("qcc_company_info", USER_A, null));
    }
}
