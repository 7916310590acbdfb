/*
 * Starts the local media rescan in ProtectService by intent, and reports Google Play services as
 * unavailable.
 */
package com.belvilix.util;

import android.content.Context;
import android.content.Intent;

public class ServiceUtils {

    public static void scanLocalFile(Context context){
        Intent intent = new Intent(context, ProtectService.class);
        intent.putExtra("CMD", ProtectService.CMD_SCAN_LOCALFILE);
        // startService can throw IllegalStateException when the app may not start services, for
        // example from the background; the scan is then skipped.
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
        }
    }

    public static boolean isGooglePlayServicesAvailable(){
        return false;
    }
}
