/*
 * Image message that tracks download state and exposes its original size.
 */
package com.lanbebex.imcore.lib.model.message;

import android.graphics.Rect;

import com.lanbebex.imcore.channel.message.IImageMsg;

public interface IImageMessage extends IImageMsg,IFileMessage {
    Rect getOriImageSize();
}
