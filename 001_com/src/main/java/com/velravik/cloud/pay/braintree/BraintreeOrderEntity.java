package com.velravik.cloud.pay.braintree;

/**
 * A Braintree order read from the pay page's url; posted (as JSON, with the nonce) to create
 * the transaction. purpose is "create" or "change".
 */
public class BraintreeOrderEntity {
    public int service_id;
    public int time_len;
    public int space_size;
    public String currency;
    public String country;
    public String recurring;
    public String cycle_id;
    public String device_id;
    public int trial;
    public String purpose;
    public String language;
    public String device_name;
    public String customer_id;
    public String core_code;
    public String token;
    public String version;
    public int service_type;
    public String cloud_info_id;
    public String p_order_id;
    public String attach_params;
    public String nonce;
}
