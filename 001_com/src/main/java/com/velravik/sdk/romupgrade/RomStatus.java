package com.velravik.sdk.romupgrade;

/**
 * Firmware upgrade state of a device.
 */
public enum RomStatus {
    NO_NEED(0),
    NEED_UPGRADE(1),
    NEW_ROM_DOWNLOAD_COMPLETE(2),
    UPGRADING(3),
    UPGRADE_FAILED(4),
    DOWNLOADING(5);

    private final int status;

    RomStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public static RomStatus getStatus(int status) {
        for (RomStatus item : values()) {
            if (item.status == status) {
                return item;
            }
        }
        return null;
    }
}
