/*
 * Builds a GetAppResourceUrl request on BaseRequest rather than V5BaseRequest, copying the version
 * code, client ID, client type, region code and language into the body.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.BaseRequest;

public class GetAppResourceUrlRequest extends BaseRequest {
    Body body;


    /**
     * client_type goes into the body while clientType goes to the base request; they are separate
     * arguments and need not match.
     */
    public GetAppResourceUrlRequest(int versionCode, String
            client_id, int client_type, String region_code, String app_lang, int clientType) {
        super("GetAppResourceUrl", clientType);
        this.body = new Body();
        this.body.client_id = client_id;
        this.body.client_type = client_type;
        this.body.region_code = region_code;
        this.body.app_lang = app_lang;
        this.body.version_code = versionCode;
    }

    /**
     * Accepts any values, null included.
     */
    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        String client_id;
        int client_type;
        String region_code;
        String app_lang;
        int version_code;

        /**
         * Lists all five body fields, quoting the strings.
         */
        @Override
        public String toString() {
            return "Body{" +
                    "client_id='" + client_id + '\'' +
                    ", client_type=" + client_type +
                    ", region_code='" + region_code + '\'' +
                    ", app_lang='" + app_lang + '\'' +
                    ", version_code=" + version_code +
                    '}';
        }
    }
}
