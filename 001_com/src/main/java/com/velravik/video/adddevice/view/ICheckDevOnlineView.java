/*
 * View callbacks that report, for a device id, whether the online check found it online or failed,
 * plus progress updates.
 */
package com.velravik.video.adddevice.view;

import com.velravik.video.base.mvp.IBaseView;

public interface ICheckDevOnlineView extends IBaseView {

  /**
   * 当设备在线的时候调用
   *
   * @param devId
   */
  void onDevIsOnline(String devId);

  /**
   * 当设备不在线的时候调用
   *
   * @param devId
   */
  void onDevOnlineFailed(String devId);

  /**
   * 查询设备在线进度回调
   */
  void onDevOnlineProgress(int progress);

}
