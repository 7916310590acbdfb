/*
 * Fetches a device's network details through device SDK commands and hands them to a NetInfoView.
 * One command returns the IP address. Another returns the Wi-Fi name, signal strength and BSSID.
 * Both methods look the device up in DeviceCache by id and handle results on the main thread. Each
 * method calls one failure callback on error.
 */
package com.garviza.video.plugin.c314.setting.net;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetNetInfoRequest;
import com.velravik.sdk.device.service.request.GetWifiRequest;
import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.device.service.response.GetWifiResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class NetInfoPresenterImpl implements NetInfoPresenter {
  private NetInfoView netInfoView;

  public NetInfoPresenterImpl(NetInfoView netInfoView) {
    this.netInfoView = netInfoView;
  }

  @Override
  public void getDeviceWifiInfo(String did) {
    // Expects did to be present in DeviceCache, since the device is used without a check.
    Device device = DeviceCache.getInstance().getDevice(did);
    GetWifiRequest getWifiRequest = new GetWifiRequest();
    Velravik.get().getDeviceSdk().command()
        .getWifi(device.getCmdDeviceInfo(), getWifiRequest)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<GetWifiResponse>() {
          @Override
          public void accept(GetWifiResponse getWifiResponse) {
            // One response feeds four callbacks; rssi goes out twice, once mapped to a percentage
            // band and once raw.
            netInfoView.onGetWifiName(getWifiResponse.getEssid());
            netInfoView.onGetWifiQuality(convertQuality(getWifiResponse.getRssi()));
            netInfoView.onGetRSSI(getWifiResponse.getRssi());
            netInfoView.onGetBssid(getWifiResponse.getBssid());
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            netInfoView.onGetWifiFail();
            LogUtil.e("GETWIFI","throwble "+throwable.toString());
          }
        });
  }

  @Override
  public void getIpInfo(String did) {
    // Expects did to be present in DeviceCache, as in getDeviceWifiInfo.
    Device device = DeviceCache.getInstance().getDevice(did);
    GetNetInfoRequest request = new GetNetInfoRequest();
    Velravik.get().getDeviceSdk().command()
        .getNetInfo(device.getCmdDeviceInfo(), request)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<GetNetInfoResponse>() {
          @Override
          public void accept(GetNetInfoResponse getNetInfoResponse) {
            netInfoView.onGetIp(getNetInfoResponse.getIpaddr());
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            netInfoView.onGetIpFail();
          }
        });
  }

  /**
   * Maps an rssi value to a coarse percentage: -65 or above gives 100, -66 to -75 gives 80, -76 to
   * -82 gives 60, -83 to -88 gives 40, and -89 or below gives 20; e.g. -70 gives 80 and -90 gives
   * 20.
   */
  private int convertQuality(int quality) {
    int realQ;
    if (quality >= -65) {
      realQ = 100;
    } else if (quality>= -75 && quality <= -66) {
      realQ = 80;
    } else if (quality >= -82 && quality <= -76) {
      realQ = 60;
    } else if (quality >= -88 && quality <= -83) {
      realQ = 40;
    } else if (quality <= -89) {
      realQ = 20;
    } else {
      realQ = 0;
    }
    return realQ;
  }

}
