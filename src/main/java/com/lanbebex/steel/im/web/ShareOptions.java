/*
 * Parcelable carrier of share settings for the web page screen. Its only constructor reads from a
 * Parcel, so writeToParcel and that constructor have to handle the six fields in the same order,
 * with the boolean written as one byte. The getters are the only other way to read it.
 */
package com.lanbebex.steel.im.web;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网页分享参数：分享弹窗标题、是否显示刷新，以及分享出去的标题、描述、图片和链接。
 * 为空的项由 WebViewActivity 用网页自身的标题和地址补上。
 */
public class ShareOptions implements Parcelable {
    private String shareDialogTitle;
    /**
     * Defaults to true, but the Parcel constructor always overwrites it.
     */
    private boolean showRefresh = true;
    private String title;
    private String desc;
    private String imgUrl;
    private String url;

    protected ShareOptions(Parcel in) {
        shareDialogTitle = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        showRefresh = in.readByte() != 0;
        title = in.readString();
        desc = in.readString();
        imgUrl = in.readString();
        url = in.readString();
    }

    public static final Creator<ShareOptions> CREATOR = new Creator<ShareOptions>() {
        @Override
        public ShareOptions createFromParcel(Parcel in) {
            return new ShareOptions(in);
        }

        @Override
        public ShareOptions[] newArray(int size) {
            return new ShareOptions[size];
        }
    };

    public String getShareDialogTitle() {
        return shareDialogTitle;
    }

    public boolean isShowRefresh() {
        return showRefresh;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareDialogTitle);
        dest.writeByte((byte) (showRefresh ? 1 : 0));
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(imgUrl);
        dest.writeString(url);
    }
}
