/*
 * Reads and writes a device's infrared night mode through the device SDK and reports the results
 * to an IRNightView. Each call looks up the device's command info in DeviceCache and builds a
 * request fixed to channel 1. It observes the SDK reply on the Android main thread, so the view
 * can update widgets directly. Errors from either call go to onError with the throwable's message.
 */
package com.velravik.video.settings.configure.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetIcrRequest;
import com.velravik.sdk.device.service.request.SetIcrRequest;
import com.velravik.sdk.device.service.response.GetIcrResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.settings.configure.model.IRNightMode;
import com.velravik.video.settings.configure.view.IRNightView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class IRNightPresenterImpl implements IRNightPresenter {

  private IRNightView irNightView;

  public IRNightPresenterImpl(IRNightView irNightView) {
    this.irNightView = irNightView;
  }

  @Override public void getIRState(String deviceId) {
    // deviceId must be present in DeviceCache, because the lookup result is dereferenced without a
    // check.
    final CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
    GetIcrRequest request = new GetIcrRequest();
    request.setCh_no(1);//通道数写1
    Velravik.get().getDeviceSdk().command().getIcr(cmdDeviceInfo, request)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<GetIcrResponse>() {
          @Override
          public void accept(GetIcrResponse icrResponse) {
            // A mode code outside 1 to 3 yields null, which the view receives unchanged.
            IRNightMode irStatus = IRNightMode.getIRNightMode(icrResponse.getMode());
            irNightView.onGetIRState(irStatus);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            irNightView.onError(throwable.getMessage());
          }
        });
  }

  @Override public void setIRState(String deviceId, final IRNightMode irNightMode) {
    final CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(deviceId).getCmdDeviceInfo();
    SetIcrRequest request = new SetIcrRequest();
    request.setChannelNo(1);
    // Sends the enum's code; for example, AUTO goes out as 3.
    request.setMode(irNightMode.intVal());
    Velravik.get().getDeviceSdk().command().setIcr(cmdDeviceInfo, request)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<BaseCmdResponse>() {
          @Override
          public void accept(BaseCmdResponse baseCmdResponse) {
            // Reports the mode that was requested, not one read back from the device.
            irNightView.onSetTRState(irNightMode);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            irNightView.onError(throwable.getMessage());
          }
        });
  }

}
