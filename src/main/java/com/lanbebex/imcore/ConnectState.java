/*
 * Three connection states that the Session reports and IMAccount forwards to listeners.
 */
package com.lanbebex.imcore;

public enum ConnectState {
    NOT_CONNECTED, CONNECTING, CONNECTED;
}
