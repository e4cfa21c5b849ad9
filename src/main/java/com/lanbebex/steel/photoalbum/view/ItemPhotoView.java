/*
 * Renders one square grid cell for a photo in the album and lets the user tick it. updateView
 * binds an ImageInfo, shows a loading placeholder, and asks the ItemPhotoAgent to load the real
 * image. In multi-select mode it wires a click region that adds or removes the photo in the shared
 * PhotoInfosManager selection, then reports the change to the agent. A limit of one or less means
 * single mode, where the tick box is hidden.
 */
package com.lanbebex.steel.photoalbum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbebex.steel.photoalbum.R;
import com.lanbebex.steel.photoalbum.presenter.PhotoAlbumHelper;
import com.lanbebex.steel.photoalbum.presenter.PhotoInfosManager;

import java.util.List;

public class ItemPhotoView extends ImageSquareGridViewItem {

    private Context mContext;
    private PhotoAlbumHelper.ImageInfo mImageInfo;

    private ImageView mImage;
    private ImageView mImageSelectedBg;

    private ImageView mItemDisableBg;
    private ImageView mSelectClickRegion;
    private TextView mSelectNumber;
    /**
     * Defaults to 1, so the cell counts as single mode until updateView supplies a limit.
     */
    private int mMaxPicNumber = 1;


    /**
     * Callback supplied by the cell's owner. loadItemImage does the actual image loading into the
     * cell, and onItemPhotoSelectedBoxClicked reports the new state after the shared selection has
     * changed.
     */
    public interface ItemPhotoAgent {
        void onItemPhotoSelectedBoxClicked(boolean doSelect);
        void loadItemImage(ImageView imageView, PhotoAlbumHelper.ImageInfo imageInfo);
    }

    public ItemPhotoView(Context context) {
        super(context);
        init(context);
    }

    public ItemPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        final LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with attachToRoot true, so the layout's views become children of this cell and
        // the lookups below find them.
        inflater.inflate(R.layout.photo_album_gridview_item, this, true);
        mImage = (ImageView) findViewById(R.id.photo_album_grideview_item_image);
        mImageSelectedBg = (ImageView) findViewById(R.id.photo_album_grideview_item_image_select_cover);
        mItemDisableBg = (ImageView) findViewById(R.id.photo_album_grideview_item_disable_bg);
        mSelectNumber = (TextView) findViewById(R.id.photo_album_grideview_item_select);
        mSelectClickRegion = (ImageView) findViewById(R.id.photo_album_grideview_item_select_click_region);
    }

    /**
     * @param maxPicNumber 最多一次可以选择的图片张数
     */
    public void updateView(PhotoAlbumHelper.ImageInfo imageInfo, int maxPicNumber, final ItemPhotoAgent itemPhotoAgent) {
        // The placeholder is set before the null check, so a reused cell does not keep the
        // previous photo, even when imageInfo is null.
        mImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.timeline_image_loading));
        if (imageInfo == null) {
            return;
        }
        mImageInfo = imageInfo;

        mMaxPicNumber = maxPicNumber;
        if(null != itemPhotoAgent) {
            itemPhotoAgent.loadItemImage(mImage, mImageInfo);
        }
        // Single mode hides both the number and the tick region and clears the listener, so a cell
        // previously bound in multi mode cannot still toggle selection.
        if(isSingleMode()){
            mSelectNumber.setVisibility(View.GONE);
            mSelectClickRegion.setVisibility(View.GONE);
            mSelectClickRegion.setOnClickListener(null);
        }else {
            // The region's selected state mirrors ImageInfo.isSelect, so the tick matches the
            // shared selection whenever the cell is rebound.
            if (mImageInfo.isSelect()) {
                mSelectClickRegion.setSelected(true);
            } else {
                mSelectClickRegion.setSelected(false);
            }
            mSelectNumber.setVisibility(View.VISIBLE);
            mSelectClickRegion.setVisibility(View.VISIBLE);
            // A new listener is set on each bind, replacing the old one, so it always uses the
            // limit and agent passed in the latest call.
            mSelectClickRegion.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mImageInfo.isSelect()) {
                        mImageInfo.setSelect(false);
                        mSelectClickRegion.setSelected(false);
                        PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().remove(mImageInfo);
                        if (null != itemPhotoAgent) {
                            itemPhotoAgent.onItemPhotoSelectedBoxClicked(false);
                        }
                    } else {
                        // The limit counts only picture attachments in the shared list. With
                        // maxPicNumber 9 and 9 pictures already selected, the toast shows the
                        // limit and nothing changes.
                        List<PhotoAlbumHelper.ImageInfo> selectedPicAttachmentList = PhotoInfosManager.getInstance().getSelectedMediaAttachmentList().getPicAttachmentList();
                        if(selectedPicAttachmentList.size() >= maxPicNumber){
                            Toast.makeText(getContext(), "最多只能选择" + maxPicNumber + "张图片", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The flag, the tick and the shared list are all updated before the agent
                        // is told, so the callback sees the new selection.
                        mImageInfo.setSelect(true);
                        mSelectClickRegion.setSelected(true);
                        PhotoInfosManager.getInstance().addSelectedPicAttachment(mImageInfo);
                        if (null != itemPhotoAgent) {
                            itemPhotoAgent.onItemPhotoSelectedBoxClicked(true);
                        }

                    }
                }
            });
        }
    }

    /**
     * True for any limit of 1 or below, including 0 and negative values.
     */
    protected boolean isSingleMode(){
        return mMaxPicNumber <= 1;
    }

}
