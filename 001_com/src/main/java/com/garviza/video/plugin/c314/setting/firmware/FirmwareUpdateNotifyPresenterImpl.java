/*
 * Decides whether to show a firmware upgrade prompt for one device. checkFirmwareVersion first
 * gets the device's current ROM version, by one of two paths. When auto update is supported it
 * sends a base-info command to the device; otherwise it asks the ROM upgrade check service. It
 * then tells the view that current info arrived and asks the smart home manager for update info.
 * That reply is handled on the main thread, parsed as JSON and passed to checkShouldNotify, which
 * decides whether the view shows the prompt. laterNotifyRomVersion saves a version in per-account
 * preferences under a key built from the device id's hash, and checkShouldNotify compares against
 * that saved version.
 */
package com.garviza.video.plugin.c314.setting.firmware;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.app.AppHelper;
import com.garviza.app.ISmartHomeCallBack;
import com.garviza.foundation.hash.SHA256Util;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.SpUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.romcheck.RomCheckResult;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class FirmwareUpdateNotifyPresenterImpl implements FirmwareUpdateNotifyPresenter {
    private static final String TAG = "FirmwareNotify";
    /**
     * Receives the current-info and new-version callbacks. It is final and set once.
     */
    private final FirmwareUpdateNotifyView view;

    public FirmwareUpdateNotifyPresenterImpl(FirmwareUpdateNotifyView view) {
        this.view = view;
    }

    @Override
    public void checkFirmwareVersion(String deviceId) {
        Log.w(TAG, "checkFirmwareVersion deviceId=" + deviceId);
        // 检查，判断是否需要分发命令到固件
        if (ProductFeature.get().isAutoUpdateSupported()) {
            // Command path: the version is read directly from the device through the device SDK.
            checkFirmwaveCmd(deviceId);
        } else {
            // Network path: the current version comes from the upgrade check service instead.
            checkFirmwaveNet(deviceId);
        }
    }

    /**
     * Takes the current ROM version from the first entry of the check result and hands it to
     * aidlCheckUpdateInfo. A null result or a null list is logged and ends the flow.
     */
    private void checkFirmwaveNet(final String deviceId) {
        List<String> devices = new ArrayList<>();
        devices.add(deviceId);
        Velravik.get().getRomUpgradeCheckService().getRomCheck(1, devices, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RomCheckResult>() {
                               @Override
                               public void accept(RomCheckResult romCheckResult) {
                                   Log.w(TAG, "checkFirmwaveNet romCheckResult=" + romCheckResult);
                                   // The flavor check runs only after the response arrives, so the
                                   // request is still sent. On FenraVio no view callback ever fires.
                                   if (VelravikApplication.isFlavorFenraVio()) {
                                       Log.d(TAG, "checkFirmwaveNet, isFlavorFenravio, skip aidl and notify");
                                       return;
                                   }
                                   // Unlike FirmwarePresenter, an empty list passes this test.
                                   // get(0) then throws, the catch below logs it, and by that
                                   // point the view has already received onGetFirmwareCurrentInfo.
                                   if (romCheckResult != null && romCheckResult.getRomCheckResult() != null) {
                                       // Called before the update lookup, so the view learns the
                                       // current info even if the lookup fails later.
                                       view.onGetFirmwareCurrentInfo();
                                       try {
                                           aidlCheckUpdateInfo(((RomCheckEntity) romCheckResult.getRomCheckResult().get(0)).deviceRomCurVer, deviceId);
                                       } catch (IndexOutOfBoundsException exception) {
                                           LogUtil.s(TAG, "checkFirmwaveNet getRomUpgradeCheckService get0 out of bound");
                                       }
                                   } else {
                                       LogUtil.s(TAG, "checkFirmwaveNet getRomUpgradeCheckService result contains null");
                                   }
                               }
                           },
                        /* on Error */
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Only the message is logged, not the stack trace.
                                LogUtil.s(TAG, "checkFirmwaveNet getRomUpgradeCheckService throwable = " + throwable.getMessage());
                            }
                        }
                );
    }

    /**
     * Sends a base-info command to the device and uses the rom_ver it reports as the current
     * version.
     */
    private void checkFirmwaveCmd(final String deviceId) {
        GetBaseInfoRequest request = new GetBaseInfoRequest();
        request.setCh_no(1);
        Velravik.get().getDeviceSdk()
                .command()
                .getBaseInfo(DeviceCommandUtils.buildNvrDeviceInfo(deviceId), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetBaseInfoResponse>() {

                    @Override
                    public void accept(GetBaseInfoResponse response) {
                        Log.w(TAG, "checkFirmwaveCmd =" + response.toString());
                        if (VelravikApplication.isFlavorFenraVio()) {
                            Log.d(TAG, "checkFirmwaveCmd, isFlavorFenravio, skip aidl and notify");
                            return;
                        }
                        if (response != null && response.getRom_ver() != null) {
                            // As on the network path, the view is told before the update lookup
                            // starts.
                            view.onGetFirmwareCurrentInfo();
                            try {
                                // Any IndexOutOfBoundsException thrown while starting the update
                                // lookup is logged here and does not reach the error consumer
                                // below.
                                aidlCheckUpdateInfo(response.getRom_ver(), deviceId);
                            } catch (IndexOutOfBoundsException exception) {
                                LogUtil.s(TAG, "checkFirmwaveCmd getRomUpgradeCheckService get0 out of bound");
                            }
                        } else {
                            LogUtil.s(TAG, "checkFirmwaveCmd getRomUpgradeCheckService result contains null");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.s(TAG, "checkFirmwaveCmd getRomUpgradeCheckService throwable = " + throwable.getMessage());
                    }
                });
    }

    @Override
    public void laterNotifyRomVersion(String deviceId, String romVersion) {
        // Saves romVersion in account-scoped preferences. checkShouldNotify compares against it,
        // so once a dialog has been shown this session, this same version stays silent.
        SpUtil.put(true, UserCache.getCache().getUser().getUserAccountName(), getVersionKey(deviceId), romVersion);
        LogUtil.s(TAG, "laterNotifyRomVersion = " + romVersion);
    }

    private String getVersionKey(String deviceId) {
        // The device id goes into the key only as its SHA-256 hash, so the raw id does not appear
        // in the preference key name.
        return "FIRMWARE_NOTIFIED_VERSION_" + SHA256Util.getSHA256(deviceId);
    }

    private String getTimeKey(String deviceId) {
        return "FIRMWARE_NOTIFIED_TIME_" + SHA256Util.getSHA256(deviceId);
    }

    /**
     * Asks the smart home manager for firmware update info. currentVersion and deviceId are not
     * sent with the request; they are captured for use in the callback.
     */
    private void aidlCheckUpdateInfo(final String currentVersion, final String deviceId) {
        Log.d(TAG, "checkFirmwareVersion, getRom_ver: " + currentVersion);
        // 检查，并通知升级固件包
        AppHelper.getSmartHomeManager().getDeviceFirmwareUpdateInfo(new ISmartHomeCallBack() {
            @Override
            public void onSuccess(final int ret, final String message, final String response) {
                LogUtil.d(TAG, "aidlCheckUpdateInfo success ret = " + ret + message + response);
                // Posting to the main looper makes the parsing and any view call run on the UI
                // thread, whatever thread delivered onSuccess.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null or empty response ends the flow without a prompt.
                            if (TextUtils.isEmpty(response)) {
                                LogUtil.s(TAG, "aidlCheckUpdateInfo s1 is empty");
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws if "version" is missing, and the catch below logs
                            // it. "updateIntroduction" is optional and leaves desc empty when
                            // absent.
                            String version = jsonObject.getString("version");
                            String desc = "";
                            if (jsonObject.has("updateIntroduction")) {
                                desc = jsonObject.getString("updateIntroduction");
                            }
                            checkShouldNotify(currentVersion, version, desc, deviceId); // 回调中再判断一次是否需要显示
                        } catch (Exception e) {
                            LogUtil.s(TAG, "aidlCheckUpdateInfo s1 is not proper JSON string e = " + e.getMessage());
                            return;
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errcode, String errMsg, String mTraceId_or_reserve) {
                // Failure is only logged, and the view is not told.
                LogUtil.s(TAG, "aidlCheckUpdateInfo AIDL getDeviceFirmwareUpdateInfo failed, errcode = " + errcode + " errMsg = " + errMsg);
            }
        });
    }

    /**
     * Shows the prompt only when the device is an owner device and the app's new-ROM flag is set.
     * Example: if a dialog was already shown this session and the saved version equals version,
     * the test is false || false and nothing shows. A different saved version, or the empty
     * default when nothing was saved, makes the second test true and shows the prompt.
     */
    private void checkShouldNotify(String currentVersion, String version, String desc, String deviceId) {
        boolean isProductOwner = ProductFeature.get().isOwnerDevice();
        // The owner check is folded into haveNewRom, so a non-owner device never reaches the
        // dialog logic.
        boolean haveNewRom = VelravikApplication.get().isHasNewRom() && isProductOwner;
        if (haveNewRom) {
            Log.e(TAG, "firmware upgrade check,1111 show prompt for rom version = " + version + " desc = " + LogUtil.fuzzy(desc));
            // 当前session未显示过，或者新的固件版本与稍后提醒的版本不同
            if (!VelravikApplication.get().isAlreadyShowFirmwareDialog
                    || !version.equals(SpUtil.get(true, UserCache.getCache().getUser().getUserAccountName(), getVersionKey(deviceId), ""))) {
                // 显示dialog
                Log.e(TAG, "firmware upgrade check, show prompt for rom version = " + version + " desc = " + LogUtil.fuzzy(desc));
                // desc may be an empty string when the reply has no updateIntroduction.
                view.onNotifyNewVersion(currentVersion, version, desc);
            }
        }
    }
}
