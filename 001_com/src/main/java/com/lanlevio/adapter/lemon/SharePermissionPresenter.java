/*
 * Presenter that sends device-sharing requests through reactive services and reports each outcome
 * to its view, with every result observed on the Android main thread. addSharePermissions sets
 * permissions for a user and channel, and removeSharePermission fetches and displays permissions
 * shared to others. updateShareUsers and shareDevice both build UserDeviceShareRequest.Share
 * entries and submit them with shareOrCancelDevices. Those two methods judge the reply the same
 * way and turn it into one setShareEnabled flag. Each method subscribes on its own, with no
 * ordering between calls.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

import app.VelravikApplication;

import com.garviza.app.beans.SharePermission;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.platform.share.UserDeviceShareRequest;
import com.velravik.sdk.platform.share.UserDeviceShareResult;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.sdk.sharepermission.DevicePermissionManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SharePermissionPresenter implements SharePermissionContract.SharePermissionActions {
    public static final String TAG = SharePermissionPresenter.class.getSimpleName();
    public Context context;
    /**
     * Target of every callback. updateShareUsers and shareDevice check it for null before use, but
     * addSharePermissions and removeSharePermission call it directly, so it must be non-null when
     * their results arrive.
     */
    public SharePermissionContract.SharePermissionView view;

    public SharePermissionPresenter(SharePermissionContract.SharePermissionView view,
                                    Context context){
        this.view=view;
        this.context = context;
    }

    @Override
    public void addSharePermissions(String user_id,
                                    String channel_id,
                                    List<DevSharePermission> devSharePermissions) {
        // Results are observed on the main thread, so view callbacks run on the UI thread. Success
        // calls onPermissionsCleared, and a failure is logged and passed to the view's showError.
        DeviceInfoService
                .getDeviceInfoService()
                .setSharedPermission(12345, user_id, channel_id, devSharePermissions)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(setSharedPermissionResult ->
                        view.onPermissionsCleared(), throwable -> {
                            Log.e(TAG, String.valueOf(throwable));
                            view.showError(throwable);
                        });

    }

    @Override
    public void removeSharePermission(final String user_id, final String device_id) {
        // Fetches the permissions user_id has shared to others on device_id and shows them; this
        // method sends no removal request. A null list is only logged and leaves the view
        // unchanged, while an error switches the view to its empty state.
        DevicePermissionManager.getInstance().getSharedToOtherPermission(user_id, device_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(devSharePermissions -> {
                    Log.d(TAG, "getSharedToOtherPermission");
                    Log.d(TAG, DevSharePermission.convertToJsonStr(devSharePermissions));
                    if (devSharePermissions != null) {
                        view.showSharePermissions(devSharePermissions);
                    }else {
                        Log.d(TAG, "devSharePermissions is null");
                    }
                },throwable -> {
                    view.showEmptyState();
                    Log.d(TAG, String.valueOf(throwable));
                });
    }

    @Override
    public void updateShareUsers(String share_device_id, List<String> device_array) {

        // The same action value is written into every Share built below.
        int action = 1;

        List<UserDeviceShareRequest.Share> shares = new ArrayList<>();

        // Builds one Share per entry in device_array. Each names share_device_id as user_name and
        // carries no permission string. An empty array still sends a request with an empty list,
        // and a null array throws before any request is sent.
        for (String device_id : device_array) {
            UserDeviceShareRequest.Share share = new UserDeviceShareRequest.Share();
            share.user_name = share_device_id;
            share.device_id = device_id;
            share.action = action;
            shares.add(share);
        }

        // The app's BC version code is sent along with the share list.
        ShareService.getInstance().shareOrCancelDevices(51,
                shares, VelravikApplication.get().getBCVersionCode())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserDeviceShareResult>() {
                               @Override
                               public void accept(UserDeviceShareResult userDeviceShareResult) {
                                   // The flag starts false and, once true, stays true for the rest
                                   // of the loop. It becomes true when any entity reports success,
                                   // or when its description is longer than four characters and
                                   // starts with 5010. Example: entities (false, "5010 limit") and
                                   // (false, "4000 x") give true. A description of exactly "5010"
                                   // does not count because its length is 4. An empty result list
                                   // gives false.
                                   boolean isMax = false;
                                   for (UserDeviceShareResult.UserDeviceShareResponseEntity entity : userDeviceShareResult.getShareDevicesResult()) {
                                       if (isMax || entity.isSuccessful) {
                                           isMax = true;
                                       }
                                       // 描述以 5010 开头时同样视为成功
                                       if (entity.description.length() > 4
                                               && entity.description.substring(0, 4).equals("5010")) {
                                           isMax = true;
                                       }
                                   }
                                   // With no view, the computed flag is dropped.
                                   if (view!= null)
                                         view.setShareEnabled(isMax);
                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   if (view != null) {
                                       view.showError(throwable);
                                   }
                               }
                           }
                );
    }

    @Override
    public void shareDevice(String share_device_id,
                            List<SharePermission> permissions,
                            String device_id) {
        int action = 1;

        /***
         * 设置分享
         */

        List<UserDeviceShareRequest.Share> shares = new ArrayList<>();
        // Copies each SharePermission into a DevSharePermission and stamps update_time with the
        // current wall-clock time in milliseconds. Each entry reads the clock separately, so
        // stamps within one batch can differ.
        List<DevSharePermission> devSharePermissions = new ArrayList<>();
        for (SharePermission sharePermission : permissions) {
            DevSharePermission devSharePermission = new DevSharePermission();
            devSharePermission.permission_value = sharePermission.getPermissionValue();
            devSharePermission.type = sharePermission.getType();
            devSharePermission.status = sharePermission.getStatus();
            devSharePermission.update_time= System.currentTimeMillis();
            devSharePermissions.add(devSharePermission);
        }

        // Unlike updateShareUsers, this sends a single Share for the one device_id, carrying all
        // converted permissions as one JSON string. An empty permissions list still produces this
        // Share.
        UserDeviceShareRequest.Share majorShare = new UserDeviceShareRequest.Share();
        majorShare.user_name = share_device_id;
        majorShare.device_id = device_id;
        majorShare.permission = DevSharePermission.convertToJsonStr(devSharePermissions);
        majorShare.action = action;
        shares.add(majorShare);

        ShareService.getInstance().shareOrCancelDevices(51,
                shares, VelravikApplication.get().getBCVersionCode())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserDeviceShareResult>() {
                               @Override
                               public void accept(UserDeviceShareResult userDeviceShareResult) {
                                   // Same rule as in updateShareUsers: any success, or any
                                   // description longer than four characters that starts with
                                   // 5010, enables sharing.
                                   boolean isMax = false;
                                   for (UserDeviceShareResult.UserDeviceShareResponseEntity entity : userDeviceShareResult.getShareDevicesResult()) {
                                       if (isMax || entity.isSuccessful) {
                                           isMax = true;
                                       }
                                       // 描述以 5010 开头时同样视为成功
                                       if (entity.description.length() > 4
                                               && entity.description.substring(0, 4).equals("5010")) {
                                           isMax = true;
                                       }
                                   }
                                   if (view!= null)
                                       view.setShareEnabled(isMax);
                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   if (view != null) {
                                       view.showError(throwable);
                                   }
                               }
                           }
                );
    }
}
