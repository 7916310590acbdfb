/*
 * Builds the GetCvrsInfo command. The body has the same shape as the _v2 request: a device id and
 * a language that Gson writes as device_id and language.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class GetCVRsInfoRequest extends V5BaseRequest {

    @SerializedName("body")
    private Body body;

    /**
     * The language comes from Locale.getDefault().getLanguage(), so a device whose default locale
     * is French sends "fr".
     */
    public GetCVRsInfoRequest(int seq, String deviceId) {
        super("GetCvrsInfo", seq);
        this.body = new Body(deviceId);
    }

    /**
     * Takes the language verbatim, including null, and Gson omits null fields from its output by
     * default.
     */
    public GetCVRsInfoRequest(int seq, String deviceId, String language) {
        super("GetCvrsInfo", seq);
        this.body = new Body(deviceId, language);
    }

    public static class Body {
        @SerializedName("device_id")
        String deviceId;
        @SerializedName("language")
        String language;

        public Body(String deviceId) {
            this(deviceId, Locale.getDefault().getLanguage());
        }

        public Body(String deviceId, String language) {
            this.deviceId = deviceId;
            this.language = language;
        }
    }
}
