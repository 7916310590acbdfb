/*
 * Listens for connectivity-change broadcasts, reads the current network type through NetUtil, and
 * forwards it only when it differs from the last type this instance saw. A change is posted on the
 * default EventBus and to the static callback if one is set. Because lastStatus starts at
 * NETWORK_NONE, a first broadcast reporting no network sends nothing.
 */
package com.garviza.video.plugin.c314.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.utils.NetUtil;
import com.fenravio.libijkplayer.utils.NetWorkType;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 收听网络对象，记者网络变化状态
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public NetWorkType lastStatus = NetWorkType.NETWORK_NONE;
    /**
     * Static, so one callback is shared by every receiver instance and stays set until replaced.
     */
    public static NetEvevt evevt;

    public static void setEvevt(NetEvevt evevt) {
        NetBroadcastReceiver.evevt = evevt;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetWorkType netWorkState = NetUtil.getNetWorkState(context);
            Log.w("NetBroadcastReceiver", " lastStatus =" + lastStatus + ",netWorkState=" + netWorkState+",isMobileEnableReflex(context)="+isMobileEnableReflex(context));
            // 接口回调传过去状态的类型
            if (lastStatus != netWorkState) {
                Log.w("NetBroadcastReceiver", "net tpye not same");
                // Updated before dispatch, so repeats of the same type are dropped.
                lastStatus = netWorkState;
                EventBus.getDefault().post(netWorkState);
                if (evevt!=null) evevt.onNetChange(netWorkState);
            }
        }
    }

    public interface NetEvevt {
        void onNetChange(NetWorkType netWorkState);
    }


    /**
     * Calls the hidden getMobileDataEnabled method by reflection and returns false on any
     * exception; it is used here only in the log line.
     */
    public static boolean isMobileEnableReflex(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);
            return (boolean) getMobileDataEnabledMethod.invoke(cm);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


}
