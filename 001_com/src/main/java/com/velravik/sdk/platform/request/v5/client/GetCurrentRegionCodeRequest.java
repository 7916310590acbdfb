/*
 * Builds a GetCurrentRegionCode request carrying a list of location and IP address pairs; the
 * fixed 1 and 65535 are passed to the base request as given.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetCurrentRegionCodeRequest extends V5BaseRequest {

    public Body body;

    public GetCurrentRegionCodeRequest(int clientType, List<AddressInfo> address_info) {
        super("GetCurrentRegionCode", clientType, 1, 65535);
        body = new Body();
        body.address_info = address_info;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public List<AddressInfo> address_info;

        /**
         * Private, so only this request creates a Body.
         */
        private Body() {}
    }

    public class AddressInfo {
        public String location;
        public String ipaddr;
    }
}
