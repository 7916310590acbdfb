/*
 * Body of a usage report that gives quota, total, used and pageCount. It also holds a list of
 * days, each with a long date and records of count and duration.
 */
package com.garviza.doorbell.platform.response.message;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class DbUsageReportResponse extends BaseResponse {
    public Body2 body;

    public class Body2 {
        public int quota;
        public int total;
        public int used;
        public int pageCount;
        public List<DayUsage> days;
    }

    public class DayUsage {
        public long date;
        public List<Record> records;
    }

    public class Record {
        public int count;
        public int duration;
    }
}
