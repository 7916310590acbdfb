/*
 * Builds the request for the DipGetBleLinkInfo action, sending a list of BLE name entries in its
 * body; DipGetBleLinkInfoResponse names this class as its request.
 */
package com.garviza.app.platform.api.ble;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class DipGetBleLinkInfoRequest extends V5BaseRequest {

    public Body body;

    public DipGetBleLinkInfoRequest(int address, List<BleLinkRequest> bleRegexList) {
        super(ACTION, address);
        body = new Body();
        // The caller's list replaces the empty default and is stored by reference, so later
        // changes to it show in the request.
        body.ble_name_list = bleRegexList;
    }

    /**
     * One body entry: a BLE name, a provider code and a ble_value string, in package-private
     * fields without getters.
     */
    public static class BleLinkRequest {
        String ble_name;
        int provider;
        String ble_value;

        public BleLinkRequest(String ble_name, int provider, String ble_value) {
            this.ble_name = ble_name;
            this.provider = provider;
            this.ble_value = ble_value;
        }

    }

    public class Body {

        public List<BleLinkRequest> ble_name_list = new ArrayList<>();
    }

    public static final String ACTION = "DipGetBleLinkInfo";
}
