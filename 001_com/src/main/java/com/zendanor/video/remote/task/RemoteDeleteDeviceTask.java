/*
 * Deletes devices on behalf of an AIDL caller and reports each outcome through Callback. run
 * rejects an empty list. If PreAuthStorageHelper reports valid pre-auth, the deletes start at
 * once. Otherwise the task chains three steps: getHmsCode with the AIDL token, then
 * produceAccessToken with that code, then checkOwnerAndPerformDelete. Any failure before the
 * delete step ends the chain with a single onFailure. The delete step reports once per device, so
 * a list of three devices gives three callback calls. The static stepTimeMillis is shared by all
 * instances and only feeds the delete_time timing logs.
 */
package com.zendanor.video.remote.task;

import android.content.Context;

import app.VelravikApplication;

import com.garviza.app.AppHelper;
import com.garviza.app.ISmartHomeCallBack;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDelResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.preauth.PreAuthStorageHelper;

import java.util.List;
import java.util.Locale;

import com.velravik.sdk.rxhelper.RxBridge;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 供AIDL接口调用删除IPC设备
 */
public class RemoteDeleteDeviceTask implements Runnable {

  private static final String TAG = "RemoteDeleteDeviceTask";

  /**
   * These codes go to Callback. 2001 covers both a refused ownership check and a failed delete
   * call, so the message text is what tells them apart.
   */
  public static final int AIDL_RET_CODE_SUCCESS = 2000;
  private static final int AIDL_RET_CODE_PLATFORM_DELETE = 2001;
  private static final int AIDL_ERR_CODE_DEVICE_ID = -1002;
  private static final int AIDL_ERR_CODE_PLATFORM_DEVICE = -1005;
  private static final int AIDL_ERR_CODE_HMS = -1003;
  private static final int AIDL_ERR_CODE_PLATFORM_AT = -1004;
  private static final int AIDL_ERR_CODE_LIST = -1001;

  private String aidlAccessId;
  private String thirdPartyCloudToken = null;
  private List<PlugDevInfo> deviceInfoList;
  private Callback callback;
  /**
   * Each step logs the time elapsed since this stamp and then resets it. Because it is static,
   * concurrent tasks overwrite each other's stamps.
   */
  private static volatile long stepTimeMillis;

  public RemoteDeleteDeviceTask(String aidlToken, List<PlugDevInfo> deviceInfoList, Callback
      callback) {
    // deviceInfoList must be non-null here, because size() is called on it before it is stored.
    Log.save(TAG,
        "RemoteDeleteDeviceTask, aidlToken" + LogUtil.fuzzy(aidlToken) + ", list=" + deviceInfoList.size());
    this.aidlAccessId = aidlToken;
    this.deviceInfoList = deviceInfoList;
    this.callback = callback;
  }

  @Override
  public void run() {
    Log.e("delete_time", "线程开始执行：" + (System.currentTimeMillis() - stepTimeMillis));
    stepTimeMillis = System.currentTimeMillis();
    Log.save(TAG, "RemoteDeleteDeviceTask, begin run");
    // An empty list fails with -1001 before any pre-auth or network work is done.
    if (deviceInfoList.size() <= 0) {
      Log.save(TAG, "run, deviceInfoList size <= 0, size=" + deviceInfoList.size());
      callback.onFailure(AIDL_ERR_CODE_LIST, "deviceInfoList size <= 0");
      return;
    }
    Log.d(TAG, "delete_time,预鉴权：" + PreAuthStorageHelper.getInstance().verifyPreAuthInfo());
    // Valid pre-auth skips both the HMS-code request and the access-token request.
    if (PreAuthStorageHelper.getInstance().verifyPreAuthInfo()) {
      checkOwnerAndPerformDelete();
    } else {
      bindServiceAndStartOps();
    }
  }

  private void checkOwnerAndPerformDelete() {
    // Pre-auth is cleared before any delete is issued, so it serves one task only. The next task
    // takes the HMS path even if these deletes fail.
    PreAuthStorageHelper.getInstance().clearPreAuth();
    for (PlugDevInfo plugDevInfo : deviceInfoList) {
      // 权限验证
      Device dev = DeviceCache.getInstance().getDevice(plugDevInfo.getDevice_id());
      // A device missing from DeviceCache counts as not foreign, so a delete is still attempted. A
      // refused device does not stop the loop over the remaining devices.
      if (dev != null && !dev.isMy()) {
        Log.save(TAG, "checkOwnerAndPerformDelete, dev=" + LogUtil.fuzzy(plugDevInfo.device_id) + ", "
            + "failed, not owner");
        callback.onFailure(AIDL_RET_CODE_PLATFORM_DELETE, "checkOwnerAndPerformDelete, not owner " + "device");
      } else {
        // Each device gets its own subscription, and results are delivered on the main thread.
        // Callbacks can arrive in any order relative to the list.
        RxBridge.toV3(DeviceInfoService.getDeviceInfoService().delDevice(plugDevInfo.getDevice_id()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<UserDeviceDelResult>() {
              @Override
              public void accept(UserDeviceDelResult userDeviceDelResult) {
                String message = "delDevice, success, dev=" + LogUtil.fuzzy(plugDevInfo.device_id);
                Log.d(TAG, message);
                Log.e("delete_time", "调用平台接口删除设备用时："+ (System.currentTimeMillis() -
                    stepTimeMillis));
                stepTimeMillis = System.currentTimeMillis();
                callback.onSuccess(AIDL_RET_CODE_SUCCESS, message);
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) {
                String message = "checkOwnerAndPerformDelete, dev=" + LogUtil.fuzzy
                    (plugDevInfo.device_id)
                    + ", failed: " + LogUtil.codeOf(throwable);
                Log.save(TAG, message);
                callback.onFailure(AIDL_RET_CODE_PLATFORM_DELETE, message);
              }
            });
      }
    }
  }

  private void produceAccessToken(String hmscode) {
    // Only the first device's id goes into the token request, which the non-empty check in run
    // guarantees exists.
    String cameraId = deviceInfoList.get(0).device_id;
    AccountService.getService()
        .produceAccessToken2(1006, AccountType.HUAWEI, hmscode, 0, 0,
            VelravikApplication.get().getHiLinkPluginAppID(), "", "",
            cameraId, AppHelper.getHostBuildConfig().getBCVersionName()
            , AppHelper.getHostBuildConfig().getBCVersionCode() + "", ThirdMode.CODE.getType())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ProduceAccessTokenResult>() {
          @Override
          public void accept(ProduceAccessTokenResult produceAccessTokenResult) {
            // The token is stored on the instance before the delete step starts.
            thirdPartyCloudToken = produceAccessTokenResult.getTrd_cloud_token();
            Log.d(TAG, "produceAccessToken, success");
            Log.e("delete_time", "produceAccessToken用时："+ (System.currentTimeMillis() -
                stepTimeMillis));
            stepTimeMillis = System.currentTimeMillis();
            // 进行所有权check
            checkOwnerAndPerformDelete();
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            String message = "produceAccessToken, failed: " + LogUtil.codeOf(throwable);
            Log.save(TAG, message);
            callback.onFailure(AIDL_ERR_CODE_PLATFORM_AT, message);
          }
        });
  }

  private void bindServiceAndStartOps() {
    // The AIDL token is set on the manager before the HMS code is requested for the plugin app id.
    AppHelper.getSmartHomeManager().setAidlToken(aidlAccessId)
        .getHmsCode(VelravikApplication.get().getHiLinkPluginAppID(), new ISmartHomeCallBack() {
          @Override
          public void onSuccess(int code, String hmsCode, String data) {
            Log.e("delete_time", "获取hmscode用时："+ (System.currentTimeMillis() -
                stepTimeMillis));
            stepTimeMillis = System.currentTimeMillis();
            produceAccessToken(hmsCode);
          }

          @Override
          public void onFailure(int hmsErrCode, String errMsg, String data) {
            // Locale.US keeps the %d formatting of the error code independent of the device
            // locale.
            String message = String.format(Locale.US, "getHmsCode failed, errcode=%d, " +
                "errMsg=%s, s1=%s", hmsErrCode, errMsg, data);
            Log.save(TAG, message);
            callback.onFailure(AIDL_ERR_CODE_HMS, message);
          }
        });
  }

  private Context appContext() {
    return VelravikApplication.get().getApplicationContext();
  }

  /**
   * One task can call these methods several times: once for an early failure, or once per device
   * in the delete step.
   */
  public interface Callback {
    void onSuccess(int errCode, String message);

    void onFailure(int errCode, String message);
  }
}
