/*
 * View callback that receives the device information found by a query; although the parameter is
 * named as a list, it is a single entity.
 */
package com.velravik.video.adddevice.view;

import com.garviza.app.ui.adddevice.entity.DeviceInfoEntity;
import com.velravik.video.base.mvp.IBaseView;

public interface IQueryDevInfoView extends IBaseView {


  /**
   * 查询设备信息
   *
   * @param deviceInfoList
   */
  void onQueryDevInfo(DeviceInfoEntity deviceInfoList);

}
