/*
 * Builds a GetAppManualUrl request whose body is filled from the host app itself: its version name
 * from the package manager, and the core code and type from MetaDataUtil.
 */
package com.velravik.sdk.platform.request.v5.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.utils.MetaDataUtil;

public class GetAppManualUrlRequest extends V5BaseRequest {
    public Body body;

    public GetAppManualUrlRequest(int clientType) {
        super("GetAppManualUrl", clientType);
        body = new Body();
        final Context context = Velravik.get().getBuilder().getContext();
        // All three reads share one try, so if the package lookup throws, core_code and app_type
        // are skipped too and stay null and 0.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            body.app_version = info.versionName;
            body.core_code = MetaDataUtil.getCoreCode(context);
            body.app_type = MetaDataUtil.getApiType(context);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public class Body {
        String app_core;
        String app_version;
        int app_type;
        String app_lang;
        String core_code;
    }
}
