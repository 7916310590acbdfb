/*
 * Decides when to warn the user about playing video over mobile data, and shows or hides that
 * warning on a view. No warning is given once the static alreadyNotifyMobile flag is set, or when
 * auto-play is allowed in preferences for the app's device id. While subscribed, a network-change
 * callback shows the warning on a switch from Wi-Fi to cellular and hides it on a switch from
 * mobile back to Wi-Fi.
 */
package com.belvilix.main.presenter;

import android.os.Handler;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.preferences.PreferencesStore;
import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.util.NetChangeManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.belvilix.main.view.MobilePlayNotifyView;

public class MobilePlayNotifyPreImpl implements MobilePlayNotifyPresenter {
    private static final String TAG = "MobilePlayNotifyPreImpl";
    private NetChangeCallback netChangeCallback;
    private MobilePlayNotifyView mobilePlayNotifyView;
    /**
     * Because the field is static, every instance shares it; setNotifyMobile is its only writer.
     */
    private static boolean alreadyNotifyMobile = false;
    public MobilePlayNotifyPreImpl(MobilePlayNotifyView mobilePlayNotifyView){
        this.mobilePlayNotifyView = mobilePlayNotifyView;
    }
    @Override
    public boolean checkIsMobileNet() {
        // Returns true only when all three hold: the user has not been notified yet, a mobile
        // connection is active, and auto-play is off.
        return !alreadyNotifyMobile && NetStateBaseUtil.isMobileConnected() && !PreferencesStore.canAutoPlay(VelravikApplication.get(), VelravikApplication.getDeviceId_2(), false);
    }

    @Override
    public void subscribeNetChange() {
        // The same checks gate the subscription, so when they fail nothing is registered and
        // netChangeCallback stays null.
        if(!alreadyNotifyMobile && !PreferencesStore.canAutoPlay(VelravikApplication.get(), VelravikApplication.getDeviceId_2(), false)) {
            Log.d(TAG, "subscribeNetChange() called !getAutoPlay");
            netChangeCallback = new NetChangeCallback() {
                @Override
                public void netChangeCall(NetDetailType netDetailType) {
                    Log.d("MOBILETIP", "type : " + netDetailType);
                    // Auto-play is read again on every change, so turning it on while subscribed
                    // silences both branches.
                    if(!PreferencesStore.canAutoPlay(VelravikApplication.get(), VelravikApplication.getDeviceId_2(), false)) {
                        // The previous network type separates a real switch from a change within
                        // one kind. For example, Wi-Fi to 4G shows the warning, but 4G to 5G does
                        // not, because the previous type is not Wi-Fi.
                        if (isMobile(netDetailType)
                                && NetStateDetailUtil.getPreNetInfo().getType() == NetType.WIFI) {
                            Log.d("MOBILETIP", "wifi  -->  mobile");
                            mobilePlayNotifyView.showNotifyView();
                        }

                        if (netDetailType == NetDetailType.WIFI
                                && NetStateDetailUtil.getPreNetInfo().getType() == NetType.MOBILE) {
                            Log.d("MOBILETIP", "mobile  -->  wifi");
                            mobilePlayNotifyView.cancelNotifyView();
                        }

                    }
                }

                @Override
                public boolean isNoNetNotify() {
                    return false;
                }
            };
            NetChangeManager.getSingleInstance().subscribeObserver(netChangeCallback);
        }
    }

    @Override
    public void unsubscribeNetChange() {
        Log.d(TAG, "unsubscribeNetChange() called");
        // This guard is needed because subscribeNetChange may have registered nothing.
        if (netChangeCallback != null) {
            NetChangeManager.getSingleInstance().cancelObserver(netChangeCallback);
        }

    }

    private boolean isMobile(NetDetailType type) {
        Log.d(TAG, "isMobile() called with: type = [" + type + "]");
        // Only these four cellular generations count; every other detail type returns false.
        if (type == NetDetailType.MOBILE_2G
                || type == NetDetailType.MOBILE_3G
                || type == NetDetailType.MOBILE_4G
                || type == NetDetailType.MOBILE_5G) {
            return true;
        }

        return false;
    }
    public void countTime3sShowNotify() {
        Log.d(TAG, "countTime3sShowNotify() called");
        mobilePlayNotifyView.showNotifyView();
        // new Handler() binds to the calling thread's looper, so this method needs a thread with a
        // looper, such as the main thread. The view is hidden 3000 ms after it is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "countTime3sShowNotify run() called cancelNotifyView");
                mobilePlayNotifyView.cancelNotifyView();
            }
        }, 3 * 1000);
    }

    public static void setNotifyMobile(boolean mobile) {
        alreadyNotifyMobile = mobile;
    }
}
