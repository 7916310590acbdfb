/*
 * Builds the AppUpdateCheck command: the constructor hands the name and sequence number to
 * V5BaseRequest and copies the app's version, client, channel, language and package details into a
 * Body.
 */
package com.velravik.sdk.platform.request.app;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class AppUpdateCheckRequest extends V5BaseRequest {
    public Body body;

    public AppUpdateCheckRequest(int seq, String version_name,
                                 int version_code, String client_id, int client_type,
                                 int channel_code, String app_lang, String package_name) {
        super("AppUpdateCheck", seq);
        body = new Body();
        body.version_name = version_name;
        // String concatenation turns the int into its decimal text, so a version_code of 105 is
        // stored as "105"; the other fields keep their types.
        body.version_code = "" + version_code;
        body.client_id = client_id;
        body.client_type = client_type;
        body.channel_code = channel_code;
        body.app_lang = app_lang;
        body.package_name = package_name;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public String version_name;
        public String version_code;
        public String client_id;
        public int client_type;
        public int channel_code;
        public String app_lang;
        public String package_name;
    }
}
