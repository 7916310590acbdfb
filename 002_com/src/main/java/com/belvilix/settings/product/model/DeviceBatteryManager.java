/*
 * Reads one device's battery level from the device-info service and returns it as a single
 * integer. getBatteryPercent picks one data-point key and requests it under a fresh trace id. It
 * then flatMaps the reply through parseBatteryLvlResult, which emits the level as an int or fails
 * with BatteryResponseException.
 */
package com.belvilix.settings.product.model;


import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.repository.BaseManager;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceDpsResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.belvilix.settings.model.DpsModel;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;

public class DeviceBatteryManager extends BaseManager {

  private static final String TAG = "DeviceManager";

  public final static int LOW_BATTERY_LVL = 20;
  public final static int SLEEP_BATTERY_LVL = 5;

  public static class LowBatteryException extends Exception {
    public LowBatteryException(String msg) {
      super(msg);
    }
  }

  public static class BatteryResponseException extends Exception {
    public BatteryResponseException(String msg) {
      super(msg);
    }
  }

  /**
   * When isPercent is true it asks for BATTERY_LVL_PCN, otherwise BATTERY_LVL. toSingle needs
   * exactly one item, and each parsed reply yields one value or an error.
   */
  public Single<Integer> getBatteryPercent(String deviceId, boolean isPercent) {
    Log.d(TAG, "getBatteryPercent() called with: deviceId = [" + deviceId + "]");
    String[] dps = new String[]{
        isPercent ? DpsModel.BATTERY_LVL_PCN.getType() : DpsModel.BATTERY_LVL.getType()
    };
    int traceId = createTraceId();
    return DeviceInfoService.getDeviceInfoService().getDeviceDps(traceId, deviceId, dps)
        .flatMap(parseBatteryLvlResult(isPercent)).toSingle();
  }

  /**
   * Walks result, response, body and the dps map down to the entry for the same key the request
   * used. A null at any step becomes an error whose message comes from the localized
   * err_get_battery_lvl_failed string.
   */
  private Func1<GetDeviceDpsResult, Observable<Integer>> parseBatteryLvlResult(boolean isPercent) {
    return getDeviceDpsResult -> {
      String type = isPercent ? DpsModel.BATTERY_LVL_PCN.getType() : DpsModel.BATTERY_LVL.getType();
      Log.d(TAG, "parseBatteryLvlResult  " + getDeviceDpsResult);
      if (getDeviceDpsResult != null && getDeviceDpsResult.getRespons() != null) {
        GetDeviceDpsResponse getDeviceDpsResponse = getDeviceDpsResult.getRespons();
        if (getDeviceDpsResponse.body != null && getDeviceDpsResponse.body.dps != null) {
          GetDeviceDpsResponse.Dps getDeviceDps = getDeviceDpsResponse.body.dps.get(type);
          if (getDeviceDps == null) {
            Log.e(TAG, "parseBatteryLvlResult: no battery lvl result");
            return Observable.error(new BatteryResponseException(
                VelravikApplication.get().getString(R.string.err_get_battery_lvl_failed)));
          }

          try {
            // The value is cast to Number, so Integer and Double both work; a Double of 87.6
            // becomes 87 through intValue, which truncates. A non-numeric value throws
            // ClassCastException, which the catch below turns into the localized error.
            Number batteryLvl = (Number) getDeviceDps.value;
            if (batteryLvl == null) {
              Log.e(TAG, "parseBatteryLvlResult: no battery lvl result");
              // Unlike the other failure paths, this message is a fixed English text, not the
              // localized resource.
              return Observable.error(new BatteryResponseException("no battery lvl result"));
            }
            return Observable.just(batteryLvl.intValue());
          } catch (Exception e) {
            Log.e(TAG, "parseBatteryLvlResult: parse battery lvl error", e);
            return Observable.error(new BatteryResponseException(
                VelravikApplication.get().getString(R.string.err_get_battery_lvl_failed)));
          }
        } else {
          Log.e(TAG, "parseBatteryLvlResult result invalid" +
              " getDeviceDpsResponse.body.dps is null");
          return Observable.error(new BatteryResponseException(
              VelravikApplication.get().getString(R.string.err_get_battery_lvl_failed)));
        }
      } else {
        Log.e(TAG, "parseBatteryLvlResult: getDeviceDpsResult or getDeviceDpsResult.getRespons() == null");
        return Observable.error(new BatteryResponseException(
            VelravikApplication.get().getString(R.string.err_get_battery_lvl_failed)));
      }
    };
  }

}
