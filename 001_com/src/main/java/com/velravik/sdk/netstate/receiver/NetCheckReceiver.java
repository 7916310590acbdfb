/*
 * Handles connectivity-change broadcasts by first refreshing the stored previous and current
 * network info, then notifying the callbacks held by NetChangeManager, and finally posting the
 * current detail type on the default EventBus. Because the refresh runs before dispatch, the saved
 * info is already updated when callbacks run. While connected, every registered callback is
 * called. While disconnected, only callbacks whose isNoNetNotify returns true are called.
 */
package com.velravik.sdk.netstate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ContextUtil;
import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.entity.BaseNetInfo;
import com.velravik.sdk.netstate.util.NetChangeManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;

import org.greenrobot.eventbus.EventBus;

public class NetCheckReceiver extends BroadcastReceiver {

    private static final String NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((intent != null) && (NET_CHANGE_ACTION.equals(intent.getAction()))) {
            // Without an application context nothing is saved or dispatched for this broadcast.
            if (ContextUtil.get().getContext() == null) {
                return;
            }
            saveCurrentInfo(context);
            // An exception from any callback or from the EventBus post skips the remaining
            // callbacks and the post. It is logged and not rethrown.
            try {
                for (NetChangeCallback netChangeCallback : NetChangeManager.getSingleInstance().getNetChangeCallBackList()) {
                    // Connectivity and the detail type are queried again for each callback rather
                    // than once per broadcast.
                    if (NetStateBaseUtil.isConnected()) {
                        netChangeCallback.netChangeCall(NetStateBaseUtil.getNetDetailType());
                    } else if (netChangeCallback.isNoNetNotify()) {
                        netChangeCallback.netChangeCall(NetStateBaseUtil.getNetDetailType());
                    }
                }
                EventBus.getDefault().post(NetStateBaseUtil.getNetDetailType());
            } catch (Exception e) {
                Log.save("NetCheckReceiver", "onReceive, error executing callbacks, ex=" + e.getMessage());
            }
        }
    }


    /**
     * 保存当前的信息
     */
    private void saveCurrentInfo(Context context) {
        // When no NetworkInfo is available, the stored info is left untouched and no local
        // broadcast is sent.
        NetworkInfo ns = NetStateBaseUtil.getNetWorkInfo();
        BaseNetInfo currentNetInfo = null;
        if (ns != null) {
            if (ns.isConnected()) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.velravik.video.network_recover"));
            }
            // The old current info must be copied to the previous slot before it is overwritten
            // below, or the earlier state would be lost.
            NetStateDetailUtil.savePreNetInfo(NetStateDetailUtil.getCurrentNetInfo());
            // A WIFI detail type takes the Wi-Fi snapshot. Any other type takes the mobile
            // snapshot, and a null mobile snapshot is still saved as the current info.
            if ((ns == null) || (NetStateBaseUtil.getNetDetailType() == NetDetailType.WIFI)) {
                currentNetInfo = NetStateDetailUtil.getCurrentWifiInfo();
                currentNetInfo.setType(NetType.WIFI);
            } else {
                currentNetInfo = NetStateDetailUtil.getCurrentMobileInfo();
                if (currentNetInfo != null) {
                    currentNetInfo.setType(NetType.MOBILE);
                }
            }
            NetStateDetailUtil.saveCurrentNetInfo(currentNetInfo);
        }
    }

}
