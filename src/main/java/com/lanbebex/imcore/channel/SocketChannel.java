/*
 * Sends chat messages, read receipts and mark-read requests to the server through one shared
 * Session. Each send turns its model into JSON and calls session.sendMessage with a protocol type.
 * For the two calls that take a callback, a successful reply body is parsed back into the same
 * model class before it reaches the caller's IWxCallback, and errors are passed on unchanged. The
 * session given to the first getInstance call is kept for the whole process.
 */
package com.lanbebex.imcore.channel;

import com.google.gson.Gson;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.lib.model.conversation.ConversationModel;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.model.message.MessageReadModel;
import com.lanbebex.imcore.protocol.PacketMessage;
import com.lanbebex.imcore.protocol.Session;
import com.lanbebex.steel.libutils.utils.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketChannel {

    private static final short PROTOCOL_TYPE_MESSAGE = 9;

    private static final String TAG = SocketChannel.class.getSimpleName();

    private Session session;

    /**
     * Created on the first getInstance call and never reset in this class, so the session argument
     * of any later call is ignored.
     */
    private static SocketChannel socketManager;

    public static synchronized SocketChannel getInstance(Session session) {
        if (socketManager == null) {
            socketManager = new SocketChannel(session);
        }
        return socketManager;
    }

    private SocketChannel(Session session) {
        this.session = session;
    }

    /**
     * Does nothing when the instance was built with a null session.
     */
    public void logout() {
        if (session != null) {
            session.logout();
        }
    }

    public void sendMessage(Message message, final IWxCallback callback) {
        String jsonMsg = message.toJson();
        session.sendMessage(PROTOCOL_TYPE_MESSAGE, jsonMsg, new Session.SendMessageCallback() {
            @Override
            public void onSuccess(PacketMessage msg) {
                if (callback != null) {
                    // Parsed only when a callback exists; the caller gets the Message decoded from
                    // the reply body, not the object that was passed in.
                    Message message = GsonUtils.getDefaultGson().fromJson(msg.getBody(), Message.class);
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(short type, String content) {
                if (callback != null) {
                    callback.onError(type, content);
                }
            }
        });
    }

    public void sendMessageRead(MessageReadModel messageReadModel, final IWxCallback callback) {
        // Serialized with a new Gson, while the reply is parsed with the GsonUtils default
        // instance.
        String jsonMsg = new Gson().toJson(messageReadModel);
        session.sendMessage((short) 21, jsonMsg, new Session.SendMessageCallback() {
            @Override
            public void onSuccess(PacketMessage msg) {
                if (callback != null) {
                    MessageReadModel message = GsonUtils.getDefaultGson().fromJson(msg.getBody(), MessageReadModel.class);
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(short type, String content) {
                if (callback != null) {
                    callback.onError(type, content);
                }
            }
        });
    }

    public void markedReaded(ConversationModel conversation) {
        JSONObject conversationIdJ = new JSONObject();
        try {
            conversationIdJ.put("conversationId", conversation.getConversationId());
            // Sends {"conversationId": id} with no callback; if put throws, the stack trace is
            // printed and nothing is sent.
            session.sendMessage((short) 15, conversationIdJ.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
