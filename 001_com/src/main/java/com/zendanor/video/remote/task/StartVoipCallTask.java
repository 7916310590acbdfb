/*
 * Binds the smart-home service with the given access id and, once binding succeeds, starts
 * IJKVoipActivity with the call details as intent extras. When deviceName is null, the product
 * name resource is used instead. The three-argument constructor leaves huaweiid and
 * serverReceivedTime null. With that constructor and accessId "a1", the msgid extra becomes
 * "a1:null" through string concatenation. A bind failure is only logged, and no activity is
 * started.
 */
package com.zendanor.video.remote.task;

import android.content.Context;
import android.content.Intent;

import app.VelravikApplication;

import com.garviza.app.AppHelper;
import com.garviza.app.ISmartHomeCallBack;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.test.IJKVoipActivity;
import com.velravik.sdk.utils.device.ProductFeature;

/**
 * 绑定服务成功后启动通话界面
 */
public class StartVoipCallTask implements Runnable {

  private static final String TAG = "StartVoipCallTask";

  /**
   * Extra keys read by the started activity. "huaweiid" and "msgid" are set as separate literals.
   */
  public static final String EXTRA_IS_FORCE_JUMP = "isForceJump";
  public static final String EXTRA_MSGID = "msgId";
  public static final String EXTRA_ACCESS_ID = "access_id";
  public static final String EXTRA_UUID = "uuid";
  public static final String EXTRA_ACCOUNTTYPE = "accountType";
  public static final String EXTRA_TOKEN = "token";
  public static final String EXTRA_DEVICE_NAME = "deviceName";

  private String accessId;
  private String huaweiid;
  private String deviceId;
  private String deviceName;
  private String serverReceivedTime;

  public StartVoipCallTask(String accessId, String deviceId, String deviceName) {
    this.accessId = accessId;
    this.deviceId = deviceId;
    // deviceName always ends up non-null, falling back to the string resource returned by
    // ProductFeature.getProductName.
    if (deviceName != null) {
      this.deviceName = deviceName;
    } else {
      Log.save(TAG, "deviceName == null, use default name");
      this.deviceName = getAppContext().getString(ProductFeature.get().getProductName());
    }
  }

  public StartVoipCallTask(String accessId, String huaweiid, String serverReceivedTime, String
      deviceId, String deviceName) {
    this.accessId = accessId;
    this.deviceId = deviceId;
    this.huaweiid = huaweiid;
    this.serverReceivedTime = serverReceivedTime;
    if (deviceName != null) {
      this.deviceName = deviceName;
    } else {
      Log.save(TAG, "deviceName == null, use default name");
      this.deviceName = getAppContext().getString(ProductFeature.get().getProductName());
    }
  }

  @Override
  public void run() {
    Log.save(TAG, "run, starting call activity");
    AppHelper.getSmartHomeManager().setAidlToken(accessId)
        .bindService(new ISmartHomeCallBack() {
          @Override
          public void onSuccess(int code, String message, String data) {
            Log.save(TAG, "bindService success");
            Intent intent = new Intent(getAppContext(), IJKVoipActivity.class);
            intent.putExtra(EXTRA_IS_FORCE_JUMP, true);
            // "msgid" and EXTRA_MSGID ("msgId") differ in case, so the intent carries both keys,
            // the second holding an empty string.
            intent.putExtra("huaweiid", huaweiid);
            intent.putExtra("msgid", accessId + ":" + serverReceivedTime);
            intent.putExtra(EXTRA_MSGID, "");
            intent.putExtra(EXTRA_ACCESS_ID, accessId);
            intent.putExtra(EXTRA_UUID, deviceId);
            intent.putExtra(EXTRA_ACCOUNTTYPE, 7);
            intent.putExtra(EXTRA_TOKEN, "");
            intent.putExtra(EXTRA_DEVICE_NAME, deviceName);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an Activity. EXCLUDE_FROM_RECENTS keeps the call screen out of the
            // recent-apps list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                .FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            getAppContext().startActivity(intent);
          }

          @Override
          public void onFailure(int code, String message, String data) {
            // The failure is only logged, and the caller gets no signal that the call screen did
            // not open.
            Log.save(TAG, "bindService fail, i=" + code + ", s=" + message + ", s1=" + data);
          }
        });
  }

  private Context getAppContext() {
    return VelravikApplication.get().getApplicationContext();
  }

}
