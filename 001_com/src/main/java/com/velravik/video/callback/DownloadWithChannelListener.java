/*
 * Listener for download progress and the final result, with each callback also carrying a channel
 * id.
 */
package com.velravik.video.callback;

import com.velravik.video.constant.DownLoadResult;

public interface DownloadWithChannelListener {
    //下载进度改变回调
    void onProgressChange(int progress, int channelId);
    //下载完成回调
    void onDownFinish(DownLoadResult result, int channelId);


}
