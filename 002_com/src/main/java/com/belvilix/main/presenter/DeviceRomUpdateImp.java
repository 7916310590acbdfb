/*
 * Presenter that drives a device firmware (ROM) upgrade. It checks the battery level, asks the OTA
 * check service for the device's current versions and compares them with the latest version
 * reported by the SmarthomeManager2 host; when they differ, or when the user starts an update, it
 * wakes the device and hands the upgrade to the host. Control passes through chained callbacks:
 * rouseDeviceAndCheckOnline polls the online state, sendKeepDeviceLive keeps an ONLINE device
 * awake, getHilinkStatus polls until brightness is 1 or 100, and notifyHostCheckNewFirmware then
 * either opens the host upgrade view or registers the view's receiver. The static mType tells
 * these callbacks which of the two flows is running, while mStopCheck, numberOfRetries and count
 * bound or stop the retry loops. Results and failures reach the DeviceRomUpdateView through
 * getView().
 */
package com.belvilix.main.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.VelravikApplication;
import app.SuspendManager;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DoorbellKeepDevAliveRequest;
import com.velravik.sdk.device.service.request.GetColorRequest;
import com.velravik.sdk.device.service.response.GetColorResponse;
import com.velravik.sdk.ota.OtaCheckResponse;
import com.velravik.sdk.ota.OtaCheckResult;
import com.velravik.sdk.ota.OtaUpgradeCheckService;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.GetDeviceOnlineInfoResult;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.main.view.DeviceRomUpdateView;
import com.belvilix.settings.product.model.DeviceBatteryManager;
import com.huawei.smarthome.plugin.communicate.ICallback;

import huawei.smarthome.external.devicecontrol.SmarthomeManager2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements DeviceRomUpdatePresenter for a DeviceRomUpdateView. The instance fields keep retry
 * counters and flags between asynchronous callbacks, so flows that overlap on one instance share
 * them.
 */
public class DeviceRomUpdateImp extends BasePresenter<DeviceRomUpdateView> implements DeviceRomUpdatePresenter {

    private static final String TAG = "DeviceRomUpdateImp";
    /**
     * Flow code for a user-started update: once the device is awake the host upgrade view is
     * opened, and an offline device is reported through openUpdateFail.
     */
    private int TypeUpDateDeviceRom = 0;
    /**
     * Flow code for a version mismatch found by getHuaweiDeviceRomVision: once the device is awake
     * the host is only told to check for new firmware, and failures go to showError.
     */
    private int TypeNotifyHostCheckNewFirmware = 1;
    /**
     * Static, so every instance shares the flow code; -1 matches neither type code until
     * rouseDeviceAndCheckOnline or getDeviceInfoWithRouse sets it.
     */
    private static int mType = -1;
    /**
     * When true, rouseDeviceAndCheckOnline returns before polling, and an ONLINE result reopens
     * suspend instead of keeping the device alive; both entry flows reset it to false.
     */
    private boolean mStopCheck;
    /**
     * Counts SUSPEND answers in the current wake-up attempt; after 10 retries spaced 1.5 s apart
     * (about 15 s) the flow reports the device offline.
     */
    int numberOfRetries = 0;
    /**
     * Starts at true. A successful notifyHostCheckNewFirmware callback clears it so the 8 s
     * fallback skips opening the view, and the fallback sets it back to true.
     */
    boolean isGoToUpdate = true;

    public DeviceRomUpdateImp(DeviceRomUpdateView view) {
        super(view);
    }

    @Override
    public void setStopCheck(boolean isStopCheck) {
        // Takes effect at the next rouseDeviceAndCheckOnline call or the next ONLINE result, not
        // on requests already in flight.
        mStopCheck = isStopCheck;
    }

    @Override
    public void checkBatteryAndUpgrade(String deviceId) {
        boolean isPcnDevice = DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(deviceId));
        Log.d(TAG, "checkBatteryAndUpgrade() called with: deviceId = [" + deviceId + "]");
        // The battery level feeds checkLevelAndUpgrade: a low or unreadable level surfaces as an
        // error for onCheckBatteryAndUpgradeError, and only a healthy level goes on to the version
        // check.
        perform(new DeviceBatteryManager().getBatteryPercent(deviceId, isPcnDevice)
                .flatMapCompletable(checkLevelAndUpgrade()),
                onCheckBatteryAndUpgradeDone(),
                onCheckBatteryAndUpgradeError());
    }

    /**
     * Maps the level to a Completable: null or -1 fails with BatteryResponseException, up to 5
     * fails with the low-battery warning, 6 to 20 fails with the share tip, and anything above 20
     * runs checkDeviceRomVision. For example, 15 gives LowBatteryException with
     * device_battery_low_tip_share, while 21 starts the version check.
     */
    private Func1<Integer, Completable> checkLevelAndUpgrade() {
        return integer -> {
            Log.i(TAG, "checkLevelAndUpgrade: level=" + integer);
            if (integer != null) {
                // The global value is stored before the range checks, so it also records -1.
                VelravikApplication.batteryV = integer;
            }
            if (integer == null || integer == -1) {
                return Completable.error(new DeviceBatteryManager.BatteryResponseException(VelravikApplication.get().getString(R.string.err_get_battery_lvl_failed)));
            } else if (integer <= 5) {
                return Completable.error(new DeviceBatteryManager.LowBatteryException(VelravikApplication.get().getString(R.string.device_battery_low_warning)));
            } else if (integer <= 20) {
                return Completable.error(new DeviceBatteryManager.LowBatteryException(VelravikApplication.get().getString(R.string.device_battery_low_tip_share)));
            } else {
                // fromAction defers checkDeviceRomVision until the Completable is subscribed, so
                // it runs inside the chain started by perform.
                return Completable.fromAction(this::checkDeviceRomVision);
            }
        };
    }

    private Action0 onCheckBatteryAndUpgradeDone() {
        return () -> {
            Log.d(TAG, "onCheckBatteryAndUpgradeDone called.");
        };
    }

    /**
     * Battery exceptions go to onUpgradeBatteryInfoError with their localized message; any other
     * failure, including an exception thrown while starting the version check, goes to
     * openUpdateFail.
     */
    private Action1<Throwable> onCheckBatteryAndUpgradeError() {
        return throwable -> {
            if (throwable instanceof DeviceBatteryManager.LowBatteryException || throwable instanceof DeviceBatteryManager.BatteryResponseException) {
                getView().onUpgradeBatteryInfoError(throwable.getMessage());
            } else {
                getView().openUpdateFail(throwable.getMessage());
            }
        };
    }

    @Override
    public void checkDeviceRomVision() {
        Log.d(TAG, "checkDeviceRomVision");
        getVelravikDeviceRomVision();
    }

    @Override
    public void upDateDeviceRomVision() {
        Log.d(TAG, "upDateDeviceRomVision");
        // Resets the SUSPEND retry budget and clears any earlier stop request, so a fresh wake-up
        // loop can use all 10 retries.
        numberOfRetries = 0;
        mStopCheck = false;
        rouseDeviceAndCheckOnline(TypeUpDateDeviceRom);
    }

    /**
     * Called from notifyHostCheckNewFirmware when mType is TypeUpDateDeviceRom, either from its
     * success callback or from its 8 s fallback; the two SuspendManager flags are set before the
     * host view opens.
     */
    public void upDateDeviceRomVisionFromHuawei() {
        SuspendManager.neverSuspend = true;
        SuspendManager.isUpdate = true;
        Log.d(TAG, "upDateDeviceRomVisionFromHuawei() called");
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).openHostView(VelravikApplication.get().getHuaweiDeviceId(), 10002, "deviceUpgrade", new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String value) {
                Log.d(TAG, "upDateDeviceRomVisionFromHuawei onSuccess() called with: i = [" + code + "], s = [" + msg + "], s1 = [" + value + "]");
                // Both outcomes go through openUpdateFail: code 0 passes the literal "succ", and
                // any other code passes the host message.
                if (getView() != null) {
                    if (code != 0) {
                        getView().openUpdateFail(msg);
                    } else {
                        getView().openUpdateFail("succ");
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg, String value) {
                Log.d(TAG, "onFailure() called with: i = [" + code + "], s = [" + msg + "], s1 = [" + value + "]");
                if (getView() != null) {
                    getView().openUpdateFail(msg);
                }
            }
        });
    }

    /**
     * Builds the id list for the OTA check: it always holds the main device id, plus the accessory
     * id only when one is set and the main device is a PCN device.
     */
    public void getVelravikDeviceRomVision() {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(VelravikApplication.get().getDeviceId_2());
        String accessoriesId = VelravikApplication.get().getAccessoriesId();
        if (!TextUtils.isEmpty(accessoriesId) && DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(VelravikApplication.get().getDeviceId_2()))) {
            Log.d(TAG, "getVelravikDeviceRomVision() isDbPcnDevice");
            arrayList.add(accessoriesId);
        }
        Log.d(TAG, "getVelravikDeviceRomVision getRomCheck params = " + arrayList);
        int reqId = createTraceId();
        autoClear(OtaUpgradeCheckService.getInstance().getRomCheck(reqId, arrayList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OtaCheckResult>() {
                    @Override
                    public void call(OtaCheckResult otaCheckResult) {
                        Log.i(TAG, "getVelravikDeviceRomVision getRomCheck:otaCheckResult=" + otaCheckResult);
                        if (otaCheckResult.getBody() != null) {
                            List<OtaCheckResponse.Body> bodyList = otaCheckResult.getBody().body;
                            // Only the first body entry's fw_status is checked for the
                            // auto-upgrade dialog; the host version comparison runs whenever a
                            // body is present, whatever that status is.
                            if (null != bodyList && bodyList.get(0).fw_status == 1) {
                                //auto upgrade
                                getView().showAutoUpgradeDialogIfNeed();
                            }
                            getHuaweiDeviceRomVision(otaCheckResult);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getVelravikDeviceRomVision onError arrayList.size() = " + String.valueOf(arrayList), throwable);
                        // Two ids means the accessory was included, so the check is tried once
                        // more with the main device alone through getVelravikDeviceRomVisionAgain,
                        // which does not retry again.
                        if (arrayList.size() == 2) {
                            getVelravikDeviceRomVisionAgain();
                        } else {
                            getView().showError("", "");
                        }
                    }
                }));
    }

    /**
     * Fallback check with only the main device id. Unlike the first attempt it never shows the
     * auto-upgrade dialog, and a failure goes straight to showError.
     */
    private void getVelravikDeviceRomVisionAgain() {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(VelravikApplication.get().getDeviceId_2());
        int reqId = createTraceId();
        Log.d(TAG, "getVelravikDeviceRomVisionAgain reqId=" + reqId);
        autoClear(OtaUpgradeCheckService.getInstance().getRomCheck(reqId, arrayList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OtaCheckResult>() {
                    @Override
                    public void call(OtaCheckResult otaCheckResult) {
                        Log.d(TAG, "getVelravikDeviceRomVisionAgain onResult:" + otaCheckResult);
                        if (otaCheckResult.getBody() != null) {
                            getHuaweiDeviceRomVision(otaCheckResult);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getVelravikDeviceRomVisionAgain onError:" + throwable.getMessage());
                        getView().showError("", "");
                    }
                }));
    }

    /**
     * Records the flow code in the static mType and asks the host to check for new firmware; the
     * device argument is only logged.
     */
    public void getDeviceInfoWithRouse(Device device, int Type) {
        Log.d(TAG, "getDeviceInfoWithRouse() called with: device = [" + device + "], Type = [" + Type + "]");
        mType = Type;
        notifyHostCheckNewFirmware();
    }

    /**
     * Binds to the host plugin service, then asks SmarthomeManager2 for the host device's latest
     * whitelisted version and compares it with the versions in otaCheckResult. A failure to bind
     * or to query ends in showError.
     */
    public void getHuaweiDeviceRomVision(final OtaCheckResult otaCheckResult) {
        SmarthomeManager2 instance1 = SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken());
        instance1.bindService(VelravikApplication.get().getContext(), "com.garviza.video.plugin", new ICallback() {
            @Override
            public void onSuccess(int i, String s, String s1) {
                Log.w(TAG, "bind ok");
                Log.d(TAG, "getHuaweiDeviceRomVision() called with: otaCheckResult = [" + String.valueOf(otaCheckResult) + "]");
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).getWhitelistLatestVersion(VelravikApplication.get().getHuaweiDeviceId(), new ICallback() {
                    @Override
                    public void onSuccess(int code, String errMsg, String s1) {
                        // Stays empty when the JSON has no readable firmwareVersion. An empty
                        // string never equals the built string, which always contains "(" and ")",
                        // so a parse failure counts as a mismatch.
                        String firmwareVersion = "";
                        Log.d(TAG, "getHuaweiDeviceRomVision   onSuccess  code :" + code + "  errMsg:" + errMsg + "   s1:" + s1);
                        // Only code 1 leads to a comparison; any other success code ends the flow
                        // with nothing shown.
                        if (code == 1) {
                            Log.d(TAG, "getHuaweiDeviceRomVision onSuccess: has new version");
                            try {
                                firmwareVersion = new JSONObject(s1).getString("firmwareVersion");
                            } catch (JSONException e) {
                                Log.e(TAG, "getHuaweiDeviceRomVision   e   :", e);
                            }
                            Log.i(TAG, "getHuaweiDeviceRomVision   onSuccess  firmwareVersion :" + firmwareVersion);
                            if (otaCheckResult.getBody().body == null || otaCheckResult.getBody().body.isEmpty()) {
                                return;
                            }
                            // Builds "platform(plugin)" from the first entry and, if present, the
                            // second: "1.2" and "3.4" give "1.2(3.4)", and a single entry "1.2"
                            // gives "1.2()".
                            String platformVer = otaCheckResult.getBody().body.get(0).fw_cur_ver;
                            String pluginVer = "";
                            if (otaCheckResult.getBody().body.size() > 1) {
                                pluginVer = otaCheckResult.getBody().body.get(1).fw_cur_ver;
                            }
                            // A mismatch starts the notify flow with a fresh retry budget; equal
                            // strings end the flow with only a log line.
                            if (!firmwareVersion.equals(platformVer + "(" + pluginVer + ")")) {
                                Log.d(TAG, "getHuaweiDeviceRomVision --> rouseDeviceAndCheckOnline:   platformVer = " + platformVer + "(" + pluginVer + ")");
                                Log.d(TAG, "TypeNotifyHostCheckNewFirmware =" + TypeNotifyHostCheckNewFirmware);
                                numberOfRetries = 0;
                                mStopCheck = false;
                                rouseDeviceAndCheckOnline(TypeNotifyHostCheckNewFirmware);
                            } else {
                                Log.i(TAG, "getHuaweiDeviceRomVision ***   platformVer = " + platformVer + "(" + pluginVer + ")");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, String s, String s1) {
                        Log.e(TAG, "getHuaweiDeviceRomVision   onFailure   i :" + i + "  s:" + s + "   s1:" + s1);
                        if (getView() != null) {
                            getView().showError("", "");
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg, String value) {
                Log.w(TAG, "bind onFailure");
                if (getView() != null) {
                    getView().showError("", "");
                }
            }
        });
    }

    public void notifyHostCheckNewFirmware() {
        Log.d(TAG, "notifyHostCheckNewFirmware() called =");

        // On success, mType picks the next step: the update flow opens the host upgrade view,
        // while the notify flow registers the view's receiver only when code is 0. A failure shows
        // a generic error.
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).notifyHostCheckNewFirmware(VelravikApplication.get().getHuaweiDeviceId(), new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String value) {
                Log.i(TAG, "notifyHostCheckNewFirmware  2222 onSuccess  i :" + code + "  s:" + msg + "   s1:" + value);
                Log.i(TAG, "notifyHostCheckNewFirmware  2222 onSuccess  33333 --mtype=" + mType);
                isGoToUpdate = false;
                if (mType == TypeUpDateDeviceRom) {
                    upDateDeviceRomVisionFromHuawei();
                } else if (code == 0) {
                    if (getView() != null) {
                        getView().registerReceiverUpdateDeviceRom();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg, String value) {
                Log.e(TAG, "notifyHostCheckNewFirmware   onFailure   i :" + code + "  s:" + msg + "   s1:" + value);
                if (getView() != null) {
                    getView().showError("", "");
                }
            }
        });

        // Fallback: start the upgrade if the host has not answered within 8 seconds
        Handler handler = new Handler();
        // When reached from getHilinkStatus this runs on the main thread, because that subscriber
        // observes on the main thread, so the Handler posts to the main looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the update flow opens the view here, and only while the flag is still true;
                // the notify flow relies on the callback alone.
                if (isGoToUpdate) {
                    if (mType == TypeUpDateDeviceRom) {
                        upDateDeviceRomVisionFromHuawei();
                    }
                }
                // Sets the flag back to true so the next call's fallback starts from true, whether
                // or not the callback arrived.
                isGoToUpdate = true;
            }
        }, 8000);
    }

    /**
     * Entry to the wake-up loop for either flow. It stores the type and, if the main device is
     * cached and no stop was requested, queries its online state; a missing device ends the flow
     * with no view call.
     */
    public void rouseDeviceAndCheckOnline(final int Type) {
        mType = Type;
        Device device = DeviceCache.getInstance().getDevice(VelravikApplication.get().getDeviceId_2());
        Log.d(TAG, "rouseDeviceAndCheckOnline() called with: Type = [" + Type + "], device = " + device);
        if (device != null) {
            Log.i(TAG, "rouseDeviceAndCheckOnline  -->  closeSuspend  neverSuspend =" + SuspendManager.neverSuspend);

            if (mStopCheck) {
                Log.i(TAG, "notifyHostCheckNewFirmware   return. isStopCheck = true");
                return;
            }
            // The delayed retries in getDeviceOnlineInfo call back into this method, so mStopCheck
            // is checked again before every poll.
            getDeviceOnlineInfo(mType, DeviceCache.getInstance().getDevice(VelravikApplication.get().getDeviceId_2()));
        }
    }

    /**
     * Queries the suspend service for the main device's online type on a new thread and handles
     * the answer on the main thread: SUSPEND retries, ONLINE keeps the device awake, and anything
     * else reports it offline. An empty info list ends the flow with no view call.
     */
    private void getDeviceOnlineInfo(final int Type, final Device device) {
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(VelravikApplication.get().getDeviceId_2());
        int reqId = createTraceId();
        Log.d(TAG, "rouseDeviceAndCheckOnline: getDeviceOnlineInfo reqId=" + reqId);
        autoClear(Velravik.get().getSuspendService().getDeviceOnlineInfo(reqId, deviceIds)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceOnlineInfoResult>() {
                    @Override
                    public void call(GetDeviceOnlineInfoResult deviceOnlineInfoResult) {
                        Log.e(TAG, "hota-zzq 1.deviceOnlineInfo : " + deviceOnlineInfoResult.deviceOnlineInfos.size());
                        if (deviceOnlineInfoResult.deviceOnlineInfos.size() > 0) {
                            Log.e(TAG, "hota-zzq 2.deviceOnlineInfo : " + deviceOnlineInfoResult.deviceOnlineInfos.get(0).getOnlineType());
                            switch (OnlineType.getOnlineType(deviceOnlineInfoResult.deviceOnlineInfos.get(0).getOnlineType())) {
                                case SUSPEND:
                                    Log.d(TAG, "hota-zzq SUSPEND: numberOfRetries = " + numberOfRetries);
                                    // Retry n fires 1.5 s after the nth SUSPEND answer; the 11th
                                    // SUSPEND answer in a row, when numberOfRetries is already 10,
                                    // gives up.
                                    if (numberOfRetries < 10) {
                                        numberOfRetries++;
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                rouseDeviceAndCheckOnline(Type);
                                            }
                                        }, 1500);
                                    } else {
                                        Log.d(TAG, "-->rouseDeviceAndCheckOnline()--> switch other 11");
                                        // The update flow reports "offline" through
                                        // openUpdateFail, while the notify flow shows a generic
                                        // error.
                                        if (Type == TypeUpDateDeviceRom) {
                                            getView().openUpdateFail("offline");
                                        } else {
                                            getView().showError("", "");
                                        }
                                    }
                                    break;
                                case ONLINE:
                                    // A stop request that arrives after polling began hands the
                                    // device back to SuspendManager instead of continuing.
                                    if (mStopCheck) {
                                        Log.d(TAG, "hyh hota-zzq ONLINE: mStopCheck openSuspend");
                                        SuspendManager.getInstance(device.getDeviceId()).openSuspend();
                                    } else {
                                        Log.d(TAG, "hota-zzq ONLINE: numberOfRetries = " + numberOfRetries);
                                        // Asks the device to stay awake for 90 seconds; the
                                        // firmware check continues from that request's success
                                        // callback.
                                        sendKeepDeviceLive(90, VelravikApplication.get().getDeviceId_2());
                                    }

                                    break;
                                default:
                                    Log.d(TAG, "-->rouseDeviceAndCheckOnline()--> switch other 22");
                                    if (Type == TypeUpDateDeviceRom) {
                                        getView().openUpdateFail("offline");
                                    } else {
                                        getView().showError("", "");
                                    }
                                    break;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d(TAG, "rouseDeviceAndCheckOnline ", throwable);
                        getView().showError("", "");
                    }
                }));
    }

    /**
     * Failure counter shared by sendKeepDeviceLive and getHilinkStatus; it is reset to 0 when a
     * keep-alive succeeds or when either retry loop reaches 3.
     */
    int count = 0;

    /**
     * Sends a keep-alive on channel 1 for timeSec seconds. retry(1) resubscribes once before the
     * error callback runs, and the error callback resends until count reaches 3; starting from 0,
     * that is at most three calls, after which it stops with no view call.
     */
    public void sendKeepDeviceLive(final int timeSec, final String device_id) {
        Log.d(TAG, "sendKeepDeviceLive timeSec=" + timeSec + ",device_id=" + device_id);
        Device device = DeviceCache.getInstance().getDevice(device_id);
        DoorbellKeepDevAliveRequest request = new DoorbellKeepDevAliveRequest();
        request.setCh_no(1);
        request.setTime(timeSec);
        autoClear(RxBridge.toV1(Velravik.get().getDeviceSdk().command().doorbellKeepDevAlive(device.getCmdDeviceInfo(), request))
                .retry(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                               @Override
                               public void call(BaseCmdResponse doorbellKeepDevAliveResponse) {
                                   count = 0;
                                   Log.d(TAG, "sendKeepDeviceLive done timeSec=" + timeSec + ",device_id=" + device_id);
                                   // getHilinkStatus starts on a plain new thread, and its own
                                   // result still comes back on the main thread.
                                   new Thread(new Runnable() {
                                       @Override
                                       public void run() {
                                           getHilinkStatus(device_id);
                                       }
                                   }).start();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e(TAG, "sendKeepDeviceLive err timeSec=" + timeSec + ",device_id=" + device_id, throwable);
                                count++;
                                if (count < 3) {
                                    // The resend always asks for 90 seconds, whatever timeSec was.
                                    sendKeepDeviceLive(90, device.getDeviceId());
                                } else {
                                    count = 0;
                                }
                            }
                        }
                ));
    }

    /**
     * Polls channel 1's color settings until brightness is 1 or 100, then continues with
     * getDeviceInfoWithRouse using the current mType. Any other brightness starts a new thread
     * that waits 2 s and polls again, with no limit on these polls; request errors retry while
     * count stays below 3 and then stop with no view call.
     */
    public void getHilinkStatus(final String device_id) {
        final Device device = DeviceCache.getInstance().getDevice(device_id);
        GetColorRequest request = new GetColorRequest();
        request.setCh_no(1);
        autoClear(RxBridge.toV1(Velravik.get().getDeviceSdk().command().getColor(device.getCmdDeviceInfo(), request)).retry(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetColorResponse>() {
                               @Override
                               public void call(GetColorResponse getColorResponse) {
                                   Log.w(TAG, "getColorResponse.getBrightness()=" + getColorResponse.getBrightness() + "---" + getColorResponse.getContrast());
                                   if (getColorResponse.getBrightness() == 1 || getColorResponse.getBrightness() == 100) {
                                       //update
                                       getDeviceInfoWithRouse(device, mType);

                                   } else {
                                       new Thread(new Runnable() {
                                           @Override
                                           public void run() {
                                               Log.w(TAG, "getHilinkStatus sleep(2000);");
                                               try {
                                                   Thread.sleep(2000);
                                               } catch (InterruptedException e) {
                                                   e.printStackTrace();
                                               }
                                               getHilinkStatus(device_id);
                                           }
                                       }).start();
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.w(TAG, "Throwable throwable=" + throwable.getMessage());
                                // Shares count with sendKeepDeviceLive; after that method's
                                // success has reset it to 0, three error callbacks here end the
                                // loop.
                                count++;
                                if (count < 3) {
                                    getHilinkStatus(device_id);
                                } else {
                                    count = 0;
                                }
                            }
                        }
                ));
    }
}
