/*
 * Describes one media item attached to a report: its URI, display name, video flag, and a file
 * path that is set separately. The same type also stands for the adapter's add tile through
 * createAddViewOp, which is told apart by its "view" URI scheme. Parcel writing and reading both
 * follow the order uri, name, isVideo, path, so the two sides must change together.
 */
package com.garviza.ui.feedback.oss;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

// 媒体类别
public class ExtraMedia implements Parcelable {

    // 媒体文件路径
    private String path = "";
    // 媒体的 URI
    private Uri uri;
    // 媒体的名称
    private String name;
    // 媒体是否是视频
    private boolean isVideo;

    public ExtraMedia(Uri uri, String name, boolean isVideo) {
        this.uri = uri;
        this.name = name;
        this.isVideo = isVideo;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /**
     * The public constructor leaves the path unset, and only this setter or the Parcel constructor
     * fills it.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }


    public boolean isVideo() {
        return isVideo;
    }

    public static ExtraMedia createAddViewOp() {
        return new ExtraMedia(Uri.parse("view://add"), "add", false);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uri is itself Parcelable, and the reading side passes Uri's class loader to rebuild it.
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.name);
        dest.writeByte((byte) (this.isVideo ? 1 : 0));
        dest.writeString(this.path);
    }

    protected ExtraMedia(Parcel in) {
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.name = in.readString();
        this.isVideo = in.readByte() != 0;
        this.path = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Text for logs; the uri is printed unquoted, and the name and path are printed without
        // escaping.
        return "{" +
                "\"uri\":" + uri +
                ",\"name\":\"" + name + '\"' +
                ",\"isVideo\":" + isVideo +
                ",\"path\":\"" + path + '\"' +
                '}';
    }
}
