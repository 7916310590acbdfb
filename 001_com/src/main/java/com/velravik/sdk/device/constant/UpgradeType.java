/*
 * Local and remote upgrade kinds mapped to 0 and 1, which getIntVal returns.
 */
package com.velravik.sdk.device.constant;

public enum UpgradeType {
    /**
     * 本地升级
     */
    LOCAL(0),
    /**
     * 远程升级
     */
    REMOTE(1);

    private final int intVal;

    UpgradeType(int intVal) {
        this.intVal = intVal;
    }

    public int getIntVal() {
        return intVal;
    }

}
