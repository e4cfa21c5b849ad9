/*
 * Bean for a config entry; its string fields start as empty strings instead of null, and status
 * starts at 0.
 */
package com.lanbebex.steel.im.model;

public class ConfigInfo {
    public String configCode;
    public String configValue;
    public String configGroup;
    public int status;

    public ConfigInfo() {
        configCode = "";
        configValue = "";
        configGroup = "";
    }
}
