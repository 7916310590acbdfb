/*
 * Captures eight values at construction and, when its a(boolean) callback is invoked, forwards all
 * of them plus that result to the static com.meishu.sdk.core.utils.f.a. The fields are final and
 * set once, so every callback reuses the same captured arguments.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

import com.meishu.sdk.core.ad.AdSlot;

import java.util.List;

public final class AdResultDispatcher implements com.meishu.sdk.core.utils.x0.a {
    public final List adPlatforms;
    public final com.meishu.sdk.core.utils.x0.a innerListener;
    public final boolean flagC;
    public final boolean flagD;
    public final boolean flagE;
    public final com.meishu.sdk.platform.ad_adapter.c adPlatform;
    public final Context context;
    public final AdSlot adSlot;

    public AdResultDispatcher(List adPlatforms, com.meishu.sdk.core.utils.x0.a innerListener, boolean flagC, boolean flagD, boolean flagE, com.meishu.sdk.platform.ad_adapter.c adPlatform, Context context, AdSlot adSlot) {
        this.adPlatforms = adPlatforms;
        this.innerListener = innerListener;
        this.flagC = flagC;
        this.flagD = flagD;
        this.flagE = flagE;
        this.adPlatform = adPlatform;
        this.context = context;
        this.adSlot = adSlot;
    }

    @Override
    public final void a(boolean result) {
        // The argument order must match f.a's parameter list, with the callback's result appended
        // last.
        com.meishu.sdk.core.utils.f.a(adPlatforms, innerListener, flagC, flagD, flagE, adPlatform, context, adSlot, result);
    }
}
