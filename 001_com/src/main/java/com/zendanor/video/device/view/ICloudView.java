package com.zendanor.video.device.view;

import com.zendanor.video.base.mvp.IBaseView;
import com.zendanor.video.cloud.model.DeviceCloudInfo;

import java.util.List;

/**
 * View that shows the cloud state of a list of devices.
 */
public interface ICloudView extends IBaseView {
    void showCloudInfoList(List<DeviceCloudInfo> cloudInfoList);
}
