/*
 * Loads and changes who may use a smart lock and reports the results to a view. Each method asks
 * the model or the SDK for data, moves delivery to the Android main thread, and calls the view's
 * success method. For PlatformApiError failures it calls onError with the error description
 * instead, and other failures just hide the loading indicator. The view and model are set once in
 * the constructor, and every callback checks the view for null before using it.
 */
package com.velravik.video.smartlock.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.v5.deviceinfo.ListDevLocalUserResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDevShareWithPwdResult;
import com.velravik.sdk.platform.share.ListDeviceSharerResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.smartlock.model.ILockShareModel;
import com.velravik.video.smartlock.model.LockShareModelImpl;
import com.velravik.video.smartlock.view.ILockShareUserView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class LockSharePresenterImpl implements ILockSharePresenter {

    private ILockShareUserView lockShareUserView;
    private ILockShareModel lockShareModel;

    public LockSharePresenterImpl(ILockShareUserView lockShareUserView) {
        this.lockShareUserView = lockShareUserView;
        this.lockShareModel = new LockShareModelImpl();
    }

    @Override
    public void loadSharedFriendList(String deviceId) {
        // The loading indicator is shown only by this method, yet all three methods hide it when
        // their request ends.
        lockShareUserView.showloading();
        // No subscribeOn is applied, so the request runs on whatever thread the model's Observable
        // uses, and the mapping below runs on the main thread.
        lockShareModel.getDeviceSharedUserList(1)
                .observeOn(AndroidSchedulers.mainThread()).map(new Function<ListDeviceSharerResult, List<FriendInfo>>() {
            @Override
            public List<FriendInfo> apply(ListDeviceSharerResult listDeviceSharerResult) {
                List<FriendInfo> friendInfos = new ArrayList<>();
               if(listDeviceSharerResult != null && listDeviceSharerResult.getUserInfos() != null) {
                  for (ListDeviceSharerResult.DeviceSharedUserInfo userInfo : listDeviceSharerResult.getUserInfos()) {
                      // A FriendInfo is filled for every sharer before the filter, so dropped
                      // users still cost one object each.
                      FriendInfo friendInfo = new FriendInfo();
                      friendInfo.setAccount(userInfo.getUserAccount());
                      friendInfo.setAlias(userInfo.getUserAlias());
                      friendInfo.setHeadIconUrl(userInfo.getHeadIconUrl());
                      friendInfo.setDeviceIds(userInfo.getDeviceIdList());
                      if (userInfo.getDeviceIdList().contains(deviceId)) {
                          friendInfos.add(friendInfo);
                      }
                   }
               }
                return friendInfos;
            }
        }).subscribe(new Consumer<List<FriendInfo>>() {
            @Override
            public void accept(List<FriendInfo> friendInfos) {
                if(lockShareUserView != null){
                    lockShareUserView.hideLoading();
                    lockShareUserView.onLoadShareUser(friendInfos);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if(lockShareUserView != null){
                    lockShareUserView.hideLoading();
                    // Only PlatformApiError carries a description to show; other errors reach the
                    // view only as a hidden loading indicator.
                    if(throwable instanceof PlatformApiError){
                        PlatformApiError error = (PlatformApiError) throwable;
                        lockShareUserView.onError(error.getErrorDescription());
                    }
                }
            }
        });
    }

    @Override
    public void loadDevLocalUserList(String deviceId) {
        lockShareModel.listDevLocalUser(1, deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ListDevLocalUserResult>() {
                    @Override
                    public void accept(ListDevLocalUserResult listDevLocalUserResult) {
                        if(lockShareUserView != null){
                            lockShareUserView.hideLoading();
                            // The local users are handed to the view as returned, with no
                            // filtering.
                            lockShareUserView.onLoadLocalUsr(listDevLocalUserResult.getDevLocalUsers());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if(lockShareUserView != null){
                            lockShareUserView.hideLoading();
                            if(throwable instanceof PlatformApiError){
                                PlatformApiError error = (PlatformApiError) throwable;
                                lockShareUserView.onError(error.getErrorDescription());
                            }
                        }
                    }
                });
    }

    @Override
    public void cancelShareWithPwd(String deviceId, String account, String pwdName) {
        // pwdName is passed before account here, the reverse of this method's own parameter order;
        // the numbers 1001 and 2 are passed as given.
        RxBridge.toV3(Velravik.get().getDeviceInfoService().userDevShareWithPwd(1001,
                deviceId, pwdName, account, 2, null))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserDevShareWithPwdResult>() {
                    @Override
                    public void accept(UserDevShareWithPwdResult userDevShareWithPwdResult) {
                        if(lockShareUserView != null){
                            lockShareUserView.hideLoading();
                            // The success callback carries no data; the result object is not read.
                            lockShareUserView.onCancelShareSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if(lockShareUserView != null){
                            lockShareUserView.hideLoading();
                            if(throwable instanceof PlatformApiError){
                                PlatformApiError error = (PlatformApiError) throwable;
                                lockShareUserView.onError(error.getErrorDescription());
                            }
                        }
                    }
                });
    }
}
