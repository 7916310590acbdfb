/*
 * Models the activity message summary reply: one Body with an unread count and the latest activity
 * message, both bound from snake_case JSON keys by Gson SerializedName. ActivityLastMsg also
 * implements IAbstractMsg. It carries its own unreadCount, which is separate from the Body count.
 * Callers read the summary through Body and can copy the count onto the message with its setter.
 */
package com.velravik.sdk.platform.response.message.v5;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.IAbstractMsg;
import com.velravik.sdk.platform.request.message.v5.GetActivityMsgAbstractRequest;
import com.google.gson.annotations.SerializedName;

public class GetActivityMsgAbstractResponse extends BaseResponse {

    /**
     * Stays null when the reply has no body key, so callers must check it before reading the count
     * or the last message.
     */
    public Body body;

    @Override
    public Class<GetActivityMsgAbstractRequest> getRelateRequestClass() {
        return GetActivityMsgAbstractRequest.class;
    }

    /**
     * A static nested class, so Gson can build it without an enclosing response instance.
     */
    public static class Body {

        /**
         * Bound from "unread_count"; if the key is missing, it stays 0.
         */
        @SerializedName("unread_count")
        private int unreadCount;

        /**
         * Null when the reply has no last message, for example when there is no activity message
         * at all.
         */
        @SerializedName("last_msg")
        private ActivityLastMsg lastMsg;

        public int getUnreadCount() {
            return unreadCount;
        }

        public ActivityLastMsg getLastMsg() {
            return lastMsg;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public void setLastMsg(ActivityLastMsg lastMsg) {
            this.lastMsg = lastMsg;
        }

        /**
         * Prints lastMsg through ActivityLastMsg.toString, which leaves out the title, content and
         * unread count.
         */
        @Override
        public String toString() {
            return "Body{" +
                    "lastMsg=" + lastMsg +
                    ", unreadCount=" + unreadCount +
                    '}';
        }
    }

    /**
     * The newest activity message in the summary. Its fields are bound by SerializedName, apart
     * from unreadCount.
     */
    public static class ActivityLastMsg implements IAbstractMsg{

        /**
         * 消息唯一id
         */
        @SerializedName("msg_id")
        private String msgId;

        /**
         * 消息接收者id
         */
        @SerializedName("receiver_id")
        private String receiverId;

        /**
         * 活动地址
         */
        @SerializedName("activity_url")
        private String activityUrl;

        /**
         * 创建时间
         */
        @SerializedName("create_time")
        private long createTime;

        /**
         * 结束时间
         */
        @SerializedName("end_time")
        private long endTime;

        @SerializedName("title")
        private String title;

        @SerializedName("content")
        private String content;

        /**
         * 未读消息个数
         */
        private int unreadCount = 0;

        /**
         * Leaves title and content null until their setters run. Because the class has no
         * no-argument constructor, Gson creates parsed instances without calling this one.
         */
        public ActivityLastMsg(String msgId, String receiverId, String activityUrl, long createTime, long endTime) {
            this.msgId = msgId;
            this.receiverId = receiverId;
            this.activityUrl = activityUrl;
            this.createTime = createTime;
            this.endTime = endTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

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

        public int getUnreadCount() {
            return unreadCount;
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

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        /**
         * Lists only the id, receiver, URL and the two times; title, content and unreadCount are
         * left out.
         */
        @Override
        public String toString() {
            return "LastMsg{" +
                    "msgId='" + msgId + '\'' +
                    ", receiverId='" + receiverId + '\'' +
                    ", activityUrl='" + activityUrl + '\'' +
                    ", createTime=" + createTime +
                    ", endTime=" + endTime +
                    '}';
        }
    }
}
