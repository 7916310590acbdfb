/*
 * Wraps one IoT device so the app can set and read its clock, time zone, night mode and time
 * season through the Velravik IoT device service. A subclass fixes a ProductType, and install must
 * succeed with a device of that type before any request; until then each request method returns an
 * Observable that fails with NotInstalledDeviceException. The setters and obtainSn send iotRunCmd
 * to the device's hub with the sub-device id and a list of long parameters. The other obtain
 * methods read stored report data by device id. Each raw response is mapped into a typed result
 * whose handle() runs before it is emitted.
 */
package com.velravik.sdk.iotdevice.func.base;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.constants.NightModeSwitch;
import com.velravik.sdk.iotdevice.func.base.constants.TimeSeason;
import com.velravik.sdk.iotdevice.func.base.result.ControlNightModeFrequencyResult;
import com.velravik.sdk.iotdevice.func.base.result.ControlNightModeSwitchResult;
import com.velravik.sdk.iotdevice.func.base.result.ControlNightModeTimeResult;
import com.velravik.sdk.iotdevice.func.base.result.ControlTimeSeasonResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainIotTimeResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainIotTimeZoneResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainNightModeFrequencyResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainNightModeSwitchResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainNightModeTimeResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainSnResult;
import com.velravik.sdk.iotdevice.func.base.result.ObtainTimeSeasonResult;
import com.velravik.sdk.iotdevice.func.base.result.SetIotTimeResult;
import com.velravik.sdk.iotdevice.func.base.result.SetIotTimeZoneResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;

/**
 * Holds no device until install succeeds; the same instance can be installed again with another
 * device of the same product type.
 */
public abstract class BaseFunc {

  /**
   * The product type a device must list for install to accept it; the constructor sets it.
   */
  protected ProductType mProductType;

  /**
   * Null until install succeeds; every request method checks it through isInstalled, then reads
   * its hub, sub-device or device id.
   */
  protected Device mDevice;

  public BaseFunc(ProductType productType) {
    mProductType = productType;
  }

  /**
   * Accepts the device only if its product types contain mProductType; a null device or a null
   * type list is rejected as well. On rejection the exception is thrown before mDevice is
   * assigned, so any earlier install stays in effect.
   */
  public void install(Device device) throws NotSupportFuncException {
    if (device == null
            || device.getProductTypes() == null
            || !device.getProductTypes().contains(mProductType)){
      throw new NotSupportFuncException();
    }

    mDevice = device;
  }

  /**
   * Sends SET_DEVICE_TIME with the time as the only parameter. The int is widened to long with its
   * sign kept, so -1 is sent as -1L, not 4294967295.
   */
  public Observable<SetIotTimeResult> setIotTime(int seq, final int time) {
    if (!isInstalled()) {
      // A missing device is reported through the returned Observable rather than thrown, so
      // subscribers see it in onError like a failed request.
      return Observable.error(new NotInstalledDeviceException());
    }
    ArrayList<Long> params = new ArrayList<>();
    params.add((long) time);
    // Run commands are addressed to the hub device id with the sub-device id as the target; the
    // three trailing arguments are passed as null.
    return Velravik.get().getIotDeviceService().iotRunCmd(seq, mDevice.getHubDeviceId(),
            SupportControlCmd.SET_DEVICE_TIME.getCmd(), mDevice.getSubDeviceId(), params, null, null, null)
            .map(new Function<IotRunCmdResult, SetIotTimeResult>() {
              @Override
              public SetIotTimeResult apply(
                      IotRunCmdResult result)
                      throws Exception {
                SetIotTimeResult finalResult = new SetIotTimeResult(result);
                // handle runs the subclass's fillData on the raw response before emission; if it
                // throws, map turns that into onError instead of emitting a half-filled result.
                finalResult.handle();
                return finalResult;
              }
            });

  }

  /**
   * Reads the device time from report data stored under SET_DEVICE_TIME, the same command key that
   * setIotTime sends. The lookup uses mDevice's device id, not the hub id.
   */
  public Observable<ObtainIotTimeResult> obtainIotTime(int seq) {
    if (!isInstalled()) {
      return Observable.error(new NotInstalledDeviceException());
    }
    return Velravik.get().getIotDeviceService().getDeviceReportData(seq, mDevice.getDeviceId(),
            SupportControlCmd.SET_DEVICE_TIME.getCmd())
            .map(new Function<GetDeviceReportDataResult, ObtainIotTimeResult>() {
              @Override
              public ObtainIotTimeResult apply(
                      GetDeviceReportDataResult result)
                      throws Exception {
                ObtainIotTimeResult finalResult = new ObtainIotTimeResult(result);
                finalResult.handle();
                return finalResult;
              }
            });

  }

  /**
   * Same flow as setIotTime, with the time zone as the single long parameter under
   * SET_DEVICE_TIME_ZONE.
   */
  public Observable<SetIotTimeZoneResult> setIotTimeZone(int seq, final int timeZone) {
    if (!isInstalled()) {
      return Observable.error(new NotInstalledDeviceException());
    }
    ArrayList<Long> params = new ArrayList<>();
    params.add((long) timeZone);
    return Velravik.get().getIotDeviceService().iotRunCmd(seq, mDevice.getHubDeviceId(),
            SupportControlCmd.SET_DEVICE_TIME_ZONE.getCmd(), mDevice.getSubDeviceId(), params, null, null, null)
            .map(new Function<IotRunCmdResult, SetIotTimeZoneResult>() {
              @Override
              public SetIotTimeZoneResult apply(
                      IotRunCmdResult result)
                      throws Exception {
                SetIotTimeZoneResult finalResult = new SetIotTimeZoneResult(result);
                finalResult.handle();
                return finalResult;
              }
            });

  }

  /**
   * Reads the time zone back from report data keyed by SET_DEVICE_TIME_ZONE, mirroring
   * obtainIotTime.
   */
  public Observable<ObtainIotTimeZoneResult> obtainIotTimeZone(int seq) {
    if (!isInstalled()) {
      return Observable.error(new NotInstalledDeviceException());
    }
    return Velravik.get().getIotDeviceService().getDeviceReportData(seq, mDevice.getDeviceId(),
            SupportControlCmd.SET_DEVICE_TIME_ZONE.getCmd())
            .map(new Function<GetDeviceReportDataResult, ObtainIotTimeZoneResult>() {
              @Override
              public ObtainIotTimeZoneResult apply(
                      GetDeviceReportDataResult result)
                      throws Exception {
                ObtainIotTimeZoneResult finalResult = new ObtainIotTimeZoneResult(result);
                finalResult.handle();
                return finalResult;
              }
            });

  }

  /**
   * Sends CONTROL_NIGHT_MODE_TIME with two parameters taken from the begin and end times.
   */
  public Observable<ControlNightModeTimeResult> controlNightModeTime(int seq, final int beginTime, final int endTime) {
    if (!isInstalled()) {
      return Observable.error(new NotInstalledDeviceException());
    }
    ArrayList<Long> params = new ArrayList<>();
    // Order matters: the list carries beginTime first and endTime second, so 10 and 20 go out as
    // [10, 20]. Nothing here compares the two values.
    params.add((long) beginTime);
    params.add((long) endTime);
    return Velravik.get().getIotDeviceService().iotRunCmd(seq, mDevice.getHubDeviceId(),
            SupportControlCmd.CONTROL_NIGHT_MODE_TIME.getCmd(), mDevice.getSubDeviceId(), params, null, null, null)
            .map(new Function<IotRunCmdResult, ControlNightModeTimeResult>() {
              @Override
              public ControlNightModeTimeResult apply(
                      IotRunCmdResult result)
                      throws Exception {
                ControlNightModeTimeResult finalResult = new ControlNightModeTimeResult(result);
                finalResult.handle();
                return finalResult;
              }
            });

  }

  /**
   * Reads the frequency from report data under OBTAIN_NIGHT_MODE_FREQUENCY. That key differs from
   * the CONTROL_NIGHT_MODE_FREQUENCY key that controlNightModeFrequency sends.
   */
  public Observable<ObtainNightModeFrequencyResult> obtainNightModeFrequency(int seq) {
    if (!isInstalled()) {
      return Observable.error(new NotInstalledDeviceException());
    }
    return Velravik.get().getIotDeviceService().getDeviceReportData(seq, mDevice.getDeviceId(),
            SupportControlCmd.OBTAIN_NIGHT_MODE_FREQUENCY.getCmd())
            .map(new Function<GetDeviceReportDataResult, ObtainNightModeFrequencyResult>() {
              @Override
              public ObtainNightModeFrequencyResult apply(
                      GetDeviceReportDataResult result)
                      throws Exception {
                ObtainNightModeFrequencyResult finalResult = new ObtainNightModeFrequencyResult(result);
                finalResult.handle();
                return finalResult;
              }
            });

  }

  /**
   * Sends CONTROL_NIGHT_MODE with the numeric value of the switch as the only parameter.
   */
  public Observable<ControlNightModeSwitchResult> controlNightModeSwitch(int seq, final NightModeSwitch switchStatus) {
    if (!isInstalled()) {
      return Observable.error(new NotInstalledDeviceException());
    }
    ArrayList<Long> params = new ArrayList<>();
    // Once a device is installed, switchStatus is dereferenced before any request is made, so a
    // null value throws here at once instead of arriving in onError.
    params.add((long) switchStatus.getValue());
    return Velravik.get().getIotDeviceService().iotRunCmd(seq, mDevice.getHubDeviceId(),
            SupportControlCmd.CONTROL_NIGHT_MODE.getCmd(), mDevice.getSubDeviceId(), params, null, null, null)
            .map(new Function<IotRunCmdResult, ControlNightModeSwitchResult>() {
              @Override
              public ControlNightModeSwitchResult apply(
                      IotRunCmdResult result)
                      throws Exception {
                ControlNightModeSwitchResult finalResult = new ControlNightModeSwitchResult(result);
                finalResult.handle();
                return finalResult;
              }
            });

  }

  /**
   * Sends CONTROL_NIGHT_MODE_FREQUENCY with the frequency widened to long; no range check is done
   * here.
   */
  public Observable<ControlNightModeFrequencyResult> controlNightModeFrequency(int seq, final int frequency) {
    if (!isInstalled()) {
      return Observable.error(new NotInstalledDeviceException());
    }
    ArrayList<Long> params = new ArrayList<>();
    params.add((long) frequency);
    return Velravik.get().getIotDeviceService().iotRunCmd(seq, mDevice.getHubDeviceId(),
            SupportControlCmd.CONTROL_NIGHT_MODE_FREQUENCY.getCmd(), mDevice.getSubDeviceId(), params, null, null, null)
            .map(new Function<IotRunCmdResult, ControlNightModeFrequencyResult>() {
              @Override
              public ControlNightModeFrequencyResult apply(
                      IotRunCmdResult result)
                      throws Exception {
                ControlNightModeFrequencyResult finalResult = new ControlNightModeFrequencyResult(result);
                finalResult.handle();
                return finalResult;
              }
            });

  }

  /**
   * Reads the switch state from report data under OBTAIN_NIGHT_MODE, a different key from the
   * CONTROL_NIGHT_MODE key used to set it.
   */
  public Observable<ObtainNightModeSwitchResult> obtainNightModeSwitch(int seq) {
    if (!isInstalled()) {
      return Observable.error(new NotInstalledDeviceException());
    }
    return Velravik.get().getIotDeviceService().getDeviceReportData(seq, mDevice.getDeviceId(),
            SupportControlCmd.OBTAIN_NIGHT_MODE.getCmd())
            .map(new Function<GetDeviceReportDataResult, ObtainNightModeSwitchResult>() {
              @Override
              public ObtainNightModeSwitchResult apply(
                      GetDeviceReportDataResult result)
                      throws Exception {
                ObtainNightModeSwitchResult finalResult = new ObtainNightModeSwitchResult(result);
                finalResult.handle();
                return finalResult;
              }
            });

  }

  /**
   * Reads the night mode window from report data under OBTAIN_NIGHT_MODE_TIME.
   */
  public Observable<ObtainNightModeTimeResult> obtainNightModeTime(int seq) {
    if (!isInstalled()) {
      return Observable.error(new NotInstalledDeviceException());
    }
    return Velravik.get().getIotDeviceService().getDeviceReportData(seq, mDevice.getDeviceId(),
            SupportControlCmd.OBTAIN_NIGHT_MODE_TIME.getCmd())
            .map(new Function<GetDeviceReportDataResult, ObtainNightModeTimeResult>() {
              @Override
              public ObtainNightModeTimeResult apply(
                      GetDeviceReportDataResult result)
                      throws Exception {
                ObtainNightModeTimeResult finalResult = new ObtainNightModeTimeResult(result);
                finalResult.handle();
                return finalResult;
              }
            });

  }

  /**
   * Unlike the other obtain methods, this one gets the serial number by running OBTAIN_SN on the
   * device through the hub rather than reading report data. It passes null instead of a parameter
   * list.
   */
  public Observable<ObtainSnResult> obtainSn(int seq) {
    if (!isInstalled()) {
      return Observable.error(new NotInstalledDeviceException());
    }
    return Velravik.get().getIotDeviceService().iotRunCmd(seq, mDevice.getHubDeviceId(),
            SupportControlCmd.OBTAIN_SN.getCmd(), mDevice.getSubDeviceId(), null, null, null, null)
            .map(new Function<IotRunCmdResult, ObtainSnResult>() {
              @Override
              public ObtainSnResult apply(
                      IotRunCmdResult result)
                      throws Exception {
                ObtainSnResult finalResult = new ObtainSnResult(result);
                finalResult.handle();
                return finalResult;
              }
            });

  }

  /**
   * Sends SET_TIME_SEASON with the numeric value of the season. As with controlNightModeSwitch, a
   * null timeSeason throws at once when a device is installed.
   */
  public Observable<ControlTimeSeasonResult> controlTimeSeason(int seq, final TimeSeason timeSeason) {
    if (!isInstalled()) {
      return Observable.error(new NotInstalledDeviceException());
    }
    ArrayList<Long> params = new ArrayList<>();
    params.add((long) timeSeason.getValue());
    return Velravik.get().getIotDeviceService().iotRunCmd(seq, mDevice.getHubDeviceId(),
            SupportControlCmd.SET_TIME_SEASON.getCmd(), mDevice.getSubDeviceId(), params, null, null, null)
            .map(new Function<IotRunCmdResult, ControlTimeSeasonResult>() {
              @Override
              public ControlTimeSeasonResult apply(
                      IotRunCmdResult result)
                      throws Exception {
                ControlTimeSeasonResult finalResult = new ControlTimeSeasonResult(result);
                finalResult.handle();
                return finalResult;
              }
            });

  }

  /**
   * Reads the season from report data keyed by the same SET_TIME_SEASON command that
   * controlTimeSeason sends.
   */
  public Observable<ObtainTimeSeasonResult> obtainTimeSeason(int seq) {
    if (!isInstalled()) {
      return Observable.error(new NotInstalledDeviceException());
    }
    return Velravik.get().getIotDeviceService().getDeviceReportData(seq, mDevice.getDeviceId(),
            SupportControlCmd.SET_TIME_SEASON.getCmd())
            .map(new Function<GetDeviceReportDataResult, ObtainTimeSeasonResult>() {
              @Override
              public ObtainTimeSeasonResult apply(
                      GetDeviceReportDataResult result)
                      throws Exception {
                ObtainTimeSeasonResult finalResult = new ObtainTimeSeasonResult(result);
                finalResult.handle();
                return finalResult;
              }
            });

  }

  /**
   * True once install has succeeded; this class never sets mDevice back to null.
   */
  public boolean isInstalled() {
    return mDevice != null;
  }

}
