/*
 * Describes one media attachment by URI, display name, selection flag and label, and is Parcelable
 * so lists of attachments can cross Android component boundaries. The Parcel constructor and
 * writeToParcel share one field order, and CREATOR rebuilds instances on the receiving side.
 */
package com.velravik.sdk.oss;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ExtraMedia implements Parcelable {
    public Uri uri;
    public String name;
    public boolean selected;
    public String label = "";

    public ExtraMedia(Uri uri, String name, boolean selected) {
        this.uri = uri;
        this.name = name;
        this.selected = selected;
    }

    public static ExtraMedia createAddItem() {
        return new ExtraMedia(Uri.parse("view://add"), "add", false);
    }

    public ExtraMedia(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        name = in.readString();
        selected = in.readByte() != 0;
        // Overwrites the empty-string default with whatever was written, so a null label comes
        // back as null after the round trip.
        label = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(name);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(label);
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public static final Parcelable.Creator<ExtraMedia> CREATOR = new Parcelable.Creator<ExtraMedia>() {
        @Override
        public ExtraMedia createFromParcel(Parcel source) {
            return new ExtraMedia(source);
        }

        @Override
        public ExtraMedia[] newArray(int size) {
            return new ExtraMedia[size];
        }
    };
}
