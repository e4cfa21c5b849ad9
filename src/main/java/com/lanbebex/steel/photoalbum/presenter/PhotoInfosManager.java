/*
 * Process-wide singleton that holds photo-picking state shared between screens: the selected
 * media, the media being previewed, the send-original flag, and default filter and sticker ids.
 * init resets only the flag. clear empties both lists but keeps the flag and the ids, so starting
 * over takes both calls.
 */
package com.lanbebex.steel.photoalbum.presenter;

public class PhotoInfosManager {
    private static PhotoInfosManager instance;
    private boolean mSendOriginal;
    /**
     * Both lists are created with the manager and never replaced, so references handed out by the
     * getters stay valid and simply become empty after clear.
     */
    private MediaAttachmentList mSelectedAttachmentList = new MediaAttachmentList();

    private MediaAttachmentList mPreviewPicAttachmentList = new MediaAttachmentList();

    private String mDefualtSeletedFilterId;
    private String mDefaultSeletedStickerId;

    private PhotoInfosManager(){

    }

    public static synchronized PhotoInfosManager getInstance(){
        if(null == instance){
            instance = new PhotoInfosManager();
        }
        return instance;
    }

    public void init(){
        mSendOriginal = false;
    }

    public void clear(){
        mSelectedAttachmentList.clear();
        mPreviewPicAttachmentList.clear();
    }

    public void addSelectedPicAttachment(PhotoAlbumHelper.ImageInfo p){
        mSelectedAttachmentList.add(p);
    }


    public MediaAttachmentList getPreviewPicAttachmentList() {
        return mPreviewPicAttachmentList;
    }


    public boolean isSendOriginal() {
        return mSendOriginal;
    }

    public void setSendOriginal(boolean sendOriginal) {
        mSendOriginal = sendOriginal;
    }

    public void updateSelectedPicSendOriginalStatus(){
    }

    public void updatePicSendOriginalStatusBySelectedPics(){
    }

    public String getDefualtSeletedFilterId() {
        return mDefualtSeletedFilterId;
    }

    public void setDefualtSeletedFilterId(String defualtSeletedFilterId) {
        this.mDefualtSeletedFilterId = defualtSeletedFilterId;
    }

    /**
     * Clearing stores an empty string rather than null, so a caller checking for no id must treat
     * empty the same as null; the sticker id below behaves the same way.
     */
    public void clearDefualtSeletedFilterId() {
        mDefualtSeletedFilterId = "";
    }

    public void setDefaultSelectedStickerId(String stickerId) {
        mDefaultSeletedStickerId = stickerId;
    }

    public String getDefaultStickerId() {
        return mDefaultSeletedStickerId;
    }

    public void clearDefaultSelectedStickerId() {
        this.mDefaultSeletedStickerId = "";
    }

    public MediaAttachmentList getSelectedMediaAttachmentList() {
        return mSelectedAttachmentList;
    }

}
