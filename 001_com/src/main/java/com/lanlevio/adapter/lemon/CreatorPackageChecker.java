/*
 * Reports whether the package com.android.creator is installed and, given a context, asks
 * DeviceIdRequester to query it through an explicit service intent. Both methods do nothing useful
 * without a context.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.Intent;

public class CreatorPackageChecker implements Switchable {
    public final Context context;

    public CreatorPackageChecker(Context context) {
        this.context = context;
    }

    @Override
    public final boolean isActive() {
        Context context = this.context;
        if (context == null) {
            return false;
        }
        try {
            // getPackageInfo throws when the package is absent, and the catch turns that or any
            // other failure into false.
            return context.getPackageManager().getPackageInfo("com.android.creator", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void setListener(ErrorCallback2 errorCallback2) {
        Context context = this.context;
        if (context != null) {
            Intent intent = new Intent("android.service.action.msa");
            // Setting the package limits the intent to that single application.
            intent.setPackage("com.android.creator");
            DeviceIdRequester.request(this.context, intent, errorCallback2, new OaidIdentifierReader2());
        }
    }
}
