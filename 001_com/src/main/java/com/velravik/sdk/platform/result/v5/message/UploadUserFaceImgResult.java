/*
 * Keeps what a face-image upload returned: the message text, the trace id and the response body.
 * createBy copies all three when the constructor runs.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.UploadUserFaceImgResponse;

public class UploadUserFaceImgResult extends PlatformApiResult<UploadUserFaceImgResponse> {

    public UploadUserFaceImgResult(UploadUserFaceImgResponse response) {
        super(response);
        createBy(response);
    }

    public String code_msg;

    public String trace_id;

    public UploadUserFaceImgResponse.Body msgBody;

    @Override
    public void createBy(UploadUserFaceImgResponse response) {
        if (response != null) {
            code_msg = response.code_msg;
            trace_id = response.trace_id;
            // The response's own Body object is kept, not a copy.
            msgBody = response.body;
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
