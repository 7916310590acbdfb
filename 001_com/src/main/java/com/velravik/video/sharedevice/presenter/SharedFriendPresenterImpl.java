/*
 * Fetches the users that a set of devices is shared with and hands them to a view held through a
 * weak reference. loadSharedFriendList shows the view's loading state, requests the list from
 * ShareService, wraps the raw reply in ListDeviceSharerResult, switches to the Android main thread
 * and turns each shared-user entry into a FriendInfo. On success the loading state is dismissed
 * and the list delivered. On failure the loading state is dismissed and, for a PlatformApiError,
 * its description is shown as a toast. Each view call is guarded, so nothing is delivered once the
 * view has been collected.
 */
package com.velravik.video.sharedevice.presenter;

import android.content.Context;

import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.share.ListDeviceSharerResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.sharedevice.view.SharedFriendViewInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * 分享共享者的Presenter
 */
public class SharedFriendPresenterImpl {
    private static final String TAG = "SharedFriendPresenterImpl";
    /**
     * Held weakly so a pending request does not keep the view alive; each callback re-reads get()
     * and skips its view calls when it returns null.
     */
    private WeakReference<SharedFriendViewInterface> shareFriendViewInterface;
    private Context context;

    public SharedFriendPresenterImpl(SharedFriendViewInterface shareFriendViewInterface, Context context) {
        this.shareFriendViewInterface = new WeakReference<>(shareFriendViewInterface);
        this.context = context;
    }

    public void loadSharedFriendList(List<String> devIDs) {
        if (shareFriendViewInterface.get() != null) {
            shareFriendViewInterface.get().onLoading();
        }

        // The request is sent with the fixed argument 31 and the given device ids. Because
        // observeOn comes before the FriendInfo mapping, that conversion and both subscriber
        // callbacks run on the main thread.
        ShareService.getInstance()
                .getDeviceSharedUserList(31, devIDs).map(ListDeviceSharerResult::new)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ListDeviceSharerResult, List<FriendInfo>>() {
                    @Override
                    public List<FriendInfo> apply(ListDeviceSharerResult listDeviceSharerResult) {
                        List<FriendInfo> infoList = new ArrayList<>();
                        // A null result or a null user list gives an empty list instead of an
                        // error, so the view still receives onLoadSharedFriendList, with zero
                        // entries.
                        if (listDeviceSharerResult != null && listDeviceSharerResult.getUserInfos() != null) {
                            for (ListDeviceSharerResult.DeviceSharedUserInfo friendInfo : listDeviceSharerResult.getUserInfos()) {
                                FriendInfo info = new FriendInfo();
                                info.setUserId(friendInfo.getUserId());
                                info.setAccount(friendInfo.getUserAccount());
                                info.setAlias(friendInfo.getUserAlias());
                                info.setHeadIconUrl(friendInfo.getHeadIconUrl());
                                info.setDeviceIds(friendInfo.getDeviceIdList());
                                infoList.add(info);
                            }
                        }
                        return infoList;
                    }
                })
                .subscribe(new Consumer<List<FriendInfo>>() {
                    @Override
                    public void accept(List<FriendInfo> friendInfos) {
                        if (shareFriendViewInterface.get() != null) {
                            shareFriendViewInterface.get().onDismiss();
                            shareFriendViewInterface.get().onLoadSharedFriendList(friendInfos);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (shareFriendViewInterface.get() != null) {
                            shareFriendViewInterface.get().onDismiss();
                            // Any other throwable only dismisses the loading state; no message is
                            // shown.
                            if (throwable instanceof PlatformApiError) {
                                PlatformApiError apiError = (PlatformApiError) throwable;
                                shareFriendViewInterface.get().onShowToast(apiError.getErrorDescription());
                            }
                        }

                    }
                });
    }
}
