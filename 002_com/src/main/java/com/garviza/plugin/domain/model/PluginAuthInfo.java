/*
 * Carries the account, device and credential fields a plugin needs, and can be written to a Parcel
 * or through Java serialization. writeToParcel and the Parcel constructor must handle the fields
 * in exactly the same order and with the same types, because a Parcel holds no field names; a
 * field added on one side only shifts every later read. Locale travels as separate language and
 * country strings, and cloudEnvType comes last, after them. The rest is plain getters and setters
 * with no checks.
 */
package com.garviza.plugin.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;

public class PluginAuthInfo implements Serializable, Parcelable {
    private String productAlias;
    private String deviceId;
    private String deviceName;
    private int ownershipType;
    private String ak;
    private String sk;
    private int ddp;
    private String hostForm;
    private String accountName;
    private String userId;
    private String token;
    private int cloudEnvType;

    private String huaweiDeviceId;
    private String huaweiOpenId;

    /**
     * Not written to the Parcel as an object; writeToParcel splits it into language and country,
     * so any variant or script is not carried over.
     */
    private Locale locale;
    private String uuid;
    private String deviceRoomName;
    /**
     * Parceled with writeStringArray and read back with createStringArray, which keeps a null
     * array null.
     */
    private String[] roomList;
    private String mac;

    private String accessId;
    private String invokeIntent;
    private String role;
    private String extras;
    private String sdkVersion;
    /**
     * Parceled as one byte, 1 for true and 0 for false.
     */
    private boolean hasNewRom;

    /**
     * Leaves every field at its default: null references, 0 ints, false, and no locale.
     */
    public PluginAuthInfo() {
    }


    /**
     * Reads in the order writeToParcel writes, which differs from the field declarations:
     * hostForm, userId, token and accountName follow ownershipType, and ak, sk and ddp come after
     * them.
     */
    protected PluginAuthInfo(Parcel in) {
        productAlias = in.readString();
        deviceId = in.readString();
        deviceName = in.readString();
        ownershipType = in.readInt();
        hostForm = in.readString();
        userId = in.readString();
        token = in.readString();
        accountName = in.readString();
        ak = in.readString();
        sk = in.readString();
        ddp = in.readInt();
        huaweiDeviceId = in.readString();
        huaweiOpenId = in.readString();
        uuid = in.readString();
        deviceRoomName = in.readString();
        roomList = in.createStringArray();
        mac = in.readString();
        accessId = in.readString();
        invokeIntent = in.readString();
        extras = in.readString();
        role = in.readString();
        sdkVersion = in.readString();
        // Any non-zero byte reads as true.
        hasNewRom = in.readByte() != 0;
        // Language and country come before cloudEnvType here, mirroring the write side.
        String language = in.readString();
        String country = in.readString();
        cloudEnvType = in.readInt();
        // Both must be non-null to rebuild the locale; writeToParcel writes two nulls when locale
        // is unset, so it stays null after the round trip.
        if (language != null && country != null) {
            setLocale(new Locale(language, country));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productAlias);
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeInt(ownershipType);
        dest.writeString(hostForm);
        dest.writeString(userId);
        dest.writeString(token);
        dest.writeString(accountName);
        dest.writeString(ak);
        dest.writeString(sk);
        dest.writeInt(ddp);
        dest.writeString(huaweiDeviceId);
        dest.writeString(huaweiOpenId);
        dest.writeString(uuid);
        dest.writeString(deviceRoomName);
        // Pairs with createStringArray at the same position on the read side.
        dest.writeStringArray(roomList);
        dest.writeString(mac);
        dest.writeString(accessId);
        dest.writeString(invokeIntent);
        dest.writeString(extras);
        dest.writeString(role);
        dest.writeString(sdkVersion);
        dest.writeByte((byte) (hasNewRom ? 1 : 0));
        // Two null strings keep the slot count the same whether or not a locale is set, so the
        // cloudEnvType read that follows stays aligned.
        if (this.locale == null) {
            dest.writeString(null);
            dest.writeString(null);
        } else {
            dest.writeString(this.locale.getLanguage());
            dest.writeString(this.locale.getCountry());
        }
        // Written last, so it must stay the last read in the Parcel constructor.
        dest.writeInt(cloudEnvType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds an instance through the Parcel
     * constructor and creates typed arrays.
     */
    public static final Creator<PluginAuthInfo> CREATOR = new Creator<PluginAuthInfo>() {
        @Override
        public PluginAuthInfo createFromParcel(Parcel in) {
            return new PluginAuthInfo(in);
        }

        @Override
        public PluginAuthInfo[] newArray(int size) {
            return new PluginAuthInfo[size];
        }
    };

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getOwnershipType() {
        return ownershipType;
    }

    public void setOwnershipType(int ownershipType) {
        this.ownershipType = ownershipType;
    }

    public String getHostForm() {
        return hostForm;
    }

    public void setHostForm(String hostForm) {
        this.hostForm = hostForm;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public int getDdp() {
        return ddp;
    }

    public void setDdp(int ddp) {
        this.ddp = ddp;
    }

    public String getProductAlias() {
        return productAlias;
    }

    public void setProductAlias(String productAlias) {
        this.productAlias = productAlias;
    }

    public String getHuaweiDeviceId() {
        return huaweiDeviceId;
    }

    public void setHuaweiDeviceId(String huaweiDeviceId) {
        this.huaweiDeviceId = huaweiDeviceId;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public String getHuaweiOpenId() {
        return huaweiOpenId;
    }

    public void setHuaweiOpenId(String huaweiOpenId) {
        this.huaweiOpenId = huaweiOpenId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setDeviceRoomName(String deviceRoomName) {
        this.deviceRoomName = deviceRoomName;
    }

    public String getDeviceRoomName() {
        return this.deviceRoomName;
    }

    /**
     * Keeps the caller's array itself with no copy, so later changes to it show through this
     * object and through getRoomList.
     */
    public void setRoomList(String[] roomList) {
        this.roomList = roomList;
    }

    public String[] getRoomList() {
        return this.roomList;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return this.mac;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getAccessId() {
        return this.accessId;
    }

    public void setInvokeIntent(String intent) {
        this.invokeIntent = intent;
    }

    public String getInvokeIntent() {
        return invokeIntent;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getExtras() {
        return this.extras;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    public void setSdkVersion(String version) {
        this.sdkVersion = version;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public void setHasNewRom(boolean hasNewRom) {
        this.hasNewRom = hasNewRom;
    }

    public boolean getHasNewRom() {
        return this.hasNewRom;
    }

    public int getCloudEnvType() {
        return cloudEnvType;
    }

    public void setCloudEnvType(int cloudEnvType) {
        this.cloudEnvType = cloudEnvType;
    }

    @Override
    public String toString() {
        // Lists most fields but leaves out hostForm, sdkVersion, hasNewRom and cloudEnvType;
        // roomList goes through Arrays.toString so its items appear rather than an array
        // reference, and null fields print as null.
        return "PluginAuthInfo{" +
                "productAlias=" + productAlias +
                ", deviceId=" + deviceId +
                ", deviceName=" + deviceName +
                ", ownershipType=" + ownershipType +
                ", userId=" + userId +
                ", token=" + token +
                ", accountName=" + accountName +
                ", ak=" + ak +
                ", sk=" + sk +
                ", ddp=" + ddp +
                ", locale=" + locale +
                ", huaweiDeviceId=" + huaweiDeviceId +
                ", huaweiOpenId=" + huaweiOpenId +
                ", uuid=" + uuid +
                ", deviceRoomName=" + deviceRoomName +
                ", roomList=" + Arrays.toString(roomList) +
                ", mac=" + mac +
                ", accessId=" + accessId +
                ", invokeIntent=" + invokeIntent +
                ", role=" + role +
                ", extras=" + extras +
                '\'' + '}';
    }
}
