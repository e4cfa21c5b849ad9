/*
 * Logs a member in, initialises Fresco and writes a 400×200 JPEG, then opens the crop page on that
 * file. Pressing the toolbar's right button makes the page start ImageViewerActivity in UPLOAD
 * mode with a file Uri of the cropped square. The test runs that viewer and pumps the main looper
 * until the success toast appears. It then confirms, through the profile call and a direct
 * download, that the new avatar address serves exactly the cropped file's bytes.
 */
package com.lanbebex.steel.photoalbum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.lanbebex.steel.frescopluslib.FrescoPlusInitializer;
import com.lanbebex.steel.frescopluslib.core.FrescoPlusConfig;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.testutil.StandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The crop page opened through wuage://piccrop saves the square inside the frame, and the
 * avatar viewer it opens uploads that square to OSS with a token from the server and makes it
 * the member's avatar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WuageBaseApplication.class)
public class PicCropActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cropsAndUploadsTheAvatar() throws Exception {
        StandIn.Member member = StandIn.login(app, "zhangwei", "steel123");
        // Initialised before either activity is built, since both show their pictures through this
        // library.
        FrescoPlusInitializer.getInstance().init(app, FrescoPlusConfig.newBuilder(app).build());
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/wide.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The picture is twice as wide as tall, so equal width and height in the output can
            // only come from the crop.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("wuage://piccrop"));
        intent.putExtra("media_request_data", picture.getAbsolutePath());
        PicCropActivity crop = Robolectric.buildActivity(PicCropActivity.class, intent).setup().get();

        crop.findViewById(R.id.photoalbum_tool_bar_right_btn).performClick();

        Intent upload = shadowOf(crop).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("UPLOAD", upload.getStringExtra(ImageViewerActivity.FUNC));
        // IMG_URL carries a file Uri string; its path is where the crop page wrote the square.
        File clipped = new File(Uri.parse(upload.getStringExtra(ImageViewerActivity.IMG_URL)).getPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, only the size is read. outWidth stays non-positive if the file
        // does not decode, so the check below also proves it is an image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(clipped.getAbsolutePath(), options);
        assertTrue(options.outWidth > 0);
        assertEquals(options.outWidth, options.outHeight);

        Robolectric.buildActivity(ImageViewerActivity.class, upload).setup();
        // The main looper is idled every 20 ms for up to 10 seconds so that posted callbacks run.
        // If time runs out, the assertion after the loop reports the last toast seen.
        long end = System.currentTimeMillis() + 10000;
        while (!"上传成功".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The profile is looked up with the member's login name as loginKey, sent with their
        // access token.
        String avatar = StandIn.call("https://cloud.im-service.example/im/app/getProfile.jsonp?loginKey=" + member.loginName,
                null, member.accessToken).getAsJsonObject("data").get("avatarUrl").getAsString();
        assertTrue(avatar, avatar.startsWith("https://steel-app.im-server.example/im/oss/app/steel/"));
        // The download is closed by try-with-resources. Its bytes must equal the cropped file, so
        // the upload changed nothing on the way.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(clipped.toPath()), response.body().bytes());
        }
    }
}
