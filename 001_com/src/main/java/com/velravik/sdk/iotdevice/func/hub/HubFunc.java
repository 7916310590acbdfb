/*
 * Wraps hub commands as RxJava Observables: each public method builds a command from a
 * SupportControlCmd code and the bound device's ids, sends it through the IoT device service or
 * TimeTaskUtil, and maps the raw reply into a typed result from the result package. Control calls
 * go through iotRunCmd, and queries go through getDeviceReportData. The two defence-time methods
 * also copy the parsed task list into the device's HubExtendData, so later readers of the device
 * see the latest schedule. The methods that call the service directly first check isInstalled(),
 * and if it fails they emit NotInstalledDeviceException as an error instead of sending anything.
 */
package com.velravik.sdk.iotdevice.func.hub;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.base.TimeTaskUtil;
import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;
import com.velravik.sdk.iotdevice.func.hub.result.ControlDenfenceTimeResult;
import com.velravik.sdk.iotdevice.func.hub.result.ControlGuardModelResult;
import com.velravik.sdk.iotdevice.func.hub.result.ControlMakePairStateResult;
import com.velravik.sdk.iotdevice.func.hub.result.DeleteSubDeviceResult;
import com.velravik.sdk.iotdevice.func.hub.result.ObtainDefenceTimeResult;
import com.velravik.sdk.iotdevice.func.hub.result.ObtainGuardModelResult;
import com.velravik.sdk.iotdevice.func.hub.result.ObtainMaikPairStateResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.HubExtendData;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method reads the ids it sends from mDevice, which comes from BaseFunc, so a device must be
 * bound there before these calls are useful.
 */
public class HubFunc extends BaseFunc {


    /**
     * Passes ProductType.HUB to BaseFunc, tying this helper to the hub product type.
     */
    public HubFunc() {
        super(ProductType.HUB);
    }

    /**
     * 添加删除时间任务
     *
     * @param requestId   请求ID
     * @param taskList    定时任务列表
     * @return   Observable<ControlDenfenceTimeResult>
     */
    public Observable<ControlDenfenceTimeResult> controlDenfenceTime(int requestId, List<HubDefenceTimeTask> taskList) {
        // Sends the whole task list under the CONTROL_DENFENCE_TIME code, addressed by both the
        // hub id and the device id; this method itself does not call isInstalled().
        return TimeTaskUtil.controlTimeTask(requestId,
                mDevice.getHubDeviceId(),
                mDevice.getDeviceId(),
                SupportControlCmd.CONTROL_DENFENCE_TIME.getCmd(),
                ControlDenfenceTimeResult.class,
                taskList)
                .flatMap(new Function<ControlDenfenceTimeResult, Observable<ControlDenfenceTimeResult>>() {
                    @Override
                    public Observable<ControlDenfenceTimeResult> apply(ControlDenfenceTimeResult controlDenfenceTimeResult) {
                        // The device is looked up again in DeviceCache by id rather than updating
                        // mDevice, so the cached entry is the one that receives the new tasks; if
                        // the cache has no entry, the result passes through and nothing is stored.
                        Device device = DeviceCache.getInstance().getDevice(mDevice.getDeviceId());
                        if (device != null) {
                            DeviceExtendData deviceExtendData = device.getExtendData();
                            HubExtendData hubExtendData = null;
                            // Extend data of any other type, or none at all, is replaced by a
                            // fresh HubExtendData, so non-hub extend data on the cached device is
                            // dropped.
                            if (deviceExtendData != null && deviceExtendData instanceof HubExtendData) {
                                hubExtendData = (HubExtendData) deviceExtendData;
                            } else {
                                hubExtendData = new HubExtendData();
                            }
                            // Stores whatever task list the reply parsed, which is null when the
                            // reply had no byte data or a length not divisible by five.
                            hubExtendData.setTimeTasks(controlDenfenceTimeResult.getTaskList());
                            device.setExtendData(hubExtendData);
                        }
                        // flatMap with Observable.just emits the same result unchanged; the cache
                        // update above is only a side effect.
                        return Observable.just(controlDenfenceTimeResult);
                    }
                });
    }

    /**
     * 控制hub布防撤防模式
     *
     * @param requestId   请求ID
     * @param guardModel  布防模式
     * @return   Observable<ControlGuardModelResult>
     */
    public Observable<ControlGuardModelResult> controlGuardMode(int requestId, GuardModel guardModel) {
        // An uninstalled device gets an error Observable straight away, and no command is sent.
        if (isInstalled()) {
            List<Long> longArgs = new ArrayList<>();
            // The guard model travels as its int value widened to long, as the single long
            // argument; the other argument lists are passed as null.
            longArgs.add((long) guardModel.getValue());
            // The command is addressed to the hub id, with mDevice's sub-device id in the
            // device-id position.
            return Velravik.get().getIotDeviceService().iotRunCmd(requestId, mDevice.getHubDeviceId(),
                    SupportControlCmd.CONTROL_ALERT_MODE.getCmd(),
                    mDevice.getSubDeviceId(),
                    longArgs, null, null, null)
                    .map(new Function<IotRunCmdResult, ControlGuardModelResult>() {
                        @Override
                        public ControlGuardModelResult apply(IotRunCmdResult iotRunCmdResult) {
                            // handle() is called on the guard-model result before it is emitted,
                            // while controlMakePairState returns its result as constructed.
                            ControlGuardModelResult iotRunResult = new ControlGuardModelResult(iotRunCmdResult);
                            iotRunResult.handle();
                            return iotRunResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 控制配对模式
     *
     * @param requestId   请求ID
     * @param makePairState  配对状态
     * @return   Observable<ControlMakePairStateResult>
     */
    public Observable<ControlMakePairStateResult> controlMakePairState(int requestId, MakePairState makePairState) {
        if (isInstalled()) {
            List<Long> longArgs = new ArrayList<>();
            // Same argument layout as controlGuardMode: one long holding the pair state's int
            // value.
            longArgs.add((long) makePairState.getState());
            return Velravik.get().getIotDeviceService().iotRunCmd(requestId, mDevice.getHubDeviceId(),
                    SupportControlCmd.CONTROL_MAKE_PAIR.getCmd(),
                    mDevice.getSubDeviceId(),
                    longArgs, null, null, null)
                    .map(new Function<IotRunCmdResult, ControlMakePairStateResult>() {
                        @Override
                        public ControlMakePairStateResult apply(IotRunCmdResult iotRunCmdResult) {
                            // The result is emitted without a handle() call.
                            return new ControlMakePairStateResult(iotRunCmdResult);
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 删除子设备
     *
     * @param requestId   请求ID
     * @param subDeviceId  子设备id
     * @return Observable<DeleteSubDeviceResult>
     */
    public Observable<DeleteSubDeviceResult> deleteSubDevice(int requestId, String subDeviceId) {
        if (isInstalled()) {
            List<String> stringArgs = new ArrayList<>();
            // Unlike the other commands, the target sub-device id goes in the string argument
            // list, and the hub id fills both the receiver and the device-id position.
            stringArgs.add(subDeviceId);
            return Velravik.get().getIotDeviceService().iotRunCmd(requestId, mDevice.getHubDeviceId(),
                    SupportControlCmd.DELETE_SUB_DEVICE.getCmd(),
                    mDevice.getHubDeviceId(),
                    null, null, stringArgs, null)
                    .map(new Function<IotRunCmdResult, DeleteSubDeviceResult>() {
                        @Override
                        public DeleteSubDeviceResult apply(IotRunCmdResult iotRunCmdResult) {
                            return new DeleteSubDeviceResult(iotRunCmdResult);
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 获取hub定时布防及撤防任务
     *
     * @param requestId   请求ID
     * @return   Observable<ObtainDefenceTimeResult>
     */
    public Observable<ObtainDefenceTimeResult> obtainDefenceTime(int requestId) {
        // Queries with the same CONTROL_DENFENCE_TIME code that controlDenfenceTime writes with,
        // addressed only by the device id; no isInstalled() check is made here.
        return TimeTaskUtil.obtainTimeTask(requestId, mDevice.getDeviceId(),
                SupportControlCmd.CONTROL_DENFENCE_TIME.getCmd(), ObtainDefenceTimeResult.class)
                .flatMap(new Function<ObtainDefenceTimeResult, Observable<ObtainDefenceTimeResult>>() {
                    @Override
                    public Observable<ObtainDefenceTimeResult> apply(ObtainDefenceTimeResult obtainDefenceTimeResult) {
                        HubExtendData hubExtendData = null;
                        // Here the task list is written onto mDevice itself, not onto the
                        // DeviceCache entry that controlDenfenceTime updates; missing or non-hub
                        // extend data is replaced with a new HubExtendData.
                        if (mDevice.getExtendData() != null &&
                                mDevice.getExtendData() instanceof HubExtendData) {
                            hubExtendData = (HubExtendData) mDevice.getExtendData();
                        } else {
                            hubExtendData = new HubExtendData();
                        }
                        hubExtendData.setTimeTasks(obtainDefenceTimeResult.getTaskList());
                        mDevice.setExtendData(hubExtendData);
                        return Observable.just(obtainDefenceTimeResult);
                    }
                });
    }


    /**
     * 查询hub的布防撤防状态
     *
     * @param requestId   请求ID
     * @return   Observable<ObtainGuardModelResult>
     */
    public Observable<ObtainGuardModelResult> obtainGuardModel(int requestId) {
        if (isInstalled()) {
            // Queries use getDeviceReportData with the OBTAIN_ALERT_MODE code and the device id,
            // not the hub id.
            return Velravik.get().getIotDeviceService().getDeviceReportData(requestId,
                    mDevice.getDeviceId(),
                    SupportControlCmd.OBTAIN_ALERT_MODE.getCmd())
                    .map(new Function<GetDeviceReportDataResult, ObtainGuardModelResult>() {
                        @Override
                        public ObtainGuardModelResult apply(GetDeviceReportDataResult getDeviceReportDataResult) {
                            // As in controlGuardMode, handle() runs before the result is emitted.
                            ObtainGuardModelResult iotRunResult = new ObtainGuardModelResult(getDeviceReportDataResult);
                            iotRunResult.handle();
                            return iotRunResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 查询配对状态
     *
     * @param requestId   请求ID
     * @return   Observable<ObtainMaikPairStateResult>
     */
    public Observable<ObtainMaikPairStateResult> obtainMaikPairState(int requestId) {
        if (isInstalled()) {
            // Reads the OBTAIN_MAKE_PAIR_STATE report for the device; the result is emitted
            // without a handle() call, matching controlMakePairState.
            return Velravik.get().getIotDeviceService().getDeviceReportData(requestId,
                    mDevice.getDeviceId(),
                    SupportControlCmd.OBTAIN_MAKE_PAIR_STATE.getCmd())
                    .map(new Function<GetDeviceReportDataResult, ObtainMaikPairStateResult>() {
                        @Override
                        public ObtainMaikPairStateResult apply(GetDeviceReportDataResult getDeviceReportDataResult) {
                            return new ObtainMaikPairStateResult(getDeviceReportDataResult);
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

}
