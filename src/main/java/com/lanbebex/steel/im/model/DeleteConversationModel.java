/*
 * Bean holding a single clear time, kept as a String with no parsing or format check.
 */
package com.lanbebex.steel.im.model;

public class DeleteConversationModel {

    private String clearTime;

    public String getClearTime() {
        return clearTime;
    }

    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }
}
