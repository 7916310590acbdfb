/*
 * Turns ErrorCallback2 results into the SysInfoListener's success or failure. A non-empty string
 * is passed with "oaid" to DeviceUtils.e before onSuccess. An empty or null string, or an
 * exception, leads to onFailure.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import com.sollalin.util.DeviceUtils;

public class OaidResultHandler implements ErrorCallback2 {
    public final SysInfoUtils.SysInfoListener SysInfoListener;

    public OaidResultHandler(SysInfoUtils.SysInfoListener SysInfoListener) {
        this.SysInfoListener = SysInfoListener;
    }

    @Override
    public final void onError(String s) {
            // TextUtils.isEmpty is true for both null and "", so both reach onFailure.
            if (!TextUtils.isEmpty(s)) {
                DeviceUtils.e("oaid", s);
                SysInfoListener.onSuccess();
            } else {
                SysInfoListener.onFailure();
            }
    }
    @Override
    public final void onError(Exception exception) {
        com.sollalin.log.b.u("SysInfoUtils", exception);
        SysInfoListener.onFailure();
    }
}
