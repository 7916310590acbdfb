/*
 * Extra names for screen, module, category, action, label and time, each mapped to an identical
 * string that getName returns.
 */
package com.galnovel.intent;

@Deprecated
public enum  ExtraConstant {
    EXTRA_SCREEN_INFO("EXTRA_SCREEN_INFO"),
    EXTRA_MODULE_INFO("EXTRA_MODULE_INFO"),
    EXTRA_CATEGORY("EXTRA_CATEGORY"),
    EXTRA_ACTION("EXTRA_ACTION"),
    EXTRA_LABEL("EXTRA_LABEL"),
    EXTRA_TIME("EXTRA_TIME"),
    ;
    private String name;

    ExtraConstant(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
