/*
 * Resumes ad SDK initialization when a SysInfoUtils.IpListener callback fires, passing the stored
 * context and init response to applyInitResult. Success and failure take the same path, so
 * initialization goes on either way; the InitConfig2 argument is not kept.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

public class ContextAction implements SysInfoUtils.IpListener {
    public final AdSdkManager manager;
    public final Context context;
    public final InitResponse response;

    public ContextAction(AdSdkManager adSdkManager, Context context, InitConfig2 initConfig, InitResponse initResponse) {
        this.manager = adSdkManager;
        this.context = context;
        this.response = initResponse;
    }

    @Override
    public final void onSuccess() {
        AdSdkManager instance = AdSdkManager.instance;
        this.manager.applyInitResult(this.context, this.response);
    }

    @Override
    public final void onFailure() {
        AdSdkManager instance = AdSdkManager.instance;
        this.manager.applyInitResult(this.context, this.response);
    }
}
