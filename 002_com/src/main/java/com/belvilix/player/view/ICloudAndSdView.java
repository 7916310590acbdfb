/*
 * Declares view callbacks for cloud and SD playback: cloud info, timeline entries, a selected
 * time, the free service state result, starting cloud playback with a cloud version, starting SD
 * playback, and SD state from a base info response.
 */
package com.belvilix.player.view;

import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResult;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.zendanor.video.base.mvp.IBaseView;
import com.garviza.common.bean.DeviceCloudInfo;
import com.garviza.common.bean.CalreRioInfo;

import java.util.ArrayList;

public interface ICloudAndSdView extends IBaseView {
   void showCloudInfo(DeviceCloudInfo cloudInfo);
   void showTimelineValue(ArrayList<CalreRioInfo> timelineValue);
   void selectDateTime(long time);
   void handleFreeService(GetFreeServiceStateResult response);
   void handleCloudStartVideo(CalreRioDevice calreRioInfo, int cloudVersion);
   void handleSDStartVideo(SdRecordDevice sdRecordDevice);
   void showSDState(GetBaseInfoResponse getBaseInfoResponse);
}
