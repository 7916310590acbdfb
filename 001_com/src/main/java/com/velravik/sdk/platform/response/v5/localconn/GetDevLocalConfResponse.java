/*
 * Holds the reply that lists each device's local-connection settings. Each entry is a LocalConf
 * built from snake_case JSON keys: a device id, a local mode, an online flag and a local security
 * key. getRelateRequestClass ties the reply to GetDevLocalConfRequest, and the setters let the
 * list and its entries be built or changed by hand.
 */
package com.velravik.sdk.platform.response.v5.localconn;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.localconn.GetDevLocalConfRequest;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取设备在本地连接模式下的对应配置信息
 */

public class GetDevLocalConfResponse extends BaseResponse {

    /**
     * Package-private, so code outside this package reads it through getBody. It stays null until
     * it is set or filled from a reply.
     */
    List<LocalConf> body;

    public List<LocalConf> getBody() {
        return body;
    }

    public void setBody(List<LocalConf> body) {
        this.body = body;
    }

    @Override
    public Class<GetDevLocalConfRequest> getRelateRequestClass() {
        return GetDevLocalConfRequest.class;
    }


    /**
     * A non-static inner class, so each LocalConf instance is bound to an enclosing response
     * instance.
     */
    public class LocalConf {
        @SerializedName("device_id")            private String deviceId;
        /**
         * local_mode and online are plain ints, and this class never checks their values.
         */
        @SerializedName("local_mode")           private int localMode;
        @SerializedName("online")               private int online;
        @SerializedName("local_security_key")    private String localSecurityKey;

        public String getDeviceId() {
            return deviceId;
        }

        public int getLocalMode() {
            return localMode;
        }

        public String getLocalSecurityKey() {
            return localSecurityKey;
        }

        public int getOnline() {
            return online;
        }



        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setLocalMode(int localMode) {
            this.localMode = localMode;
        }

        public void setLocalSecurityKey(String localSecurityKey) {
            this.localSecurityKey = localSecurityKey;
        }

        public void setOnline(int online) {
            this.online = online;
        }


        @Override
        public String toString() {
            return "LocalConf{" +
                    "deviceId='" + deviceId + '\'' +
                    ", localMode=" + localMode +
                    ", online=" + online +
                    ", localSecurityKey='" + localSecurityKey + '\'' +
                    '}';
        }
    }

}
