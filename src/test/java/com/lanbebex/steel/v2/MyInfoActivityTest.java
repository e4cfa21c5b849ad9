/*
 * Logs in, opens my account and waits for the member's phone, account name and real name. Tapping
 * the avatar row must open the picture selector. The test then writes a small JPEG and passes it
 * to the selector's static result listener. The new avatar URL is read from a view tag and
 * compared with the server's user info, and after the first activity is destroyed a fresh one must
 * show the same URL.
 */
package com.lanbebex.steel.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.testutil.StandIn;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Objects;

/**
 * My account shows the member; a picked avatar is uploaded, saved as the member's avatar and
 * shown again when the page is opened anew.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPickedAvatarIsUploadedSavedAndShownAgain() throws Exception {
        // The returned member carries the access token used later to query the server directly.
        StandIn.Member member = StandIn.login(app, "liuyang", "steel123");
        ActivityController<MyInfoActivity> first = Robolectric.buildActivity(MyInfoActivity.class,
                new Intent(app, MyInfoActivity.class)).setup();
        View root = Screen.root(first.get());
        assertTrue(Screen.waitFor(() -> Screen.text(root, "13800000004") != null));
        assertNotNull(Screen.text(root, "liuyang"));
        assertNotNull(Screen.text(root, "刘洋"));

        ImageView avatar = avatar(root);
        // The avatar's tag under srcPic56 holds the URL of the image it shows; the value before
        // the pick is kept so that a change can be detected.
        Object before = avatar.getTag(R.id.srcPic56);
        Screen.tap(root, "头像");
        Intent picker = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // the user picks one picture in the selector, which hands it back compressed
        File picture = new File(app.getFilesDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 64×64 bitmap compressed as JPEG at quality 80 gives a small, real image file
            // to upload.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setCompressed(true);
        // The picture is marked compressed and its compress path is set to the same file, so the
        // code reads this picture whichever path it uses.
        media.setCompressPath(picture.getPath());
        // The static listener was registered when the tap opened the selector; calling onResult
        // delivers the pick without running the selector activity.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));

        // Upload and save run asynchronously, so the test waits until the tag differs from its
        // value before the pick.
        assertTrue(Screen.waitFor(() -> !Objects.equals(before, avatar.getTag(R.id.srcPic56))));
        String url = (String) avatar.getTag(R.id.srcPic56);
        assertTrue(url, url.startsWith("https://"));
        // The server's user info must report the same URL as the ssoUser avatar, which shows the
        // change was saved and not only displayed.
        assertEquals(url, StandIn.call("https://api.example/im-org/v1/company/userInfo", null, member.accessToken)
                .getAsJsonObject("data").getAsJsonObject("ssoUser").get("avatar").getAsString());

        // The first activity is torn down so that the second starts afresh and must load the
        // avatar again.
        first.pause().stop().destroy();
        MyInfoActivity again = Robolectric.buildActivity(MyInfoActivity.class, new Intent(app, MyInfoActivity.class))
                .setup().get();
        ImageView shown = avatar(Screen.root(again));
        assertTrue(Screen.waitFor(() -> url.equals(shown.getTag(R.id.srcPic56))));
    }

    /**
     * The picture beside the "头像" label.
     */
    private static ImageView avatar(View root) {
        // The row is the label's parent, and the picture is its second child; a changed row layout
        // breaks this.
        ViewGroup row = (ViewGroup) Screen.text(root, "头像").getParent();
        return (ImageView) row.getChildAt(1);
    }
}
