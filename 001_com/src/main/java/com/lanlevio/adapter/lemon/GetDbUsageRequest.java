/*
 * Builds a GetDbUsageReport request for the base request class, carrying a start date and a number
 * of days in a nested params object.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 流量查询接口
 */
public class GetDbUsageRequest extends V5BaseRequest {

    public UsageParams params;

    public GetDbUsageRequest(int version, String queryDate, int queryDays) {
        super("GetDbUsageReport", version);
        params = new UsageParams();
        params.queryDate = queryDate;
        params.queryDays = queryDays;
    }

    /**
     * This is a non-static inner class, so each instance belongs to the request that created it.
     */
    public class UsageParams {

        /**
         * 开始日期
         */
        public String queryDate;
        /**
         * 指定查询天数
         */
        public int queryDays;

    }
}
