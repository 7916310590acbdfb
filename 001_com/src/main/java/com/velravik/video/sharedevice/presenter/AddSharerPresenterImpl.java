/*
 * Decides whether an account may be added as a device sharer, then sends the share request and
 * reports each outcome to a view held through a weak reference. checkUser settles two cases
 * locally: the signed-in account itself, and names already in the old sharer list. Only other
 * names go to the account service, where any error counts as a missing user. shareDevice sends a
 * one-entry share request and reads each returned entity, while shareDeviceWith sends a
 * password-based share through the device info service. Replies are observed on the Android main
 * thread, so the view callbacks run on the UI thread.
 */
package com.velravik.video.sharedevice.presenter;

import com.velravik.sdk.rxhelper.RxBridge;
import com.garviza.app.platform.service.AppAccountService;
import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDevShareWithPwdResult;
import com.velravik.sdk.platform.result.v5.userinfo.UserInfoResult;
import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.share.UserDeviceShareRequest;
import com.velravik.sdk.platform.share.UserDeviceShareResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.sharedevice.view.AddSharerViewInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 传入要被分享的设备deviceId和要分享设备的目标用户名，向目标用户分享设备
 */
public class AddSharerPresenterImpl {
    private static final String TAG = AddSharerPresenterImpl.class.getSimpleName();
    /**
     * Weak so the presenter does not keep the view alive; get() returns null once the view has
     * been collected, so callbacks read it again when a reply arrives.
     */
    private WeakReference<AddSharerViewInterface> addSharerViewInterfaceWeakReference;

    public AddSharerPresenterImpl(AddSharerViewInterface addSharerViewInterface) {
        addSharerViewInterfaceWeakReference = new WeakReference<>(addSharerViewInterface);
    }


    /**
     * 判断用户是否为本人，是否已是分享对象，以及用户是否存在
     *
     * @param newSharer
     */
    public void checkUser(String newSharer,   List<String> oldSharers) {
        // The self check runs first, so a name that is both the current account and in oldSharers
        // is reported as yourself; equals makes the match case-sensitive.
        if (UserCache.getCache().getUser().getAccountName().equals(newSharer)) {
            Log.d(TAG, "User is yourself!");
            if (addSharerViewInterfaceWeakReference.get() != null) {
                addSharerViewInterfaceWeakReference.get().onShowUserIsYourself(newSharer);
            }
        } else if (oldSharers != null && oldSharers.contains(newSharer)) {
            Log.d(TAG, "The user is your old sharer");
            if (addSharerViewInterfaceWeakReference.get() != null) {
                addSharerViewInterfaceWeakReference.get().onUserIsYourSharer(newSharer);
            }
        } else {
            Log.d(TAG, "User is a new sharer");
            // Only names that pass both local checks cost a network call, and the returned user
            // info is not read: what matters is whether onNext or onError fires.
            AppAccountService.getInstance().getUserInfo(61, newSharer).observeOn(AndroidSchedulers.mainThread
                    ()).subscribe(new DisposableObserver<UserInfoResult>() {
                @Override
                public void onComplete() {

                }

                // Any error, not only an unknown account, ends up as onShowUserNotExisted.
                @Override
                public void onError(Throwable e) {
                    if (addSharerViewInterfaceWeakReference.get() != null) {
                        addSharerViewInterfaceWeakReference.get().onShowUserNotExisted(newSharer);
                    }
                }

                // Receiving user info means the account exists, so it is offered as a new sharer.
                @Override
                public void onNext(UserInfoResult userInfoResult) {
                    if (addSharerViewInterfaceWeakReference.get() != null) {
                        addSharerViewInterfaceWeakReference.get().onUserIsNewSharer(newSharer);
                    }
                }
            });
        }
    }

    /**
     * 分享设备
     *
     * @param deviceId
     * @param userName 要给被分享方
     */
    public void shareDevice(String deviceId, String userName) {
        // A single Share entry; the share paths here send action 1, while the removal method in
        // SharedDevicePresenterImpl sends 2.
        final List<UserDeviceShareRequest.Share> share = new ArrayList<>(1);
        UserDeviceShareRequest.Share single = new UserDeviceShareRequest.Share();
        single.user_name = userName;
        single.device_id = deviceId;
        single.action = 1;
        share.add(single);

        ShareService.getInstance().shareOrCancelDevices(51, share).observeOn(AndroidSchedulers.mainThread
                ()).subscribe(new Consumer<UserDeviceShareResult>() {
            @Override
            public void accept(UserDeviceShareResult userDeviceShareResult) {
                // One view callback fires per returned entity, so a reply with two entities yields
                // two success or failure calls and an empty list yields none.
                List<UserDeviceShareResult.UserDeviceShareResponseEntity> userDeviceShareResponseEntity = userDeviceShareResult
                        .getShareDevicesResult
                        ();
                // The length check below keeps substring(0, 4) from throwing on short
                // descriptions. A description of exactly "5010" has length 4 and passes it.
                for (UserDeviceShareResult.UserDeviceShareResponseEntity entity : userDeviceShareResponseEntity) {
                    // "5010" 开头的描述视为分享成功
                    if (entity.description.length() >= 4 && entity.description.substring(0, 4).equals
                            ("5010")) {
                        // Sets the flag in place so the branch below takes the success path even
                        // when the server flag was false; for example "5010abc" gives substring
                        // "5010" and counts as success.
                        entity.isSuccessful = true;
                    }
                    if (entity.isSuccessful) {
                        addSharerViewInterfaceWeakReference.get().onShareDevSuccess(HQApplication.get().getString(R.string
                                .share_send_invitation_ok));
                    } else {
                        // A failed entity shows the invitation-wait string, not an error message
                        // from the reply.
                        addSharerViewInterfaceWeakReference.get().onShareDevFailed(HQApplication.get().getString(R.string
                                .share_send_invitation_wait));
                    }
                }


            }
        }, new Consumer<Throwable>() {
            // Transport or API errors pass the throwable's message, which Java allows to be null,
            // to onShareDevFailed.
            @Override
            public void accept(Throwable throwable) {
                if (addSharerViewInterfaceWeakReference.get() != null) {
                    addSharerViewInterfaceWeakReference.get().onShareDevFailed(throwable.getMessage());
                }

            }
        });
    }

    /**
     * RxBridge converts the SDK observable to RxJava 3. The reply content is not inspected, so any
     * emission counts as success.
     */
    public void shareDeviceWith(String deviceId, String userName, String sharePwd) {
        RxBridge.toV3(Velravik.get().getDeviceInfoService().userDevShareWithPwd(53, deviceId, sharePwd,
                userName, 1, null)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserDevShareWithPwdResult>
                () {
            @Override
            public void accept(UserDevShareWithPwdResult userDevShareWithPwdResult) {
                if (addSharerViewInterfaceWeakReference.get() != null) {
                    addSharerViewInterfaceWeakReference.get().onShareWithPwdSuccess(HQApplication.get().getString(R.string
                            .share_send_invitation_ok));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (addSharerViewInterfaceWeakReference.get() != null) {
                    // PlatformApiError carries the server's error description, which is used here
                    // in place of the generic message that other throwables supply.
                    if (throwable instanceof PlatformApiError) {
                        addSharerViewInterfaceWeakReference.get().onShareWithPwdFailure(((PlatformApiError) throwable).getErrorDescription());
                    } else {
                        addSharerViewInterfaceWeakReference.get().onShareWithPwdFailure(throwable.getMessage());
                    }
                }
            }
        });

    }
}
