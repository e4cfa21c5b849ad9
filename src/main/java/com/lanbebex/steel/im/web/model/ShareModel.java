/*
 * Share payload mapped by Gson; the image link is read from the JSON key "pic".
 */
package com.lanbebex.steel.im.web.model;

import com.google.gson.annotations.SerializedName;

public class ShareModel {
    public String title;
    public String desc;
    @SerializedName("pic")
    public String imgUrl;
    public String url;
}
