/* Stand-in for RxPermissions (RxJava 3 flavour, JitPack only). No dialog is shown: on subscription
 * requestEachCombined() emits one Permission combining the current states
 * (ContextCompat.checkSelfPermission, ActivityCompat.shouldShowRequestPermissionRationale). */
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observable;

public class RxPermissions {
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.fromCallable(() -> {
            FragmentActivity a = activity != null ? activity : fragment.requireActivity();
            StringBuilder names = new StringBuilder();
            boolean granted = true, rationale = false;
            for (String p : permissions) {
                if (names.length() > 0) names.append(", ");
                names.append(p);
                boolean g = ContextCompat.checkSelfPermission(a, p) == PackageManager.PERMISSION_GRANTED;
                granted &= g;
                rationale |= !g && ActivityCompat.shouldShowRequestPermissionRationale(a, p);
            }
            return new Permission(names.toString(), granted, rationale);
        });
    }
}
