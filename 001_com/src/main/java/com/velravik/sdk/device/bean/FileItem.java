package com.velravik.sdk.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * One file on the device, named by its file name (for a photo, its image id).
 */
class FileItem implements Parcelable {

    @SerializedName("file_name")
    public String fileName;

    public FileItem(String fileName) {
        this.fileName = fileName;
    }

    FileItem(Parcel source) {
        fileName = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(fileName);
    }

    public static final Parcelable.Creator<FileItem> CREATOR = new Creator<FileItem>() {
        @Override
        public FileItem createFromParcel(Parcel source) {
            return new FileItem(source);
        }

        @Override
        public FileItem[] newArray(int size) {
            return new FileItem[size];
        }
    };
}
