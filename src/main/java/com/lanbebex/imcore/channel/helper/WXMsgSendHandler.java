/*
 * Groups setter interfaces for outgoing messages: a custom message with content only, and image
 * and audio variants that extend their read interfaces with a content setter and, for images,
 * setters for preview URL and size.
 */
package com.lanbebex.imcore.channel.helper;

import com.lanbebex.imcore.channel.message.IAudioMsg;
import com.lanbebex.imcore.channel.message.IImageMsg;

public class WXMsgSendHandler {
    public interface ISendCustomMsg {

        public void setContent(String content);

    }

    public interface ISendImageMsg extends IImageMsg {

        public void setPreviewUrl(String previewUrl);

        public void setWidth(int width);

        public void setHeight(int height);

        public void setContent(String content);

    }

    public interface ISendAudioMsg extends IAudioMsg {

        public void setContent(String content);
    }
}
