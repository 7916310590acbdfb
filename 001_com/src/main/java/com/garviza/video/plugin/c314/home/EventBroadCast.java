/*
 * Receives plugin error broadcasts and turns them into plugin events. onReceive reads the error
 * code, type and time extras, and reportPluginEvent forwards the code with a type flag and an
 * elapsed time to AppHelper's smart home manager, only when isFlavorHuaWei() returns true.
 */
package com.garviza.video.plugin.c314.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.VelravikApplication;

import com.lanlevio.adapter.lemon.AppHelper;
import com.garviza.foundation.logger.Log;

public class EventBroadCast extends BroadcastReceiver {

    public static final int TYPE_LIVE = 0;
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_PLAYBACK = 3;
    public static final int TYPE_NETWORK_ERROR = 4;
    public static final int TYPE_STREAM_ERROR = 5;


    @Override
    public void onReceive(Context context, Intent intent) {
        String errCode = intent.getStringExtra("ErrCode");
        long out = intent.getLongExtra("OutTime", 0);
        // A missing ErrorType defaults to 1, which is TYPE_DEFAULT.
        int errorTpe = intent.getIntExtra("ErrorType", 1);
        reportPluginEvent(errCode, errorTpe, out);
    }


    private void reportPluginEvent(String ercode, int errorType, long out) {
        Log.d("plugin-event", "onReceive bd");
        Log.d("plugin-event", "erroCode :" + ercode);
        long actionTime = VelravikApplication.get().getPluginEventLiveActionTime();
        long currTime = System.currentTimeMillis();
        // Elapsed time since the stored live action time, e.g. stored 10000 and now 13500 gives
        // 3500 ms.
        long outTime = currTime - actionTime;
        String operateCode = "1001";
        switch (errorType) {
            // Live errors are not reported.
            case TYPE_LIVE:
                break;

            case TYPE_PLAYBACK:
                if (VelravikApplication.isFlavorHuaWei()) {
                    // Playback errors are sent with flag 2.
                    AppHelper.getSmartHomeManager2().pluginEventDef(operateCode, 2, outTime, ercode);
                }
                break;

            // Every other type, including default, network and stream errors, is sent with flag 1.
            default:
                if (VelravikApplication.isFlavorHuaWei()) {
                    AppHelper.getSmartHomeManager2().pluginEventDef(operateCode, 1, outTime, ercode);
                }
                break;
        }

    }

}
