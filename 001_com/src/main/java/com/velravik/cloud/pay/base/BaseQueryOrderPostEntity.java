package com.velravik.cloud.pay.base;

/**
 * Fields posted (as JSON) to query an order's state on the pay server.
 */
public class BaseQueryOrderPostEntity {
    public String token;
    public String user_name;
    public int app_core;
    public String app_did;
    public String country;
    public String language;
    public int os;
    public int service_type;
    //------------------ order ------------------------------
    public String order_id;
    public String pay_method;
    public String device_name;
    public String service_name;
    public int time_len;
    public String price;
}
