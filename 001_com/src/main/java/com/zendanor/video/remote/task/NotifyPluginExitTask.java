/*
 * Runs a device check only while GaltaNoActivity is open. It sends every id in deviceList to
 * PlatformDeviceService.getHilinkCorrectDeviceId and looks each id up in the returned response
 * map. When a mapped value equals the application's getDeviceId_2, it calls the registered
 * delete-share listener's onDeleteShare. The outcome is handled in the subscription callbacks, and
 * errors are only logged.
 */
package com.zendanor.video.remote.task;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.privacy.FuzzyStr;
import com.garviza.video.plugin.c314.GaltaNoActivity;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetHilinkCorrectDeviceIdResult;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.utils.LogUtil;
import com.belvilix.util.ActivityCollector;

import java.util.List;

import rx.functions.Action1;

/** 检查当前使用中的插件设备是否在给定列表中，是则通知删除分享监听 */
public class NotifyPluginExitTask implements Runnable {

  private static final String TAG = "NotifyPluginExitTask";
  /**
   * Passed unchanged as the first argument of getHilinkCorrectDeviceId.
   */
  private static final int REQUEST_CODE = 1036;
  /**
   * Only the reference is stored. The success callback reads the list again, so it iterates
   * whatever the list holds at that moment.
   */
  private List<String> deviceList;
  public NotifyPluginExitTask(List<String> deviceList) {
    this.deviceList = deviceList;
  }

  @Override
  public void run() {
    // The check runs only while GaltaNoActivity is open. The log call requires deviceList to
    // be non-null.
    if (ActivityCollector.isActivityExist(GaltaNoActivity.class)) {
      Log.save(TAG, "isEntryActivityExist = true, size=" + deviceList.size());
      PlatformDeviceService.getInstance().getHilinkCorrectDeviceId(REQUEST_CODE, deviceList)
          .subscribe(new Action1<GetHilinkCorrectDeviceIdResult>() {
            @Override
            public void call(GetHilinkCorrectDeviceIdResult result) {
              // A null or empty response ends the check with no listener call and no log.
              if(result.response!=null&&!result.response.isEmpty()) {
                for (int i = 0; i < deviceList.size(); i++) {

                  String dev = result.response.get(deviceList.get(i));

                  // Every matching entry triggers the listener. For example, if two ids in
                  // deviceList both map to the current device id, onDeleteShare runs twice.
                  if (dev != null && dev.equals(VelravikApplication.get().getDeviceId_2())) {
                    Log.save(TAG, "getHilinkCorrectDeviceId, plugin is in use, dev=" + FuzzyStr.hideMiddle(dev));
                    // With no listener registered, a match is only logged.
                    if (VelravikApplication.get().getDeleteShareListener() != null) {
                      VelravikApplication.get().getDeleteShareListener().onDeleteShare();
                    }
                  }
                }
              }
            }
          },new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
              Log.save(TAG, "getHilinkCorrectDeviceId, e=" + LogUtil.codeOf(throwable));
            }
          });

    } else {
      Log.save(TAG, "entry activity not exist, ignore plugin check");
    }
  }
}
