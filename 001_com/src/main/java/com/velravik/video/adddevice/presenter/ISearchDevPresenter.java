/*
 * Presenter contract to start and stop a device search and to start and stop its progress updates.
 */
package com.velravik.video.adddevice.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface ISearchDevPresenter extends IBasePresenter {
  /**
   * 开始搜索设备
   */
  void startSearchDevice();


  /**
   * 停止搜索设备
   */
  void stopSearchDevice();

  void startProgress(int i);

  void stopProgress();
}
