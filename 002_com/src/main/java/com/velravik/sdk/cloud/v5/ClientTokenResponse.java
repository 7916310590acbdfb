/*
 * Holds a client token and customer id inside a nested Body, the shape Gson fills from the token
 * JSON in ClientTokenHelper.fetch. Both classes are Serializable.
 */
package com.velravik.sdk.cloud.v5;

import java.io.Serializable;

public class ClientTokenResponse implements Serializable {
    private static final long serialVersionUID = 0;

    private int code;
    private Body body;

    /**
     * Returns null when the JSON had no body object.
     */
    public String clientToken() {
        return body != null ? body.client_token : null;
    }

    /**
     * Body is created on first use, so either setter may be called first.
     */
    public void setClientToken(String token) {
        if (body == null) {
            body = new Body();
        }
        body.client_token = token;
    }

    public void setCustomerId(String id) {
        if (body == null) {
            body = new Body();
        }
        body.customer_id = id;
    }

    public String customerId() {
        return body != null ? body.customer_id : null;
    }

    class Body implements Serializable {
        String customer_id;
        String client_token;
    }
}
