/*
 * Describes one attachment by storage key, file type, display filename and size, and can be passed
 * as either a Parcelable or a Serializable. CREATOR reads the four fields in the same order that
 * writeToParcel writes them (key, fileType, showFilename, fileSize), so changing one order without
 * the other would misread every field after the change.
 */
package com.lanbebex.steel.hrd.ordermanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GrabAttachmentInfo implements Parcelable, Serializable {
    public String key;
    public String fileType;
    public String showFilename;
    public long fileSize;

    public static final Creator<GrabAttachmentInfo> CREATOR = new Creator<GrabAttachmentInfo>() {
        @Override
        public GrabAttachmentInfo createFromParcel(Parcel in) {
            GrabAttachmentInfo info = new GrabAttachmentInfo();
            info.key = in.readString();
            info.fileType = in.readString();
            info.showFilename = in.readString();
            info.fileSize = in.readLong();
            return info;
        }

        @Override
        public GrabAttachmentInfo[] newArray(int size) {
            return new GrabAttachmentInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(fileType);
        dest.writeString(showFilename);
        dest.writeLong(fileSize);
    }
}
