/*
 * Carries the details returned for a scanned QR code (PIN, product code, SSID list, service type
 * and ports, product photo, BLE name) and moves them between components as a Parcelable. The
 * Parcel constructor and writeToParcel must keep the same seven-field order. toString renders the
 * fields as JSON-like text.
 */
package com.velravik.sdk.platform.response.v5.aplink;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AplinkInfoByQr implements Parcelable {
    String pin_code;
    String product_code;
    /**
     * The empty-list default only matters for instances not built from a Parcel; the Parcel
     * constructor replaces it with whatever createStringArrayList returns, which is null when a
     * null list was written.
     */
    ArrayList<String> ssid = new ArrayList<>();
    String service_type;
    String service_ports;
    String product_photo;
    String ble_name;

    public String getBle_name() {
        return ble_name;
    }

    public void setBle_name(String ble_name) {
        this.ble_name = ble_name;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving one read shifts every
     * later field into the wrong variable.
     */
    public AplinkInfoByQr(Parcel in) {
        pin_code = in.readString();
        product_code = in.readString();
        ssid = in.createStringArrayList();
        service_type = in.readString();
        service_ports = in.readString();
        product_photo = in.readString();
        ble_name = in.readString();
    }

    public static final Creator<AplinkInfoByQr> CREATOR = new Creator<AplinkInfoByQr>() {
        @Override
        public AplinkInfoByQr createFromParcel(Parcel in) {
            return new AplinkInfoByQr(in);
        }

        @Override
        public AplinkInfoByQr[] newArray(int size) {
            return new AplinkInfoByQr[size];
        }
    };

    /**
     * Returns product_photo; no field is named image_url.
     */
    public String getImage_url() {
        return product_photo;
    }

    public String getService_ports() {
        return service_ports;
    }

    public String getService_type() {
        return service_type;
    }

    public String getProduct_code() {
        return product_code;
    }

    /**
     * Returns pin_code.
     */
    public String getPin() {
        return pin_code;
    }

    public ArrayList<String> getSsid() {
        return ssid;
    }


    @Override
    public String toString() {
        // The ssid part comes from the list's own toString, e.g. [a, b].
        return "{" +
                "\"pin_code\":\"" + pin_code + '"' +
                ",\"product_code\":\"" + product_code + '"' +
                ",\"ssid\":" + ssid +
                ",\"ble_name\":" + ble_name +
                ",\"service_type\":\"" + service_type + '"' +
                ",\"service_ports\":\"" + service_ports + '"' +
                ",\"product_photo\":\"" + product_photo + '"' +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: pin, product code, ssid list, service type, service ports, photo, BLE name;
        // the constructor above reads in this order.
        dest.writeString(pin_code);
        dest.writeString(product_code);
        dest.writeStringList(ssid);
        dest.writeString(service_type);
        dest.writeString(service_ports);
        dest.writeString(product_photo);
        dest.writeString(ble_name);
    }
}
