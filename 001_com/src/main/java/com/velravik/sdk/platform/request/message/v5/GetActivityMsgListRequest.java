/*
 * Builds the GetActivityMsgList request, which fetches activity messages up to an end time. The
 * constructor fixes the client type and puts the end time, total count and version code into Body,
 * whose @SerializedName annotations give snake-case JSON keys such as end_time and total_num. Body
 * also offers getters, setters and a toString.
 */
package com.velravik.sdk.platform.request.message.v5;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * <p>Description: 获取消息列表</p>
 */
public class GetActivityMsgListRequest extends V5BaseRequest {

    public GetActivityMsgListRequest(int versionCode, long endTime, int totalNum) {
        super("GetActivityMsgList");
        body = new Body();
        // The client type is always 2 and is set through the setter, while the other fields are
        // assigned directly.
        body.setClientType(2);
        body.versionCode = versionCode;
        body.endTime = endTime;
        // There are no range checks, so a zero or negative endTime or totalNum is sent as given.
        body.totalNum = totalNum;
    }

    /**
     * Package-private, unlike the public body of the abstract request, so only code in this
     * package can reach it directly.
     */
    Body body;

    public class Body {
        @SerializedName("client_type")
        private int clientType;
        @SerializedName("end_time")
        private long endTime;
        @SerializedName("total_num")
        private int totalNum;
        @SerializedName("version_code")
        private int versionCode;

        public int getClientType() {
            return clientType;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setClientType(int clientType) {
            this.clientType = clientType;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        @Override
        public String toString() {
            // Prints the fields in a different order from their declaration, starting with
            // versionCode.
            return "Body{" +
                    "versionCode=" + versionCode +
                    ", endTime=" + endTime +
                    ", totalNum=" + totalNum +
                    ", clientType=" + clientType +
                    '}';
        }
    }
}
