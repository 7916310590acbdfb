/*
 * Tracks firmware upgrade states per device for a FirmwareListView and keeps polling devices whose
 * stored state is 2. checkRomUpdateState loads the stored states, hands them to the view and
 * starts a polling task for each state-2 device. All tasks share one Timer, the devUpdateState map
 * and the checktime counter. On each tick a task runs a firmware check, re-reads the stored state
 * and pushes the whole map to the view. It stops that device's polling once the state is 0, 1, 3
 * or 4, or when the check fails, and the last task to stop cancels the timer.
 */
package com.velravik.video.mainpage.devicelist.presenter;

import android.content.Context;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.firmupgrade.checker.FirmwaveChecker;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.helper.UpgradeStatusHelper;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.mainpage.devicelist.FirmwareListView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class FirmwareListPresenterImpl implements FirmwareListPresenter {

    private FirmwareListView firmwareListView;
    /**
     * Maps device id to upgrade state. checkRomUpdateState replaces it wholesale, and polling
     * callbacks update one entry at a time; the same map instance is handed to the view.
     */
    private Map<String,Integer> devUpdateState = new HashMap <>();
    private Timer mTimer;//定时器
    /**
     * Polling task of each device currently checked on mTimer.
     */
    private final Map<String,TimerTask> pollTasks = new HashMap<>();
    /**
     * Counts the ticks of all polling tasks combined and is used only in logs.
     */
    private int checktime=0;

    public FirmwareListPresenterImpl(FirmwareListView firmwareListView) {
        this.firmwareListView = firmwareListView;
    }

    @Override
    public void checkRomUpdateState(final Context context, final List<String> deviceIds) {

        Log.d("CHECKROM","---------检查固件升级");

        // If no stored states exist for these ids, nothing is sent to the view and no polling
        // starts.
        if (!UpgradeStatusHelper.getDevsUpgradeStatus(context,deviceIds).isEmpty()){
            Log.d("CHECKROM","---------数据库中有升级过的设备");
            devUpdateState = UpgradeStatusHelper.getDevsUpgradeStatus(context,deviceIds);
            if (firmwareListView != null){
                firmwareListView.onGetFirmwareUpdateState(devUpdateState);
            }
            for (String key:devUpdateState.keySet()
            ) {
                int state = devUpdateState.get(key);
                Log.d(   "CHECKROM","---------数据库中有升级过的设备 " + "升级状态为： " + state+"升级类型 ："+ UpgradeTypeUtil.getUpgradeType(key));
                // Devices in other states are shown but never polled.
                if (state==2){
                    timeCheckUpdateState(context , key);//设备都是要升级才需要定时检查它的升级状态
                }
            }

        }


    }



    /**
     * Only one timer exists at a time. Each device gets its own task on it; a device already
     * being polled is ignored until its polling stops or cancelTimeCheck clears the timer.
     */
    private void timeCheckUpdateState(final Context context, final String deviceId) {
        //定时检查升级期间设备的升级状态并且保存在Map<设备id,升级状态>中
        if (mTimer == null){
            // Created lazily because cancelTimeCheck discards the timer, and a cancelled
            // java.util.Timer cannot schedule new tasks.
            mTimer = new Timer();
        }
        if (!pollTasks.containsKey(deviceId)){
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    checktime++;



                    // The emitted firmware list is not read; the callback takes the state from
                    // UpgradeStatusHelper instead.
                    FirmwaveChecker.checkFirmwave(HQApplication.get(), UserCache.getCache().getUser().getAccountName(), Arrays.asList(deviceId), UpgradeTypeUtil.getUpgradeType(deviceId))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<DevFirmwaveInfo>>() {
                                @Override
                                public void accept(List<DevFirmwaveInfo> devFirmwaveInfos) {
                                    int status = UpgradeStatusHelper.getUpgradeStatus(context,deviceId);
                                    devUpdateState.put(deviceId,status );
                                    if (firmwareListView != null){
                                        firmwareListView.onGetFirmwareUpdateState(devUpdateState);
                                    }
                                    Log.d(   "CHECKROM","----------检查次数 ： "+checktime + " ---升级状态 ： "+ status);
                                    // Any other value, such as 2, keeps the task running for the
                                    // next tick.
                                    if (status==3||status==1||status==0||status==4){//升级终止
                                        stopTimeCheck(deviceId);
                                    }

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // A failed check ends polling for this device only; the map
                                    // keeps its last state.
                                    stopTimeCheck(deviceId);
                                    Log.d(   "CHECKROM","---------检查失败 throwable: " , throwable);
                                }
                            });


                }
            };
            pollTasks.put(deviceId, task);
            // The first run comes after 500 ms, then every 4000 ms after the previous run actually
            // started, so roughly at 0.5 s, 4.5 s and 8.5 s.
            mTimer.schedule(task,500, 4000);
        }

    }

    private void stopTimeCheck(String deviceId){
        TimerTask task = pollTasks.remove(deviceId);
        if (task != null){
            task.cancel();
        }
        // The last device to stop also cancels the shared timer, so a later poll gets a fresh
        // Timer.
        if (pollTasks.isEmpty()){
            cancelTimeCheck();
        }
    }




    /**
     * Stops every poll at once; clearing pollTasks lets the same devices be polled again later.
     * Does nothing when no timer exists.
     */
    public void cancelTimeCheck(){
            if (mTimer != null){
                mTimer.cancel();
                mTimer = null;
                pollTasks.clear();
            }
        }

}
