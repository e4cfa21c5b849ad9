/*
 * Drives a full-screen avatar viewer: it loads one image into a SimpleDraweeView, offers a dialog
 * to change or save that avatar, and uploads a new avatar file. The upload is a three-step
 * asynchronous chain. It fetches storage credentials from the server, puts the file into object
 * storage, then sends the string the upload returned to the server, and each failure point
 * dismisses the progress dialog and calls the caller's failure callback. showImage and the
 * dialog's save action share mImageUri and mHasShow, so showImage must run before saving can copy
 * the loaded file from the cache. The current account is also cached as JSON in shared preferences
 * and read back.
 */
package com.lanbebex.steel.photoalbum.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.gson.JsonSyntaxException;
import com.lanbebex.steel.frescopluslib.util.DiskCacheUtil;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.model.OssTokenModel;
import com.lanbebex.steel.libutils.net.BaseCallbackIM;
import com.lanbebex.steel.libutils.net.LibNetService;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.ActivitySwitchUtils;
import com.lanbebex.steel.libutils.utils.BitmapUtils;
import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.libutils.utils.IMUserInfoUtils;
import com.lanbebex.steel.libutils.utils.OssService;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.utils.UIUtils;
import com.lanbebex.steel.photoalbum.R;
import com.lanbebex.steel.photoalbum.net.NetConfig;
import com.lanbebex.steel.photoalbum.net.PhotoAlbumNetService;
import com.lanbebex.steel.photoalbum.utils.ImageFileManager;

import java.io.File;

import retrofit2.Call;

public class ImageViewerPresenter {
    /**
     * Used as an Activity for dialogs and startActivityForResult, and through its Application for
     * the shared preferences.
     */
    private Activity mContext;
    /**
     * True only after Fresco reports a final image for the latest showImage call. It is reset at
     * each call and on failure, and saveHeader reads it to choose between copying the cached file
     * and saving a default picture.
     */
    private boolean mHasShow;
    private SimpleDraweeView mImage;
    /**
     * Normalized URI last handed to Fresco; saveHeader passes this same string to the disk cache,
     * so it must stay identical to what was loaded.
     */
    private String mImageUri;

    public ImageViewerPresenter(Activity context, SimpleDraweeView draweeImageView) {
        mContext = context;
        mHasShow = false;
        mImage = draweeImageView;
    }

    /**
     * Shows a progress dialog only while the Activity is alive, then runs token fetch, storage
     * upload and server update in sequence. updateCallback may be null. Otherwise it gets
     * onSuccess with the upload's returned string, or exactly one onFailure from whichever step
     * fails.
     */
    public void getOssTokenAndUpload(final File file, final UpdateAvatarCallBack updateCallback) {
        Dialog progressDialog = null;
        if (mContext instanceof Activity && !mContext.isFinishing()) {
            progressDialog = UIUtils.createProgressDialog(mContext,
                    mContext.getResources().getString(R.string.uploading));
            progressDialog.show();
        }

        // The token request is sent with the stored login key and runs asynchronously; everything
        // after it happens in the callbacks below.
        LibNetService libNetService = NetEngineFactory.getService(LibNetService.class);
        Call<BaseModelIM<OssTokenModel>> getOssTokenCall = libNetService.getOssToken(NetConfig.GET_OSS_TOKEN,
                AccountHelper.getInstance(mContext).getAppLoginKey());
        // Copied into a final local so the anonymous callbacks can reach it. It stays null when
        // the Activity was finishing, which is why every dismiss checks for null first.
        final Dialog finalProgressDialog = progressDialog;
        getOssTokenCall.enqueue(new BaseCallbackIM<BaseModelIM<OssTokenModel>, OssTokenModel>() {
            public void onSuccess(OssTokenModel body) {
                // A missing or empty file stops the chain here. No upload starts and the failure
                // path runs.
                if (file.exists() && file.length() > 0) {
                    // The credentials from the token response build the storage client. The object
                    // name is made unique under the returned folder, or under app/steel when the
                    // response has no folder.
                    OssService ossService = OssService.getInstance(mContext, body.getEndpoint(),
                            body.getAccessKeyId(), body.getAccessKeySecret(),
                            body.getSecurityToken());
                    String objectP = ossService.getUniqueImageName(TextUtils.isEmpty(body.getFolder()) ? "app/steel" : body.getFolder());
                    ossService.asyncPutObjectFromLocalFile(body.getBucketName(), objectP, file.getAbsolutePath(), new OssService.IUploadFileListener() {
                        public void onSuccess(final String s) {
                            // Storage upload succeeded, and s is now sent to the server as the new
                            // avatar value. Only this last call's success counts as success for
                            // the whole operation.
                            PhotoAlbumNetService photoAlbumNetService = NetEngineFactory.getService(PhotoAlbumNetService.class);
                            Call<BaseModelIM<String>> photoAlbumNetServiceCall = photoAlbumNetService.updateAvatar(NetConfig.GET_UPDATA_HEADER_URL,
                                    AccountHelper.getInstance(mContext).getAppLoginKey(), s);
                            photoAlbumNetServiceCall.enqueue(new BaseCallbackIM<BaseModelIM<String>, String>() {
                                public void onSuccess(String body) {
                                    Log.d("cong", " upload success ");
                                    // Puts the local file into the disk cache under s before the
                                    // caller is notified.
                                    DiskCacheUtil.cache2Disk(s, file);
                                    if (updateCallback != null) {
                                        updateCallback.onSuccess(s);
                                    }
                                    // The success toast appears only when a dialog was shown and
                                    // is still showing, so a finishing Activity gets neither
                                    // dismiss nor toast.
                                    if (finalProgressDialog != null && finalProgressDialog.isShowing()){
                                        finalProgressDialog.dismiss();
                                        ToastUtil.showToast(mContext, R.string.upload_success,2000);
                                    }
                                }

                                public void onFail(String failReason) {
                                    // The server update failed after the file was already stored.
                                    // The dialog is dismissed before the caller hears of it, the
                                    // same order as the other failure paths.
                                    if (finalProgressDialog != null && finalProgressDialog.isShowing()){
                                        finalProgressDialog.dismiss();
                                        ToastUtil.showToast(mContext, R.string.upload_failure,2000);
                                    }
                                    if(updateCallback != null){
                                        updateCallback.onFailure();
                                    }
                                    super.onFail(failReason);
                                }
                            });
                        }

                        // Storage upload failed, so the server update is never attempted.
                        public void onFailure() {
                            if (finalProgressDialog != null && finalProgressDialog.isShowing()){
                                finalProgressDialog.dismiss();
                                ToastUtil.showToast(mContext, R.string.upload_failure,2000);
                            }
                            if(updateCallback != null){
                                updateCallback.onFailure();
                            }
                        }
                    });
                } else {
                    if (finalProgressDialog != null && finalProgressDialog.isShowing()){
                        finalProgressDialog.dismiss();
                        ToastUtil.showToast(mContext, R.string.upload_failure,2000);
                    }
                    if(updateCallback != null){
                        updateCallback.onFailure();
                    }
                }
            }

            // Token request failed, so neither the upload nor the server update runs.
            public void onFail(String failReason) {
                super.onFail(failReason);
                if (finalProgressDialog != null && finalProgressDialog.isShowing()){
                    finalProgressDialog.dismiss();
                    ToastUtil.showToast(mContext, R.string.upload_failure,2000);
                }
                if(updateCallback != null){
                    updateCallback.onFailure();
                }
            }
        });

    }

    /**
     * Returns the member id of userInfo and caches the whole account as JSON under temp_user in
     * the ywPrefsTools preferences. With null it returns the cached account's member id instead,
     * or an empty string when nothing was cached. commit writes synchronously, so a following
     * getUserInfo already sees the new value.
     */
    public String dealUser(AccountHelper.Account userInfo) {
        if (userInfo == null) {
            String userJson = mContext.getApplication().getSharedPreferences("ywPrefsTools", 0).getString("temp_user", null);
            if (!TextUtils.isEmpty(userJson)) {
                AccountHelper.Account temp = (AccountHelper.Account)GsonUtils.getDefaultGson().fromJson(userJson, AccountHelper.Account.class);
                return temp.getMemberId();
            } else {
                return "";
            }
        } else {
            String userJson = GsonUtils.getDefaultGson().toJson(userInfo);
            String visitorId = userInfo.getMemberId();
            SharedPreferences.Editor edit = mContext.getApplication().getSharedPreferences("ywPrefsTools", 0).edit();
            edit.putString("temp_user", userJson).commit();
            return visitorId;
        }
    }

    /**
     * Reads back the account cached by dealUser. It returns null when nothing is stored, because
     * Gson maps a null string to null, and also when the stored JSON is malformed.
     */
    public AccountHelper.Account getUserInfo() {
        SharedPreferences sp = mContext.getApplication().getSharedPreferences("ywPrefsTools", 0);
        AccountHelper.Account user = null;
        try {

            String userO = sp.getString("temp_user", null);
            user = (AccountHelper.Account) GsonUtils.getDefaultGson().fromJson(userO, AccountHelper.Account.class);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return user;
    }

    public void showImage(String imgUriString) {
        mHasShow = false;
        mImageUri = imgUriString;
        if (TextUtils.isEmpty(mImageUri)) {
            mImageUri = "";
        }
        mImageUri = mImageUri.replaceAll("^(/+)", "");
        Uri imgUri = Uri.parse(mImageUri);
        if (!TextUtils.isEmpty(mImageUri.trim())
                && TextUtils.isEmpty(imgUri.getScheme())) {
            mImageUri = "https://" + mImageUri;
        }

        // Passing the old controller lets Fresco reuse it for the new request, and the listener
        // keeps mHasShow in step with the load result.
        DraweeController controller = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setUri(mImageUri)
                .setOldController(mImage.getController()))
                .setControllerListener(new BaseControllerListener<ImageInfo>() {

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        mHasShow = true;
                    }


                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        mHasShow = false;
                    }

                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        super.onSubmit(id, callerContext);
                    }

                    @Override
                    public void onRelease(String id) {
                        super.onRelease(id);
                    }
                }).build();
        mImage.setController(controller);
    }

    /**
     * Both visibility values come out the same: VISIBLE for the user's own avatar and GONE
     * otherwise. The change and save items are therefore shown or hidden together. Nothing is
     * shown once the Activity is finishing.
     */
    public void showDialog(boolean isMine, final String userIdStr) {
        if (mContext != null && !mContext.isFinishing()) {
            final int changeVisibleInt = isMine ? View.VISIBLE : View.GONE;
            final int saveVisibleInt = !isMine ? View.GONE : View.VISIBLE;
            new ClickHeaderDialogUtils(mContext, changeVisibleInt, saveVisibleInt, new ClickHeaderDialogUtils.onClickItem() {
                @Override
                public void changeHeader() {
                    // Opens the photo album through an implicit VIEW intent on the app's own
                    // scheme, asking for one photo with the camera entry shown. The result returns
                    // to the Activity under request code 8214.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("wuage://photoalbum"));
                    intent.putExtra("photo_is_show_camera_icon", true);
                    intent.putExtra("photo_select_number", 1);
                    mContext.startActivityForResult(intent, 8214);
                    ActivitySwitchUtils.bottomShowExitDownAnimation(mContext);
                }

                @Override
                public void saveHeader() {
                    File file = ImageFileManager.IMAGE_SAVE_DIR;
                    // When the image has loaded, its file is copied from the disk cache using the
                    // same normalized mImageUri. Otherwise a bundled default avatar is decoded and
                    // saved instead.
                    if (mHasShow) {
                        DiskCacheUtil.copyCacheFileToDir(mContext, mImageUri, file);
                    } else {
                        Bitmap bitmap;
                        // An empty user id is treated like a customer. Only ids that
                        // IMUserInfoUtils marks as visitors get the visitor picture.
                        if (!TextUtils.isEmpty(userIdStr)) {
                            if (IMUserInfoUtils.isVisitor(userIdStr)) {
                                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.chat_img_visitor_default);
                            } else {
                                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.chat_img_customer_default);
                            }
                        } else {
                            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.chat_img_customer_default);
                        }
                        if (bitmap != null) {
                            BitmapUtils.saveDefaultPhoto(bitmap, file, mContext);
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives the upload outcome. onSuccess gets the string the storage upload returned, which is
     * also the value sent to the server and used as the disk-cache key.
     */
    public interface UpdateAvatarCallBack {
        void onSuccess(String url);
        void onFailure();
    }
}
