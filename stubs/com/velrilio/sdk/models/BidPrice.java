/* Stand-in for the Velrilio (WindMill) ad SDK (not served): loads no ad, reports no fill. */
package com.velrilio.sdk.models;

public class BidPrice {
    public final String price;

    public BidPrice(String price) {
        this.price = price;
    }
}
