/*
 * Presenter for the settings screen of one device. It reads alarm and detection settings, keeps a
 * local list of device ids with alarms on, fetches cloud state, deletes the device by one of three
 * routes, and clears its saved media and server data. Each remote step is an observable handed to
 * perform with a success handler and an error handler, and the handlers report to the SettingView
 * returned by getView. Several delete outcomes go on to deleteHuawei when isFlavorHuaWei is true,
 * and the view then learns the result from that call's callback.
 */
package com.zendanor.video.settings.presenter;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.app.AppHelper;
import com.garviza.app.FileClearHelper;
import com.garviza.app.ISmartHomeCallBack;
import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.file.FilePathUtil;
import com.garviza.foundation.logger.Log;
import com.garviza.foundation.pecker.Pecker;
import com.garviza.foundation.privacy.FuzzyStr;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.video.plugin.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.hub.result.DeleteSubDeviceResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.ClearDeviceDataResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDelResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceShareDelResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.Media;
import com.zendanor.video.IControlCallbackInterface;
import com.zendanor.video.cloud.CloudHelper;
import com.velravik.video.cloud.constant.AchieveType;
import com.zendanor.video.settings.model.SettingModel;
import com.zendanor.video.settings.model.SettingModelImpl;
import com.velravik.video.settings.SettingView;

import java.util.Locale;

import rx.Observable;
import rx.Subscriber;

public class SettingPresenterImpl extends BasePresenter<SettingView> implements SettingPresenter {

    private static final String TAG = "SettingPresenterImpl";
    /**
     * Holds the last alarm settings received by onGetAlarmResponseSuccess.
     */
    GetAlarmResponse alarmInfo;
    SettingModel model = new SettingModelImpl();
    /**
     * Listeners that notifyItemSuccess and notifyItemFailed broadcast to.
     */
    RemoteCallbackList<IControlCallbackInterface> mRemoteCallbackList
            = new RemoteCallbackList<IControlCallbackInterface>();
    /**
     * Set to the current time by createAnalyticsReport at the start of each deleteDevice.
     */
    private long actiontime;
    /**
     * Replaced on each installDevice call.
     */
    private BaseFunc baseFunc;
    public SettingPresenterImpl(SettingView view) {
        super(view);
    }

    /**
     * 通知注册监听者执行成功
     */
    private void notifyItemSuccess(int response) {
        // beginBroadcast returns the listener count and must be paired with finishBroadcast. A
        // RemoteException stops the loop, so listeners after the failing one are not called.
        final int N = mRemoteCallbackList.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                mRemoteCallbackList.getBroadcastItem(i).onSuccess(response);
            } catch (RemoteException e) {
                e.printStackTrace();
                break;
            }
        }
        // Runs after the loop even when it stops early, which closes the broadcast opened above.
        mRemoteCallbackList.finishBroadcast();
    }

    /**
     * 通知注册监听者执行失败
     */
    private void notifyItemFailed(int response, int errorCode, String errorMsg) {
        // Works like notifyItemSuccess but sends the error code and message, and it also stops at
        // the first RemoteException.
        final int N = mRemoteCallbackList.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                mRemoteCallbackList.getBroadcastItem(i).onFailed(response, errorCode, errorMsg);
            } catch (RemoteException e) {
                e.printStackTrace();
                break;
            }
        }
        mRemoteCallbackList.finishBroadcast();
    }

    public void installDevice(Device mDevice) {
        // Binds an empty anonymous BaseFunc for ProductType.SYLPH to the given device. If install
        // throws NotSupportFuncException, only the stack trace is printed.
        baseFunc = new BaseFunc(ProductType.SYLPH) {
        };
        try {
            baseFunc.install(mDevice);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }

    /* 判断是否有推送已经设置好 */
    @Override
    public void loadData(final String deviceId) {
        // The model's result goes straight to onGetHasPush. Errors are only logged, so the view
        // gets no call on failure.
        perform(model.getHasAlarm(deviceId), it -> getView().onGetHasPush(it),
                throwable -> Log.e(TAG, "getHasAlarm error", throwable));
    }



    @Override
    public void setAlarm(String deviceId, boolean open) {
        // Keeps a comma-terminated list of ids in global prefs under "open_alarm_deviceid".
        // Nothing changes when the device is not in the cache.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null) {
            if (open) {
                // Opening appends the id plus a comma without checking for it first, so "a,"
                // becomes "a,b,".
                SpUtil.putGlobal("open_alarm_deviceid", SpUtil.getGlobalString("open_alarm_deviceid", "") + deviceId + ",");
            } else {
                String openDevice = SpUtil.getGlobalString("open_alarm_deviceid", "");
                if (openDevice != null && openDevice.length() > 0) {
                    // The leading comma lets the first id match too. Closing b in "a,b,c," gives
                    // ",a,b,c,", then ",a,c,", then "a,c,". An id not in the list leaves it
                    // unchanged.
                    openDevice = ("," + openDevice).replace("," + deviceId + ",", ",").substring(1);
                }
                SpUtil.putGlobal("open_alarm_deviceid", openDevice);
            }
        }
    }

    @Override
    public void loadSecurityState(String deviceId, int mchannelNum) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // An unknown device gives no query and no view call.
        if (device == null) {
            return;
        }
        GetAlarmRequest getAlarmRequest = new GetAlarmRequest();
        getAlarmRequest.setCh_no(mchannelNum);
        // The response goes to onGetAlarmResponseSuccess. Errors are only logged.
        perform(Velravik.get().getDeviceSdk().command().getAlarm(device.getCmdDeviceInfo(), getAlarmRequest), this::onGetAlarmResponseSuccess,
                throwable -> Log.e(TAG, "getAlarm(device.getCmdDeviceInfo(), getAlarmRequest)", throwable));
    }

    private void onGetAlarmResponseSuccess(GetAlarmResponse getAlarmResponse) {
        alarmInfo = getAlarmResponse;
        // Security counts as off only when both motion and sound detection map to the close
        // string. getAlarmLevelString maps unknown levels to close as well.
        if (getAlarmLevelString(getAlarmResponse.getMotion_detection()) == R.string.alarm_level_close
                && getAlarmLevelString(getAlarmResponse.getOpensound_detection()) == R.string.alarm_level_close) {
            getView().onGetSecurityState(false);
        } else {
            getView().onGetSecurityState(true);
        }
    }

    @Override
    public void deleteDevice(String deviceId) {
        createAnalyticsReport(deviceId);
        Log.i(TAG, "deleteDevice" + deviceId);
        // Three routes by ownership: an owned device that is not a sub-device is deleted from the
        // account, an owned sub-device is removed through its hub, and a device that is not owned
        // is removed as a share.
        if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))
                && !DeviceHelper.isSubDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            Log.i(TAG, "DELETE deleteDevice mine");
            perform(DeviceInfoService.getDeviceInfoService().delDevice(deviceId),
                    this::onDeleteMyDeviceSuccess, this::onDeleteMyDeviceError);
        } else if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))
                && DeviceHelper.isSubDevice(DeviceCache.getInstance().getDevice(deviceId))) {//删除九宫格的子设备
            HubFunc hubFunc = new HubFunc();
            try {
                // The hub is looked up through the sub-device's getHubDeviceId. If install fails,
                // the error is logged and deleteSubDevice is still called.
                hubFunc.install(DeviceCache.getInstance().getDevice(DeviceCache.getInstance().getDevice(deviceId).getHubDeviceId()));
            } catch (NotSupportFuncException e) {
                Log.e(TAG, "HubFunc install error", e);
            }
            perform(hubFunc.deleteSubDevice(1, deviceId),
                    this::onDeleteHubDeviceSuccess, this::onDeleteHubDeviceError);
        } else if (!DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            perform(DeviceInfoService.getDeviceInfoService().delSharedDevice(1, deviceId),
                    this::onDeleteShareDeviceSuccess, this::onDeleteShareDeviceError);
        }
    }

    private void onDeleteShareDeviceError(Throwable throwable) {
        Log.e(TAG, "onDeleteShareDeviceError", throwable);
        //华为需要删除hilink不提示删除
        if (VelravikApplication.isFlavorHuaWei()) {
            deleteHuawei();
        } else {
            getView().onHuaweiDeleteFail(throwable.toString());
        }
    }

    private void onDeleteShareDeviceSuccess(UserDeviceShareDelResult userDeviceShareDelResult) {
        // Reports deletion directly, even on the isFlavorHuaWei flavor.
        getView().onDeviceDeleted();
    }

    private void onDeleteHubDeviceError(Throwable throwable) {
        Log.e(TAG, "onDeleteHubDeviceError", throwable);
        //华为需要删除hilink不提示删除
        if (VelravikApplication.isFlavorHuaWei()) {
            deleteHuawei();
        }
    }

    private void createAnalyticsReport(String deviceId) {
        // Records only the time. deviceId is not used.
        actiontime = System.currentTimeMillis();
    }

    private void onDeleteMyDeviceError(Throwable throwable) {
        Log.e(TAG, "onDeleteMyDeviceError ", throwable);
        // Same handling as onDeleteShareDeviceError.
        if (VelravikApplication.isFlavorHuaWei()) {
            deleteHuawei();
        } else {
            getView().onHuaweiDeleteFail(throwable.toString());
        }
    }

    private void onDeleteMyDeviceSuccess(UserDeviceDelResult voidVideoLivePlayResult) {
        Log.i(TAG, "onDeleteMyDeviceSuccess ");
        // On this flavor the view is told about deletion only by deleteHuawei's callback, after
        // the smart-home device is also removed.
        if (VelravikApplication.isFlavorHuaWei()) {
            deleteHuawei();
        } else {
            getView().onDeviceDeleted();
        }
    }

    private void onDeleteHubDeviceSuccess(DeleteSubDeviceResult deleteSubDeviceResult) {
        Log.i(TAG, "onDeleteHubDeviceSuccess ");
        // Reports deletion directly, with no deleteHuawei step.
        getView().onDeviceDeleted();
    }

    @Override
    public void getCloudState(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);

        if (device == null) {
            Log.e(TAG, "getCloudState error deviceId=" + deviceId);
            return;
        }

        // SERVER_ONLY asks for cloud info from the server, and the result goes to the view's
        // onHandleCloudInfo. Errors are only logged.
        perform(CloudHelper.getCloudInfoByDevice(DeviceCache.getInstance().getDevice(deviceId),
                AchieveType.SERVER_ONLY),
                getView()::onHandleCloudInfo,
                throwable -> Log.e(TAG, "getCloudInfoByDevice error" + deviceId, throwable));

    }

    @Override
    public void clearDeviceData(String deviceId) {
        Log.i(TAG, "clearDeviceData=" + deviceId);
        clearSaveMediaData(deviceId);
    }

    private void clearSaveMediaData(final String deviceId) {
        // Step one of clearing runs FileClearHelper.declienTosClear and then emits the id.
        // onClearSaveDataSuccess takes that id and starts the server clear.
        final Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                FileClearHelper.declienTosClear(deviceId);
                subscriber.onNext(deviceId);
            }
        });
        // An error in either the local or the server step ends in onClearDeviceDataError.
        perform(observable, this::onClearSaveDataSuccess,
                this::onClearDeviceDataError);
    }

    public String getMatchVideoPath(Media media) {
        String video = media.getUri().getPath();
        if (media.isLegacyMedia()) {
            // Legacy thumbnails map to their video by folder name and extension, e.g.
            // ".../FenravioVideoThumb/a.png" becomes ".../FenravioVideo/a.mp4". replace changes every
            // occurrence in the path.
            video = video.replace("FenravioVideoThumb", "FenravioVideo");
            video = video.replace(".png", ".mp4");
        } else {
            // Non-legacy media gets its video path from FilePathUtil, using the app's gallery id.
            video = FilePathUtil.getCorrespondVideoPath(VelravikApplication.get().getApplicationContext(),
                    VelravikApplication.get().getDeviceGalleryId().getGallery_id(), video);
        }
        return video;
    }

    private void onClearSaveDataSuccess(String deviceId) {
        Log.i(TAG, "onClearSaveDataSuccess");
        // Step two asks the device info service to clear data for the listed data types.
        perform(Velravik.get().getDeviceInfoService().clearDeviceData(deviceId,
                new int[]{1, 2, 3, 4, 5}),
                this::onClearDeviceDataSuccess, this::onClearDeviceDataError);
    }


    private void onClearDeviceDataError(Throwable throwable) {
        Log.e(TAG, "onClearDeviceDataError ", throwable);
        // Logs the platform error code, or -1 when the throwable is not a PlatformApiError.
        Log.e(TAG, "onClearDeviceDataError device data clear fail code = "
                + (throwable instanceof PlatformApiError ? ((PlatformApiError) throwable).getPlatformErrorCode() : -1));
        getView().onClearDeviceDataFail();
    }

    private void onClearDeviceDataSuccess(ClearDeviceDataResult clearDeviceDataResult) {
        Log.i(TAG, "onClearDeviceDataSuccess");
        // Before reporting success, the matching smart-home device is removed without a prompt.
        // That call's result is only logged.
        deleteHuaweiNotip();
        getView().onClearDeviceDataSuccess();
    }

    /**
     * Maps an alarm level to a string resource id. Any level not listed returns the close string,
     * which onGetAlarmResponseSuccess compares against.
     */
    private int getAlarmLevelString(AlarmLevel level) {
        switch (level) {
            case Close:
                return R.string.alarm_level_close;
            case Low:
                return R.string.alarm_level_low;
            case Medium:
                return R.string.alarm_level_medium;
            case High:
                return R.string.alarm_level_high;
            default:
                return R.string.alarm_level_close;
        }
    }

    public void deleteHuaweiNotip() {
        // The FenraVio flavor has no hilink device to remove.
        if (VelravikApplication.isFlavorFenraVio()) {
            return;
        }
        // The callbacks only log, so the view is never told about this delete.
        AppHelper.getSmartHomeManager().deleteDevice(VelravikApplication.get()
                .getHuaweiDeviceId(), new ISmartHomeCallBack() {
            @Override
            public void onSuccess(int responseCode, String response, String model) {
                Log.e(TAG, String.format(Locale.getDefault(), "hilink no tip device deleted, code = %d",
                        responseCode));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String deviceId) {
                Log.e(TAG, String.format(Locale.getDefault(), "hilink no tip device delete fail, code = %d",
                        errorCode));
            }
        });
    }

    public void deleteHuawei() {
        String huaweiDeviceId = VelravikApplication.get().getHuaweiDeviceId();
        String deviceId_2 = VelravikApplication.get().getDeviceId_2();
        String aidlToken = VelravikApplication.get().getAidlToken();
        // The three ids are logged with their middle part hidden by FuzzyStr.hideMiddle.
        String traceInfo = String.format(Locale.US, "deleteHuawei_%s_%s_%s",
                FuzzyStr.hideMiddle(huaweiDeviceId),
                FuzzyStr.hideMiddle(deviceId_2),
                FuzzyStr.hideMiddle(aidlToken));
        // An empty device id is reported as an unexpected event, but the delete below still runs
        // with it.
        if (TextUtils.isEmpty(huaweiDeviceId)) {
            Pecker.reportUnexpectedThrowableEvent(new IllegalArgumentException(traceInfo),
                    "deleteHuawei");
        } else {
            Pecker.appendActionLink(traceInfo);
        }
        AppHelper.getSmartHomeManager().deleteDevice(huaweiDeviceId,
                new ISmartHomeCallBack() {
                    @Override
                    public void onSuccess(int responseCode, String response, String model) {
                        Log.e(TAG, String.format(Locale.getDefault(), "hilink device deleted, code = %d",
                                responseCode));
                        // The view may be gone by the time the callback runs, so it is checked
                        // before each use.
                        if (getView() != null) {
                            getView().onDeviceDeleted();
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, String deviceId) {
                        Log.e(TAG, String.format(Locale.getDefault(), "hilink device delete fail, code = %d",
                                errorCode));
                        if (getView() != null) {
                            // The view gets the error code after " -", for example " -5" for code
                            // 5.
                            getView().onHuaweiDeleteFail(" -" + errorCode);
                        }
                    }
                });
    }

}
