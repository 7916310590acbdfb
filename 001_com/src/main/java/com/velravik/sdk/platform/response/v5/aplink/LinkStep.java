/*
 * Two-string value (Airlink, Qrcode) that can be written to and rebuilt from a Parcel. All readers
 * and writeToParcel use the order Airlink then Qrcode.
 */
package com.velravik.sdk.platform.response.v5.aplink;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkStep implements Parcelable {
    String Airlink;
    String Qrcode;

    /**
     * Refills an existing instance in the same order as the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        Airlink = in.readString();
        Qrcode = in.readString();
    }

    /**
     * Leaves both strings null.
     */
    public LinkStep() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Airlink);
        dest.writeString(Qrcode);
    }

    public static final Creator<LinkStep> CREATOR = new Creator<LinkStep>() {
        @Override
        public LinkStep createFromParcel(Parcel in) {
            return new LinkStep(in);
        }

        @Override
        public LinkStep[] newArray(int size) {
            return new LinkStep[size];
        }
    };

    public LinkStep(Parcel in) {
        Airlink = in.readString();
        Qrcode = in.readString();
    }


}
