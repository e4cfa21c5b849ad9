/*
 * Two Robolectric tests of DownloadFileActivity, run under WuageBaseApplication. One uploads a
 * real file through StandInFiles and downloads it; the other points at a URL the server holds no
 * file for. Both mark external storage as mounted with free space, start the activity with the
 * URL, name, size and suffix extras, and click download. They then idle the main looper for up to
 * 10 s until a view's visibility changes. The first test also checks the saved bytes and the
 * chooser the open button starts.
 */
package com.lanbebex.steel.im.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.photoalbum.StandInFiles;
import com.lanbebex.steel.photoalbum.presenter.DownloadUtil;
import com.lanbebex.steel.testutil.StandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * A file message's download page fetches the file from the server and opens it with a
 * chooser through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WuageBaseApplication.class)
public class DownloadFileActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void downloadsThenOpensWithAnotherApp() throws Exception {
        StandIn.Member member = StandIn.login(app, "zhangwei", "steel123");
        // Encoded as UTF-8, so EXTRA_FILE_SIZE below is the byte count rather than the character
        // count.
        byte[] content = "钢材报价单 Q235 4500".getBytes(StandardCharsets.UTF_8);
        String url = StandInFiles.upload(member, "报价单.txt", "text/plain", content);
        // the device's storage: mounted, with free space
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // registerStats takes the total, free and available block counts: 800 of 1000 blocks free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 800, 800);

        Intent intent = new Intent(app, DownloadFileActivity.class)
                .putExtra(DownloadFileActivity.EXTRA_URL, url)
                .putExtra(DownloadFileActivity.EXTRA_FILE_NAME, "报价单.txt")
                .putExtra(DownloadFileActivity.EXTRA_FILE_SIZE, (long) content.length)
                .putExtra(DownloadFileActivity.EXTRA_SUFFIX, "txt");
        DownloadFileActivity activity = Robolectric.buildActivity(DownloadFileActivity.class, intent).setup().get();
        View openLayout = activity.findViewById(R.id.open_with_other_app_layout);
        // Before any download, the open-with layout is hidden.
        assertEquals(View.GONE, openLayout.getVisibility());

        activity.findViewById(R.id.download_button).performClick();
        // The result arrives asynchronously. The loop idles the looper every 20 ms so posted
        // results are handled, and after 10 s it stops and lets the assert below fail.
        long end = System.currentTimeMillis() + 10000;
        while (openLayout.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, openLayout.getVisibility());
        // The saved file is found in DownloadUtil.fileNameFile by name prefix, so a stored name
        // with more after 报价单.txt still matches. Exactly one such file must exist, holding the
        // uploaded bytes.
        File[] files = new File(DownloadUtil.fileNameFile).listFiles((dir, name) -> name.startsWith("报价单.txt"));
        assertEquals(1, files.length);
        assertArrayEquals(content, Files.readAllBytes(files[0].toPath()));

        activity.findViewById(R.id.open_with_other_app).performClick();
        // The open button starts a chooser that wraps an ACTION_VIEW intent. Its URI comes from
        // the app's FileProvider authority and ends with the saved file's name.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("com.wuage.steel.fileprovider", open.getData().getAuthority());
        assertTrue(open.getData().getPath().endsWith(files[0].getName()));
    }

    @Test
    public void aFileTheServerLacksOffersTheDownloadAgain() throws Exception {
        StandIn.login(app, "zhangwei", "steel123");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 800, 800);
        Intent intent = new Intent(app, DownloadFileActivity.class)
                .putExtra(DownloadFileActivity.EXTRA_URL, "https://im-server.example/im/file/9999/gone.pdf")
                .putExtra(DownloadFileActivity.EXTRA_FILE_NAME, "gone.pdf")
                .putExtra(DownloadFileActivity.EXTRA_FILE_SIZE, 100L)
                .putExtra(DownloadFileActivity.EXTRA_SUFFIX, "pdf");
        DownloadFileActivity activity = Robolectric.buildActivity(DownloadFileActivity.class, intent).setup().get();
        View downloadButton = activity.findViewById(R.id.download_button);

        downloadButton.performClick();
        // The button is hidden as soon as it is clicked, before any reply comes back.
        assertEquals(View.GONE, downloadButton.getVisibility());
        long end = System.currentTimeMillis() + 10000;
        // The button is awaited to become visible again, which here comes with the 下载失败 toast
        // while the open layout stays hidden.
        while (downloadButton.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, downloadButton.getVisibility());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.open_with_other_app_layout).getVisibility());
    }
}
