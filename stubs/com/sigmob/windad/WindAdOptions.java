/* Stand-in for the Sigmob (WindAd) ad SDK (not served): loads no ad, reports no fill. */
package com.sigmob.windad;

public class WindAdOptions {
    public final String appId;
    public final String appKey;
    private WindCustomController customController;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setCustomController(WindCustomController controller) {
        customController = controller;
    }
}
