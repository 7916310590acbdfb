/*
 * Wraps the push-platform selection response and exposes its use_platform array through
 * getPlatform. createBy copies the array reference from the response body, and this constructor
 * only hands the response to super.
 */
package com.velravik.sdk.platform.result.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.push.SelectPushPlatformResponse;

public class SelectPushPlatformResult extends PlatformApiResult<SelectPushPlatformResponse> {
    @Override
    public void createBy(SelectPushPlatformResponse response) {
        // A null response leaves use_platform null, and a non-null response must carry a non-null
        // body.
        if (response != null) {
            use_platform = response.body.use_platform;
        }
    }

    public SelectPushPlatformResult(SelectPushPlatformResponse response) {
        super(response);
    }

    public int[] getPlatform(){
        return use_platform;
    }

    int[]  use_platform;
}
