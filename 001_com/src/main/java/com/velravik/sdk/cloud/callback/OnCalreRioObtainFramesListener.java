package com.velravik.sdk.cloud.callback;

import com.velravik.video.jni.CloudPlayback;

/**
 * Both callbacks carry the record's uniqueId, so one listener can serve several records.
 */
public interface OnCalreRioObtainFramesListener {

    /**
     * 获取回放所有帧数据回调
     * @param uniqueId  录像唯一ID
     * @param data      数据帧
     * @return 是否需要继续获取, true继续, false终止
     */
    boolean onObtainFrameDatasCallback(String uniqueId ,CloudPlayback.RecordFrameData data);

    /**
     * 获取回放所有帧数据失败
     */
    void onObtainFailed(String uniqueId);
}
