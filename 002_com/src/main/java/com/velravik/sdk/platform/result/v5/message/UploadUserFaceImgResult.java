/*
 * Copies the code message, trace id and body from a face-image upload response into fields with
 * getters. The constructor's createBy call fills them.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.UploadUserFaceImgResponse;

public class UploadUserFaceImgResult extends PlatformApiResult<UploadUserFaceImgResponse> {
    public String code_msg;
    public String trace_id;
    public UploadUserFaceImgResponse.Body msgBody;

    public UploadUserFaceImgResult(UploadUserFaceImgResponse rawResponse) {
        super(rawResponse);
        createBy(rawResponse);
    }

    @Override
    public void createBy(UploadUserFaceImgResponse rawResponse) {
        // With a null response the three fields are left unchanged, so the getters return null
        // unless something set them before.
        if (rawResponse != null) {
            code_msg = rawResponse.code_msg;
            trace_id = rawResponse.trace_id;
            msgBody = rawResponse.body;
        }
    }

    public String getCode_msg() {
        return code_msg;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public UploadUserFaceImgResponse.Body getMsgBody() {
        return msgBody;
    }
}
