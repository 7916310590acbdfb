/*
 * Builds the GetCvrsInfo_v2 command. Its body holds a device id and a language, which Gson writes
 * under the keys device_id and language.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class GetCVRs2InfoRequest extends V5BaseRequest{

    @SerializedName("body")
    private final Body body;

    /**
     * Falls back to the JVM default locale's language code, for example "en" when the default
     * locale is English (US).
     */
    public GetCVRs2InfoRequest(int seq, String deviceId) {
        super("GetCvrsInfo_v2", seq);
        body = new GetCVRs2InfoRequest.Body(deviceId);
    }

    /**
     * Sends the language exactly as given, and no check is made that it is a valid code.
     */
    public GetCVRs2InfoRequest(int seq, String deviceId, String language) {
        super("GetCvrsInfo_v2", seq);
        body = new GetCVRs2InfoRequest.Body(deviceId, language);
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
