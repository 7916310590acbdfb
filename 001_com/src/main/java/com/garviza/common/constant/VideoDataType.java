/*
 * Enumerates the kinds of video data source: cloud, disk, recordings and several live device
 * variants.
 */
package com.garviza.common.constant;

public enum VideoDataType {
    CLOUD,
    DISK,
    ONLINE_IPC,
    ONLINE_IPC_FOUR,
    ONLINE_IPC_MULTI_CHANEL_SAME_SCREEN,
    ONLINE_NVR,
    RECORD,
    CLOUD_SINGLE,
    GARAGE,//车库
    DOORBELL,//门铃
    IPC_HUB  //IPC_HUB ,可热插拔的IPC
}
