package com.lanbebex.steel.photoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.lanbebex.steel.libutils.WuageBaseApplication;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * K3: the crop page opened through wuage://piccrop with a picture saves the square inside the frame
 * and hands it to the avatar viewer for upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WuageBaseApplication.class)
public class PicCropActivityTest {

    @Test
    public void savesTheFramedSquareAndOpensTheUpload() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/wide.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("wuage://piccrop"));
        intent.putExtra("media_request_data", picture.getAbsolutePath());
        PicCropActivity activity = Robolectric.buildActivity(PicCropActivity.class, intent).setup().get();

        activity.findViewById(R.id.photoalbum_tool_bar_right_btn).performClick();

        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("UPLOAD", upload.getStringExtra(ImageViewerActivity.FUNC));
        File clipped = new File(Uri.parse(upload.getStringExtra(ImageViewerActivity.IMG_URL)).getPath());
        assertTrue(clipped.length() > 0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(clipped.getAbsolutePath(), options);
        assertEquals(options.outWidth, options.outHeight);
        assertTrue(options.outWidth > 0);
    }
}
