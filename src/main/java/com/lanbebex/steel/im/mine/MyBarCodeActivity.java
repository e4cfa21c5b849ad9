/*
 * Shows the signed-in user's QR code card (avatar, name, company and a generated QR image), and
 * lets the user save that card as a PNG or open the scanner. onCreate reads the launch extra, then
 * initView sizes the QR image to 70% of the screen width, initData reads the user id and starts
 * loading the Contact that fillData puts into the views, and only then is the QR bitmap encoded on
 * a background AsyncTask. The title-bar right text or a long press on the QR image opens a popup
 * menu. Saving draws saveRegion into a bitmap on the main thread, then writes the file on a
 * background task and reports the outcome in a toast.
 */
package com.lanbebex.steel.im.mine;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.WriterException;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.qrcode.QRCodeCodec;
import com.lanbebex.steel.im.qrcode.ScanQRCodeActivity;
import com.lanbebex.steel.im.utils.PopupMenu;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.utils.UrlUtils;
import com.lanbebex.steel.libutils.view.Titlebar;
import com.lanbebex.steel.photoalbum.utils.ImageFileManager;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

import lib.barcode.zxing.utils.ToolsUtil;

public class MyBarCodeActivity extends BaseActivity {
    /**
     * Prefix and suffix build each saved file name and are also the pattern deleteOldQrcodeFiles
     * matches, so changing either leaves files saved under the old pattern undeleted.
     */
    public static final String FILENAME_PREFIX = "qrcode";
    public static final String FILENAME_SUFFIX = ".png";
    /**
     * Boolean intent extra; when true, showPopupMenu leaves out the scan entry.
     */
    public static final String EXTRA_FROM_SCAN_QRCODE = "from_scan_qrcode";
    private static final String TAG = "MyBarCodeActivity";

    /**
     * Item ids passed to PopupMenu.Builder.addItem and matched again in the click switch.
     */
    private static final int ITEM_SAVE_QRCODE = 1;
    private static final int ITEM_SCAN_QRCODE = 2;

    private boolean fromScanQrcode;

    /**
     * The view whose drawn content becomes the saved image; initDimensions sets its width from
     * qrcodeImageWidth.
     */
    private View saveRegion;

    private SimpleDraweeView avatarView;
    private TextView nameView;
    private TextView companyView;
    private ImageView qrcodeImageView;

    private String userId;
    private Contact userInfo;

    /**
     * Side length in pixels of both the QR image view and the QR bitmap encoded for it.
     */
    private int qrcodeImageWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        fromScanQrcode = intent.getBooleanExtra(EXTRA_FROM_SCAN_QRCODE, false);

        setContentView(R.layout.my_bar_code_activity_layout);

        initView();
        initData();

        // Order matters: initView sets qrcodeImageWidth and initData sets userId, and both values
        // are read here.
        loadQRCodeImage(QRCodeCodec.encodeMemberId(userId), qrcodeImageWidth);
    }

    private void initView() {
        Titlebar titlebar = (Titlebar) findViewById(R.id.title_bar);
        titlebar.setTitle(getString(R.string.my_qrcode));
        titlebar.setTitleRightText(getString(R.string.more));
        titlebar.setRightTextColor(R.color.textColorButton);
        titlebar.setRightClickListener(new Titlebar.TitleClick() {
            @Override
            public void titleClick() {
                TrackUtil.clickMyCodeMore();
                showPopupMenu();
            }
        });

        saveRegion = findViewById(R.id.save_region);
        avatarView = (SimpleDraweeView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        companyView = (TextView) findViewById(R.id.company);
        qrcodeImageView = (ImageView) findViewById(R.id.qrcode);
        qrcodeImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopupMenu();
                return true;
            }
        });

        initDimensions();
    }

    private void initDimensions() {
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);

        // Truncating cast: a 1080 px wide display gives 756, and 1079 px gives 755.3, stored as
        // 755.
        qrcodeImageWidth = (int) (outSize.x * 0.7);
        ViewGroup.LayoutParams lp = qrcodeImageView.getLayoutParams();
        lp.width = lp.height = qrcodeImageWidth;
        qrcodeImageView.setLayoutParams(lp);

        ViewGroup parent = (ViewGroup) qrcodeImageView.getParent();
        lp = saveRegion.getLayoutParams();
        // Region width is the image plus its parent's horizontal padding, e.g. 756 + 24 + 24 = 804
        // px; this requires the image's parent to be a ViewGroup.
        lp.width = qrcodeImageWidth + parent.getPaddingLeft() + parent.getPaddingRight();
        saveRegion.setLayoutParams(lp);
    }

    private void initData() {
        // The same id feeds both the contact load below and the QR encoding in onCreate.
        userId = AccountHelper.getInstance(this).getUserId();

        IWxCallback callback = new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                // Uses only the first result, and only when it is a Contact; any other result
                // leaves the views unchanged.
                if (result != null && result.length > 0 && result[0] instanceof Contact) {
                    userInfo = (Contact) result[0];
                    fillData();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onProgress(int progress) {

            }
        };

        // The same callback fills both callback parameters; if both report success, the later
        // Contact overwrites the views.
        IMAccount.getInstance().getContactManager().loadUserInfoFromDbAndNet(userId, callback, callback, true);
    }

    private void fillData() {
        if (userInfo == null) {
            return;
        }

        String avatar = userInfo.getAvatarPath();
        // An empty avatar path shows the bundled default head image; otherwise a resized avatar
        // URL is loaded.
        if (TextUtils.isEmpty(avatar)) {
            avatarView.setImageResource(R.mipmap.img_head_man);
        } else {
            avatarView.setImageURI(UrlUtils.getResizeAvatarPath(avatar));
        }
        nameView.setText(getName(userInfo));
        companyView.setText(userInfo.getCompanyName());
    }

    /**
     * Picks the first non-empty of nickname, phone and display name, falling back to ""; e.g. an
     * empty nickname with a phone present shows the phone. The result is never null.
     */
    private static String getName(Contact contact) {
        String name;
        if (!TextUtils.isEmpty(contact.getNickName())) {
            name = contact.getNickName();
        } else if (!TextUtils.isEmpty(contact.getPhone())) {
            name = contact.getPhone();
        } else if (!TextUtils.isEmpty(contact.getDisplayName())) {
            name = contact.getDisplayName();
        } else {
            name = "";
        }
        return name;
    }

    /**
     * Encodes the string into a width-by-width bitmap off the main thread; onPostExecute runs on
     * the main thread. On WriterException the view keeps whatever it showed before.
     */
    private void loadQRCodeImage(final String url, final int width) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    return ToolsUtil.Create2DCode(url, width);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    qrcodeImageView.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }

    /**
     * Rebuilds the menu on each call; the save entry is always present and the scan entry only
     * when fromScanQrcode is false.
     */
    private void showPopupMenu() {
        PopupMenu.Builder builder = new PopupMenu.Builder(this);
        builder.addItem(ITEM_SAVE_QRCODE, R.string.save_qrcode);
        if (!fromScanQrcode) {
            builder.addItem(ITEM_SCAN_QRCODE, R.string.my_qrcode_scan_qrcode);
        }

        builder.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
            @Override
            public void onClick(int itemId) {
                switch (itemId) {
                    case ITEM_SAVE_QRCODE:
                        TrackUtil.clickMyCodeSave();
                        saveQRCodeImageInBackground();
                        break;
                    case ITEM_SCAN_QRCODE:
                        TrackUtil.clickMyCodeRecognition();
                        Intent intent = new Intent(MyBarCodeActivity.this, ScanQRCodeActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });

        PopupMenu popupMenu = builder.build();
        popupMenu.show();
    }

    private void saveQRCodeImageInBackground() {
        // Captured here on the calling thread because it draws views; only the file write runs in
        // the background.
        Bitmap qrcodeImage = createQRCodeImage();

        final Activity activity = this;
        new AsyncTask<Bitmap, Void, File>() {
            @Override
            protected File doInBackground(Bitmap... params) {
                return saveQRCodeImage(params[0]);
            }

            @Override
            protected void onPostExecute(File file) {
                Resources resources = activity.getResources();
                // A null file from saveQRCodeImage selects the failure text, any file the success
                // text.
                String msg = file != null ? resources.getString(R.string.text_save_succeed) : resources.getString(R.string.text_save_error);
                ToastUtil.showToast(activity, msg, Toast.LENGTH_LONG);
            }
        }.execute(qrcodeImage);
    }

    /**
     * Uses the region's current laid-out size, so it must run after layout; a zero width or height
     * makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    private Bitmap createQRCodeImage() {
        int w = saveRegion.getWidth();
        int h = saveRegion.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painting white first makes transparent parts of the views come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        saveRegion.draw(canvas);

        return bitmap;
    }

    /**
     * Returns the written file, or null when the directory cannot be created or writing fails.
     */
    File saveQRCodeImage(Bitmap bitmap) {
        File dir = ImageFileManager.IMAGE_SAVE_DIR;
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                // Rechecks existence because mkdirs returns false when the directory appeared
                // meanwhile; only a still-missing directory aborts.
                if (!dir.exists()) {
                    LogUtil.e(TAG, "保存二维码，创建目录失败");
                    return null;
                }
            }
        }

        // Clearing earlier saves first means at most one file matching the pattern remains after a
        // successful save.
        deleteOldQrcodeFiles(dir);

        // File names use the current millisecond time; on a collision the time steps by 10 until
        // free, e.g. qrcode1000.png taken leads to qrcode1010.png.
        long time = System.currentTimeMillis();
        while (true) {
            File file = new File(dir, FILENAME_PREFIX + Long.toString(time) + FILENAME_SUFFIX);
            if (file.exists()) {
                time += 10;
            } else {
                FileOutputStream fileOutputStream = null;
                boolean success = false;
                try {
                    fileOutputStream = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.close();
                    // Nulling the stream after the explicit close stops the finally block from
                    // closing it a second time; finally closes only when an exception skipped this
                    // point.
                    fileOutputStream = null;
                    if (success) {
                        Uri uri = Uri.parse("file://" + file.getAbsolutePath());
                        // Asks the media scanner to index the new file so it shows in the gallery.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        return file;
                    } else {
                        LogUtil.e(TAG, "保存二维码，压缩bitmap失败");
                        // A failed compress leaves a partial file, which is removed before the
                        // method returns null.
                        file.delete();
                    }
                } catch (IOException e) {
                    LogUtil.e(TAG, "保存二维码，关闭文件流出现异常", e);
                    file.delete();
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Only one write is attempted; just name collisions repeat the loop.
                break;
            }
        }

        return null;
    }

    @Override
    protected void handleTitleBarEvent(int clickType) {

    }

    /**
     * Deletes every file in dir whose name starts with the prefix and ends with the suffix, and
     * removes the MediaStore image row whose DATA path matches each one.
     */
    private void deleteOldQrcodeFiles(File dir) {
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return false;
            }
        });

        files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.startsWith(FILENAME_PREFIX) && filename.endsWith(FILENAME_SUFFIX);
            }
        });

        // listFiles returns null when dir is not a readable directory, so that case and an empty
        // folder skip deletion.
        if (files != null && files.length > 0) {
            ContentResolver contentResolver = getContentResolver();
            // One argument array is reused for each file's delete query.
            String[] selectionArgs = new String[1];
            for (File file : files) {
                file.delete();
                selectionArgs[0] = file.getAbsolutePath();
                contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", selectionArgs);
            }
        }
    }
}
