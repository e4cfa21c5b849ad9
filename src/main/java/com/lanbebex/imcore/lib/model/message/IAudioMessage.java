/*
 * Audio message type that also tracks file download state and progress.
 */
package com.lanbebex.imcore.lib.model.message;

import com.lanbebex.imcore.channel.message.IAudioMsg;

public interface IAudioMessage extends IAudioMsg,IFileMessage {
}
