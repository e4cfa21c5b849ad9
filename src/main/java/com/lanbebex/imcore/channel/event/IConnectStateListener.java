/*
 * Receives each change of connection state as a ConnectState value.
 */
package com.lanbebex.imcore.channel.event;

import com.lanbebex.imcore.ConnectState;

public interface IConnectStateListener {

    public void connectStateChanged(ConnectState connectState);

}
