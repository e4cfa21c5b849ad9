/*
 * Shows a swipeable full-screen preview of album media and lets the user select or deselect the
 * current page against a shared selection held by the PhotoInfosManager singleton. onCreate reads
 * the intent extras, wires the title bar, the original-size checkbox and the send button, builds
 * the page list, then starts the ViewPager at the requested index. The page list comes from the
 * manager's preview list when it is non-empty, otherwise from the intent. onClick toggles the
 * current item or sends. The back paths return through setData, and cuaculateImgSize plus
 * mkCuaculate produce the total size label of the selected pictures.
 */
package com.lanbebex.steel.photoalbum.iamgedetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanbebex.steel.libutils.view.Titlebar;
import com.lanbebex.steel.photoalbum.R;
import com.lanbebex.steel.photoalbum.presenter.MediaAttachmentList;
import com.lanbebex.steel.photoalbum.presenter.PhotoAlbumHelper;
import com.lanbebex.steel.photoalbum.presenter.PhotoInfosManager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectPagerActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Keys for the intent extras read in onCreate and for the result extras returned to the
     * caller.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String SHOW_MODEL_KEY = "show_model_key";
    public static final String SELECT_NUM_LIMITS = "select_num_limit";
    /**
     * Bundle key for the page index saved in onSaveInstanceState and restored in onCreate.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String RETURN_DATA_STATE = "pre_return_data_state";

    public static final String ORIGIN_IMG = "origin_img";

    private ViewPager mPager;
    /**
     * Page to open: the EXTRA_IMAGE_INDEX extra, overridden by the saved index after recreation.
     */
    private int pagerPosition;
    /**
     * Updated only in onPageSelected and read by the title bar's right-click handler; onClick
     * reads mPager.getCurrentItem() instead.
     */
    private int mCurPos;

    List<PhotoAlbumHelper.MediaInfo> urls = new ArrayList<>();


    /**
     * Picture selection cap; onCreate replaces this default with the SELECT_NUM_LIMITS extra,
     * which also defaults to 6.
     */
    private int num_limited = 6;
    /**
     * Values of RETURN_DATA_STATE; both leave with RESULT_OK, so the caller tells cancel from send
     * by this extra.
     */
    public static final int RETURN_DATA_STATE_CANCEL = 0;
    public static final int RETURN_DATA_STATE_OK = 1;

    /**
     * Display modes from SHOW_MODEL_KEY: SHOW_MODEL hides the title bar and bottom bar, while
     * SEND_MODEL (the default) allows selecting and returning a result.
     */
    public static final int SHOW_MODEL = 1;
    public static final int SEND_MODEL = 2;


    private int showModel;

    Titlebar titlebar;


    private String sendText;
    private boolean mIsShowSendOriginal;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);
        // Must run before the views are set up, since sendText and mIsShowSendOriginal decide the
        // button text and the checkbox row's visibility.
        initIntendData();
        titlebar = (Titlebar) findViewById(R.id.title_bar);

        sumTv = findViewById(R.id.sum);
        sendTv = findViewById(R.id.send);

        if (!TextUtils.isEmpty(sendText)) {
            sendTv.setText(sendText);
        }
        sendTv.setOnClickListener(this);


        originContainer = findViewById(R.id.origin_container);

        // INVISIBLE rather than GONE keeps the row's space in the layout.
        if (!mIsShowSendOriginal){
            originContainer.setVisibility(View.INVISIBLE);
        }else {
            originContainer.setVisibility(View.VISIBLE);
        }



        originTotalSizeTv = findViewById(R.id.origin_size_tv);
        // Placeholder text; it is replaced by the labelled total below when pictures are already
        // selected.
        originTotalSizeTv.setText(cuaculateImgSize());

        checkOrignView = (CheckBox) findViewById(R.id.check_origin);
        checkOrignView.setChecked(false);
        checkOrignView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking "original" also selects the current page unless the picture count has
                // reached num_limited. At the limit, the indicator is reset to the page's own
                // state and the size label and count are left unchanged.
                if (isChecked) {
                    originTotalSizeTv.setVisibility(View.VISIBLE);
                    rightView.setSelected(true);
                    List<PhotoAlbumHelper.ImageInfo> imgList = PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().getPicAttachmentList();

                    int size = imgList.size();
                    PhotoAlbumHelper.MediaInfo info = urls.get(mPager.getCurrentItem());
                    if (size >= num_limited) {
                        rightView.setSelected(info.isSelect());
                        return;
                    } else {
                        info.setSelect(true);
                        rightView.setSelected(true);
                        // The contains check keeps the current item from being added twice to the
                        // shared list.
                        if (!PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().getMediaAttachments().contains(info)) {
                            PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().getMediaAttachments().add(info);
                        }
                    }
                    cuaculateImgSize();
                    originTotalSizeTv.setText("原图(共"+cuaculateImgSize()+")");

                    setSelectedFileCount();

                } else {
                    originTotalSizeTv.setVisibility(View.GONE);
                }
            }
        });

        // With no selected pictures the size label is hidden, because there is no total to show.
        List<PhotoAlbumHelper.ImageInfo> images = PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().getPicAttachmentList();
        if (images == null || images.size() == 0) {
            originTotalSizeTv.setVisibility(View.GONE);
        }else {
            originTotalSizeTv.setText("原图(共"+cuaculateImgSize()+")");
        }



        titlebar.setTitle("预览");
        rightView = findViewById(R.id.title_right_image);
        rightView.setVisibility(View.VISIBLE);
        bottomLl = findViewById(R.id.bottom_ll);
        titlebar.setTitleRightImage(R.drawable.image_pre_selector);
        titlebar.setRightClickListener(new Titlebar.TitleClick() {
            @Override
            public void titleClick() {

                PhotoAlbumHelper.MediaInfo info = urls.get(mCurPos);
                if (info.isSelect()) {
                    info.setSelect(false);
                    rightView.setSelected(false);
                    PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().remove(info);
                } else {
                    info.setSelect(true);
                    rightView.setSelected(true);
                    PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().add(info);
                }
            }
        });

        // initial page index
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);


        // The preview list in the manager takes priority; the intent list is used only when it is
        // empty.
        MediaAttachmentList mediaAttachmentList = PhotoInfosManager.getInstance().getPreviewPicAttachmentList();
        if (mediaAttachmentList.getMediaAttachments().size() > 0) {
            List<PhotoAlbumHelper.MediaInfo> tempUrls = mediaAttachmentList.getMediaAttachments();
            if (tempUrls != null) {
                urls.addAll(tempUrls);
            }
        } else {
            // This may assign null if the extra is missing; the adapter's getCount treats null as
            // zero pages.
            urls = getIntent().getParcelableArrayListExtra(EXTRA_IMAGE_URLS);
        }

        showModel = getIntent().getIntExtra(SHOW_MODEL_KEY, SEND_MODEL);

        num_limited = getIntent().getIntExtra(SELECT_NUM_LIMITS, 6);


        // pagerPosition must be a valid index into urls here, or get throws.
        PhotoAlbumHelper.MediaInfo info = urls.get(pagerPosition);

        if (showModel == SHOW_MODEL) {
            titlebar.setVisibility(View.GONE);
            bottomLl.setVisibility(View.GONE);
        } else {
            if (info.isSelect()) {
                rightView.setSelected(true);

            } else {
                rightView.setSelected(false);
            }
            // The badge counts every entry in the selected list, while setSelectedFileCount counts
            // only its pictures.
            int size = PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().size();
            if (size > 0) {
                sumTv.setText("" + size);
                sumTv.setVisibility(View.VISIBLE);
            } else {
                sumTv.setVisibility(View.GONE);
            }


            rightView.setOnClickListener(this);


        }

        // In SEND_MODEL the cancel result with the original flag is set before finishing, matching
        // onBackPressed.
        titlebar.setBackClickListener(new Titlebar.BackClickListener() {
            @Override
            public void backListener() {
                if (showModel == SEND_MODEL) {
                    setData();
                }
                finish();
            }
        });

        mPager = (ViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);

        // Keeps the selection indicator in step with the page shown.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                getString(R.string.viewpager_indicator, i + 1, mPager.getAdapter().getCount());
                mCurPos = i;
                if (showModel == SEND_MODEL) {
                    PhotoAlbumHelper.MediaInfo info = urls.get(i);
                    if (info.isSelect()) {
                        rightView.setSelected(true);

                    } else {
                        rightView.setSelected(false);

                    }
                }


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The saved index wins over the intent index, so rotation returns to the page that was
        // being viewed.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        mPager.setCurrentItem(pagerPosition);


    }

    private void initIntendData() {
        Intent intent = getIntent();
        sendText = intent.getStringExtra("album_action_next_button_text");
        mIsShowSendOriginal = intent.getBooleanExtra("photo_is_show_send_original", false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }


    TextView sendTv;
    View rightView;
    TextView sumTv;
    CheckBox checkOrignView;
    TextView originTotalSizeTv;
    View bottomLl;
    View originContainer;

    @Override
    public void onClick(View v) {
        // The selection toggle: deselecting always succeeds, while selecting is refused with a
        // toast once the picture count reaches num_limited. For example, with a limit of 6 and
        // five pictures selected, a sixth is added. With six already selected, the method returns
        // before the size and count refresh.
        if (v.getId() == R.id.title_right_image) {
            List<PhotoAlbumHelper.ImageInfo> imgList = PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().getPicAttachmentList();

            int size = imgList.size();
            PhotoAlbumHelper.MediaInfo info = urls.get(mPager.getCurrentItem());
            if (info.isSelect()) {
                info.setSelect(false);
                rightView.setSelected(false);
                PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().remove(info);
                List<PhotoAlbumHelper.ImageInfo> images = PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().getPicAttachmentList();
                // Hiding the label when the last picture is removed mirrors the check in onCreate.
                if (images == null || images.size() == 0) {
                    originTotalSizeTv.setVisibility(View.GONE);
                }

            } else {
                if (size >= num_limited) {
                    Toast.makeText(this, String.format("最多只能选择%s张图片", num_limited), Toast.LENGTH_SHORT).show();
                    return;
                }
                info.setSelect(true);
                rightView.setSelected(true);
                PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().add(info);
            }
            String fileSize = cuaculateImgSize();
            originTotalSizeTv.setText("原图(共"+ fileSize +")");

            setSelectedFileCount();
        } else if (v.getId() == R.id.send) {
            // When nothing is selected, sending adds the page on screen, so the result is not
            // empty.
            if (PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().getPicAttachmentList().size() == 0) {
                PhotoAlbumHelper.MediaInfo info = urls.get(mPager.getCurrentItem());
                PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().add(info);
            }
            Intent i = new Intent();
            // ORIGIN_IMG carries the checkbox state, and close_activity tells the caller it may
            // close as well.
            i.putExtra(ORIGIN_IMG, checkOrignView.isChecked());
            i.putExtra(RETURN_DATA_STATE, RETURN_DATA_STATE_OK);
            i.putExtra("close_activity", true);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    /**
     * Shows the badge with the number of selected pictures, or hides it at zero.
     */
    private void setSelectedFileCount() {
        List<PhotoAlbumHelper.ImageInfo> sitems = PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().getPicAttachmentList();
        int size = sitems.size();
        if (size > 0) {
            sumTv.setVisibility(View.VISIBLE);
            sumTv.setText("" + size);
        } else {
            sumTv.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        if (showModel == SEND_MODEL) {
            setData();
        }

        super.onBackPressed();

    }

    /**
     * Returns RESULT_OK with the CANCEL state, so the caller still learns whether "original" was
     * checked. Putting the bundle into the intent's extras gives the same key as the send path.
     */
    private void setData() {
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        i.putExtra(RETURN_DATA_STATE, RETURN_DATA_STATE_CANCEL);
        bundle.putBoolean(ORIGIN_IMG, checkOrignView.isChecked());
        i.putExtras(bundle);
        setResult(RESULT_OK, i);
    }

    /**
     * FragmentStatePagerAdapter builds one ImageDetailFragment per page on demand and keeps only
     * the state of pages out of view. It holds the same list object as urls.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public List<PhotoAlbumHelper.MediaInfo> fileList;

        public ImagePagerAdapter(FragmentManager fm, List<PhotoAlbumHelper.MediaInfo> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            PhotoAlbumHelper.MediaInfo info = fileList.get(position);
            return ImageDetailFragment.newInstance(info);
        }


    }


    /**
     * Sums the on-disk length of each selected picture and records each length on its ImageInfo
     * through setSize. File.length gives 0 for a missing file, so such entries add nothing.
     */
    private String cuaculateImgSize() {
        List<PhotoAlbumHelper.ImageInfo> infos = PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().getPicAttachmentList();
        long size = 0;
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                PhotoAlbumHelper.ImageInfo info = infos.get(i);
                File file = new File(info.getImagePath());
                long fileSize = file.length();
                info.setSize(fileSize);
                size += fileSize;
            }
        }
        String resut = mkCuaculate(size);

        return resut;
    }

    /**
     * The thresholds are strict, so a byte count equal to a boundary drops to the lower unit. For
     * example, 1536 gives "1.50KB", 1024 gives "1024B", 1048576 gives "1024.00KB", and 3145728
     * gives "3.00M". DecimalFormat rounds to two places using its default half-even mode.
     */
    private String mkCuaculate(long size) {
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        if (size > 1024 * 1024) {
            float result = size / (1024 * 1024f);
            return df.format(result) + "M";
        } else if (size > 1024) {
            float result = size / (1024f);
            return df.format(result) + "KB";
        }

        return size + "B";
    }






}
