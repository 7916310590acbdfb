/*
 * View callbacks for a loaded warning-message list, success or failure (with error text) of a
 * handling step, and device cloud info with a from-push flag.
 */
package com.velravik.video.message.view;

import androidx.annotation.NonNull;

import com.garviza.app.beans.message.model.WarningMessage;
import com.velravik.video.cloud.entity.DeviceCloudInfo;

import java.util.List;

public interface WarningMessageViewInterface {
  void onLoadWarningMessage(@NonNull List<WarningMessage> warningMessageList);
  void onHandleSuccess();
  void onHandleFailed(String errMsg);
  void onHandleCloudInfo(DeviceCloudInfo deviceCloudInfo, boolean isFromPush);
}
