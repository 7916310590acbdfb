/*
 * Forwards OAID failures to OaidHelper.onFailure, and turns an empty OAID into the same failure.
 */
package com.lanlevio.adapter.lemon;

import android.app.Application;
import android.text.TextUtils;

import com.sollalin.oaid.OAIDException;

public class OaidListener implements ErrorCallback2 {
    public final Application application;

    public OaidListener(Application application) {
        this.application = application;
    }

    @Override
    public final void onError(String oaid) {
        // A non-empty OAID is ignored here; only null or empty values go on to the failure path.
        if (TextUtils.isEmpty(oaid)) {
            onError(new OAIDException("OAID is empty"));
        }
    }

    @Override
    public final void onError(Exception exception) {
        OaidHelper.onFailure(application);
    }
}
