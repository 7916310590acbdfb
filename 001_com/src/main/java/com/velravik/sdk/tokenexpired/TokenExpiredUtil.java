/*
 * Treats the platform error codes 80020 and 80021 as an expired token and announces expiry through
 * an in-process local broadcast that receivers pick up by its action string.
 */
package com.velravik.sdk.tokenexpired;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velravik.sdk.Velravik;

public class TokenExpiredUtil {
    public static void sentTokenExpiredBroadcast(){
        Intent intent = new Intent("com.velravik.video.token.expired");
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
    }
    public static boolean isTokenExpired(int errorCode){
        return errorCode == 80020||errorCode==80021;
    }
}
