/*
 * Callback the application calls when an update check is requested, passing one flag.
 */
package com.lanbebex.steel.libutils;

public interface CheckUpdateLisenter {

    void checkUpdate(boolean isManual);
}
