package com.lanbebex.steel.im.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.lanbebex.steel.R;
import com.lanbebex.steel.common.CustomSchemeUrls;
import com.lanbebex.steel.im.mine.MyBarCodeActivity;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.utils.CommonDialogUtils;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.view.Titlebar;
import com.lanbebex.steel.v2.UserInfoActivity;

import java.io.IOException;
import java.io.InputStream;

import lib.barcode.zxing.decoding.QRCodeDecoder;

/**
 * The scanner ("扫一扫"): reads the QR code in a picture chosen from the album and opens what it
 * names, see handleQRCode. Also leads to the user's own code.
 */
public class ScanQRCodeActivity extends BaseActivity {
    private static final int REQUEST_CODE_PICK_PICTURE = 1000;
    /**
     * Pictures are read at most this many pixels on their longer side; a code stays readable and a
     * camera photo does not take the whole memory.
     */
    private static final int MAX_PICTURE_SIZE = 1024;

    @Override
    protected void handleTitleBarEvent(int eventId) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);

        Titlebar titlebar = findViewById(R.id.title_bar);
        titlebar.setTitle(getString(R.string.scan_qrcode));
        findViewById(R.id.pick_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_PICK_PICTURE);
            }
        });
        findViewById(R.id.my_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened from here, the card page leaves out its own scan entry.
                Intent intent = new Intent(ScanQRCodeActivity.this, MyBarCodeActivity.class);
                intent.putExtra(MyBarCodeActivity.EXTRA_FROM_SCAN_QRCODE, true);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_PICTURE && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            decodePictureInBackground(data.getData());
        }
    }

    /**
     * Reading the picture and the code runs off the UI thread. A code that opens a page closes the
     * scanner; other text stays shown over it.
     */
    private void decodePictureInBackground(Uri picture) {
        new AsyncTask<Uri, Void, String>() {
            @Override
            protected String doInBackground(Uri... params) {
                Bitmap bitmap = loadPicture(params[0]);
                return bitmap != null ? QRCodeDecoder.syncDecodeQRCode(bitmap) : null;
            }

            @Override
            protected void onPostExecute(String qrCode) {
                if (isFinishing() || isActivityDestroyed()) {
                    return;
                }
                if (qrCode == null) {
                    ToastUtil.showToast(ScanQRCodeActivity.this, getString(R.string.scan_no_qrcode));
                } else if (handleQRCode(ScanQRCodeActivity.this, qrCode)) {
                    finish();
                }
            }
        }.execute(picture);
    }

    /**
     * The picture scaled down by a power of two to at most MAX_PICTURE_SIZE, or null when it can't
     * be read.
     */
    private Bitmap loadPicture(Uri picture) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(picture);
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_PICTURE_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(picture);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens what a QR code names: a member's card code opens the profile, an app link (wuage://)
     * its page, a web address the browser. Any other text is shown in a dialog. Returns true when a
     * page was opened.
     */
    public static boolean handleQRCode(Activity activity, String qrCode) {
        String memberId = QRCodeCodec.decodeMemberId(qrCode);
        if (memberId != null) {
            UserInfoActivity.startToUseInfoActivity(activity, memberId);
            return true;
        }
        Uri uri = Uri.parse(qrCode);
        if (CustomSchemeUrls.isSupported(qrCode)) {
            // Handled by the app's own scheme entry, never by another app.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(activity.getPackageName());
            activity.startActivity(intent);
            return true;
        }
        if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        }
        CommonDialogUtils dialog = new CommonDialogUtils(activity);
        dialog.setShowCancleBt(false);
        dialog.setOkText(activity.getString(R.string.know));
        dialog.showDialog(activity.getString(R.string.scan_result), qrCode, new CommonDialogUtils.ClickListener() {
            @Override
            public void okClick() {
            }

            @Override
            public void cancelClick() {
            }
        });
        return false;
    }
}
