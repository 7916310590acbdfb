package com.garviza.video.plugin.c314.download.task;

/**
 * Contract for downloading one device's recordings between two timestamps, from cloud storage
 * through get() or from the SD card through startDownSD().
 */
public interface DownAllDayPresenter {


    /**
     * 开始下载
     *
     * @param timestampStart 开始时间的时间戳
     * @param timestampEnd   结束时间的时间戳
     * @param deviceId       下载的设备Id
     */
    void get(long timestampStart, long timestampEnd, String deviceId);

    /**
     * 取消下载
     */
    void onCancelDown();

    /**
     * 是否下载中
     *
     * @return boolean
     */
    boolean isDownloading();

    /**
     * 开始SD卡视频下载
     *
     * @param startTime 开始时间的时间戳
     * @param endTime   结束时间的时间戳
     * @param deviceId  下载的设备Id
     */
    void startDownSD(long startTime, long endTime, String deviceId);


    /**
     * 停止下载
     *
     * @param deviceId 设备Id
     */
    void stopDownSD(String deviceId);

}
