/*
 * Presenter contract: a mobile-network check plus subscribe and unsubscribe for network changes,
 * called with the same Context and LifecycleOwner.
 */
package com.velravik.video.message.playnotify.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.velravik.video.base.mvp.IBasePresenter;

public interface MobilePlayNotifyPresenter extends IBasePresenter {

    boolean checkIsMobileNet();

    void subscribeNetChange(Context context,LifecycleOwner owner);

    void unsubscribeNetChange(Context context,LifecycleOwner owner);
}
