package com.velravik.player.record;

/**
 * 录像转换通道
 */
public interface OnMp4TransStateListener {

    /**
     * 录像转码开始
     */
    void onMp4TransStarted();

    /**
     * 录像转码中
     *
     * @param progress
     */
    void onMp4TransProcessing(int progress);

    /**
     * 录像转码结束
     *
     * @param path
     */
    void onMp4TransFinished(String path);

    /**
     * 录像转码出现错误
     */
    void onMp4TransError();

    /**
     * 录像转码超时
     */
    void onMp4TransTimeOut();
}
