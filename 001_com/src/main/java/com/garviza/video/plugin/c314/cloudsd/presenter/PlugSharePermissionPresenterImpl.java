/*
 * Checks whether a shared device grants the two permissions the plug features need, and reports
 * yes or no to a view. A permission request is sent for just this device. Once it succeeds on the
 * main thread, the response is logged and the decision is read from the given permissions that
 * DeviceCache holds for the device. The view gets true only when both permission values are
 * present with status on. A null permission list gives false, and a failed request calls the
 * separate failure callback.
 */
package com.garviza.video.plugin.c314.cloudsd.presenter;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.cloudsd.view.PlugSharePermissionView;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSharedPermissionResult;
import com.velravik.sdk.sharepermission.DevSharePermission;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PlugSharePermissionPresenterImpl {

    private static final String TAG = "PluginSharePresenter";
    PlugSharePermissionView view;
    /**
     * Status value that counts a permission as enabled. Any other status leaves the flag false.
     */
    private static final int STATUS_ON = 1;

    public PlugSharePermissionPresenterImpl(PlugSharePermissionView view) {
        this.view = view;
    }

    public void getPlugSharePermission(int share, final String deviceId) {
        // The service takes a list of device ids, so the single id is wrapped in a one-element
        // list.
        List<String> list = new ArrayList<>();
        list.add(deviceId);
        Velravik.get().getDeviceInfoService().getOtherSharedToMeDevPermission(share, list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetSharedPermissionResult>() {
                    @Override
                    public void call(GetSharedPermissionResult getSharedPermissionResult) {
                        Log.d(TAG, "getPlugSharePermission result=" + getSharedPermissionResult);
                        boolean hasPlugPermission = false, hasPlugStart = false;
                        List<DevSharePermission> permissions = DeviceCache.getInstance().getDevice(deviceId).getGivenPermissions();
                        if (permissions != null) {
                            // both permission values 10004 and 10006 must be granted
                            for (DevSharePermission p : permissions) {
                                if (p.getPermissionValue() == 10004 && p.getStatus() == STATUS_ON)
                                    hasPlugPermission = true;
                                if (p.getPermissionValue() == 10006 && p.getStatus() == STATUS_ON)
                                    hasPlugStart = true;
                            }
                        }
                        // Both flags must be set. Either one alone falls through to false.
                        if (hasPlugStart&&hasPlugPermission){
                            view.onGetAdvanceSharePermission(true);
                            return;
                        }
                        view.onGetAdvanceSharePermission(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getPlugSharePermission", throwable);
                        view.onGetAdvanceSharePermissionFailed();
                    }
                });
    }
}
