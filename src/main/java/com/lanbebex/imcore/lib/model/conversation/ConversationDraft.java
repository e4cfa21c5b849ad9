/*
 * Holds a conversation's draft text and its timestamp, passes it between Android components as a
 * Parcelable, and orders drafts by time.
 */
package com.lanbebex.imcore.lib.model.conversation;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanbebex.imcore.conversation.YWConversationDraft;

public class ConversationDraft extends YWConversationDraft implements Parcelable, Comparable<ConversationDraft> {

    /**
     * Reads content before time, the same order writeToParcel writes them; changing one side alone
     * would put each value into the wrong field.
     */
    public static final Creator<ConversationDraft> CREATOR = new Creator<ConversationDraft>() {
        public ConversationDraft createFromParcel(Parcel source) {
            ConversationDraft draft = new ConversationDraft();
            draft.setContent(source.readString());
            draft.setTime(source.readLong());

            return draft;
        }

        public ConversationDraft[] newArray(int size) {
            return new ConversationDraft[size];
        }
    };
    public static final String TAG = "ConversationDraft";
    private String content;
    private long time;

    public ConversationDraft() {

    }

    public ConversationDraft(String content, long time) {
        this.content = content;
        this.time = time;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeLong(time);
    }

    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        // An empty or null content forces time to 0 and stores that, so a cleared draft reports no
        // time even after an earlier setTime.
        if (TextUtils.isEmpty(content)) {
            time = 0;
        }
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int compareTo(ConversationDraft another) {
        // Only drafts that both have content are ordered by time (times 100 and 200 give a
        // negative result); a non-empty draft ranks above null, and every other case compares
        // equal.
        if (another == null && !TextUtils.isEmpty(getContent())) {
            return 1;
        } else if (!TextUtils.isEmpty(getContent()) && !TextUtils.isEmpty(another.getContent())) {
            return Long.compare(getTime(), another.getTime());
        } else {
            return 0;
        }

    }
}
