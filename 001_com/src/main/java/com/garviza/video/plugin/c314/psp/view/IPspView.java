/*
 * Callback contract that a view implements to receive the results of psp work: set outcomes, point
 * lists from the device or from the server, error text, loading cancellation and a downloaded
 * image path for each channel.
 */
package com.garviza.video.plugin.c314.psp.view;

import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;

import java.util.List;

public interface IPspView {
    void onCallPspCucess();

    /**
     * 设置位置信息成功
     */
    void onSetPspSuccess(boolean isSuccess, boolean isPspEnabled, boolean needRefresh);


    /**
     * 从设备获取到全部的位置信息
     */
    void onGetPspPoint(List<Psp_PspInfo> pspInfoDevList);

    /**
     * 从服务器上获取到全部的位置信息
     */
    void onGetPspFromServer(List<VisitPoint> visitPointList);

    void onPspError(String msg);

    /**
     * 取消加载
     */
    void cancleLoading();

    /**
     * 位置图片下载下来
     */
    void onGetPspImage(int ch, String file_url);


}
