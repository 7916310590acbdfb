/*
 * Works out battery percentages for devices and pushes them to the attached view, from two
 * sources. The platform path requests stored battery records, estimates the present charge as the
 * last reported free capacity minus standby drain over the elapsed time, and reruns that estimate
 * on a main-thread handler. The device path asks one device for its battery over the SDK command
 * channel and reschedules itself with the given period after success or failure. Both loops check
 * the shared isLive flag, which onResume sets and onPause clears. release detaches the view so
 * later results go nowhere.
 */
package com.zendanor.video.device.lowpower.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import app.VelravikApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.request.GetBatteryStatusRequest;
import com.velravik.sdk.device.service.response.GetBatteryStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.v5.BatteryInfo;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceBatteryStatusResult;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.mvp.IBaseView;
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
     * Stays null unless the constructor got an IBatteryView, and release sets it back to null;
     * every delivery checks it first.
     */
    private IBatteryView iBatteryView;
    //key:deviceid  value:timeTimerTask
    private Map<String, TimerTask> timerTaskMap = new HashMap<>();
    /**
     * Per-device Timer that drives the matching task in timerTaskMap; startTime creates at most
     * one per device id.
     */
    private Map<String, Timer> timerMap = new HashMap<>();
    /**
     * Latest quality value per device, written by handleBatteryQuality and read by the per-device
     * timer task.
     */
    private Map<String, Integer> qualityMap = new HashMap<>();

    /**
     * Bound to the main looper, so the recompute runs on the same thread as the subscribe
     * callbacks and calculateCapacity never runs concurrently with itself.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only one pending recompute is kept for the whole presenter, not one per device.
     */
    private Runnable recalculateRunnable;
    /**
     * Checked only when a scheduled step fires, not when it is posted, so onPause ends a loop at
     * its next tick rather than at once.
     */
    private boolean isLive; //是否继续定时刷新


    /**
     * 180000 ms; serves both as the recompute delay on the platform path and as the poll period
     * that getBatteryStatusFromDevice passes on.
     */
    private static final int REGULAR_TIME = 1000*60*3;

    /**
     * A view that is not an IBatteryView is ignored, so results have nowhere to go; isLive starts
     * true so polling can begin without onResume.
     */
    public BatteryPresenter(IBaseView iBaseView) {
        if (iBaseView instanceof IBatteryView) {
            this.iBatteryView = (IBatteryView) iBaseView;
        }
        isLive = true;
    }

    @Override
    public void getBatteryStatusFromPlatform(final List<String> devices) {
        List<String> validDeviceList = new ArrayList<>();
        //过滤掉不支持电池的设备
        for (String device_id : devices) {
            if (ProductFeature.get().isSupportBattery())
                validDeviceList.add(device_id);
        }
        // With nothing left to ask for, no request is sent and any earlier recompute stays
        // scheduled.
        if (validDeviceList.size() == 0) {
            return;
        }
        // RxBridge.toV3 adapts the SDK call to RxJava 3; the request runs on the io scheduler and
        // the result arrives on the main thread.
        RxBridge.toV3(Velravik.get().getDeviceInfoService().getDeviceBatteryStatus(1001, validDeviceList)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetDeviceBatteryStatusResult>() {
            @Override
            public void accept(GetDeviceBatteryStatusResult getDeviceBatteryStatusResult) {
                calculateCapacity(getDeviceBatteryStatusResult);
            }
        }, new Consumer<Throwable>() {
            // A failed request leaves the view as it was and schedules no new recompute.
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Estimates each device's level from its last report. For example, free 5000, standby power
     * 100 per hour, updated 2 hours ago and size 6000 give a surplus of 5000 - 2*100 = 4800, and
     * 4800*100/6000 = 80 percent. It sends the whole list to the view, then schedules itself to
     * run again on the same result.
     */
    private void calculateCapacity(final GetDeviceBatteryStatusResult getDeviceBatteryStatusResult) {
        List<BatteryInfo> batteryInfos = getDeviceBatteryStatusResult.getBatteryInfos();
        List<BatteryStatus> batteryStatuses = new ArrayList<>();
        for (BatteryInfo batteryInfo : batteryInfos) {
            //后台返回的电池信息,包含各个状态值和最后一次上传电池信息的时间
            //当前时间与最后依次传递电池信息的时间差
            long timeDiff = System.currentTimeMillis() - batteryInfo.getUpdateTime();
            //转换为小时
            float timeHour = timeDiff / (1000 * 60 * 60f);
            //最后一次上传电池信息的电量 减去 待机功耗X 时间差(小时) = 剩余电量
            float surplus = batteryInfo.getBatteryFree() - timeHour * batteryInfo.getStandbyPower();
            //剩余电量 除以 总电量 = 当前电量(百分比)
            int battery;
            // A size of 0 would divide by zero, so such devices report 0 percent.
            if (batteryInfo.getBatterySize() == 0) {
                battery = 0;
            } else {
                // The cast truncates toward zero, so 79.9 becomes 79. If the clock is behind
                // updateTime, timeDiff turns negative and raises the surplus, which the clamp
                // below caps at 100.
                battery = (int) (surplus * 100 / batteryInfo.getBatterySize());
                if (battery < 0) {
                    battery = 0;
                } else if (battery > 100) {
                    battery = 100;
                }
            }
            BatteryStatus status = new BatteryStatus();
            status.setDeviceId(batteryInfo.getDeviceId());//id
            status.setQuality(battery);
            status.setStandbyPower(batteryInfo.getStandbyPower());
            status.setWorkPower(batteryInfo.getWorkPower());
            status.setColor(handleBatteryQuality(batteryInfo.getDeviceId(), 9));//这里强制返回了1
            batteryStatuses.add(status);
        }
        if (null != iBatteryView) {
            iBatteryView.showBatteryStatus(batteryStatuses);
        }
        //定时重新计算电量
        if (recalculateRunnable != null) {
            // Cancelling first keeps a single recompute chain; without it every fetch would leave
            // another chain ticking every three minutes.
            handler.removeCallbacks(recalculateRunnable);
        }
        recalculateRunnable = new Runnable() {
            @Override
            public void run() {
                //消息没有终止,再获取一次
                if (isLive) {
                    // Recomputes from the same result every 3 minutes, so the shown percentage
                    // keeps falling with elapsed time until the next fetch. A newer result
                    // replaces the pending recompute; the chain stops when isLive is false at a tick.
                    calculateCapacity(getDeviceBatteryStatusResult);
                }
            }
        };
        // Posting happens even when no view is attached, so after release the loop keeps going
        // until isLive is false at a tick.
        handler.postDelayed(recalculateRunnable, REGULAR_TIME);
    }

    @Override
    public void getBatteryStatusFromDevice(String deviceId) {
        // Passes the three-minute period, so a single call keeps polling the device while isLive
        // holds.
        getBatteryStatusFromDeviceRegular(deviceId, REGULAR_TIME);
    }

    @Override
    public void getBatteryStatusFromDeviceRegular(final String device_id, final long timeMillis) {
        CmdDeviceInfo cmdDeviceInfo = DeviceCache.getInstance().getDevice(device_id).getCmdDeviceInfo();
        GetBatteryStatusRequest getBatteryStatusRequest = new GetBatteryStatusRequest();
        getBatteryStatusRequest.setChannelNo(1);
        Velravik.get().getDeviceSdk().command().getBatteryStatus(cmdDeviceInfo, getBatteryStatusRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetBatteryStatusResponse>() {
            @Override
            public void accept(GetBatteryStatusResponse getBatteryStatusResponse) {
                int battery_size = getBatteryStatusResponse.getBattery_size();//总电量
                int battery_free = getBatteryStatusResponse.getBattery_free();//当前电量
                int battery;
                if (battery_size == 0) {
                    battery = 0;
                } else {
                    // Integer arithmetic floors the percentage: free 59 of size 60 gives 5900/60 =
                    // 98, and free above size is clamped to 100.
                    battery = battery_free * 100 / battery_size;
                    if (battery < 0) {
                        battery = 0;
                    } else if (battery > 100) {
                        battery = 100;
                    }
                }
                BatteryStatus status = new BatteryStatus();
                status.setDeviceId(device_id);
                // No power values are read from the device response; the view receives the -1 set
                // below for both.
                status.setQuality(battery);
                //工作功耗
                status.setWorkPower(-1);
                //待机功耗
                status.setStandbyPower(-1);
                // Records this percentage in qualityMap as the device's latest value; the returned
                // code becomes the status color.
                status.setColor(handleBatteryQuality(device_id, battery));
                List<BatteryStatus> batteryStatuses = new ArrayList<BatteryStatus>();
                batteryStatuses.add(status);
                if (null != iBatteryView) {
                    iBatteryView.showBatteryStatus(batteryStatuses);
                }
                //延时操作中再获取一次
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isLive) {
                            // The delayed step is posted whatever the period; with 0 or less it
                            // fires at once and stops here.
                            if (timeMillis > 0) {
                                getBatteryStatusFromDeviceRegular(device_id, timeMillis);
                            }
                        }
                    }
                }, timeMillis);
            }
        }, new Consumer<Throwable>() {
            // On error the next poll is scheduled as after a success.
            @Override
            public void accept(Throwable throwable) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isLive && timeMillis > 0) {
                            getBatteryStatusFromDeviceRegular(device_id, timeMillis);
                        }
                    }
                }, timeMillis);
            }
        });
    }

    @Override
    public void onResume() {
        // Only re-enables the flag; loops that already stopped stay stopped until a fetch method
        // is called again.
        isLive = true;
    }


    @Override
    public void onPause() {
        // Clearing the flag makes pending poll and recompute runnables end at their next tick;
        // they are not removed from the handler.
        isLive = false;
        if (null != timerMap && timerMap.size() > 0) {
            Iterator<String> iterator = timerMap.keySet().iterator();
            while (iterator.hasNext()) {
                Timer timer = timerMap.get(iterator.next());
                timer.cancel();
                timerMap.remove(timer);
            }
        }
        if (null != timerTaskMap && timerTaskMap.size() > 0) {
            Iterator<String> iterator = timerTaskMap.keySet().iterator();
            while (iterator.hasNext()) {
                TimerTask timerTask = timerTaskMap.get(iterator.next());
                timerTask.cancel();
                timerTaskMap.remove(timerTask);
            }
        }
    }

    @Override
    public void release() {
        // Only detaches the view; isLive is untouched, so running loops keep sending requests
        // until onPause.
        iBatteryView = null;
    }

    /**
     * Stores quality as the device's latest value for the timer task and returns 1 for every
     * input, which callers use as the color.
     */
    private int handleBatteryQuality(String deviceId, int quality) {
        qualityMap.put(deviceId, quality);
        return 1;
    }

    /**
     * Creates at most one task and one Timer per device id. The Timer fires every second after a
     * one-second delay, on its own background thread, and sends the last stored quality for that
     * device.
     */
    private void startTime(String deviceId) {
        TimerTask timerTask = timerTaskMap.get(deviceId);
        if (null == timerTask) {
            timerTask = new TimerTask() {
                boolean isSet; //定时器频率 boolean值

                @Override
                public void run() {
                    if (null != iBatteryView) {
                        List<BatteryStatus> batteryStatuses = new ArrayList<BatteryStatus>();
                        BatteryStatus status = new BatteryStatus();
                        status.setQuality(qualityMap.get(deviceId));
                        status.setDeviceId(deviceId);
                        isSet = !isSet;
                        batteryStatuses.add(status);
                        iBatteryView.showBatteryStatus(batteryStatuses);
                    }
                }
            };
            timerTaskMap.put(deviceId, timerTask);
        }
        Timer timer = timerMap.get(deviceId);
        if (null == timer) {
            timer = new Timer();
            timer.schedule(timerTask, 1000, 1000);
            timerMap.put(deviceId, timer);
        }
    }

    private void stopTime(String deviceId) {
        if (null != timerTaskMap) {
            TimerTask timerTask = timerTaskMap.get(deviceId);
            if (null != timerTask) {
                timerTask.cancel();
            }
        }
        if (null != timerMap) {
            Timer timer = timerMap.get(deviceId);
            if (null != timer) {
                timer.cancel();
            }
        }
    }

    private int getColor(int resId) {
        return VelravikApplication.get().getResources().getColor(resId);
    }
}
