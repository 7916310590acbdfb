/*
 * Listener that receives download progress changes and the final download result.
 */
package com.velravik.video.callback;

import com.velravik.video.constant.DownLoadResult;

public interface DownloadListener {
    //下载进度改变回调
    void onProgressChange(int progress);
    //下载完成回调
    void onDownFinish(DownLoadResult result);


}
