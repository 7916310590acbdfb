/*
 * Bundles an int type with up to three optional device records (an AplinkInfoWrap, a BleDeviceInfo
 * and a DeviceQrCodeInfo) so they can be passed between Android components as a Parcelable. The
 * Parcel stores values without names, so writeToParcel and the Parcel constructor must keep the
 * same field order. Android calls CREATOR to rebuild an instance from that data.
 */
package com.garviza.app.beans.adddevice;

import android.os.Parcel;
import android.os.Parcelable;

import com.garviza.app.platform.api.ble.BleDeviceInfo;
import com.velravik.sdk.platform.response.v5.aplink.AplinkInfoWrap;

public class MixSearchInfo implements Parcelable {
    /**
     * The default is 1 | 1<<1, which is 1 | 2 = 3. The no-argument constructor and the
     * AplinkInfoWrap constructor both keep this value.
     */
    private int type = 1| 1<<1;
    private AplinkInfoWrap aplinkInfoWrap;
    private BleDeviceInfo bleDeviceInfo;
    private DeviceQrCodeInfo deviceQrCodeInfo;

    public MixSearchInfo() {

    }

    public MixSearchInfo(int type) {
        this.type = type;
    }

    /**
     * Leaves type at its default of 3, and leaves the BLE and QR records null.
     */
    public MixSearchInfo(AplinkInfoWrap info) {
        this.aplinkInfoWrap = info;
    }

    public MixSearchInfo(int type, BleDeviceInfo info) {
        this.type = type;
        this.bleDeviceInfo = info;
    }

    /**
     * Reads type and then the three records in exactly the order writeToParcel writes them.
     * Swapping any two reads would hand one record's data to another record's reader. Each class
     * loader lets readParcelable find that record's CREATOR.
     */
    public MixSearchInfo(Parcel in) {
        type = in.readInt();
        aplinkInfoWrap = in.readParcelable(AplinkInfoWrap.class.getClassLoader());
        bleDeviceInfo = in.readParcelable(BleDeviceInfo.class.getClassLoader());
        deviceQrCodeInfo = in.readParcelable(DeviceQrCodeInfo.class.getClassLoader());
    }

    public static final Creator<MixSearchInfo> CREATOR = new Creator<MixSearchInfo>() {
        @Override
        public MixSearchInfo createFromParcel(Parcel in) {
            return new MixSearchInfo(in);
        }

        @Override
        public MixSearchInfo[] newArray(int size) {
            return new MixSearchInfo[size];
        }
    };

    public AplinkInfoWrap getAplinkInfoWrap() {
        return aplinkInfoWrap;
    }

    public BleDeviceInfo getBleDeviceInfo() {
        return bleDeviceInfo;
    }

    public DeviceQrCodeInfo getDeviceQrCodeInfo() {
        return deviceQrCodeInfo;
    }

    public int getType() {
        return type;
    }

    public void setAplinkInfoWrap(AplinkInfoWrap aplinkInfoWrap) {
        this.aplinkInfoWrap = aplinkInfoWrap;
    }

    public void setBleDeviceInfo(BleDeviceInfo bleDeviceInfo) {
        this.bleDeviceInfo = bleDeviceInfo;
    }

    public void setDeviceQrCodeInfo(DeviceQrCodeInfo deviceQrCodeInfo) {
        this.deviceQrCodeInfo = deviceQrCodeInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags are passed on to each nested record. writeParcelable accepts null, so an absent record
     * comes back as null when read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(aplinkInfoWrap, flags);
        dest.writeParcelable(bleDeviceInfo, flags);
        dest.writeParcelable(deviceQrCodeInfo, flags);
    }
}
