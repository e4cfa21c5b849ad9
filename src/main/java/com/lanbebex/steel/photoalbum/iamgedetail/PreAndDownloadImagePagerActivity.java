/*
 * Shows a swipeable full-screen gallery of images and lets the user download, send or delete the
 * current one, passing results back to the caller. onCreate reads the launching Intent through
 * initData. initData builds mediaInfoList from the first source it finds: a media list, a
 * MessageInfo list, plain URL strings, or a query string that loadImageUrls resolves on the
 * server. initPager then sets up the title bar from the Intent flags and attaches
 * ImagePagerAdapter, which creates one ImageDetailFragment per page. Deleted items collect in
 * deletes and are returned under MEDIA_LIST when the list empties, on back, or through
 * finishCallback.
 */
package com.lanbebex.steel.photoalbum.iamgedetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanbebex.steel.frescopluslib.util.DiskCacheUtil;
import com.lanbebex.steel.libutils.model.BaseModel;
import com.lanbebex.steel.libutils.net.BaseCallback;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.MD5Utils;
import com.lanbebex.steel.libutils.utils.WuageDialog;
import com.lanbebex.steel.libutils.view.Titlebar;
import com.lanbebex.steel.photoalbum.R;
import com.lanbebex.steel.photoalbum.model.ImageInfo;
import com.lanbebex.steel.photoalbum.net.NetConfig;
import com.lanbebex.steel.photoalbum.net.PhotoAlbumNetService;
import com.lanbebex.steel.photoalbum.presenter.PhotoAlbumHelper;
import com.lanbebex.steel.photoalbum.presenter.PhotoInfosManager;
import com.lanbebex.steel.photoalbum.utils.ImageFileManager;
import com.umeng.analytics.dplus.UMADplus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PreAndDownloadImagePagerActivity extends FragmentActivity {

    /**
     * Intent extra keys read in initData; callers must use these constants so the keys match
     * exactly.
     */
    public static final String IMAGE_URLS = "iamge_urls";      // 要加载显示的图片数组

    public static final String CURRENT_POSITION = "current_position";          // 进入图片查看位置（图片第x页）

    public static final String SHOW_DOWNLOAD = "show_download";

    public static final String SHOW_ITEM_COUNT = "show_item_count";

    /**
     * Carries MessageInfo items; when present, download and the page counter are turned off.
     */
    public static final String LIST_DATA = "list_data";
    public static final String SHOW_LOCAL_IMG = "show_local_img";
    public static final String SHOW_SEND_TITLE = "show_send_title";
    public static final String SHOW_RIGHT_DELETE = "show_right_delete";
    public static final String PARAM_URLS = "param_urls";

    /**
     * Used both as an input extra and as the result key that returns the deleted items.
     */
    public static final String MEDIA_LIST = "media_list";
    ImagePagerAdapter mAdapter;
    private ViewPager mPager;
    Titlebar titlebar;
    TextView downloadTv;

    /**
     * Backs the pager and is shared by reference with mAdapter, so removals in deleteImage are
     * visible to the adapter once it is notified.
     */
    ArrayList<PhotoAlbumHelper.MediaInfo> mediaInfoList;

    int pagerPosition;


    /**
     * Starts empty and stays empty when the media-list path is taken; becomes null if LIST_DATA is
     * absent, which the adapter allows for.
     */
    ArrayList<MessageInfo> messages = new ArrayList<>();
    boolean showLocalImage = false;
    boolean showRightDelete = false;
    boolean showItemCount = true;

    /**
     * Items removed in this session, returned to the caller so it can drop them as well.
     */
    ArrayList<PhotoAlbumHelper.MediaInfo> deletes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_image_detail_pager);
        titlebar = (Titlebar) findViewById(R.id.title_bar);
        // Makes sure the download root directory exists before downImage writes under it.
        final File file = new File(ImageFileManager.fileNameImg);
        if (!file.exists()) {
            file.mkdirs();
        }
        titlebar.showRightTV(View.GONE);

        downloadTv = (TextView) findViewById(R.id.download_on_activity);
        downloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against get() on an empty list, which happens when no Intent source
                // supplied images or the server request is still pending.
                if (mediaInfoList.isEmpty()) {
                    return;
                }
                downImage(mediaInfoList.get(mPager.getCurrentItem()).getShowImagePath());
            }
        });
        mPager = (ViewPager) findViewById(R.id.pager);
        // initData may call initPager, which already calls setCurrentItem; the page listener is
        // added afterwards, so the first title is set in initPager and not by onPageSelected.
        initData();
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                if (showItemCount) {
                    // Pages are zero-based, so page 2 of 5 shows as "3/5".
                    titlebar.setTitle((i + 1) + "/" + (mediaInfoList.size()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    /**
     * Needs mediaInfoList to be non-null and pagerPosition to be read first; initData sets both
     * before every call.
     */
    private void initPager() {
        if (showItemCount) {
            titlebar.setTitle((pagerPosition + 1) + "/" + (mediaInfoList.size()));
        }
        // The send mode takes precedence, so the delete option is shown only when sending is not
        // requested.
        if (getIntent().getBooleanExtra(SHOW_SEND_TITLE, false)) {
            // Clears the shared selection so that the send button leaves exactly one item: the
            // page on screen when it is tapped.
            PhotoInfosManager.getInstance().clear();
            titlebar.setTitleRightText("发送");
            titlebar.setRightClickListener(new Titlebar.TitleClick() {
                @Override
                public void titleClick() {
                    PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().getMediaAttachments().add(mediaInfoList.get(mPager.getCurrentItem()));
                    Intent intent = new Intent();
                    intent.putExtra("close_activity", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            if (showRightDelete) {
                PhotoInfosManager.getInstance().clear();
                titlebar.setTitleRightText("删除");
                titlebar.setRightClickListener(new Titlebar.TitleClick() {
                    @Override
                    public void titleClick() {
                        UMADplus.track(getApplication(), "添加补充-图片预览-删除-点击");
                        deleteImage();
                    }
                });
                // Routes the title bar's back button through onBackPressed so that the list of
                // deletions is also returned in this case.
                titlebar.setBackClickListener(new Titlebar.BackClickListener() {
                    @Override
                    public void backListener() {
                        onBackPressed();
                    }
                });
            }

        }
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mediaInfoList);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(pagerPosition);


    }

    /**
     * Picks the first source present, in this order: MEDIA_LIST, LIST_DATA, IMAGE_URLS,
     * PARAM_URLS. If none is present, no adapter is attached and the pager stays empty.
     */
    private void initData() {
        Intent intent = getIntent();
        showLocalImage = intent.getBooleanExtra(SHOW_LOCAL_IMG, false);
        if (!intent.getBooleanExtra(SHOW_DOWNLOAD, true)) {
            downloadTv.setVisibility(View.GONE);
        }

        showItemCount = intent.getBooleanExtra(SHOW_ITEM_COUNT, true);
        if (!showItemCount) {
            titlebar.setTitle("预览");
        }
        showRightDelete = intent.getBooleanExtra(SHOW_RIGHT_DELETE, false);
        pagerPosition = intent.getIntExtra(CURRENT_POSITION, 0);
        mediaInfoList = intent.getParcelableArrayListExtra(MEDIA_LIST);

        if (mediaInfoList != null) {
            initPager();
        } else {
            mediaInfoList = new ArrayList<>();
            messages = intent.getParcelableArrayListExtra(LIST_DATA);
            if (messages != null) {
                downloadTv.setVisibility(View.GONE);
                showItemCount = false;
                titlebar.setTitle("预览");
                // Copies each message into a media entry at the same index, so the adapter can
                // later match messages.get(position) with the page.
                for (MessageInfo messageInfo : messages) {
                    PhotoAlbumHelper.ImageInfo mf = new PhotoAlbumHelper.ImageInfo();
                    mf.setImagePath(messageInfo.imagePath);
                    mf.setImageType(messageInfo.imageType);
                    mediaInfoList.add(mf);
                }
                initPager();
            } else {
                List<String> imageUrls = intent.getStringArrayListExtra(IMAGE_URLS);
                if (imageUrls != null) {
                    for (String stringUrl : imageUrls) {
                        PhotoAlbumHelper.ImageInfo mf = new PhotoAlbumHelper.ImageInfo();
                        mf.setImagePath(stringUrl);
                        mf.setImageType(ImageInfo.EImageType.NORMAL);
                        // Reads pixel dimensions only for local paths, because setImgProperty
                        // decodes from the file system.
                        if (showLocalImage) {
                            setImgProperty(mf, stringUrl);
                        }
                        mediaInfoList.add(mf);
                    }

                    initPager();
                } else {
                    String urls = intent.getStringExtra(PARAM_URLS);
                    if (!TextUtils.isEmpty(urls)) {
                        loadImageUrls(urls);
                    }
                }
            }


        }

    }

    /**
     * Parcelable description of a chat image; msgType selects which fragment options the adapter
     * uses.
     */
    public static class MessageInfo implements Parcelable {
        public String imagePath;
        public int size;
        public ImageInfo.EImageType imageType;
        public int msgType;
        public boolean canDownload;
        public static final int ORDINARY_IMAGE_NON_ENCRYPTION = 4;

        public MessageInfo(
                String imagePath,
                boolean canDownload,
                ImageInfo.EImageType imageType,
                int size) {
            this.imagePath = imagePath;
            this.size = size;
            this.imageType = imageType;
            this.canDownload = canDownload;
        }

        public MessageInfo(
                String imagePath,
                boolean canDownload,
                ImageInfo.EImageType imageType,
                int size,
                int msgType) {
            this(imagePath, canDownload, imageType, size);
            this.msgType = msgType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(imagePath);
            parcel.writeInt(canDownload ? 0 : 1);
            // imageType must be non-null here; a null value throws when the parcel is written.
            parcel.writeInt(imageType.getValue());
            parcel.writeInt(size);
            parcel.writeInt(msgType);
        }

        public static final Parcelable.Creator<MessageInfo> CREATOR = new Parcelable.Creator<MessageInfo>() {

            @Override
            public MessageInfo createFromParcel(Parcel parcel) {
                MessageInfo info = new MessageInfo(
                        parcel.readString(),
                        parcel.readInt() == 0 ? true : false,
                        ImageInfo.EImageType.getImageType(parcel.readInt()),
                        parcel.readInt(),
                        parcel.readInt()
                );
                return info;
            }

            @Override
            public MessageInfo[] newArray(int size) {
                return new MessageInfo[size];
            }
        };
    }

    /**
     * Holds whichever fragment getItem built most recently. The pager also builds neighbouring
     * pages, so this is not necessarily the visible one.
     */
    private ImageDetailFragment imageDetailFragment;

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

        /**
         * Returning POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged,
         * so a deleted image disappears and the pages after it shift down.
         */
        @Override
        public int getItemPosition(Object object) {
            //可以显示变化的图片
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {

            PhotoAlbumHelper.MediaInfo info = fileList.get(position);
            if (showLocalImage) {
                imageDetailFragment = ImageDetailFragment.newInstance(info);
            } else {
                // Checks the size as well because the message list can be shorter than the media
                // list, or empty when no LIST_DATA was given.
                if (messages != null && messages.size() > position) {
                    MessageInfo messageInfo = messages.get(position);
                    // Messages of type 4 get the flags false/true, the same as pages without a
                    // message; every other type gets true/false.
                    if (messageInfo.msgType == MessageInfo.ORDINARY_IMAGE_NON_ENCRYPTION) {
                        imageDetailFragment = ImageDetailFragment.newInstance(messageInfo, info, false, true);
                    } else {
                        imageDetailFragment = ImageDetailFragment.newInstance(messageInfo, info, true, false);
                    }

                } else {
                    imageDetailFragment = ImageDetailFragment.newInstance(null, info, false, true);
                }
            }

            return imageDetailFragment;

        }
    }

    /**
     * Creates a directory named by the URL's MD5 hash under the download root, then copies the
     * cached image file into it. Any exception is only logged, so a failed download is silent to
     * the user.
     */
    private void downImage(String url) {
        try {
            File file = new File(ImageFileManager.fileNameImg, MD5Utils.getMD5String(url));
            if (!file.exists()) {
                file.mkdirs();
            }
            DiskCacheUtil.copyCacheFileToDir(this, url, file);
        } catch (Exception e) {
            LogUtil.e("download", e.getMessage());
        }
    }

    /**
     * Runs asynchronously, so the pager stays empty until onSuccess adds the returned URLs. An
     * empty or null body leaves it unchanged.
     */
    private void loadImageUrls(String urls) {
        PhotoAlbumNetService photoAlbumNetService = NetEngineFactory.getService(PhotoAlbumNetService.class);
        Call<BaseModel<List<String>>> imageUrls = photoAlbumNetService.getImageUrls(NetConfig.GET_HRD_PRODUCT_IMAGE_URL, urls);
        imageUrls.enqueue(new BaseCallback<BaseModel<List<String>>, List<String>>() {
            @Override
            public void onSuccess(List<String> body) {
                if (body != null && body.size() > 0) {
                    for (int i = 0; i < body.size(); i++) {
                        PhotoAlbumHelper.ImageInfo mf = new PhotoAlbumHelper.ImageInfo();
                        mf.setImagePath(body.get(i));
                        mf.setImageType(ImageInfo.EImageType.NORMAL);
                        mediaInfoList.add(mf);
                        initPager();
                    }
                }
            }

            @Override
            public void onFail(String exception) {
                super.onFail(exception);
            }
        });
    }

    /**
     * Decodes the whole bitmap to read its height and width. If decoding returns null, the
     * dimensions are left unset.
     */
    private void setImgProperty(PhotoAlbumHelper.MediaInfo info, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bm = BitmapFactory.decodeFile(path);
        if (bm != null) {
            info.setImageHeight(bm.getHeight());
            info.setImageWidth(bm.getWidth());
        }

    }

    private void deleteImage() {

        WuageDialog.Builder builder = new WuageDialog.Builder(this);
        builder.setTitle("确认删除图片？");
        builder.setClickListener(new WuageDialog.ClickListener() {
            @Override
            public void okClick() {
                // Removes the page currently on screen. If that was the last page, the pager's
                // current item is clamped to the new last index when it rebuilds.
                PhotoAlbumHelper.MediaInfo info = mediaInfoList.remove(mPager.getCurrentItem());
                deletes.add(info);
                // Deleting the last remaining image ends the screen at once and returns every
                // deletion.
                if (mediaInfoList.size() == 0) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra(MEDIA_LIST, deletes);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    mAdapter.notifyDataSetChanged();
                    if (showItemCount) {
                        // Reads the current item after notifyDataSetChanged, so the counter shows
                        // the page now in that slot; deleting page 3 of 5 shows "3/4".
                        titlebar.setTitle((mPager.getCurrentItem() + 1) + "/" + (mediaInfoList.size()));
                    }
                }

            }

            @Override
            public void cancelClick() {

            }

        });
        builder.build(WuageDialog.class)
                .show();
    }

    @Override
    public void onBackPressed() {
        // In delete mode, the result is set even when nothing was deleted, so the caller always
        // receives a list, possibly empty.
        if (showRightDelete) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(MEDIA_LIST, deletes);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * Sets the same result as onBackPressed, but finishes directly without the default back
     * handling.
     */
    public void finishCallback() {
        if (showRightDelete) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(MEDIA_LIST, deletes);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
