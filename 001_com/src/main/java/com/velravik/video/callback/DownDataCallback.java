/*
 * Callback for sending a download command and reporting download status by type.
 */
package com.velravik.video.callback;

public interface DownDataCallback {
    // 发送下载命令
    void toSendDownCmd(int type);

    // 下载状态
    void downStatus(int type);

}
