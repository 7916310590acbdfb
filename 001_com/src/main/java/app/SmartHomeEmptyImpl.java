/*
 * Implements the PluginService bridge that plugin screens call into; most methods are empty or
 * return null or fixed values, and a smaller set do real work. Those hand off to helpers and SDK
 * services, start activities through Intents or static starters, return Activity classes for
 * callers to launch, and encode or decode QR codes with ScanUtil. Firmware checks run an SDK Rx
 * query on the io scheduler and answer on the main thread through a DeviceEventListener:
 * onDeviceAdded with -1 signals failure, and onDeviceRemoved with 200 carries the result. One
 * shared instance comes from getInstance, and no other state is kept.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.garviza.app.ui.adddevice.QRActiveNetBaseActivity;
import com.garviza.app.ui.settings.AppHelpActivity;
import com.garviza.app.ui.settings.manager.AppDeviceUpgradeListActivity;
import com.garviza.common.activity.home.IpcHomeActivity;
import com.garviza.common.activity.voip.BaseVoipCallActivity;
import com.garviza.ipcdouble.activity.IpcCommonActivity;
import com.garviza.obtetro.CommonMainLiveVideoActivity;
import com.garviza.libcore.base.BaseHuaweiUIActivity;
import com.garviza.video.activity.IpcSingleActivity;
import com.garviza.video.activity.RecordVideoActivity;
import com.garviza.video.activity.WdrDescActivity;
import com.garviza.video.activity.nas.NASMainActivity;
import com.garviza.video.activity.nas.NASNetStorageActivity;
import com.garviza.video.activity.netbase.NetBaseCarrierManageActivity;
import com.garviza.video.activity.netbase.NetBaseModeActivity;
import com.garviza.video.helper.MiriZoController;
import com.garviza.video.helper.MiriZoViewHelper;
import com.lanlevio.adapter.lemon.LedHelpImages;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.DeviceEventListener;
import com.lanlevio.adapter.lemon.GarageDoorSwitchHelper;
import com.lanlevio.adapter.lemon.LedImgResolver;
import com.lanlevio.adapter.lemon.NotificationRules;
import com.lanlevio.adapter.lemon.PluginService;
import com.lanlevio.adapter.lemon.StringCallback;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.romcheck.RomCheckResult;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.romupgrade.doorbell.DoorbellRomCheckResult;
import com.velravik.sdk.utils.device.ProductSeries;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartHomeEmptyImpl implements PluginService {
    private static SmartHomeEmptyImpl smarthomeManager;
    private static final Object lockObject = new Object();
    /**
     * Lazily creates the single shared instance. The lock on lockObject makes concurrent first
     * calls all receive the same object instead of each building its own.
     */
    public static SmartHomeEmptyImpl getInstance() {
        synchronized (lockObject) {
            if (smarthomeManager == null) {
                smarthomeManager = new SmartHomeEmptyImpl();
            }
            return smarthomeManager;
        }
    }

    @Override
    public PluginService setAidlToken(String s) {
        return null;
    }

    @Override
    public io.reactivex.rxjava3.core.Single<String> getHmsCode(String s, int i) {
        return null;
    }

    @Override
    public io.reactivex.rxjava3.core.Single<String> getHmsCode(String s) {
        return null;
    }

    @Override
    public void getHmsCode(String s, DeviceEventListener deviceEventListener) {

    }

    /**
     * Hands the tap, with the same id and activity, to the shared GarageDoorSwitchHelper.
     */
    @Override
    public void onClickGarageDoorSwitch(String id, BaseHuaweiUIActivity activity) {
        GarageDoorSwitchHelper.getInstance().handleGarageDoorClick(id, activity);
    }

    @Override
    public void delIRController(String deviceId, DeviceEventListener callback) {

    }

    @Override
    public void addIRController(String s, String s1, String s2, String s3, String s4, DeviceEventListener deviceEventListener) {

    }

    @Override
    public void modifyIRControllerInfo(String s, String s1, String s2, DeviceEventListener deviceEventListener) {

    }

    @Override
    public void setDeviceName(String s, String s1, DeviceEventListener deviceEventListener) {

    }

    @Override
    public void getCameraList(String s, DeviceEventListener deviceEventListener) {

    }

    @Override
    public void getDeviceName(String s, DeviceEventListener deviceEventListener) {

    }

    @Override
    public void voiceConrol(DeviceEventListener deviceEventListener, boolean result) {

    }

    @Override
    public void modifyFaceName(String s, String s1, String s2, DeviceEventListener deviceEventListener) {

    }

    @Override
    public void getGarvizaDeviceId(DeviceEventListener deviceEventListener) {

    }

    @Override
    public void delFace(String s, String s1, DeviceEventListener deviceEventListener) {

    }

    @Override
    public void delVisitPoint(String s, String s1, DeviceEventListener deviceEventListener) {

    }

    @Override
    public void modifyVisitPointName(String s, String s1, String s2, DeviceEventListener deviceEventListener) {

    }


    @Override
    public void setDeviceRoomName(String s, String s1, DeviceEventListener deviceEventListener) {

    }

    @Override
    public void bindService(DeviceEventListener deviceEventListener) {

    }

    @Override
    public io.reactivex.rxjava3.core.Completable bindService(Context context) {
        return null;
    }

    @Override
    public void syncIRController(String deviceId, DeviceEventListener callback) {

    }

    /**
     * Returns an already completed Single of NotificationRules(0, "[]") whatever id, enable and
     * rule are. Nothing is stored, so getNotification yields the same fixed value afterwards.
     */
    @Override public Single<NotificationRules> setNotificationWithType(String id, boolean enable,
        @Nullable Integer rule) {
        return Single.just(new NotificationRules(0, "[]"));
    }

    @Override
    public void setNotification(String id, boolean enable, DeviceEventListener listener) {

    }

    @Override public Single<NotificationRules> getNotification(String s) {
        return Single.just(new NotificationRules(0, "[]"));
    }

    @Override
    public void deleteDevice(String s, DeviceEventListener deviceEventListener) {

    }

    @Override
    public void getWhitelistLatestVersion(String s, DeviceEventListener deviceEventListener) {

    }

    @Override
    public void getDeviceInfo(String s, DeviceEventListener callback) {

    }

    /**
     * Renders deviceId as the content of a QR code. productSeries is passed as both width and
     * height, so the bitmap is a square of that many pixels per side: 400 gives 400x400. The
     * margin is set to 1, and a WriterException from ScanUtil reaches the caller unchanged.
     */
    @Override
    public Bitmap dataToQr(String deviceId, int productSeries) throws WriterException {
        HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator().setBitmapMargin(1).setBitmapBackgroundColor(
            -0x00000002).create();
        return ScanUtil.buildBitmap(deviceId, HmsScanBase.QRCODE_SCAN_TYPE, productSeries, productSeries,
            options);
    }

    @Override
    public void getDeviceRoomName(String s, DeviceEventListener deviceEventListener) {

    }

    /**
     * Treats deviceId as a path to an image file rather than as an id. The file is decoded to a
     * bitmap and scanned for QR codes in photo mode, and the raw text of the first code found is
     * returned.
     */
    @Override
    public String decodeQrCode(Context context, String deviceId) {
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
            .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE).setPhotoMode(true).create();
        Bitmap bmap = BitmapFactory.decodeFile(deviceId);
        // A missing or undecodable file yields an empty string before any scan is attempted.
        if (bmap == null) {
            return "";
        }
        HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(context, bmap, options);
        String result = "";
        // When several codes are found only the first is used, and none found leaves the empty
        // string.
        if (hmsScans != null && hmsScans.length > 0) result = hmsScans[0].getOriginalValue();
        // The bitmap is recycled once its text is read, since it is never handed out.
        bmap.recycle();
        return result;
    }

    @Override
    public void getDeviceFirmwareUpdateInfo(DeviceEventListener listener) {

    }

    /**
     * Checks one device for newer firmware. A blank id fails at once. Upgrade types 1, 2 and 3
     * query the ROM upgrade check service, 4 queries the doorbell check service, and any other
     * value fails. Both queries send the id as a one-element list.
     */
    @Override
    public void getDeviceFirmwareUpdateInfoV2(String deviceId, int upgradeType, DeviceEventListener listener) {
        if (TextUtils.isEmpty(deviceId)) {
            if (listener != null) {
                listener.onDeviceAdded(-1, "no device id", "");
            }
            return;
        }
        List<String> deviceIdList = new ArrayList<>();
        deviceIdList.add(deviceId);

        if (upgradeType == 1 || upgradeType == 2 || upgradeType == 3) {
            Velravik.get().getRomUpgradeCheckService()
                    .getRomCheck(1, deviceIdList, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(romCheck -> {
                        // A null listener still lets the request run; the answer is dropped here
                        // instead of throwing.
                        if (listener == null) {
                            return;
                        }
                        // A null response, a null list or an empty list all count as failure.
                        // Otherwise only the first entry is read, which matches the single id
                        // sent.
                        if (romCheck == null || romCheck.getRomCheckResult() == null || romCheck.getRomCheckResult().isEmpty()) {
                            listener.onDeviceAdded(-1, "empty rom check result", "");
                            return;
                        }
                        JSONObject firmwareJson = buildRawFirmwareInfoJson(romCheck.getRomCheckResult().get(0));
                        // Success is reported through onDeviceRemoved with 200 even when nothing
                        // newer exists. In that case the third argument is null; otherwise it is
                        // the JSON text from buildRawFirmwareInfoJson.
                        listener.onDeviceRemoved(200, "No new firmware version", firmwareJson == null ? null : firmwareJson.toString());
                    }, throwable -> {
                        if (listener != null) {
                            listener.onDeviceAdded(-1, throwable.getMessage(), "");
                        }
                    });
            return;
        }

        if (upgradeType == 4) {
            Velravik.get().getDoorbellRomUpgradeService()
                    .getDoorbellRomCheck(1, deviceIdList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(romCheck -> {
                        if (listener == null) {
                            return;
                        }
                        // Same checks as the ROM path, applied to the doorbell result list.
                        if (romCheck == null || romCheck.getResult() == null || romCheck.getResult().isEmpty()) {
                            listener.onDeviceAdded(-1, "empty rom check result", "");
                            return;
                        }
                        JSONObject firmwareJson = buildRawFirmwareInfoJson(romCheck.getResult().get(0));
                        listener.onDeviceRemoved(200, "No new firmware version", firmwareJson == null ? null : firmwareJson.toString());
                    }, throwable -> {
                        if (listener != null) {
                            listener.onDeviceAdded(-1, throwable.getMessage(), "");
                        }
                    });
            return;
        }

        // Types such as 0 or 5 reach this point and fail with code -1.
        if (listener != null) {
            listener.onDeviceAdded(-1, "unknown upgrade type", "");
        }
    }

    @Override
    public void openHostView(int i, String s, DeviceEventListener deviceEventListener) {

    }

    @Override
    public void openVmall(String s, DeviceEventListener deviceEventListener) {

    }

    @Override
    public void openHostOnLineService(DeviceEventListener listener) {
        // No host service here: report failure so the caller opens its own page.
        listener.onDeviceAdded(-1, "no host service", "");
    }

    /**
     * Opens the help page and passes s along as its deviceId extra.
     */
    @Override
    public void openHostOnLineService(BaseHuaweiUIActivity baseHuaweiUIActivity, String s) {
        Intent intent = new Intent(baseHuaweiUIActivity, AppHelpActivity.class);
        intent.putExtra("deviceId", s);
        baseHuaweiUIActivity.startActivity(intent);
    }

    @Override
    public void toDeviceUpgradeActivity(Context context) {
        Intent intent = new Intent(context, AppDeviceUpgradeListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Offline help reuses the same help page as the online service.
     */
    @Override
    public void openHostOfflineHelp(BaseHuaweiUIActivity baseHuaweiUIActivity, String s) {
        openHostOnLineService(baseHuaweiUIActivity, s);
    }

    /**
     * Only opens the upgrade list; listener is never called.
     */
    @Override
    public void openHostFirmwareUpdate(Context context, DeviceEventListener listener) {
        toDeviceUpgradeActivity(context);
    }

    /**
     * Reports success at once with code 200 and empty strings; id, status and mContext are not
     * used.
     */
    @Override
    public void changeAutoUpdateStatus(String id, int status, Context mContext, DeviceEventListener listener) {
        listener.onDeviceRemoved(200, "", "");
    }

    @Override
    public void pluginEvent(String s, String s1, int i) {

    }

    @Override
    public void pluginEventDef(String s, int i) {

    }

    @Override
    public void pluginEventDef(String s, int i, long l, String s1) {

    }

    @Override
    public void pluginEvent(String s, String s1, int i, long l, String s2) {

    }

    @Override
    public void pluginVoipEvent(String s, String s1, int i, long l, String s2) {

    }

    @Override
    public void toReportDeviceData(String s, int i, DeviceEventListener deviceEventListener) {

    }

    @Override
    public void getNpsIntervalQuestions(String s, String s1, String s2, String s3, String s4, DeviceEventListener deviceEventListener) {

    }

    @Override
    public void getNpsIntervalQuestions(String s, String s1, String s2, String s3, DeviceEventListener deviceEventListener) {

    }

    @Override
    public void getNpsQuestionnaireQuestions(String s, String s1, String s2, String s3, String s4, String s5, DeviceEventListener deviceEventListener) {

    }

    @Override
    public void getNpsQuestionnaireQuestions(String s, String s1, String s2, String s3, String s4, DeviceEventListener deviceEventListener) {

    }

    @Override
    public void submitNpsQuestionnaireQuestions(String s, String s1, String s2, String s3, String s4, String s5, String s6, String s7, DeviceEventListener deviceEventListener) {

    }

    @Override
    public void submitNpsQuestionnaireQuestions(String s, String s1, String s2, String s3, String s4, String s5, String s6, DeviceEventListener deviceEventListener) {

    }

    @Override
    public void toPluginPrivacyActivity(Context context) {

    }

    @Override
    public void toPluginTermServiceActivity(Context context) {

    }

    /**
     * z picks the image source: true asks LedHelpImages and false asks LedImgResolver, both keyed
     * by productSeries. The int returned is whatever that helper gives.
     */
    @Override
    public int getLedImg(boolean z, ProductSeries productSeries) {
        if (z) {
            return LedHelpImages.imageFor(productSeries);
        } else {
            return LedImgResolver.resolve(productSeries);
        }
    }

    @Override
    public String formatHwUri(String s, String s2) {
        return null;
    }

    /**
     * True when either recording flag is set, the view helper's or the controller's.
     */
    @Override
    public boolean isMiriZoRecording() {
        return MiriZoViewHelper.Companion.getIsMiriZoRecording().get() || MiriZoController.Companion.getRecordingFlag().get();
    }

    /**
     * The class getters return screen types so callers can build their own Intents; nothing is
     * started here.
     */
    @Override
    public Class getLaunchActivity() {
        return CommonMainLiveVideoActivity.class;
    }

    @Override
    public Class getRecordVideoActivity() {
        return RecordVideoActivity.class;
    }

    @Override
    public Class getIjkVoipActivity() {
        return BaseVoipCallActivity.class;
    }

    @Override
    public void toWdrActivity(Activity activity) {
        Intent intent = new Intent(activity, WdrDescActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The flag is read under the client id followed by "_new_live_page" and defaults to true.
     * While it is true, IpcHomeActivity is returned and z is ignored. Only when it is false does z
     * choose IpcCommonActivity (true) or IpcSingleActivity (false).
     */
    @Override
    public Class getVideoMainActivity(boolean z) {
        if (AnalyticsTracker.getFenravioBoolean(Velravik.get().getBuilder().getClientId() + "_new_live_page",
            true)) {
            return IpcHomeActivity.class;
        } else if (z) {
            return IpcCommonActivity.class;
        } else {
            return IpcSingleActivity.class;
        }
    }

    @Override
    public Class getQRActivity() {
        return QRActiveNetBaseActivity.class;
    }

    @Override
    public void checkLocalRecordExportForPush(String s, StringCallback callback) {

    }

    @Override
    public void checkLocalRecordExportForCall(String s, StringCallback callback) {

    }

    @Override
    public Class getLocalRecordExportActivity() {
        return null;
    }

    /**
     * Delegates to UpgradeTypeUtil. getDeviceFirmwareUpdateInfoV2 acts on the values 1 to 4 and
     * fails for any other.
     */
    @Override
    public int getUpgradeType(String deviceId) {
        return UpgradeTypeUtil.getUpgradeType(deviceId);
    }

    @Override
    public boolean isLocalModeDev(String deviceId) {
        return false;
    }

    @Override
    public Class getNetBaseModeActivity() {
        return NetBaseModeActivity.class;
    }

    /**
     * Forwards both arguments unchanged to the screen's own static starter.
     */
    @Override
    public void toNetBaseCarrierManageActivity(Activity activity, String str, Boolean bool) {
        NetBaseCarrierManageActivity.Companion.startActivity(activity, str, bool);
    }

    /**
     * NAS screens are opened through their own static starters, which receive the device id.
     */
    @Override
    public void toNASActivity(Activity activity, String deviceId) {
        NASMainActivity.startActivity(activity, deviceId);
    }

    @Override
    public void toNASNetStorageActivity(Activity activity, String deviceId) {
        NASNetStorageActivity.startActivity(activity, deviceId);
    }

    /**
     * Builds the firmware JSON for one check result, or returns null when nothing is newer. A null
     * new version, or one equal to the current version, gives null. For example, current 1.0 with
     * new 1.0 gives null, while current 1.0 with new 1.1 gives an object with version 1.1 plus
     * deviceId, deviceRomCurVer and updateIntroduction from the change log.
     */
    private JSONObject buildRawFirmwareInfoJson(RomCheckEntity entity) {
        if (entity.deviceRomNewVer == null || entity.deviceRomNewVer.equals(entity.deviceRomCurVer)) {
            return null;
        }
        JSONObject firmwareJson = new JSONObject();
        // A null field leaves its key out, since put with a null value removes the mapping. The
        // JSONException handler returns whatever was added so far.
        try {
            firmwareJson.put("deviceId", entity.deviceId);
            firmwareJson.put("deviceRomCurVer", entity.deviceRomCurVer);
            firmwareJson.put("version", entity.deviceRomNewVer);
            firmwareJson.put("updateIntroduction", entity.deviceRomChangeLog);
        } catch (JSONException ignored) {
        }
        return firmwareJson;
    }

}
