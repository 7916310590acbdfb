/*
 * Presenter that drives its view through the device's cloud-service icon, cloud activity
 * recommendations and popups, firmware update prompts and the device auto-update setting. Most
 * requests go either through the platform device service as Rx streams observed on the main
 * thread, or through DeviceCommandUtils callbacks when ProductFeature reports the new auto-update
 * interface is unsupported. Fields carry state between calls: setCount stores hostAutoUpdateStatus
 * for later loadAsync calls, isCloudTipShown stops repeated tips, and updateChecker, created by
 * deleteItem, must exist before put is called. Per-device counters in storage are keyed by the
 * SHA-256 hex of the device ID, which limits how often tips and dialogs appear.
 */
package com.lanlevio.adapter.lemon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.response.cloud.GetActivityRecommendationResponse;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.platform.result.device.GetAutoUpdateStatusResult;
import com.velravik.sdk.platform.result.device.SetAutoUpdateStatusResult;
import com.velravik.sdk.utils.device.ProductFeature;
import com.fenravio.libijkplayer.CmdConstance;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class LiveVideoPresenterImpl extends BasePresenter<MessagingContracts.PresenterContract>
        implements MessagingContracts.ViewContract {

    public static final String TAG = "LiveVideoPresenterImpl";

    /**
     * Holds the CacheKeyPair built by the most recent fetch call; each call replaces it.
     */
    public CacheKeyPair cloudInfoRepository;

    /**
     * -1 means no host status has been stored yet; setCount overwrites it, and on the HuaWei
     * flavor loadAsync answers from it once it is 0 or more.
     */
    public int hostAutoUpdateStatus = -1;

    /**
     * Set from the return of view.showCloudServiceCollect; once true, fetch's observer shows no
     * further collect tip from this presenter.
     */
    public boolean isCloudTipShown = false;

    /**
     * Assigned only in deleteItem; put dereferences it, so deleteItem must run first.
     */
    public UpdateChecker updateChecker;

    public LiveVideoPresenterImpl(MessagingContracts.PresenterContract view) {
        super(view);
    }

    /**
     * The old command path reports status where a value above 1 means on, while autoUpdateStatus
     * is 0 or 1, so the write sends autoUpdateStatus + 1. Example: autoUpdateStatus 1 and status 1
     * give isAutoUpdate false, 0 differs from 1, and 2 is sent; with status 2 nothing is sent. -1
     * sends nothing.
     */
    public final void updateHostAutoUpdateStatus(String deviceId, int autoUpdateStatus, int status) {
        Log.i(TAG, "updateAutoUpdateStatusEuc currentStatus =" + autoUpdateStatus + " status = " + status);
        if (autoUpdateStatus != -1) {
            boolean isAutoUpdate = status > 1;
            if (autoUpdateStatus != (isAutoUpdate ? 1 : 0)) {
                DeviceCommandUtils.setAutoUpdateStatusSimple(deviceId, autoUpdateStatus + 1);
            }
        }
    }

    /**
     * The default premium icon stays for the paid-active and free-active branches; only the
     * never-opened and expired cases swap it.
     */
    public final void updateCloudServiceIcon(GetCVRsInfo2Response cvRsInfo2) {
        Log.d(TAG, "updateCloudServiceIcon response = " + cvRsInfo2);
        int resId = R.drawable.ic_premium;
        // Shared devices always get the premium icon and the response is not examined.
        if (ProductFeature.get().isShareDevice()) {
            view.setMiriZoIcon(resId);
            return;
        }

        // The checks run in this order and the first match wins; a response matching none of the
        // three flags gets the expired icon.
        if(cvRsInfo2.isNeverOpenCloudService()){
            // A null body or a null or empty adoptable list gives the unopened icon instead of the
            // unclaimed one.
            if (cvRsInfo2.body != null && cvRsInfo2.body.getAdoptable_attr_service_list() != null && cvRsInfo2.body.getAdoptable_attr_service_list().size()> 0) {
                Log.d(TAG, " \u6709\u53ef\u4ee5\u9886\u53d6\u7684\u514d\u8d39\u4e91\u670d\u52a1 ");
                resId = R.drawable.ic_cloud_unclaimed;
            }else{
                Log.d(TAG, " \u4ece\u672a\u5f00\u901a\u8fc7\u4e91\u670d\u52a1 ");
                resId = R.drawable.ic_cloud_unopened;
            }
        }else if(cvRsInfo2.isOpenCloudService()){
            Log.d(TAG, " \u6709\u4ed8\u8d39\u4e91\u670d\u52a1\uff0c\u4e14\u8fd8\u6ca1\u6709\u8fc7\u671f ");
        }else if(cvRsInfo2.isFreeCloudService()){
            Log.d(TAG, " \u6709\u514d\u8d39\u4e91\u670d\u52a1\uff0c\u4e14\u8fd8\u6ca1\u6709\u8fc7\u671f ");
        }else{
            Log.d(TAG, " \u5f00\u901a\u8fc7\u4e91\u670d\u52a1\uff0c\u4f46\u662f\u5df2\u8fc7\u671f ");
            resId = R.drawable.ic_cloud_expired;
        }
        view.setMiriZoIcon(resId);
    }

    //获取设备是否开启自动更新
    @Override
    @SuppressLint("CheckResult")
    public void loadAsync(String mDeviceId, Consumer<Integer> consumer, Consumer<String> errorConsumer) {
        // Answers through exactly one consumer: consumer with the status, or errorConsumer with a
        // reason string. Unsupported or non-owner devices get the error at once and no request is
        // made.
        if (!ProductFeature.get().isAutoUpdateSupported() || !ProductFeature.get().isOwnerDevice()) {
            safeAccept(errorConsumer, "Auto update not supported or not owner device");
            return;
        }
        // On the HuaWei flavor a stored host status skips the device query; for example 2 is
        // reported as 1 and 0 as 0.
        if (DataApplication.isFlavorHuaWei() && hostAutoUpdateStatus >= 0) {
            Log.d(TAG, "getAutoUpdateStatus: host autoUpdateStatus = " + hostAutoUpdateStatus);
            safeAccept(consumer, hostAutoUpdateStatus > 0 ? 1 : 0);
            return;
        }
        if (ProductFeature.get()
                .isSupportAutoUpdateNew()) {//新的自动更新接口
            // The new interface passes the returned status to consumer unchanged; failures pass
            // the throwable's message to errorConsumer, both on the main thread.
            Velravik.get().getPlatformDeviceService().getAutoUpdateStatus(21012, mDeviceId).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onGetAutoUpdateStatus(errorConsumer, consumer, result), throwable -> onGetAutoUpdateStatusError(errorConsumer, throwable));
        } else {
            DeviceCommandUtils.fetchAutoUpdateStatus(mDeviceId, new CmdListener() {
                @Override
                public void onCmdFinished(CmdConstance cmdConstance, Object extra) {
                    // The cast unboxes extra, so it must be an Integer; a raw value above 1 means
                    // on, so 2 becomes 1 and 1 becomes 0.
                    int tag = (int) extra;
                    int status = tag > 1 ? 1 : 0;
                    Log.d(TAG, "getAutoUpdateStatus: status = " + status);
                    notifyConsumer(consumer, status);
                }

                @Override
                public void onCmdUpdate(CmdConstance cmdConstance, Object extra) {
                    // This callback is treated as the failure path, and a null extra is reported
                    // as a generic reason.
                    String reason = extra != null ? extra.toString() : "Unknown error";
                    Log.e(TAG, "getAutoUpdateStatus: fail = " + reason);
                    notifyConsumer(errorConsumer, reason);
                }
            });
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void setCount(String mDeviceId, int autoUpdateStatus) {
        // Stored before the support checks, so even unsupported devices leave a value for the
        // HuaWei shortcut in loadAsync.
        hostAutoUpdateStatus = autoUpdateStatus;
        if (ProductFeature.get().isAutoUpdateSupported() && ProductFeature.get().isOwnerDevice()) {
            if (ProductFeature.get().isSupportAutoUpdateNew()) {//新的自动更新接口
                // Reads the device's current status and lets changeAutoUpdateStatus2 push the host
                // value only when it differs; errors are just logged.
                Velravik.get().getPlatformDeviceService().getAutoUpdateStatus(21012, mDeviceId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> onAutoUpdateStatusResult(mDeviceId, autoUpdateStatus, result),
                                throwable -> onActivityRecommendationOrStatusError(throwable));
            } else {//老的自动更新接口
                // The raw tag goes to updateHostAutoUpdateStatus, which does the above-1 mapping;
                // failures arrive in onCmdUpdate, which is empty, so the device is left unchanged.
                DeviceCommandUtils.fetchAutoUpdateStatus(mDeviceId, new CmdListener() {
                    @Override
                    public void onCmdFinished(CmdConstance cmdConstance, Object extra) {
                        int tag = (int) extra;
                        Log.e(TAG, "onCmdSuccess: tag = " + tag);
                        updateHostAutoUpdateStatus(mDeviceId, autoUpdateStatus, tag);
                    }

                    @Override
                    public void onCmdUpdate(CmdConstance cmdConstance, Object extra) {

                    }
                });
            }
        }
    }

    /**
     * A response may carry a button activity, a dialog activity, both or neither, and each present
     * one is handled on its own.
     */
    private void onActivityRecommendation(String mDeviceId, GetActivityRecommendationResponse response) throws Throwable {
        Log.d(TAG, "getCloudServiceActivityCommendation \u83b7\u53d6\u6210\u529f");
        if (response.getButtonActivity() != null) {
            view.getCloudServiceActivityCommendation(response.getActivityDesc(), response.getActivityDescColor(), response.getActivityDescBgColor(), response.getActivityUrl());
        }
        if (response.getDialogActivity() != null) {
            Log.d(TAG, "getCloudServiceActivityCommendation getDialogActivity ");
            showCloudDialogActivity(mDeviceId, response.getDialogActivity());
        }
    }

    /**
     * A failed recommendation request hides the cloud activity mark.
     */
    private void onActivityRecommendationError(Throwable throwable) throws Throwable {
        Log.e(TAG, "getCloudServiceActivityCommendation \u83b7\u53d6\u5931\u8d25 " + throwable);
        view.hideCloudActivityMark();
    }

    @Override
    public void setEnabled(String mDeviceId, boolean mNpsCheck) {
        Log.d(TAG, "\u83b7\u53d6\u4e91\u670d\u52a1\u6d3b\u52a8\u63a8\u8350 mDeviceId = " + mDeviceId + "  npsCheck " + mNpsCheck);
        // An empty device ID or a shared device ends the call with no request and no view change.
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        if (ProductFeature.get().isShareDevice()) {
            Log.e(TAG, "getCloudServiceActivityCommendation() is share return ");
            return;
        }
        //根据 NPS 问卷数据和答案是否都已保存替换 npsCheck 的值
        if (!mNpsCheck) {
            // Both entries are read only when the caller passed false, and npsCheck becomes true
            // only when questions and answers are both stored for this device.
            String npsQuestionsData = AnalyticsTracker.getString3("SP_CLOUD_SERVICE_ACTIVITIES", "NPS_QUESTIONNAIRE_QUESTIONS_DATA_" + DeviceKeyFactory.sha256Hex(mDeviceId), "");
            String npsAnswerData = AnalyticsTracker.getString3("SP_CLOUD_SERVICE_ACTIVITIES", "NPS_QUESTIONNAIRE_QUESTIONS_ANSWER_" + DeviceKeyFactory.sha256Hex(mDeviceId), "");
            mNpsCheck = !TextUtils.isEmpty(npsQuestionsData) && !TextUtils.isEmpty(npsAnswerData);
            Log.d(TAG, "\u83b7\u53d6\u4e91\u670d\u52a1\u6d3b\u52a8\u63a8\u8350 change npsCheck " + mNpsCheck);
        }
        // The request runs on the io scheduler and the result is handled on the main thread; the
        // app version code is turned into a string by appending an empty string.
        CloudServiceManager.getInstance().getActivityRecommendation(mDeviceId, VelravikApplication.get().getBCVersionCode() + "", mNpsCheck)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onActivityRecommendation(mDeviceId, response),
                        throwable -> onActivityRecommendationError(throwable));
    }

    /**
     * Only content type 2 is handled, and the presenter does not show the dialog itself: it passes
     * the computed isShowDialog flag and the activity data to view.reportStats.
     */
    public final void showCloudDialogActivity(String mDeviceId, GetActivityRecommendationResponse.ActivityRecommendation dialogActivity) {
        String activityId = dialogActivity.getActivity_id();//活动id
        if (dialogActivity.getContent_type() == 2) {
            // These defaults apply when the extension is missing; with maxCount 0 and a stored
            // count of 0, times < maxCount fails and isShowDialog is false.
            int maxCount = 0;
            //每次弹窗间隔时长（单位：秒）
            long repeatDuration = 0;
            long comboDuration = 0;
            String description = dialogActivity.getRedirect_description();
            String redirectColor = "";
            String redirectBgColor = "";
            String redirectUrl = dialogActivity.getActivity_url();
            if (dialogActivity.getExtension() != null) {
                redirectColor = dialogActivity.getExtension().getRedirect_description_color();
                redirectBgColor = dialogActivity.getExtension().getRedirect_description_bg_color();
                maxCount = dialogActivity.getExtension().getMax_popup_times();
                repeatDuration = dialogActivity.getExtension().getSilence_time();
                comboDuration = dialogActivity.getExtension().getNo_reminder_time();
            }
            int times = AnalyticsTracker.getInt2("SP_CLOUD_SERVICE_ACTIVITIES", "pop_times_" + DeviceKeyFactory.sha256Hex(mDeviceId) + "_" + activityId, 0);
            long lastShowTime = AnalyticsTracker.getLong2("SP_CLOUD_SERVICE_ACTIVITIES", "pop_last_show_time_" + DeviceKeyFactory.sha256Hex(mDeviceId) + "_" + activityId, 0L);
            // This method only reads the stored count and last show time. The silence time is in
            // seconds, so it is scaled to milliseconds: maxCount 3, times 1, silence 3600 and a
            // last show two hours ago give 7,200,000 >= 3,600,000, so the dialog is allowed.
            boolean isShowDialog = times < maxCount && (System.currentTimeMillis() - lastShowTime) >= (repeatDuration * 1000L);
            Log.e(TAG, "showCloudDialogActivity times " + times + "  maxPopTimes " + maxCount + "  lastShowTime " + lastShowTime + " isShowDialog " + isShowDialog);
            // Both durations are passed in milliseconds.
            view.reportStats(dialogActivity.getContent_type(), isShowDialog, times, repeatDuration * 1000L, comboDuration * 1000L, activityId, description, redirectColor, redirectBgColor, redirectUrl);
        } else {
            Log.e(TAG, "showCloudDialogActivity \u6682\u4e0d\u652f\u6301\u901a\u7528\u7c7b\u578b\u5f39\u7a97 ");
        }
    }

    @Override
    public void deleteItem(String mDeviceId) {
        // Preview builds show a firmware dialog with fixed strings before the real check starts.
        if (DebugConfig.instance.isPreviewBuild()) {
            view.showFirmwareUpdate("\u5f53\u524d\u7248\u672c", "\u65b0\u7248\u672c", "\u5347\u7ea7\u65e5\u5fd7");
        }
        // Each call replaces the previous checker with a new one bound to these callbacks.
        updateChecker = new UpdateCheckerImpl(new DownloadCallback2() {
            @Override
            public void onStart(String mDeviceId) {
                // The checker first reports the firmware version the device runs.
                view.onGetRomVersion(mDeviceId);
            }

            @Override
            public void onFailure(final String currentVersion, final String newVersion, final String changelog) {
                Log.w(TAG, "currentVersion=" + currentVersion + ",newVersion=" + newVersion + ",changelog=" + changelog);
                // 不支持自动更新的显示最新版本提醒
                if (!ProductFeature.get().isAutoUpdateSupported()) {
                    if (DeviceCache.getInstance().getDevice(mDeviceId).getOnlineType() == OnlineType.ONLINE && !ProductFeature.get().isShareDevice()) {
                        view.showFirmwareUpdate(currentVersion, newVersion, changelog);
                    }
                } else {
                    loadAsync(mDeviceId, integer -> checkNewVersion(mDeviceId, currentVersion, newVersion, changelog, integer), throwable -> Log.e(TAG, "getAutoUpdateStatus error"));
                }
            }

            @Override
            public void onProgress(String mDeviceId, String from, String to) {

            }

            // 完成设备检查
            @Override
            public void onFinish() {
                // After the check finishes, the auto upgrade dialog is shown only when auto update is off and the
                // device is online and not shared.
                loadAsync(mDeviceId, integer -> checkHostStatus(mDeviceId, integer), throwable -> Log.e(TAG, "getAutoUpdateStatus error"));
            }

            // Status 0 means auto update is off; only then, and only for an online device that is
            // not shared, is the dialog shown.
            private void checkHostStatus(String mDeviceId, Integer status) throws Throwable {
                if (status == 0) {
                    if (DeviceCache.getInstance().getDevice(mDeviceId).getOnlineType() == OnlineType.ONLINE && !ProductFeature.get().isShareDevice()) {
                        view.showAutoUpgradeDialog();
                    }
                }
            }

            // Same gate as checkHostStatus, but it shows the firmware update prompt with the
            // versions and changelog.
            private void checkNewVersion(final String mDeviceId, final String currentVersion, final String newVersion, final String changelog, Integer integer) throws Throwable {
                if (integer == 0) {
                    if (DeviceCache.getInstance().getDevice(mDeviceId).getOnlineType() == OnlineType.ONLINE && !ProductFeature.get().isShareDevice()) {
                        view.showFirmwareUpdate(currentVersion, newVersion, changelog);
                    }
                }
            }
        });
        // Started only after the field is set, so put calls made from here on reach this checker.
        updateChecker.checkUpdate(mDeviceId);
    }

    @Override
    public CacheKeyPair fetch(String mDeviceId) {
        Log.i(TAG, "getCloudInfoFromRepository()");
        // The observer is handed to the new CacheKeyPair, and the same object is both stored and
        // returned.
        cloudInfoRepository = new CacheKeyPair(mDeviceId, new CloudInfoCallback(){
            @Override
            public void onObserver(GetCVRsInfo2Response response) {
                Log.i(TAG, "onObserver()");
                // A null response leaves the icon as it is.
                if (response == null) {
                    Log.e(TAG, "onObserver: response = <" + null + ">");
                    return;
                }
                updateCloudServiceIcon(response);
                // Shared devices get the icon update but never the collect tip.
                if (ProductFeature.get().isShareDevice()) {
                    Log.e(TAG, "getCVRsInfo() is share return ");
                    return;
                }
                // The guide flag is per hashed device ID and defaults to true, so no tip appears
                // until that flag has been stored as false.
                boolean isShowGuide = AnalyticsTracker.getBoolean2("lunch", DeviceKeyFactory.sha256Hex(mDeviceId), true);
                Log.d(TAG, "getCVRsInfo isShowGuide = " + isShowGuide);
                if (!isShowGuide && !isCloudTipShown) {
                    String adoptableAttrDescription = response.getAdoptableAttrDescription();
                    if (adoptableAttrDescription != null) {
                        // The count and the never-show flag are global per hashed device. The tip
                        // shows only while the count is 0 or less, so it appears at most once per
                        // device across runs. The count is raised even when the view returns
                        // false.
                        int showTimes = AnalyticsTracker.getGlobalInt("CLOUD_TIPS_TIMES_" + DeviceKeyFactory.sha256Hex(mDeviceId), 0);
                        boolean isNotShowTag = AnalyticsTracker.getGlobalBoolean("CLOUD_FREE_TIPS_TAG_" + DeviceKeyFactory.sha256Hex(mDeviceId), false);
                        Log.d(TAG, "getDeviceCVRInfo, isNotShowTag=" + isNotShowTag + "  showTimes:  " + showTimes);
                        if (isNotShowTag) {
                            return;
                        }
                        if (showTimes <= 0) {
                            Log.i(TAG, "des = " + adoptableAttrDescription);
                            isCloudTipShown = view.showCloudServiceCollect(adoptableAttrDescription);
                            AnalyticsTracker.putGlobalValue("CLOUD_TIPS_TIMES_" + DeviceKeyFactory.sha256Hex(mDeviceId), showTimes + 1);
                        }
                    } else {
                        Log.e(TAG, "onObserver: adoptableAttrDescription = <" + null + ">");
                    }
                }
            }
        });
        return cloudInfoRepository;
    }

    /**
     * A null consumer is ignored, an Exception thrown by the consumer is swallowed, and any other
     * Throwable is rethrown wrapped in a RuntimeException.
     */
    public static <T> void safeAccept(Consumer<T> consumer, T t) {
        try {
            if (consumer == null) {
                return;
            }
            consumer.accept(t);
        } catch (Exception ex) {
            // 忽略回调抛出的异常
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * A null result reports "empty result"; otherwise the status goes to consumer as returned,
     * without the 0/1 mapping the old command path applies.
     */
    public static void onGetAutoUpdateStatus(Consumer errorConsumer, Consumer consumer, GetAutoUpdateStatusResult getAutoUpdateStatusResult) throws Throwable {
        if (getAutoUpdateStatusResult == null) {
            safeAccept(errorConsumer, "empty result");
            return;
        }
        Log.d(TAG, "getAutoUpdateStatus: result = <" + getAutoUpdateStatusResult.getStatus() + ">");
        safeAccept(consumer, getAutoUpdateStatusResult.getStatus());
    }

    /**
     * The error consumer receives getMessage(), which can be null.
     */
    public static void onGetAutoUpdateStatusError(Consumer errorConsumer, Throwable throwable) throws Throwable {
        Log.e(TAG, "getAutoUpdateStatus: error = <" + throwable + ">");
        safeAccept(errorConsumer, throwable.getMessage());
    }

    private void onAutoUpdateStatusResult(String mDeviceId, int autoUpdateStatus, GetAutoUpdateStatusResult getAutoUpdateStatusResult) throws Throwable {
        // The device status is compared with the host value directly, unlike the old path's +1
        // encoding.
        changeAutoUpdateStatus2(mDeviceId, autoUpdateStatus, getAutoUpdateStatusResult.getStatus());
        Log.d(TAG, "getAutoUpdateStatus: result = <" + getAutoUpdateStatusResult.getStatus() + ">");
    }

    @SuppressLint("CheckResult")
    public final void changeAutoUpdateStatus2(String mDeviceId, int autoUpdateStatus, int status) {
        // -1 means no target and an equal status needs no write. The write is not observed on the
        // main thread, and both its success and its failure are only logged.
        if (autoUpdateStatus != -1) {
            if (status == autoUpdateStatus) {
                return;
            }
            final int finalAutoUpdateStatus = autoUpdateStatus;
            Velravik.get().getPlatformDeviceService().setAutoUpdateStatus(123,
                    mDeviceId, finalAutoUpdateStatus)
                    .subscribe(result -> onSetAutoUpdateStatusSuccess(finalAutoUpdateStatus, result),
                            throwable -> onSetAutoUpdateStatusError(throwable));
        }
    }

    @Override
    public void put(String key, String timestamp ) {
        // Delegates to the checker that deleteItem created.
        updateChecker.put(key,timestamp);
    }

    /**
     * Same as setAutoUpdateOn with no follow-up action.
     */
    public static void enableAutoUpdateForDevice(String mDeviceId) {
        setAutoUpdateOn(mDeviceId, null);
    }

    public static void setAutoUpdateOn(String mDeviceId, @Nullable Runnable nextAct) {
        // Changes the setting in two steps: first through the smart home manager with the HuaWei
        // device ID and value 1, then on the device itself. onDeviceAdded only logs and shows the
        // failure toast; onDeviceRemoved goes on to the device write.
        AppHelper.getSmartHomeManager2().changeAutoUpdateStatus(VelravikApplication.get().getHuaweiDeviceId(), 1,
                VelravikApplication.get().getContext(), new DeviceEventListener() {
                    @Override
                    public void onDeviceAdded(int errcode, String errMsg, String response) {
                        Log.e(TAG, "onCheckedChanged onFailure errcode =" + errcode + ",errMsg=" + errMsg + ",response=" + response);
                        ToastHelper.showShortRes(VelravikApplication.get(), R.string.set_fail);
                    }

                    @Override
                    public void onDeviceRemoved(int code, String msg, String response) {
                        Log.w(TAG, "onCheckedChanged onSuccess code =" + code + ",msg=" + msg + ",response=" + response);
                        if (ProductFeature.get().isSupportAutoUpdateNew()) {
                            Log.w(TAG, "setAutoUpdateStatus isSupportAutoUpdateNew");
                            // The new interface writes 1, and since the result is observed on the
                            // main thread, nextAct runs there directly.
                            Velravik.get().getPlatformDeviceService().setAutoUpdateStatus(21012,
                                    mDeviceId, 1)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(result -> {
                                                ToastHelper.showShortRes(VelravikApplication.get(), R.string.auto_update_open_hit);
                                                Log.w(TAG, "setAutoUpdateStatus success");
                                                if (nextAct != null) {
                                                    nextAct.run();
                                                }
                                            },
                                            throwable -> {
                                                Log.e(TAG, "setAutoUpdateStatus fail", throwable);
                                                ToastHelper.showShortRes(VelravikApplication.get(), R.string.set_fail);
                                            });
                        } else {
                            // The old command writes 2, its encoding for on, because values above
                            // 1 mean on. Posting nextAct to the main looper keeps it on the main
                            // thread whichever thread delivers this result.
                            DeviceCommandUtils.setAutoUpdateStatus(mDeviceId, 2, (result) -> {
                                Log.w(TAG, "setAutoUpdateStatus isSuccess " + result);
                                if (result) {
                                    ToastHelper.showShortRes(VelravikApplication.get(), R.string.auto_update_open_hit);
                                    if (nextAct != null) {
                                        new Handler(Looper.getMainLooper()).post(nextAct);
                                    }
                                } else {
                                    ToastHelper.showShortRes(VelravikApplication.get(), R.string.set_fail);
                                }
                                return null;
                            });
                        }
                    }
                });
    }

    /**
     * Logs only; setCount uses it as the error handler of the status query.
     */
    public static void onActivityRecommendationOrStatusError(Throwable throwable) throws Throwable {
        Log.e(TAG, "getAutoUpdateStatus: throwable = <" + throwable + ">");
    }

    public static void onSetAutoUpdateStatusError(Throwable throwable) throws Throwable {
        Log.e(TAG, "setAutoUpdateStatus error", throwable);
    }

    /**
     * Logs only; the result is not examined.
     */
    public static void onSetAutoUpdateStatusSuccess(int autoUpdateStatus, SetAutoUpdateStatusResult result) throws Throwable {
        Log.i(TAG, "changeAutoUpdateStatus success currentStatus " + autoUpdateStatus);
    }

    /**
     * The raw Consumer type lets Integer and String values share one call into safeAccept.
     */
    public static void notifyConsumer(Consumer consumer, Object value) {
        safeAccept(consumer, value);
    }

    /**
     * Same as openAutoUpdateSettingsWithCallback with no follow-up action.
     */
    public static void openAutoUpdateSettings(Context context, boolean auto, final String deviceId, String haveNew) {
        openAutoUpdateSettingsWithCallback(context, auto, deviceId, haveNew, null);
    }

    @Override
    public void removeItem(final String deviceId) {
        // Turns auto update on for this device through the two-step path in setAutoUpdateOn.
        enableAutoUpdateForDevice(deviceId);
    }

    @Override
    public void saveSettings(final Context context, final boolean auto, final String deviceId, final String haveNew) {
        // Forwards to the static helper with no follow-up action.
        openAutoUpdateSettings(context, auto, deviceId, haveNew);
    }

    public static void openAutoUpdateSettingsWithCallback(final Context context, boolean auto, final String deviceId, String haveNew, @Nullable Runnable nextAct) {
        // When auto is true, only the host firmware update screen is opened, both callbacks just
        // log, and the device setting is left unchanged. When auto is false, auto update is turned
        // on if either support flag is set, and otherwise nothing happens.
        if (auto) {
            AppHelper.getSmartHomeManager2().openHostFirmwareUpdate(context, new DeviceEventListener() {
                @Override
                public void onDeviceAdded(int code, String message, String data) {
                    Log.i(TAG, "openHostFirmwareUpdate success" + code);
                }

                @Override
                public void onDeviceRemoved(int code, String message, String data) {
                    Log.i(TAG, "openHostFirmwareUpdate success");
                }
            });
        } else if (ProductFeature.get().isAutoUpdateSupported() || ProductFeature.get().isSupportAutoUpdateNew()) {
            setAutoUpdateOn(deviceId, nextAct);
        }
    }
}
