/*
 * Three auto modes, each paired with a package-visible int code.
 */
package com.belvilix.player.model;

public enum  AutoType {
    ALL_AUTO(1),
    WIFI_AUTO(2),
    OFF(3);

    int type;

    AutoType(int type) {
        this.type = type;
    }

    /**
     * Maps a code back by direct comparison: 1 gives ALL_AUTO, 2 gives WIFI_AUTO, 3 gives OFF, and
     * any other value returns null.
     */
    public static AutoType getAutoType(int type) {
        if (type == ALL_AUTO.type) {
            return ALL_AUTO;
        } else if (type == WIFI_AUTO.type) {
            return WIFI_AUTO;
        } else if (type == OFF.type) {
            return OFF;
        }
        return null;
    }
}
