/*
 * Builds a UserGetUpdateCloudInfo command from an id, an order id, service, space, time-length and
 * count numbers, and a country.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.cloud.Country;

public class UserGetUpdateCloudInfoRequest extends V3BaseRequest {
    public Body body;

    public UserGetUpdateCloudInfoRequest(int seq, String id, String order_id,
                                         int service_id, int space_size, int time_len, int num,
                                         Country country) {
        super("UserGetUpdateCloudInfo", seq);
        this.body = new Body();
        this.body.id = id;
        this.body.order_id = order_id;
        // service_id, space_size, time_len and num are copied unchanged; verifyParameters accepts
        // any values, including zero or negative.
        this.body.service_id = service_id;
        this.body.space_size = space_size;
        this.body.time_len = time_len;
        this.body.num = num;
        // Only the country's abbreviation from getAbbr is sent; a null country throws
        // NullPointerException after the other fields are already set.
        this.body.country = country.getAbbr();
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public String id;
        public String order_id;
        public int space_size;
        public int num;
        public int service_id;
        public int time_len;
        public String country;
    }
}
