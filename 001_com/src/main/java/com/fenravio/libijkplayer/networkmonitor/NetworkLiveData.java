package com.fenravio.libijkplayer.networkmonitor;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.lifecycle.LiveData;

/**
 * The current network type as one app-wide LiveData. It starts with the type at creation and
 * follows connectivity broadcasts through AppNetworkReceiver (repeats dropped, NOME delayed).
 */
public class NetworkLiveData extends LiveData<NetType> implements AppNetworkReceiver.NetTypeListener {
    private static volatile NetworkLiveData instance;
    private NetChangeListener netChangeListener;

    private NetworkLiveData(Context context) {
        postValue(NetUtil.getNetType(context));
        AppNetworkReceiver receiver = new AppNetworkReceiver();
        receiver.netType = NetUtil.getNetType(context);
        receiver.setListener(this);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static NetworkLiveData getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkLiveData.class) {
                if (instance == null) {
                    instance = new NetworkLiveData(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static NetworkLiveData get(Context context) {
        return getInstance(context);
    }

    /**
     * Sets the one extra listener told of each change besides the observers; null removes it.
     */
    public void setNetChangeListener(NetChangeListener listener) {
        netChangeListener = listener;
    }

    @Override
    public void onNetTypeChanged(NetType netType) {
        postValue(netType);
        NetChangeListener listener = netChangeListener;
        if (listener != null) {
            listener.onNetChange(netType);
        }
    }

    public interface NetChangeListener {
        void onNetChange(NetType netType);
    }

    public interface NetworkListener {
        void onNetworkChanged(NetType type);
    }
}
