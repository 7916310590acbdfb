/*
 * Holds the list of payment web server entries and names GetPayWebServersRequest as its matching
 * request.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetPayWebServersRequest;

import java.util.List;

public class GetPayWebServersResponse extends BaseResponse {
    /**
     * null when the reply has no body.
     */
    public List<Body> body;

    @Override
    public Class<GetPayWebServersRequest> getRelateRequestClass() {
        return GetPayWebServersRequest.class;
    }

    /**
     * Each entry describes one server by host, port, path and two version numbers.
     */
    public class Body{
        public int version;
        public String path;
        public String server;
        public int new_version;
        public int port;
    }
}
