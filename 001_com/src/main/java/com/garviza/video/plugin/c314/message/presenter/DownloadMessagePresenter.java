/*
 * Two requests a presenter serves for one device and push message.
 */
package com.garviza.video.plugin.c314.message.presenter;

import com.velravik.sdk.platform.entity.v3.PushMsg;

public interface DownloadMessagePresenter {
    void get(String deviceId, PushMsg msg);

    void getUrl(String deviceId, PushMsg msg);
}
