/*
 * Decides whether to warn that video will play over mobile data for one device, and shows or hides
 * that warning as the network changes. checkIsMobileNet and subscribeNetChange both read the
 * integer preference "AUTO_PLAY" plus the device id. checkIsMobileNet needs that value to be 0,
 * while subscribeNetChange skips subscribing only when it is 1. unsubscribeNetChange cancels the
 * callback that subscribeNetChange registered, so the two calls are meant to be paired around the
 * view's lifetime.
 */
package com.velravik.video.newcloudsd.playnotify;

import android.os.Handler;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.util.NetChangeManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.zendanor.video.preference.GlobalPrefs;

public class MobilePlayNotifyPreImpl implements MobilePlayNotifyPresenter {
    private MobilePlayNotifyView mobilePlayNotifyView;
    private String deviceId;
    /**
     * Set only when subscribeNetChange actually registers; it stays null when the preference is 1,
     * and unsubscribeNetChange then does nothing.
     */
    private NetChangeCallback netChangeCallback;

    public MobilePlayNotifyPreImpl(MobilePlayNotifyView mobilePlayNotifyView, String deviceId) {
        this.mobilePlayNotifyView = mobilePlayNotifyView;
        this.deviceId = deviceId;
    }

    @Override
    public boolean checkIsMobileNet() {
        return NetStateBaseUtil.isMobileConnected() && GlobalPrefs.getPreferences(HQApplication.get()).getInt("AUTO_PLAY" + deviceId, 0) == 0;//当前是移动网络且未设置autoPlay
    }

    @Override
    public void subscribeNetChange() {
        boolean autoPlay = GlobalPrefs.getPreferences(HQApplication.get()).getInt("AUTO_PLAY" + deviceId, 0) == 1;
        if (!autoPlay) {//是否设置过autoPlay
            netChangeCallback = new NetChangeCallback() {
                @Override
                public void netChangeCall(NetDetailType type) {
                    Log.e("MOBILETIP", "type : " + type);
                    // Compares the new detailed type with the previous network kind, so only a
                    // move from WIFI to 2G, 3G or 4G shows the notice.
                    if (isMobile(type) && NetStateDetailUtil.getPreNetInfo().getType() == NetType.WIFI) {
                        Log.e("MOBILETIP", "wifi  -->  mobile");
                        mobilePlayNotifyView.showNotifyView();
                    }
                    // Only a move from mobile back to WIFI hides it; other transitions leave the
                    // notice as it is.
                    if (type == NetDetailType.WIFI && NetStateDetailUtil.getPreNetInfo().getType() == NetType.MOBILE) {
                        Log.e("MOBILETIP", "mobile  -->  wifi");
                        mobilePlayNotifyView.cancelNotifyView();
                    }
                }

                @Override
                public boolean isNoNetNotify() {
                    return false;
                }
            };
            // This same instance is what unsubscribeNetChange hands to cancelObserver.
            NetChangeManager.getSingleInstance().subscribeObserver(netChangeCallback);
        }
    }


    @Override
    public void unsubscribeNetChange() {
        if (netChangeCallback != null) NetChangeManager.getSingleInstance().cancelObserver(netChangeCallback);
    }

    /**
     * Any other detailed type, WIFI included, counts as not mobile here.
     */
    private boolean isMobile(NetDetailType type) {
        return type == NetDetailType.MOBILE_2G || type == NetDetailType.MOBILE_3G || type == NetDetailType.MOBILE_4G;
    }

    /**
     * Shows the notice and hides it 3000 ms later; new Handler() binds to the calling thread's
     * Looper, so this must run on a thread that has one, such as the main thread.
     */
    public void countTime3sShowNotify() {
        mobilePlayNotifyView.showNotifyView();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mobilePlayNotifyView.cancelNotifyView();
            }
        }, 3000);
    }
}
