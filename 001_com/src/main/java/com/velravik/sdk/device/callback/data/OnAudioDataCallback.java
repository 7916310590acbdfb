package com.velravik.sdk.device.callback.data;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.OnBaseDataCallback;
import com.velravik.sdk.device.constant.MsgType;

/**
 * Receives audio frames of a device stream.
 */
public interface OnAudioDataCallback extends OnBaseDataCallback {
    void onRecieve(String streamId, String devId, MsgType msgType, AvData data);
}
