/*
 * Deletes a device through one of three platform requests, chosen from the cached Device: the
 * user's own standalone device, the user's own sub-device on a hub, or a device shared with the
 * user. Each request goes through perform, with method references as handlers, and success tells
 * the view onDeviceDeleted. On the isFlavorHuaWei flavor, every error, and success on the
 * own-device path, run deleteHuawei instead. deleteHuawei asks the smart-home manager to delete
 * the device and reports that outcome to the view. Off that flavor, errors reach
 * onHuaweiDeleteFail with the throwable's text.
 */
package com.garviza.video.plugin.c314.setting.pro.presenters;

import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.app.AppHelper;
import com.garviza.app.ISmartHomeCallBack;
import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.garviza.foundation.pecker.Pecker;
import com.garviza.foundation.privacy.FuzzyStr;
import com.garviza.video.plugin.c314.setting.pro.contract.DeleteDeviceContract;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.hub.result.DeleteSubDeviceResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDelResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceShareDelResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.Locale;

/**
 * 删除设备
 */

public class DeleteDevicePresenterImpl extends BasePresenter<DeleteDeviceContract.DeleteDeviceView> implements DeleteDeviceContract.DeleteDevicePresenter {
    private static final String TAG = DeleteDevicePresenterImpl.class.getSimpleName();

    public DeleteDevicePresenterImpl(DeleteDeviceContract.DeleteDeviceView view) {
        super(view);
    }

    /**
     * On the isFlavorHuaWei flavor the view hears nothing yet; onDeviceDeleted or
     * onHuaweiDeleteFail comes later, from deleteHuawei's callback.
     */
    private void onDeleteMyDeviceSuccess(UserDeviceDelResult deviceDelResult) {
        Log.i(TAG, "onDeleteMyDeviceSuccess ");
        if (VelravikApplication.isFlavorHuaWei()) {

            deleteHuawei();
        } else {
            getView().onDeviceDeleted();
        }
    }

    /**
     * Reports deletion to the view at once, with no request made.
     */
    public void deleteJump(int channelNo) {
        getView().onDeviceDeleted();
    }

    /**
     * Reads the smart-home device id, the app's device id and the AIDL token, and builds a
     * diagnostic action link from them, with the middle of each hidden by FuzzyStr.hideMiddle.
     */
    public void deleteHuawei() {

        String huaweiDeviceId = VelravikApplication.get().getHuaweiDeviceId();
        String velravikDeviceId = VelravikApplication.get().getDeviceId_2();
        String aidlToken = VelravikApplication.get().getAidlToken();
        String actionLink = String.format(Locale.US, "deleteHuawei_%s_%s_%s",
                FuzzyStr.hideMiddle(huaweiDeviceId),
                FuzzyStr.hideMiddle(velravikDeviceId),
                FuzzyStr.hideMiddle(aidlToken)
        );


        // An empty smart-home id is reported as an unexpected IllegalArgumentException carrying
        // the masked link, instead of being passed to appendActionLink. The delete call below
        // still runs either way.
        if (TextUtils.isEmpty(huaweiDeviceId)) {
            Pecker.reportUnexpectedThrowableEvent(new IllegalArgumentException(actionLink), "deleteHuawei");
        } else {
            Pecker.appendActionLink(actionLink);
        }

        // The callback may arrive after the view is detached, so both paths check getView(). A
        // failure passes the code as " -" plus the number, so code 3 becomes " -3".
        AppHelper.getSmartHomeManager().deleteDevice(huaweiDeviceId, new ISmartHomeCallBack() {
            @Override
            public void onSuccess(int code, String message, String data) {
                Log.e(TAG, String.format(Locale.getDefault(), "hilink device deleted, code = %d", code));
                if (getView() != null) {
                    getView().onDeviceDeleted();
                }

            }

            @Override
            public void onFailure(int code, String message, String data) {
                Log.e(TAG, String.format(Locale.getDefault(), "hilink device delete fail, code = %d", code));
                if (getView() != null) {
                    getView().onHuaweiDeleteFail(" -" + code);
                }

            }
        });

    }

    /**
     * Even after a failed platform delete, the isFlavorHuaWei flavor still tries the smart-home
     * delete, so onDeviceDeleted can follow a platform error.
     */
    private void onDeleteMyDeviceError(Throwable throwable) {
        Log.e(TAG, "onDeleteMyDeviceError ", throwable);
        if (VelravikApplication.isFlavorHuaWei()) {

            deleteHuawei();
        } else {
            getView().onHuaweiDeleteFail(throwable.toString());
        }
    }

    @Override
    public void deleteDevice(String deviceId) {

        Log.i(TAG, "deleteDevice" + deviceId);
        // Each test re-reads the device from DeviceCache. The three branches cover own and not
        // sub, own and sub, and not own, so each device takes exactly one path.
        if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId)) &&
                !DeviceHelper.isSubDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            /*
             * 删除自己的设备
             */
            Log.i(TAG, "DELETE deleteDevice mine");
            perform(DeviceInfoService.getDeviceInfoService().delDevice(deviceId),
                    this::onDeleteMyDeviceSuccess,
                    this::onDeleteMyDeviceError);
        } else if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId)) &&
                DeviceHelper.isSubDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            // HubFunc is bound to the hub that owns the sub-device, found through getHubDeviceId.
            // If install throws NotSupportFuncException, the error is only logged and
            // deleteSubDevice is still called.
            HubFunc hubFunc = new HubFunc();
            try {
                hubFunc.install(DeviceCache.getInstance().getDevice(DeviceCache.getInstance().
                        getDevice(deviceId).getHubDeviceId()));
            } catch (NotSupportFuncException e) {
                Log.e(TAG, "HubFunc install error", e);
            }
            // RxBridge.toV1 adapts the hub function's stream so it can be passed to perform like
            // the other two requests.
            perform(RxBridge.toV1(hubFunc.deleteSubDevice(1, deviceId)),
                    this::onDeleteHubDeviceSuccess,
                    this::onDeleteHubDeviceError);

        } else if (!DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            /*
             * 删除分享的设备
             */
            perform(DeviceInfoService.getDeviceInfoService().delSharedDevice(1, deviceId),
                    this::onDeleteShareDeviceSuccess,
                    this::onDeleteShareDeviceError);
        }

    }

    private void onDeleteHubDeviceSuccess(DeleteSubDeviceResult deleteSubDeviceResult) {
        Log.i(TAG, "onDeleteHubDeviceSuccess ");
        getView().onDeviceDeleted();
    }

    private void onDeleteShareDeviceSuccess(UserDeviceShareDelResult deviceShareDelResult) {
        getView().onDeviceDeleted();
    }

    private void onDeleteShareDeviceError(Throwable throwable) {
        if (VelravikApplication.isFlavorHuaWei()) {

            deleteHuawei();
        } else {
            getView().onHuaweiDeleteFail(throwable.toString());
        }
    }

    private void onDeleteHubDeviceError(Throwable throwable) {
        Log.e(TAG, "onDeleteHubDeviceError", throwable);
        if (VelravikApplication.isFlavorHuaWei()) {

            deleteHuawei();
        } else {
            getView().onHuaweiDeleteFail(throwable.toString());
        }
    }

}
