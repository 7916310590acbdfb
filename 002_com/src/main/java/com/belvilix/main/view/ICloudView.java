/*
 * Single callback that gives the view a list of cloud info entries to display.
 */
package com.belvilix.main.view;

import com.zendanor.video.base.mvp.IBaseView;
import com.garviza.common.bean.DeviceCloudInfo;

import java.util.List;

public interface ICloudView extends IBaseView {
    void showCloudInfoList(List<DeviceCloudInfo>deviceCloudInfos);
}
