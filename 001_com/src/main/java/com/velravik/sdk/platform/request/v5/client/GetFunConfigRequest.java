/*
 * Builds a request under the command name GetClientFeature, with the given client ID as the body's
 * only field.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetFunConfigRequest extends V5BaseRequest {

    Body  body;
    public GetFunConfigRequest(String client_id) {
        super("GetClientFeature");
        body = new Body();
        body.client_id =client_id;
    }

    public class Body{
        public String client_id;
    }
}
