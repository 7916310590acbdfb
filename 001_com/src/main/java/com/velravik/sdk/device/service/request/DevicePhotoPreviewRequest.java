/*
 * Builds a binary packet that wraps a DevicePhoto serialized to JSON by Gson, and lets the request
 * travel between Android components as a Parcelable. encode writes a 15-byte big-endian header,
 * then the JSON bytes, then one trailing zero byte, and logs each stage in hex. The parcel form
 * carries only the DevicePhoto, so equality and hash code depend on that one object.
 */
package com.velravik.sdk.device.service.request;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.HexUtils;
import com.velravik.sdk.device.bean.DevicePhoto;
import com.velravik.sdk.device.service.cmd.DanaCmdPacket;
import com.google.gson.Gson;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @hide
 */
public class DevicePhotoPreviewRequest extends DanaCmdPacket implements Parcelable {
    private String TAG = "DevicePhotoPreviewRequest";
    private ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;

    public static final AtomicInteger atomicInteger = new AtomicInteger(1);

    DevicePhoto devicePhoto;

    public DevicePhotoPreviewRequest(DevicePhoto devicePhoto) {
        this.devicePhoto = devicePhoto;
    }

    public byte[] encode() {
        // The header holds three 4-byte ints and three single bytes: a length, two flag bytes, the
        // command id, a pad byte and a trailing int, for 4+1+1+4+1+4 = 15.
        byte[] head = new byte[4 * 3 + 3];//15位
        // getBytes with no charset uses the platform default, which on Android is UTF-8.
        byte[] bodyJson = new Gson().toJson(devicePhoto).getBytes();
        byte[] body = new byte[bodyJson.length];

        ByteBuffer hBuffer = ByteBuffer.wrap(head);
        hBuffer.order(byteOrder);
        // The length counts the header plus the JSON but not the zero byte appended later. For
        // example, 40 bytes of JSON give a length of 55, while encode returns 56 bytes.
        hBuffer.putInt(head.length + body.length)
                .put((byte) 0)//必须为0x00,表示普通的P2P控制命令
                .put((byte) 1)//1表示JSON数据
                .putInt(0x000000ED)//命令ID
                .put((byte) 0)//尾部填充字段 必须为0
                .putInt(0);//u32User1
        Log.d(TAG, "head hex=" + HexUtils.bytesToHex(head));


        ByteBuffer dataBuffer = ByteBuffer.wrap(body);
        Log.d(TAG, "data limit=" + dataBuffer.limit() + ",body len=" + body.length);
        dataBuffer.order(byteOrder);
        // Byte order has no effect on put(byte[]), so body ends up an exact copy of bodyJson.
        dataBuffer.put(bodyJson);
        Log.d(TAG, "body hex=" + HexUtils.bytesToHex(body));

        byte[] data = new byte[head.length + body.length + 1];
        ByteBuffer buffer = ByteBuffer.wrap(data);
        hBuffer.order(byteOrder);
        // The final layout is head, then body, then one 0 byte, so data is one byte longer than
        // the length written in the header.
        buffer.put(head).put(body).put((byte) 0);
        Log.d(TAG, "data=" + HexUtils.bytesToHex(data));
        return data;
    }


    public DevicePhotoPreviewRequest(Parcel in) {
        // Reads the photo using DevicePhoto's class loader. It must mirror writeToParcel, which
        // writes only this one field.
        devicePhoto = in.readParcelable(DevicePhoto.class.getClassLoader());
    }

    public static final Creator<DevicePhotoPreviewRequest> CREATOR = new Creator<DevicePhotoPreviewRequest>() {
        @Override
        public DevicePhotoPreviewRequest createFromParcel(Parcel in) {
            return new DevicePhotoPreviewRequest(in);
        }

        @Override
        public DevicePhotoPreviewRequest[] newArray(int size) {
            return new DevicePhotoPreviewRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public DevicePhoto getDevicePhoto() {
        return devicePhoto;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeParcelable(devicePhoto, i);

    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // Uses an exact class match instead of instanceof, so a subclass instance never compares
        // equal.
        if (object == null || getClass() != object.getClass()) return false;
        DevicePhotoPreviewRequest that = (DevicePhotoPreviewRequest) object;
        return Objects.equals(devicePhoto, that.devicePhoto);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(devicePhoto);
    }
}
