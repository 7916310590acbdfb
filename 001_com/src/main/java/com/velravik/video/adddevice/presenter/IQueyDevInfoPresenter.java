/*
 * Presenter contract that asks for device information from one string of input data.
 */
package com.velravik.video.adddevice.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface IQueyDevInfoPresenter extends IBasePresenter {


  /**
   * 查询设备信息
   *
   * @param data
   */
  void queryDevInfo(String data);




}
