package com.belvilix.player.listener;

import com.velravik.player.listener.MediaState;

/**
 * player operate state listener
 */
public interface OnMediaStateListener {


    /**
     * 视频播放状态变更
     * @param deviceId 可播放对象id
     * @param mediaState 可播放对象当前状态
     */
    void onVideoStateChange(String deviceId, MediaState mediaState);

    /**
     * 音频播放状态变更
     * @param mediaState 可播放对象当前状态
     */
    void onAudioStateChange(MediaState mediaState);

    /**
     * 录像状态变更
     * @param MediaState 可录像对象当前状态
     * @param path 若停止录像，代表当前录像视频保存路径
     */
    void onRecordStateChange(MediaState MediaState, int resultCode, String path);

    /**
     * 抓拍状态变更
     * @param mediaState 可抓拍对象当前状态
     * @param path 若停止抓拍，代表当前抓拍图片保存路径
     */
    void onCaptureStateChange(MediaState mediaState, String path);

    /**
     * 语音对讲状态变更
     * @param mediaState 可语音对讲对象当前状态
     */
    void onTalkStateChange(MediaState mediaState);
}
