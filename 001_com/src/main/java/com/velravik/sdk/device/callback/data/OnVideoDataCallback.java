package com.velravik.sdk.device.callback.data;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.OnBaseDataCallback;
import com.velravik.sdk.device.constant.MsgType;

/**
 * Receives video frames of a device stream; streamId names the stream (the image number of a
 * live view or the caller's key).
 */
public interface OnVideoDataCallback extends OnBaseDataCallback {
    void onRecieve(String streamId, String devId, MsgType msgType, AvData data);
}
