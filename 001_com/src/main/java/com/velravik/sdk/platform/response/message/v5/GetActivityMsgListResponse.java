/*
 * Models the activity message list reply as a list of Message entries. Each entry is bound by Gson
 * from snake_case keys such as "msg_id" and "activity_url". It carries an id, receiver, link,
 * title, content, and creation and end times. Each field has a plain getter and setter, and
 * nothing is checked or converted after parsing.
 */
package com.velravik.sdk.platform.response.message.v5;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.message.v5.GetActivityMsgListRequest;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetActivityMsgListResponse extends BaseResponse {
    @Override
    public Class<GetActivityMsgListRequest> getRelateRequestClass() {
        return GetActivityMsgListRequest.class;
    }

    /**
     * Null when the reply has no body key, and empty when the server sends an empty array; callers
     * should handle both before iterating.
     */
    public List<Message> body;

    /**
     * Static nested, so Gson can create entries on its own. Unlike ActivityLastMsg, it has no
     * custom constructor and does not implement IAbstractMsg.
     */
    public static class Message {
        @SerializedName("msg_id")
        private String msgId;

        @SerializedName("receiver_id")
        private String receiverId;

        @SerializedName("activity_url")
        private String activityUrl;

        /**
         * Kept as a long so large epoch values fit; a missing "create_time" or "end_time" key
         * leaves 0.
         */
        @SerializedName("create_time")
        private long createTime;

        @SerializedName("end_time")
        private long endTime;

        @SerializedName("title")
        private String title;

        @SerializedName("content")
        private String content;

        public String getMsgId() {
            return msgId;
        }

        public String getReceiverId() {
            return receiverId;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Unlike ActivityLastMsg.toString, this includes the title and content, so the full entry
         * shows up in logs.
         */
        @Override
        public String toString() {
            return "Message{" +
                    "msgId='" + msgId + '\'' +
                    ", receiverId='" + receiverId + '\'' +
                    ", activityUrl='" + activityUrl + '\'' +
                    ", createTime=" + createTime +
                    ", endTime=" + endTime +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }


}
