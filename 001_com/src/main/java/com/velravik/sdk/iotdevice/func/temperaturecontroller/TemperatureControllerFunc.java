/*
 * Exposes a temperature controller's commands as RxJava Observables built on the platform's IoT
 * device service. Control methods send a command addressed by the hub and sub-device ids through
 * iotRunCmd, and obtain methods read reported data by the device's own id. Each raw response is
 * wrapped in a typed result whose handle() runs before it is emitted. Most methods first check
 * isInstalled() and otherwise return an error Observable. Timed tasks are also cached in the
 * device's TemperatureExtendData, which the control and obtain task methods refresh and
 * addTemperatureTimeTask reads before appending.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.base.TimeTaskUtil;
import com.velravik.sdk.iotdevice.func.entity.TemperatureTimeTask;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.SceneMode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlAutoModeTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlSceneModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlSwitchResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureTimeTaskResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureUnitResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlWindSpeedResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainAutoModeTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainIndoorTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainSceneModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainSwitchResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureTimeTaskResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureUnitResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainWindSpeedResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.TemperatureExtendData;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 温控器设备功能接口
 */
public class TemperatureControllerFunc extends BaseFunc {

    /**
     * Binds this function object to the temperature-control product type in the base class; the
     * inherited mDevice and isInstalled() are what every method below relies on.
     */
    public TemperatureControllerFunc() {
        super(ProductType.TEMPERATURE_CONTROL);
    }

    /**
     * 开关
     *
     * @param requestId 请求Id
     * @param aSwitch   开关状态
     * @return
     */
    public Observable<ControlSwitchResult> controlSwitch(int requestId, Switch aSwitch) {
        // Device fields such as the hub and sub-device ids are read only after this check passes;
        // otherwise the method falls through to the error Observable.
        if (isInstalled()) {
            List<Long> params = new ArrayList<>();
            // The switch state is widened to long because the integer parameter list of iotRunCmd
            // is a List<Long>; exactly one element is sent.
            params.add((long) aSwitch.getState());
            // The integer list goes in the fifth argument and the double list in the sixth, which
            // stays null here because the switch command carries only an integer value.
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestId,
                            mDevice.getHubDeviceId(),
                            SupportControlCmd.CONTROL_TEMPERATURE_CONTROLLER_SWITCH.getCmd(),
                            mDevice.getSubDeviceId(),
                            params,
                            null,
                            null,
                            null)
                    .map(new Function<IotRunCmdResult, ControlSwitchResult>() {
                        @Override
                        public ControlSwitchResult apply(IotRunCmdResult iotRunCmdResult) {
                            // Wrapping the raw command result and calling handle() before
                            // returning means subscribers always receive an already processed
                            // ControlSwitchResult, never the bare IotRunCmdResult.
                            ControlSwitchResult controlSwitchResult = new ControlSwitchResult(iotRunCmdResult);
                            controlSwitchResult.handle();
                            return controlSwitchResult;
                        }
                    });
        }
        // The failure is returned as an Observable rather than thrown, so callers see
        // NotInstalledDeviceException in onError only once they subscribe.
        return Observable.error(new NotInstalledDeviceException());

    }

    /**
     * 获取开关
     *
     * @param requestId 请求Id
     * @return
     */
    public Observable<ObtainSwitchResult> obtainSwitch(int requestId) {
        if (isInstalled()) {
            // Reads are addressed by the device's own id, not by the hub and sub-device pair that
            // control commands use.
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(requestId,
                            mDevice.getDeviceId(),
                            SupportControlCmd.OBTAIN_TEMPERATURE_CONTROLLER_SWITCH.getCmd())
                    .map(new Function<GetDeviceReportDataResult, ObtainSwitchResult>() {
                        @Override
                        public ObtainSwitchResult apply(GetDeviceReportDataResult getDeviceReportDataResult) {
                            // Same wrap-then-handle step as the control methods, applied to
                            // reported data instead of a command result.
                            ObtainSwitchResult obtainSwitchResult = new ObtainSwitchResult(getDeviceReportDataResult);
                            obtainSwitchResult.handle();
                            return obtainSwitchResult;
                        }
                    });
        }
        // Not installed: an error Observable, so the caller still gets a stream to subscribe to.
        return Observable.error(new NotInstalledDeviceException());

    }

    /**
     * 控制温度设置
     *
     * @param requestId   请求Id
     * @param temperature 温度值
     * @return
     */
    public Observable<ControlTemperatureResult> controlTemperature(int requestId, double temperature) {
        if (isInstalled()) {
            // The temperature goes in the double parameter list, the sixth argument. For example,
            // 26.5 is sent as [26.5] with the integer list left null.
            List<Double> params = new ArrayList<>();
            params.add(temperature);
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestId,
                            mDevice.getHubDeviceId(),
                            SupportControlCmd.CONTROL_TEMPERATURE.getCmd(),
                            mDevice.getSubDeviceId(),
                            null,
                            params,
                            null,
                            null)
                    .map(new Function<IotRunCmdResult, ControlTemperatureResult>() {
                        @Override
                        public ControlTemperatureResult apply(IotRunCmdResult iotRunCmdResult) {
                            // Processes the command result before emission, as in controlSwitch.
                            ControlTemperatureResult controlTemperatureResult = new ControlTemperatureResult(iotRunCmdResult);
                            controlTemperatureResult.handle();
                            return controlTemperatureResult;
                        }
                    });
        }
        // Lazy error for an uninstalled device, as in the other control methods.
        return Observable.error(new NotInstalledDeviceException());

    }

    /**
     * 获取温度设置
     *
     * @param requestId 请求Id
     * @return
     */
    public Observable<ObtainTemperatureResult> obtainTemperature(int requestId) {
        // Reads the currently set temperature from reported data by device id.
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(requestId,
                            mDevice.getDeviceId(),
                            SupportControlCmd.OBTAIN_TEMPERATURE.getCmd())
                    .map(new Function<GetDeviceReportDataResult, ObtainTemperatureResult>() {
                        @Override
                        public ObtainTemperatureResult apply(GetDeviceReportDataResult getDeviceReportDataResult) {
                            // handle() runs before the result reaches subscribers.
                            ObtainTemperatureResult obtainTemperatureResult = new ObtainTemperatureResult(getDeviceReportDataResult);
                            obtainTemperatureResult.handle();
                            return obtainTemperatureResult;
                        }
                    });
        }
        // Uninstalled devices get NotInstalledDeviceException through onError.
        return Observable.error(new NotInstalledDeviceException());

    }

    /**
     * 控制定时开关
     *
     * @param requestId 请求Id
     * @return
     */
    public Observable<ControlTemperatureTimeTaskResult> controlTemperatureTimeTask(int requestId, List<TemperatureTimeTask> temperatureTimeTasks) {
        // Sends the whole list passed in through TimeTaskUtil, addressed by hub id and device id.
        // Unlike the other methods, there is no isInstalled() check at this level.
        return TimeTaskUtil.controlTimeTask(requestId, mDevice.getHubDeviceId(),
                mDevice.getDeviceId(), SupportControlCmd.CONTROL_TEMPERATURE_DEFINITE_TIME.getCmd(),
                ControlTemperatureTimeTaskResult.class, temperatureTimeTasks)
                .flatMap(new Function<ControlTemperatureTimeTaskResult, Observable<ControlTemperatureTimeTaskResult>>() {
                    @Override
                    public Observable<ControlTemperatureTimeTaskResult> apply(ControlTemperatureTimeTaskResult controlTemperatureTimeTaskResult) {
                        // After the command succeeds, the task list from the result is stored on
                        // the device so that addTemperatureTimeTask can reuse it without another
                        // fetch.
                        DeviceExtendData extendData = mDevice.getExtendData();
                        if (extendData != null && extendData instanceof TemperatureExtendData) {
                            ((TemperatureExtendData) extendData).setTimeTasks(controlTemperatureTimeTaskResult.getTimeTasks());
                        } else {
                            // When the extend data is missing or of another type, a new
                            // TemperatureExtendData replaces it, and the previous extend data
                            // object is dropped from mDevice.
                            extendData = new TemperatureExtendData();
                            ((TemperatureExtendData) extendData).setTimeTasks(controlTemperatureTimeTaskResult.getTimeTasks());
                            // The new object must be set back on mDevice; otherwise the cached
                            // list would exist only in this local variable.
                            mDevice.setExtendData(extendData);
                        }
                        // The result is re-emitted unchanged, so this flatMap acts as a map with
                        // the cache update as its side effect.
                        return Observable.just(controlTemperatureTimeTaskResult);
                    }
                });
    }

    /**
     * 获取定时开关
     *
     * @param requestId 请求Id
     * @return
     */
    public Observable<ObtainTemperatureTimeTaskResult> obtainTemperatureTimeTask(int requestId) {
        // Guards both the remote read and the cache update that follows it.
        if (isInstalled()) {
            // Reading uses the same command code as controlTemperatureTimeTask,
            // CONTROL_TEMPERATURE_DEFINITE_TIME, with the result class selecting how TimeTaskUtil
            // builds the response.
            return TimeTaskUtil.obtainTimeTask(requestId, mDevice.getDeviceId(),
                    SupportControlCmd.CONTROL_TEMPERATURE_DEFINITE_TIME.getCmd(),
                    ObtainTemperatureTimeTaskResult.class)
                    .flatMap(new Function<ObtainTemperatureTimeTaskResult, Observable<ObtainTemperatureTimeTaskResult>>() {
                        @Override
                        public Observable<ObtainTemperatureTimeTaskResult> apply(ObtainTemperatureTimeTaskResult obtainTemperatureTimeTaskResult) {
                            // Each successful read also refreshes the cached task list, so later
                            // appends start from the device's latest list.
                            DeviceExtendData extendData = mDevice.getExtendData();
                            if (extendData != null && extendData instanceof TemperatureExtendData) {
                                ((TemperatureExtendData) extendData).setTimeTasks(obtainTemperatureTimeTaskResult.getTimeTasks());
                            } else {
                                // As in the control path, a missing or differently typed extend
                                // data is replaced by a fresh TemperatureExtendData that holds the
                                // fetched tasks.
                                extendData = new TemperatureExtendData();
                                ((TemperatureExtendData) extendData).setTimeTasks(obtainTemperatureTimeTaskResult.getTimeTasks());
                                mDevice.setExtendData(extendData);
                            }
                            // The fetched result itself is passed on untouched.
                            return Observable.just(obtainTemperatureTimeTaskResult);
                        }
                    });
        }
        // Not installed: the error also reaches getLocalOrRemoteTimeTasks and, through it,
        // addTemperatureTimeTask.
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 增加一条定时任务
     *
     * @param requestId          请求Id
     * @param temperatureTimeTask 添加任务
     * @return
     */
    public Observable<ControlTemperatureTimeTaskResult> addTemperatureTimeTask(final int requestId, final TemperatureTimeTask temperatureTimeTask) {
        // Adding works as read, append and resend: the current list comes from the cache or the
        // device, the new task is appended, and the full list goes back through
        // controlTemperatureTimeTask.
        return getLocalOrRemoteTimeTasks()
                .flatMap(new Function<List<TemperatureTimeTask>, Observable<ControlTemperatureTimeTaskResult>>() {
                    @Override
                    public Observable<ControlTemperatureTimeTaskResult> apply(List<TemperatureTimeTask> tasks) {
                        // A null list from the source is treated as empty, so adding to a device
                        // with no tasks sends a one-element list.
                        if (tasks == null) {
                            tasks = new ArrayList<>();
                        }
                        // Appending to a copy leaves the list handed back by
                        // getLocalOrRemoteTimeTasks untouched, so the cache changes only through
                        // controlTemperatureTimeTask's success path. For example, a cache of 2
                        // tasks yields a new 3-task list while the cache still holds 2 until the
                        // command returns.
                        tasks = new ArrayList<>(tasks);
                        tasks.add(temperatureTimeTask);
                        // The caller's requestId is used for the write, and its result, including
                        // the cache update, becomes the result of this method.
                        return controlTemperatureTimeTask(requestId, tasks);
                    }
                });
    }

    /**
     * Supplies the current task list, preferring the cached copy in the device's extend data and
     * fetching from the device only when there is none.
     */
    private Observable<List<TemperatureTimeTask>> getLocalOrRemoteTimeTasks() {
        if (mDevice.getExtendData() != null && mDevice.getExtendData() instanceof TemperatureExtendData) {
            TemperatureExtendData extendData = (TemperatureExtendData) mDevice.getExtendData();
            // Only a null list triggers a remote fetch; an empty cached list counts as present and
            // is returned as is.
            if (extendData != null && extendData.getTimeTasks() != null) {
                return Observable.just(extendData.getTimeTasks());
            }
        }
        // The fallback read uses a fixed request id rather than the caller's, and as a side effect
        // it stores the fetched list in the cache.
        return obtainTemperatureTimeTask(898)
                .flatMap(new Function<ObtainTemperatureTimeTaskResult, Observable<List<TemperatureTimeTask>>>() {
                    @Override
                    public Observable<List<TemperatureTimeTask>> apply(ObtainTemperatureTimeTaskResult obtainTemperatureTimeTaskResult) {
                        List<TemperatureTimeTask> timeTasks = obtainTemperatureTimeTaskResult.getTimeTasks();
                        // A null task list becomes an empty ArrayList because RxJava 3 does not
                        // allow null items in Observable.just.
                        return Observable.just(timeTasks != null ? timeTasks : new ArrayList<TemperatureTimeTask>());
                    }
                });
    }

    /**
     * 控制设置温度单位
     *
     * @param requestId 请求Id
     * @param unit      单位
     * @return
     */
    public Observable<ControlTemperatureUnitResult> controlTemperatureUnit(int requestId, TemperatureUnit unit) {
        // Device ids are read only once installation is confirmed.
        if (isInstalled()) {
            List<Long> params = new ArrayList<>();
            // The unit's type code is widened to long for the integer parameter list.
            params.add((long) unit.getType());
            // Sent as a one-element integer list with the double list null, through the hub and
            // sub-device pair.
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestId,
                            mDevice.getHubDeviceId(),
                            SupportControlCmd.CONTROL_TEMPERATURE_UNIT.getCmd(),
                            mDevice.getSubDeviceId(),
                            params,
                            null,
                            null,
                            null)
                    .map(new Function<IotRunCmdResult, ControlTemperatureUnitResult>() {
                        @Override
                        public ControlTemperatureUnitResult apply(IotRunCmdResult iotRunCmdResult) {
                            // Converted and handled before emission, like the other control
                            // results.
                            ControlTemperatureUnitResult controlTemperatureUnitResult = new ControlTemperatureUnitResult(iotRunCmdResult);
                            controlTemperatureUnitResult.handle();
                            return controlTemperatureUnitResult;
                        }
                    });
        }
        // Uninstalled devices receive the error on subscription rather than an exception from this
        // call.
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 获取设置温度单位
     *
     * @param requestId 请求Id
     * @return
     */
    public Observable<ObtainTemperatureUnitResult> obtainTemperatureUnit(int requestId) {
        if (isInstalled()) {
            // Reported-data read for the unit setting, keyed by device id and the
            // OBTAIN_TEMPERATURE_UNIT command.
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(requestId,
                            mDevice.getDeviceId(),
                            SupportControlCmd.OBTAIN_TEMPERATURE_UNIT.getCmd())
                    .map(new Function<GetDeviceReportDataResult, ObtainTemperatureUnitResult>() {
                        @Override
                        public ObtainTemperatureUnitResult apply(GetDeviceReportDataResult getDeviceReportDataResult) {
                            // The wrapper's handle() is applied before the value reaches
                            // subscribers.
                            ObtainTemperatureUnitResult obtainTemperatureUnitResult = new ObtainTemperatureUnitResult(getDeviceReportDataResult);
                            obtainTemperatureUnitResult.handle();
                            return obtainTemperatureUnitResult;
                        }
                    });
        }
        // Same not-installed error path as the other obtain methods.
        return Observable.error(new NotInstalledDeviceException());

    }

    /**
     * 控制模式选择
     *
     * @param requestId 请求Id
     * @param mode      模式
     * @return
     */
    public Observable<ControlModeResult> controlMode(int requestId, Mode mode) {
        // Gate before touching mDevice's ids.
        if (isInstalled()) {
            List<Long> params = new ArrayList<>();
            // The Mode value becomes the single long parameter of the mode-selection command.
            params.add((long) mode.getValue());
            // The integer list fills the fifth argument, and the double, and remaining, arguments
            // are null.
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestId,
                            mDevice.getHubDeviceId(),
                            SupportControlCmd.CONTROL_MODE_SELECTION.getCmd(),
                            mDevice.getSubDeviceId(),
                            params,
                            null,
                            null,
                            null)
                    .map(new Function<IotRunCmdResult, ControlModeResult>() {
                        @Override
                        public ControlModeResult apply(IotRunCmdResult iotRunCmdResult) {
                            // Result wrapped and handled before it is passed on.
                            ControlModeResult controlModeResult = new ControlModeResult(iotRunCmdResult);
                            controlModeResult.handle();
                            return controlModeResult;
                        }
                    });
        }
        // Error Observable for an uninstalled device.
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 获取模式选择
     *
     * @param requestId 请求Id
     * @return
     */
    public Observable<ObtainModeResult> obtainMode(int requestId) {
        if (isInstalled()) {
            // Reads the selected mode by device id.
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_MODE_SELECTION.getCmd())
                    .map(new Function<GetDeviceReportDataResult, ObtainModeResult>() {
                        @Override
                        public ObtainModeResult apply(GetDeviceReportDataResult getDeviceReportDataResult) {
                            // handle() runs inside map, once per emitted report.
                            ObtainModeResult obtainModeResult = new ObtainModeResult(getDeviceReportDataResult);
                            obtainModeResult.handle();
                            return obtainModeResult;
                        }
                    });
        }
        // Not installed: NotInstalledDeviceException through onError.
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 控制风速设置
     *
     * @param requestId 请求Id
     * @param speed     风速
     * @return
     */
    public Observable<ControlWindSpeedResult> controlWindSpeed(int requestId, WindSpeed speed) {
        if (isInstalled()) {
            List<Long> params = new ArrayList<>();
            // The wind speed's value is sent as one long in the integer list.
            params.add((long) speed.getValue());
            // Addressed by hub id plus sub-device id, like every iotRunCmd call here.
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestId,
                            mDevice.getHubDeviceId(),
                            SupportControlCmd.CONTROL_WIND_SPEED.getCmd(),
                            mDevice.getSubDeviceId(),
                            params,
                            null,
                            null,
                            null)
                    .map(new Function<IotRunCmdResult, ControlWindSpeedResult>() {
                        @Override
                        public ControlWindSpeedResult apply(IotRunCmdResult iotRunCmdResult) {
                            // The command result is processed before emission.
                            ControlWindSpeedResult controlWindSpeedResult = new ControlWindSpeedResult(iotRunCmdResult);
                            controlWindSpeedResult.handle();
                            return controlWindSpeedResult;
                        }
                    });
        }
        // Lazy error path for an uninstalled device.
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 获取风速设置
     *
     * @param requestId 请求Id
     * @return
     */
    public Observable<ObtainWindSpeedResult> obtainWindSpeed(int requestId) {
        if (isInstalled()) {
            // Wind speed is read from reported data by device id.
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_WIND_SPEED.getCmd())
                    .map(new Function<GetDeviceReportDataResult, ObtainWindSpeedResult>() {
                        @Override
                        public ObtainWindSpeedResult apply(GetDeviceReportDataResult getDeviceReportDataResult) {
                            // Handled before subscribers see it.
                            ObtainWindSpeedResult obtainWindSpeedResult = new ObtainWindSpeedResult(getDeviceReportDataResult);
                            obtainWindSpeedResult.handle();
                            return obtainWindSpeedResult;
                        }
                    });
        }
        // Same error path as the other reads.
        return Observable.error(new NotInstalledDeviceException());

    }

    /**
     * 自动模式下温度设置
     *
     * @param requestId           请求Id
     * @param temperature         温度值
     * @return
     */
    public Observable<ControlAutoModeTemperatureResult> controlAutoModeTemperature(int requestId,
                                                                                   Double temperature,
                                                                                   Double pendingAutoPlay) {
        if (isInstalled()) {
            // Both values travel in the double list; boxed Double arguments let callers pass null,
            // which is added as is.
            List<Double> params = new ArrayList<>();
            // The order is part of the command: pendingAutoPlay comes first and temperature
            // second. For example, pendingAutoPlay 1.0 with temperature 24.0 sends [1.0, 24.0],
            // and swapping the two adds would change what the device receives.
            params.add(pendingAutoPlay);
            params.add(temperature);
            // The double list goes in the sixth argument and the integer list stays null.
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestId,
                            mDevice.getHubDeviceId(),
                            SupportControlCmd.CONTROL_AUTOMODE_TEMPERATURE.getCmd(),
                            mDevice.getSubDeviceId(),
                            null,
                            params,
                            null,
                            null)
                    .map(new Function<IotRunCmdResult, ControlAutoModeTemperatureResult>() {
                        @Override
                        public ControlAutoModeTemperatureResult apply(IotRunCmdResult iotRunCmdResult) {
                            // Wrapped and handled before emission.
                            ControlAutoModeTemperatureResult controlAutoModeTemperatureResult = new ControlAutoModeTemperatureResult(iotRunCmdResult);
                            controlAutoModeTemperatureResult.handle();
                            return controlAutoModeTemperatureResult;
                        }
                    });
        }
        // Not-installed error, delivered on subscription.
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 获取自动模式下温度设置
     *
     * @param requestId    请求Id
     * @return
     */
    public Observable<ObtainAutoModeTemperatureResult> obtainAutoModeTemperature(int requestId) {
        if (isInstalled()) {
            // The auto-mode temperature is read by device id with its own obtain command code.
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(requestId,
                            mDevice.getDeviceId(),
                            SupportControlCmd.OBTAIN_AUTOMODE_TEMPERATURE.getCmd())
                    .map(new Function<GetDeviceReportDataResult, ObtainAutoModeTemperatureResult>() {
                        @Override
                        public ObtainAutoModeTemperatureResult apply(GetDeviceReportDataResult getDeviceReportDataResult) {
                            // handle() processes the report before it is emitted.
                            ObtainAutoModeTemperatureResult obtainAutoModeTemperatureResult = new ObtainAutoModeTemperatureResult(getDeviceReportDataResult);
                            obtainAutoModeTemperatureResult.handle();
                            return obtainAutoModeTemperatureResult;
                        }
                    });
        }
        // Uninstalled devices get the error Observable.
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 控制场景模式
     *
     * @param requestId 请求Id
     * @param mode      场景模式
     * @return
     */
    public Observable<ControlSceneModeResult> controlSceneMode(int requestId, SceneMode mode) {
        if (isInstalled()) {
            List<Long> params = new ArrayList<>();
            // The scene mode code is widened to long and sent as the only integer parameter.
            params.add((long) mode.getMode());
            // Control is addressed through the hub with the sub-device id, and the double list is
            // null.
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(requestId,
                            mDevice.getHubDeviceId(),
                            SupportControlCmd.CONTROL_SCENE_MODE.getCmd(),
                            mDevice.getSubDeviceId(),
                            params,
                            null,
                            null,
                            null)
                    .map(new Function<IotRunCmdResult, ControlSceneModeResult>() {
                        @Override
                        public ControlSceneModeResult apply(IotRunCmdResult iotRunCmdResult) {
                            // The command result is converted and handled before it goes out.
                            ControlSceneModeResult controlSceneModeResult = new ControlSceneModeResult(iotRunCmdResult);
                            controlSceneModeResult.handle();
                            return controlSceneModeResult;
                        }
                    });
        }
        // Same deferred not-installed error as the other control methods.
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 获取场景模式
     *
     * @param requestId 请求Id
     * @return
     */
    public Observable<ObtainSceneModeResult> obtainSceneMode(int requestId) {
        if (isInstalled()) {
            // The scene mode is read from reported data by device id.
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_SCENE_MODE.getCmd())
                    .map(new Function<GetDeviceReportDataResult, ObtainSceneModeResult>() {
                        @Override
                        public ObtainSceneModeResult apply(GetDeviceReportDataResult getDeviceReportDataResult) {
                            // Processed by handle() before emission.
                            ObtainSceneModeResult obtainSceneModeResult = new ObtainSceneModeResult(getDeviceReportDataResult);
                            obtainSceneModeResult.handle();
                            return obtainSceneModeResult;
                        }
                    });
        }
        // Error path for an uninstalled device.
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 查看室内温度
     *
     * @param requestId 请求Id
     * @return
     */
    public Observable<ObtainIndoorTemperatureResult> obtainIndoorTemperature(int requestId) {
        if (isInstalled()) {
            // Indoor temperature is read only, with no matching control method, using the
            // OBTAIN_INDOOR_TEMPERATURE command keyed by device id.
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(requestId,
                            mDevice.getDeviceId(),
                            SupportControlCmd.OBTAIN_INDOOR_TEMPERATURE.getCmd())
                    .map(new Function<GetDeviceReportDataResult, ObtainIndoorTemperatureResult>() {
                        @Override
                        public ObtainIndoorTemperatureResult apply(GetDeviceReportDataResult getDeviceReportDataResult) {
                            // The report is wrapped and handled before it reaches subscribers.
                            ObtainIndoorTemperatureResult obtainIndoorTemperatureResult = new ObtainIndoorTemperatureResult(getDeviceReportDataResult);
                            obtainIndoorTemperatureResult.handle();
                            return obtainIndoorTemperatureResult;
                        }
                    });
        }
        // Not installed: NotInstalledDeviceException is delivered through onError when subscribed.
        return Observable.error(new NotInstalledDeviceException());
    }

}
