/*
 * Receives audio and video data tagged with a message id, and has a release hook.
 */
package com.velravik.video.callback;

import com.velravik.sdk.device.bean.AvData;

public interface DistributeCallback {

    void onDistributeAvData(String msgId, AvData data);

    void release();

}
