/*
 * Opens the image picker from the gallery or the camera. The first two entry points upload each
 * chosen image on its own request and hand the server result and the local media back through
 * UploadInter. All three methods share the same compression settings and ignore cancellation.
 * Upload failures are also ignored, so the caller hears nothing for an image whose upload fails.
 * The third method skips the upload and reports an empty model along with the picked list.
 */
package com.lanbebex.steel.v2.utils;

import android.app.Activity;

import com.lanbebex.steel.v2.model.UploadFileModel;
import com.lanbebex.steel.v2.utils.http.HttpUtils;
import com.lanbebex.steel.v2.utils.http.MultipartBodyUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.Collections;
import java.util.List;

/**
 * 工具包-选择图片
 */
public class PictureSelectorUtils {

    /**
     * 选择图片
     */
    public static void selectPicture(Activity activity, int maxNum, UploadInter uploadInter) {
        // Compression is enabled because the upload below sends media.getCompressPath(), not the
        // original path.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxNum)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .compressQuality(80)
                .minimumCompressSize(100)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        // Each picked image becomes a separate request, so choosing three images
                        // fires three uploads and up to three success callbacks.
                        for (LocalMedia media : list) {
                            HttpUtils.getHttpUtils().requestNotLoading(activity,
                                    HttpUtils.getHttpUtils().getHttpService().postFile(MultipartBodyUtils.createMultipartBody(media.getCompressPath())),
                                    new HttpUtils.RequestCallBack<UploadFileModel>() {
                                        @Override
                                        public void success(UploadFileModel result) {
                                            // A null uploadInter still lets the uploads run; only
                                            // the results are dropped.
                                            if (uploadInter != null) {
                                                uploadInter.upload(result);
                                                // Only the image this response belongs to is passed
                                                // back, which pairs each server result with its own
                                                // local file.
                                                uploadInter.local(Collections.singletonList(media));
                                            }
                                        }

                                        // Failures and completion are ignored, so neither callback
                                        // method of uploadInter runs for a failed image.
                                        @Override
                                        public void failed(String failedStr) {

                                        }

                                        @Override
                                        public void complete() {

                                        }
                                    });
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }


    /**
     * 拍照
     */
    public static void camera(Activity activity, UploadInter uploadInter) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .compressQuality(80)
                .minimumCompressSize(100)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        // The camera result is uploaded the same way, one request per entry in the
                        // list.
                        for (LocalMedia media : list) {

                            HttpUtils.getHttpUtils().requestNotLoading(activity,
                                    HttpUtils.getHttpUtils().getHttpService().postFile(MultipartBodyUtils.createMultipartBody(media.getCompressPath())),
                                    new HttpUtils.RequestCallBack<UploadFileModel>() {
                                        @Override
                                        public void success(UploadFileModel result) {
                                            if (uploadInter != null) {
                                                uploadInter.upload(result);
                                                // Unlike the gallery path, the whole result list is
                                                // passed on each success rather than the single
                                                // uploaded item.
                                                uploadInter.local(list);
                                            }
                                        }

                                        @Override
                                        public void failed(String failedStr) {

                                        }

                                        @Override
                                        public void complete() {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 选择图片不上传
     */
    public static void selectPictureNotUpload(Activity activity, int maxNum, UploadInter uploadInter) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .maxSelectNum(maxNum)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .compressQuality(80)
                .minimumCompressSize(100)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        if (uploadInter != null) {
                            // Nothing is uploaded, so an empty UploadFileModel is sent to keep the
                            // same callback order of upload then local.
                            uploadInter.upload(new UploadFileModel());
                            uploadInter.local(list);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Callback pair for results: upload receives the server model and local receives the picked
     * media; the methods above always call upload first, then local.
     */
    public interface UploadInter {
        void upload(UploadFileModel uploadFileModel);

        void local(List<LocalMedia> list);
    }
}
