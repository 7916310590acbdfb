/*
 * Describes one media attachment (Uri, display name, video flag and a local path) and parcels it
 * so it can travel inside a BugReport's media list. The public constructor leaves path at its
 * empty default until setPath is called, while the Parcel constructor overwrites it with whatever
 * was written.
 */
package com.garviza.app.ui.settings.help.oss;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ExtraMedia implements Parcelable {

    private Uri uri;
    private String name;
    private boolean isVideo;

    /**
     * Starts as "" so getPath returns a non-null value for objects made by the public constructor,
     * unless setPath is given null.
     */
    private String path = "";

    public ExtraMedia(Parcel in) {
        // A Uri written with writeParcelable needs a class loader to be rebuilt, so Uri's own
        // loader is passed.
        uri = in.readParcelable(Uri.class.getClassLoader());
        this.name = in.readString();
        this.isVideo = in.readByte() != 0;
        this.path = in.readString();
    }

    @Override
    public String toString() {
        return "{" +
                "\"uri\":" + uri +
                ",\"name\":\"" + name + '\"' +
                ",\"isVideo\":" + isVideo +
                ",\"path\":\"" + path + '\"' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order uri, name, video byte, path must match the reads in the Parcel constructor.
        parcel.writeParcelable(uri, i);
        parcel.writeString(name);
        parcel.writeByte((byte) (isVideo ? 1 : 0));
        parcel.writeString(path);
    }

    public static final Creator<ExtraMedia> CREATOR = new Creator<ExtraMedia>() {
        @Override
        public ExtraMedia createFromParcel(Parcel in) {
            return new ExtraMedia(in);
        }

        @Override
        public ExtraMedia[] newArray(int size) {
            return new ExtraMedia[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ExtraMedia(Uri uri, String name, boolean isVideo) {
        this.uri = uri;
        this.name = name;
        this.isVideo = isVideo;
    }

    public static ExtraMedia createAddViewOp() {
        return new ExtraMedia(Uri.parse("view://add"), "add", false);
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
