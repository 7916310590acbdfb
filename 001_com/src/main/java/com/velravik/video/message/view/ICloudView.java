/*
 * View callback that receives the list of device cloud information entries to display.
 */
package com.velravik.video.message.view;

import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.lanlevio.adapter.lemon.ExtraMarker;

import java.util.List;

public interface ICloudView extends ExtraMarker {
  void showCloudInfoList(List<DeviceCloudInfo> cloudInfoList);
}
