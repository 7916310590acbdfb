/*
 * View callbacks for a device search: notices when searching starts and stops, progress updates,
 * and the list of device info entities found.
 */
package com.velravik.video.adddevice.view;

import com.garviza.app.ui.adddevice.entity.DeviceInfoEntity;
import com.velravik.video.base.mvp.IBaseView;

import java.util.List;

public interface ISearchDevView extends IBaseView {


  void onStartSearchingDevice();

  void onStopSearchingDevice();

  void onSearchDeviceInfoResultBack(List<DeviceInfoEntity> deviceInfoList);

  /**
   * 搜索设备的进度回调
   */
  void onprogress(int progress);

}
