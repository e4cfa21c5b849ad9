/*
 * Drives ApkDownloadUtils against a real DownloadService whose binder is registered with
 * Robolectric's shadow application, then waits on a CountDownLatch that the listener releases from
 * the download's callback. Both tests call the binding helper before startDownload, so the bind
 * request finds the service's binder. The success test then polls the main looper until the file
 * appears and checks its bytes, the toast and the install intent. The failure test sends the same
 * refused URL twice, showing that a failure leaves nothing that blocks a second attempt.
 */
package com.lanbebex.steel.libutils.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.utils.ApkDownloadUtils;
import com.lanbebex.steel.libutils.utils.DownloadListener;
import com.lanbebex.steel.photoalbum.StandInFiles;
import com.lanbebex.steel.testutil.StandIn;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The update's APK is downloaded by DownloadService, bound through ApkDownloadUtils, and handed
 * to the installer through the app's FileProvider; a download the server refuses is told to the
 * user and can be tried again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WuageBaseApplication.class)
public class DownloadServiceTest {

    /**
     * Serves as the Context for starting the download and as the target of shadowOf for binding
     * and for reading started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void bindDownloadService() {
        // Setting mounted storage first means any check of the storage state passes, and the
        // target file resolves under the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the system's part of binding: the service's own binder goes to the caller
        Intent bind = new Intent(app, DownloadService.class);
        // create() runs onCreate, so the binder taken from onBind belongs to an initialised
        // service.
        DownloadService service = Robolectric.buildService(DownloadService.class, bind).create().get();
        // Once the component and binder are registered, a later bindService for DownloadService
        // connects to this instance, so this must happen before startDownload.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(bind));
    }

    @Test
    public void downloadsTheApkAndOpensTheInstaller() throws Exception {
        // The upload needs a signed-in member, so login comes first; the returned url is what
        // startDownload fetches.
        StandIn.Member member = StandIn.login(app, "zhangwei", "steel123");
        // Each byte is its index cast to byte, so values wrap every 256 (index 256 holds 0, index
        // 257 holds 1); a truncated or shifted copy fails assertArrayEquals.
        byte[] apk = new byte[10000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        String url = StandInFiles.upload(member, "steel-1.0.0.5.apk", "application/vnd.android.package-archive", apk);
        bindDownloadService();

        CountDownLatch done = new CountDownLatch(1);
        // The relative directory is joined under external storage, and the saved name matches the
        // name given at upload, which the File below relies on.
        new ApkDownloadUtils().startDownload(app, url, "wuage/message/cache/wuage", R.mipmap.ic_launcher,
                R.drawable.app_statu_icon, new DownloadListener() {
                    @Override
                    public void downloadSuccess() {
                        done.countDown();
                    }

                    @Override
                    public void downloadFail() {
                    }

                    @Override
                    public void downloadProgress(int progress) {
                    }
                });
        // Idling runs queued main-thread work such as the service connection; the latch then waits
        // up to 10 seconds for the download thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // the install follows a second after the last byte, posted by the download's thread
        File file = new File(Environment.getExternalStorageDirectory(), "wuage/message/cache/wuage/steel-1.0.0.5.apk");
        // At most 50 rounds of a 20 ms sleep plus 100 ms of looper time, which is about 1 s of
        // real time and 5 s of looper time; the loop stops as soon as the file exists.
        for (int i = 0; i < 50 && !file.exists(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        // The installer intent must carry the APK mime type and a content uri served by the app's
        // FileProvider authority.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.wuage.steel.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void aRefusedDownloadFailsAndCanBeTriedAgain() throws Exception {
        bindDownloadService();
        // no such file on the server: it answers 404
        String url = "https://im-server.example/im/file/999999/steel-1.0.0.6.apk";
        // Two passes with the same URL: the second passes only if the first failure left the
        // download able to start again.
        for (int attempt = 0; attempt < 2; attempt++) {
            // A fresh latch each pass, so the second pass cannot succeed on the first pass's
            // countdown.
            CountDownLatch failed = new CountDownLatch(1);
            new ApkDownloadUtils().startDownload(app, url, "wuage/message/cache/wuage", R.mipmap.ic_launcher,
                    R.drawable.app_statu_icon, new DownloadListener() {
                        @Override
                        public void downloadSuccess() {
                        }

                        @Override
                        public void downloadFail() {
                            failed.countDown();
                        }

                        @Override
                        public void downloadProgress(int progress) {
                        }
                    });
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(failed.await(10, TimeUnit.SECONDS));
            // The toast may be shown after downloadFail runs, so this polls up to 1000 ms before
            // asserting it.
            StandIn.await(1000, () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        }
    }
}
