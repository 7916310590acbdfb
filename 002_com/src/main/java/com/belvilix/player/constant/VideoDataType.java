package com.belvilix.player.constant;

/**
 * Source of the played video; IPC_HUB has no description.
 */
public enum VideoDataType {
    CLOUD,          //云存
    DISK,           //磁盘本地 录像文件
    ONLINE_IPC,     //在线IPC设备
    ONLINE_IPC_FOUR,     //在线IPC多画面实时直播
    ONLINE_NVR,     //在线NVR设备
    RECORD,         //扫码录像分享
    CLOUD_SINGLE,   //单个云存回放
    GARAGE, // 在线车库门
    DOORBELL, // 在线门铃
    IPC_HUB,

}
