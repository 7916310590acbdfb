/*
 * Response to the auto-pay support query, paired with AutoPaySupportRequest; AutoPaySupportResult
 * reads body.state directly.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 文件描述：自动支付支持响应
 */
public class AutoPaySupportResponse extends BaseResponse {

    /**
     * If this is null, the result reports no support.
     */
    Body body;

    @Override
    public Class<AutoPaySupportRequest> getRelateRequestClass() {
        return AutoPaySupportRequest.class;
    }

    public class Body {

        /**
         * 状态：int
         * 自动支付服务可用
         * 1
         */
        int state;
    }
}
