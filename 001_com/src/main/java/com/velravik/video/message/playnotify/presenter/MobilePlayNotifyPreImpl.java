/*
 * Decides when to warn about playing over mobile data and drives the view's show and cancel calls.
 * checkIsMobileNet is true only on a mobile connection with auto play off for the app's device id.
 * subscribeNetChange ties a network LiveData observer to the owner's lifecycle.
 * unsubscribeNetChange removes that observer and clears the Handler, which also drops any 3-second
 * cancel still pending from countTime3sShowNotify.
 */
package com.velravik.video.message.playnotify.presenter;

import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AutoPlaySettings;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.video.message.playnotify.view.MobilePlayNotifyView;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;

public class MobilePlayNotifyPreImpl implements MobilePlayNotifyPresenter {

    private MobilePlayNotifyView mobilePlayNotifyView;
    /**
     * Bound to the constructing thread's Looper, so the presenter must be built on a thread that
     * has one, normally the main thread.
     */
    private Handler handler;
    /**
     * Read only when subscribeNetChange runs; changing it later neither adds nor removes an
     * observer.
     */
    public boolean isInPip = false;

    public MobilePlayNotifyPreImpl(MobilePlayNotifyView mobilePlayNotifyView) {
        this.mobilePlayNotifyView = mobilePlayNotifyView;
        handler = new Handler();
    }

    @Override
    public boolean checkIsMobileNet() {
        boolean isConnectedNet = NetStateBaseUtil.isMobileConnected();
        boolean isAutoPlay = AutoPlaySettings.isAutoPlay(VelravikApplication.get().getDnDeviceId());
        Log.d("MobilePlayPre","checkIsMobileNet, isConnected="+isConnectedNet+", auto="+isAutoPlay);
        return isConnectedNet && !isAutoPlay;
    }

    public void countTime3sShowNotify(){
        mobilePlayNotifyView.showNotifyView();
        // Each call posts its own cancel 3000 ms out, and every pending one runs unless
        // unsubscribeNetChange clears them first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mobilePlayNotifyView.cancelNotifyView();

            }
        },3000);
    }

    @Override
    public void subscribeNetChange(Context context,LifecycleOwner owner) {
        if(isInPip || !AutoPlaySettings.isAutoPlay(VelravikApplication.get().getDnDeviceId())){
            NetworkLiveData.getInstance(context).observe(owner, o -> {
                NetType netType = (NetType)o;
                Log.e("MOBILETIP","netChangeCall: type = <" + netType + ">");
                // Only the 4G type shows the notice and WIFI cancels it; any other type leaves the
                // view as it is.
                if(netType != NetType.NOME){
                    if(netType == NetType.NET_4G){
                        mobilePlayNotifyView.showNotifyView();
                    }else if(netType == NetType.WIFI){
                        mobilePlayNotifyView.cancelNotifyView();
                    }
                }
            });
        }
    }

    @Override
    public void unsubscribeNetChange(Context context,LifecycleOwner owner) {
        NetworkLiveData.getInstance(context).removeObservers(owner);
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(0);
    }

    private boolean isMobile(NetDetailType netDetailType) {
        return netDetailType == NetDetailType.MOBILE_2G
                || netDetailType == NetDetailType.MOBILE_3G
                || netDetailType == NetDetailType.MOBILE_4G;
    }

    public void setInPip(boolean inPip) {
        isInPip = inPip;
    }
}
