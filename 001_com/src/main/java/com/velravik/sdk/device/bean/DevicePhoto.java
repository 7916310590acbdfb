/*
 * Album-data request for a set of images on one channel, sent as JSON with the fields trans_id,
 * cmd and body, or passed through a Parcel. A request built from image ids takes the next id from
 * a counter shared with DevicePhotoPreviewRequest and gets cmd "RecAlbumDataReq".
 */
package com.velravik.sdk.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.velravik.sdk.device.service.request.DevicePhotoPreviewRequest;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DevicePhoto implements android.os.Parcelable {

    /**
     * 请求id
     */
    @SerializedName("trans_id")
    int transId;

    /**
     * 请求名称
     */
    @SerializedName("cmd")
    String cmd;

    @SerializedName("body")
    Body body;

    public DevicePhoto(int chan, List<String> imageIds) {
        this.transId = generateRequestId();
        this.cmd = "RecAlbumDataReq";
        this.body = new Body(chan, imageIds);
    }

    /**
     * Reads and advances the shared counter in one compare-and-set loop and retries if another
     * thread changed it in between, so no two callers take the same step. It returns the value
     * from before the step and wraps after 50000: a counter at 50000 returns 50000 and stores 1.
     */
    private int generateRequestId() {
        AtomicInteger atomicInteger = DevicePhotoPreviewRequest.atomicInteger;
        int requestId;
        //超过关键范围后置1
        do {
            requestId = atomicInteger.get();
        } while (!atomicInteger.compareAndSet(requestId, requestId >= 50000 ? 1 : requestId + 1));
        return requestId;
    }

    public String getFirstFileName() {
        // Returns "" when the list is empty, rather than null.
        if (!body.fileList.isEmpty()) {
            return body.fileList.get(0).fileName;
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(transId);
        dest.writeString(cmd);
        dest.writeParcelable(body, flags);
    }

    public DevicePhoto(Parcel source) {
        transId = source.readInt();
        cmd = source.readString();
        // Uses Body's class loader so the nested Parcelable can be resolved.
        body = source.readParcelable(Body.class.getClassLoader());
    }

    public static final Parcelable.Creator<DevicePhoto> CREATOR = new Creator<DevicePhoto>() {
        @Override
        public DevicePhoto createFromParcel(Parcel source) {
            return new DevicePhoto(source);
        }

        @Override
        public DevicePhoto[] newArray(int size) {
            return new DevicePhoto[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }

        DevicePhoto that = (DevicePhoto) obj;
        // cmd is left out, so equality rests on transId and body only.
        return (this.transId == that.transId
                && this.body.equals(that.body));
    }

    @Override
    public int hashCode() {
        return 31 * transId + body.hashCode();
    }
}
