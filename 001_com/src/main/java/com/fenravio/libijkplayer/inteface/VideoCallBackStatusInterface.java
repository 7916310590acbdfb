/*
 * Status callbacks for a download and playback flow: the SignInfo list received, millisecond time
 * updates, an empty download file, a download exception, and playback ending normally or with an
 * error.
 */
package com.fenravio.libijkplayer.inteface;

import com.velravik.sdk.platform.entity.cloud.SignInfo;

import java.util.List;

public interface VideoCallBackStatusInterface {
    void onDownLoadInfo(List<SignInfo> video_list);

    void onMillisecondTimeChanged(long millTime);

    void onDownFileNull();

    void onDownloadError(final Exception e);

    void onPlaybackEnd();

    void onPlaybackError();
}
