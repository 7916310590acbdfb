/*
 * Computes battery percentages for devices and pushes them to an IBatteryView as BatteryStatus
 * lists. There are two sources: a platform query whose stored reading is aged by standby drain and
 * recomputed every three minutes, and a direct device command that repeats itself at a given
 * interval. Every percentage is clamped to 0–100 and passed through handleBatteryQuality, which
 * records it in qualityMap and picks a colour, starting a per-device blinking Timer at 5 or below.
 * isLive, set by onResume and onPause, decides whether pending refreshes go on or end; onPause
 * also cancels every blink Timer, and release detaches the view.
 */
package com.velravik.video.player.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import app.HQApplication;

import com.garviza.smarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.request.GetBatteryStatusRequest;
import com.velravik.sdk.device.service.response.GetBatteryStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.v5.BatteryInfo;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceBatteryStatusResult;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.video.base.mvp.IBaseView;
import com.zendanor.video.device.lowpower.bean.BatteryStatus;
import com.zendanor.video.device.lowpower.presenter.IBatteryPresenter;
import com.zendanor.video.device.lowpower.view.IBatteryView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class BatteryPresenter implements IBatteryPresenter {
    /**
     * 3 * 60 * 1000 = 180000 ms, the refresh delay for both the platform recompute and
     * getBatteryStatusFromDevice.
     */
    private static final int REGULAR_TIME = 3 * 60 * 1000;

    private IBatteryView iBatteryView;
    /**
     * Blink task and Timer per device id, filled by startTime and emptied by onPause.
     */
    private Map<String, TimerTask> timerTaskMap = new HashMap<>();
    private Map<String, Timer> timerMap = new HashMap<>();
    /**
     * Last quality per device id, written on every colour choice and read by the blink task on
     * each tick.
     */
    private Map<String, Integer> qualityMap = new HashMap<>();
    /**
     * Main-looper handler used only for the platform recompute, so clearing all its callbacks does
     * not touch the device polls, which post through their own Handlers.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read when a delayed refresh fires; false ends that refresh chain.
     */
    private boolean isLive;

    public BatteryPresenter(IBaseView iBaseView) {
        if (iBaseView instanceof IBatteryView)
            this.iBatteryView = (IBatteryView) iBaseView;

        isLive = true;
    }

    @Override
    public void getBatteryStatusFromPlatform(List<String> deviceIdList) {
        List<String> list = new ArrayList<>();
        for (String deviceId : deviceIdList) {
            // Only devices whose cached entry reports battery support are queried; if none do, no
            // request is sent and the view is not called.
            if (DeviceFeatureHelper.isSupportBattery(DeviceCache.getInstance().getDevice(deviceId))) {
                list.add(deviceId);
            }
        }
        if (list.size() == 0) return;
        RxBridge.toV3(Velravik.get().getDeviceInfoService().getDeviceBatteryStatus(1001, list))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetDeviceBatteryStatusResult>() {
                    @Override
                    public void accept(GetDeviceBatteryStatusResult result) {
                        calculateCapacity(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    private void calculateCapacity(final GetDeviceBatteryStatusResult getDeviceBatteryStatusResult) {
        List<BatteryInfo> batteryInfos = getDeviceBatteryStatusResult.getBatteryInfos();
        int quality;
        List<BatteryStatus> list = new ArrayList<>();
        for (BatteryInfo batteryInfo : batteryInfos) {
            // Hours since the platform's update time, times standby power, are subtracted from the
            // stored free capacity: e.g. free 2000, size 4000, standby 50 and 2 hours elapsed give
            // 2000 - 100 = 1900 and 47 percent.
            long timelg = System.currentTimeMillis() - batteryInfo.getUpdateTime();
            float dianLiang = (timelg / (3600f * 1000)) * batteryInfo.getStandbyPower();
            float degree = batteryInfo.getBatteryFree() - dianLiang;
            int batterySize = batteryInfo.getBatterySize();
            // A zero size yields quality 0 rather than an infinite or NaN float; other results are
            // clamped, so -3 becomes 0 and 130 becomes 100.
            if (0 != batterySize) {
                int percent = (int) (degree * 100 / batterySize);
                if (percent >= 0) {
                    if (percent > 100) {
                        quality = 100;
                    } else {
                        quality = percent;
                    }
                } else {
                    quality = 0;
                }
            } else {
                quality = 0;
            }

            BatteryStatus batteryStatus = new BatteryStatus();
            batteryStatus.setDeviceId(batteryInfo.getDeviceId());
            batteryStatus.setQuality(quality);
            batteryStatus.setStandbyPower(batteryInfo.getStandbyPower());
            batteryStatus.setWorkPower(batteryInfo.getWorkPower());
            // The colour follows the computed quality, which qualityMap also records.
            batteryStatus.setColor(handleBatteryQuality(batteryInfo.getDeviceId(), quality));
            list.add(batteryStatus);
        }
        if (null != iBatteryView) {
            iBatteryView.showBatteryStatus(list);
        }

        // Removing every pending callback first keeps a single recompute queued; the same result
        // object is reused, so each run subtracts more drain from the original reading without a
        // new request.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // While paused the chain ends here, and onResume does not restart it; a new
                // getBatteryStatusFromPlatform call is needed.
                if (isLive)
                    calculateCapacity(getDeviceBatteryStatusResult);
            }
        }, REGULAR_TIME);
    }

    @Override
    public void getBatteryStatusFromDevice(String deviceId) {
        getBatteryStatusFromDeviceRegular(deviceId, REGULAR_TIME);
    }

    @Override
    public void getBatteryStatusFromDeviceRegular(final String device_id, final long timeMillis) {
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(device_id).getCmdDeviceInfo();
        GetBatteryStatusRequest getBatteryStatusRequest = new GetBatteryStatusRequest();
        getBatteryStatusRequest.setChannelNo(1);
        Velravik.get().getDeviceSdk().command()
                .getBatteryStatus(cmdDeviceInfo, getBatteryStatusRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetBatteryStatusResponse>() {
                    @Override
                    public void accept(GetBatteryStatusResponse getBatteryStatusResponse) {
                        int quality;
                        int battery_size = getBatteryStatusResponse.getBattery_size();
                        // The check avoids an integer division by zero, which would throw; e.g.
                        // free 37 of size 50 gives 3700 / 50 = 74, and the result is clamped to
                        // 0–100 as in calculateCapacity.
                        if (battery_size != 0) {
                            int percent = (getBatteryStatusResponse.getBattery_free() * 100) / battery_size;
                            if (percent >= 0) {
                                if (percent > 100) {
                                    quality = 100;
                                } else {
                                    quality = percent;
                                }
                            } else {
                                quality = 0;
                            }
                        } else {
                            quality = 0;
                        }

                        BatteryStatus batteryStatus = new BatteryStatus();
                        batteryStatus.setDeviceId(device_id);
                        batteryStatus.setQuality(quality);
                        // The device response supplies no work or standby power here, so -1 fills
                        // both.
                        batteryStatus.setWorkPower(-1);
                        batteryStatus.setStandbyPower(-1);
                        batteryStatus.setColor(handleBatteryQuality(device_id, quality));

                        List<BatteryStatus> batteryStatusList = new ArrayList<>();
                        batteryStatusList.add(batteryStatus);

                        if (null != iBatteryView) {
                            iBatteryView.showBatteryStatus(batteryStatusList);
                        }

                        // The next poll is scheduled after a success or an error.
                        // timeMillis <= 0 also stops after the first read.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                if (!isLive || timeMillis <= 0)
                                    return;
                                getBatteryStatusFromDeviceRegular(device_id, timeMillis);
                            }
                        }, timeMillis);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // After an error the same delay and isLive check apply, so a failing
                        // device is retried every timeMillis until paused.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                if (!isLive || timeMillis <= 0)
                                    return;
                                getBatteryStatusFromDeviceRegular(device_id, timeMillis);
                            }
                        }, timeMillis);
                    }
                });
    }

    @Override
    public void onResume() {
        // Only resets the flag; device polls that returned early while paused stay stopped until
        // getBatteryStatusFromDevice is called again.
        isLive = true;
    }

    @Override
    public void onPause() {
        isLive = false;
        // Removal goes through the iterator to avoid ConcurrentModificationException; emptying
        // both maps lets startTime build a fresh task and Timer later, since a cancelled TimerTask
        // cannot be scheduled again.
        if (timerMap != null && timerMap.size() > 0) {
            Iterator<String> iterator = timerMap.keySet().iterator();
            while (iterator.hasNext()) {
                Timer timer = timerMap.get(iterator.next());
                timer.cancel();
                iterator.remove();
            }
        }

        if (timerTaskMap != null && timerTaskMap.size() > 0) {
            Iterator<String> iterator = timerTaskMap.keySet().iterator();
            while (iterator.hasNext()) {
                TimerTask timerTask = timerTaskMap.get(iterator.next());
                timerTask.cancel();
                iterator.remove();
            }
        }

    }

    @Override
    public void release() {
        // With the view dropped, later results and blink ticks skip the view call; pending
        // refreshes and Timers keep running until their own checks or onPause end them.
        iBatteryView = null;
    }

    /**
     * Above 20 uses the high colour, 11–20 the middle one, 6–10 the low one, and 0–5 the low one
     * while also starting the blink Timer for the device.
     */
    private int handleBatteryQuality(String deviceId, int quality) {
        qualityMap.put(deviceId, quality);
        if (quality > 20) {
            return getColor(R.color.battery_high);
        } else if (quality > 10) {
            return getColor(R.color.battery_middle);
        } else if (quality > 5) {
            return getColor(R.color.battery_low);
        } else if (quality >= 0) {
            startTime(deviceId);
            return getColor(R.color.battery_low);
        } else {
            stopTime(deviceId);
            return getColor(com.velravik.sdk.R.color.transparent);
        }
    }

    // 电量过低时每秒切换一次颜色，使电量图标闪烁
    private void startTime(final String deviceId) {

        // An existing task and Timer are reused, so repeated low readings for one device keep a
        // single blink running.
        TimerTask task = timerTaskMap.get(deviceId);
        if (task == null) {
            task = new TimerTask() {
                // Starts false, so the first tick sets transparent and later ticks alternate with
                // the low colour.
                boolean isSet;

                @Override
                public void run() {
                    if (iBatteryView != null) {
                        List<BatteryStatus> list = new ArrayList<>();
                        {
                            BatteryStatus batteryStatus = new BatteryStatus();
                            // handleBatteryQuality writes this device's quality before calling
                            // startTime, and nothing removes it, so unboxing the value does not
                            // see null.
                            batteryStatus.setQuality(qualityMap.get(deviceId));
                            batteryStatus.setDeviceId(deviceId);
                            if (isSet)
                                batteryStatus.setColor(getColor(R.color.battery_low));
                            else
                                batteryStatus.setColor(getColor(com.velravik.sdk.R.color.transparent));
                            isSet = !isSet;
                            list.add(batteryStatus);
                        }
                        // This runs on the Timer's own thread, not the main thread.
                        iBatteryView.showBatteryStatus(list);
                    }

                }
            };
            timerTaskMap.put(deviceId, task);
        }

        Timer timer = timerMap.get(deviceId);
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 1000L, 1000L);
            timerMap.put(deviceId, timer);
        }
    }

    /**
     * Cancels the device's blink task and Timer if present, leaving their map entries in place.
     */
    private void stopTime(String deviceId) {
        if (timerTaskMap != null) {
            TimerTask timerTask = timerTaskMap.get(deviceId);

            if (timerTask != null) {
                timerTask.cancel();
            }
        }

        if (timerMap != null) {
            Timer timer = timerMap.get(deviceId);
            if (timer != null) {
                timer.cancel();
            }
        }

    }

    /**
     * Resolves the colour with the single-argument Resources.getColor, which applies no theme.
     */
    private int getColor(int res) {
        return HQApplication.get().getResources().getColor(res);
    }
}
