package com.velravik.sdk.device.constant;

/**
 * A connection to a device. Each kind of traffic has its own connection, named by its magic name;
 * commands name the connection they go over by that name.
 */
public enum ConnectWay {
    CMD("cmd"),
    VIDEO("video"),
    AUDIO("audio"),
    VIDEO_CONN_V2("video_v2"),
    VIDEO_CONN_4K("video_4k"),
    VIDEO_ALBUM("video_album"),
    DOWNLOAD("download"),
    DOWN_LOAD("down_load"),
    NAS_CONN("nas"),
    LOCAL("local"),
    LOCAL_SNAP("local_snap");

    private final String magicName;

    ConnectWay(String magicName) {
        this.magicName = magicName;
    }

    public String getMagicName() {
        return magicName;
    }
}
