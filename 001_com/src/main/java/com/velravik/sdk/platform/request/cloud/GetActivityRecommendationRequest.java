/*
 * Builds the GetActivityRecommendation command for one device. The body is filled from the
 * caller's arguments plus the current system language and a fixed client type, and no sequence
 * number is passed to the base class.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.utils.LanguageUtil;

public class GetActivityRecommendationRequest extends V5BaseRequest {
    private Body body;

    public GetActivityRecommendationRequest(String device_id,String version,boolean nps_check) {
        super("GetActivityRecommendation");
        body = new Body();
        body.device_id = device_id;
        // Reads the language through the SDK singleton's builder context, so the SDK must be set
        // up before this request is constructed.
        body.language = LanguageUtil.getCurrentSystemLanguage(Velravik.get().getBuilder().getContext());
        body.plugin_version_code = version;
        body.client_type = 2;
        body.nps_check = nps_check;
    }

    public class Body {
        String device_id;
        String language;
        String plugin_version_code;
        int client_type;
        boolean nps_check;
    }
}
