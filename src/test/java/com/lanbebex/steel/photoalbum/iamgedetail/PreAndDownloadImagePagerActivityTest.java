/*
 * Both tests log a member in, initialise Fresco and open the pager with a LIST_DATA list holding
 * one MessageInfo. The first uploads a generated 80×60 JPEG through StandInFiles and waits until
 * the pager's download fills the ImageFileManager cache file. It then long-presses the image and
 * picks the dialog's first item, and compares the saved file with the uploaded bytes. The second
 * points an original-type picture at an address with no file behind it. It taps the download
 * button, waits for the failure, and checks that the button is clickable again with its size label
 * back.
 */
package com.lanbebex.steel.photoalbum.iamgedetail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanbebex.steel.frescopluslib.FrescoPlusInitializer;
import com.lanbebex.steel.frescopluslib.core.FrescoPlusConfig;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.photoalbum.R;
import com.lanbebex.steel.photoalbum.StandInFiles;
import com.lanbebex.steel.photoalbum.model.ImageInfo;
import com.lanbebex.steel.photoalbum.utils.ImageFileManager;
import com.lanbebex.steel.testutil.StandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The chat's image pager downloads a picture from the server and saves it to the gallery
 * folder on a long press.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WuageBaseApplication.class)
public class PreAndDownloadImagePagerActivityTest {

    /**
     * Shared by both tests for login, Fresco setup and the intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void downloadsThePictureAndSavesIt() throws Exception {
        StandIn.Member member = StandIn.login(app, "zhangwei", "steel123");
        FrescoPlusInitializer.getInstance().init(app, FrescoPlusConfig.newBuilder(app).build());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The returned address is both what the pager downloads and the source of the cache and
        // save file names.
        String url = StandInFiles.upload(member, "steel.jpg", "image/jpeg", jpeg.toByteArray());

        ArrayList<PreAndDownloadImagePagerActivity.MessageInfo> messages = new ArrayList<>();
        // The size passed is the upload's exact byte count.
        messages.add(new PreAndDownloadImagePagerActivity.MessageInfo(url, false, ImageInfo.EImageType.NORMAL,
                jpeg.size(), 1));
        Intent intent = new Intent(app, PreAndDownloadImagePagerActivity.class)
                .putParcelableArrayListExtra(PreAndDownloadImagePagerActivity.LIST_DATA, messages);
        PreAndDownloadImagePagerActivity activity = Robolectric.buildActivity(PreAndDownloadImagePagerActivity.class, intent)
                .setup().get();
        // The cache file is named by getIMGNameFromUrl(url, "big") inside fileNameImg. Waiting
        // until its length equals the upload size means the download has fully finished.
        File cached = new File(ImageFileManager.fileNameImg, ImageFileManager.getIMGNameFromUrl(url, "big"));
        StandIn.await(10000, () -> cached.length() == jpeg.size());

        ViewPager pager = activity.findViewById(R.id.pager);
        // instantiateItem hands back the fragment the adapter already created for page 0 during
        // setup, so its view is the one on screen.
        ImageDetailFragment page = (ImageDetailFragment) pager.getAdapter().instantiateItem(pager, 0);
        // a finger held past the long-press time, then lifted: the pager stays under the dialog
        View image = page.getView().findViewById(R.id.image);
        // Down and up share one downTime. The 1-second idle in between passes the platform's
        // long-press timeout while the finger is still down.
        long down = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 40, 30, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        image.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 40, 30, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Because the press was long, lifting the finger did not count as the tap that closes the
        // pager.
        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Item 0 of the long-press dialog is the save action, which succeeds synchronously, as the
        // toast check right after shows.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved copy uses the cache name plus ".jpg" in IMAGE_SAVE_DIR. Byte equality shows
        // the picture was saved as downloaded, with no re-encoding.
        File saved = new File(ImageFileManager.IMAGE_SAVE_DIR, ImageFileManager.getIMGNameFromUrl(url, "big") + ".jpg");
        assertArrayEquals(jpeg.toByteArray(), Files.readAllBytes(saved.toPath()));
    }

    /**
     * The original of a picture the server no longer has: the button comes back, to try again.
     */
    @Test
    public void aFailedOriginalDownloadCanBeTriedAgain() throws Exception {
        StandIn.login(app, "zhangwei", "steel123");
        FrescoPlusInitializer.getInstance().init(app, FrescoPlusConfig.newBuilder(app).build());
        ArrayList<PreAndDownloadImagePagerActivity.MessageInfo> messages = new ArrayList<>();
        // Marked as an original of 2048 bytes at an address the server has no file for.
        messages.add(new PreAndDownloadImagePagerActivity.MessageInfo("https://im-server.example/im/file/9999/gone.jpg",
                true, ImageInfo.EImageType.ORIGIN, 2048, 1));
        Intent intent = new Intent(app, PreAndDownloadImagePagerActivity.class)
                .putParcelableArrayListExtra(PreAndDownloadImagePagerActivity.LIST_DATA, messages);
        PreAndDownloadImagePagerActivity activity = Robolectric.buildActivity(PreAndDownloadImagePagerActivity.class, intent)
                .setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        TextView button = ((ImageDetailFragment) pager.getAdapter().instantiateItem(pager, 0)).getView()
                .findViewById(R.id.origin_download);

        button.performClick();
        // The label switches to the loading text during the click itself, before any download
        // result comes back.
        assertEquals("加载中…", button.getText().toString());
        // The button becomes clickable again only once the failed download has been handled.
        StandIn.await(10000, button::isClickable);
        // 2048 bytes / 1024 = 2, shown with two decimals as "2.00KB" in the restored label.
        assertEquals("查看原图(2.00KB)", button.getText().toString());
    }

}
