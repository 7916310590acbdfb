/*
 * Keeps the message and trace id from a delete-face-user response, copied once at construction
 * like the other face results.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.DeleteFaceUserResponse;

public class DeleteUserFaceInfoResult extends PlatformApiResult<DeleteFaceUserResponse>{

    public String code_msg;

    public String trace_id;

    public DeleteUserFaceInfoResult(DeleteFaceUserResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(DeleteFaceUserResponse response) {
        // With a null response both fields stay null; otherwise each value is copied unchanged.
        if (response != null) {
            code_msg = response.code_msg;
            trace_id = response.trace_id;
        }
    }


    public String getCode_msg() {
        return code_msg;
    }

    public String getTrace_id() {
        return trace_id;
    }
}
