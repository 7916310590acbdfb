/*
 * Polls a device's battery-related data points and passes them to the battery view.
 * getBatteryStatusFromDevice turns a live flag into a two-minute polling interval or a one-off
 * fetch. getBatteryStatusFromDeviceRegular reposts itself on a main-looper Handler, requests three
 * data points chosen by device type, and on the main thread sends the returned map to
 * updateBatteryView or updateBatteryViewPcn. The isLive field, set by onResume and onPause, only
 * gates rescheduling, and release drops any pending poll and the handler.
 */
package com.belvilix.main.presenter;


import android.os.Handler;
import android.os.Looper;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceDpsResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.main.view.IBatteryView;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.settings.model.WorkDayPlans;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BatteryPresenter extends BasePresenter<IBatteryView> implements IBatteryPresenter {

    private static final String TAG = "BatteryPresenter";

    /**
     * Written only by handleBatteryQuality; holds the latest quality per device id.
     */
    private Map<String, Integer> qualityMap = new HashMap<>();
    /**
     * 2 * 60 * 1000 = 120000 ms, the gap between polls while live.
     */
    private static final int REGULAR_TIME = 2 * 60 * 1000;
    /**
     * Starts true, so polling reschedules itself even before the first onResume.
     */
    private boolean isLive = true;
    /**
     * Bound to the main looper, so the delayed polls run on the UI thread.
     */
    Handler handler;

    public BatteryPresenter(IBatteryView view) {
        super(view);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void getBatteryStatusFromDevice(final String device_id, boolean isLive) {
        Log.d(TAG, "getBatteryStatusFromDevice() called with: device_id = [" + device_id + "], isLive = [" + isLive + "]");
        // This parameter shadows the field and only picks the interval: true gives 120000, so the
        // call keeps reposting itself; false gives 0, so exactly one request is sent and nothing
        // is posted.
        if (isLive) {
            getBatteryStatusFromDeviceRegular(device_id, REGULAR_TIME);
        } else {
            getBatteryStatusFromDeviceRegular(device_id, 0);
        }
    }

    @Override
    public void getBatteryStatusFromDeviceRegular(final String device_id, final long timeMillis) {
        Log.d(TAG, "getBatteryStatusFromDeviceRegular() called with: device_id = [" + device_id + "], timeMillis = [" + timeMillis + "];isLive = " + isLive);
        // Reschedule the next poll while the presenter is active
        if (isLive && timeMillis > 0) {
            // Posted before the request is sent, so the next poll is scheduled even when this one
            // fails. The runnable calls back with the same interval and re-checks isLive when it
            // runs, so after onPause the already-pending run still fetches once but posts no
            // successor.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "getBatteryStatusFromDeviceRegular delayed runnable start");
                    Log.d("hyh", "getBatteryStatusFromDeviceRegular delayed runnable start");
                    getBatteryStatusFromDeviceRegular(device_id, timeMillis);
                }
            }, timeMillis);
        }

        String[] cmd = new String[]{
                DpsModel.BATTERY_LVL.getType(),
                DpsModel.D_W_P.getType(),
                DpsModel.CHARGE_STATUS.getType()
        };
        // PCN devices use their own data point types, kept in the same order: level, work plan,
        // charge status.
        if (DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(device_id))) {
            Log.d(TAG, " getBatteryStatusFromDeviceRegular() --> isDbPcnDevice!");
            cmd = new String[]{
                    DpsModel.BATTERY_LVL_PCN.getType(),
                    DpsModel.D_W_P_PCN.getType(),
                    DpsModel.CHARGE_STATUS_PCN.getType()
            };
        }
        // The anonymous error callback needs a final reference, and cmd may have been reassigned
        // above.
        final String[] finalCmd = cmd;
        int traceId = createTraceId();
        Subscription subscription = DeviceInfoService.getDeviceInfoService()
                .getDeviceDps(traceId, device_id, finalCmd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceDpsResult>() {
                    @Override
                    public void call(GetDeviceDpsResult getDeviceDpsResult) {
                        Log.d(TAG, "getBatteryStatusFromDeviceRegular getDeviceDpsResult :" + getDeviceDpsResult.toString());
                        GetDeviceDpsResponse getDeviceDpsResponse = getDeviceDpsResult.getRespons();
                        // A missing body or dps map ends the callback with no view update.
                        if (getDeviceDpsResponse.body == null || getDeviceDpsResponse.body.dps == null) {
                            Log.e(TAG, "call: getBatteryStatusFromDeviceRegular result invalid getDeviceDpsResponse.body.dps is null");
                            return;
                        }
                        Map<String, GetDeviceDpsResponse.Dps> dpsMap = getDeviceDpsResponse.body.dps;
                        // The device type is looked up again at result time, so the parser follows
                        // whatever DeviceCache holds when the response arrives.
                        if (DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(device_id))) {
                            Log.d(TAG, "getBatteryStatusFromDeviceRegular onResult PCN");
                            Log.d("hyh", "getBatteryStatusFromDeviceRegular onResult PCN");
                            updateBatteryViewPcn(dpsMap);
                        } else {
                            Log.d(TAG, "getBatteryStatusFromDeviceRegular onResult DB001");
                            updateBatteryView(dpsMap);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getBatteryStatusFromDeviceRegular getDeviceDps error " + Arrays.toString(finalCmd), throwable);
                    }
                });
        autoClear(subscription);
    }

    private void updateBatteryView(Map<String, GetDeviceDpsResponse.Dps> dpsMap) {
        Log.d(TAG, "updateBatteryView() called with: dpsMap = [" + dpsMap + "]");
        // Zero stays in place for any data point that is absent or null, and that zero is what
        // reaches the view.
        int showPowerSavingStatus = 0, batteryVal = 0, isCharge = 0;
        if (dpsMap.get(DpsModel.CHARGE_STATUS.getType()) != null) {
            Number isChargeValue = (Number) dpsMap.get(DpsModel.CHARGE_STATUS.getType()).value;
            if (isChargeValue != null) {
                isCharge = isChargeValue.intValue();
            } else {
                Log.e(TAG, "updateBatteryView: isCharge C_S_O_E value is null");
            }
        }
        Log.d(TAG, "updateBatteryView: isCharge=" + isCharge);

        // Here the work plan comes as a JSON string, and only the status of its first day plan is
        // used.
        if (dpsMap.get(DpsModel.D_W_P.getType()) != null) {
            String workPlanJson = (String) dpsMap.get(DpsModel.D_W_P.getType()).value;
            // Gson returns null for a null string, which the check below treats as an empty plan.
            WorkDayPlans workDayPlans = new Gson().fromJson(workPlanJson, WorkDayPlans.class);
            if (workDayPlans == null || workDayPlans.dayplans == null || workDayPlans.dayplans.isEmpty() || workDayPlans.dayplans.get(0) == null) {
                Log.w(TAG, "updateBatteryView workDayPlans empty");
            } else {
                showPowerSavingStatus = workDayPlans.dayplans.get(0).status;
                Log.d(TAG, "map.get(DpsModel.D_W_P.getType()).Type  :" + showPowerSavingStatus);
                if(getView() != null) {
                    getView().showPowerSavingStatus(showPowerSavingStatus);
                }
            }
        } else {
            Log.w(TAG, "updateBatteryView dpsMap no value for D_W_P ");
        }
        // The battery view is updated only when a level is present, and it carries whatever charge
        // and power-saving values were found. For example, charge 1, no work plan and level 80
        // give showBatteryStatus(80, 1, 0).
        if (dpsMap.get(DpsModel.BATTERY_LVL.getType()) != null) {
            Number batteryQuality = (Number) dpsMap.get(DpsModel.BATTERY_LVL.getType()).value;
            if (batteryQuality != null) {
                batteryVal = batteryQuality.intValue();
                Log.i(TAG, "updateBatteryViewPcn R_C_O_E showBatteryStatus=:" + showPowerSavingStatus + ",value=" + batteryVal + ", isCharge" + isCharge);
                if (getView() != null) {
                    getView().showBatteryStatus(batteryVal, isCharge, showPowerSavingStatus);
                }
            } else {
                Log.e(TAG, "updateBatteryView:Battery R_C_O_E value  is null");
            }

        } else {
            Log.w(TAG, "updateBatteryView result map R_C_O_E = null");
        }
    }

    private void updateBatteryViewPcn(Map<String, GetDeviceDpsResponse.Dps> dpsMap) {
        Log.d(TAG, "updateBatteryViewPcn() called with: dpsMap = [" + dpsMap + "]");
        int showPowerSavingStatusPcn = 0;
        int isChargePcn = 0;
        int showBatteryStatusPcn = 0;
        if (dpsMap.get(DpsModel.CHARGE_STATUS_PCN.getType()) != null) {
            Object chargeStatusPcn = dpsMap.get(DpsModel.CHARGE_STATUS_PCN.getType()).value;
            if (chargeStatusPcn != null) {
                isChargePcn = ((Number) chargeStatusPcn).intValue();
            } else {
                Log.e(TAG, "updateBatteryViewPcn: isCharge C_S_O_E_PCN value is null");
            }
        }

        Log.d(TAG, "updateBatteryViewPcn: isCharge=" + isChargePcn);
        // Unlike the non-PCN path, the PCN work-plan point is a plain number used directly as the
        // power-saving status, with no JSON parsing.
        if (dpsMap.get(DpsModel.D_W_P_PCN.getType()) != null) {
            Number showPowerSavingStatusPcnVal = (Number) dpsMap.get(DpsModel.D_W_P_PCN.getType()).value;
            if (showPowerSavingStatusPcnVal != null) {
                showPowerSavingStatusPcn = showPowerSavingStatusPcnVal.intValue();
                Log.i(TAG, "updateBatteryViewPcn PCN D_W_P_PCN showPowerSavingStatus=:" + showPowerSavingStatusPcn);
                if (getView() != null) {
                    getView().showPowerSavingStatus(showPowerSavingStatusPcn);
                }
            } else {
                Log.e(TAG, "updateBatteryViewPcn: showPowerSavingStatus D_W_P_PCN is null");
            }
        } else {
            Log.w(TAG, "updateBatteryViewPcn PCN result map D_W_P_PCN = null");
        }
        // The same rule as the non-PCN path applies: no level means no showBatteryStatus call,
        // even if power-saving status was already shown.
        if (dpsMap.get(DpsModel.BATTERY_LVL_PCN.getType()) != null) {
            Number showBatteryStatusPcnVal = (Number) dpsMap.get(DpsModel.BATTERY_LVL_PCN.getType()).value;
            if (showBatteryStatusPcnVal != null) {
                showBatteryStatusPcn = showBatteryStatusPcnVal.intValue();
                Log.i(TAG, "updateBatteryViewPcn PCN R_C_O_E_PCN showBatteryStatus=:" + showPowerSavingStatusPcn + ",value=" + showBatteryStatusPcn + ", isCharge" + isChargePcn);
                if (getView() != null) {
                    getView().showBatteryStatus(showBatteryStatusPcn, isChargePcn, showPowerSavingStatusPcn);
                }
            } else {
                Log.e(TAG, "updateBatteryViewPcn: showBatteryStatus R_C_O_E_PCN value is null");
            }
        } else {
            Log.w(TAG, "updateBatteryViewPcn PCN result map R_C_O_E_PCN = null");
        }
    }

    /**
     * Records the quality for the device and returns 1 whatever the input.
     */
    private int handleBatteryQuality(String deviceId, int quality) {
        qualityMap.put(deviceId, quality);
        return 1;
    }

    @Override
    public void onResume() {
        // Lets the next poll repost itself again. Nothing is fetched here; polling resumes only
        // when getBatteryStatusFromDevice or the regular method is called again.
        isLive = true;
    }

    @Override
    public void onPause() {
        // Stops rescheduling, but a poll that is already posted still runs once.
        isLive = false;
    }

    @Override
    public void release() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, including
            // the queued poll.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
