/*
 * Keeps the message text and trace id returned by a face-function status update. The constructor
 * fills both through createBy.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.UpdateUserFaceFuncStatusResponse;

public class UpdateUserFaceFuncStatusResult extends PlatformApiResult<UpdateUserFaceFuncStatusResponse> {

    public String code_msg;

    public String trace_id;

    public UpdateUserFaceFuncStatusResult(UpdateUserFaceFuncStatusResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UpdateUserFaceFuncStatusResponse response) {
       // A null response leaves both fields null, so the getters may return null.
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
