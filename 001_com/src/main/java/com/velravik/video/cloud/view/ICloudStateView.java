/*
 * View callbacks for loading cloud state: a list of per-device cloud info, a failure message, and
 * a completion notice.
 */
package com.velravik.video.cloud.view;

import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.cloud.entity.DeviceCloudInfo;

import java.util.List;

public interface ICloudStateView extends IBaseView {

  void onShowCloudState(List<DeviceCloudInfo> deviceCloudInfoList);

  void onLoadCloudStateFailed(String errorMsg);

  void onShowCloudStateComplete();
}
