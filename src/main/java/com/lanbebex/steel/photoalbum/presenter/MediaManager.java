/*
 * Launches the system camera for a photo or a video, writing into a timestamped file under a fixed
 * external-storage folder, then sends a captured photo on to the crop screen. The flow starts with
 * totalCameraActivityJump, which settles the camera permission. startToCameraActivity then creates
 * the output URI in mUri and starts capture. The host Activity must pass its result to
 * handleActivityResult, which rebuilds the file path from mUri. Because mUri lives on the shared
 * singleton, starting a second capture before the first result arrives overwrites it.
 */
package com.lanbebex.steel.photoalbum.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.lanbebex.steel.libutils.utils.ActivitySwitchUtils;
import com.lanbebex.steel.libutils.utils.FileUtils;
import com.lanbebex.steel.libutils.utils.WuageSecurityManager;
import com.lanbebex.steel.photoalbum.PhotoAlbumActivity;
import com.lanbebex.steel.photoalbum.model.ImageInfo;
import com.lanbebex.steel.photoalbum.utils.ImageTypeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaManager {

    /**
     * Computed once at class load from the external storage root. createUri and
     * createMediaInfoList both join file names onto it, so the two must agree.
     */
    public static final String CAMERA_MEDIA_SAVE_PATH = Environment.getExternalStorageDirectory().toString()
            + "/wuage/message/cache/wuage/";
    private final int CAMERAPROXY_ISFROM_MANAGER = 0;
    private final int CAMERAPROXY_ISFROM_PHOTOALBUM = 1;
    private final int CAMERAPROXY_ISFROM_VIDEOALBUM = 2;
    /**
     * Output URI of the most recent capture; set by startToCameraActivity and read back by
     * createMediaInfoList.
     */
    public Uri mUri;
    private int mCameraProxyIsFrom = CAMERAPROXY_ISFROM_PHOTOALBUM;

    private static MediaManager mMediaMangerInstance;

    /**
     * Lazily creates the one shared instance; synchronized so that two concurrent first calls
     * cannot create two.
     */
    public static synchronized MediaManager getInstance(){
        if(mMediaMangerInstance == null ){
            mMediaMangerInstance = new MediaManager();
        }
        return mMediaMangerInstance;
    }

    /**
     * On Android 6.0 and later the camera permission must be granted at runtime, so it is
     * requested first and capture starts only once granted. A denial shows a reminder dialog
     * instead. Older versions grant it at install time and go straight to capture.
     */
    public void totalCameraActivityJump(final Activity activity,final int defaultShowCaptureMediaType){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!WuageSecurityManager.getInstance()
                    .isPermissionGranted(activity, Manifest.permission.CAMERA)) {
                // 申请相机权限
                WuageSecurityManager.getInstance().requestPermission(activity,
                        Manifest.permission.CAMERA,
                        new WuageSecurityManager.RequestPermissionCallBack() {
                            @Override
                            public void onPermissionGranted() {
                                startToCameraActivity(activity,defaultShowCaptureMediaType);
                            }

                            @Override
                            public void onPermissionDenied() {
                                WuageSecurityManager.getInstance().showRemindDialog(
                                        activity, Manifest.permission.CAMERA, null);
                            }
                        });
            } else {
                startToCameraActivity(activity,defaultShowCaptureMediaType);
            }
        } else {
            startToCameraActivity(activity,defaultShowCaptureMediaType);
        }
    }


    /**
     * Returns null when no SD card is mounted. Otherwise it creates an empty file named with the
     * current time in milliseconds and returns a FileProvider content URI for it, since newer
     * Android versions refuse to hand plain file URIs to other apps.
     */
    private Uri createUri(Context context){
        Uri capturedUri = null;
        if(FileUtils.hasSDCardMounted()){
            String path = CAMERA_MEDIA_SAVE_PATH + System.currentTimeMillis() + "_wuage.jpg";
            FileUtils.makesureFileExist(path);
            File file = new File(path);
            capturedUri = Uri.fromFile(file);
            Uri photoURI = FileProvider.getUriForFile(context, "com.wuage.steel.fileprovider",
                    new File(file.getAbsolutePath()));
            return photoURI;
        }
        return capturedUri;
    }

    /*
    * CameraMedia的结果返回
    * @return 是true：表示已处理过这个startActivityForResult,则此函数之后的 逻辑不执行了；false：不作该行处理。
    * */
    public boolean handleActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the camera request code 8209 together with RESULT_OK is consumed. A cancelled
        // capture or any other request code returns false, so the caller handles it itself.
        boolean result = false;
        if(requestCode == 8209 ){
            if(resultCode == Activity.RESULT_OK ){
                result = true;
                List<PhotoAlbumHelper.ImageInfo> imageInfos = createMediaInfoList();
                startToPicCropActivity(activity,imageInfos);
                ActivitySwitchUtils.rightInAnimation(activity);
            }
        }
        return result;
    }





    /**
     * Assumes the last segment of mUri is the file name created in createUri and joins it to the
     * save folder. If mUri is null, the exception is caught and the list comes back empty, which
     * makes startToPicCropActivity start nothing. GIF files are flagged so later steps can tell
     * them apart.
     */
    private List<PhotoAlbumHelper.ImageInfo> createMediaInfoList(){
        PhotoAlbumHelper.ImageInfo imageInfo = new PhotoAlbumHelper.ImageInfo();
        List<PhotoAlbumHelper.ImageInfo>  mediaInfoList = new ArrayList<PhotoAlbumHelper.ImageInfo>();
        try {
            String lastPathS = mUri.getLastPathSegment();
            File file = new File(CAMERA_MEDIA_SAVE_PATH + lastPathS);
            FileUtils.makesureDirExist(file);
            imageInfo.setImagePath(file.getAbsolutePath());
            if (ImageTypeUtils.isGif(file.getAbsolutePath())) {
                imageInfo.setGif(true);
                imageInfo.setImageType(ImageInfo.EImageType.GIF);
            }
            mediaInfoList.add(imageInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaInfoList;
    }


    /**
     * 打开裁剪页，传入第一张图片的路径
     */
    public void startToPicCropActivity(Activity activity, List<PhotoAlbumHelper.ImageInfo> mediaAttachmentList){
        // Only the first image's path is passed on. A null or empty list launches nothing, and the
        // crop result returns under request code 8210.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("wuage://piccrop"));
        if(null != mediaAttachmentList && mediaAttachmentList.size() > 0) {
            intent.putExtra("media_request_data", mediaAttachmentList.get(0).getImagePath());
            activity.startActivityForResult(intent, 8210);
        }
    }

    /**
     * Opens the album screen directly by class for a single selection with the camera entry shown.
     * It uses request code 8214, the same code the avatar viewer's change action uses.
     */
    public void startToPhotoAlbumAcitivity(final Activity activity ) {
        Intent intent = new Intent();
        intent.setClass(activity,PhotoAlbumActivity.class);
        intent.putExtra("photo_is_show_camera_icon", true);
        intent.putExtra("photo_select_number",1);
        intent.putExtra("default_show_capture_media_type",1);
        activity.startActivityForResult(intent,8214);
    }

    /**
     * mUri is replaced before the intent is built, so handleActivityResult always reads the URI of
     * the most recently launched capture. Type 2 asks for video capped at 60 seconds at quality 0,
     * the low setting; any other value asks for a still photo.
     */
    public void startToCameraActivity(final Activity activity, int defaultShowCaptureMediaType) {
        mUri = createUri(activity);
        Intent i;
        if(defaultShowCaptureMediaType == 2){
            i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            i.putExtra(MediaStore.EXTRA_DURATION_LIMIT,60);
            i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,0);
        }else{
            i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }

        i.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        try{
            // 给能处理拍摄的应用授予输出文件的读写权限
            List<ResolveInfo> resInfoList = activity.getPackageManager()
                    .queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
            // Every app that can handle the intent gets read and write access to the content URI,
            // because other apps cannot write a FileProvider URI without an explicit grant.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, mUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            // A failure to start is only logged. The caller then receives no result, while mUri
            // still holds the new URI.
            activity.startActivityForResult(i,
                    8209);
        }catch (java.lang.SecurityException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
