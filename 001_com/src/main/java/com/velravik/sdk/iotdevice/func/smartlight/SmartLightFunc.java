/*
 * Drives a smart light through the platform's IoT device service and mirrors every answer into the
 * shared DeviceCache. Control methods send iotRunCmd with a command code, the hub and sub-device
 * ids of the inherited mDevice and a list of long arguments. Obtain methods call
 * getDeviceReportData by device id with the same command code that the matching control uses.
 * Time-task calls go through TimeTaskUtil instead. Every public method checks isInstalled() first
 * and otherwise returns an Observable that fails with NotInstalledDeviceException; on success it
 * builds a result object, calls handle() before reading it, and passes the value to one of the
 * private setCacheDevice helpers.
 */
package com.velravik.sdk.iotdevice.func.smartlight;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.base.TimeTaskUtil;
import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlColorThemeResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightBrightnessResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightColorResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightPowerStatusResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainColorThemeResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightBrightnessResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightColorResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightPowerStatusResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightTimeTaskResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.sdk.platform.entity.device.extend.LightExtendData;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>对智能灯控制相关功能</p>
 */
public class SmartLightFunc extends BaseFunc {

    /**
     * Binds this helper to ProductType.SMART_LIGHT through BaseFunc; the mDevice and isInstalled()
     * used by every method below are inherited, not declared here.
     */
    public SmartLightFunc() {
        super(ProductType.SMART_LIGHT);
    }

    /**
     * Looks the device up in the DeviceCache singleton by mDevice's id, so cache writes land on
     * the cached Device object rather than on mDevice; every caller treats a null return as
     * nothing to update.
     */
    private Device getCachedDevice() {
        DeviceCache deviceCache = DeviceCache.getInstance();
        return deviceCache.getDevice(mDevice.getDeviceId());
    }

    /**
     * Returns the existing extend data only when it is a LightExtendData; otherwise it returns a
     * new, empty LightExtendData that is not yet attached, which is why each caller follows with
     * setExtendData. If a device held another DeviceExtendData subtype, that write replaces it
     * with the fresh light data and drops its fields.
     */
    private LightExtendData getDeviceExtendData(Device device) {
        DeviceExtendData deviceExtendData = device.getExtendData();
        LightExtendData extendData;
        if (deviceExtendData != null && (deviceExtendData instanceof LightExtendData)) {
            extendData = (LightExtendData) deviceExtendData;
        } else {
            extendData = new LightExtendData();
        }
        return extendData;
    }

    /**
     * Writes the brightness into the cached device's light data; nothing happens when the device
     * is missing from the cache.
     */
    private void setCacheDeviceBrightness(Long brightness) {
        if (brightness == null) {//亮度值为null时不更新DeviceCache的亮度值
            return;
        }
        Device cacheDevice = getCachedDevice();
        if (cacheDevice != null) {
            LightExtendData cacheExtendData = getDeviceExtendData(cacheDevice);
            cacheExtendData.setBrightness(brightness);
            cacheDevice.setExtendData(cacheExtendData);
        }
    }

    /**
     * Unlike the brightness helper, this one does not filter null, so a result whose
     * getPowerStatus() is null overwrites the cached status with null.
     */
    private void setCacheDevicePowerStatus(PowerStatus powerStatus) {
        Device cacheDevice = getCachedDevice();
        if (cacheDevice != null) {
            LightExtendData cacheExtendData = getDeviceExtendData(cacheDevice);
            cacheExtendData.setPowerStatus(powerStatus);
            cacheDevice.setExtendData(cacheExtendData);
        }
    }

    /**
     * Same pattern as the other cache setters: fetch or create the light data, set one field, and
     * attach it back so a freshly created object is kept.
     */
    private void setCacheDeviceTheme(LightColorTheme theme) {
        Device cacheDevice = getCachedDevice();
        if (cacheDevice != null) {
            LightExtendData cacheExtendData = getDeviceExtendData(cacheDevice);
            cacheExtendData.setTheme(theme);
            cacheDevice.setExtendData(cacheExtendData);
        }
    }

    /**
     * Stores whatever color the result reports, null included, on the cached device only.
     */
    private void setCacheDeviceColor(LightColor color) {
        Device cacheDevice = getCachedDevice();
        if (cacheDevice != null) {
            LightExtendData cacheExtendData = getDeviceExtendData(cacheDevice);
            cacheExtendData.setColor(color);
            cacheDevice.setExtendData(cacheExtendData);
        }
    }

    /**
     * Replaces the cached task list wholesale with the given list rather than merging it with the
     * tasks already cached.
     */
    private void setCacheDeviceTimeTask(List<SmartLightTimeTask> timeTasks) {
        Device cacheDevice = getCachedDevice();
        if (cacheDevice != null) {
            LightExtendData cacheExtendData = getDeviceExtendData(cacheDevice);
            cacheExtendData.setTimeTasks(timeTasks);
            cacheDevice.setExtendData(cacheExtendData);
        }
    }

    /**
     * 控制智能灯光开关<br/>
     *
     * @param power 要设置的开关状态<br/>
     * @see PowerStatus
     */
    public Observable<ControlLightPowerStatusResult> controlLightPowerStatus(int sn, PowerStatus power) {
        // The PowerStatus is sent as one argument, its intValue() widened to long.
        if (isInstalled()) {
            ArrayList<Long> cmdArgs = new ArrayList<>();
            cmdArgs.add((long) power.intValue());

            // Routes the command through the hub device id with the sub-device id as target; the
            // trailing three arguments are passed as null for every command in this class.
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(sn, mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_SWITCH.getCmd(), mDevice.getSubDeviceId(), cmdArgs, null, null, null)
                    .flatMap(new Function<IotRunCmdResult, Observable<ControlLightPowerStatusResult>>() {
                        @Override
                        public Observable<ControlLightPowerStatusResult> apply(IotRunCmdResult iotRunCmdResult) {
                            // handle() runs before getPowerStatus(), so the cache receives the
                            // status read from the command response rather than the requested
                            // power value.
                            ControlLightPowerStatusResult controlLightPowerStatusResult = new ControlLightPowerStatusResult(iotRunCmdResult);
                            controlLightPowerStatusResult.handle();
                            setCacheDevicePowerStatus(controlLightPowerStatusResult.getPowerStatus());
                            return Observable.just(controlLightPowerStatusResult);
                        }
                    });
        } else {
            // Failing through Observable.error instead of throwing means the subscriber sees the
            // missing install in onError, the same path as network errors.
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 获取智能灯状态（电源开关）
     */
    public Observable<ObtainLightPowerStatusResult> obtainLightPowerStatus(int sn) {
        if (isInstalled()) {
            // Reads the last reported value by device id, not by hub/sub ids, using the switch
            // command code to pick which report.
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(sn, mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_SWITCH.getCmd())
                    .flatMap(new Function<GetDeviceReportDataResult, Observable<ObtainLightPowerStatusResult>>() {
                        @Override
                        public Observable<ObtainLightPowerStatusResult> apply(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainLightPowerStatusResult obtainLightPowerStatusResult = new ObtainLightPowerStatusResult(getDeviceReportDataResult);
                            obtainLightPowerStatusResult.handle();
                            setCacheDevicePowerStatus(obtainLightPowerStatusResult.getPowerStatus());
                            return Observable.just(obtainLightPowerStatusResult);
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 获取智能灯的亮度比<br/>
     */
    public Observable<ObtainLightBrightnessResult> obtainLightBrightness(int sn) {
        if (isInstalled()) {
            // map here and flatMap with Observable.just elsewhere behave the same, since each
            // emits exactly one result per response.
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(sn, mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_BRIGHTNESS.getCmd())
                    .map(new Function<GetDeviceReportDataResult, ObtainLightBrightnessResult>() {
                        @Override
                        public ObtainLightBrightnessResult apply(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainLightBrightnessResult obtainLightBrightnessResult = new ObtainLightBrightnessResult(getDeviceReportDataResult);
                            obtainLightBrightnessResult.handle();
                            // A null current brightness leaves the cached value untouched because
                            // setCacheDeviceBrightness returns early on null.
                            setCacheDeviceBrightness(obtainLightBrightnessResult.getCurrentBrightness());
                            return obtainLightBrightnessResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 控制智能灯的亮度比<br/>
     *
     * @param bright 亮度比<br/>
     */
    public Observable<ControlLightBrightnessResult> controlLightBrightness(int sn, long bright) {
        if (isInstalled()) {
            // The brightness is passed through unchanged as the only argument; no range is
            // enforced here, so any long reaches the device service.
            List<Long> cmdArgs = new ArrayList<>();
            cmdArgs.add(bright);

            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(sn, mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_BRIGHTNESS.getCmd(), mDevice.getSubDeviceId(), cmdArgs, null, null, null)
                    .map(new Function<IotRunCmdResult, ControlLightBrightnessResult>() {
                        @Override
                        public ControlLightBrightnessResult apply(IotRunCmdResult iotRunCmdResult) {
                            ControlLightBrightnessResult controlLightBrightnessResult = new ControlLightBrightnessResult(iotRunCmdResult);
                            controlLightBrightnessResult.handle();
                            // The cache is updated with the brightness the result reports after
                            // handle(), not with the bright argument that was sent.
                            setCacheDeviceBrightness(controlLightBrightnessResult.getCurrentBightness());
                            return controlLightBrightnessResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 获取智能灯的定时<br/>
     */
    public Observable<ObtainLightTimeTaskResult> obtainLightTimeTask(int sn) {
        if (isInstalled()) {
            // TimeTaskUtil is handed the result class so it can build an ObtainLightTimeTaskResult
            // itself; this method only adds the cache update.
            return TimeTaskUtil.obtainTimeTask(sn, mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_DEFINITE_TIME.getCmd(), ObtainLightTimeTaskResult.class)
                    .flatMap(new Function<ObtainLightTimeTaskResult, Observable<ObtainLightTimeTaskResult>>() {
                        @Override
                        public Observable<ObtainLightTimeTaskResult> apply(ObtainLightTimeTaskResult obtainLightTimeTaskResult) {
                            // The cached list becomes the list reported by the device, replacing
                            // any list cached before.
                            setCacheDeviceTimeTask(obtainLightTimeTaskResult.getTimeTasks());
                            return Observable.just(obtainLightTimeTaskResult);
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 控制智能灯的定时<br/>
     *
     * @param lightTimeTasks 智能灯的定时列表
     */
    public Observable<ControlLightTimeTaskResult> controlLightTimeTask(int sn, List<SmartLightTimeTask> lightTimeTasks) {
        if (isInstalled()) {
            // Unlike the other control methods, the time-task command is sent with the hub id and
            // the full device id rather than the sub-device id.
            return TimeTaskUtil.controlTimeTask(sn, mDevice.getHubDeviceId(), mDevice.getDeviceId(),
                    SupportControlCmd.CONTROL_SMART_LIGHT_DEFINITE_TIME.getCmd(), ControlLightTimeTaskResult.class, lightTimeTasks)
                    .flatMap(new Function<ControlLightTimeTaskResult, Observable<ControlLightTimeTaskResult>>() {
                        @Override
                        public Observable<ControlLightTimeTaskResult> apply(ControlLightTimeTaskResult controlLightTimeTaskResult) {
                            // The cache takes the task list from the result, not the
                            // lightTimeTasks argument, so it reflects what the response carried.
                            setCacheDeviceTimeTask(controlLightTimeTaskResult.getTimeTasks());
                            return Observable.just(controlLightTimeTaskResult);
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 添加一个定时
     *
     * @param task 要添加的定时对象
     */
    public Observable<ControlLightTimeTaskResult> addLightTimeTask(int sn, SmartLightTimeTask task) {
        if (isInstalled()) {
            // Starts from mDevice's own extend data, not the cached device, so the appended list
            // is built on whatever tasks mDevice already holds.
            LightExtendData extendData = getDeviceExtendData(mDevice);
            List<SmartLightTimeTask> currentTasks = extendData.getTimeTasks();
            // A device with no tasks yet gets a new list, so the first added task is sent as a
            // list of one.
            if (currentTasks == null) {
                currentTasks = new ArrayList<>();
            }
            // Appends without any duplicate check and mutates the existing list in place; with two
            // tasks already held, a list of three is sent.
            currentTasks.add(task);
            extendData.setTimeTasks(currentTasks);
            // mDevice keeps the new task from here on even if the command later fails, because
            // this write happens before the request is made.
            mDevice.setExtendData(extendData);

            // The full list, not just the new task, is sent, since controlLightTimeTask replaces
            // the device's whole task list.
            return controlLightTimeTask(sn, currentTasks);
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 获取智能灯当前颜色<br/>
     */
    public Observable<ObtainLightColorResult> obtainLightColor(int sn) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(sn, mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_COLORS.getCmd())
                    .flatMap(new Function<GetDeviceReportDataResult, Observable<ObtainLightColorResult>>() {
                        @Override
                        public Observable<ObtainLightColorResult> apply(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainLightColorResult obtainLightColorResult = new ObtainLightColorResult(getDeviceReportDataResult);
                            obtainLightColorResult.handle();
                            setCacheDeviceColor(obtainLightColorResult.getColor());
                            return Observable.just(obtainLightColorResult);
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 控制智能灯的颜色<br/>
     *
     * @param color 要设置的颜色<br/>
     */
    public Observable<ControlLightColorResult> controlLightColor(int sn, LightColor color) {
        // The arguments are built before the install check, so color is read even for a device
        // that is not installed; a null color throws NullPointerException at once instead of
        // producing an error Observable.
        List<Long> cmdArgs = new ArrayList<>();
        // Four arguments are sent: a leading 0 followed by the red, green and blue components,
        // each widened to long.
        cmdArgs.add((long) 0);
        cmdArgs.add((long) color.getRed());
        cmdArgs.add((long) color.getGreen());
        cmdArgs.add((long) color.getBlue());

        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(sn, mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_COLORS.getCmd(), mDevice.getSubDeviceId(), cmdArgs, null, null, null)
                    .flatMap(new Function<IotRunCmdResult, Observable<ControlLightColorResult>>() {
                        @Override
                        public Observable<ControlLightColorResult> apply(IotRunCmdResult iotRunCmdResult) {
                            ControlLightColorResult controlLightColorResult = new ControlLightColorResult(iotRunCmdResult);
                            controlLightColorResult.handle();
                            // As with the other controls, the cached color comes from the handled
                            // result rather than from the color argument.
                            setCacheDeviceColor(controlLightColorResult.getColor());
                            return Observable.just(controlLightColorResult);
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 获取智能灯当前颜色主题<br/>
     */
    public Observable<ObtainColorThemeResult> obtainColorTheme(int sn) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(sn, mDevice.getDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_COLOR_THEME.getCmd())
                    .flatMap(new Function<GetDeviceReportDataResult, Observable<ObtainColorThemeResult>>() {
                        @Override
                        public Observable<ObtainColorThemeResult> apply(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainColorThemeResult obtainColorThemeResult = new ObtainColorThemeResult(getDeviceReportDataResult);
                            obtainColorThemeResult.handle();
                            // The cache stores the theme parsed from the report, replacing the
                            // previously cached theme even when it is null.
                            setCacheDeviceTheme(obtainColorThemeResult.getColorTheme());
                            return Observable.just(obtainColorThemeResult);
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 控制智能灯的颜色主题<br/>
     *
     * @param theme 要设置的颜色主题<br/>
     */
    public Observable<ControlColorThemeResult> controlColorTheme(int sn, LightColorTheme theme) {
        if (isInstalled()) {
            List<Long> cmdArgs = new ArrayList<>();
            // The theme travels as its getIntVal() value widened to long, as the single command
            // argument.
            cmdArgs.add((long) theme.getIntVal());

            return Velravik.get().getIotDeviceService()
                    .iotRunCmd(sn, mDevice.getHubDeviceId(), SupportControlCmd.CONTROL_SMART_LIGHT_COLOR_THEME.getCmd(), mDevice.getSubDeviceId(), cmdArgs, null, null, null)
                    .flatMap(new Function<IotRunCmdResult, Observable<ControlColorThemeResult>>() {
                        @Override
                        public Observable<ControlColorThemeResult> apply(IotRunCmdResult iotRunCmdResult) {
                            ControlColorThemeResult controlColorThemeResult = new ControlColorThemeResult(iotRunCmdResult);
                            controlColorThemeResult.handle();
                            setCacheDeviceTheme(controlColorThemeResult.getColorTheme());
                            return Observable.just(controlColorThemeResult);
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }
}
