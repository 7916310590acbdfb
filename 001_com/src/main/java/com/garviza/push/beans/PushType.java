/*
 * Two push delivery kinds, each exposing a fixed integer code.
 */
package com.garviza.push.beans;

public enum PushType {
    SYS_NOTIFYCATION(1),
    PASS_BY(2);

    protected int type;

    PushType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
