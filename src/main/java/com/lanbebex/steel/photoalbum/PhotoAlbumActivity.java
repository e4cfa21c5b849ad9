/*
 * Album picker built on BaseAlbumActivity that keeps the next button, preview button and selected
 * count in step with the selection. The base class calls the overridden hooks as the selection or
 * data changes. mMediaType decides whether only images or images plus videos are listed, along
 * with the matching empty-album texts. A child screen can ask for the whole chain to close through
 * its result.
 */
package com.lanbebex.steel.photoalbum;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.umeng.analytics.MobclickAgent;

/**
 * 相册选择页
 */
public class PhotoAlbumActivity extends BaseAlbumActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate has built the views, so the buttons reflect any preset
        // selection.
        updateActionNextButton();
        updatePreviewButton();
        updateOriginalView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Counted on every resume, including returns from child screens.
        MobclickAgent.onEvent(getApplicationContext(), "portrait_page_opencount");
    }

    @Override
    protected void initView() {
        super.initView();
        // Single-select mode has no selection count or next button to refresh.
        if (!isSingleNotMultipleMode()) {
            initDataFromList();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
    }

    @Override
    protected void onSelectedItemChanged() {
        updateActionNextButton();
        updatePreviewButton();
        updateSelectSize();
    }

    @Override
    protected void onSelectedDataChanged() {
        // The base selection state is reset first, then the grid redraws its checkmarks.
        resetSelect();
        if (mImageGridViewAdapter != null) {
            mImageGridViewAdapter.setSelectStatus();
        }
        updateActionNextButton();
        updatePreviewButton();
        updateOriginalView();
    }

    @Override
    protected DisplayDataType getDisPlayDataType() {
        // An mMediaType of 3 lists every media type; any other value lists images only.
        if (mMediaType == 3) {
            return DisplayDataType.ALL;
        }
        return DisplayDataType.IMAGE;
    }

    @Override
    protected String getEmptyAlbumText() {
        if (getDisPlayDataType() == DisplayDataType.ALL) {
            return getResources().getString(R.string.photo_album_empty_photo_video_text);
        }
        return super.getEmptyAlbumText();
    }

    @Override
    protected String getEmptyAlbumSubText() {
        if (getDisPlayDataType() == DisplayDataType.ALL) {
            return getResources().getString(R.string.photo_album_empty_photo_video_sub_text);
        }
        return super.getEmptyAlbumSubText();
    }

    @Override
    protected boolean isOnGestureBack(MotionEvent event) {
        // Disables gesture-driven back navigation on this screen.
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    private void initDataFromList() {
        updateActionNextButton();
        updatePreviewButton();
        updateSelectSize();
        // Redraws the grid so existing selections show right after initView.
        mImageGridViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child returning close_activity=true passes its data upward and finishes, so the picker
        // closes with it. Any other result goes to the base class.
        if (resultCode == RESULT_OK && data != null) {
            boolean needClose = data.getBooleanExtra("close_activity", false);
            if (needClose) {
                setResult(RESULT_OK, data);
                finish();
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void handleTitleBarEvent(int eventId) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
