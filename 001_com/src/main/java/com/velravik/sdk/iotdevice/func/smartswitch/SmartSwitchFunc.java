/*
 * Drives a smart switch over reactive streams: it reads and writes the device's timed on/off task
 * list, switches single channels, reads the reported on/off state and parses the product config
 * JSON. Task lists are kept in the device's SwitchExtendData. controlSmartSwitchTimeTask stores
 * the returned list on the device found in DeviceCache, while obtainSmartSwitchTimeTask stores it
 * on mDevice. getTimeTasksLocalOrRemote reads mDevice's stored list first and queries the device
 * only when none is stored, and addTimeTask builds on it to append one task and send the whole
 * list back. Power and status calls emit NotInstalledDeviceException when the device is not
 * installed.
 */
package com.velravik.sdk.iotdevice.func.smartswitch;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;
import com.velravik.sdk.iotdevice.func.smartswitch.result.ControlSwitchPowerResult;
import com.velravik.sdk.iotdevice.func.smartswitch.result.ObtainSwitchOnOffStatusResult;
import com.velravik.sdk.iotdevice.func.base.TimeTaskUtil;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.iotdevice.func.smartswitch.result.ControlSwitchTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartswitch.result.ObtainSwitchTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartswitch.entity.SwitchProductConfig;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.SwitchExtendData;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明 Wifi 智能设备
 */
public class SmartSwitchFunc extends BaseFunc {

    public static final int BYTE_DATA_LENGTH = 5;

    /**
     * Fixes the product type this helper is for as SMART_SWITCH.
     */
    public SmartSwitchFunc() {
        super(ProductType.SMART_SWITCH);
    }

/**
 * 按时开关功能
 */

    public Observable<ControlSwitchTimeTaskResult> controlSmartSwitchTimeTask(int seq, List<SmartSocketTimeTask> smartSocketTimeTaskList) {
        // Sends the full task list with the definite-time command through the hub, then stores the
        // task list from the reply, not the list that was sent, as the cached device's time tasks.
        return TimeTaskUtil.controlTimeTask(seq, mDevice.getHubDeviceId(), mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMARTSWITCH_DEFINITE_TIME.getCmd(), ControlSwitchTimeTaskResult.class, smartSocketTimeTaskList)
                .flatMap(new Function<ControlSwitchTimeTaskResult, Observable<ControlSwitchTimeTaskResult>>() {
                    @Override
                    public Observable<ControlSwitchTimeTaskResult> apply(ControlSwitchTimeTaskResult result) {
                        // The cached device is looked up by id in DeviceCache; if the id is not
                        // cached nothing is stored, but the result is still emitted.
                        Device device = DeviceCache.getInstance().getDevice(mDevice.getDeviceId());
                        if (device != null) {
                            DeviceExtendData extendData = device.getExtendData();
                            SwitchExtendData timeTaskExtendData;
                            // Extend data of another kind is replaced by a new SwitchExtendData
                            // rather than merged, so anything it held is dropped from the device.
                            if (extendData != null && extendData instanceof SwitchExtendData) {
                                timeTaskExtendData = (SwitchExtendData) extendData;
                            } else {
                                timeTaskExtendData = new SwitchExtendData();
                            }
                            timeTaskExtendData.setTimeTasks(result.getTaskList());
                            device.setExtendData(timeTaskExtendData);
                        }
                        return Observable.just(result);
                    }
                });
    }

    /**
     * Appends one task by reading the current list, cached or remote, and sending that list plus
     * the new task; with two tasks stored, three are sent.
     */
    public Observable<ControlSwitchTimeTaskResult> addTimeTask(int seq, SmartSocketTimeTask smartSocketTimeTask) {
        return getTimeTasksLocalOrRemote().flatMap(new Function<List<SmartSocketTimeTask>, Observable<ControlSwitchTimeTaskResult>>() {
            @Override
            public Observable<ControlSwitchTimeTaskResult> apply(List<SmartSocketTimeTask> smartSocketTimeTaskList) {
                // Treats a missing list as empty, so the new task becomes the only entry.
                if (smartSocketTimeTaskList == null) {
                    smartSocketTimeTaskList = new ArrayList<>();
                }
                // Appending to a copy leaves the list handed over by getTimeTasksLocalOrRemote
                // unchanged; the stored tasks change only when the reply is handled in
                // controlSmartSwitchTimeTask.
                List<SmartSocketTimeTask> newTaskList = new ArrayList<>(smartSocketTimeTaskList);
                newTaskList.add(smartSocketTimeTask);
                return controlSmartSwitchTimeTask(seq, newTaskList);
            }
        });
    }


    /**
     * An empty but non-null stored list counts as cached and is returned without asking the
     * device; only a null list, or extend data that is not SwitchExtendData, leads to a remote
     * read.
     */
    public Observable<List<SmartSocketTimeTask>> getTimeTasksLocalOrRemote() {
        DeviceExtendData extendData = mDevice.getExtendData();
        if (extendData != null && extendData instanceof SwitchExtendData) {
            SwitchExtendData timeTaskExtendData = (SwitchExtendData) extendData;
            List<SmartSocketTimeTask> smartSocketTimeTaskList = timeTaskExtendData.getTimeTasks();
            if (smartSocketTimeTaskList != null) {
                return Observable.just(smartSocketTimeTaskList);
            }
        }
        // The remote read also stores the fetched list on mDevice through
        // obtainSmartSwitchTimeTask, so the next call can be served locally.
        return obtainSmartSwitchTimeTask(123)
                .flatMap(new Function<ObtainSwitchTimeTaskResult, Observable<List<SmartSocketTimeTask>>>() {
                    @Override
                    public Observable<List<SmartSocketTimeTask>> apply(ObtainSwitchTimeTaskResult result) {
                        List<SmartSocketTimeTask> taskList = result.getTaskList();
                        // A reply without tasks becomes an empty list, so callers such as
                        // addTimeTask receive a list rather than null.
                        return Observable.just(taskList == null ? new ArrayList<SmartSocketTimeTask>() : taskList);
                    }
                });
    }

    /**
     * Queries the device's task list and stores it on mDevice's SwitchExtendData before emitting
     * the result; if the reply holds no list, null is stored and getTimeTasksLocalOrRemote will
     * query the device again next time.
     */
    public Observable<ObtainSwitchTimeTaskResult> obtainSmartSwitchTimeTask(int seq) {
        return TimeTaskUtil.obtainTimeTask(seq, mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMARTSWITCH_DEFINITE_TIME.getCmd(), ObtainSwitchTimeTaskResult.class)
                .flatMap(new Function<ObtainSwitchTimeTaskResult, Observable<ObtainSwitchTimeTaskResult>>() {
                    @Override
                    public Observable<ObtainSwitchTimeTaskResult> apply(ObtainSwitchTimeTaskResult result) {
                        SwitchExtendData timeTaskExtendData;
                        if (mDevice.getExtendData() == null || !(mDevice.getExtendData() instanceof SwitchExtendData)) {
                            timeTaskExtendData = new SwitchExtendData();
                        } else {
                            timeTaskExtendData = (SwitchExtendData) mDevice.getExtendData();
                        }
                        timeTaskExtendData.setTimeTasks(result.getTaskList());
                        mDevice.setExtendData(timeTaskExtendData);
                        return Observable.just(result);
                    }
                });
    }

    /**
     * Reads the switch's product config JSON (its number of switches).
     */
    public static SwitchProductConfig parseProductConfig(String productConfig) {
        // A new Gson is built on each call; a string that is not valid JSON for
        // SwitchProductConfig makes Gson throw JsonSyntaxException.
        return new Gson().fromJson(productConfig, SwitchProductConfig.class);
    }

    /**
     * Switches one channel: index 0 is the whole device, n the n-th item. The channel and the
     * power status travel as the two longs.
     */
    public Observable<ControlSwitchPowerResult> controlSwitchPower(int seq, int index, PowerStatus status) {
        // The install check runs when the method is called, and a failure is reported as a stream
        // error instead of a thrown exception.
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        ArrayList<Long> params = new ArrayList<>();
        params.add((long) index);
        params.add((long) status.intValue());
        // The command goes to the hub with the sub-device id, while obtainSwitchOnOffStatus
        // addresses the device by its device id.
        return Velravik.get().getIotDeviceService().iotRunCmd(seq, mDevice.getHubDeviceId(),
                SupportControlCmd.CONTROL_SMARTSWITCH_SWITCH.getCmd(), mDevice.getSubDeviceId(), params, null, null, null)
                .map(new Function<IotRunCmdResult, ControlSwitchPowerResult>() {
                    @Override
                    public ControlSwitchPowerResult apply(IotRunCmdResult result) {
                        // handle() runs on the wrapped reply before it is emitted, so subscribers
                        // get a result that has already processed the raw command reply.
                        ControlSwitchPowerResult finalResult = new ControlSwitchPowerResult(result);
                        finalResult.handle();
                        return finalResult;
                    }
                });
    }

    /**
     * Reads the reported on/off state of the device and its items.
     */
    public Observable<ObtainSwitchOnOffStatusResult> obtainSwitchOnOffStatus(int seq) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        // Uses the same switch command code as controlSwitchPower to select which report data to
        // read.
        return Velravik.get().getIotDeviceService()
                .getDeviceReportData(seq, mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMARTSWITCH_SWITCH.getCmd())
                .map(new Function<GetDeviceReportDataResult, ObtainSwitchOnOffStatusResult>() {
                    @Override
                    public ObtainSwitchOnOffStatusResult apply(GetDeviceReportDataResult result) {
                        ObtainSwitchOnOffStatusResult finalResult = new ObtainSwitchOnOffStatusResult(result);
                        finalResult.handle();
                        return finalResult;
                    }
                });
    }
}
