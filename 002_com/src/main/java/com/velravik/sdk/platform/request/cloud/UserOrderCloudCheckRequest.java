/*
 * Builds a UserOrderCloudCheck command from a trade number, a trade status, seller and buyer ids
 * and emails, notify time and type, and total and payment fees.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.cloud.TradeStatus;

public class UserOrderCloudCheckRequest extends V3BaseRequest {
    public Body body;

    public UserOrderCloudCheckRequest(int seq, String out_trade_no, TradeStatus trade_status,
                                      String seller_id, String seller_email, String buyer_id,
                                      String buyer_email, String notify_time, String notify_type,
                                      String total_fee, String payment_fee) {
        super("UserOrderCloudCheck", seq);
        this.body = new Body();
        this.body.out_trade_no = out_trade_no;
        // Only getValue() of the TradeStatus is stored, as a string; a null trade_status throws
        // NullPointerException after out_trade_no is set.
        this.body.trade_status = trade_status.getValue();
        this.body.seller_id = seller_id;
        this.body.seller_email = seller_email;
        this.body.buyer_id = buyer_id;
        this.body.buyer_email = buyer_email;
        this.body.notify_time = notify_time;
        this.body.notify_type = notify_type;
        // Fees and notify time stay strings exactly as passed, with no parsing, rounding or format
        // check, so a value like "12.50" reaches the body unchanged.
        this.body.total_fee = total_fee;
        this.body.payment_fee = payment_fee;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public String out_trade_no;
        public String trade_status;
        public String seller_id;
        public String seller_email;
        public String buyer_id;
        public String buyer_email;
        public String notify_time;
        public String notify_type;
        public String total_fee;
        public String payment_fee;
    }
}
