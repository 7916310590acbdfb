package com.velravik.video.player.constant;

/**
 * Reordering these constants changes ordinal() values and the order returned by values().
 */
public enum VideoDataType {
    CLOUD,                  //云存储
    DISK,                   //磁盘录制
    ONLINE_IPC,             //在线ipc
    ONLINE_NVR,             //在线nvr, dvr
    RECORD,                 //本地
    CLOUD_SINGLE,           //单个云存储
    GARAGE,                  //车库门播放
    DOORBELL,            //可视门铃 sub 51,在线IPC [暂时只包括sub51]
    IPC_HUB, //可视门铃 sub52,NVR
    ONLINE_IPC_FOUR,
    ONLINE_IPC_MULTI_CHANEL_SAME_SCREEN
}
