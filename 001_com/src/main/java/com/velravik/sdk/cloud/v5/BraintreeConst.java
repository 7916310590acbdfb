/*
 * Server request paths for a payment flow: getting a client token, creating a transaction and
 * updating a payment method.
 */
package com.velravik.sdk.cloud.v5;

public class BraintreeConst {
    public static final String PATH_GET_CLIENT_TOKEN = "/Braintree/V5/getClientToken";
    public static final String PATH_CREATE_TRANSACTION = "/Braintree/V5/createTransaction";
    public static final String PATH_UPDATE_PAYMENT_METHOD = "/Braintree/V5/updatePaymentMethod";

    /**
     * A second pair of paths for the last two operations.
     */
    public static final String NEW_PATH_CREATE_TRANSACTION = "/Danapay/View/braintreeBackResult";
    public static final String NEW_PATH_UPDATE_PAYMENT_METHOD = "/Danapay/Pay/updatePaymentMethod";
}
