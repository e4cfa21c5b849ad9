/*
 * Feeds hand-built version lists to VersionUpdateParser.parseJson and checks which entry, if any,
 * becomes the returned UpdateEntity.
 */
package com.lanbebex.steel.v2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xuexiang.xupdate.entity.UpdateEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The version list as the server sends it: only the Android entry (platform 1) counts, and only a
 * higher version code than the installed 1004 is an update; a forced one is marked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VersionUpdateParserTest {

    private final VersionUpdateParser parser = new VersionUpdateParser(RuntimeEnvironment.getApplication());

    /**
     * Wraps the entries in an envelope with code 600; with no entries the data array is empty.
     */
    private static String versions(String... entries) {
        return "{\"code\":600,\"data\":[" + String.join(",", entries) + "]}";
    }

    /**
     * versionCode is sent as a JSON string, not a number, and versionName follows from it: code
     * 1005 gives "1.0.1005". forceUpdate is a bare boolean.
     */
    private static String version(String platform, int code, boolean force) {
        return "{\"platform\":\"" + platform + "\",\"versionCode\":\"" + code + "\",\"versionName\":\"1.0." + code
                + "\",\"forceUpdate\":" + force + ",\"content\":\"修复问题\",\"uri\":\"https://m.shop.example/app/im.apk\"}";
    }

    @Test
    public void aHigherAndroidVersionIsAnUpdateAndKeepsItsForceMark() throws Exception {
        // The platform 2 entry has the higher code, 1010. The asserted 1005 therefore shows that
        // entry is skipped and the platform 1 entry is used.
        UpdateEntity entity = parser.parseJson(versions(version("2", 1010, false), version("1", 1005, true)));
        assertTrue(entity.isHasUpdate());
        assertTrue(entity.isForce());
        assertEquals(1005, entity.getVersionCode());
        assertEquals("https://m.shop.example/app/im.apk", entity.getDownloadUrl());
    }

    @Test
    public void theSameVersionIsNoUpdateAndNoAndroidEntryIsNothing() throws Exception {
        assertFalse(parser.parseJson(versions(version("1", 1004, false))).isHasUpdate());
        // A list with only a platform 2 entry yields null, not an entity marked as no update.
        assertNull(parser.parseJson(versions(version("2", 1010, false))));
    }
}
