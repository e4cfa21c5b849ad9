/*
 * Routes incoming packets by short type code to the MessageListeners registered for that code. The
 * exception is type 20, which is parsed from JSON as a relationship change and sent to
 * IContactRelationChangeListeners. It also fans login-status events out to ILoginCallback
 * listeners. Per-type lists live in a SparseArray touched only under its own lock. The lists are
 * copy-on-write, so dispatch iterates them without holding the lock.
 */
package com.lanbebex.imcore;

import android.util.SparseArray;

import com.lanbebex.imcore.channel.event.IContactRelationChangeListener;
import com.lanbebex.imcore.channel.event.ILoginCallback;
import com.lanbebex.imcore.protocol.PacketMessage;
import com.lanbebex.steel.libutils.utils.GsonUtils;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息类型分发类
 */
public class MessageDispatcher {

    /**
     * Keys are the short type codes widened to int. Once a list is created it is never removed,
     * even when it becomes empty.
     */
    private final SparseArray<CopyOnWriteArrayList<MessageListener>> listeners = new SparseArray<CopyOnWriteArrayList<MessageListener>>();
    private HashSet<ILoginCallback> loginCallbackListeners = new HashSet<ILoginCallback>();
    private HashSet<IContactRelationChangeListener> contactRelationChangeListeners = new HashSet<IContactRelationChangeListener>();

    MessageDispatcher() {

    }

    public void registerLoginCallbackListener(ILoginCallback iLoginCallback) {
        loginCallbackListeners.add(iLoginCallback);
    }

    /**
     * Get-or-create runs under the lock so threads registering the same type share one list, and
     * the add happens outside it. A listener added twice for one type is called twice per message.
     */
    public void registerListener(short type, MessageListener listener) {
        CopyOnWriteArrayList<MessageListener> messageListeners;
        synchronized (listeners) {
            messageListeners = listeners.get(type);
            if (messageListeners == null) {
                messageListeners = new CopyOnWriteArrayList<MessageListener>();
                listeners.put(type, messageListeners);
            }
        }
        messageListeners.add(listener);
    }

    /**
     * Unregistering from a type that was never registered does nothing.
     */
    public void unregisterListener(short type, MessageListener listener) {
        CopyOnWriteArrayList<MessageListener> messageListeners;
        synchronized (listeners) {
            messageListeners = listeners.get(type);
        }
        if (messageListeners != null) {
            messageListeners.remove(listener);
        }
    }

    /**
     * For example, IMAccount passes {9, 10, 11, 10002, 22}, so ConversationManager ends up in five
     * separate per-type lists.
     */
    public void registerListener(short[] types, MessageListener listener) {
        for (short type : types) {
            registerListener(type, listener);
        }
    }

    public void unregisterListener(short[] types, MessageListener listener) {
        for (short type : types) {
            unregisterListener(type, listener);
        }
    }

    /**
     * Listeners receive an empty string as the success argument.
     */
    public void loginSuccess() {
        //通知登陆成功
        for (ILoginCallback loginCallbackListener : loginCallbackListeners) {
            loginCallbackListener.onLoginSuccess("");
        }
    }

    public void loginFailed(int errorCode) {
        for (ILoginCallback iLoginCallback : loginCallbackListeners) {
            iLoginCallback.onLoginFailed(errorCode);
        }
    }

    public void doLogining() {
        for (ILoginCallback iLoginCallback : loginCallbackListeners) {
            iLoginCallback.onLogining();
        }
    }

    /**
     * A kick-off reaches listeners as onForceDisconnect.
     */
    public void loginKickedOff() {
        for (ILoginCallback iLoginCallback : loginCallbackListeners) {
            iLoginCallback.onForceDisconnect();
        }
    }


    /**
     * Type 20 is intercepted and returns early, so a MessageListener registered for 20 never
     * receives it. Its body is parsed as RelationshipPacketContent and the fields are passed one
     * by one.
     */
    void onMessage(short type, String content) {
        if (type == 20) {
            PacketMessage.RelationshipPacketContent rpc = GsonUtils.getDefaultGson().fromJson(content, PacketMessage.RelationshipPacketContent.class);
            //关系推送消息
            for (IContactRelationChangeListener iContactRelationChangeListener : contactRelationChangeListeners) {
                iContactRelationChangeListener.relationshipChanged(rpc.getOpType(),rpc.getMemberId(),rpc.getInfo(),rpc.getTimestamp());
            }
            return;
        }


        CopyOnWriteArrayList<MessageListener> messageListeners;
        synchronized (listeners) {
            messageListeners = listeners.get(type);
        }
        // Types with no registered list are dropped silently.
        if (messageListeners != null) {
            for (MessageListener listener : messageListeners) {
                listener.onMessage(type, content);
            }
        }
    }


    /**
     * Backed by a HashSet, so registering the same listener again has no effect.
     */
    public void registerContactRelationChangeListener(IContactRelationChangeListener iContactRelationChangeListener) {
        contactRelationChangeListeners.add(iContactRelationChangeListener);
    }

    public void unregisterContactRelationChangeListener(IContactRelationChangeListener iContactRelationChangeListener) {
        contactRelationChangeListeners.remove(iContactRelationChangeListener);
    }


    private void dispatchContactFriendshipChanged() {

        for (IContactRelationChangeListener contactRelationChangeListener : contactRelationChangeListeners) {

        }
    }
}
