/* Stand-in for the JY ad SDK (not served): loads no ad, reports no fill. */
package cn.jy.ad.sdk.model;

import cn.jy.ad.sdk.controller.CustomController;

public class JyConfig {
    private final String appId;
    private final CustomController customController;

    public JyConfig(String appId, CustomController customController) {
        this.appId = appId;
        this.customController = customController;
    }

    public CustomController getCustomController() {
        return customController;
    }
}
