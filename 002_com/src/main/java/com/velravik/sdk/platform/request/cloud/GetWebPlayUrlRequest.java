/*
 * Builds a GetWebPlayUrl command for one object id.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 获取网站播放URL
 */
public class GetWebPlayUrlRequest extends V3BaseRequest {
    Body body;

    public GetWebPlayUrlRequest(int seq, String objectId) {
        super("GetWebPlayUrl", seq);
        body = new Body();
        body.object_id = objectId;
    }

    @Override
    public boolean verifyParameters() {
        // The one check in this file: a null objectId fails, while any non-null id, even an empty
        // one, passes.
        return body.object_id != null;
    }

    private class Body {
        String object_id;
    }
}
