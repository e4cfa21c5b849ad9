/*
 * Holds no state; init ignores imPluginVersion and returns a fresh instance.
 */
package com.lanbebex.imcore.conversation.custommsg;

public class YWDegradeStrategy {

    public YWDegradeStrategy() {
    }

    public YWDegradeStrategy init(String imPluginVersion) {
        return new YWDegradeStrategy();
    }

}
