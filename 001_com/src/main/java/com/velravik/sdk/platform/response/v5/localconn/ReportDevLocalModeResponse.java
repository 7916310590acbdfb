/*
 * An empty reply to ReportDevLocalModeRequest. It adds no fields, so only the state held by
 * BaseResponse can be read back.
 */
package com.velravik.sdk.platform.response.v5.localconn;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.localconn.ReportDevLocalModeRequest;

/**
 * 设备上报本地连接模式的响应
 */

public class ReportDevLocalModeResponse extends BaseResponse{

    @Override
    public Class<ReportDevLocalModeRequest> getRelateRequestClass() {
        return ReportDevLocalModeRequest.class;
    }
}
