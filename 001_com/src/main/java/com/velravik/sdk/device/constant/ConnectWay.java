package com.velravik.sdk.device.constant;

/**
 * A connection to a device. Each kind of traffic has its own connection, named by its magic name;
 * commands name the connection they go over by that name (ConnectionDispatcher, for one, matches
 * "DOWN_LOAD").
 */
public enum ConnectWay {
    CMD("CMD"),
    VIDEO("VIDEO"),
    AUDIO("AUDIO"),
    VIDEO_CONN_V2("VIDEO_CONN_V2"),
    VIDEO_CONN_4K("VIDEO_CONN_4K"),
    VIDEO_ALBUM("VIDEO_ALBUM"),
    DOWNLOAD("DOWNLOAD"),
    DOWN_LOAD("DOWN_LOAD"),
    NAS_CONN("NAS_CONN"),
    LOCAL("LOCAL"),
    LOCAL_SNAP("LOCAL_SNAP");

    private final String magicName;

    ConnectWay(String magicName) {
        this.magicName = magicName;
    }

    public String getMagicName() {
        return magicName;
    }
}
