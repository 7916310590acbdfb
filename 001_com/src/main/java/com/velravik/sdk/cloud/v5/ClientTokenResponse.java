/*
 * Holds a client token and a customer id inside a nested body. The values are either parsed from
 * JSON shaped like the sample above or set by hand.
 */
package com.velravik.sdk.cloud.v5;

import java.io.Serializable;

/**
 * 文件描述：客户token响应
 * <p>
 * {
 * "code": 0,
 * "mid": 9111111122222222,
 * "body": {
 * "client_token": ""
 * }
 * }
 */

public class ClientTokenResponse implements Serializable {
    private static final long serialVersionUID = 0L;

    private int code;
    private Body body;

    /**
     * Both setters create the body on first use, so they can be called in either order.
     */
    public void setClientToken(String clientToken) {
        if (body == null) {
            body = new Body();
        }
        body.client_token = clientToken;
    }

    /**
     * Returns null when there is no body, for example for a reply that has none.
     */
    public String clientToken() {
        if (body != null) {
            return body.client_token;
        }
        return null;
    }

    public void setCustomerId(String customerId) {
        if (body == null) {
            body = new Body();
        }
        body.customer_id = customerId;
    }

    public String customerId() {
        if (body != null) {
            return body.customer_id;
        }
        return null;
    }


    public class Body implements Serializable {
        String client_token;
        String customer_id;
    }
}
