package com.velravik.cloud.pay.braintree;

import java.io.Serializable;

/**
 * Fields posted (as JSON) to open the order history page; travels as an Intent extra.
 */
public class HistoryOrdersRequest implements Serializable {
    public String token;
    public String language;
    public String device_id;
    public String device_name;
    public String p_order_id;
}
