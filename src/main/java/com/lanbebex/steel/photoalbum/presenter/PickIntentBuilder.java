/*
 * Builds the launch Intent for the photo album screen in pick mode. createBuilder makes an
 * instance whose Intent already targets PhotoAlbumActivity. Each setter writes one extra onto that
 * same Intent and returns the builder, so calls can be chained. build then stamps the PICK
 * operation id and returns the Intent. Setting the same option twice keeps only the last value,
 * because Intent extras are keyed by name.
 */
package com.lanbebex.steel.photoalbum.presenter;

import android.app.Activity;
import android.content.Intent;

import com.lanbebex.steel.photoalbum.PhotoAlbumActivity;

import java.util.ArrayList;

public class PickIntentBuilder extends BaseMediaIntentBuilder {
    /**
     * Private, so instances come only from createBuilder. The shared intent field is assigned
     * here, after the base constructor returns, so every setter below writes to this
     * PhotoAlbumActivity Intent.
     */
    private PickIntentBuilder(Activity activity, int resultCode) {
        super(activity, resultCode);
        intent = new Intent(activity, PhotoAlbumActivity.class);
    }

    public static PickIntentBuilder createBuilder(Activity activity,
                                                  int resultCode) {
        PickIntentBuilder builder = new PickIntentBuilder(activity, resultCode);
        return builder;
    }

    /**
     * Reports the same PICK id that build writes under operation_type, so the id the caller sees
     * matches the one the album screen receives.
     */
    @Override
    public int getOperationId() {
        return OperationType.PICK.id;
    }

    /**
     * Creates no new Intent. It adds operation_type to the Intent the setters have been filling
     * and returns that object, so extras set before build are kept.
     */
    @Override
    protected Intent build() {
        this.intent.putExtra("operation_type", OperationType.PICK.id);
        return this.intent;
    }

    public PickIntentBuilder setMediaType(int mediaType) {
        this.intent.putExtra("media_type", mediaType);
        return this;
    }

    /**
     * Copies the varargs into an ArrayList because putIntegerArrayListExtra takes an ArrayList. A
     * null array still writes an empty list, so the key is present after any call. For example,
     * setEditTypeIds(1, 3) stores [1, 3] and setEditTypeIds() stores []. Null elements are copied
     * as they are.
     */
    public PickIntentBuilder setEditTypeIds(Integer... photoEditTypeIds) {
        ArrayList<Integer> photoEditTypeIdList = new ArrayList<>();
        if (photoEditTypeIds != null) {
            for (int i = 0; i < photoEditTypeIds.length; ++i) {
                photoEditTypeIdList.add(photoEditTypeIds[i]);
            }
        }

        this.intent.putIntegerArrayListExtra("photo_edit_type_id_list", photoEditTypeIdList);
        return this;
    }

    public PickIntentBuilder setShowCameraIcon(boolean isShowCameraIcon) {
        this.intent.putExtra("photo_is_show_camera_icon", isShowCameraIcon);
        return this;
    }

    /**
     * The number is stored unchanged; no range check is made here, so zero or negative values pass
     * through as given.
     */
    public PickIntentBuilder setPhotoSelectNumber(int number) {
        this.intent.putExtra("photo_select_number", number);
        return this;
    }

    public PickIntentBuilder setIsShowSendOriginal(boolean isShowSendOriginal) {
        this.intent.putExtra("photo_is_show_send_original", isShowSendOriginal);
        return this;
    }

    /**
     * A null text is still written as an extra, with a null value, so the key is present either
     * way.
     */
    public PickIntentBuilder setPreviewRightButtonText(String text) {
        this.intent.putExtra("edit_right_button_text", text);
        return this;
    }

    public PickIntentBuilder setPreviewLeftButtonText(String text) {
        this.intent.putExtra("edit_left_button_text", text);
        return this;
    }

    public PickIntentBuilder setActionNextButtonText(String text) {
        this.intent.putExtra("album_action_next_button_text", text);
        return this;
    }

    public PickIntentBuilder setIsShowEditBar(boolean isShowEditBar) {
        this.intent.putExtra("edit_is_show_edit_bar", isShowEditBar);
        return this;
    }

    /**
     * Written under default_show_capture_media_type, a different key from the media_type used by
     * setMediaType, so the two can be set independently.
     */
    public PickIntentBuilder setDefaultShowMediaType(int mediaType) {
        this.intent.putExtra("default_show_capture_media_type", mediaType);
        return this;
    }

    /**
     * 设置是否在裁剪区域绘制遮罩层
     */
    public PickIntentBuilder setIsDrawMaskInCropView(boolean isDrawMaskInCropView) {
        this.intent.putExtra("edit_is_draw_mask_in_crop_view", isDrawMaskInCropView);
        return this;
    }

    /**
     * 设置裁剪区域的高度
     */
    public PickIntentBuilder setCropViewHeight(int cropViewHeight) {
        this.intent.putExtra("edit_crop_view_height", cropViewHeight);
        return this;
    }

    public PickIntentBuilder setCameraPreviewType(int previewType) {
        this.intent.putExtra("camera_preview_type", previewType);
        return this;
    }

    /**
     * 设置拍照结束后是否忽略已选中的图片
     */
    public PickIntentBuilder setIsIgnoreSelectedPicAfterCapture(boolean isIgnoreSelectedPicAfterCapture) {
        this.intent.putExtra("is_ignore_selected_pic_after_capture", isIgnoreSelectedPicAfterCapture);
        return this;
    }

    /**
     * 拍照时是否使用微博照相机
     */
    public PickIntentBuilder setIsUseWeiboCamera(boolean isUseWeiboCamera) {
        this.intent.putExtra("is_use_weibo_camera", isUseWeiboCamera);
        return this;
    }

    /**
     * 设置选择最新图片的张数
     */
    public PickIntentBuilder setSelectRecentPicNumber(int selectRecentPicNumber) {
        this.intent.putExtra("select_recent_pic_number", selectRecentPicNumber);
        return this;
    }

    /**
     * 设置默认滤镜
     */
    public PickIntentBuilder setDefaultFilterID(String defaultFilterID) {
        this.intent.putExtra("default_filter_id", defaultFilterID);
        return this;
    }

    /**
     * 设置默认贴纸
     */
    public PickIntentBuilder setDefaultStickerID(String defaultStickerID) {
        this.intent.putExtra("default_sticker_id", defaultStickerID);
        return this;
    }

    /**
     * 设置下一步按钮是否进入编辑图片
     */
    public PickIntentBuilder setIsNextBtnToEditPic(boolean isNextBtnToEditPic) {
        this.intent.putExtra("is_next_btn_to_edit_pic", isNextBtnToEditPic);
        return this;
    }

    public PickIntentBuilder setIsUseTagEdit(boolean isUseTagEdit) {
        this.intent.putExtra("is_use_tag_edit", isUseTagEdit);
        return this;
    }

    public PickIntentBuilder setIsHeadCrop(boolean isHeadCrop) {
        this.intent.putExtra("is_head_crop", isHeadCrop);
        return this;
    }

    public PickIntentBuilder setIsMultiPhotoEdit(boolean isMultiPhotoEdit) {
        this.intent.putExtra("photo_multi_number", isMultiPhotoEdit);
        return this;
    }
}
