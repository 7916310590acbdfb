/*
 * Builds the list of devices to choose from for sharing, sends share requests to a friend with or
 * without permission entries, and reads and writes the permissions a device is shared with. Device
 * details come from DeviceCache, and icons come from ShareUtil using the first product type. Share
 * replies are reduced to one boolean: true if any returned entity is flagged successful, or has a
 * description longer than four characters that starts with "5010". Results are observed on the
 * Android main thread and go to a view held weakly; callbacks are skipped once that view has been
 * collected.
 */
package com.velravik.video.sharedevice.presenter;

import com.velravik.sdk.rxhelper.RxBridge;
import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetSharedPermissionResult;
import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.platform.share.UserDeviceShareRequest;
import com.velravik.sdk.platform.share.UserDeviceShareResult;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.sdk.sharepermission.DevicePermissionManager;
import com.velravik.video.sharedevice.model.SimpleDeviceInfo;
import com.velravik.video.sharedevice.util.ShareUtil;
import com.velravik.video.sharedevice.view.SelectNotSharedDevicesViewInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class SharePermissionPresenterImpl {
    private static final String TAG = SharePermissionPresenterImpl.class.getSimpleName();
    /**
     * Holds the view interface weakly so the presenter does not keep it alive.
     */
    private WeakReference<SelectNotSharedDevicesViewInterface> selectDevicePresenter;
    /**
     * Used only to resolve device icons through ShareUtil.
     */
    private Context context;

    public SharePermissionPresenterImpl(SelectNotSharedDevicesViewInterface selectDevicesPresenter,Context context) {
        selectDevicePresenter = new WeakReference<>(selectDevicesPresenter);
        this.context = context;
    }

    /**
     * Produces one editable, unchecked row per id in the same order as deviceIds. Each id must be
     * present in DeviceCache, because the device is dereferenced directly.
     */
    public void getNotSharedDeviceList(List<String> deviceIds) {
        List<SimpleDeviceInfo> deviceInfos = new ArrayList<>();
        for (String deviceId :
                deviceIds) {
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            SimpleDeviceInfo deviceInfo = new SimpleDeviceInfo();
            deviceInfo.setDeviceId(deviceId);
            deviceInfo.setDeviceAlias(device.getAlias());
            deviceInfo.setEditable(true);
            deviceInfo.setChecked(false);
            // Only the first product type picks the icon; a null or empty list passes null to
            // ShareUtil instead.
            if (device.getProductTypes() != null && device.getProductTypes().size()
                    != 0) {
                deviceInfo.setDeviceIcon(ShareUtil.getDeviceIconByType((ProductType) device.getProductTypes().get
                        (0), context));
            } else {
                deviceInfo.setDeviceIcon(ShareUtil.getDeviceIconByType(null, context));
            }
            deviceInfos.add(deviceInfo);
        }
        // The whole list goes to the view in one callback; an empty deviceIds gives an empty list.
        if(selectDevicePresenter.get() != null){
            selectDevicePresenter.get().onShowDevices(deviceInfos);
        }
    }

    /**
     * Shares one device with permission entries built from the integer values. Each entry gets
     * type 2, status 1 and the current time in milliseconds, and the list is serialized to JSON in
     * the Share's permission field.
     */
    public void shareDevicesToFriend(String friendAccount, List<Integer> devSharePermissions,
                                                  String device_id) {
        final List<UserDeviceShareRequest.Share> share = new ArrayList<>();
        final List<DevSharePermission> devSharePermissionList = new ArrayList<>();
        // For example, values [1, 3] give two DevSharePermission entries with permission_value 1
        // and 3.
        for (Integer devSharePermission : devSharePermissions) {
            DevSharePermission sharePermission = new DevSharePermission();
            sharePermission.permission_value =  devSharePermission;
            sharePermission.type = 2;
            sharePermission.status = 1;
            sharePermission.update_time = System.currentTimeMillis();
            devSharePermissionList.add(sharePermission);
        }

        UserDeviceShareRequest.Share single = new UserDeviceShareRequest.Share();
        single.user_name = friendAccount;
        single.device_id = device_id;
        single.permission = DevSharePermission.convertToJsonStr(devSharePermissionList);
        single.action = 1;
        share.add(single);

        ShareService.getInstance().shareOrCancelDevices(51, share).observeOn(AndroidSchedulers.mainThread
                ()).subscribe(new Consumer<UserDeviceShareResult>() {
            @Override
            public void accept(UserDeviceShareResult userDeviceShareResult) {
                List<UserDeviceShareResult.UserDeviceShareResponseEntity> userDeviceShareResponseEntity = userDeviceShareResult
                        .getShareDevicesResult
                        ();
                // isSuccess only ever flips to true, so a reply with one failed and one successful
                // entity reports true, and an empty reply reports false.
                boolean isSuccess = false;
                for (UserDeviceShareResult.UserDeviceShareResponseEntity entity : userDeviceShareResponseEntity) {
                    if(isSuccess || entity.isSuccessful){
                        isSuccess = true;
                    }
                    // "5010" 开头的描述视为分享成功
                    if (entity.description.length() > 4 && entity.description.substring(0, 4).equals
                            ("5010")) {
                        isSuccess = true;
                    }
                }

                if(selectDevicePresenter.get() != null){
                    selectDevicePresenter.get().onShareDevicesResult(isSuccess);
                }
            }
        }, new Consumer<Throwable>() {
            // The throwable goes to the view unchanged, with no mapping to a message.
            @Override
            public void accept(Throwable throwable) {
                if(selectDevicePresenter.get() != null){
                    selectDevicePresenter.get().onShareDevicesException(throwable);
                }
            }
        });
    }

    /**
     * Like the permission variant, but with one Share per device id and no permission field, all
     * sent in a single request.
     */
    public void shareDevicesToFriend(String friendAccount, List<String> device_ids) {
        final List<UserDeviceShareRequest.Share> share = new ArrayList<>();
        for (String device_id : device_ids) {
            UserDeviceShareRequest.Share single = new UserDeviceShareRequest.Share();
            single.user_name = friendAccount;
            single.device_id = device_id;
            single.action = 1;
            share.add(single);
        }

        ShareService.getInstance().shareOrCancelDevices(51, share).observeOn(AndroidSchedulers.mainThread
                ()).subscribe(new Consumer<UserDeviceShareResult>() {
            @Override
            public void accept(UserDeviceShareResult userDeviceShareResult) {
                List<UserDeviceShareResult.UserDeviceShareResponseEntity> userDeviceShareResponseEntity = userDeviceShareResult
                        .getShareDevicesResult
                        ();
                boolean isSuccess = false;
                // A single successful entity makes the whole batch report success to the view.
                for (UserDeviceShareResult.UserDeviceShareResponseEntity entity : userDeviceShareResponseEntity) {
                    if(isSuccess || entity.isSuccessful){
                        isSuccess = true;
                    }
                    if (entity.description.length() > 4 && entity.description.substring(0, 4).equals
                            ("5010")) {
                        isSuccess = true;
                    }
                }

                if(selectDevicePresenter.get() != null){
                    selectDevicePresenter.get().onShareDevicesResult(isSuccess);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if(selectDevicePresenter.get() != null){
                    selectDevicePresenter.get().onShareDevicesException(throwable);
                }
            }
        });
    }

    /***
     * 设置分享权限
     * @param deviceId 设备ID
     * @param sharer 账号
     * @param devSharePermissions 设置权限列表
     */
    public void setSharedPermission(String deviceId, String sharer, List<DevSharePermission> devSharePermissions) {
        // Failures are logged and passed to the view's onShareDevicesException.
        RxBridge.toV3(DeviceInfoService.getDeviceInfoService().setSharedPermission(12345, deviceId, sharer, devSharePermissions))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SetSharedPermissionResult>() {
            // The reply carries nothing to the view; onSetSharePermissions only signals that the
            // call completed.
            @Override
            public void accept(SetSharedPermissionResult setSharedPermissionResult) {
                if(selectDevicePresenter.get() != null){
                    selectDevicePresenter.get().onSetSharePermissions();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.e(TAG, "error", throwable);
                SelectNotSharedDevicesViewInterface view = selectDevicePresenter.get();
                if (view != null) {
                    view.onShareDevicesException(throwable);
                }
            }
        });
    }


    /**
     * Reads the permissions a device has been shared to this sharer with, through
     * DevicePermissionManager.
     */
    public void getShareToOtherPermissions(String sharer, String deviceId) {
        DevicePermissionManager.getInstance().getSharedToOtherPermission(sharer, deviceId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DevSharePermission>>() {
                    @Override
                    public void accept(List<DevSharePermission> devSharePermissions) {
                        Log.d(TAG, "getSharedToOtherPermission");
                        Log.d(TAG, DevSharePermission.convertToJsonStr(devSharePermissions));
                        // A null list is only logged and the view gets no callback, while an error
                        // calls onGetShareToOtherPermissionsFailed.
                        if (devSharePermissions != null) {
                            if (selectDevicePresenter.get() != null) {
                                selectDevicePresenter.get().
                                        onGetSHareToOtherPermissions(devSharePermissions);
                            }
                        } else {
                            Log.d(TAG, "devSharePermissions is null");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (selectDevicePresenter.get() != null) {
                            selectDevicePresenter.get().onGetShareToOtherPermissionsFailed();
                        }
                        Log.d(TAG, "error", throwable);
                    }
                });

    }
}
