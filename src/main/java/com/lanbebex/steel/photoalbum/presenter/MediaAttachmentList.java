/*
 * Serializable holder for a mixed list of selected media items, plus a flag for whether an add
 * button should be shown. Typed views of only the images or only the videos are built by filtering
 * that list by runtime class.
 */
package com.lanbebex.steel.photoalbum.presenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaAttachmentList implements Serializable{
    private static final long serialVersionUID = 5610394724150394739L;
    /**
     * Created empty in the constructor and returned directly by getMediaAttachments, so any caller
     * that changes the returned list changes this one.
     */
    private List<PhotoAlbumHelper.MediaInfo> mediaAttachments;
    private boolean mShowAddBtn = true;

    public MediaAttachmentList(){
        mediaAttachments = new ArrayList<PhotoAlbumHelper.MediaInfo>();
    }

    public List<PhotoAlbumHelper.MediaInfo> getMediaAttachments() {
        return mediaAttachments;
    }

    /**
     * Builds a new list on each call holding only the image entries, in their original order. An
     * empty source gives an empty list, never null.
     */
    public List<PhotoAlbumHelper.ImageInfo> getPicAttachmentList(){
        List<PhotoAlbumHelper.ImageInfo> selectedPicList = new ArrayList<PhotoAlbumHelper.ImageInfo>();
        for(PhotoAlbumHelper.MediaInfo mediaInfo : mediaAttachments){
            if(mediaInfo instanceof PhotoAlbumHelper.ImageInfo){
                selectedPicList.add((PhotoAlbumHelper.ImageInfo) mediaInfo);
            }
        }
        return selectedPicList;
    }

    public List<PhotoAlbumHelper.VideoInfo> getVideoAttachment(){
        List<PhotoAlbumHelper.VideoInfo> selectedVideoList = new ArrayList<PhotoAlbumHelper.VideoInfo>();
        for(PhotoAlbumHelper.MediaInfo mediaInfo : mediaAttachments){
            if(mediaInfo instanceof PhotoAlbumHelper.VideoInfo){
                selectedVideoList.add((PhotoAlbumHelper.VideoInfo) mediaInfo);
            }
        }
        return selectedVideoList;
    }


    public boolean isShowAddBtn() {
        return mShowAddBtn;
    }

    public void setShowAddBtn(boolean showAddBtn) {
        mShowAddBtn = showAddBtn;
    }

    public void clear(){
        if(mediaAttachments != null) {
            mediaAttachments.clear();
        }
    }

    public int size(){
        if(mediaAttachments != null){
            return mediaAttachments.size();
        }
        return 0;
    }

    public boolean isNullOrEmpty(){
        return mediaAttachments == null || mediaAttachments.size() == 0;
    }

    /**
     * Duplicates are allowed. remove drops only the first element equal to the argument and does
     * nothing when none matches.
     */
    public void add(PhotoAlbumHelper.MediaInfo mediaInfo){
        mediaAttachments.add(mediaInfo);
    }

    public void remove(PhotoAlbumHelper.MediaInfo mediaInfo){
        mediaAttachments.remove(mediaInfo);
    }
}
