/*
 * Request for the DipGetBleLinkNameRegex action, carrying only an address and no body;
 * DipGetBleRegexResponse pairs with it.
 */
package com.garviza.app.platform.api.ble;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class DipGetBleRegexRequest extends V5BaseRequest {

    public DipGetBleRegexRequest(int address) {
        super(ACTION, address);
    }

    public static final String ACTION = "DipGetBleLinkNameRegex";
}
