/*
 * Receives packets of registered type codes as type plus raw body string.
 */
package com.lanbebex.imcore;

public interface MessageListener {

    void onMessage(short type, String content);
}
