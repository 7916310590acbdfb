/*
 * Reads and writes a device's clock and time zone for the time settings screen, choosing a route
 * by device kind. Video devices use the device SDK's getTime and setTime commands. Other devices
 * go through a SYLPH-bound BaseFunc, with separate calls for time and zone. loadVideoDeviceData
 * and setVideoDeviceTime use the platform device-info service instead. Results are delivered on
 * the Android main thread to a weakly held view, and loadData and setTime call startTime right
 * after subscribing, not when the requests finish.
 */
package com.velravik.video.settings.time.presenter;

import android.util.SparseArray;

import app.HQApplication;
import app.SuspendManager;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetTimeRequest;
import com.velravik.sdk.device.service.response.GetTimeResponse;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.base.result.ObtainIotTimeResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainIotTimeZoneResult;
import com.velravik.sdk.iotdevice.func.base.result.SetIotTimeResult;
import com.velravik.sdk.iotdevice.func.base.result.SetIotTimeZoneResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceTimeInfoResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceTimeInfoResult;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.settings.time.TimeSettingView;
import com.velravik.video.settings.time.model.TimeSettingModel;

import java.lang.ref.WeakReference;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class TimeSettingPresenterImpl implements TimeSettingPresenter, SuspendManager.TimeCount {

  private static final String TAG = "TimeSettingPrztImpl";
  /**
   * Held weakly so that pending callbacks do not keep the screen alive. Each callback re-reads it
   * and skips UI work once it has been cleared.
   */
  WeakReference<TimeSettingView> viewRef;
  TimeSettingModel model;
  /**
   * Maps a zone code to its label. It is rebuilt from the time_zone resource each time the IoT
   * zone is fetched.
   */
  private SparseArray<String> mNumInfoMaps;
  private int[] mZoneNums;
  private int mZoneNum;
  /**
   * Replaced on every installDevice call. The IoT branches of loadData and setTime create it just
   * before they use it.
   */
  private BaseFunc baseFunc;

  public TimeSettingPresenterImpl(TimeSettingModel model, TimeSettingView view) {
    this.model = model;
    viewRef = new WeakReference<>(view);
  }

  /**
   * Builds a BaseFunc bound to ProductType.SYLPH and installs the device on it. A
   * NotSupportFuncException is only printed, so baseFunc stays assigned and later calls on it
   * still go ahead.
   */
  public void installDevice(Device device) {
    baseFunc = new BaseFunc(ProductType.SYLPH) {
      @Override
      public void install(Device baseDevice) throws NotSupportFuncException {
        super.install(baseDevice);
      }
    };
    try {
      baseFunc.install(device);
    } catch ( NotSupportFuncException e){
      e.printStackTrace();
    }
  }

  /**
   * Fetches the device's time record from the platform service on an IO thread. On the main thread
   * it passes the zone id, display name, current time, offset and state to the view.
   */
  private void getDeviceTimeInfo(final String did) {
    RxBridge.toV3(Velravik.get().getPlatformDeviceInfoService().getDeviceTimeInfo(10086, did)).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DisposableObserver<GetDeviceTimeInfoResult>() {
          @Override
          public void onComplete() {

          }

          @Override
          public void onError(Throwable e) {
            Log.e(TAG, "getDeviceTimeInfo onError: ", e);
            if (viewRef != null) {
              TimeSettingView view = viewRef.get();
              if (view != null) {
                view.hideLoading();
                // Platform errors carry a readable description. Any other throwable falls back to
                // its message, which can be null.
                if (e instanceof PlatformApiError) {
                  PlatformApiError error = (PlatformApiError) e;
                  view.showError(error.getErrorDescription());
                } else {
                  view.showError(e.getMessage());
                }

              }
            }
          }

          @Override
          public void onNext(GetDeviceTimeInfoResult getDeviceTimeInfoResult) {
            Log.d(TAG, "getDeviceTimeInfo ok ");
            if (viewRef != null) {
              TimeSettingView view = viewRef.get();
              if (view != null) {
                GetDeviceTimeInfoResult.DeviceTimeInfo response = getDeviceTimeInfoResult.getResponse();
                view.hideLoading();
                view.onGetVideoDeviceTimeInfo(response.timezone_id, response.display_name, response.now_time, response.timezone_offset, response.state);
              }
            }
          }
        });
  }

  /**
   * Writes the display name and zone id through the platform service. Success calls onSetTimeSucc
   * on the view, and failure is shown the same way as in getDeviceTimeInfo.
   */
  private void setDeviceTimeInfo(String did, String displayName, int timeZoneId){
    RxBridge.toV3(Velravik.get().getPlatformDeviceInfoService().setDeviceTimeInfo(10086, did, displayName, timeZoneId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DisposableObserver<SetDeviceTimeInfoResult>() {
          @Override
          public void onComplete() {

          }

          @Override
          public void onError(Throwable e) {
            Log.e(TAG, "setDeviceTimeInfo onError: ", e);

            if (viewRef != null) {
              TimeSettingView view = viewRef.get();
              if (view != null) {
                view.hideLoading();
                Log.e("setDeviceTimeInfo","onError: " + e.getMessage());
                if (e instanceof PlatformApiError) {
                  PlatformApiError error = (PlatformApiError) e;
                  view.showError(error.getErrorDescription());
                } else {
                  view.showError(e.getMessage());
                }
              }
            }
          }

          @Override
          public void onNext(SetDeviceTimeInfoResult setDeviceTimeInfoResult) {
            if (viewRef != null) {
              TimeSettingView view = viewRef.get();
              if (view != null) {
                view.hideLoading();
                Log.e("setDeviceTimeInfo","onNext ");
                view.onSetTimeSucc();
              }
            }
          }
        });
  }
  @Override
  public void loadData(String deviceId) {
    // An uncached device returns before loading is shown or startTime is called, so the view gets
    // no callback at all.
    Device device = model.getCachedDevice(deviceId);
    if (device == null) {   // if device is not in cache, just exit
      return;
    }

    if (viewRef != null) {
      TimeSettingView view = viewRef.get();
      if (view != null) {
        view.showLoading();
      }
    }
    // Video devices use one command that returns both time and zone, while other devices need two
    // separate IoT reads.
    if (DeviceHelper.isVideoDevice(device)) {
      // There is no subscribeOn here, so the model's observable decides where the command runs;
      // only delivery moves to the main thread.
      model.getTime(deviceId).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new DisposableObserver<GetTimeResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
              Log.e(TAG, "getTime onError", e);
              if (viewRef != null) {
                TimeSettingView view = viewRef.get();
                if (view != null) {
                  view.hideLoading();
                  view.showError(e.getMessage());
                  // On failure the view still gets placeholders: time 0 and a fixed default zone
                  // label with code 0.
                  view.onGetTime(0L);
                  view.onGetTimeZone("GMT+08:00　China, Beijing, Shanghai, Hong Kong, Macau", 0);
                }
              }
            }

            @Override
            public void onNext(GetTimeResponse getTimeResponse) {
              if (viewRef != null) {
                TimeSettingView view = viewRef.get();
                if (view != null) {
                  view.hideLoading();
                  view.onGetTime(getTimeResponse.getNow_time());
                  // The command returns only a zone label, so the code passed on this path is
                  // always 0.
                  view.onGetTimeZone(getTimeResponse.getTime_zone(), 0);
                }
              }
            }
          });
    } else {
      // Must run first, because both reads below go through the baseFunc it creates.
      installDevice(device);
      // The time read and the zone read run at the same time with no set order. Both success and
      // failure call hideLoading, so loading hides when the first of them finishes.
      baseFunc.obtainIotTime(1)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<ObtainIotTimeResult>() {
                @Override
                public void accept(ObtainIotTimeResult obtainIotTimeResult) {
                  if (viewRef != null) {
                    TimeSettingView view = viewRef.get();
                    if (view != null) {
                      view.hideLoading();
                      view.onGetTime(obtainIotTimeResult.getDeviceTime());
                    }
                  }
                }
              }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                  Log.e(TAG, "obtainIotTime onError", throwable);
                  if (viewRef != null) {
                    TimeSettingView view = viewRef.get();
                    if (view != null) {
                      view.hideLoading();
                      view.showError(throwable.getMessage());
                      view.onGetTime(0L);
                    }
                  }
                }
              });
      baseFunc.obtainIotTimeZone(1)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<ObtainIotTimeZoneResult>() {
                @Override
                public void accept(ObtainIotTimeZoneResult obtainIotTimeZoneResult) {
                  if (viewRef != null) {
                    // Each entry is split at its first whitespace run into an integer code and a
                    // label; "5 UTC Some Place" maps 5 to "UTC Some Place".
                    String[] zoneInfos = HQApplication.get().getResources().getStringArray(com.garviza.smarthome.R.array.time_zone);
                    mNumInfoMaps = new SparseArray<>();
                    mZoneNums = new int[zoneInfos.length];
                    String[] zoneNames = new String[zoneInfos.length];
                    for (int i = 0; i < zoneInfos.length; i++) {
                      String[] zones = zoneInfos[i].split("\\s{1,}", 2);
                      mZoneNums[i] = Integer.parseInt(zones[0]);
                      zoneNames[i] = zones[1];
                      mNumInfoMaps.put(Integer.parseInt(zones[0]), zones[1]);
                    }
                    if (viewRef != null) {
                      TimeSettingView view = viewRef.get();
                      if (view != null) {
                        view.hideLoading();
                        // The device reports a numeric zone, and its label comes from the map.
                        // SparseArray.get returns null for a code that is not in the resource, and
                        // that null is passed on as the label.
                        view.onGetTimeZone(mNumInfoMaps.get(obtainIotTimeZoneResult.getTimeZone()), obtainIotTimeZoneResult.getTimeZone());
                      }
                    }
                  }
                }
              }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                  Log.e(TAG, "obtainIotTimeZone onError", throwable);
                  if (viewRef != null) {
                    TimeSettingView view = viewRef.get();
                    if (view != null) {
                      view.hideLoading();
                      // Same fallback as the video path: the default zone label with code 0 keeps
                      // the view's zone filled.
                      view.onGetTimeZone("GMT+08:00　China, Beijing, Shanghai, Hong Kong, Macau", 0);
                      view.showError(throwable.getMessage());
                    }
                  }
                }
              });
    }
    // Runs immediately after the requests are subscribed, whatever their outcome turns out to be.
    startTime(deviceId);
  }

  @Override
  public void loadVideoDeviceData(String did) {
    getDeviceTimeInfo(did);
  }

  @Override
  public void setVideoDeviceTime(String did, String timeZone, int timeZoneId) {
    setDeviceTimeInfo(did, timeZone, timeZoneId);
  }

  @Override
  public void setTime(String deviceId, long time, String timeZone, int zoneNum) {
    // As in loadData, an uncached device exits without any view callback.
    Device device = model.getCachedDevice(deviceId);
    if (device == null) {   // if device is not in cache, just exit
      return;
    }

    if (viewRef != null) {
      TimeSettingView view = viewRef.get();
      if (view != null) {
        view.showLoading();
      }
    }
    if (DeviceHelper.isVideoDevice(device)) {
      // Sets channel 1's clock and zone label in one command, with both NTP servers disabled and
      // their names left empty.
      SetTimeRequest request = new SetTimeRequest();
      request.setCh_no(1);
      request.setHas_ntp_server1(false);
      request.setHas_ntp_server2(false);
      request.setNow_time(time);
      request.setTime_zone(timeZone);
      request.setNtp_server1("");
      request.setNtp_server2("");
      Velravik.get().getDeviceSdk().command().setTime(device.getCmdDeviceInfo(), request)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new DisposableObserver<BaseCmdResponse>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
              Log.e(TAG, "332 setTime onError: ", e);
              if (viewRef != null) {
                TimeSettingView view = viewRef.get();
                if (view != null) {
                  view.hideLoading();
                  view.showError(e.getMessage());
                }
              }
            }

            @Override
            public void onNext(BaseCmdResponse baseCmdResponse) {
              if (viewRef != null) {
                TimeSettingView view = viewRef.get();
                if (view != null) {
                  view.hideLoading();
                  view.onSetTimeSucc();
                }
              }
            }
          });
    } else {
      installDevice(device);
      // time is narrowed to int, so the value must fit in 32 bits to reach the device unchanged.
      baseFunc.setIotTime(1, (int) time)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<SetIotTimeResult>() {
                @Override
                public void accept(SetIotTimeResult setIotTimeResult) {
                  if (viewRef != null) {
                    TimeSettingView view = viewRef.get();
                    if (view != null) {
                      view.hideLoading();
                      // Only this time write drives the success callback on the IoT path.
                      view.onSetTimeSucc();
                    }
                  }
                }
              }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                  Log.e(TAG, "370 setIotTime onError: ", throwable);
                  if (viewRef != null) {
                    TimeSettingView view = viewRef.get();
                    if (view != null) {
                      view.hideLoading();
                      view.showError(throwable.getMessage());
                    }
                  }
                }
              });
      // Sent alongside setIotTime. Its success is ignored and its failure is only logged, so what
      // the view shows reflects the time write alone.
      baseFunc.setIotTimeZone(1, zoneNum)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<SetIotTimeZoneResult>() {
                @Override
                public void accept(SetIotTimeZoneResult setIotTimeZoneResult) {
                }
              }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                  Log.e(TAG, "setIotTimeZone 391 onError: ", throwable);
                }
              });
    }
    startTime(deviceId);
  }

  @Override
  public void startTime(String did) {
    // Delegates to the SuspendManager instance looked up for this device id.
    SuspendManager.getInstance(did).startTime();
  }
}
