/*
 * Builds an "AppUpdateCheck" request that describes the running client and its device. It sends
 * the version name and code, the client id and type, the applied patch versions, the channel, the
 * current APK's MD5, an update time and five terminal fields. The constructor copies each argument
 * one-to-one into the body, with no conversion and no defaults.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class AppUpdateCheckRequest extends V5BaseRequest {

    public Body body;

    public AppUpdateCheckRequest(int seqNum, String version_name,
                                 int version_code, String client_id,
                                 int client_type, int[] patch_versions,
                                 int channel_code, String current_apk_md5,
                                 long update_time, String terminal_did,
                                 String terminal_vender, String terminal_model,
                                 String terminal_os_byte, String terminal_os_ver) {
        super("AppUpdateCheck", seqNum);
        body = new Body();
        body.version_name = version_name;
        body.version_code = version_code;
        body.client_id = client_id;
        body.client_type = client_type;
        // The array is stored by reference, so later writes to the caller's array also change the
        // body, and a null array stays null.
        body.patch_versions = patch_versions;
        body.channel_code = channel_code;
        body.current_apk_md5 = current_apk_md5;
        body.update_time = update_time;
        body.terminal_did = terminal_did;
        body.terminal_vender = terminal_vender;
        body.terminal_model = terminal_model;
        body.terminal_os_byte = terminal_os_byte;
        body.terminal_os_ver = terminal_os_ver;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }


    /**
     * Body is a private inner type, so the constructor is the only way its thirteen fields get
     * values.
     */
    private class Body {
        public String version_name;
        public int version_code;
        public String client_id;
        public int client_type;
        public int[] patch_versions;
        public int channel_code;
        public String current_apk_md5;
        public long update_time;
        public String terminal_did;
        public String terminal_vender;
        public String terminal_model;
        public String terminal_os_byte;
        public String terminal_os_ver;
    }
}
