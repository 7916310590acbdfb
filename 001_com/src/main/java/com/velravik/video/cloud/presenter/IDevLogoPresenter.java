/*
 * Presenter contract that loads logos for the devices named in a list of ids.
 */
package com.velravik.video.cloud.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

import java.util.List;

public interface IDevLogoPresenter extends IBasePresenter {

  void loadDevicesLogo(List<String> deviceIdList);
}
