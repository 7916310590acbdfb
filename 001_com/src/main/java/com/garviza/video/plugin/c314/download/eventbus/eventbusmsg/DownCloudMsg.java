/*
 * Carries one status code in value as the event for cloud downloads.
 */
package com.garviza.video.plugin.c314.download.eventbus.eventbusmsg;

/**
 * Describe 下载云获取所有消息EventBus里的通知类
 */
public class DownCloudMsg extends EventBusMsg {

    public DownCloudMsg(int value){
        this.value = value;
    }
}
