/*
 * Callback for talkback on a device channel. Talkback is started either with a sample rate or with
 * a callback that receives the init result; the callback also stops talkback and receives audio
 * data.
 */
package com.velravik.video.callback;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.MsgType;

public interface OnRecordCmdCallback {
    // 发送启动对讲命令
    void onStartRecord(String deviceId, int channelId, int sampleRate);

    // 发送停止对讲命令
    void onStopRecord();

    // 启动对讲，初始化结果通过回调返回
    void onStartRecord(String deviceId, int channelId, OnRecordInitResultCallback callBack);

    // 对讲语音数据
    void onAudioDataReceive(String deviceId, MsgType msgType, AvData avData);
}
