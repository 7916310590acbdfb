/*
 * Builds the GetActivityMsgAbstract request, whose body pairs the client id taken from the global
 * builder with the caller's version code. Body offers getters, setters and a toString that lists
 * both values.
 */
package com.velravik.sdk.platform.request.message.v5;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * <p>Description: 获取消息摘要</p>
 */
public class GetActivityMsgAbstractRequest extends V5BaseRequest {

    public GetActivityMsgAbstractRequest(int versionCode) {
        super("GetActivityMsgAbstract");
        body = new Body();
        // The client id is read from the global Velravik builder at construction, so that builder
        // must already be available.
        body.clientId = Velravik.get().getBuilder().getClientId();
        body.versionCode = versionCode;
    }

    /**
     * Public, so callers may replace or edit the body after construction.
     */
    public Body body;

    public class Body {
        private String clientId;
        private int versionCode;

        public String getClientId() {
            return clientId;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        @Override
        public String toString() {
            return "Body{" +
                    "clientId='" + clientId + '\'' +
                    ", versionCode=" + versionCode +
                    '}';
        }
    }
}
