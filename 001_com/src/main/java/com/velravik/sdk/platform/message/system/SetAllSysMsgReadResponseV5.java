/*
 * Response for the mark-all-read call with no fields of its own; getRelateRequestClass ties it to
 * SetAllSysMsgReadRequestV5.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.BaseResponse;

public class SetAllSysMsgReadResponseV5 extends BaseResponse {

    @Override
    public Class<SetAllSysMsgReadRequestV5> getRelateRequestClass() {
        return SetAllSysMsgReadRequestV5.class;
    }
}
