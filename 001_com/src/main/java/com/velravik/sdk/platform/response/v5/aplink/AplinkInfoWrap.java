/*
 * Pairs an ApLinkInfo with a device BSSID so both travel together through a Parcel, ApLinkInfo
 * first and BSSID second.
 */
package com.velravik.sdk.platform.response.v5.aplink;

import android.os.Parcel;
import android.os.Parcelable;

import com.velravik.sdk.platform.request.aplink.ApLinkInfo;

public class AplinkInfoWrap implements Parcelable {
    ApLinkInfo apLinkInfo;
    String device_bssid;

    /**
     * device_bssid stays null until setDeviceBssid is called.
     */
    public AplinkInfoWrap(ApLinkInfo apLinkInfo) {
        this.apLinkInfo = apLinkInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class along with the contents, so the read side must supply
        // a class loader that can load ApLinkInfo, as the Parcel constructor does.
        dest.writeParcelable(apLinkInfo, flags);
        dest.writeString(device_bssid);
    }

    public AplinkInfoWrap(Parcel in) {
        apLinkInfo = in.readParcelable(ApLinkInfo.class.getClassLoader());
        device_bssid = in.readString();
    }

    public static final Creator<AplinkInfoWrap> CREATOR = new Creator<AplinkInfoWrap>() {
        @Override
        public AplinkInfoWrap createFromParcel(Parcel in) {
            return new AplinkInfoWrap(in);
        }

        @Override
        public AplinkInfoWrap[] newArray(int size) {
            return new AplinkInfoWrap[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ApLinkInfo getApLinkInfo() {
        return apLinkInfo;
    }

    public String getDeviceBssid() {
        return device_bssid;
    }

    public void setApLinkInfo(ApLinkInfo apLinkInfo) {
        this.apLinkInfo = apLinkInfo;
    }

    public void setDeviceBssid(String device_bssid) {
        this.device_bssid = device_bssid;
    }
}
