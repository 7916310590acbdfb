package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetPayWebServersRequest extends V5BaseRequest {

    Body body = new Body();

    public GetPayWebServersRequest(int accessToken, int pageIndex, int pageSize) {
        super("GetPayWebServers", accessToken);
        body.page_index = pageIndex;
        body.page_size = pageSize;
    }

    public GetPayWebServersRequest(int accessToken, int region, int serverType, String packType) {
        super("GetPayWebServers", accessToken);
        body.region = region;
        body.server_type = serverType;
        body.pack_type = packType;
    }

    class Body {
        int page_index;
        int page_size;
        int region;
        int server_type;
        String pack_type;
    }
}
