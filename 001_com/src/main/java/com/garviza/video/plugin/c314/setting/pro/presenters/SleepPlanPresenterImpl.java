/*
 * Loads the shutdown configuration for one channel of a cached device and hands the response, or a
 * failure notice, to the view. The request goes through the device SDK's RxJava 3 command API and
 * is observed on the Android main thread, so the view is called on the UI thread. If the device ID
 * is not in DeviceCache, nothing is requested and the view gets no callback.
 */
package com.garviza.video.plugin.c314.setting.pro.presenters;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.video.plugin.c314.setting.pro.contract.SleepPlanContract;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetShutdownConfRequest;
import com.velravik.sdk.device.service.response.GetShutdownConfResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class SleepPlanPresenterImpl extends BasePresenter<SleepPlanContract.SleepPlanView>
    implements SleepPlanContract.SleepPlanPresenter {
  private static final String TAG = "SleepPlanPresenterImpl";

  public SleepPlanPresenterImpl(SleepPlanContract.SleepPlanView contractView) {
    super(contractView);
  }

  @Override
  public void getSleepPlan(String devId, int chId) {
    LogUtil.e(TAG, "getSleepPlan channelId = " + chId);
    Device device = DeviceCache.getInstance().getDevice(devId);
    if(device != null) {
      // The request carries the channel ID and a second argument fixed at 0.
      GetShutdownConfRequest getShutdownConfRequest = new GetShutdownConfRequest(chId, 0);
      LogUtil.e(TAG, "getSleepPlan request = " + getShutdownConfRequest);
      Velravik.get().getDeviceSdk()
          .command()
          .getShutdownConf(device.getCmdDeviceInfo(), getShutdownConfRequest)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<GetShutdownConfResponse>() {
            @Override
            public void accept(GetShutdownConfResponse getShutdownConfResponse) {
              LogUtil.d(TAG, "getSleepPlan onNext response = " + getShutdownConfResponse);
              getView().onGetSleepPlanSuccess(getShutdownConfResponse);
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
              LogUtil.d(TAG, "getSleepPlan onError throwable = " + throwable);
              // The view is told only that loading failed; the throwable is logged, not passed on.
              getView().onGetSleepPlanFail();
            }
          });
    }
  }
}
