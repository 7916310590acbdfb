/*
 * Integer codes for a device's locally stored upgrade state, written and compared through
 * FirmUpgradeDao's status methods.
 */
package com.velravik.firmupgrade.constant;

public class UpgradeStatus {

    public static final int NORMAL = 0;
    public static final int NEED_UPGRADE = 1;
    public static final int UPGRADING = 2;
    public static final int UPGRADE_SUCCESS = 3;
    public static final int UPGRADE_FAILED = 4;
    public static final int DOWNLOADING = 5;
    public static final int PRE_UPGRADING = 6;

}
