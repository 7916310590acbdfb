/*
 * Holds one BLE device entry, as returned in the results list of the link-info response, and lets
 * it pass between Android components as a Parcelable. Plain getters and setters expose each field.
 * writeToParcel flattens the object field by field and the Parcel constructor rebuilds it; CREATOR
 * is the hook Android calls to reach that constructor. The nested BleInfo and the BluetoothDevice
 * are parcelled by their own Parcelable code, so the whole tree is copied in one pass.
 */
package com.garviza.app.platform.api.ble;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.velravik.sdk.platform.response.v5.aplink.ProductSeriesDisplayName;

public class BleDeviceInfo implements Parcelable {

    private String ble_name;
    private String image_url;
    private String description;
    private String product_code;
    private String color_code;
    /**
     * Typed with an SDK class that is itself Parcelable, which is why it can go through
     * writeParcelable and readParcelable below.
     */
    private ProductSeriesDisplayName product_name;
    /**
     * Boxed so it can stay null; writeValue records the null case and readValue gives it back as
     * null.
     */
    private Integer link_priority;
    private BleInfo ble_info;
    /**
     * BluetoothDevice is Parcelable, so the device handle travels inside the same parcel as the
     * other fields.
     */
    private BluetoothDevice device;
    private String pin;

    public String getBle_name() {
        return ble_name;
    }

    public void setBle_name(String ble_name) {
        this.ble_name = ble_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public ProductSeriesDisplayName getProduct_name() {
        return product_name;
    }

    public void setProduct_name(ProductSeriesDisplayName product_name) {
        this.product_name = product_name;
    }

    public Integer getLink_priority() {
        return link_priority;
    }

    public void setLink_priority(Integer link_priority) {
        this.link_priority = link_priority;
    }

    public BleInfo getBle_info() {
        return ble_info;
    }

    public void setBle_info(BleInfo ble_info) {
        this.ble_info = ble_info;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getPin(){
        return pin;
    }

    public void setPin(String pin){
        this.pin = pin;
    }

    @Override
    public String toString() {
        // Builds a JSON-like string by concatenation. String fields are wrapped in quotes as they
        // are, so a null one shows as the text null inside quotes. product_name, link_priority,
        // ble_info and device are inserted through their own toString without quotes. pin is
        // parcelled but left out of this string.
        return "{" +
                "\"ble_name\":\"" + ble_name + "\"" +
                ",\"image_url\":\"" + image_url + "\"" +
                ",\"description\":\"" + description + "\"" +
                ",\"product_code\":\"" + product_code + "\"" +
                ",\"color_code\":\"" + color_code + "\"" +
                ",\"product_name\":" + product_name +
                ",\"link_priority\":" + link_priority +
                ",\"ble_info\":" + ble_info +
                ",\"device\":" + device +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor. Each read there must sit
        // in the same position, so adding or moving a field means changing both places together,
        // or every later field reads the wrong data.
        dest.writeString(this.ble_name);
        dest.writeString(this.image_url);
        dest.writeString(this.description);
        dest.writeString(this.product_code);
        dest.writeString(this.color_code);
        dest.writeParcelable(this.product_name, flags);
        dest.writeValue(this.link_priority);
        dest.writeParcelable(this.ble_info, flags);
        dest.writeParcelable(this.device, flags);
        dest.writeString(this.pin);
    }

    public BleDeviceInfo() {
    }

    public BleDeviceInfo(Parcel in) {
        this.ble_name = in.readString();
        this.image_url = in.readString();
        this.description = in.readString();
        this.product_code = in.readString();
        this.color_code = in.readString();
        // Each nested Parcelable is read with its own type's class loader so the framework can
        // find that type's CREATOR. A null written by writeParcelable comes back as null.
        this.product_name = in.readParcelable(ProductSeriesDisplayName.class.getClassLoader());
        // readValue returns Object, hence the cast to Integer.
        this.link_priority = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ble_info = in.readParcelable(BleInfo.class.getClassLoader());
        this.device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.pin = in.readString();
    }

    /**
     * Android calls createFromParcel when unparcelling, which routes to the Parcel constructor.
     * newArray supports typed arrays of this class.
     */
    public static final Creator<BleDeviceInfo> CREATOR = new Creator<BleDeviceInfo>() {
        @Override
        public BleDeviceInfo createFromParcel(Parcel source) {
            return new BleDeviceInfo(source);
        }

        @Override
        public BleDeviceInfo[] newArray(int size) {
            return new BleDeviceInfo[size];
        }
    };
}
