package com.lanlevio.adapter.lemon;

import android.content.Context;

import com.garviza.app.platform.service.AppAccountService;
import com.garviza.appalcidae.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.throwable.PlatformApiError;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Checks the account a device is to be shared with and shares it; results go to the view while it is alive.
 */
public class SharePresenterImpl implements ShareContract.SharePresenter {
    private final WeakReference<ShareContract.ShareView> viewRef;
    private final Context context;

    public SharePresenterImpl(Context context, ShareContract.ShareView view) {
        this.context = context;
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void shareDeviceWith(String deviceId, String userId, String password) {
        RxBridge.toV3(Velravik.get().getDeviceInfoService().userDevShareWithPwd(53, deviceId, password, userId, 1, null))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    ShareContract.ShareView view = viewRef.get();
                    if (view != null) {
                        view.onShareSuccess(context.getString(R.string.share_send_invitation_ok));
                    }
                }, throwable -> {
                    ShareContract.ShareView view = viewRef.get();
                    if (view != null) {
                        view.onShareFailed(throwable instanceof PlatformApiError
                                ? ((PlatformApiError) throwable).getErrorDescription() : throwable.getMessage());
                    }
                });
    }

    @Override
    public void checkSharer(String userId, List<String> oldSharers) {
        ShareContract.ShareView view = viewRef.get();
        User user = UserCache.getCache().getUser();
        if (user != null && userId.equals(user.getAccountName())) {
            if (view != null) {
                view.onShareToSelf(userId);
            }
        } else if (oldSharers != null && oldSharers.contains(userId)) {
            if (view != null) {
                view.onDeviceAlreadyShared(userId);
            }
        } else {
            AppAccountService.getInstance().getUserInfo(61, userId).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        ShareContract.ShareView v = viewRef.get();
                        if (v != null) {
                            v.onUserIsNewSharer(userId);
                        }
                    }, throwable -> {
                        ShareContract.ShareView v = viewRef.get();
                        if (v != null) {
                            if (throwable instanceof PlatformApiError) {
                                v.onUserNotExist(userId);
                            } else {
                                v.onShareFailed(throwable.getMessage());
                            }
                        }
                    });
        }
    }
}
