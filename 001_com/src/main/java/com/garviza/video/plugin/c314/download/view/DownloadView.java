package com.garviza.video.plugin.c314.download.view;

import com.velravik.video.constant.DownLoadResult;

/**
 * Function:
 * <p>
 * 下载的View层接口
 * 1、下载提示容器的展示与隐藏
 * 2、下载进度的显示
 * 3、下载结果的显示
 */

public interface DownloadView {
    /**
     * 下载提示容器的展示与隐藏
     */
    public void showOrHideDownContainView();

    /**
     * 下载进度的显示
     *
     * @param progress
     */
    public void downProgress(int progress);

    /**
     * 下载结果的显示
     *
     * @param downLoadResult
     */
    public void downResult(DownLoadResult downLoadResult);
}
