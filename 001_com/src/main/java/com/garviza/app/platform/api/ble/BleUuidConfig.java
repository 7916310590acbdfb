/*
 * Holds the service, write and indicate UUIDs of a device entry as plain strings. It is Parcelable
 * so it travels nested inside BleInfo. writeToParcel writes the three strings in a fixed order,
 * and the Parcel constructor must read them in that same order, or the values land in the wrong
 * fields.
 */
package com.garviza.app.platform.api.ble;

import android.os.Parcel;
import android.os.Parcelable;

public class BleUuidConfig implements Parcelable {

    private String service_uuid;
    private String write_uuid;
    private String indicate_uuid;

    public String getService_uuid() {
        return service_uuid;
    }

    public void setService_uuid(String service_uuid) {
        this.service_uuid = service_uuid;
    }

    public String getWrite_uuid() {
        return write_uuid;
    }

    public void setWrite_uuid(String write_uuid) {
        this.write_uuid = write_uuid;
    }

    public String getIndicate_uuid() {
        return indicate_uuid;
    }

    public void setIndicate_uuid(String indicate_uuid) {
        this.indicate_uuid = indicate_uuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written with no field marker, so only their position tells them apart when
        // read back. writeString and readString keep a null string as null.
        dest.writeString(this.service_uuid);
        dest.writeString(this.write_uuid);
        dest.writeString(this.indicate_uuid);
    }

    public BleUuidConfig() {
    }

    public BleUuidConfig(Parcel in) {
        this.service_uuid = in.readString();
        this.write_uuid = in.readString();
        this.indicate_uuid = in.readString();
    }

    /**
     * BleInfo's readParcelable reaches this CREATOR to rebuild the object through the Parcel
     * constructor.
     */
    public static final Creator<BleUuidConfig> CREATOR = new Creator<BleUuidConfig>() {
        @Override
        public BleUuidConfig createFromParcel(Parcel source) {
            return new BleUuidConfig(source);
        }

        @Override
        public BleUuidConfig[] newArray(int size) {
            return new BleUuidConfig[size];
        }
    };
}
