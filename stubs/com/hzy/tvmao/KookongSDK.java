/* Stand-in for the Kookong IR SDK's entry class (vendor jar, not served on Maven Central). The real
 * SDK fetches remote codes from the vendor's IR library server; this stand-in has no such library,
 * so every lookup reports that the remote was not found. */
package com.hzy.tvmao;

import android.content.Context;

import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.IrDataList;

public class KookongSDK {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void getIRDataById(String remoteIds, int deviceType, IRequestResult<IrDataList> result) {
        result.onFail(sContext == null ? -2 : -1, "remote " + remoteIds + " not found");
    }
}
