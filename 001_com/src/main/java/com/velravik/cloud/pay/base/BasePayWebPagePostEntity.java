/*
 * Holds the request body for a payment web page. Client type and the enabled pay channels get
 * per-instance defaults, while the session, app, locale, device and order fields are left for the
 * caller to fill in before sending.
 */
package com.velravik.cloud.pay.base;

import com.lanlevio.adapter.lemon.PayUtil;

public class BasePayWebPagePostEntity {
    public int client_type = 2;
    public String token;
    //------------------ AliPay ------------------------------
    public int alipay_h5 = 1;
    //------------------ WeixinPay ---------------------------
    public int wxpay_h5 = 1;
    public int wxpay_sdk = 0;
    //------------------ BrainTree ---------------------------
    public int braintree_sdk = PayUtil.isSupportBrainTreePay ? 1 : 0;
    //------------------ PayPal ------------------------------
    public int paypal_sdk = 1;
    //------------------ Weixin app --------------------------
    public int wxpay_app = 0;
    //------------------ Ali app --------------------------
    public int alipay_app = 0;


    public int os;
    public String package_name;
    public String version;
    public String country;
    public String language;
    public String cloud_info_id;
    public String app_did;
    public int service_type;
    public String device_id;
    public String device_name;
    public String[] class_code;
    public String core_code;
    public int app_core;
    public String p_order_id;
    public String client_id;
    public String user_name;
    public String user_pass;
    public String expire_time;

    //微信支付appid
    public String wxpay_appid = "YOUR_WXPAY_APPID";
}
