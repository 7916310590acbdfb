/*
 * Builds a "GetCountryCodes" request whose body carries an ipaddr field, which is set to an empty
 * string when the request is constructed.
 */
package com.velravik.sdk.platform.request.location;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetSupportCountryRequest extends V3BaseRequest {

    public Body body;

    /**
     * The base constructor gets the area-code expiry first and the country-code expiry second,
     * which is the reverse of this constructor's parameter order.
     */
    public GetSupportCountryRequest(int seqNum, int expire_country_code_time, int expire_area_code_time) {
        super("GetCountryCodes", seqNum, expire_area_code_time,
                expire_country_code_time);
        body = new Body();
        // TODO: 调用这里获取ip地址
        body.ipaddr = "";
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public String ipaddr;
    }
}
