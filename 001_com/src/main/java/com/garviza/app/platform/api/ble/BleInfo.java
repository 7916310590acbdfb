/*
 * Carries the BLE connection details nested inside BleDeviceInfo: a UUID configuration, a version
 * string and a numeric service type. It is Parcelable so it is copied along with its parent.
 * writeToParcel and the Parcel constructor must keep the same field order, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.garviza.app.platform.api.ble;

import android.os.Parcel;
import android.os.Parcelable;

public class BleInfo implements Parcelable {

    private BleUuidConfig uuid_config;
    private String version;
    /**
     * Boxed so a missing value stays null; writeValue and readValue carry that null through the
     * parcel.
     */
    private Integer service_type;

    public BleUuidConfig getUuid_config() {
        return uuid_config;
    }

    public void setUuid_config(BleUuidConfig uuid_config) {
        this.uuid_config = uuid_config;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getService_type() {
        return service_type;
    }

    public void setService_type(Integer service_type) {
        this.service_type = service_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.uuid_config, flags);
        dest.writeString(this.version);
        dest.writeValue(this.service_type);
    }

    public BleInfo() {
    }

    public BleInfo(Parcel in) {
        // Read with BleUuidConfig's class loader so its CREATOR is found; a null config comes back
        // as null.
        this.uuid_config = in.readParcelable(BleUuidConfig.class.getClassLoader());
        this.version = in.readString();
        this.service_type = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<BleInfo> CREATOR = new Creator<BleInfo>() {
        @Override
        public BleInfo createFromParcel(Parcel source) {
            return new BleInfo(source);
        }

        @Override
        public BleInfo[] newArray(int size) {
            return new BleInfo[size];
        }
    };
}
