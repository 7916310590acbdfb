package com.velravik.cloud.pay.paypal;

import com.velravik.cloud.pay.base.BaseQueryOrderPostEntity;

/**
 * Order query for PayPal: adds the PayPal payment id.
 */
public class PayPalQueryOrderPostEntity extends BaseQueryOrderPostEntity {
    public String payment_id;
}
