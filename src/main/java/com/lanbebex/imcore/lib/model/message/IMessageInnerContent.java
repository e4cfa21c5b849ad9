/*
 * Empty marker interface for message body models such as SystemMessageBody.
 */
package com.lanbebex.imcore.lib.model.message;

public interface IMessageInnerContent{
}
