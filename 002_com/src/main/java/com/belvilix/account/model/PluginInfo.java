/*
 * Holds plugin session data in public fields. PluginInfoBuilder collects values and build copies
 * them into a new instance, whose private constructor registers itself as the static instance
 * returned by get. Each build therefore replaces the previously shared object. Fields outside the
 * builder are assigned directly on that object by callers.
 */
package com.belvilix.account.model;

import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;

import java.util.Arrays;

public class PluginInfo {

    /**
     * Most recently constructed instance; written only by the constructor and read by get.
     */
    private static PluginInfo mInfo;
    public String aidlToken;
    public String username;
    public String deviceId;
    public String deviceName;
    public String deviceRoomName;
    public String[] roomNameList;
    public String huaweiDeviceId;
    public String openId;
    public String token;
    public String mac;
    public String invokeIntent;
    public String extras;
    /**
     * huaweiCode, velravikToken, userId, hasAgreeAIprotocal and produceAccessTokenResult are not set
     * by the builder. They keep their defaults until assigned directly.
     */
    public String huaweiCode;
    public String sdkVersion;
    public boolean hasNewRom;
    /**
     * Written out as false, which is also the Java default for a boolean field.
     */
    public boolean hasAgreeAIprotocal = false;
    public String role;
    public String velravikToken;
    public String userId;

    private PluginInfo() {
        // The instance becomes visible through get as soon as it is constructed, before build has
        // copied any field into it.
        mInfo = this;
    }

    public ProduceAccessTokenResult produceAccessTokenResult;

    /**
     * Returns null until build has been called at least once.
     */
    public static PluginInfo get() {
        return mInfo;
    }

    /**
     * Setters return the builder for chaining; each build creates a new PluginInfo, and repeated
     * builds from one builder give separate objects with the same values.
     */
    public static final class PluginInfoBuilder {
        public String aidlToken;
        public String username;
        public String deviceId;
        public String deviceName;
        public String deviceRoomName;
        public String[] roomNameList;
        public String huaweiDeviceId;
        public String openId;
        public String token;
        public String mac;
        public String invokeIntent;
        public String extras;
        public String sdkVersion;
        public boolean hasNewRom;
        public String role;

        public PluginInfoBuilder() {
        }

        public PluginInfoBuilder aidlToken(String aidlToken) {
            this.aidlToken = aidlToken;
            return this;
        }

        public PluginInfoBuilder username(String username) {
            this.username = username;
            return this;
        }

        public PluginInfoBuilder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public PluginInfoBuilder deviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public PluginInfoBuilder deviceRoomName(String deviceRoomName) {
            this.deviceRoomName = deviceRoomName;
            return this;
        }

        public PluginInfoBuilder roomNameList(String[] roomNameList) {
            // The array is kept by reference, so later changes to it also show in the built
            // PluginInfo.
            this.roomNameList = roomNameList;
            return this;
        }

        public PluginInfoBuilder huaweiDeviceId(String huaweiDeviceId) {
            this.huaweiDeviceId = huaweiDeviceId;
            return this;
        }

        public PluginInfoBuilder openId(String openId) {
            this.openId = openId;
            return this;
        }

        public PluginInfoBuilder token(String token) {
            this.token = token;
            return this;
        }

        public PluginInfoBuilder mac(String mac) {
            this.mac = mac;
            return this;
        }

        public PluginInfoBuilder role(String role) {
            this.role = role;
            return this;
        }

        public PluginInfoBuilder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public PluginInfoBuilder invokeIntent(String invokeIntent) {
            this.invokeIntent = invokeIntent;
            return this;
        }

        public PluginInfoBuilder extras(String extras) {
            this.extras = extras;
            return this;
        }

        public PluginInfoBuilder hasNewRom(boolean hasNewRom) {
            this.hasNewRom = hasNewRom;
            return this;
        }

        /**
         * Copies all 15 builder fields; huaweiCode, velravikToken, userId and
         * produceAccessTokenResult start as null and hasAgreeAIprotocal as false.
         */
        public PluginInfo build() {
            PluginInfo pluginInfo = new PluginInfo();
            pluginInfo.roomNameList = this.roomNameList;
            pluginInfo.openId = this.openId;
            pluginInfo.token = this.token;
            pluginInfo.mac = this.mac;
            pluginInfo.role = this.role;
            pluginInfo.invokeIntent = this.invokeIntent;
            pluginInfo.extras = this.extras;
            pluginInfo.sdkVersion = this.sdkVersion;
            pluginInfo.hasNewRom = this.hasNewRom;
            pluginInfo.deviceId = this.deviceId;
            pluginInfo.deviceName = this.deviceName;
            pluginInfo.huaweiDeviceId = this.huaweiDeviceId;
            pluginInfo.aidlToken = this.aidlToken;
            pluginInfo.username = this.username;
            pluginInfo.deviceRoomName = this.deviceRoomName;
            return pluginInfo;
        }
    }

    @Override
    public String toString() {
        // Prints every field, including the tokens; Arrays.toString prints "null" for a missing
        // room list, and produceAccessTokenResult uses its own toString.
        return "PluginInfo{" +
                "aidlToken='" + aidlToken + '\'' +
                ", username='" + username + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceRoomName='" + deviceRoomName + '\'' +
                ", roomNameList=" + Arrays.toString(roomNameList) +
                ", huaweiDeviceId='" + huaweiDeviceId + '\'' +
                ", openId='" + openId + '\'' +
                ", token='" + token + '\'' +
                ", mac='" + mac + '\'' +
                ", invokeIntent='" + invokeIntent + '\'' +
                ", extras='" + extras + '\'' +
                ", huaweiCode='" + huaweiCode + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", hasNewRom=" + hasNewRom +
                ", hasAgreeAIprotocal=" + hasAgreeAIprotocal +
                ", role='" + role + '\'' +
                ", velravikToken='" + velravikToken + '\'' +
                ", userId='" + userId + '\'' +
                ", produceAccessTokenResult=" + produceAccessTokenResult +
                '}';
    }
}
