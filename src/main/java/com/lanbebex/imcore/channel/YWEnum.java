/*
 * Groups two image-resolution enums, one for sending and one for display that adds a thumbnail
 * option.
 */
package com.lanbebex.imcore.channel;

import java.io.Serializable;

public class YWEnum {

    public static enum SendImageResolutionType implements Serializable {
        BIG_IMAGE, ORIGINAL_IMAGE
    }

    public static enum ShowImageResolutionType {
        BIG_IMAGE, ORIGINAL_IMAGE, THUMNAIL_IMAGE
    }

}
