/*
 * Turns an AutoPaySupportResponse into a single support flag for callers.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;

/**
 * 文件描述：自动支付支持结果
 */
public class AutoPaySupportResult extends PlatformApiResult<AutoPaySupportResponse> {

    public boolean mSupport;

    /**
     * createBy runs right after super, so mSupport is set before the constructor returns.
     */
    public AutoPaySupportResult(AutoPaySupportResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(AutoPaySupportResponse response) {
        // Only state 1 gives true; state 0, any other value, a null response or a null body all
        // give false.
        if (response != null && response.body != null) {
            if (response.body.state == 1) {
                mSupport = true;
            } else {
                mSupport = false;
            }
        } else {
            mSupport = false;
        }
    }

    /**
     * 账户是否支持订阅付费
     */
    public boolean support() {
        return mSupport;
    }
}
