/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.splash.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.lantedex.base.adapter.BaseAdnAdapter;

import java.lang.ref.WeakReference;

public abstract class UMTCustomSplashAdapter extends BaseAdnAdapter {
    public WeakReference<Activity> mWrActivity;
    private int dismissType;

    public abstract void show(ViewGroup container);

    public int getDismissType() {
        return dismissType;
    }

    public void setDismissType(int dismissType) {
        this.dismissType = dismissType;
    }
}
