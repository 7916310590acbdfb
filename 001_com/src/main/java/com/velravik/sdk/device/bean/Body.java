/*
 * Request body naming image files for one channel, built from plain image ids and carried through
 * Gson or a Parcel. Each id becomes one FileItem, in the order given.
 */
package com.velravik.sdk.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson maps chan to "ch_no" and fileList to "file_list". Parcel order is chan, then one typed
 * list of FileItem, read back with FileItem.CREATOR.
 */
class Body implements android.os.Parcelable {

    @SerializedName("ch_no")
    int chan;

    @SerializedName("file_list")
    public List<FileItem> fileList;

    /**
     * imageIds must not be null, since the loop iterates it directly; an empty list gives an empty
     * fileList.
     */
    public Body(int chan, List<String> imageIds) {
        this.chan = chan;
        fileList = new ArrayList<>();
        for (String imageId : imageIds) {
            fileList.add(new FileItem(imageId));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(chan);
        dest.writeTypedList(fileList);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; the list is created first because
     * readTypedList fills a list that already exists.
     */
    public Body(Parcel source) {
        chan = source.readInt();
        fileList = new ArrayList<>();
        source.readTypedList(fileList, FileItem.CREATOR);
    }

    public static final Parcelable.Creator<Body> CREATOR = new Creator<Body>() {
        @Override
        public Body createFromParcel(Parcel source) {
            return new Body(source);
        }

        @Override
        public Body[] newArray(int size) {
            return new Body[size];
        }
    };
}
