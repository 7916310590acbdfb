package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetSysMsgListRequestV5 extends V5BaseRequest {

    Body body = new Body();

    public GetSysMsgListRequestV5(int msgType, long lastFloatId, int pageValue, String paper_id, int countPerPage) {
        super("GetSysMsgList", msgType);
        body.last_float_id = lastFloatId;
        body.page_value = pageValue;
        body.paper_id = paper_id;
        body.count_per_page = countPerPage;
    }

    class Body {
        long last_float_id;
        int page_value;
        String paper_id;
        int count_per_page;
    }
}
