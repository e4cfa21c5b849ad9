/*
 * Feeds a media grid whose cells run in a fixed order: three spacer cells at positions 0 to 2, a
 * camera cell at position 3 when a camera mode is set, then one cell per media item. setData
 * configures the camera mode, per-cell pick limit and host agent and refreshes the grid, while
 * setListData only swaps the list. getItemViewType decides each cell's kind from the position and
 * media type, getItem maps positions back to list indexes, and getView builds or reuses a view per
 * kind, passing selection clicks and image loading to the agent.
 */
package com.lanbebex.steel.photoalbum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanbebex.steel.photoalbum.presenter.PhotoAlbumHelper;
import com.lanbebex.steel.photoalbum.view.ImageSquareGridViewItem;
import com.lanbebex.steel.photoalbum.view.ItemPhotoView;

import java.util.ArrayList;
import java.util.List;

public class AlbumGridViewAdapter extends BaseAdapter
{
    private List<PhotoAlbumHelper.MediaInfo> mListAttachs = new ArrayList<PhotoAlbumHelper.MediaInfo>();
    // 相册目录图片选择代理
    private IAlbumAdapterAgent mAlbumAdapterAgent = null;
    // 相机模式
    public enum CameraDisplayMode
    {
        NONE,
        CAMERA_PHOTO,
        CAMERA_VIDEO,
    }
    private CameraDisplayMode mCameraDisplayMode = CameraDisplayMode.NONE;
    private LayoutInflater mInflater;
    private Context mContext;
    private boolean mIsShowButtomBar = false;
    public static final int MAX_SELETED_IMAGE_NUMBER = 9;
    private int mMaxPicNumber;
    /**
     * Added to the title-bar height to size every top spacer.
     */
    private int statusbarHeight;

    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_TOP_TRANSPARENT = 3;
    public static final int TYPE_BOTTOM_TRANSPARENT = 4;
    public static final int TYPE_COUNT = 5;

    public AlbumGridViewAdapter(Context context)
    {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setData(CameraDisplayMode cameramode, boolean bShowButtomBar, int maxPicNumber,
            IAlbumAdapterAgent albumAdapterAgent)
    {
        mIsShowButtomBar = bShowButtomBar;
        mCameraDisplayMode = cameramode;
        mMaxPicNumber = maxPicNumber;
        mAlbumAdapterAgent = albumAdapterAgent;
        notifyDataSetChanged();
    }

    public void setListData(List<PhotoAlbumHelper.MediaInfo> listImageInfo)
    {
        // Keeps the caller's list reference and does not refresh; the grid shows the change on the
        // next notifyDataSetChanged.
        mListAttachs = listImageInfo;
    }

    public List<PhotoAlbumHelper.MediaInfo> getListData()
    {
        // Swaps a null list for an empty one so callers get a list to work with; getCount and
        // getItem read the field directly.
        if (mListAttachs == null)
        {
            mListAttachs = new ArrayList<PhotoAlbumHelper.MediaInfo>();
        }
        return mListAttachs;
    }

    public int getCount()
    {
        if (mCameraDisplayMode != CameraDisplayMode.NONE)
        {
            // Three spacers plus one camera cell, e.g. 5 items give 9 cells with a camera and 8
            // without.
            return mListAttachs.size() + 3 + 1;
        }
        return mListAttachs.size() + 3;
    }

    @Override
    public int getViewTypeCount()
    {
        // Returns 6, one above the highest type value 4, since each type returned must be below
        // this count.
        return TYPE_COUNT + 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        if (position < 3)
        {
            return TYPE_TOP_TRANSPARENT;
        }
        if (mCameraDisplayMode != CameraDisplayMode.NONE)
        {
            if (position == 3)
            {
                return TYPE_CAMERA;
            }
            if (position >= mListAttachs.size() + 3 + 1)
            {
                return TYPE_BOTTOM_TRANSPARENT;
            }
        }
        else
        {
            if (position >= mListAttachs.size() + 3)
            {
                return TYPE_BOTTOM_TRANSPARENT;
            }
        }
        PhotoAlbumHelper.MediaInfo attach = getItem(position);
        if (attach != null)
        {
            // 媒体类型 2 为视频
            if (attach.getMediaType() == 2)
            {
                return TYPE_VIDEO;
            }
            return TYPE_PHOTO;
        }
        return TYPE_BOTTOM_TRANSPARENT;
    }

    public PhotoAlbumHelper.MediaInfo getItem(int position)
    {
        // Subtracts the spacers and camera cell: with a camera position 4 is item 0, without one
        // position 3 is item 0. Earlier positions would give a negative index, so callers only
        // pass positions from the first item on.
        if (mCameraDisplayMode != CameraDisplayMode.NONE)
        {
            return mListAttachs.get(position - 3 - 1);
        }
        return mListAttachs.get(position - 3);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Spacer cells are built fresh on each call rather than recycled.
        if (position < 3)
        {
            View topView = new View(mContext);
            topView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    mContext.getResources().getDimensionPixelSize(R.dimen.baselayout_title_height) + statusbarHeight));
            return topView;
        }

        int nTemType = getItemViewType(position);
        switch (nTemType)
        {
        case TYPE_CAMERA:
        {
            if (convertView == null)
            {
                convertView = mInflater.inflate(R.layout.photo_album_camera_item, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.photo_album_grideview_camera_image);
            imageView.setBackgroundDrawable(mContext.getResources().getDrawable(
                    R.drawable.compose_photo_photograph_background));
            // The agent is dereferenced without a null check, so setData must have supplied one
            // before a camera cell is drawn; its answer picks the video or photo camera icon.
            if (mAlbumAdapterAgent.isAllVideoDirSelected())
            {
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_video_album_camera));
            }
            else
            {
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_photo_album_camera));
            }
            return convertView;
        }
        case TYPE_PHOTO:
        {
            ItemPhotoView itemPhotoView;
            if (convertView == null)
            {
                itemPhotoView = new ItemPhotoView(mContext);
            }
            else
            {
                // The recycler hands back only views of the same type, so a non-null convertView
                // here is an ItemPhotoView built earlier.
                itemPhotoView = (ItemPhotoView) convertView;
            }
            PhotoAlbumHelper.ImageInfo imageInfo = (PhotoAlbumHelper.ImageInfo) getItem(position);
            if (imageInfo != null)
            {
                // Records the grid position, not the list index, on the item.
                imageInfo.setPosition(position);
            }
            itemPhotoView.updateView(imageInfo, mMaxPicNumber, new ItemPhotoView.ItemPhotoAgent()
            {

                @Override
                public void onItemPhotoSelectedBoxClicked(boolean hasSelect)
                {
                    if (mAlbumAdapterAgent != null)
                    {
                        mAlbumAdapterAgent.onItemSelectedBoxClicked();
                    }
                    // The whole grid is redrawn only when the click left this item unselected.
                    if (hasSelect == false)
                    {
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void loadItemImage(ImageView imageView, PhotoAlbumHelper.ImageInfo imageInfo)
                {
                    if (mAlbumAdapterAgent != null)
                    {
                        mAlbumAdapterAgent.loadItemImage(imageView, imageInfo);
                    }
                }
            });

            return itemPhotoView;
        }
        case TYPE_VIDEO:
        {
            // Built fresh each time and given no item data.
            View videoView = new ImageSquareGridViewItem(mContext);
            videoView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            return videoView;
        }
        case TYPE_TOP_TRANSPARENT:
        {
            View topView = new View(mContext);
            topView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    mContext.getResources().getDimensionPixelSize(R.dimen.baselayout_title_height) + statusbarHeight));
            return topView;
        }
        case TYPE_BOTTOM_TRANSPARENT:
        {
            // Fills out a short last row: with 8 cells nLast is 2, so positions 0 to 5 (more than
            // 2 from the end) get a square filler cell and positions 6 and 7 get a plain strip of
            // bottom height. When the count is a multiple of 3, every such cell is the strip.
            int nLast = getCount() % 3;
            View result;
            if (nLast != 0 && getCount() - position > nLast)
            {
                result = new ImageSquareGridViewItem(mContext);
                result.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
            }
            else
            {
                result = new View(mContext);
                result.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, mContext
                        .getResources().getDimensionPixelSize(R.dimen.photo_album_bottom_height)));
            }
            return result;
        }
        }
        return null;
    }

    // 是否处于被选中状态
    private boolean isImageSelected(String imageUrl)
    {
        return false;
    }

    public void setSelectStatus()
    {
    }

    public void setRecentPicSelected(int multiPicNum)
    {
    }

    /**
     * Implemented by the host screen: it is told of selection-box clicks, loads each cell's image
     * and decides the camera icon.
     */
    public interface IAlbumAdapterAgent
    {
        void onItemSelectedBoxClicked();

        void loadItemImage(ImageView imageView, PhotoAlbumHelper.MediaInfo mediaInfo);

        boolean isAllVideoDirSelected();
    }
}
