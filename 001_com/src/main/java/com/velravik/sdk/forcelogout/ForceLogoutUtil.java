package com.velravik.sdk.forcelogout;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;

public class ForceLogoutUtil {

  /**
   * Code 1002 forces logout only when params is null or lacks "UserInfoResponse". The listed codes
   * always force it, and any other code returns false.
   */
  public static boolean isForceLogout(String params, int code) {
    boolean forcedQuit = false;
    if (code == 1002) {
      // not logged for this code
      forcedQuit = (params == null || !params.contains("UserInfoResponse"));
    } else if (code == 1001
        || code == 1005
        || code == 1007
        || code == 80009
        || code == Integer.MAX_VALUE
        || code == 80021) {
      forcedQuit = true;
      Log.e("ForceLogoutUtil","isForceLogout " + code);
    }
    return forcedQuit;
  }

  /**
   * The codes that always force a logout; 1002 is not among them.
   */
  public static boolean isForceLogout(int errorCode) {
    return isForceLogout(null, errorCode) && errorCode != 1002;
  }

  /**
   * Sent as a local broadcast, so only receivers registered in this process get it. The Velravik
   * builder context must already be set.
   */
  public static void sentForceLogoutBroadcast(int platformCode) {
    Log.e("ForceLogoutUtil", "sentForceLogoutBroadcast ");
    Intent intent = new Intent("com.velravik.video.force_logout");
    intent.putExtra("platformCode", platformCode);
    LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
  }

  public static boolean isTokenExpired(int code) {
    return code == 80020;
  }
}
