/*
 * Plain request object holding a token and an int create value, set directly or through the
 * two-argument constructor.
 */
package com.velravik.sdk.cloud.v5;

public class ClientTokenRequest {
    public String token;
    public int create;

    public ClientTokenRequest() {
    }

    public ClientTokenRequest(String token, int create) {
        this.token = token;
        this.create = create;
    }
}
