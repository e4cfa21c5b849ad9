/*
 * Lets an activity get one image file, either from the camera or from an album picker, offered
 * through a bottom-sheet dialog. showDialog builds the dialog with the helper's activity as its
 * owner. The dialog's buttons launch the camera through MediaManager or start the album screen for
 * a result, so the host activity must forward its onActivityResult calls here. A successful result
 * becomes a File, built from MediaManager's stored Uri or from PhotoInfosManager's selected list,
 * and is handed to the Callback.
 */
package com.lanbebex.steel.im.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.utils.ActivitySwitchUtils;
import com.lanbebex.steel.libutils.utils.FileUtils;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.utils.UIUtils;
import com.lanbebex.steel.libutils.utils.WuageSecurityManager;
import com.lanbebex.steel.photoalbum.presenter.BaseMediaIntentBuilder;
import com.lanbebex.steel.photoalbum.presenter.MediaManager;
import com.lanbebex.steel.photoalbum.presenter.PhotoAlbumHelper;
import com.lanbebex.steel.photoalbum.presenter.PhotoInfosManager;

import java.io.File;
import java.util.List;

public class ImageChoiceHelper {

    /**
     * Host activity: the album screen is started from it with startActivityForResult, so its
     * results come back to this activity and must be passed to onActivityResult.
     */
    private final Activity activity;
    /**
     * Receives the image file; it is called only on a successful result whose file could be
     * resolved.
     */
    private final Callback callback;

    public ImageChoiceHelper(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void showDialog() {
        ImageChoiceDialog dialog = new ImageChoiceDialog(activity);
        // The dialog's click handlers read getOwnerActivity(), so the owner has to be set before
        // any button can be pressed.
        dialog.setOwnerActivity(activity);
        dialog.show();
    }

    /**
     * Returns true for the two request codes this helper owns even when the result was cancelled,
     * so the caller can stop dispatching; any other code returns false and is left to the caller.
     * Example: (36865, RESULT_CANCELED) returns true but delivers nothing.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        switch (requestCode) {
            // Camera result; only RESULT_OK is acted on, using state kept by MediaManager rather
            // than the returned Intent.
            case 8209:
                handled = true;
                if (resultCode == Activity.RESULT_OK) {
                    handleCaptureImageResult();
                }
                break;

            // Must equal the request code passed to startActivityForResult in
            // startPhotoAlbumAfterPermissionGranted, or album results fall through unhandled.
            case 36865:
                handled = true;
                if (resultCode == Activity.RESULT_OK) {
                    handlePickImageResult();
                }
                break;
        }
        return handled;
    }

    /**
     * The file is located by joining the last path segment of the Uri kept by MediaManager onto
     * MediaManager.CAMERA_MEDIA_SAVE_PATH.
     */
    private void handleCaptureImageResult() {
        Uri uri = MediaManager.getInstance().mUri;
        // A null Uri and a missing file both end with the same failure toast, and the callback is
        // skipped.
        if (uri == null) {
            ToastUtil.showToast(activity, activity.getResources().getString(R.string.takepicture_failure));
            return;
        }

        String lastPathS = uri.getLastPathSegment();

        // Plain string joining, so the save path needs a trailing separator for the result to name
        // a file inside that directory.
        File imageFile = new File(MediaManager.CAMERA_MEDIA_SAVE_PATH + lastPathS);
        if (imageFile.exists()) {
            callback.onImageReceived(imageFile);
        } else {
            ToastUtil.showToast(activity, activity.getResources().getString(R.string.takepicture_failure));
        }
    }

    private void handlePickImageResult() {
        // Reads the shared selection kept by PhotoInfosManager, not the returned Intent. Only the
        // first picture is used, in line with photo_select_number being 1, and a null or empty
        // list does nothing.
        List<PhotoAlbumHelper.ImageInfo> list = PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().getPicAttachmentList();
        if (list != null && list.size() > 0) {
            PhotoAlbumHelper.ImageInfo imageInfo = list.get(0);
            File imageFile = new File(imageInfo.getImagePath());
            callback.onImageReceived(imageFile);
        }
    }

    /**
     * Static, so it holds no reference to the helper and reaches the activity only through
     * getOwnerActivity().
     */
    private static class ImageChoiceDialog extends BottomSheetDialog implements View.OnClickListener {

        ImageChoiceDialog(@NonNull Context context) {
            super(context);
            init();
        }

        private void init() {
            setContentView(R.layout.image_choice_dialog);
            findViewById(R.id.take_picture).setOnClickListener(this);
            findViewById(R.id.pick_from_album).setOnClickListener(this);
            findViewById(R.id.cancel).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Every button, cancel included, dismisses the dialog after its action has been
            // started.
            switch (v.getId()){
                case R.id.take_picture:
                    takePicture();
                    break;
                case R.id.pick_from_album:
                    pickFromAlbum();
                    break;
            }
            UIUtils.dismissDialogSafely(this);
        }

        /**
         * On API 23 and later, storage permission is checked and requested at runtime before the
         * album opens, and a denial does nothing. Below 23 the album opens directly.
         */
        private void pickFromAlbum() {
            if (Build.VERSION.SDK_INT >= 23) {
                final Activity activity = getOwnerActivity();
                if (!WuageSecurityManager.getInstance().isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    WuageSecurityManager.getInstance().requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            new WuageSecurityManager.RequestPermissionCallBack() {
                        @Override
                        public void onPermissionGranted() {
                            startPhotoAlbumAfterPermissionGranted();
                        }

                        @Override
                        public void onPermissionDenied() {
                        }
                    });
                } else {
                    startPhotoAlbumAfterPermissionGranted();
                }
            } else {
                startPhotoAlbumAfterPermissionGranted();
            }
        }

        private void takePicture() {
            // The camera is launched only when external storage is mounted; otherwise a toast asks
            // for an SD card.
            if (FileUtils.hasSDCardMounted()) {
                MediaManager.getInstance().totalCameraActivityJump(getOwnerActivity(), 1);
            } else {
                ToastUtil.showToast(getOwnerActivity(), R.string.pls_insert_sdcard, Toast.LENGTH_SHORT);
            }
        }

        private void startPhotoAlbumAfterPermissionGranted() {
            final Activity activity = getOwnerActivity();

            // Opens the album through an implicit VIEW Intent on a custom scheme. The extras set
            // single-pick mode: no camera button, one photo, no send-original option, and a custom
            // finish-button text.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("wuage://photoalbum"));
            intent.putExtra("photo_is_show_camera_icon", false);  //是否显示照相功能的按钮
            intent.putExtra("photo_select_number", 1);
            intent.putExtra("album_action_next_button_text", activity.getResources().getString(R.string.completed));
            intent.putExtra("operation_type", BaseMediaIntentBuilder.OperationType.PICK.id);
            intent.putExtra("photo_is_show_send_original", false);
            activity.startActivityForResult(intent, 36865);
            ActivitySwitchUtils.bottomShowExitDownAnimation(activity);
        }
    }

    /**
     * Implemented by the host to receive the chosen image file.
     */
    public interface Callback {
        void onImageReceived(File imageFile);
    }
}
