/*
 * Action names, each mapped to the lowercase string that getAction returns.
 */
package com.galnovel.intent;

@Deprecated
public enum ActionConstant {
    SCREEN_INFO("screen_info"),
    EVENT("event"),
    EVENT_TIME("event_time"),
    ;

    private String action;

    ActionConstant(String action) {
        this.action = action;
    }

    public String getAction() {
        return this.action;
    }
}
