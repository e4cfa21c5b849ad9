/*
 * Base class for builders that assemble the Intent starting a photo or video pick, capture or edit
 * screen. It keeps the Intent extra key names, the edit and operation enums, and the request and
 * result codes that the launching side and the media screens must agree on. Constructing a
 * subclass stores the launching Activity and the request code. The subclass supplies build() to
 * produce the Intent and getOperationId() to report its operation.
 */
package com.lanbebex.steel.photoalbum.presenter;

import android.app.Activity;
import android.content.Intent;

/**
 * @description 选图选拍构建Builder的抽象封装
 */
public abstract class BaseMediaIntentBuilder {
    public final static int MEDIA_TYPE_PHOTO = 1;
    public final static int MEDIA_TYPE_VIDEO = 2;


    /**
     * Each edit type owns one bit (1, 2, 4, 8, 16), so a set of types fits in one int. For
     * example, FILTER | CROP = 1 | 2 = 3, and (3 & CROP.id) != 0 tests whether CROP is in the set.
     * A new type needs the next unused bit, 1 << 5.
     */
    public enum PhotoEditType {
        FILTER(1),
        CROP(1 << 1),
        CROP_9(1 << 2),
        WATER_MARK(1 << 3),
        NONE(1 << 4);
        public int id;

        PhotoEditType(int id) {
            this.id = id;
        }
    }

    public final static String EXT_EDIT_LEFT_BUTTON_TEXT = "edit_left_button_text";
    public final static String EXT_EDIT_RIGHT_BUTTON_TEXT = "edit_right_button_text";

    /**
     * 操作类型,OperationType.CAPTURE表示相机操作,其它表示选图操作
     */
    public final static String EXT_OPERATION_TYPE = "operation_type";

    /**
     * 媒体类型,MEDIA_TYPE_PHOTO表示图片,其它表示视频
     */
    public final static String EXT_MEDIA_TYPE = "media_type";

    /**
     * Camera预览时，默认的filter
     */
    public final static String EXT_DEFAULT_FILTER_ID = "default_filter_id";
    /**
     * Camera预览时，默认的sticker
     */
    public final static String EXT_DEFAULT_STICKER_ID = "default_sticker_id";

    /**
     * 相册最多可以选择图片数量
     */
    public final static String EXT_PHOTO_SELECT_NUMBER = "photo_select_number";

    /**
     * 相册最多可以选择的近期图片数据
     */
    public final static String EXT_SELECT_RECENT_PIC_NUMBER = "select_recent_pic_number";

    /**
     * 多图编辑的状态指示
     */
    public final static String EXT_MULTIPHOTO_EDIT = "photo_multi_number";

    /**
     * 编辑页面需要显示的EditType列表
     */
    public final static String EXT_PHOTO_EDIT_TYPE_LIST = "photo_edit_type_id_list";

    /**
     * 默认显示的拍摄媒体类型
     */
    public final static String EXT_DEFAULT_SHOW_CAPTURE_MEDIA_TYPE = "default_show_capture_media_type";

    /**
     * 是否启动滤镜面板
     */
    public final static String EXT_IS_LAUNCH_FILTER_PANEL = "is_launch_filter_panel";

    /**
     * 是否由方形相机传递出来
     */
    public final static String EXT_IS_FROM_SQUARE_CAMERA = "is_from_square_camera";

    /**
     * 返回的媒体数据
     */
    public final static String RETURN_MEDIA_DATA = "return_media_data";

    /** 返回的视频数据 */
    public final static String RETURN_VIDEO_DATA = "return_video_data";

    /**
     * 编辑照片输出路径
     */
    public final static String EXT_OUTPUT = "out_put_uri";

    public final static String EXT_CAMERA_VIDEO_DEFINATION = "video_defination";
    public final static String EXT_CAMERA_VIDEO_DURATION = "video_duration";
    public final static String EXT_CAMERA_VIDEO_BITRATE = " video_bitrate";
    /**
     * 是否使用微博相机
     */
    public final static String EXT_IS_USE_WEIBO_CAMERA = "is_use_weibo_camera";

    /**
     * 是否使用标记编辑
     */
    public static final String EXT_IS_USE_TAG_EDIT = "is_use_tag_edit";

    public static final String EXT_ALBUM_ACTION_NEXT_BUTTON_TEXT = "album_action_next_button_text";

    public static final String EXT_MEDIA_REQUEST_DATA = "media_request_data";


    /** 编辑界面显示编辑bar */
    public static final String EXT_EDIT_IS_SHOW_EDIT_BAR = "edit_is_show_edit_bar";
    /** 视频编辑界面下方显示第几张图 */
    public static final String EXT_EDIT_IS_VIDEO_SHOW_INDEX = "edit_is_video_show_index";
    /** 视频编辑界面顶部显示你一共有几张图 */
    public static final String EXT_EDIT_IS_VIDEO_SHOW_TITLE_BAR_COUNT = "edit_is_video_show_title_bar_count";
    /** 视频编辑界面顶部右侧显示编辑按钮 */
    public static final String EXT_EDIT_IS_VIDEO_SHOW_EDIT_BUTTON = "edit_is_video_show_edit_button";
    /** 编辑界面显示删除按钮 */
    public static final String EXT_EDIT_IS_SHOW_DELETE_BUTTON = "edit_is_show_delete_button";
    /** 拍照后是否忽略已选图片 */
    public static final String EXT_IS_IGNORE_SELECTED_PIC_AFTER_CAPTURE = "is_ignore_selected_pic_after_capture";
    /** 是否裁剪为头像 */
    public static final String EXT_IS_HEAD_CROP = "is_head_crop";
    /** 相机预览模式 */
    public static final String EXT_CAMERA_PREVIEW_TYPE = "camera_preview_type";
    /** 编辑模式下中间裁剪画面高度 */
    public static final String EXT_EDIT_CROP_VIEW_HEIGHT = "edit_crop_view_height";
    /** 是否在编辑模式中画蒙版 */
    public static final String EXT_EDIT_IS_DRAW_MASK_IN_CROP_VIEW = "edit_is_draw_mask_in_crop_view";
    public static final String EXT_IS_NEXT_BTN_TO_EDIT_PIC = "is_next_btn_to_edit_pic";
    public static final String EXT_PHOTO_IS_SHOW_SEND_ORIGINAL = "photo_is_show_send_original";
    public static final String EXT_PHOTO_IS_SHOW_CAMERA_ICON = "photo_is_show_camera_icon";
    public static final String EXT_IS_OPEN_BACK_CAMERA = "is_open_back_camera";
    public static final String EXT_IS_DEFAULT_SHOW_VIDEO_DIR = "is_default_show_video_dir";
    public static final String EXT_WATER_MARK_PIC_PATH = "water_mark_pic_path";
    public static final String EXT_VIDEO_PLAY_ATTACHMENT = "video_play_attachment";
    public static final String EXT_PHOTO_STICKER_LIST = "photo_sticker_list";
    public static final String EXT_PIC_CROP_MATRIX_STRING = "pic_crop_string";

    /**
     * The two preview shapes are coded 1 and 2. These are plain values, not bit flags.
     */
    public final static int CAMERA_PREVIEW_TYPE_RECTANGLE = 1;
    public final static int CAMERA_PREVIEW_TYPE_SQUARE = 2;

    //相册操作表示
    public enum OperationType {
        /**
         * Unlike PhotoEditType, these ids are sequential, not bits. CAPTURE | PICK = 1 | 2 = 3,
         * which equals EDIT.id, so operations cannot be combined in one int and must be compared
         * with ==.
         */
        CAPTURE(1),
        PICK(2), EDIT(3);
        public int id;

        OperationType(int id) {
            this.id = id;
        }
    }

    /**
     * The public request codes (0x9001 to 0x9003) and the internal ones (0x2010 to 0x2017) sit in
     * separate ranges with no repeats, so a result handler can tell them apart by value; any new
     * code must keep every value unique. All of them stay below 0xFFFF, the 16-bit limit that
     * androidx FragmentActivity places on request codes.
     */
    public final static int REQUEST_CODE_PICK = 0x9001;
    public final static int REQUEST_CODE_CAPTURE = 0x9002;
    public final static int REQUEST_CODE_PREVIEW = 0x9003;

    public final static int REQUEST_CODE_INTERNAL_CAPTURE = 0x2011;
    public final static int REQUEST_CODE_INTERNAL_CROP = 0x2012;
    public final static int REQUEST_CODE_INTERNAL_9_CUT = 0x2013;
    public final static int REQUEST_CODE_INTERNAL_FILTER = 0x2014;
    public final static int REQUEST_CODE_INTERNAL_WATER_MARK = 0x2015;
    public final static int REQUEST_CODE_INTERNAL_VIDEO_PLAY = 0x2010;
    public final static int REQUEST_CODE_INTERNAL_PHOTOALBUM = 0x2016;
    public final static int REQUEST_CODE_INTERNAL_VIDEOALBUM = 0x2017;
    /**
     * The custom result codes continue after the request codes (0x9004 to 0x9007). All are
     * positive, so none collides with Activity.RESULT_OK (-1) or RESULT_CANCELED (0).
     */
    public final static int RESULT_CODE_DELETE_PHOTO = 0x9004;
    public final static int RESULT_CODE_DELETE_VIDEO = 0x9005;
    public final static int RESULT_CODE_SWITCH_FROM_CAMERA = 0x9006;

    public final static int RESULT_CODE_START_SYSTEM_CAMERA = 0x9007;//支持从相册界面启动系统相机

    /**传入数据*/
    protected Intent intent;
    /**
     * Set by the constructor and read back through getRequestCode.
     */
    protected int requestCode;
    protected Activity activity;

    public int getRequestCode() {
        return requestCode;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Stores only the Activity and the request code. The protected intent field is not assigned
     * anywhere in this class, so a subclass must create it before using it.
     */
    public BaseMediaIntentBuilder(Activity activity, int requestCode) {
        this.requestCode = requestCode;
        this.activity = activity;
    }

    /**
     * Subclasses return the finished Intent here. The method is protected, so only subclasses and
     * classes in this package can call it.
     */
    protected abstract Intent build();

    public abstract int getOperationId();
}
