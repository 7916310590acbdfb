package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks whether a newer device plugin exists for a product.
 */
public class PluginUpdateCheckRequest extends V5BaseRequest {

    Body body = new Body();

    public PluginUpdateCheckRequest(int requestId, String productCode, String pluginVersion, String appVersionCode,
                                    int channelCode, String appLang, String terminalId) {
        super("PluginUpdateCheck", requestId);
        body.product_code = productCode;
        body.plugin_version = pluginVersion;
        body.app_version_code = appVersionCode;
        body.channel_code = channelCode;
        body.app_lang = appLang;
        body.terminal_id = terminalId;
    }

    class Body {
        String product_code;
        String plugin_version;
        String app_version_code;
        int channel_code;
        String app_lang;
        String terminal_id;
    }
}
