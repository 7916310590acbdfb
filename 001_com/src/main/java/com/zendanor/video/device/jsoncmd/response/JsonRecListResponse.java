/*
 * Holds the parsed record-list reply and turns each JSON body entry into a RecordInfo, keeping the
 * order the entries arrived in.
 */
package com.zendanor.video.device.jsoncmd.response;

import com.velravik.sdk.device.bean.RecordInfo;
import com.zendanor.video.device.jsoncmd.BaseJsonCmdResp;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JsonRecListResponse extends BaseJsonCmdResp {
    @SerializedName("body") List<BodyItem> body;


    /**
     * Builds a new list on each call. An empty body gives an empty list and a null body throws
     * NullPointerException. A start_time that is not a decimal number throws
     * NumberFormatException, while "1234567890" parses to 1234567890L.
     */
    public List<RecordInfo> getRecordInfoList() {
        List<RecordInfo> recordInfoList = new ArrayList<>();
        for (BodyItem bodyItem : body) {
            RecordInfo recordInfo = new RecordInfo();
            recordInfo.setStart_time(Long.parseLong(bodyItem.startTimestampSecond));
            recordInfo.setRecord_type(bodyItem.recordType);
            recordInfo.setLength(bodyItem.recordLength);
            recordInfo.setAlarmType(bodyItem.alarmType);
            recordInfoList.add(recordInfo);
        }
        return recordInfoList;
    }

    private static class BodyItem {
        @SerializedName("start_time") String startTimestampSecond;
        @SerializedName("record_type") int recordType;
        @SerializedName("length") int recordLength;

        @SerializedName("alarm_type") int alarmType;
    }
}
