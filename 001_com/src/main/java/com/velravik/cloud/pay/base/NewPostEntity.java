package com.velravik.cloud.pay.base;

/**
 * Wrapper the pay web page is posted in: newer servers take the fields as an object
 * (params_obj), older ones as a JSON string (params).
 */
public class NewPostEntity {
    public boolean activity;
    public int activity_id;
    public String view_str;
    public String params;
    public BasePayWebPagePostEntity params_obj;
}
