/*
 * Routes a request for one device to its live, settings, recording or push settings page, chosen
 * by the int extra under jumpTagKey. The startActivity override is the entry point: it stores in
 * isDual and isDoorbell whether the device is dual or a native doorbell, and every later step
 * reads these to pick a page. The live, record and settings paths first need a gallery id, either
 * from a preferences entry or from a platform request. The request's result is stored in GalteTec,
 * the preferences and the application before the page opens. A failed request shows a toast and
 * opens nothing.
 */
package com.garviza.app.ui.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.app.ui.home.devicesetting.AppDeviceSettingMainActivity;
import com.garviza.appalcidae.R;
import com.garviza.common.activity.home.IpcHomeActivity;
import com.garviza.common.activity.setting.ai.PushMessageSettingActivity;
import com.garviza.common.bean.DeviceSharePermission;
import com.garviza.doorbell.activity.BellSettingMainActivity;
import com.garviza.doorbell.activity.DoorbellHomeActivity;
import com.garviza.doorbell.activity.DoorbellRecordActivity;
import com.garviza.foundation.logger.Log;
import com.garviza.ipcdouble.activity.DoubleRecordVideoActivity;
import com.garviza.ipcdouble.activity.IpcCommonActivity;
import com.garviza.ipcdouble.activity.setting.DoublePushMessageSettingActivity;
import com.garviza.ipcdouble.activity.setting.DoubleSetMainActivity;
import com.garviza.obtetro.CommonMainLiveVideoActivity;
import com.garviza.video.activity.IpcSingleActivity;
import com.garviza.video.activity.RecordVideoActivity;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.GalteTec;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.DualLivePageConfig;
import com.lanlevio.adapter.lemon.EventLogger;
import com.lanlevio.adapter.lemon.LivePageSetup;
import com.lanlevio.adapter.lemon.SingleLivePageConfig;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.GetType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceGalleryIdResult;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.localfile.DeviceGalleryId;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

/**
 * 路由类型： 0 opendevice 1 set 2 alarmhis 3 notification
 */
public class IpcRouterActivity extends CommonMainLiveVideoActivity {

    public static final String TAG4 = "IpcRouterActivity";

    /**
     * Values of the jumpTagKey extra. startActivity ignores any other value.
     */
    public static final int ACTION_OPEN = 0;
    public static final int ACTION_SETTING = 1;
    public static final int ACTION_RECORD = 2;
    public static final int ACTION_PUSH_SETTING = 3;

    /**
     * Intent extra key that startActivity reads for the action code.
     */
    public static String jumpTagKey = "jumpTag";

    /**
     * Set in startActivity from the device. Wherever a branch checks both flags, dual is checked
     * before doorbell.
     */
    public boolean isDual = false;
    public boolean isDoorbell;

    @Override
    public void setProductCode(String productCode) {
        // Forwards to the superclass only while ProductFeature.get() returns null. Once it returns
        // a value, the call does nothing.
        if (ProductFeature.get() == null) {
            super.setProductCode(productCode);
        }
    }

    // ==================== 根据 action 跳转 ====================
    @Override
    public void startActivity(Context context, String alias, String productCode, Device device) {
        // A missing extra reads as 0, so a launch without it opens the live page.
        int action = getIntent().getIntExtra(jumpTagKey, 0);

        isDual = device.isDoubleDev();
        isDoorbell = DeviceHelper.isDoorBellSuppNative(device.getProductCode());

        Log.i(TAG4, "startActivity  isDual " + isDual);
        Log.i(TAG4, "startActivity  doorBellSuppNative " + isDoorbell);

        switch (action) {
            case ACTION_OPEN:
                openLiveVideo(context, alias, device);
                break;

            // Record and setting both go through the share-permission check. Push settings skip
            // it.
            case ACTION_RECORD:
            case ACTION_SETTING:
                handlePermissionAction(device, action);
                break;

            case ACTION_PUSH_SETTING:
                openPushMessageSetting(context, device);
                break;

            default:
                break;
        }
    }

    // ==================== 打开直播页（含 GalleryId 缓存与拉取）====================
    public final void openLiveVideo(Context context, String alias, Device device) {
        // A cache hit opens the page at once. A miss opens it only after the fetch has stored the
        // id and the result has come back on the main thread.
        GalteTec cache = GalteTec.getInstance();
        if (!loadCachedGalleryId(device.getDeviceId(), cache)) {
            fetchGalleryId(cache)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // The result is not used here, because handleGalleryIdResult has already
                        // stored it before emitting it.
                        onGalleryIdLoaded(context, alias, device, result);
                    }, throwable -> onGalleryIdError(throwable));
        } else {
            openLivePage(context, alias, device);
        }
    }

    private void onGalleryIdLoaded(Context context, String alias, Device device,
                                   GetDeviceGalleryIdResult result) {
        openLivePage(context, alias, device);
    }

    private void onGalleryIdError(Throwable throwable) {
        ToastHelper.showShortRes(this, R.string.no_device_id_tips);
    }

    public final void openLivePage(Context context, String alias, Device device) {
        Intent intent = new Intent();
        // The alias is sent under the uuid key, along with the serial number and the dual flag.
        intent.putExtra("uuid", alias);
        intent.putExtra("sn", device.getSn());
        intent.putExtra("isDual", isDual);

        // The key is the client id followed by _new_live_page, and true is passed as the second
        // argument.
        boolean newLivePageEnabled = AnalyticsTracker.getFenravioBoolean(
                Velravik.get().getBuilder().getClientId() + "_new_live_page", true);

        // Dual devices get IpcHomeActivity with DualLivePageConfig when the flag is on, otherwise
        // IpcCommonActivity. Non-dual doorbells always get DoorbellHomeActivity, whatever the flag
        // says. Other devices get IpcHomeActivity with SingleLivePageConfig, or IpcSingleActivity.
        // LivePageSetup.apply runs before the page is started.
        if (isDual) {
            if (newLivePageEnabled) {
                intent.setClass(context, IpcHomeActivity.class);
                LivePageSetup.apply(new DualLivePageConfig());
            } else {
                intent.setClass(context, IpcCommonActivity.class);
            }
        } else if (isDoorbell) {
            intent.setClass(context, DoorbellHomeActivity.class);
        } else if (newLivePageEnabled) {
            intent.setClass(context, IpcHomeActivity.class);
            LivePageSetup.apply(new SingleLivePageConfig());
        } else {
            intent.setClass(context, IpcSingleActivity.class);
        }

        startActivity(intent);
    }

    // ==================== 权限与设置/录像分支 ====================
    public void handlePermissionAction(Device device, int action) {
        // ProductFeature.get() is dereferenced here, so it must return a value. Its device is set
        // before the permission flags are worked out.
        ProductFeature.get().initDevice(device, device.getDeviceId());

        boolean hasCloudMsg = false;
        boolean hasCalreRio = false;
        boolean hasCall = false;
        boolean hasPTZ = false;
        boolean hasLocalRecord = false;

        // Owned devices get all five flags. Shared devices get only the flags whose permission
        // entry has status 1. A null permission list leaves all five false.
        if (device.getGetType() == GetType.MINE) {
            hasCloudMsg = hasCalreRio = hasCall = hasPTZ = hasLocalRecord = true;
        } else if (device.getGivenPermissions() != null) {
            // Each permission code sets one flag. If a code appears twice, the last entry wins.
            for (DevSharePermission p : device.getGivenPermissions()) {
                if (p.getPermissionValue() == 10004) {
                    hasCloudMsg = (p.getStatus() == 1);
                }
                if (p.getPermissionValue() == 10006) {
                    hasCalreRio = (p.getStatus() == 1);
                }
                if (p.getPermissionValue() == 10002) {
                    hasCall = (p.getStatus() == 1);
                }
                if (p.getPermissionValue() == 10003) {
                    hasPTZ = (p.getStatus() == 1);
                }
                if (p.getPermissionValue() == 10007) {
                    hasLocalRecord = (p.getStatus() == 1);
                }
            }
        }

        Log.i(TAG4, "hasMsg: " + hasCloudMsg + "   hasCvr: " + hasCalreRio + "   hasTalk: "
                + hasCall + "   hasVideoCtrl: " + hasPTZ + "   hasLocal: " + hasLocalRecord);

        // Recording needs at least one of the CalreRio, local record or cloud message flags. For
        // example, a shared device granting only 10002 with status 1 has just hasCall true, so a
        // record request shows the toast and stops, while a setting request carries on.
        if (action == ACTION_RECORD
                && !hasCalreRio && !hasLocalRecord && !hasCloudMsg) {
            ToastHelper.showShortRes(this, R.string.telecontrol_permission_not_granted);
            return;
        }

        GalteTec cache = GalteTec.getInstance();
        if (!loadCachedGalleryId(device.getDeviceId(), cache)) {
            // Copies the flags into effectively final locals, because the lambda below cannot
            // capture the reassigned variables.
            boolean finalCloudMsg = hasCloudMsg;
            boolean finalCalreRio = hasCalreRio;
            boolean finalCall = hasCall;
            boolean finalPTZ = hasPTZ;
            boolean finalLocalRecord = hasLocalRecord;
            fetchGalleryId(cache)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        onPermissionsLoaded(action, device, finalCloudMsg, finalCalreRio, finalCall,
                                finalPTZ, finalLocalRecord, result);
                    }, throwable -> onPermissionsError(throwable));
        } else {
            openByAction(action, device.getDeviceId(), hasCloudMsg, hasCalreRio, hasCall, hasPTZ, hasLocalRecord);
        }
    }

    private void onPermissionsLoaded(int action, Device device, boolean hasCloudMsg, boolean hasCalreRio,
                                     boolean hasCall, boolean hasPTZ, boolean hasLocalRecord,
                                     GetDeviceGalleryIdResult result) {
        openByAction(action, device.getDeviceId(), hasCloudMsg, hasCalreRio, hasCall, hasPTZ, hasLocalRecord);
    }

    private void onPermissionsError(Throwable throwable) {
        ToastHelper.showShortRes(this, R.string.no_device_id_tips);
    }

    public final void openByAction(int action, String deviceId, boolean hasCloudMsg, boolean hasCalreRio,
                                   boolean hasCall, boolean hasPTZ, boolean hasLocalRecord) {
        // Only setting and record are handled here. Any other action does nothing.
        switch (action) {
            case ACTION_SETTING:
                openSettings(deviceId, hasPTZ);
                break;

            case ACTION_RECORD:
                // Optional message id from the launching intent. For the dual and single record
                // pages, null or empty becomes an empty string.
                String msgId = getIntent().getStringExtra("msgId");
                if (isDual) {
                    // The five flags are packed into one DeviceSharePermission for the dual record
                    // page, which also gets -1.
                    DeviceSharePermission deviceSharePermission = new DeviceSharePermission(deviceId);
                    deviceSharePermission.setHasCalreRioPermission(hasCalreRio);
                    deviceSharePermission.setHasCloudMessagePermission(hasCloudMsg);
                    deviceSharePermission.setHasLocalRecordPermission(hasLocalRecord);
                    deviceSharePermission.setHasPtzControlPermission(hasPTZ);
                    deviceSharePermission.setHasTalkPermission(hasCall);
                    DoubleRecordVideoActivity.Companion.start(
                            this,
                            deviceId,
                            deviceSharePermission,
                            -1,
                            TextUtils.isEmpty(msgId) ? "" : msgId
                    );
                } else if (isDoorbell) {
                    // The doorbell record page receives the application's warning message instead
                    // of the permission flags.
                    DoorbellRecordActivity.start(this, deviceId, VelravikApplication.get().getWarningMessage());
                } else {
                    // The two calls differ only in the last argument: an empty string when there
                    // is no message id, and the id otherwise.
                    if (TextUtils.isEmpty(msgId)) {
                        RecordVideoActivity.startActivity(this, deviceId,
                                hasCalreRio, hasCloudMsg, hasLocalRecord, hasPTZ, hasCall, null, -1,
                                1, "");
                    } else {
                        RecordVideoActivity.startActivity(this, deviceId,
                                hasCalreRio, hasCloudMsg, hasLocalRecord, hasPTZ, hasCall, null, -1,
                                1, msgId);
                    }
                }
                break;

            default:
                break;
        }
    }

    public final void openPushMessageSetting(Context context, Device device) {
        // Only the dual flag is checked here, so doorbells use the common
        // PushMessageSettingActivity.
        if (isDual) {
            DoublePushMessageSettingActivity.Companion.startActivity(this, device.getDeviceId(), device.getProductCode(), true);
        } else {
            PushMessageSettingActivity.startActivity(context, device.getDeviceId(), device.getProductCode(), true);
        }
    }

    public final void openSettings(String deviceId, boolean hasPTZ) {
        // Uses the same dual-then-doorbell order as openLivePage. The default page receives the id
        // and the PTZ flag as the device_id and hasVideoCtrl extras.
        if (isDual) {
            DoubleSetMainActivity.startActivity(this, deviceId, hasPTZ);
        } else if (isDoorbell) {
            BellSettingMainActivity.Companion.startActivity(this, deviceId, hasPTZ, false);
        } else {
            Intent intent = new Intent(this, AppDeviceSettingMainActivity.class);
            intent.putExtra("device_id", deviceId);
            intent.putExtra("hasVideoCtrl", hasPTZ);
            startActivity(intent);
        }
    }

    // ==================== 相册ID（本地缓存+接口拉取+写入）====================
    /**
     * 尝试加载相册ID缓存。成功则注入并同步到应用 Context，返回 true；失败返回 false（需调用方拉取）。
     */
    public static boolean loadCachedGalleryId(String deviceId, GalteTec cache) {
        // The key is GALLERYID_ followed by the SHA-256 hex of the device id. An empty read counts
        // as a miss.
        String json = AnalyticsTracker.getFenravioString(
                "GALLERYID_" + Sha256Util.sha256Hex(deviceId), "");
        Log.i(TAG4, "hasGalleryId  json:" + json);
        if (TextUtils.isEmpty(json)) return false;
        DeviceGalleryId obj = new Gson().fromJson(json, DeviceGalleryId.class);
        // Stored JSON that parses to null or has an empty gallery id also counts as a miss, so the
        // caller fetches again.
        if (obj == null || TextUtils.isEmpty(obj.getGallery_id())) return false;
        // On a hit, both GalteTec and the application receive the same object, matching what a
        // fresh fetch writes.
        cache.setGalleryId(obj);
        Log.i(TAG4, "hasGalleryId 1111111 " + obj);
        VelravikApplication.get().setDeviceGalleryId(obj);
        return true;
    }

    /**
     * 从接口拉取相册ID，写入 GalteTec / 本地缓存 / 应用 Context，并返回可链式处理的 Observable。
     */
    public static Observable<GetDeviceGalleryIdResult> fetchGalleryId(GalteTec cache) {
        // Requests with 5624 and the application's DnDeviceId. The result is stored on the main
        // thread, and a failed store reaches the subscriber as an error.
        return PlatformDeviceService.getInstance()
                .getDeviceGalleryId(5624, VelravikApplication.get().getDnDeviceId())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(result -> handleGalleryIdResult(cache, result));
    }

    public static Observable handleGalleryIdResult(GalteTec cache,
                                                    GetDeviceGalleryIdResult result) throws Throwable {
        Log.i(TAG4, "getDeviceGalleryId done");
        // Logged here because this method runs only after a fetch, and a fetch happens only when
        // the cached id was missing.
        EventLogger.getInstance().startItem("VIDEO_PLAY", "缓存未命中，接口2调用");
        if (result != null) {
            Log.d(TAG4, "getDeviceGalleryId getDeviceGalleryIdResult == " + result.toString());
            DeviceGalleryId info = new DeviceGalleryId();
            if (result.response != null) {
                // Reads only the first entry of the response body for the device id, gallery id
                // and previous gallery ids.
                info.setDevice_id(result.response.body.get(0).device_id);
                info.setGallery_id(result.response.body.get(0).gallery_id);
                info.setPrev_gallery_ids(result.response.body.get(0).prev_gallery_ids);
                // The value is written to three places: GalteTec, the preferences under the same
                // key loadCachedGalleryId reads, and the application.
                cache.setGalleryId(info);
                String json = new Gson().toJson(info);
                AnalyticsTracker.putFenravioValue(
                        "GALLERYID_" + Sha256Util.sha256Hex(info.getDevice_id()), json);
                VelravikApplication.get().setDeviceGalleryId(info);
                return Observable.just(result);
            }
            Log.e(TAG4, "(getDeviceGalleryIdResult != null), but null == getDeviceGalleryIdResult.response");
        }
        // A null result and a null response both end here. They reach the subscriber as a
        // NullPointerException error, which both callers turn into the no_device_id_tips toast.
        Log.d(TAG4, "getDeviceGalleryId getDeviceGalleryIdResult == null");
        return Observable.error(new NullPointerException("getDeviceGalleryIdResult == null"));
    }

}
