/*
 * View callbacks for a hub: loaded sub-device lists, pairing state, and the success or failure of
 * starting and stopping sub-device adding.
 */
package com.velravik.video.hub.view;

import com.velravik.sdk.iotdevice.func.hub.MakePairState;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.mvp.IBaseView;

import java.util.List;

public interface IHubDeviceView extends IBaseView {
  void onStartAddSubDevice(Result result);

  void onLoadSubDeviceList(List<Device> subDeviceList);

  void onMakePairState(MakePairState state);

  void onStopAddSubDevice(Result result);

  /**
   * Outcome passed to the start and stop callbacks; it has only these two values.
   */
  enum Result {
    SUCCESS,
    FAILED
  }
}
