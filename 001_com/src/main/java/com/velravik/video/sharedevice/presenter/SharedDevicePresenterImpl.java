/*
 * Reports whether a device is shared with anyone, loads the shared-user map for a set of devices,
 * and removes shares either as the owner or as a receiver. Besides BasePresenter's view, it keeps
 * its own weak references. The SharedDeviceViewInterface constructor sets only
 * sharedDevicePresenter, and the DeleteReceivedDevInterface constructor sets only the delete
 * reference, so callers pick the constructor that matches the methods they will call. Calls go
 * through ShareService or DeviceInfoService, with RxBridge turning the latter's observables into
 * RxJava 3 ones, and all results are observed on the Android main thread.
 */
package com.velravik.video.sharedevice.presenter;

import android.content.Context;
import com.velravik.sdk.rxhelper.RxBridge;
import android.text.TextUtils;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.app.arch.mvp.BaseView;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceSharedUserResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceShareDelResult;
import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.platform.share.ListDeviceSharerResult;
import com.velravik.sdk.platform.share.UserDeviceShareRequest;
import com.velravik.sdk.platform.share.UserDeviceShareResult;
import com.velravik.video.sharedevice.model.SimpleDeviceInfo;
import com.velravik.video.sharedevice.util.ShareUtil;
import com.velravik.video.sharedevice.view.DeleteReceivedDevInterface;
import com.velravik.video.sharedevice.view.SharedDeviceViewInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 获取设备被用户分享的状态，并取消用户分享
 */
public class SharedDevicePresenterImpl extends BasePresenter<BaseView> {
    private static final String TAG = SharedDevicePresenterImpl.class.getSimpleName();
    /**
     * Set only by the SharedDeviceViewInterface constructor; it serves the shared-status,
     * shared-user and owner-removal callbacks.
     */
    private WeakReference<SharedDeviceViewInterface> sharedDevicePresenter;
    /**
     * Set only by the DeleteReceivedDevInterface constructor; it serves deleteReceivedDevice.
     */
    private WeakReference<DeleteReceivedDevInterface> deleteReceivedDevInterfaceWeakReference;
    private Context context;

    public SharedDevicePresenterImpl(SharedDeviceViewInterface sharedDevicesPresenter,
                                     Context context) {
        super(sharedDevicesPresenter);
        this.sharedDevicePresenter = new WeakReference<>(sharedDevicesPresenter);
        this.context = context;
    }

    public SharedDevicePresenterImpl(DeleteReceivedDevInterface deleteReceivedDevInterface,
                                     Context context) {
        super(deleteReceivedDevInterface);
        this.deleteReceivedDevInterfaceWeakReference = new WeakReference<>(deleteReceivedDevInterface);
        this.context = context;
    }

    /**
     * 是否已被分享
     */
    public void checkDeviceIsShared(final String deviceId) {
        // A one-element array so the anonymous consumers can write to it. It stays 0 unless the
        // device is found, and the error path reports that 0 as not shared.
        final int[] isShare = {0};
        // Fetches the whole sharer list and searches it locally for deviceId; map wraps each raw
        // result in ListDeviceSharerResult.
        ShareService.getInstance().getDeviceSharedUserList(123456).map(ListDeviceSharerResult::new).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ListDeviceSharerResult>() {
                    @Override
                    public void accept(ListDeviceSharerResult listDeviceSharerResult) {
                        List<ListDeviceSharerResult.DeviceSharedUserInfo> sharedUserInfos =
                                listDeviceSharerResult.getUserInfos();
                        boolean isDeviceIdExisted = false;
                        if(sharedUserInfos != null){
                            for (ListDeviceSharerResult.DeviceSharedUserInfo sharedUserInfo :
                                    sharedUserInfos) {
                                List<String> deviceIdList = sharedUserInfo.getDeviceIdList();
                                // Stops at the first sharer whose device list contains the id; for
                                // example, two sharers where only the second lists the id still
                                // gives 1.
                                if(deviceIdList != null && deviceIdList.contains(deviceId)){
                                    isDeviceIdExisted = true;
                                    break;
                                }
                            }
                        }

                        if(isDeviceIdExisted){
                            isShare[0] = 1;
                        }
                        if(sharedDevicePresenter.get() != null){
                            sharedDevicePresenter.get().onGetSharedStatus(isShare[0]);
                        }
                    }
                        }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                        if(sharedDevicePresenter.get() != null){
                            sharedDevicePresenter.get().onGetSharedStatus(isShare[0]);
                        }
                    }
                });
    }

    /**
     * Builds rows only for ids found in DeviceCache but asks the server about every id, so
     * deviceInfos can be shorter than deviceIds; rows here are not editable.
     */
    public void getSharedDeviceList(final List<String> deviceIds, final boolean shareAgain) {
        final List<SimpleDeviceInfo> deviceInfos = new ArrayList<>();

        for (String deviceId : deviceIds) {
            SimpleDeviceInfo deviceInfo = new SimpleDeviceInfo();
            deviceInfo.setDeviceId(deviceId);
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            if (device != null) {
                deviceInfo.setDeviceAlias(device.getAlias());
                deviceInfo.setEditable(false);
                if (device.getProductTypes() != null && device.getProductTypes().size()
                        != 0) {
                    deviceInfo.setDeviceIcon(ShareUtil.getDeviceIconByType((ProductType) device.getProductTypes().get
                            (0), context));
                } else {
                    deviceInfo.setDeviceIcon(ShareUtil.getDeviceIconByType(null, context));
                }

                deviceInfos.add(deviceInfo);
            }

        }
        // The view gets the server map together with the locally built rows and shareAgain; a null
        // map or an error produces no callback.
        RxBridge.toV3(DeviceInfoService.getDeviceInfoService().getDeviceSharedUser(12345, deviceIds)).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetDeviceSharedUserResult>() {
            @Override
            public void accept(GetDeviceSharedUserResult getDeviceSharedUserResult) {
                if (getDeviceSharedUserResult.getDeviceSharedUserInfoMap() != null) {
                    if(sharedDevicePresenter.get() != null){
                        sharedDevicePresenter.get().onGetSharedUser(getDeviceSharedUserResult
                                .getDeviceSharedUserInfoMap(), deviceInfos, shareAgain);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    /**
     * 移除分享设备
     */
    public void deleteSharedDevice(final List<String> userNames, String device_id) {
        // One Share per user with action 2, all for the same device, sent in one request.
        final List<UserDeviceShareRequest.Share> share = new ArrayList<>();
        for (String userName: userNames) {
            UserDeviceShareRequest.Share single = new UserDeviceShareRequest.Share();
            single.user_name = userName;
            single.device_id = device_id;
            single.action = 2;
            share.add(single);
        }
        // Any reply counts as success and any error as failure for the whole userNames list;
        // per-entity results are not inspected.
        ShareService.getInstance().shareOrCancelDevices(41, share).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Consumer<UserDeviceShareResult>() {
            @Override
            public void accept(UserDeviceShareResult userDeviceShareResult) {
                if(sharedDevicePresenter.get() != null){
                    sharedDevicePresenter.get().onCancelShareDevice(true,userNames);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if(sharedDevicePresenter.get() != null){
                    sharedDevicePresenter.get().onCancelShareDevice(false, userNames);
                }
            }
        });
    }

    /**
     * 移除别人分享的设备
     */
    public void deleteReceivedDevice(final List<String> deviceIds) {
        // onErrorReturn stops one failed deletion from ending the merge, so the other deletions
        // still finish.
        List<Observable<String>> ippResultObservableList = new ArrayList<>();
        for (final String deviceId : deviceIds) {

            ippResultObservableList.add(RxBridge.toV3(DeviceInfoService.getDeviceInfoService().delSharedDevice(1, deviceId)).map(new
                    Function<UserDeviceShareDelResult, String>() {
                        @Override
                        public String apply(UserDeviceShareDelResult ippResult) {
                            return deviceId;
                        }
                    }).onErrorReturn(new Function<Throwable, String>() {
                @Override
                public String apply(Throwable throwable) {
                    return "";
                }
            }));
        }

        // Concurrency equals the request count (at least one), so all deletions run at once. For
        // example, three ids give three parallel requests.
        int concurrency = Math.max(1, ippResultObservableList.size());
        // 删除失败的设备返回空字符串，过滤后只保留删除成功的设备ID
        Observable.merge(ippResultObservableList, concurrency).filter(new Predicate<String>
                () {
            @Override
            public boolean test(String resultDeviceId) {
                return !TextUtils.isEmpty(resultDeviceId);
            }
        }).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(List<String> strings) {
                if(deleteReceivedDevInterfaceWeakReference.get() != null){
                    deleteReceivedDevInterfaceWeakReference.get().onDeleteSuccessful(strings);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if(deleteReceivedDevInterfaceWeakReference.get() != null){
                    deleteReceivedDevInterfaceWeakReference.get().onDeleteFailed();
                }
            }
        });
    }
}
