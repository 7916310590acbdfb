/*
 * Holds a recording-list response whose JSON body array Gson maps into RecordItem objects.
 * groupRecords converts those items into RecordInfo objects split under two keys. Every record
 * goes into ALL_DAY, and records of type 3 also go into ALARM, as the same RecordInfo instance.
 */
package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.jsoncmd.BaseJsonCmdResp;
import androidx.annotation.NonNull;

import com.velravik.sdk.device.bean.RecordInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询返回的录像列表结构
 */
public class RecordListResponse2 extends BaseJsonCmdResp {
    @SerializedName("body")
    List<RecordItem> records;

    /**
     * 将录像分成全天录像和报警录像,全天录像中包括报警录像
     */
    public @NonNull Map<String, List<RecordInfo>> groupRecords() {
        // Each call builds a fresh map with exactly the two keys ALL_DAY and ALARM; either list
        // may be empty but neither is null.
        Map<String, List<RecordInfo>> groupingRecords = new HashMap<>();
        List<RecordInfo> allDayRecords = new ArrayList<>();
        List<RecordInfo> alarmRecords = new ArrayList<>();
        for (RecordItem record : records) {
            RecordInfo recordInfo = new RecordInfo();
            // start_time arrives as a string and is parsed as a long; a non-numeric value throws
            // NumberFormatException and aborts the whole grouping.
            recordInfo.setStart_time(Long.parseLong(record.startTime));
            recordInfo.setRecord_type(record.recordType);
            recordInfo.setLength(record.length);
            recordInfo.setAlarmType(record.alarmType);
            allDayRecords.add(recordInfo);
            // 录像类型 3 为报警录像
            if (recordInfo.getRecord_type() == 3) {
                alarmRecords.add(recordInfo);
            }
        }
        groupingRecords.put("ALL_DAY", allDayRecords);
        groupingRecords.put("ALARM", alarmRecords);
        return groupingRecords;
    }

    /**
     * 录像项
     */
    public static class RecordItem {
        @SerializedName("start_time")
        String startTime;
        @SerializedName("length")
        int length;
        @SerializedName("record_type")
        int recordType;
        @SerializedName("alarm_type")
        int alarmType;

        /**
         * Gson fills the fields by reflection, so the private constructor does not stop
         * deserialization.
         */
        private RecordItem() {
        }
    }
}
