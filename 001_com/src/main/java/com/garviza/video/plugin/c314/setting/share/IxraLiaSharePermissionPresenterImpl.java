/*
 * Sends share permission set and read requests for one device through the SDK's platform device
 * service and turns the replies into calls on the view it was built with. Each request moves to
 * the Android main thread before its callbacks run, so the view methods may update the UI
 * directly. A set request encodes the grant as 1 or 0. On success it reports back the permission
 * type it changed, and on failure it reports the grant it tried to apply. A read reply carries two
 * integer flags, cloud and local, and each becomes a boolean where only the value 1 counts as
 * granted.
 */
package com.garviza.video.plugin.c314.setting.share;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.device.PlugGetDeviceSharePermissionResult;
import com.velravik.sdk.platform.result.device.PlugSetDeviceSharePermissionResult;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class IxraLiaSharePermissionPresenterImpl implements IxraLiaSharePermissionPresenter {
    private static final String TAG = IxraLiaSharePermissionPresenterImpl.class.getSimpleName();
    /**
     * Held for the presenter's whole life; every success and error callback reports through it.
     */
    private IxraLiaSharePermissionView view;
    /**
     * Values of the read reply's flags: 0 means revoked and 1 granted; any other value is logged
     * as unknown and treated as not granted.
     */
    private static final int REVOKE_ADVANCE_PERMISSION = 0;
    private static final int GRANT_ADVANCE_PERMISSION = 1;

    public IxraLiaSharePermissionPresenterImpl(IxraLiaSharePermissionView view) {
        this.view = view;
    }

    @Override
    public void setIxraLiaSharePermission(int sub_cmd, String deviceId, boolean isGranted, int sharePermissionType) {
        // The boolean grant is sent as 1 or 0, while sub_cmd and sharePermissionType go to the
        // service unchanged.
        Velravik.get().getPlatformDeviceService().plugSetDeviceSharePermission(sub_cmd, deviceId, isGranted ? 1 : 0, sharePermissionType)
                .observeOn(AndroidSchedulers.mainThread())    // 指定主线程
                .subscribe(new Consumer<PlugSetDeviceSharePermissionResult>() {
                    @Override
                    public void accept(PlugSetDeviceSharePermissionResult plugSetDeviceSharePermissionResult) {
                        LogUtil.d(TAG, "setIxraLiaSharePermission success");
                        // Reports the type rather than the grant state, so the view learns which
                        // permission the accepted change was for.
                        view.onSetPlugSharePermissionSuccess(sharePermissionType);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.e(TAG, "setIxraLiaSharePermission failed (throwable)");
                        // Passes back the grant value that failed to apply, so the view knows
                        // which state the device did not take.
                        view.onSetPlugSharePermissionFail(isGranted);
                    }
                });
    }

    @Override
    public void getIxraLiaSharePermission(int sub_cmd, String deviceID) {
        Velravik.get().getPlatformDeviceService().plugGetDeviceSharePermission(sub_cmd, deviceID)
                .observeOn(AndroidSchedulers.mainThread())    // 指定主线程
                .subscribe(new Consumer<PlugGetDeviceSharePermissionResult>() {
                    @Override
                    public void accept(PlugGetDeviceSharePermissionResult plugGetDeviceSharePermissionResult) {
                        boolean isCloudPermissionGranted = false;
                        boolean isLocalPermissionGranted = false;

                        // is_share_cvr_msg carries the cloud flag: 1 gives true, 0 gives false,
                        // and 2 logs an error and gives false.
                        if (plugGetDeviceSharePermissionResult.getIs_share_cvr_msg() == GRANT_ADVANCE_PERMISSION) {
                            Log.d(TAG, "Cloud permission GRANTED");
                            isCloudPermissionGranted = true;
                        }
                        else if (plugGetDeviceSharePermissionResult.getIs_share_cvr_msg() == REVOKE_ADVANCE_PERMISSION) {
                            Log.d(TAG, "Cloud permission REVOKED");
                            isCloudPermissionGranted = false;
                        }
                        else {
                            Log.e(TAG, "Unknown grant status (Is_share_cvr_msg == " + plugGetDeviceSharePermissionResult.getIs_share_cvr_msg() + " )");
                            isCloudPermissionGranted = false;
                        }

                        if (plugGetDeviceSharePermissionResult.getIs_share_local_record() == GRANT_ADVANCE_PERMISSION) {
                            Log.d(TAG, "Local permission GRANTED");
                            isLocalPermissionGranted = true;
                        }
                        else if (plugGetDeviceSharePermissionResult.getIs_share_local_record() == REVOKE_ADVANCE_PERMISSION) {
                            Log.d(TAG, "Local permission REVOKED");
                            isLocalPermissionGranted = false;
                        }
                        else {
                            Log.e(TAG, "Unknown grant status (Is_share_local_msg == " + plugGetDeviceSharePermissionResult.getIs_share_local_record() + " )");
                            isLocalPermissionGranted = false;
                        }

                        // Local comes first in the argument list, then cloud, which is the reverse
                        // of the order the flags are read above.
                        view.onGetPlugSharePermissionSuccess(isLocalPermissionGranted, isCloudPermissionGranted);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.e(TAG, "getIxraLiaSharePermission failed (throwable)");
                        // On failure the view gets no flags at all, not a default of false.
                        view.onGetPlugSharePermissionFail();
                    }
                });
    }
}
