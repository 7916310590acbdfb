/*
 * Builds a "GetCurrentRegionCode" request from a list of address entries, where each entry pairs
 * an ip address with a location string.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetCurrentRegionCodeRequest extends V5BaseRequest {

    public Body body;

    public GetCurrentRegionCodeRequest(int seqNum, List<AddressInfo> address) {
        // Passes the fixed values 1 and 65535 as the two extra base-constructor arguments, not
        // values supplied by the caller.
        super("GetCurrentRegionCode", seqNum, 1, 65535);
        body = new Body();
        body.address_info = address;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public List<AddressInfo> address_info;
    }

    /**
     * AddressInfo is a non-static inner class, so an instance can only be created through an
     * existing GetCurrentRegionCodeRequest instance.
     */
    public class AddressInfo {
        public String ipaddr;
        public String location;
    }
}
