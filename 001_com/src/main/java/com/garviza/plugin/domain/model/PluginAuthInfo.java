/*
 * Holds device and account details as a plain bean with getters and setters, and can cross process
 * boundaries either through Java serialization or as an Android Parcel. Parcel transport is a pair
 * of mirrored methods: writeToParcel emits the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The locale is not
 * written as an object but as separate language and country strings and is rebuilt on read. Any
 * field added or reordered must change both methods in the same way.
 */
package com.garviza.plugin.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;

public class PluginAuthInfo implements Serializable, Parcelable {
    private String deviceId;
    private String deviceName;
    private int ownershipType;
    private int setupType;
    private String accountName;
    private String huaweiDeviceId;
    private String huaweiOpenId;
    private String uuid;
    private String sn;
    private String deviceRoomName;
    private String[] roomList;
    private String mac;
    private String accessId;
    private String invokeIntent;
    private String role;
    private String firmwareVersion;
    private boolean hasNewRom;

    private String sdkVersion;

    private String extras;
    /**
     * Unlike the other fields, this one is carried through a Parcel as two strings, language then
     * country, rather than as a value of its own.
     */
    private Locale locale;
    private int cloudEnvType;

    public PluginAuthInfo() {
    }

    @Override
    public String toString() {
        return "PluginAuthInfo{" +
                ", deviceId=" + deviceId +
                ", deviceName=" + deviceName +
                ", ownershipType=" + ownershipType +
                ", accountName=" + accountName +
                ", locale=" + locale +
                ", huaweiDeviceId=" + huaweiDeviceId +
                ", huaweiOpenId=" + huaweiOpenId +
                ", uuid=" + uuid +
                ", sn=" + sn +
                ", deviceRoomName=" + deviceRoomName +
                ", roomList=" + Arrays.toString(roomList) +
                ", mac=" + mac +
                ", accessId=" + accessId +
                ", invokeIntent=" + invokeIntent +
                ", role=" + role +
                ", extras=" + extras +
                "\'}";
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. A
     * Parcel stores no field names, so one mismatch shifts every later value. For example, reading
     * role before extras here, while the writer keeps extras first, would swap the two strings.
     */
    public PluginAuthInfo(Parcel in) {
        this.deviceId = in.readString();
        this.deviceName = in.readString();
        this.ownershipType = in.readInt();
        this.setupType = in.readInt();
        this.accountName = in.readString();
        this.huaweiDeviceId = in.readString();
        this.huaweiOpenId = in.readString();
        this.uuid = in.readString();
        this.sn = in.readString();
        this.deviceRoomName = in.readString();
        // Pairs with writeStringArray on the write side.
        this.roomList = in.createStringArray();
        this.mac = in.readString();
        this.accessId = in.readString();
        this.invokeIntent = in.readString();
        this.extras = in.readString();
        this.role = in.readString();
        this.firmwareVersion = in.readString();
        this.sdkVersion = in.readString();
        // The boolean travels as one byte, so any non-zero byte reads back as true.
        this.hasNewRom = in.readByte() != 0;
        // These two strings are the locale's language and country, written just before
        // cloudEnvType.
        String language = in.readString();
        String country = in.readString();
        // The int is read after both locale strings because the writer emits it after them.
        this.cloudEnvType = in.readInt();
        // The locale is restored only when both strings are non-null. A null locale was written as
        // two nulls, so it reads back as null.
        if (language != null && country != null) {
            this.locale = new Locale(language, country);
        }
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getAccessId() {
        return accessId;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getCloudEnvType() {
        return cloudEnvType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceRoomName() {
        return deviceRoomName;
    }

    public String getExtras() {
        return extras;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public boolean getHasNewRom() {
        return hasNewRom;
    }

    public String getHuaweiDeviceId() {
        return huaweiDeviceId;
    }

    public String getHuaweiOpenId() {
        return huaweiOpenId;
    }

    public String getInvokeIntent() {
        return invokeIntent;
    }

    public Locale getLocale() {
        return locale;
    }

    public String getMac() {
        return mac;
    }

    public int getOwnershipType() {
        return ownershipType;
    }

    public String getRole() {
        return role;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this object.
     */
    public String[] getRoomList() {
        return roomList;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public int getSetupType() {
        return setupType;
    }

    public String getSn() {
        return sn;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAccessId(String s) {
        accessId = s;
    }

    public void setAccountName(String s) {
        accountName = s;
    }

    public void setCloudEnvType(int i) {
        cloudEnvType = i;
    }

    public void setDeviceId(String s) {
        deviceId = s;
    }

    public void setDeviceName(String s) {
        deviceName = s;
    }

    public void setDeviceRoomName(String s) {
        deviceRoomName = s;
    }

    public void setExtras(String s) {
        extras = s;
    }
    public void setFirmwareVersion(String s) {
        firmwareVersion = s;
    }

    public void setHasNewRom(boolean newRom) {
        hasNewRom = newRom;
    }

    public void setHuaweiDeviceId(String s) {
        huaweiDeviceId = s;
    }

    public void setHuaweiOpenId(String s) {
        huaweiOpenId = s;
    }

    public void setInvokeIntent(String s) {
        invokeIntent = s;
    }

    public void setLocale(Locale newLocale) {
        locale = newLocale;
    }

    public void setMac(String s) {
        mac = s;
    }

    public void setOwnershipType(int i) {
        ownershipType = i;
    }

    public void setRole(String r) {
        role = r;
    }

    /**
     * Stores the caller's array reference as given.
     */
    public void setRoomList(String[] aStr) {
        roomList = aStr;
    }

    public void setSdkVersion(String s) {
        sdkVersion = s;
    }

    public void setSetupType(int i) {
        setupType = i;
    }

    public void setSn(String s) {
        sn = s;
    }

    public void setUuid(String u) {
        uuid = u;
    }

    /**
     * The flags argument n is not used. Every write here must stay in the same order as the reads
     * in the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int n) {
        parcel.writeString(this.deviceId);
        parcel.writeString(this.deviceName);
        parcel.writeInt(this.ownershipType);
        parcel.writeInt(this.setupType);
        parcel.writeString(this.accountName);
        parcel.writeString(this.huaweiDeviceId);
        parcel.writeString(this.huaweiOpenId);
        parcel.writeString(this.uuid);
        parcel.writeString(this.sn);
        parcel.writeString(this.deviceRoomName);
        parcel.writeStringArray(this.roomList);
        parcel.writeString(this.mac);
        parcel.writeString(this.accessId);
        parcel.writeString(this.invokeIntent);
        parcel.writeString(this.extras);
        parcel.writeString(this.role);
        parcel.writeString(this.firmwareVersion);
        parcel.writeString(this.sdkVersion);
        // The boolean is encoded as 1 or 0 to match the read side's non-zero test.
        parcel.writeByte((byte) (this.hasNewRom ? 1 : 0));
        // Two nulls are still written for a missing locale, which keeps the slot count fixed so
        // that cloudEnvType lands where the reader expects it.
        if (this.locale == null) {
            parcel.writeString(null);
            parcel.writeString(null);
        } else {
            parcel.writeString(this.locale.getLanguage());
            parcel.writeString(this.locale.getCountry());
        }
        parcel.writeInt(this.cloudEnvType);
    }

    /**
     * Android finds this factory by the field name CREATOR when unmarshalling. It delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<PluginAuthInfo> CREATOR = new Parcelable.Creator<PluginAuthInfo>() {
        @Override
        public PluginAuthInfo createFromParcel(Parcel source) {
            return new PluginAuthInfo(source);
        }

        @Override
        public PluginAuthInfo[] newArray(int size) {
            return new PluginAuthInfo[size];
        }
    };
}
