/*
 * Lists media folders with a thumbnail, name and item count, highlighting the folder whose id
 * equals the current bucket id. setBucketList stores the given list and reorders it in place so a
 * camera folder under DCIM lands third; updateBucketCount and setCurrentBucketId change state and
 * refresh the list. Thumbnails come from the agent given at construction, which getView calls for
 * every row after resetting the image to a placeholder.
 */
package com.lanbebex.steel.photoalbum;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.steel.photoalbum.presenter.PhotoAlbumHelper;

import java.util.ArrayList;
import java.util.List;

public class BucketListViewAdapter extends BaseAdapter {
    /**
     * Folder paths are built once at class load from the external storage root, and bucket paths
     * must equal root plus "/DCIM/" plus one of these names exactly, with no trailing slash.
     */
    private static final String
            CAMERA_FOLDER_100ANDRO = "100ANDRO",
            CAMERA_FOLDER_100MEDIA = "100MEDIA",
            CAMERA_FOLDER_CAMERA = "Camera",
            CAMERA_FOLDER = Environment.getExternalStorageDirectory().getPath() + "/DCIM/";
    private Context mContext;
    private List<PhotoAlbumHelper.BucketInfo> mBucketList = new ArrayList<>();
    private IBucketAdapterAgent mBucketAdapterAgent;
    private LayoutInflater mInflater;
    /**
     * Starts at 0, so a bucket with id 0 is highlighted until setCurrentBucketId is called.
     */
    private int mCurrentBucketId;

    public BucketListViewAdapter(Context context, IBucketAdapterAgent BucketAdapterAgent) {
        mBucketAdapterAgent = BucketAdapterAgent;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setCurrentBucketId(int currentBucketId) {
        mCurrentBucketId = currentBucketId;
        notifyDataSetChanged();
    }

    public int getCurrentBucketId() {
        return mCurrentBucketId;
    }

    public void setBucketList(List<PhotoAlbumHelper.BucketInfo> bucketList) {
        mBucketList = bucketList;
        // Moves the camera folder within the caller's own list and does not refresh the view.
        sortBucketList();
    }

    public void updateBucketCount(int bucketId, int count) {
        PhotoAlbumHelper.BucketInfo bucketInfo = null;
        // Only the first bucket with a matching id is updated; an unknown id changes nothing and
        // triggers no refresh.
        for (PhotoAlbumHelper.BucketInfo b : mBucketList) {
            if (bucketId == b.getId()) {
                bucketInfo = b;
                break;
            }
        }

        if (bucketInfo != null) {
            bucketInfo.setCount(count);
            notifyDataSetChanged();
        }
    }

    public List<PhotoAlbumHelper.BucketInfo> getBucketList() {
        if (mBucketList == null) {
            mBucketList = new ArrayList<>();
        }
        return mBucketList;
    }

    @Override
    public int getCount() {
        return mBucketList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBucketList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BucketViewHolder bucketViewHolder;
        // A recycled view that is not a ViewGroup is dropped and a fresh row inflated, with its
        // holder kept in the tag.
        if (convertView == null || !(convertView instanceof ViewGroup)) {
            bucketViewHolder = new BucketViewHolder();
            convertView = mInflater.inflate(R.layout.photo_album_listview_item, null);
            bucketViewHolder.image = (ImageView) convertView.findViewById(R.id.photo_album_listeview_item_image);
            bucketViewHolder.name = (TextView) convertView.findViewById(R.id.photo_album_listview_item_name);
            bucketViewHolder.count = (TextView) convertView.findViewById(R.id.photo_album_listview_item_count);
            bucketViewHolder.select = (ImageView) convertView.findViewById(R.id.photo_album_listeview_item_select);
            bucketViewHolder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.photo_filter_image_empty));
            bucketViewHolder.select.setImageDrawable(mContext.getResources().getDrawable(R.drawable.compose_photo_filter_checkbox_checked));
            bucketViewHolder.name.setTextColor(mContext.getResources().getColor(R.color.main_content_text_color));
            bucketViewHolder.count.setTextColor(mContext.getResources().getColor(R.color.main_content_text_color));
            convertView.setTag(bucketViewHolder);
        } else {
            bucketViewHolder = (BucketViewHolder) convertView.getTag();
            // Resets the thumbnail so a recycled row does not keep the previous folder's image
            // until the agent loads the new one.
            bucketViewHolder.image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.photo_filter_image_empty));
        }

        PhotoAlbumHelper.BucketInfo bucketInfo = mBucketList.get(position);
        // Stores this row's position on the bucket before the agent receives it.
        bucketInfo.setPosition(position);
        if (null != mBucketAdapterAgent) {
            mBucketAdapterAgent.loadBucketItemImage(bucketViewHolder.image, bucketInfo);
        }
        bucketViewHolder.name.setText(bucketInfo.getName());
        bucketViewHolder.count.setText(String.format(mContext.getString(R.string.image_album_pic_num),
                bucketInfo.getCount()));
        if (mCurrentBucketId == bucketInfo.getId()) {
            convertView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.photos_list_item_background_highlighted));
        } else {
            convertView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.photos_list_item_bg));
        }

        if (isHasSelect(bucketInfo.getPath(), bucketInfo.getId())) {
            bucketViewHolder.select.setVisibility(View.VISIBLE);
        } else {
            bucketViewHolder.select.setVisibility(View.GONE);
        }
        return convertView;
    }

    private boolean isHasSelect(String bucketname, int bucketID) {
        return false;
    }

    // 将相机目录移到列表第三位
    private void sortBucketList() {
        if (null == mBucketList) {
            return;
        }
        PhotoAlbumHelper.BucketInfo buckInfo = null;
        int size = mBucketList.size();
        for (int i = 0; i < size; i++) {
            String path = mBucketList.get(i).getPath();
            // Only the first bucket matching any of the three camera paths is moved.
            if ((CAMERA_FOLDER + CAMERA_FOLDER_CAMERA).equals(path) || (CAMERA_FOLDER + CAMERA_FOLDER_100ANDRO).equals(path)
                    || (CAMERA_FOLDER + CAMERA_FOLDER_100MEDIA).equals(path)) {
                buckInfo = mBucketList.get(i);
                mBucketList.remove(i);
                break;
            }
        }
        if (null != buckInfo) {
            // The index is capped by the shrunken size: with 5 buckets and the camera at index 4,
            // it is reinserted at index 2; with 2 buckets it ends up last at index 1.
            mBucketList.add(Math.min(2, mBucketList.size()), buckInfo);
        }
    }

    /**
     * Caches a row's four child views in the row's tag so recycled rows skip the lookups.
     */
    public final static class BucketViewHolder {
        private ImageView image;
        private TextView name;
        private TextView count;
        private ImageView select;

    }

    /**
     * Supplied by the host to load each folder's thumbnail into the row's image view.
     */
    public interface IBucketAdapterAgent {
        void loadBucketItemImage(ImageView imageView, PhotoAlbumHelper.BucketInfo bucketInfo);
    }
}
