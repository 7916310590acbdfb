/*
 * Wraps a platform BaseResponse and reduces it to one flag: isSuccess is true only when the
 * response code is 0, and the constructor sets it through createBy.
 */
package com.garviza.ui.feedback.oss;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

public class AddFeedbackResult extends PlatformApiResult<BaseResponse> {

    public boolean isSuccess;

    public AddFeedbackResult(BaseResponse baseResponse) {
        super(baseResponse);
        createBy(baseResponse);
    }


    @Override
    public void createBy(BaseResponse baseResponse) {
        isSuccess = baseResponse.getCode() == 0;
    }
}
