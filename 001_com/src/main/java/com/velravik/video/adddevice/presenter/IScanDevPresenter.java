/*
 * Presenter contract that validates a scanned device id and then checks whether the device may be
 * added.
 */
package com.velravik.video.adddevice.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface IScanDevPresenter extends IBasePresenter {

  boolean verifyDevId(String data);

  /**
   * 获取到要添加的设备的设备Id, 判断该设备是否已经添加过, 或者可不可以添加
   *
   * @param devId
   */
  void checkDevStatus(String devId);
}
