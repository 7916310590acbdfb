/*
 * Declares the device-info screen's contract: presenters that start loads, views that receive each
 * value or a failure, and a model that returns RxJava 1 Observables. SnInfoProductPresenter and
 * SnInfoView form a narrower base pair. A class that implements only that pair handles loadInfos
 * and onGetSn without the network, product and firmware calls.
 */
package com.zendanor.video.settings.product;

import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDetailInfoResult;

import rx.Observable;

public interface DeviceInfoContract {



  interface SnInfoProductPresenter{
      public void loadInfos(final String deviceId);
  }
  /**
   * Adds IP and firmware loading on top of the inherited loadInfos.
   */
  interface DeviceInfoProductPresenter extends SnInfoProductPresenter{
      public void loadNetInfo(String deviceId);
      public void checkFirmwave(final String deviceId);
  }

  interface SnInfoView{
    public void onGetSn(String sn);
  }
  /**
   * Failures are reported per group (IP, product, firmware), so one failed request leaves the
   * others' values shown.
   */
  interface DevinceInfoView extends SnInfoView {
    public void onGetOwner(String userName);
    public void onGetDeviceId(String deviceId);
    public void onGetIpAddress(String ip);
    public void onGetIpFailed();
    public void onGetProducer(String producer);
    public void onGetProductType(String productType);
    public void onGetProductFailed();
    public void onFirmwaveInfo(String firmwavePrintVer);
    public void onFirmwaveFailed();
  }

  /**
   * Each method returns a cold or ready Observable, and callers choose the threads they subscribe
   * on.
   */
  interface DeviceInfoModel {
      Observable<Device> getDevice(String deviceId);
      Observable<DeviceBaseInfo> getDeviceBaseInfo(String deviceId);
      Observable<String> checkFirmwave(String deviceId);
      Observable<GetNetInfoResponse> checkDeviceNetInfo(String deviceId);
      Observable<UserDeviceDetailInfoResult> getDeviceDetailInfo(int type, String deviceId);

  }

}
