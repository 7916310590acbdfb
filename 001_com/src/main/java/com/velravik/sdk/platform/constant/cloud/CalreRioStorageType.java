package com.velravik.sdk.platform.constant.cloud;

/**
 * How a cloud recording is stored: as files or as a stream. getType is the value passed to the
 * cloud playback's init.
 */
public enum CalreRioStorageType {

    FILE_STORAGE(1),
    STREAM_STORAGE(2);

    private final int type;

    CalreRioStorageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
