/*
 * Crop screen that loads the image URI from the "media_request_data" extra into ClipViewLayout.
 * The left toolbar button closes the screen. The right one clips to a file and opens
 * ImageViewerActivity in UPLOAD mode with the current account and the clipped file's URI. The crop
 * screen stays open underneath.
 */
package com.lanbebex.steel.photoalbum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.photoalbum.view.ClipViewLayout;
import com.lanbebex.steel.photoalbum.view.PhotoalbumToolbar;

import java.io.File;

/**
 * 剪切页
 */
public class PicCropActivity extends BaseActivity {

    private static final String TAG = "ClipImageActivity";

    private ClipViewLayout clipViewLayout;
    private PhotoalbumToolbar mToolBar;
    private String mImageSrc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pic_crop);
        initDataFromIntent();
        initView();
    }

    private void initDataFromIntent() {
        Intent intent = getIntent();
        mImageSrc = intent.getStringExtra("media_request_data");
    }

    public void initView() {
        // With no source the toolbar and listener are never set up; onResume applies the same
        // guard before touching clipViewLayout.
        if(TextUtils.isEmpty(mImageSrc)) {
            return;
        }
        mToolBar = (PhotoalbumToolbar) findViewById(R.id.photoalbum_toolbar);
        mToolBar.setText(getResources().getString(R.string.edit_and_crop), PhotoalbumToolbar.AlignType.MIDDLE);
        mToolBar.setText(getResources().getString(R.string.photo_album_save), PhotoalbumToolbar.AlignType.RIGHT);

        clipViewLayout = (ClipViewLayout) findViewById(R.id.clipViewLayout2);
        clipViewLayout.setImageSrc(Uri.parse(mImageSrc));
        mToolBar.setOnToolbarClickListener(new PhotoalbumToolbar.OnToolbarClickListener() {
            @Override
            public void onToolbarClicked(PhotoalbumToolbar.AlignType type) {
                if (type == PhotoalbumToolbar.AlignType.LEFT) {
                    finish();
                } else if (type == PhotoalbumToolbar.AlignType.RIGHT) {
                    File f = clipViewLayout.clip();
                    // A null, missing or zero-length clip counts as a damaged image: the screen
                    // closes and a toast is shown.
                    if (f == null || !f.exists() || (f.length() <= 0)) {
                        finish();
                        ToastUtil.showToast(PicCropActivity.this, R.string.image_damaged_toast, 0);
                        return;
                    }
                    Intent intent = new Intent(PicCropActivity.this, ImageViewerActivity.class);
                    // The mode is sent as its name because ImageViewerActivity parses it with
                    // EFunc.valueOf.
                    intent.putExtra(ImageViewerActivity.FUNC, ImageViewerActivity.EFunc.UPLOAD.toString());
                    AccountHelper.Account acount = AccountHelper.getInstance(getApplication()).getAccount();
                    intent.putExtra(ImageViewerActivity.USER_INFO, acount);
                    intent.putExtra(ImageViewerActivity.IMG_URL, Uri.fromFile(f).toString());
                    PicCropActivity.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the intent's data URI, not the "media_request_data" extra used for cropping.
        LogUtil.i(TAG, "image uri: " + getIntent().getData());
        if (!TextUtils.isEmpty(mImageSrc)) {
            // Reloads the source on each resume, so on first start it is set twice: once in
            // initView and once here.
            clipViewLayout.setImageSrc(Uri.parse(mImageSrc));
        }
    }

    @Override
    protected void handleTitleBarEvent(int eventId) {

    }

}
