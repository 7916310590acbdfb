/*
 * Builds the Serial request from a user name, country code, Wi-Fi SSID, password and BSSID values,
 * and adds the inherited app_did as the body's id.
 */
package com.velravik.sdk.platform.request.v5.airlink;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetSerialWifiInfoRequest extends V5BaseRequest {
    /**
     * Created at declaration, so the body already exists when the constructor fills it.
     */
    private Body body = new Body();

    public GetSerialWifiInfoRequest(int seq, String user_name, String country_code, String ssid, String passwd, int[] bssid) {
        super("Serial", seq);
        body.user_name = user_name;
        body.country_code = country_code;
        body.ssid = ssid;
        body.passwd = passwd;
        // The array is stored by reference, not copied.
        body.bssid = bssid;
        // app_did is read after super returns, so id holds whatever value the base class has for
        // it at that point.
        body.id = app_did;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        String user_name;
        String country_code;
        String ssid;
        String passwd;
        int bssid[];
        String id;
    }
}
