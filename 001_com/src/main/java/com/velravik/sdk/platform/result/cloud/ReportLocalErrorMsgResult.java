/*
 * Wraps a plain BaseResponse with no fields of its own. createBy is empty, so only the data
 * PlatformApiResult takes from the response is available.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

/**
 * @desc 上報App本地報錯信息
 */
public class ReportLocalErrorMsgResult extends PlatformApiResult<BaseResponse> {

    public ReportLocalErrorMsgResult(BaseResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(BaseResponse response) {
    }
}
