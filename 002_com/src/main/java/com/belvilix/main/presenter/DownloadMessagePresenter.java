/*
 * Contract for loading a push message's short-video data: get reports size progress and getUrl
 * reports the segment download URLs.
 */
package com.belvilix.main.presenter;

import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.zendanor.video.base.mvp.IBasePresenter;

public interface DownloadMessagePresenter extends IBasePresenter {
    void get(String deviceId, PushMsg pushMsg);
    void getUrl(String deviceId, PushMsg pushMsg);
}
