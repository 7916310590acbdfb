package com.lanlevio.adapter.lemon;

import android.content.Context;

import com.velravik.sdk.platform.result.v5.userinfo.SetAccountPortraitResult;

import io.reactivex.rxjava3.core.Observable;

/**
 * Portrait (avatar) upload: the screen, its presenter (PortraitUploader) and the cloud call.
 */
public interface PortraitContract {

    interface View {
        /** "SUCCESS", or the error text. */
        void showPortraitResult(String result);
    }

    interface Presenter {
        int checkPermission(Context context, String permission, int pid, int uid, String packageName);

        boolean isCameraUsable();

        /** Uploads the portrait (Base64 image). */
        void setPortrait(String portrait);
    }

    interface Repository {
        Observable<SetAccountPortraitResult> setPortrait(String portrait);
    }
}
