/*
 * Packs three nullable codes into a Parcel and rebuilds them in the same order, so the object can
 * pass between Android components.
 */
package com.garviza.app.beans.adddevice

import android.os.Parcel
import android.os.Parcelable

class DeviceQrCodeInfo(val productCode:String?, val pinCode:String?, val snCode:String?) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productCode)
        out.writeString(pinCode)
        out.writeString(snCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeviceQrCodeInfo> {
        override fun createFromParcel(parcel: Parcel): DeviceQrCodeInfo {
            // The reads must follow the order used in writeToParcel (productCode, pinCode,
            // snCode), or the values land in the wrong fields.
            return DeviceQrCodeInfo(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<DeviceQrCodeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
