/*
 * Provides the shared screen for picking photos or videos from device albums: a grid of the
 * current bucket's media, a bucket list that slides in over it, and a toolbar whose right button
 * returns the selection. Intent extras, or saved state on recreation, set the selection limit, the
 * camera tile and related options. onResume calls loadDataFirst, which queries the bucket list on
 * a four-thread pool and posts it to mHandler on the main thread; onLoadBucketDataEnd then picks a
 * bucket, whose media are fetched the same way. Thumbnails are decoded on the same pool,
 * deduplicated through mLoadingList, and kept in two caches guarded by the activity's monitor.
 * Chosen items live in the PhotoInfosManager singleton, and subclasses supply the display data
 * type and the selection-change hooks.
 */
package com.lanbebex.steel.photoalbum;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.utils.ActivitySwitchUtils;
import com.lanbebex.steel.libutils.utils.BitmapHelper;
import com.lanbebex.steel.libutils.utils.DeviceInfo;
import com.lanbebex.steel.libutils.utils.FileUtils;
import com.lanbebex.steel.libutils.utils.UIUtils;
import com.lanbebex.steel.libutils.utils.Utils;
import com.lanbebex.steel.photoalbum.iamgedetail.ImageSelectPagerActivity;
import com.lanbebex.steel.photoalbum.presenter.BaseMediaIntentBuilder;
import com.lanbebex.steel.photoalbum.presenter.MediaManager;
import com.lanbebex.steel.photoalbum.presenter.PhotoAlbumHelper;
import com.lanbebex.steel.photoalbum.presenter.PhotoInfosManager;
import com.lanbebex.steel.photoalbum.view.PhotoalbumToolbar;

import java.io.File;
import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseAlbumActivity extends BaseActivity{
    protected final String TAG = getClass().getSimpleName();
    /**
     * Size of the one fixed pool that runs both the fetchData queries and the loadImage decodes,
     * so list queries and thumbnail decodes share these four threads.
     */
    private static final int THREAD_NUMBER = 4;
    /**
     * 默认可选图片数量，1 为单选
     */
    private static final int DEFAULT_SELECT_NUMBER = 1;

    /**
     * Sent as the show_model_key extra when an image is opened in the pager from the grid in
     * multi-select mode.
     */
    public static final int PRE_IMAGE = 2;

    /**
     * 每行默认显示三张图片
     */
    public static final int DEFAULT_COLUMS_NUMBER = 3;
    /**
     * Message codes for mHandler and loadImage. LOAD_BUCKET_IMAGE and LOAD_RECENT_IMAGE also make
     * loadImage store the bitmap in the soft bucket cache instead of the LRU cache.
     */
    protected final int LOAD_RECENT_DATA = 111;
    protected final int LOAD_BUCKET_DATA = 112;
    protected final int LOAD_MEDIA_DATA = 113;
    protected final int LOAD_IMAGE = 114;
    protected final int LOAD_BUCKET_IMAGE = 115;
    protected final int LOAD_RECENT_IMAGE = 116;
    protected final int LOAD_SELECT_IMAGE = 117;

    /**
     * Request code for the image pager; onActivityResult uses it to decide whether to finish with
     * the pager's result.
     */
    protected static final int  REQUEST_CODE_PICPREVIEW = 500;
    private static final int REQUEST_CODE_EDIT = 501;
    /**
     * 最大可以接收大图的大小
     */
    private static int MAX_IMAGE_SIZE = 0;

    /**
     * Capacity of the LRU thumbnail cache: the 121st put evicts and recycles the least recently
     * used bitmap.
     */
    private static final int MAX_NUMBER_CACHE = 120;

    /**
     * Paths whose decode is queued or running. It is created in initActivity and changed only
     * through the synchronized isRunningOrAdd and removeRunning, because pool threads remove
     * entries while the main thread adds them.
     */
    private List<String> mLoadingList;
    /**
     * Created per instance in initActivity and stopped with shutdownNow in onDestroy; running
     * tasks then see their thread interrupted and drop their results.
     */
    protected ExecutorService mLoadImageTaskExecutor;
    protected View mTitleBack;
    protected RelativeLayout mBottomBarLayout;
    protected TextView mTextOriginal;
    protected RelativeLayout mLayoutOriginal;
    protected TextView mPreviewButton;
    protected ImageView mTitleBarShadow;
    /**
     * Maximum number of items that can be selected. A value of 1 or less makes
     * isSingleNotMultipleMode true, so 9 shows the multi-select bottom bar while 1 acts on the
     * first tap.
     */
    protected int mSelectPicNumber = DEFAULT_SELECT_NUMBER;
    /**
     * Column count applied to the grid in initView.
     */
    protected int mNumColums = DEFAULT_COLUMS_NUMBER;
    /**
     * When true the grid has a camera tile, which shifts media indexes by one in the grid click
     * listener.
     */
    protected boolean mIsShowCameraIcon = true;

    /**
     * 在图片预览界面是否显示了图片编辑的按钮
     */
    private boolean mIsShowFilterButtonWhenPreview = true;
    /**
     * 是否显示原图选项
     */
    private boolean mIsShowSendOriginal = false;

    /**
     * 当前操作的类型，如选择图片、录像、拍照等
     */
    private int mExtOperationType = 0;

    /**
     * When true and at least two buckets exist, each bucket-list load opens the bucket at index 1
     * instead of the last position.
     */
    protected boolean mIsDefaultShowAllVideoDir = false;
    /**
     * Chooses the camera tile in initView: 1 gives the photo tile, 2 the video tile, and any other
     * value no tile.
     */
    protected int mDefaultShowCaptureMediaType = 1;
    /**
     * Read from the media_type extra and kept across saved state.
     */
    protected int mMediaType = 1;
    /**
     * Passed to the adapter's setRecentPicSelected after each bucket's media load.
     */
    protected int mSelectRecentPicNumber = 0;
    protected TextView mTitleText;
    protected ImageView mTitleIcon;
    protected GridView mImageGridView;
    protected AlbumGridViewAdapter mImageGridViewAdapter;
    protected TextView mEmptyAlbumText;
    protected TextView mEmptyAlbumSubText;
    protected ListView mBucketListView;
    protected BucketListViewAdapter mBucketListViewAdapter;
    /**
     * Bucket currently shown in the grid. changeBucket sets it, and it supplies the title and the
     * empty-state title.
     */
    protected PhotoAlbumHelper.BucketInfo mBucketInfo;

    /**
     * Soft-referenced bitmaps for bucket covers, plus bitmaps moved out of the LRU map. It has no
     * size limit, its entries can be cleared by the garbage collector, and recycleBitmap sets the
     * map to null.
     */
    private Map<String, SoftReference<Bitmap>> mBmpBucketMap = new HashMap<String, SoftReference<Bitmap>>();
    /**
     * Read from the is_next_btn_to_edit_pic extra and kept across saved state.
     */
    public boolean mIsNextBtnToEditPic = true;
    /**
     * Label for the right toolbar button. initData replaces the empty default with the
     * image_album_next string, or with a non-empty extra, and updateActionNextButton appends the
     * selected count to it.
     */
    protected String mAlbumActionNextButtonText = "";
    protected FrameLayout mBucketView;
    protected LinearLayout mEmptyLinearLayout;
    protected LinearLayout mTitleMiddleLayout;
    protected View mBucketBottomView;
    protected View mBottomBack;
    /**
     * Show and dismiss animations for the bucket panel. The dismiss animation's listener can
     * reveal the empty view again once the panel has slid away.
     */
    protected Animation mShowAnim;
    protected Animation mDismissAnim;

    /**
     * The third constructor argument makes this map access-ordered, so each get or put moves that
     * key to the tail and the head holds the least recently used thumbnail.
     */
    private LinkedHashMap<String,Bitmap> mBmpCacheMap = new LinkedHashMap<String, Bitmap>(32, 0.75f, true){
        private static final long serialVersionUID = 7147209588009264741L;
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            // Runs after each put. With 120 entries, the 121st put recycles the head bitmap before
            // dropping it, so the size stays at 120.
            if (size() > MAX_NUMBER_CACHE) {
                if (eldest != null && eldest.getValue() != null
                        && !eldest.getValue().isRecycled()) {
                    eldest.getValue().recycle();
                }
                return true;
            }
            return false;
        };
    };

    /**
     * Static, so one double-click window is shared by all instances of the album screens.
     */
    private static long mLastClickTime;
    /**
     * True while the grid is shown and false while the bucket panel is open; the back key and the
     * title click read it.
     */
    protected boolean mIsShowImage;
    /**
     * Index of the bucket last shown. It is Integer.MIN_VALUE after initView and 0 after
     * loadDataFirst, and changeBucket compares against it to skip reloading the same bucket.
     */
    protected int mLastListPosition;
    /**
     * Latest scroll state of the grid; grid thumbnails are not requested while it is FLING.
     */
    protected int mGridScrollState;

    protected PhotoalbumToolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hardware acceleration is set on the window before super.onCreate builds any view.
        Utils.setWindowHardWareAccelerated(this);
        super.onCreate(savedInstanceState);
        initActivity(savedInstanceState);
        // Clears the shared selection singleton on every creation, including recreation from saved
        // state, after the views are set up.
        PhotoInfosManager.getInstance().clear();
    }

    /**
     * Intent extras are read only on a fresh start. With saved state, loadInstanceState applies
     * the stored values before initView builds the views.
     */
    private void initActivity(Bundle savedInstanceState){
        // Must exist before any thumbnail is requested, since isRunningOrAdd uses it; onRestart
        // treats a null list as the sign that setup never ran.
        mLoadingList = new ArrayList<String>();
        // MAX_IMAGE_SIZE is static, so each new instance writes the same resource dimension into
        // it; it bounds both the width and the height of decoded thumbnails.
        MAX_IMAGE_SIZE = getResources().getDimensionPixelSize(
                R.dimen.photo_album_image_max_size);
        mLoadImageTaskExecutor = Executors.newFixedThreadPool(THREAD_NUMBER);
        if(savedInstanceState == null){
            initData();
        }
        loadInstanceState(savedInstanceState);
        initView();
    }

    private void initActivity(){
        initActivity(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-runs setup from the intent extras only when mLoadingList is missing; after a normal
        // onCreate nothing is redone here.
        if(mLoadingList == null){
            initActivity();
        }
    }

    protected void initView(){
        setView(R.layout.photo_album);
        // The base activity's own title bar is hidden because PhotoalbumToolbar takes its place.
        ly.titlebar.setVisibility(View.GONE);
        mIsShowImage = true;

        mToolbar = (PhotoalbumToolbar)findViewById(R.id.photoalbum_toolbar);
        // LEFT cancels. RIGHT shows a toast when no picture is selected and otherwise calls
        // sendImage, which is the same check mOnClickListener makes for the right button id.
        mToolbar.setOnToolbarClickListener(new PhotoalbumToolbar.OnToolbarClickListener() {
            @Override
            public void onToolbarClicked(PhotoalbumToolbar.AlignType alignType) {
                if(alignType == PhotoalbumToolbar.AlignType.LEFT){
                    onCancelButtonClicked();
                }else if(alignType == PhotoalbumToolbar.AlignType.RIGHT){
                    if( PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().getPicAttachmentList().size () == 0){
                        Toast.makeText(BaseAlbumActivity.this,"请至少选择一张图片",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    sendImage();
                }
            }
        });

        LayoutInflater layoutInflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // The toolbar's middle slot is replaced with the inflated title layout; tapping it toggles
        // between the grid and the bucket panel through mViewOnClickListener.
        View layoutv = layoutInflater.inflate(R.layout.photo_album_toolbar_middle_layout, null);
        mToolbar.replaceLayout(layoutv, PhotoalbumToolbar.AlignType.MIDDLE);
        mTitleMiddleLayout = (LinearLayout) layoutv.findViewById(R.id.photo_album_title_middle);
        mTitleMiddleLayout.setOnClickListener(mViewOnClickListener);
        mTitleText = (TextView) layoutv.findViewById(R.id.photo_album_title_text);
        mTitleIcon = (ImageView) layoutv.findViewById(R.id.photo_album_title_icon);
        mTitleBarShadow = (ImageView) findViewById(R.id.photo_album_title_shadow);

        Drawable drawable = getResources().getDrawable(
                R.drawable.common_shadow_top);
        mTitleBarShadow.setBackgroundDrawable(drawable);

        mEmptyLinearLayout = (LinearLayout) findViewById(R.id.photo_album_empty);

        mShowAnim = AnimationUtils.loadAnimation(this, R.anim.photo_album_show);
        mDismissAnim = AnimationUtils.loadAnimation(this, R.anim.photo_album_dismiss);
        // Only the dismiss animation has a listener; it brings back the empty view that opening
        // the panel hid.
        mDismissAnim.setAnimationListener(dismissAnimListener);

        mEmptyAlbumText = (TextView) findViewById(R.id.photo_album_empty_text);
        mEmptyAlbumText.setText(getEmptyAlbumText());
        mEmptyAlbumSubText = (TextView) findViewById(R.id.photo_album_empty_sub_text);
        mEmptyAlbumSubText.setText(getEmptyAlbumSubText());

        mImageGridView = (GridView) findViewById(R.id.photo_album_gridview);

        mImageGridView.setBackgroundColor(getResources().getColor(R.color.common_background));
        mImageGridViewAdapter = new AlbumGridViewAdapter(this);
        mImageGridView.setAdapter(mImageGridViewAdapter);
        mImageGridView.setOnItemClickListener(mGrideViewOnItemClickListener);
        mImageGridView.setNumColumns(mNumColums);
        // Starts idle so that the first binding of cells requests thumbnails.
        mGridScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        mImageGridView.setOnScrollListener(mListViewOnScrollListener);
        // Without the camera icon the mode stays NONE. With it, capture type 1 gives CAMERA_PHOTO,
        // 2 gives CAMERA_VIDEO, and any other value also leaves NONE.
        AlbumGridViewAdapter.CameraDisplayMode cameraDisplayMode = AlbumGridViewAdapter.CameraDisplayMode.NONE;
        if (mIsShowCameraIcon) {
            if (mDefaultShowCaptureMediaType == 1) {
                cameraDisplayMode = AlbumGridViewAdapter.CameraDisplayMode.CAMERA_PHOTO;
            } else if (mDefaultShowCaptureMediaType == 2) {
                cameraDisplayMode = AlbumGridViewAdapter.CameraDisplayMode.CAMERA_VIDEO;
            }
        }
        // The adapter receives the camera mode, single or multi mode, the selection limit and the
        // agent through which it asks for thumbnails and reports checkbox taps.
        mImageGridViewAdapter.setData(cameraDisplayMode, isSingleNotMultipleMode(), mSelectPicNumber, mAlbumAdapterAgent);

        mBucketView = (FrameLayout) findViewById(R.id.photo_album_bucket);
        // Taps on the panel background, its bottom area and the two empty title and bottom strips
        // all close the bucket panel.
        mBucketView.setOnClickListener(mViewOnClickListener);
        mBucketBottomView = findViewById(R.id.photo_album_bucket_bottom);
        mBucketBottomView.setOnClickListener(mViewOnClickListener);
        mTitleBack = findViewById(R.id.empty_title);
        mTitleBack.setOnClickListener(mViewOnClickListener);
        mBottomBack = findViewById(R.id.empty_bottom);
        mBottomBack.setOnClickListener(mViewOnClickListener);

        // MIN_VALUE marks that no bucket has been shown yet; onLoadBucketDataEnd treats any
        // negative value as a request to open index 0.
        mLastListPosition = Integer.MIN_VALUE;
        mBucketListView = (ListView) findViewById(R.id.photo_album_listview);
        mBucketListViewAdapter = new BucketListViewAdapter(this, mBucketAdapterAgent);
        mBucketListView.setAdapter(mBucketListViewAdapter);
        mBucketListView.setOnItemClickListener(mBucketListViewOnItemClickListener);


        // Multi-select mode inflates the bottom bar from a ViewStub. In single mode it stays
        // uninflated, and mBottomBarLayout, mLayoutOriginal, mTextOriginal and mPreviewButton
        // remain null, which is why the later updaters check them for null.
        if (!isSingleNotMultipleMode()) {
            mToolbar.setText(getResources().getString(R.string.cancel), PhotoalbumToolbar.AlignType.LEFT);
            mToolbar.setText(mAlbumActionNextButtonText, PhotoalbumToolbar.AlignType.RIGHT);

            ViewStub stub2 = (ViewStub) findViewById(R.id.viewstub_album_bottom_bar);
            stub2.inflate();

            mBottomBarLayout = (RelativeLayout) findViewById(R.id.photo_album_bottom_bar);
            mBottomBarLayout.setOnClickListener(this);

            // The bottom bar starts hidden.
            mBottomBarLayout.setVisibility(View.GONE);

            mLayoutOriginal = (RelativeLayout) findViewById(R.id.photo_album_select_show_original);
            mTextOriginal = (TextView) findViewById(R.id.photo_album_select_show_original_text);

            mLayoutOriginal.setOnClickListener(mOnClickListener);
            mTextOriginal.setOnClickListener(mOnClickListener);

            mPreviewButton = (TextView) findViewById(R.id.photo_album_preview);
            mPreviewButton.setOnClickListener(mOnClickListener);

            // This branch runs only in multi mode, so the call passes false, which shows the right
            // toolbar text and the preview button.
            setSingleMode(this.isSingleNotMultipleMode());
        } else {
            mToolbar.setText(getResources().getString(R.string.cancel), PhotoalbumToolbar.AlignType.LEFT);
            // Single mode has no confirm text; tapping an image finishes the screen or opens
            // cropping instead.
            mToolbar.setText("", PhotoalbumToolbar.AlignType.RIGHT);
        }

        // Must run after all the lookups above because it styles those views; it skips the
        // bottom-bar views when they were not inflated.
        initSkin();
    }


    private void initSkin(){
        mTitleMiddleLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.photoalbum_title_bg));
        mTitleText.setTextColor(getResources().getColor(R.color.navigationbar_title_color));
        mTitleIcon.setImageDrawable(getResources().getDrawable(R.drawable.navigationbar_arrow_down));

        mEmptyAlbumText.setTextColor(getResources().getColor(R.color.empty_view_text_color));
        mEmptyAlbumSubText.setTextColor(getResources().getColor(R.color.empty_view_text_color));

        mBucketView.setBackgroundDrawable(getResources().getDrawable(R.drawable.filter_background));
        // Top padding equal to the title bar height keeps the bucket list below the toolbar while
        // the panel is open.
        mBucketView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.baselayout_title_height),
                0, mBucketView.getPaddingBottom());
        if(mBottomBarLayout != null){
            mBottomBarLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabbar_background));
        }
        if(mTextOriginal != null){
            mTextOriginal.setTextColor(getResources().getColor(R.color.navigationbar_common_text_color));
        }
    }

    /**
     * Each extra falls back to the field's current value, except photo_select_number, which falls
     * back to 1, and operation_type, which falls back to 0.
     */
    protected void initData() {
        Intent intent = getIntent();
        if(intent != null){
            mIsShowCameraIcon = intent.getBooleanExtra("photo_is_show_camera_icon",mIsShowCameraIcon);
            mSelectPicNumber = intent.getIntExtra("photo_select_number", DEFAULT_SELECT_NUMBER);
            mMediaType = intent.getIntExtra("media_type", mMediaType);
            mDefaultShowCaptureMediaType = intent.getIntExtra("default_show_capture_media_type", mDefaultShowCaptureMediaType);
            mSelectRecentPicNumber = intent.getIntExtra("select_recent_pic_number", mSelectRecentPicNumber);
            mIsDefaultShowAllVideoDir = intent.getBooleanExtra("is_default_show_video_dir",mIsDefaultShowAllVideoDir);
            mIsNextBtnToEditPic = intent.getBooleanExtra("is_next_btn_to_edit_pic",mIsNextBtnToEditPic);
            mIsShowFilterButtonWhenPreview = intent.getBooleanExtra("edit_is_show_edit_bar", mIsShowFilterButtonWhenPreview);
            mIsShowSendOriginal = intent.getBooleanExtra("photo_is_show_send_original", mIsShowSendOriginal);
            // The button text is first reset to the resource string and replaced only by a
            // non-empty extra, so an empty extra keeps the default label.
            mAlbumActionNextButtonText = this.getString(R.string.image_album_next);
            mExtOperationType = intent.getIntExtra("operation_type", 0);
            if (intent.hasExtra("album_action_next_button_text")) {
                String text = intent.getStringExtra("album_action_next_button_text");
                if (!TextUtils.isEmpty(text)) {
                    mAlbumActionNextButtonText = text;
                }
            }
        }
    }

    private boolean isShowImageNotBucket () {
        return mIsShowImage;
    }

    /**
     * Inclusive check against the grid's visible positions: with first 12 and last 29, positions
     * 12 and 29 pass and 30 does not.
     */
    protected boolean isImageShowByPosition(int position) {
        return position >= mImageGridView.getFirstVisiblePosition()
                && position <= mImageGridView.getLastVisiblePosition();
    }

    /**
     * Subtracts the header count so the range is in bucket-list indexes: with one header, visible
     * list positions 1 to 6 become indexes 0 to 5.
     */
    protected boolean isBucketImageShowByPosition(int position) {
        return (position >= mBucketListView.getFirstVisiblePosition()
                - mBucketListView.getHeaderViewsCount())
                && position <= (mBucketListView.getLastVisiblePosition() - mBucketListView
                .getHeaderViewsCount());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open bucket panel and consumes the key. Only from the grid does it
        // set RESULT_CANCELED and pass the key on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isShowImageNotBucket()) {
                setShowImage();
                return true;
            } else {
                this.setResult(RESULT_CANCELED);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void setShowBucket() {
        mIsShowImage = false;
        showImageNotBucket(false);
    }

    private void setShowImage() {
        mIsShowImage = true;
        showImageNotBucket(true);
    }

    /**
     * With isImage true it retitles and closes the bucket panel; with false it opens the panel.
     */
    private void showImageNotBucket (boolean isImage) {
        if (isImage) {
            changeTitle(mBucketInfo);
            // A visible bottom strip means the panel is open, so the dismiss animation runs only
            // then. The views are hidden after the animation's duration so they stay on screen
            // while it plays.
            if (mBucketBottomView.getVisibility() != View.GONE) {
                mBucketView.startAnimation(mDismissAnim);
                mBucketView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBucketView.setVisibility(View.GONE);
                        mBucketBottomView.setVisibility(View.GONE);
                        mTitleBack.setVisibility(View.GONE);
                        mBottomBack.setVisibility(View.GONE);
                    }
                }, mDismissAnim.getDuration());
            }

            mTitleIcon.setImageDrawable(getResources().getDrawable(R.drawable.navigationbar_arrow_down));
            mTitleBarShadow.setVisibility(View.VISIBLE);
        } else {
            // Opening the panel refreshes the bucket list, shows the panel views and hides the
            // empty view; the dismiss listener shows the empty view again later if the grid is
            // still empty.
            mBucketView.setVisibility(View.VISIBLE);
            mTitleIcon.setImageDrawable(getResources().getDrawable(R.drawable.navigationbar_arrow_up));
            mTitleBarShadow.setVisibility(View.GONE);

            mBucketListViewAdapter.notifyDataSetChanged();
            mBucketListView.requestFocus();
            mBucketView.startAnimation(mShowAnim);
            mBucketBottomView.setVisibility(View.VISIBLE);
            mTitleBack.setVisibility(View.VISIBLE);
            mBottomBack.setVisibility(View.VISIBLE);
            mBucketView.postDelayed(new Runnable() {

                @Override
                public void run() {

                }
            }, mShowAnim.getDuration());
            mEmptyLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the name alone when the bucket's count is 0 or less, the name with its count through
     * the title format otherwise, and the generic album title when there is no bucket or its name
     * is empty.
     */
    private void changeTitle (PhotoAlbumHelper.BucketInfo bucketInfo) {
        if (bucketInfo != null && !TextUtils.isEmpty(bucketInfo.getName())) {
            if (bucketInfo.getCount() <= 0) {
                mTitleText.setText(bucketInfo.getName());
            } else {
                mTitleText.setText(getString(R.string.photo_album_bucket_title_form, bucketInfo.getName(), bucketInfo.getCount()));
            }
        } else {
            mTitleText.setText(getString(R.string.photo_album_bucket_title));
        }
    }

    /**
     * Switches the empty view on or off and sets whether the title can be tapped to open the
     * bucket panel.
     */
    protected void setEmptyState(boolean isEmpty, PhotoAlbumHelper.BucketInfo title) {
        if (isEmpty) {
            mTitleMiddleLayout.setClickable(false);
            mTitleIcon.setImageDrawable(getResources().getDrawable(R.drawable.navigationbar_arrow_disable));
            changeTitle(title);
            // For bucket id 4097 the video empty texts are used and the title stays tappable with
            // the normal arrow, so the bucket panel can still be opened; for any other bucket the
            // title is disabled.
            if (mBucketListViewAdapter.getCurrentBucketId() == 4097) {
                mEmptyAlbumText.setText(getResources().getString(R.string.photo_album_empty_video_text));
                mEmptyAlbumSubText.setText(getResources().getString(R.string.photo_album_empty_video_sub_text));
                mTitleMiddleLayout.setClickable(true);
                mTitleIcon.setImageDrawable(getResources().getDrawable(R.drawable.navigationbar_arrow_down));
            } else {
                mEmptyAlbumText.setText(getEmptyAlbumText());
                mEmptyAlbumSubText.setText(getEmptyAlbumSubText());
            }
            mEmptyLinearLayout.setVisibility(View.VISIBLE);
        } else {
            // Leaving the empty state makes the title tappable again and blanks both texts.
            mTitleMiddleLayout.setClickable(true);
            mEmptyLinearLayout.setVisibility(View.GONE);
            mEmptyAlbumText.setText("");
            mEmptyAlbumSubText.setText("");
        }
    }

    /**
     * Loads a bucket's media only when forced or when the index differs from the last one; either
     * way it closes the panel and records the index.
     */
    protected void changeBucket(int position, boolean force) {
        if (force || mLastListPosition != position) {
            // The grid is emptied at once so old thumbnails don't show while the new bucket's
            // media load on the pool.
            mImageGridViewAdapter.getListData().clear();
            mImageGridViewAdapter.notifyDataSetChanged();
            PhotoAlbumHelper.BucketInfo bucketinfo = mBucketListViewAdapter.getBucketList().get(position);
            mBucketInfo = bucketinfo;
            mBucketListViewAdapter.setCurrentBucketId(bucketinfo.getId());
            fetchData(FetchType.BUCKET_DATA,bucketinfo);
            // Runs after the fetch is queued, so the hook sees the new mBucketInfo and current
            // bucket id while the grid is still empty.
            onSelectedBucketChanged();
        }
        // Runs even when the same bucket is tapped again, so the panel closes in both cases.
        setShowImage();
        mLastListPosition = position;
    }

    protected boolean isSingleNotMultipleMode() {
        // 1 or less means single select, so a 0 read from saved state without the key also gives
        // single mode.
        return mSelectPicNumber <= DEFAULT_SELECT_NUMBER;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Portrait orientation is requested on every resume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Starts a fresh load when no buckets are known, or when the grid is empty in any bucket
        // other than 4097; an empty grid in bucket 4097 does not trigger a reload.
        if(mBucketListViewAdapter != null && mImageGridViewAdapter != null
                && ( mBucketListViewAdapter.getBucketList().isEmpty()
                || (mImageGridViewAdapter.getListData().isEmpty() && mBucketListViewAdapter.getCurrentBucketId() != 4097))){
            loadDataFirst();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the same keys that initData reads from the intent, so loadInstanceState can
        // restore them without the extras.
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("photo_select_number", mSelectPicNumber);
            outState.putBoolean("photo_is_show_camera_icon", mIsShowCameraIcon);
            outState.putInt("media_type", mMediaType);
            outState.putInt("default_show_capture_media_type", mDefaultShowCaptureMediaType);
            outState.putInt("select_recent_pic_number", mSelectRecentPicNumber);
            outState.putBoolean("is_next_btn_to_edit_pic", mIsNextBtnToEditPic);
            outState.putString("album_action_next_button_text", mAlbumActionNextButtonText);
            outState.putBoolean("edit_is_show_edit_bar", mIsShowFilterButtonWhenPreview);
            outState.putBoolean("photo_is_show_send_original", mIsShowSendOriginal);
            outState.putInt("operation_type", mExtOperationType);
            outState.putBoolean("is_default_show_video_dir", mIsDefaultShowAllVideoDir);
        }
    }

    /**
     * Keys read without a default give 0, false or null when absent. select_recent_pic_number,
     * is_next_btn_to_edit_pic, operation_type and is_default_show_video_dir keep their current
     * values instead.
     */
    protected void loadInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mSelectPicNumber = savedInstanceState.getInt("photo_select_number");
            mIsShowCameraIcon = savedInstanceState.getBoolean("photo_is_show_camera_icon");
            mMediaType = savedInstanceState.getInt("media_type");
            mDefaultShowCaptureMediaType = savedInstanceState.getInt("default_show_capture_media_type");
            mSelectRecentPicNumber = savedInstanceState.getInt("select_recent_pic_number", mSelectRecentPicNumber);
            mIsNextBtnToEditPic = savedInstanceState.getBoolean("is_next_btn_to_edit_pic", mIsNextBtnToEditPic);
            mAlbumActionNextButtonText = savedInstanceState.getString("album_action_next_button_text");
            mIsShowFilterButtonWhenPreview = savedInstanceState.getBoolean("edit_is_show_edit_bar");
            mIsShowSendOriginal = savedInstanceState.getBoolean("photo_is_show_send_original");
            mExtOperationType = savedInstanceState.getInt("operation_type", mExtOperationType);
            mIsDefaultShowAllVideoDir = savedInstanceState.getBoolean("is_default_show_video_dir", mIsDefaultShowAllVideoDir);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // MediaManager sees every result first; a true return means the selection changed, and the
        // subclass is told through onSelectedDataChanged.
        boolean refreshUI = MediaManager.getInstance().handleActivityResult(this, requestCode, resultCode, data);
        if(refreshUI){
            onSelectedDataChanged();
        }

        // For an OK pager result, no data or pre_return_data_state 1 finishes this screen with the
        // pager's data. Any other state only redraws the grid so that selection changes made in
        // the pager show up.
        if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICPREVIEW ){
            int state = data == null ? 0 : data.getIntExtra("pre_return_data_state",0);
            if(data == null || state == 1){
                setResult(RESULT_OK,data);
                finish();
                return;
            }
            Bundle b = data.getExtras();
            mImageGridViewAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Sets the index to 0 before the fetch, so onLoadBucketDataEnd force-reloads bucket 0, or
     * bucket 1 with the video-dir option, instead of taking the negative-index path.
     */
    protected void loadDataFirst(){
        mLastListPosition = 0;
        fetchData(getDisPlayDataType().bucketFetchType);
    }

    @Override
    protected void handleTitleBarEvent(int eventId) {

    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition is applied after super.finish.
        ActivitySwitchUtils.translateOutAnimation(this);
    }

    @Override
    protected void onDestroy() {
        // The pool is stopped before the bitmaps are recycled, so interrupted tasks drop their
        // results. recycleBitmap also sets both maps to null.
        super.onDestroy();
        if(mLoadImageTaskExecutor != null){
            mLoadImageTaskExecutor.shutdownNow();
            mLoadImageTaskExecutor = null;
        }
        recycleBitmap();
    }

    /**
     * Skips null or recycled bitmaps and empty keys; a put can evict and recycle the LRU head.
     */
    protected synchronized void saveBitmapCache(String key, Bitmap bmp) {
        if (mBmpCacheMap != null && bmp != null
                && !bmp.isRecycled() && !TextUtils.isEmpty(key)) {
            mBmpCacheMap.put(key, bmp);
        }
    }

    /**
     * Removes the entry without recycling it, since remove does not call removeEldestEntry;
     * moveCacheToBucket relies on this.
     */
    protected synchronized void removeBitmapCache(String key){
        if(TextUtils.isEmpty(key) || !mBmpCacheMap.containsKey(key)){
            return;
        }
        mBmpCacheMap.remove(key);
    }

    /**
     * Keeps the first bitmap stored under a key; later bitmaps for the same key are ignored.
     */
    protected synchronized void saveBucketCache(String key, Bitmap bmp) {
        if (mBmpBucketMap != null && bmp != null
                && !bmp.isRecycled() && !TextUtils.isEmpty(key)
                && !mBmpBucketMap.containsKey(key)) {
            mBmpBucketMap.put(key, new SoftReference<Bitmap>(bmp));
        }
    }

    /**
     * Puts the bitmap in the soft map before taking it out of the LRU map, so LRU eviction can no
     * longer recycle it while it is shown as a bucket cover.
     */
    protected void moveCacheToBucket(String key, Bitmap bmp) {
        saveBucketCache(key, bmp);
        removeBitmapCache(key);
    }

    /**
     * Looks in the soft bucket map first, then the LRU map, where a hit also counts as an access
     * and moves the entry to the tail. A cleared or recycled entry is removed, but that null or
     * recycled value is still returned, so callers check isRecycled.
     */
    protected synchronized Bitmap getBitmapCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (mBmpBucketMap != null && mBmpBucketMap.containsKey(key)) {
            Bitmap bmp = mBmpBucketMap.get(key).get();
            if (bmp == null || bmp.isRecycled()) {
                mBmpBucketMap.remove(key);
            }
            return bmp;
        } else if (mBmpCacheMap != null && mBmpCacheMap.containsKey(key)) {
            Bitmap bmp = mBmpCacheMap.get(key);
            if (bmp == null || bmp.isRecycled()) {
                mBmpCacheMap.remove(key);
            }
            return bmp;
        }
        return null;
    }

    /**
     * Recycles every bitmap still held in either map, then sets both maps to null; after that the
     * save methods do nothing because they test the maps for null.
     */
    public synchronized void recycleBitmap() {
        Bitmap bmp = null;
        SoftReference<Bitmap> bmpSoftRef = null;

        for (Iterator<SoftReference<Bitmap>> iter = mBmpBucketMap.values().iterator(); iter.hasNext();) {
            bmpSoftRef = (SoftReference<Bitmap>) iter.next();
            if (bmpSoftRef != null) {
                bmp = bmpSoftRef.get();
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                    bmp = null;
                }
            }
        }
        mBmpBucketMap.clear();
        mBmpBucketMap = null;

        for (Iterator<Bitmap> iter = mBmpCacheMap.values().iterator(); iter.hasNext();) {
            bmp = iter.next();
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
                bmp = null;
            }
        }
        mBmpCacheMap.clear();
        mBmpCacheMap = null;
        System.gc();
    }

    /**
     * Maps the subclass's chosen media kind to the bucket FetchType that loadDataFirst requests.
     */
    public enum DisplayDataType {
        IMAGE(FetchType.IMAGE_BUCKET),VIDEO(FetchType.VIDEO_BUCKET),ALL(FetchType.ALL_BUCKET);
         FetchType bucketFetchType;
         DisplayDataType(FetchType fetchType){
            this.bucketFetchType = fetchType;
        }
    }

    /**
     * The three bucket kinds produce a bucket list; BUCKET_DATA loads one bucket's media and needs
     * a BucketInfo as its first parameter.
     */
    public enum FetchType{
        RECENT,IMAGE_BUCKET,VIDEO_BUCKET,ALL_BUCKET,BUCKET_DATA
    }

    protected abstract DisplayDataType getDisPlayDataType();

    /**
     * Runs the query on the pool and hands the result to mHandler on the main thread; once the
     * executor is gone the request is dropped.
     */
    public void fetchData(final FetchType type, final Object... params){
        if (null != mLoadImageTaskExecutor) {
            mLoadImageTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    switch (type){
                        case IMAGE_BUCKET:
                            List<PhotoAlbumHelper.BucketInfo> imageBucketList = PhotoAlbumHelper.getImageBucketList(BaseAlbumActivity.this, true);
                            msg.what = LOAD_BUCKET_DATA;
                            msg.obj = imageBucketList;
                            break;
                        case VIDEO_BUCKET:
                            List<PhotoAlbumHelper.BucketInfo> videoBucketList = PhotoAlbumHelper.getVideoBucketList(BaseAlbumActivity.this, true);
                            msg.what = LOAD_BUCKET_DATA;
                            msg.obj = videoBucketList;
                            break;
                        case ALL_BUCKET:
                            List<PhotoAlbumHelper.BucketInfo> allBucketList = PhotoAlbumHelper.getMediaBucketList(BaseAlbumActivity.this);
                            msg.what = LOAD_BUCKET_DATA;
                            msg.obj = allBucketList;
                            break;
                        case BUCKET_DATA:
                            // A null bucket leaves the message with what 0, which falls to
                            // mHandler's default case.
                            PhotoAlbumHelper.BucketInfo bucketInfo = (PhotoAlbumHelper.BucketInfo)params[0];
                            if(bucketInfo != null){
                                List<PhotoAlbumHelper.MediaInfo> list = bucketInfo.getBucketType().getBucketData(BaseAlbumActivity.this, bucketInfo.getId());
                                msg.what = LOAD_MEDIA_DATA;
                                msg.obj = list;
                                // arg1 carries the bucket id so onLoadImageDataEnd can update that
                                // bucket's count.
                                msg.arg1 = bucketInfo.getId();
                            }
                            break;
                    }
                    // After shutdownNow the thread is interrupted and the result is not posted.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    /**
     * Decodes one bitmap on the pool. Video files give their thumbnail, media items are decoded
     * from their show path after missing dimensions are filled, and anything else, such as a
     * bucket cover path, is decoded from the path; each decode is bounded by MAX_IMAGE_SIZE.
     */
    protected void loadImage(final String path, final Object data,
                             final ImageView imageView, final int what) {
        mLoadImageTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = null;
                if (!TextUtils.isEmpty(path) && PhotoAlbumHelper.isVideoFormatSupported(path)) {
                    bmp = PhotoAlbumHelper.getVideoThumbnail(path);
                } else if(data instanceof PhotoAlbumHelper.MediaInfo){
                    decodeMediaInfo((PhotoAlbumHelper.MediaInfo)data);
                    bmp = BitmapHelper.getBitmapFromFile(
                            ((PhotoAlbumHelper.MediaInfo)data).getShowImagePath(), MAX_IMAGE_SIZE, MAX_IMAGE_SIZE, true, true);
                }else{
                    bmp = BitmapHelper.getBitmapFromFile(path,MAX_IMAGE_SIZE, MAX_IMAGE_SIZE,true, true);
                }
                if (bmp != null && !bmp.isRecycled()) {
                    // If the pool was shut down meanwhile, the new bitmap is recycled at once
                    // instead of being cached.
                    if (Thread.currentThread().isInterrupted()) {
                        bmp.recycle();
                        bmp = null;
                        return;
                    }
                    // The path is unmarked before caching, so a later bind can request it again if
                    // the bitmap is evicted.
                    removeRunning(path);
                    // Bucket and recent images go to the soft map, where LRU eviction cannot
                    // recycle them; grid thumbnails go to the LRU map.
                    if (what == LOAD_BUCKET_IMAGE || what == LOAD_RECENT_IMAGE) {
                        saveBucketCache(path, bmp);
                    } else {
                        saveBitmapCache(path, bmp);
                    }

                    Message msg = new Message();
                    msg.what = what;
                    // Element order data, view, bitmap, path is what onLoadImageEnd and
                    // onLoadBucketImageEnd unpack by index.
                    msg.obj = new Object[] {
                            data,
                            imageView,
                            bmp,
                            path
                    };
                    mHandler.sendMessage(msg);
                } else {
                    // A failed decode also unmarks the path, so the next bind of that cell tries
                    // again.
                    removeRunning(path);
                }
            }
        });
    }

    /**
     * With inJustDecodeBounds only the header is read, so width and height are filled without
     * allocating pixels.
     */
    private void dealInfoSize(PhotoAlbumHelper.MediaInfo mediaInfo){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mediaInfo.getShowImagePath(), options);
        mediaInfo.setImageWidth(options.outWidth);
        mediaInfo.setImageHeight(options.outHeight);
    }

    /**
     * Fills dimensions only when the file exists and both are still 0, so items whose size is
     * known are not read again.
     */
    private void decodeMediaInfo(PhotoAlbumHelper.MediaInfo mediaInfo) {
        if (mediaInfo != null&& !TextUtils.isEmpty(mediaInfo.getShowImagePath())) {
            File fd = new File(mediaInfo.getShowImagePath());
            if(!fd.exists()){
                return;
            }
            if(mediaInfo.getImageHeight() == 0 && mediaInfo.getImageWidth() == 0){
                dealInfoSize(mediaInfo);
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so results posted from pool
     * threads are handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_MEDIA_DATA:
                    onLoadImageDataEnd(msg.obj, msg.arg1);
                    break;
                case LOAD_BUCKET_DATA:
                    onLoadBucketDataEnd(msg.obj);
                    break;
                case LOAD_IMAGE:
                    onLoadImageEnd((Object[]) msg.obj);
                    break;
                case LOAD_BUCKET_IMAGE:
                    onLoadBucketImageEnd((Object[]) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };


    private Animation.AnimationListener dismissAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Opening the panel hid the empty view; once the panel has slid away it is shown again
            // if the grid still has no items.
            if (mEmptyLinearLayout != null
                    && mEmptyLinearLayout.getVisibility() != View.VISIBLE
                    && mImageGridViewAdapter.getListData().isEmpty()) {
                mEmptyLinearLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    private AbsListView.OnScrollListener mListViewOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Thumbnails are skipped during a fling, so when a fling settles to idle the grid is
            // rebound and the visible cells request their images.
            if (mGridScrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
                    && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                mImageGridViewAdapter.notifyDataSetChanged();
            }
            mGridScrollState = scrollState;

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

        }

    };

    private AdapterView.OnItemClickListener mBucketListViewOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Ignores header and footer rows: with one header and 5 buckets only positions 1 to 5
            // pass, and they become indexes 0 to 4.
            if (position >= mBucketListView.getHeaderViewsCount()
                    && position < mBucketListView.getHeaderViewsCount()
                    + mBucketListViewAdapter.getBucketList().size()) {
                changeBucket(position - mBucketListView.getHeaderViewsCount(), false);
            }
        }

    };

    private AdapterView.OnItemClickListener mGrideViewOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            // Cells of view type 3 or 4 are ignored.
            int type = mImageGridViewAdapter.getItemViewType(position);
            if (type == 3 || type == 4) {
                return;
            }

            // With the camera tile, position 3 is the tile and media start at position 4; without
            // it, media start at 3. For example, position 6 maps to list index 2 with the tile and
            // to index 3 without it.
            if (mIsShowCameraIcon && position == 3) {
                onCameraButtonClicked();
            } else {
                int itemPosition = 0;
                if(mIsShowCameraIcon){
                    itemPosition =  position - 3 - 1;
                }else{
                    itemPosition =  position - 3;
                }
                PhotoAlbumHelper.MediaInfo mediaInfo = (PhotoAlbumHelper.MediaInfo) mImageGridViewAdapter.getListData().get(itemPosition);
                // Dispatches on the item's runtime type; items of any other type are ignored.
                if(mediaInfo != null && mediaInfo instanceof PhotoAlbumHelper.ImageInfo){
                    onImageItemClicked((PhotoAlbumHelper.ImageInfo) mediaInfo, itemPosition);
                }else if(mediaInfo != null && mediaInfo instanceof PhotoAlbumHelper.VideoInfo){
                    onVideoItemClicked((PhotoAlbumHelper.VideoInfo) mediaInfo, itemPosition);
                }
            }
        }
    };

    /**
     * The title toggles between the grid and the panel; the panel background and the surrounding
     * strips only close the panel.
     */
    private View.OnClickListener mViewOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.photo_album_title_middle) {
                if (isShowImageNotBucket()) {
                    setShowBucket();
                } else {
                    setShowImage();
                }
            } else if (id == R.id.photo_album_bucket
                    || id == R.id.empty_bottom
                    || id == R.id.empty_title
                    || id == R.id.photo_album_bucket_bottom) {
                if (!isShowImageNotBucket()) {
                    setShowImage();
                }
            }
        }
    };

    protected void onSaveButtonClicked() {
    };

    /**
     * Finishes with RESULT_CANCELED and leaves the shared selection as it is.
     */
    protected void onCancelButtonClicked() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    };

    protected void onPreviewButtonClicked() {
    };

    /**
     * Requires mounted external storage. In bucket 4097 the tap does nothing; otherwise it calls
     * MediaManager.totalCameraActivityJump with 1.
     */
    protected void onCameraButtonClicked() {
        if (FileUtils.hasSDCardMounted()) {
            if(mBucketListViewAdapter.getCurrentBucketId() != 4097){
                MediaManager.getInstance().totalCameraActivityJump(BaseAlbumActivity.this, 1);
            }
        } else {
            UIUtils.showToast(BaseAlbumActivity.this, R.string.pls_insert_sdcard,
                    Toast.LENGTH_SHORT);
        }
    };

    /**
     * Handles a tap on an image: single mode acts on it at once, and multi mode opens the pager
     * over the whole bucket.
     */
    protected void onImageItemClicked(PhotoAlbumHelper.ImageInfo imageInfo, int itemPosition) {
        // A file deleted since the query only produces a toast.
        if (!FileUtils.isFileExist(imageInfo.getShowImagePath())) {
            UIUtils.showToast(BaseAlbumActivity.this,
                    R.string.photo_album_file_deiete, Toast.LENGTH_SHORT);
            return;
        }

        if (isSingleNotMultipleMode()) {
            // In single mode the selection is replaced by this one image. A PICK operation returns
            // RESULT_OK at once; any other operation sends the one-item list to the crop screen.
            if (mExtOperationType == BaseMediaIntentBuilder.OperationType.PICK.id) {
                PhotoInfosManager.getInstance().clear();
                PhotoInfosManager.getInstance().addSelectedPicAttachment(imageInfo);
                PhotoInfosManager.getInstance().updateSelectedPicSendOriginalStatus();
                this.setResult(Activity.RESULT_OK);
                finish();
            } else {
                PhotoInfosManager.getInstance().clear();
                PhotoInfosManager.getInstance().addSelectedPicAttachment(imageInfo);
                PhotoInfosManager.getInstance().updateSelectedPicSendOriginalStatus();
                List<PhotoAlbumHelper.ImageInfo> piclist = PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().getPicAttachmentList();
                MediaManager.getInstance().startToPicCropActivity(BaseAlbumActivity.this, piclist);
                ActivitySwitchUtils.rightInAnimation(BaseAlbumActivity.this);
            }
        } else {
            // Only the preview list is refilled; the shared selection is kept.
            PhotoInfosManager.getInstance().getPreviewPicAttachmentList().clear();
            Intent i = new Intent(this,
                    ImageSelectPagerActivity.class);
            // Every grid item of the current bucket is copied into the preview list, and
            // image_index points the pager at the tapped item; its result comes back under
            // REQUEST_CODE_PICPREVIEW.
            for (PhotoAlbumHelper.MediaInfo data : mImageGridViewAdapter.getListData()) {
                PhotoInfosManager.getInstance().getPreviewPicAttachmentList().add(data);
            }
            i.putExtra("show_model_key",
                    PRE_IMAGE);
            i.putExtra("image_index", itemPosition);
            i.putExtra("select_num_limit", mSelectPicNumber);
            i.putExtra("album_action_next_button_text",
                    mAlbumActionNextButtonText);
            i.putExtra("photo_is_show_send_original", mIsShowSendOriginal);
            startActivityForResult(i, REQUEST_CODE_PICPREVIEW);
        }
    };

    protected abstract void onSelectedItemChanged();

    protected abstract void onSelectedDataChanged();

    protected void onVideoItemClicked(PhotoAlbumHelper.VideoInfo videoInfo, int position) {

    };

    /**
     * The base version only refreshes the send-original label, which also applies the disabled
     * look for bucket 4097.
     */
    protected void onSelectedBucketChanged() {
        updateSelectSize();
    }

    protected String getEmptyAlbumText() {
        return getResources().getString(R.string.photo_album_empty_photo_text);
    }

    protected String getEmptyAlbumSubText() {
        return getResources().getString(R.string.photo_album_empty_photo_sub_text);
    }

    /**
     * Bridges the grid adapter to this activity: bucket 4097 is what isAllVideoDirSelected tests,
     * thumbnails come from the caches or a pool decode, and checkbox taps reach
     * onSelectedItemChanged.
     */
    private AlbumGridViewAdapter.IAlbumAdapterAgent mAlbumAdapterAgent = new AlbumGridViewAdapter.IAlbumAdapterAgent() {
        @Override
        public boolean isAllVideoDirSelected() {
            return mBucketListViewAdapter != null
                    && mBucketListViewAdapter.getCurrentBucketId() == 4097;
        }

        @Override
        public void loadItemImage(ImageView imageView, PhotoAlbumHelper.MediaInfo mediaInfo) {
            // A cache hit is shown directly. A miss starts a decode unless the grid is flinging or
            // the path is already loading, and the bitmap arrives later through onLoadImageEnd.
            Bitmap bmp = getBitmapCache(mediaInfo.getShowImagePath());

            if (bmp != null && !bmp.isRecycled()) {
                imageView.setImageBitmap(bmp);
            } else {
                if (mGridScrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING
                        && !isRunningOrAdd(mediaInfo.getShowImagePath())) {
                    loadImage(mediaInfo.getShowImagePath(), mediaInfo, imageView, LOAD_IMAGE);
                }
            }
        }

        @Override
        public void onItemSelectedBoxClicked() {
            onSelectedItemChanged();
        }
    };

    /**
     * Bucket covers load even during a fling, and a cover found in the LRU cache is moved to the
     * soft cache so eviction cannot recycle it.
     */
    private BucketListViewAdapter.IBucketAdapterAgent mBucketAdapterAgent = new BucketListViewAdapter.IBucketAdapterAgent() {

        @Override
        public void loadBucketItemImage(ImageView imageView, PhotoAlbumHelper.BucketInfo bucketInfo) {
            Bitmap bmp = getBitmapCache(bucketInfo.getImgPath());
            if (bmp != null && !bmp.isRecycled()) {
                imageView.setImageBitmap(bmp);
                moveCacheToBucket(bucketInfo.getImgPath(), bmp);
            } else {
                if (!isRunningOrAdd(bucketInfo.getImgPath())) {
                    loadImage(bucketInfo.getImgPath(), bucketInfo, imageView, LOAD_BUCKET_IMAGE);
                }
            }
        }
    };

    /**
     * Receives one bucket's media on the main thread and fills the grid with them.
     */
    private void onLoadImageDataEnd(Object data, int bucketId) {
        mImageGridViewAdapter.getListData().clear();

        // Null or empty data shows the empty state titled with the current bucket. Otherwise
        // missing dimensions are read here on the main thread, and the bucket's count is set to
        // the list size.
        if (data == null || ((List<?>) data).size() == 0) {
            setEmptyState(true, mBucketInfo);
        } else {
            setEmptyState(false, null);
            for(int i = 0; i < ((List) data).size(); i++){
                PhotoAlbumHelper.MediaInfo info = (PhotoAlbumHelper.MediaInfo)((List) data).get(i);
                if(info.getImageHeight() == 0 && info.getImageWidth() == 0){
                    dealInfoSize(info);
                }
            }
            mBucketListViewAdapter.updateBucketCount(bucketId, ((List<?>) data).size());
        }
        // Any non-null list, even an empty one, goes to the adapter together with the recent count
        // and the selection status.
        if (data != null) {
            mImageGridViewAdapter.setListData((List<PhotoAlbumHelper.MediaInfo>) data);
            // 最近浏览的图片默认选中
            mImageGridViewAdapter.setRecentPicSelected(mSelectRecentPicNumber);
            mImageGridViewAdapter.setSelectStatus();
        }

        // The grid returns to its first cell after every bucket load.
        mImageGridView.requestFocusFromTouch();
        mImageGridView.setSelection(0);
    }

    /**
     * Applies a decoded bitmap only while the item's position is within the visible range; the
     * adapter refresh afterwards lets the cells rebind from the cache.
     */
    private void onLoadImageEnd(Object[] result) {
        PhotoAlbumHelper.MediaInfo mediaInfo =(PhotoAlbumHelper.MediaInfo) result[0];
        ImageView imageView = (ImageView) result[1];
        Bitmap bmp = (Bitmap) result[2];
        String key = (String) result[3];
        if(bmp == null || bmp.isRecycled()){
            return;
        }
        if (isImageShowByPosition(mediaInfo.getPosition())) {
            if (mediaInfo.getShowImagePath().equals(key)) {
                imageView.setImageBitmap(bmp);
            } else {
                bmp = getBitmapCache(key);
                if (bmp != null && !bmp.isRecycled()) {
                    imageView.setImageBitmap(bmp);
                }
            }
            mImageGridViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null result keeps the previous bucket list. A negative last index opens index 0 without
     * forcing; otherwise the bucket at mLastListPosition is force-reloaded, or index 1 when the
     * video-dir option is on and at least two buckets exist.
     */
    private void onLoadBucketDataEnd(Object data) {

        if (data != null) {
            mBucketListViewAdapter.setBucketList((List<PhotoAlbumHelper.BucketInfo>) data);
        }
        if (mBucketListViewAdapter.getBucketList().isEmpty()) {
            setEmptyState(true, mBucketInfo);
        } else {
            setEmptyState(false, null);

            if (mLastListPosition < 0) {
                changeBucket(0, false);
            } else {
                if (mIsDefaultShowAllVideoDir && mBucketListViewAdapter.getBucketList().size() > 1) {
                    changeBucket(1, true);
                } else {
                    changeBucket(mLastListPosition, true);
                }
            }
        }
    }

    /**
     * Same as onLoadImageEnd for bucket covers, checked against the bucket list's visible range
     * and followed by a bucket-list refresh.
     */
    private void onLoadBucketImageEnd(Object[] result){
        PhotoAlbumHelper.BucketInfo bucket = (PhotoAlbumHelper.BucketInfo) result[0];
        ImageView imageView = (ImageView) result[1];
        Bitmap bmp = (Bitmap) result[2];
        String key = (String) result[3];
        if(bmp == null || bmp.isRecycled()){
            return;
        }
        if (isBucketImageShowByPosition(bucket.getPosition())) {
            if (bucket.getImgPath().equals(key)) {
                imageView.setImageBitmap(bmp);
            } else {
                bmp = getBitmapCache(key);
                if (bmp != null && !bmp.isRecycled()) {
                    imageView.setImageBitmap(bmp);
                }
            }
            mBucketListViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The check and the mark happen under one lock, so two binds of the same path start one
     * decode: the first call adds the path and returns false, the second returns true.
     */
    protected synchronized boolean isRunningOrAdd(String url) {
        if (mLoadingList.contains(url)) {
            return true;
        } else {
            mLoadingList.add(url);
            return false;
        }
    }

    /**
     * Called from pool threads once a decode ends, so it shares the lock with isRunningOrAdd.
     */
    protected synchronized void removeRunning(String url) {
        if (mLoadingList.contains(url)) {
            mLoadingList.remove(url);
        }
    }

    /**
     * Checks mounting before free space and shows a toast for the first failing check only.
     */
    protected static boolean checkSDCard(Context context) {
        if (!FileUtils.hasSDCardMounted()) {
            UIUtils.showToast(context, R.string.pls_insert_sdcard, Toast.LENGTH_SHORT);
            return false;
        }

        if (!FileUtils.haveFreeSpace()) {
            UIUtils.showToast(context, R.string.have_no_enough_external_space, Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

    /**
     * A tap 1 to 499 ms after the last accepted tap is a double click and does not reset the time.
     * For example, taps at 1000, 1300 and 1600 ms are accepted, rejected and accepted, because
     * 1600 is 600 ms after 1000; taps in the same millisecond are not counted as double.
     */
    protected static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    protected void resetSelect() {
    }

    /**
     * Only in multi mode: with a selection the count is appended to the label through the
     * save-number format and the button is enabled, and with none only the plain label is set.
     */
    protected void updateActionNextButton() {
        if (mToolbar != null && !isSingleNotMultipleMode()) {
            int selectedPicNum = PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().size();
            if (selectedPicNum > 0) {
                String carrying = getResources().getString(R.string.image_preview_album_save_number);
                String text = mAlbumActionNextButtonText + String.format(carrying, selectedPicNum);
                mToolbar.setTextEnable(true, PhotoalbumToolbar.AlignType.RIGHT);
                mToolbar.setText(text, PhotoalbumToolbar.AlignType.RIGHT);
            } else {
                mToolbar.setText(mAlbumActionNextButtonText, PhotoalbumToolbar.AlignType.RIGHT);
            }
        }
    }

    /**
     * Rounds the size half-up to two decimals with BigDecimal, then passes it through a #.00
     * format and back to a double, so 3.14159 becomes 3.14.
     */
    public double getSelectFileSize(){
        double size = 0;

        //保留两位小数
        double selectedPhotoSize = new BigDecimal(size).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();

        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        selectedPhotoSize = Double.parseDouble(decimalFormat.format(selectedPhotoSize));

        return selectedPhotoSize;
    }

    protected void startPreviewActivity(PhotoAlbumHelper.ImageInfo img) {

    }

    /**
     * Shows or hides the send-original option from mIsShowSendOriginal, changing visibility only
     * when it differs, and refreshes the size label when the option is shown.
     */
    protected void updateOriginalView() {
        if(mLayoutOriginal == null || mTextOriginal == null){
            return;
        }
        if (mIsShowSendOriginal) {
            if(mLayoutOriginal.getVisibility() != View.VISIBLE){
                mLayoutOriginal.setVisibility(View.VISIBLE);
            }
            if(mTextOriginal.getVisibility() != View.VISIBLE){
                mTextOriginal.setVisibility(View.VISIBLE);
            }
            updateSelectSize();
        } else {
            if(mLayoutOriginal.getVisibility() == View.VISIBLE){
                mLayoutOriginal.setVisibility(View.GONE);
            }
            if(mTextOriginal.getVisibility() == View.VISIBLE){
                mTextOriginal.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Returns early unless the option is enabled and its views were inflated in multi mode.
     */
    protected void updateSelectSize(){

        if(!mIsShowSendOriginal || mTextOriginal == null || mLayoutOriginal == null){
            return;
        }
        String text = getString(R.string.image_album_send_original);
        if (PhotoInfosManager.getInstance().isSendOriginal()) {

            double count = getSelectFileSize();
            // A count of 0 or more is shown through the size format; the background is the
            // highlighted one whenever send-original is on.
            if (count >= 0) {
                text = String.format(getResources()
                        .getString(R.string.image_album_send_original_size),
                        count+"");
            }

            mLayoutOriginal.setBackgroundDrawable(getResources().getDrawable(R.drawable.compose_photo_original_highlighted));
        }else{
            mLayoutOriginal.setBackgroundDrawable(getResources().getDrawable(R.drawable.compose_photo_original));
        }

        // In bucket 4097 the option is greyed out and cannot be tapped, whether it is on or off.
        if(mBucketListViewAdapter.getCurrentBucketId() != 4097){
            mTextOriginal.setClickable(true);
            mLayoutOriginal.setClickable(true);
            mTextOriginal.setTextColor(getResources().getColor(R.color.navigationbar_common_text_color));
        }else{
            mTextOriginal.setTextColor(
                    getResources().getColor(R.color.navigationbar_button_disabled_text_color));
            mTextOriginal.setClickable(false);
            mLayoutOriginal.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.compose_photo_original_disable));
            mLayoutOriginal.setClickable(false);
        }

        // The text is set last, so it carries the size formatted above.
        mTextOriginal.setText(text);

    }

    /**
     * Requires the bottom bar to be inflated, since mPreviewButton is used without a null check.
     */
    protected void setSingleMode(boolean mIsSingleMode) {
        if (mIsSingleMode) {
            mToolbar.setTextVisibility(View.GONE, PhotoalbumToolbar.AlignType.RIGHT);
            mPreviewButton.setVisibility(View.GONE);
        } else {
            mToolbar.setTextVisibility(View.VISIBLE, PhotoalbumToolbar.AlignType.RIGHT);
            mPreviewButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns early in single mode, where the preview button was never inflated; the horizontal
     * padding is reapplied as 14 dp converted to pixels.
     */
    protected void updatePreviewButton() {

        if(mPreviewButton == null){
            return;
        }

        int size = 0;

        if (size > 0) {
            mPreviewButton.setEnabled(true);
        } else {
            mPreviewButton.setEnabled(false);
        }
        int padding = DeviceInfo.dp2Px(14);
        mPreviewButton.setPadding(padding, 0, padding, 0);
    }

    /**
     * Finishes with RESULT_OK and no intent data; the chosen pictures stay in the
     * PhotoInfosManager singleton. Without any selected picture it does nothing.
     */
    protected void sendImage() {
        List<PhotoAlbumHelper.ImageInfo> linkedList = PhotoInfosManager.getInstance()
                .getSelectedMediaAttachmentList().getPicAttachmentList();
        if (linkedList == null || linkedList.size() == 0) {
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Handles bottom-bar taps: the right button id with the same empty-selection check as the
     * toolbar, the send-original toggle, and preview.
     */
    protected View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.photoalbum_tool_bar_right_btn) {
                if( PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().getPicAttachmentList().size () == 0){
                    Toast.makeText(BaseAlbumActivity.this,"请至少选择一张图片",Toast.LENGTH_SHORT).show();
                    return;
                }
                sendImage();
            } else if (id == R.id.photo_album_select_show_original
                    || v.getId() == R.id.photo_album_select_show_original_text) {
                // Flips the shared send-original flag, then redraws the option and its size label.
                PhotoInfosManager.getInstance().setSendOriginal(!PhotoInfosManager.getInstance().isSendOriginal());
                updateOriginalView();
            } else if (id == R.id.photo_album_preview) {
                onPreviewButtonClicked();
            }
        }
    };
}
