/*
 * Response whose body type declares no fields, so it carries no data of its own.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;

public class SetDevOperationRecordsResponse extends BaseResponse{
    public class Body {
    }

    public Body body;

}
