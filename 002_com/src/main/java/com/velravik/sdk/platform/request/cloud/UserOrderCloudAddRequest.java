/*
 * Builds a UserOrderCloudAdd command from a cloud info id, a service id, an order id, space,
 * time-length and count numbers, and a country.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.cloud.Country;

public class UserOrderCloudAddRequest extends V3BaseRequest {
    public Body body;

    public UserOrderCloudAddRequest(int seq, String cloudInfoId, int service_id, String p_order_id,
                                    int space_size, int time_len, int num, Country country) {
        super("UserOrderCloudAdd", seq);
        this.body = new Body();
        this.body.cloud_info_id = cloudInfoId;
        // The numbers are copied unchanged, and verifyParameters accepts any values, including
        // zero or negative.
        this.body.service_id = service_id;
        this.body.p_order_id = p_order_id;
        this.body.space_size = space_size;
        this.body.time_len = time_len;
        this.body.num = num;
        // The country is sent as getAbbr(); a null country throws NullPointerException only after
        // every other field is set.
        this.body.country = country.getAbbr();
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public String cloud_info_id;
        public int service_id;
        public String p_order_id;
        public int space_size;
        public int time_len;
        public int num;
        public String country;
    }
}
