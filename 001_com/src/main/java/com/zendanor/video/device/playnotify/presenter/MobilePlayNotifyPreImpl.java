/*
 * Decides when to warn that video would play over mobile data and drives the view's notice.
 * checkIsMobileNet gives a one-off answer from the current network and the device's auto-play
 * setting. subscribeNetChange registers a callback with the network change manager that shows the
 * notice on a WIFI-to-mobile switch and hides it on a mobile-to-WIFI switch. unsubscribeNetChange
 * removes that callback and any pending timed hide from countTime3sShowNotify.
 */
package com.zendanor.video.device.playnotify.presenter;

import android.os.Handler;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.util.NetChangeManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.device.playnotify.view.MobilePlayNotifyView;
import com.zendanor.video.util.FileUtils;

public class MobilePlayNotifyPreImpl implements  MobilePlayNotifyPresenter {
    /**
     * Must be set before subscribeNetChange, since the branch and its callback are chosen once, at
     * subscription time.
     */
    public boolean isInPip = false;
    private MobilePlayNotifyView mobilePlayNotifyView;
    /**
     * Holds only the latest registered callback, so pair each subscribe with an unsubscribe before
     * subscribing again; unsubscribe can only cancel the callback kept here.
     */
    private NetChangeCallback netChangeCallback;
    private Handler handler;

    public MobilePlayNotifyPreImpl(MobilePlayNotifyView mobilePlayNotifyView) {
        this.mobilePlayNotifyView = mobilePlayNotifyView;
        // The no-argument Handler binds to the Looper of the constructing thread, so the presenter
        // must be built on a thread with a Looper for the delayed hide to run.
        this.handler = new Handler();
    }

    @Override
    public boolean checkIsMobileNet() {
        boolean isConnected = NetStateBaseUtil.isMobileConnected();
        boolean auto = FileUtils.getAutoPlay(VelravikApplication.get().getDeviceId_2());
        Log.d("MobilePlayPre", "checkIsMobileNet, isConnected=" + isConnected + ", auto=" + auto);

        // A warning is needed only when both hold: on mobile data with auto-play off. With
        // auto-play on, or on WIFI, it returns false.
        return isConnected && !auto;
    }

    @Override
    public void subscribeNetChange() {
        // In picture-in-picture the callback reacts whatever the auto-play setting is.
        if(isInPip){
            netChangeCallback = new NetChangeCallback() {
                @Override
                public void netChangeCall(NetDetailType type) {
                    LogUtil.e("MOBILETIP", "type : " + type);
                    // A switch is found by comparing the new type with the previous network info,
                    // so the notice shows only when moving from WIFI, not on a change between
                    // mobile generations.
                    if (isMobile(type) && NetStateDetailUtil.getPreNetInfo().getType() == NetType.WIFI) {
                        //WIFI切换到手机网络，显示提示框
                        LogUtil.e("MOBILETIP", "wifi  -->  mobile");
                        mobilePlayNotifyView.showNotifyView();
                    }

                    if(type == NetDetailType.WIFI && NetStateDetailUtil.getPreNetInfo().getType() == NetType.MOBILE){
                        //手机网络切换到WIFI，取消提示框
                        LogUtil.e("MOBILETIP", "mobile  -->  wifi");
                        mobilePlayNotifyView.cancelNotifyView();
                    }
                }

                @Override
                public boolean isNoNetNotify() {
                    return false;
                }
            };
            NetChangeManager.getSingleInstance().subscribeObserver(netChangeCallback);
        }else if (!FileUtils.getAutoPlay(VelravikApplication.get().getDeviceId_2())) {
            netChangeCallback = new NetChangeCallback() {
                @Override
                public void netChangeCall(NetDetailType type) {
                    LogUtil.e("MOBILETIP", "type : " + type);
                    if (!FileUtils.getAutoPlay(VelravikApplication.get().getDeviceId_2())) {
                        if (isMobile(type) && NetStateDetailUtil.getPreNetInfo().getType() == NetType.WIFI) {
                            //WIFI切换到手机网络，显示提示框
                            LogUtil.e("MOBILETIP", "wifi  -->  mobile");
                            mobilePlayNotifyView.showNotifyView();
                        }

                        if (type == NetDetailType.WIFI && NetStateDetailUtil.getPreNetInfo().getType() == NetType.MOBILE) {
                            //手机网络切换到WIFI，取消提示框
                            LogUtil.e("MOBILETIP", "mobile  -->  wifi");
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
        if (netChangeCallback != null) {
            NetChangeManager.getSingleInstance().cancelObserver(netChangeCallback);
        }
        // Passing null removes every pending runnable and message on this handler, including a
        // 3-second hide not yet run.
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(0);
    }

    private boolean isMobile(NetDetailType netDetailType) {
        // Only the 2G, 3G and 4G types count as mobile; any other detail type is treated as not
        // mobile.
        if (netDetailType == NetDetailType.MOBILE_2G || netDetailType == NetDetailType.MOBILE_3G || netDetailType == NetDetailType.MOBILE_4G) {
            return true;
        }
        return false;
    }

    public void countTime3sShowNotify(){
        mobilePlayNotifyView.showNotifyView();
        // The hide runs 3000 ms later on the handler's thread unless unsubscribeNetChange clears
        // it first; a second call within that time queues a second hide.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mobilePlayNotifyView.cancelNotifyView();
            }
        },3000);
    }

    public void setInPip(boolean inPip) {
        isInPip = inPip;
    }
}
