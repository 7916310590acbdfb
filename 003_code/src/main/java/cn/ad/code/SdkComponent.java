package cn.ad.code;

import cn.jy.ad.sdk.model.JyConfig;

/**
 * The SDK set up from the app's config.
 */
public class SdkComponent {
    public final JyConfig config;

    public SdkComponent(JyConfig config) {
        this.config = config;
    }
}
