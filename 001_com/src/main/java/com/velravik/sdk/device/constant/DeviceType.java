package com.velravik.sdk.device.constant;

/**
 * Kind of device a command talks to; it decides how channels are laid out.
 */
public enum DeviceType {
    IPC,
    FISH_EYE_IPC,
    IPC_HUB,
    RING,
    GARAGE_DOOR_OPENER_WITH_CAMERA,
    DV,
    NVR,
    NVR_SPLIT,
    NVR_NO_MIX_MULTI_CHANNEL,
    NVR_NO_MIX_NO_MULTI_CHANNEL,
    DVR,
    DVR_SPLIT,
    DVR_NO_MIX_MULTI_CHANNEL,
    DVR_NO_MIX_NO_MULTI_CHANNEL
}
