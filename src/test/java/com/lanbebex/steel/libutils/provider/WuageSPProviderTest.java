/*
 * Writes typed preferences with one update() of ContentValues and reads each back with a query
 * whose URI getSPUri builds from a Bundle of type, key and default. The read helper takes the
 * value from cursor column 1 and converts it according to the requested type. Setting a key to a
 * Byte in update removes it, after which a read returns the default.
 */
package com.lanbebex.steel.libutils.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cross-process preferences: typed values written by update() read back through query(). */
@RunWith(RobolectricTestRunner.class)
public class WuageSPProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Registers the provider under its authority so the resolver below reaches it.
        Robolectric.buildContentProvider(WuageSPProvider.class).create(WuageSPProvider.WUAGE_PROVIDER_AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Asserts that the cursor has a first row, then reads the value from column 1; a boolean is
     * parsed from its string, so anything but "true" in any case reads as false.
     */
    private Object read(String type, String key, String defValue) {
        Bundle param = new Bundle();
        param.putString(WuageSPProvider.KEY_DATA_TYPE, type);
        param.putString(WuageSPProvider.KEY_KEY, key);
        param.putString(WuageSPProvider.KEY_DEFVALUE, defValue);
        try (Cursor cursor = resolver.query(WuageSPProvider.getSPUri("prefs", param), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            switch (type) {
                case WuageSPProvider.TYPE_INT:
                    return cursor.getInt(1);
                case WuageSPProvider.TYPE_BOOLEAN:
                    return Boolean.parseBoolean(cursor.getString(1));
                default:
                    return cursor.getString(1);
            }
        }
    }

    @Test
    public void typedValuesRoundTripAndByteRemovesTheKey() {
        // No Bundle is needed for a write: the URI names only the preferences file "prefs".
        Uri uri = WuageSPProvider.getSPUri("prefs", null);
        ContentValues values = new ContentValues();
        values.put("count", 7);
        values.put("agreed", true);
        values.put("name", "steel");
        // Three keys of int, boolean and String type go in one update, which returns 1.
        assertEquals(1, resolver.update(uri, values, null, null));

        assertEquals(7, read(WuageSPProvider.TYPE_INT, "count", "0"));
        assertEquals(true, read(WuageSPProvider.TYPE_BOOLEAN, "agreed", "false"));
        assertEquals("steel", read(WuageSPProvider.TYPE_STRING, "name", "null"));

        ContentValues remove = new ContentValues();
        // A Byte value marks the key for removal instead of being stored.
        remove.put("name", (byte) 0);
        resolver.update(uri, remove, null, null);
        assertEquals("gone", read(WuageSPProvider.TYPE_STRING, "name", "gone"));
        // A missing key yields the default "nonsense", which Boolean.parseBoolean turns into
        // false.
        assertFalse((Boolean) read(WuageSPProvider.TYPE_BOOLEAN, "missing", "nonsense"));
    }
}
