package com.velravik.video.message.playnotify.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.lanlevio.adapter.lemon.BaseCallback2;

/**
 * Pair subscribeNetChange with unsubscribeNetChange for the same owner.
 */
public interface MobilePlayNotifyPresenter extends BaseCallback2 {

    boolean checkIsMobileNet();

    void subscribeNetChange(Context context,LifecycleOwner owner);

    void unsubscribeNetChange(Context context,LifecycleOwner owner);
}
