/*
 * Checks the QR card and the scanner in both directions through QRCodeCodec. The card's bitmap is
 * decoded back to the logged-in member's id. A PNG encoded from a member id is fed to the scanner
 * through a faked picture-picker result. handleQRCode is also called directly to see how it routes
 * an app-scheme link, a web link and plain text. The picture test needs native graphics and is
 * skipped by an assumption on hosts that lack them.
 */
package com.lanbebex.steel.im.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.contact.Ui;
import com.lanbebex.steel.im.mine.MyBarCodeActivity;
import com.lanbebex.steel.testutil.StandIn;
import com.lanbebex.steel.v2.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import lib.barcode.zxing.decoding.QRCodeDecoder;
import lib.barcode.zxing.utils.ToolsUtil;

/**
 * My QR card and the scanner: the card's code names the member, and a scanned code opens what it
 * names.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void myCardShowsTheCodeOfMyMemberId() throws Exception {
        StandIn.Member me = StandIn.login(app, "zhangwei", "steel123");
        MyBarCodeActivity card = Robolectric.buildActivity(MyBarCodeActivity.class).setup().get();

        // Waiting for the member's name shows the profile has loaded; the code image is then
        // polled until it holds a bitmap.
        Ui.awaitText(card, "张伟");
        ImageView code = card.findViewById(R.id.qrcode);
        Bitmap bitmap = Ui.await(() -> code.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) code.getDrawable()).getBitmap() : null);
        // The round trip, bitmap through the zxing decoder then through QRCodeCodec, must give
        // back the logged-in member's id.
        assertEquals(me.memberId, QRCodeCodec.decodeMemberId(QRCodeDecoder.syncDecodeQRCode(bitmap)));
    }

    /**
     * Reading a picture needs the real graphics, which Robolectric has on x86-64 Linux, macOS and
     * Windows.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureOfACardOpensThatMembersProfile() throws Exception {
        String arch = System.getProperty("os.arch");
        // On Linux only amd64 and x86_64 pass, while any other OS passes whatever its
        // architecture; a false assumption marks the test as skipped, not failed.
        assumeTrue(!System.getProperty("os.name").startsWith("Linux") || "amd64".equals(arch) || "x86_64".equals(arch));
        StandIn.login(app, "zhangwei", "steel123");
        File picture = new File(app.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 300-pixel code for member 10002 is written as a lossless PNG into the cache
            // directory, for the picker result below to point at.
            ToolsUtil.Create2DCode(QRCodeCodec.encodeMemberId("10002"), 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ScanQRCodeActivity scanner = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();

        Ui.tap(scanner.findViewById(R.id.pick_picture));
        Intent pick = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands the picker's intent back with the file's URI and RESULT_OK, as a successful system
        // picker would.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent profile = Ui.awaitStarted(scanner);
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile opens for the id that was encoded, and the scanner finishes after opening
        // it.
        assertEquals("10002", profile.getStringExtra(UserInfoActivity.MEMBER_ID));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void appLinksOpenInTheAppWebLinksInTheBrowserAndTextIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(ScanQRCodeActivity.handleQRCode(activity, "wuage://hrd/chat?memberId=10002"));
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        // An app-scheme link becomes a view intent limited to this app's own package.
        assertEquals(activity.getPackageName(), app.getPackage());

        assertTrue(ScanQRCodeActivity.handleQRCode(activity, "https://m.tradehub.example/price/index?memberId=10002"));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://m.tradehub.example/price/index?memberId=10002", web.getDataString());
        // A web link keeps its URL and has no package set, so any browser may handle it.
        assertNull(web.getPackage());

        assertFalse(ScanQRCodeActivity.handleQRCode(activity, "HRB400 20mm 50t"));
        // Plain text starts nothing and returns false; a dialog is shown for it instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
