package com.lanlevio.adapter.lemon;

import android.content.Context;

import com.velravik.sdk.throwable.PlatformApiError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Loads the users the signed-in account has shared devices with.
 */
public class SharedUsersPresenter {
    private final WeakReference<DeviceShareContract.SharedUsersView> viewRef;

    public SharedUsersPresenter(Context context, DeviceShareContract.SharedUsersView view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * deviceIds null: users of all devices.
     */
    public void loadSharedUsers(List<String> deviceIds) {
        DeviceShareContract.SharedUsersView view = viewRef.get();
        if (view != null) {
            view.onLoading();
        }
        com.velravik.sdk.platform.service.ShareService.getInstance().getDeviceSharedUserList(31, deviceIds)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    DeviceShareContract.SharedUsersView v = viewRef.get();
                    if (v != null) {
                        v.onDismiss();
                        v.onSharedUsersLoaded(response.body != null ? response.body : new ArrayList<>());
                    }
                }, throwable -> {
                    DeviceShareContract.SharedUsersView v = viewRef.get();
                    if (v != null) {
                        v.onDismiss();
                        v.onShareError(throwable instanceof PlatformApiError
                                ? ((PlatformApiError) throwable).getErrorDescription() : String.valueOf(throwable.getMessage()));
                    }
                });
    }
}
