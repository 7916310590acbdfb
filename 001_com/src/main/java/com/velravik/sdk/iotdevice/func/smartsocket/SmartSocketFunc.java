/*
 * Drives a smart socket through the IoT device service: switching its channels, reading their
 * on/off states, and reading or writing its list of timed tasks. Every call returns an Observable
 * that wraps the service reply in a result object. Time tasks are cached as SocketExtendData on
 * the device. A read stores the returned list on mDevice, while a write stores the list the device
 * echoes back on the Device held in DeviceCache. addTimeTask works in two steps: it takes the
 * cached list, or fetches it when none is cached, then writes the whole list back with the new
 * task appended.
 */
package com.velravik.sdk.iotdevice.func.smartsocket;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSocketPowerResult;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ObtainSocketOnOffStatusResult;
import com.velravik.sdk.iotdevice.func.base.TimeTaskUtil;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSmartSocketTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ObtainSmartSocketTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartsocket.entity.SocketProductConfig;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.SocketExtendData;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SmartSocketFunc extends BaseFunc {

    public SmartSocketFunc() {
        super(ProductType.SMART_SOCKET);
    }

    /**
     * Byte width of one encoded time task, the same record size the time-task result classes split
     * their byte data on.
     */
    public static final int BYTE_DATA_LENGTH = 5;

    public Observable<ControlSmartSocketTimeTaskResult> addTimeTask(int id, SmartSocketTimeTask task) {
        return getTimeTasksLocalOrRemote().flatMap(new Function<List<SmartSocketTimeTask>, Observable<ControlSmartSocketTimeTaskResult>>() {
            @Override
            public Observable<ControlSmartSocketTimeTaskResult> apply(List<SmartSocketTimeTask> tasks) {
                // The cached list is the very instance held in the extend data, so the task is
                // added to a copy. The cache only changes once the device's reply is stored.
                if (tasks == null) {
                    tasks = new ArrayList<SmartSocketTimeTask>();
                } else {
                    tasks = new ArrayList<SmartSocketTimeTask>(tasks);
                }
                tasks.add(task);
                // The full list goes out, not only the new task, so the device's task table is
                // replaced as a whole.
                return controlSmartSocketTimeTask(id, tasks);
            }
        });
    }


    public Observable<ControlSmartSocketTimeTaskResult> controlSmartSocketTimeTask(int id, List<SmartSocketTimeTask> datas) {
        return TimeTaskUtil.controlTimeTask(id, mDevice.getHubDeviceId(), mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMARTSOCKET_DEFINITE_TIME.getCmd(), ControlSmartSocketTimeTaskResult.class, datas)
                .flatMap(new Function<ControlSmartSocketTimeTaskResult, Observable<ControlSmartSocketTimeTaskResult>>() {
                    @Override
                    public Observable<ControlSmartSocketTimeTaskResult> apply(ControlSmartSocketTimeTaskResult result) {
                        // Only the Device held in DeviceCache is updated here. If that cache has
                        // no entry for this id, the result passes through and nothing is cached.
                        Device device = DeviceCache.getInstance().getDevice(mDevice.getDeviceId());
                        if (device == null) {
                            return Observable.just(result);
                        }
                        DeviceExtendData extendData = device.getExtendData();
                        SocketExtendData data = null;
                        // Extend data of any other type is replaced by a fresh SocketExtendData,
                        // which drops what it held.
                        if (extendData != null && extendData instanceof SocketExtendData) {
                            data = (SocketExtendData) extendData;
                        } else {
                            data = new SocketExtendData();
                        }
                        // getTaskList is null when the reply could not be split into 5-byte
                        // records. A null stored here makes the next getTimeTasksLocalOrRemote
                        // call fetch from the device again.
                        data.setTimeTasks(result.getTaskList());
                        device.setExtendData(data);
                        return Observable.just(result);
                    }
                });
    }

    // time task
    public Observable<List<SmartSocketTimeTask>> getTimeTasksLocalOrRemote() {
        // A cached non-null list is returned as is, even when empty. Only a missing list, or
        // extend data of another type, leads to the remote read.
        DeviceExtendData extendData = mDevice.getExtendData();
        if (extendData != null && extendData instanceof SocketExtendData) {
            List<SmartSocketTimeTask> timeTasks = ((SocketExtendData) extendData).getTimeTasks();
            if (timeTasks != null) {
                return Observable.just(timeTasks);
            }
        }
        // The fetch also stores the list on mDevice through obtainSmartSocketTimeTask. A null list
        // is turned into an empty one so that addTimeTask can append to it.
        return obtainSmartSocketTimeTask(123).flatMap(new Function<ObtainSmartSocketTimeTaskResult, Observable<List<SmartSocketTimeTask>>>() {
            @Override
            public Observable<List<SmartSocketTimeTask>> apply(ObtainSmartSocketTimeTaskResult obtainSmartSocketTimeTaskResult) {
                List<SmartSocketTimeTask> taskList = obtainSmartSocketTimeTaskResult.getTaskList();
                return Observable.just(taskList == null ? new ArrayList<SmartSocketTimeTask>() : taskList);
            }
        });
    }

    public Observable<ObtainSmartSocketTimeTaskResult> obtainSmartSocketTimeTask(int id) {
        return TimeTaskUtil.obtainTimeTask(id, mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMARTSOCKET_DEFINITE_TIME.getCmd(), ObtainSmartSocketTimeTaskResult.class)
                .flatMap(new Function<ObtainSmartSocketTimeTaskResult, Observable<ObtainSmartSocketTimeTaskResult>>() {
                    @Override
                    public Observable<ObtainSmartSocketTimeTaskResult> apply(ObtainSmartSocketTimeTaskResult result) {
                        SocketExtendData data = null;
                        // If the extend data is missing or of another type, it is replaced by a
                        // new SocketExtendData. Otherwise the existing object is updated in place.
                        if (mDevice.getExtendData() == null || !(mDevice.getExtendData() instanceof SocketExtendData)) {
                            data = new SocketExtendData();
                        } else {
                            data = (SocketExtendData) mDevice.getExtendData();
                        }
                        // A null list from a failed parse is stored too, clearing any earlier
                        // cached tasks.
                        data.setTimeTasks(result.getTaskList());
                        mDevice.setExtendData(data);
                        return Observable.just(result);
                    }
                });
    }

    /**
     * Reads the socket's product config JSON (its jack and USB port counts).
     */
    public static SocketProductConfig parseProductConfig(String productConfig) {
        // A new Gson is built on each call. A null string gives null, and malformed JSON throws
        // Gson's JsonSyntaxException.
        return new Gson().fromJson(productConfig, SocketProductConfig.class);
    }

    /**
     * Switches one channel: index 0 is the whole device, n the n-th item. The channel and the
     * power status travel as the two longs.
     */
    public Observable<ControlSocketPowerResult> controlSocketPower(int seq, int index, PowerStatus status) {
        // An uninstalled device fails through the Observable's error path rather than by throwing
        // at call time.
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        // The order of the longs matters: channel index first, then power status.
        ArrayList<Long> params = new ArrayList<>();
        params.add((long) index);
        params.add((long) status.intValue());
        // The switch command goes to the hub with the sub-device id, while report reads below use
        // the device id.
        return Velravik.get().getIotDeviceService().iotRunCmd(seq, mDevice.getHubDeviceId(),
                SupportControlCmd.CONTROL_SMARTSOCKET_SWITCH.getCmd(), mDevice.getSubDeviceId(), params, null, null, null)
                .map(new Function<IotRunCmdResult, ControlSocketPowerResult>() {
                    @Override
                    public ControlSocketPowerResult apply(IotRunCmdResult result) {
                        // handle() runs on the result before it is emitted, so subscribers get a
                        // processed result.
                        ControlSocketPowerResult finalResult = new ControlSocketPowerResult(result);
                        finalResult.handle();
                        return finalResult;
                    }
                });
    }

    /**
     * Reads the reported on/off state of the device and its items.
     */
    public Observable<ObtainSocketOnOffStatusResult> obtainSocketOnOffStatus(int seq) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException());
        }
        // The same switch command code is used here to select which reported data to read back.
        return Velravik.get().getIotDeviceService()
                .getDeviceReportData(seq, mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMARTSOCKET_SWITCH.getCmd())
                .map(new Function<GetDeviceReportDataResult, ObtainSocketOnOffStatusResult>() {
                    @Override
                    public ObtainSocketOnOffStatusResult apply(GetDeviceReportDataResult result) {
                        ObtainSocketOnOffStatusResult finalResult = new ObtainSocketOnOffStatusResult(result);
                        finalResult.handle();
                        return finalResult;
                    }
                });
    }
}
