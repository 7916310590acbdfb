/* Stand-in for RxPermissions (RxJava 1 flavour, not served on Maven Central). No dialog is shown:
 * request() emits, on subscription, whether every permission is currently granted
 * (ContextCompat.checkSelfPermission). */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import rx.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            for (String p : permissions)
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) return false;
            return true;
        });
    }
}
