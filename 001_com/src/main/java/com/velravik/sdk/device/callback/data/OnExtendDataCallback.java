/*
 * Data callback that receives a device id, a message type and the raw bytes.
 */
package com.velravik.sdk.device.callback.data;

import com.velravik.sdk.device.callback.OnBaseDataCallback;
import com.velravik.sdk.device.constant.MsgType;

public interface OnExtendDataCallback extends OnBaseDataCallback {
  void onRecieve(String devId, MsgType msgType, byte[] data);
}
