/*
 * Turns connectivity broadcasts into NetType change callbacks on a single NetTypeListener. A
 * non-NOME type is reported at once, but only when it differs from the last stored type. A NOME
 * result is reported 2000 ms later, unless a non-NOME broadcast clears pendingCheck in between.
 */
package com.fenravio.libijkplayer.networkmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;


public class AppNetworkReceiver extends BroadcastReceiver {

    public final String tag = "AppNetworkReceiver";

    public NetTypeListener listener;
    /**
     * Starting at NOME means the first non-NOME broadcast always reaches the listener.
     */
    public NetType netType = NetType.NOME;

    public boolean pendingCheck = false;

    @Override
    public void onReceive(final Context context, Intent intent) {

        final NetType netType = NetUtil.getNetType(context);
        Log.d(tag, "onReceive, netType =" + netType);
        // NOME may only be transient (e.g. while switching networks), so it is
        // reported after a delay unless another network type arrives first.

        if (netType == NetType.NOME) {
            pendingCheck = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A non-NOME broadcast within the delay clears this flag. There is no equality
                    // check here, so repeated NOME broadcasts can each report NOME.
                    if (pendingCheck) {
                        AppNetworkReceiver.this.netType = netType;
                        if (listener != null) {
                            listener.onNetTypeChanged(netType);
                        }
                    }
                }
            }, 2000);
        } else {
            pendingCheck = false;
            if (this.netType != netType) {
                this.netType = netType;
                if (listener != null) {
                    listener.onNetTypeChanged(netType);
                }
            }
        }
    }

    public void setListener(NetTypeListener listener) {
        this.listener = listener;
    }

    public interface NetTypeListener {
        void onNetTypeChanged(NetType netType);
    }
}
