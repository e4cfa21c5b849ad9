/*
 * Writes a 3 MB file under the app's cache directory, opens settings and expects the shown cache
 * size to read 3MB. Tapping the clear entry must delete the file but keep the cache directory
 * itself, after which the size reads 0K.
 */
package com.lanbebex.steel.v2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.lanbebex.steel.testutil.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Settings show the size of the app's cache and clear it.
 */
@RunWith(RobolectricTestRunner.class)
public class MineSettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void clearingTheCacheEmptiesItAndShowsWhatIsLeft() throws Exception {
        StandIn.login(app, "zhangwei", "steel123");
        // The file sits in a subfolder, so clearing has to reach nested content.
        File cached = new File(app.getCacheDir(), "images/big.bin");
        cached.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            // setLength grows the file to 3 × 1024 × 1024 = 3,145,728 bytes without writing data,
            // which the screen is expected to show as exactly 3MB.
            file.setLength(3 * 1024 * 1024);
        }
        // The file exists before the activity is built, because the size is checked right after
        // setup without waiting.
        MineSettingActivity activity = Robolectric.buildActivity(MineSettingActivity.class,
                new Intent(app, MineSettingActivity.class)).setup().get();
        View root = Screen.root(activity);
        assertNotNull(Screen.text(root, "设置"));
        assertNotNull(Screen.text(root, "3MB"));

        Screen.tap(root, "清除缓存");
        assertFalse(cached.exists());
        // Only the content goes; the cache directory itself must remain.
        assertTrue(app.getCacheDir().isDirectory());
        assertNotNull(Screen.text(root, "0K"));
    }
}
