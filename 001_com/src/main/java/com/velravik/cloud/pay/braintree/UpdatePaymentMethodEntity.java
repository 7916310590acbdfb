package com.velravik.cloud.pay.braintree;

/**
 * Fields posted (as JSON) to change the payment method of a recurring Braintree subscription.
 */
public class UpdatePaymentMethodEntity {
    public String cycle_id;
    public String token;
    public String customer_id;
    public String nonce;

    public UpdatePaymentMethodEntity(String cycle_id, String token, String customer_id, String nonce) {
        this.cycle_id = cycle_id;
        this.token = token;
        this.customer_id = customer_id;
        this.nonce = nonce;
    }
}
