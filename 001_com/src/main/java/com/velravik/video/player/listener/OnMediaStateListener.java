package com.velravik.video.player.listener;

import com.velravik.player.listener.MediaState;

/**
 * Only video changes carry a deviceId. Audio, talk and capture callbacks cannot tell devices
 * apart, and recording identifies its stream only by channel.
 */
public interface OnMediaStateListener {
    /**
     * 视频播放状态变化,platform或p2p返回的results.
     * <ul>
     * <li>1:解码出来的是H265.</li>
     * <li>2:解码失败，无法解码.</li>
     * <li>3:解码出来的非H265.</li>
     * <li>4:鉴权失败，如果播放的设备为NVR/DVR则是有可能通道错误.</li>
     * <li>5:设备不存在</li>
     * <li>7:视频流来自的设备不存在，如果播放的设备为NVR/DVR则是通道不存在，可以判定是该通道还未配置.</li>
     * <li>9:设备不在线，或板子重启后无法获取大小码流.</li>
     * <ul/>
     *
     * @param state
     */
    public void onVideoStateChange(String deviceId, MediaState state);

    /**
     * 音频状态变化
     *
     * @param state 音频状态
     */
    public void onAudioStateChange(MediaState state);

    /**
     * 录像状态变化
     *
     * @param state 录像状态
     */
    public void onRecordStateChange(MediaState state, int channel, String path);

    /**
     * 对讲状态变化
     *
     * @param state 对讲状态
     */
    public void onTalkStateChange(MediaState state);


    /**
     * 抓拍状态变化
     *
     * @param state 截图是否成功 path截图路径
     */
    public void onCaptureStateChange(MediaState state, String path);
}
