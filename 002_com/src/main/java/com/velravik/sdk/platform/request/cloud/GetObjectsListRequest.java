/*
 * Builds a GetObjectsList command for one directory, sending the request type and sort method as
 * their numbers plus a keyword, and passing initiator and appId on to V3BaseRequest.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.cloud.FileObjectReqType;
import com.velravik.sdk.platform.constant.cloud.FileObjectSortMethod;

public class GetObjectsListRequest extends V3BaseRequest {
    public Body body;

    public GetObjectsListRequest(int seq, String dir_id, FileObjectReqType reqType,
                                 FileObjectSortMethod sortMethod, String key_word, int initiator, int appId) {
        super("GetObjectsList", seq, initiator, appId);
        this.body = new Body();
        this.body.dir_id = dir_id;
        // Both enums are reduced to getNum(); a null reqType or sortMethod throws
        // NullPointerException, while a null dir_id or key_word is stored as is.
        this.body.types = reqType.getNum();
        this.body.order_by = sortMethod.getNum();
        this.body.key_word = key_word;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public String dir_id;
        public int types;
        public int order_by;
        public String key_word;
    }
}
