/*
 * Encodes a preview command for one alert into bytes: encode puts a 15-byte big-endian header
 * before a 6- or 7-byte body. The channel and NAS flag must be set before encode for them to shape
 * the bytes. The object crosses process bounds through Parcel, where CREATOR reads what
 * writeToParcel writes.
 */
package com.velravik.sdk.device.service.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.HexUtils;
import com.velravik.sdk.device.bean.AlertMsg;
import com.velravik.sdk.device.service.cmd.DanaCmdPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 预览请求
 */

public class PreviewRequest extends DanaCmdPacket implements Parcelable {

    private static final String TAG = "PreviewRequest";
    /**
     * Reads fields in the order writeToParcel writes them: the constructor takes msg, then channel
     * and isForNas follow.
     */
    public static final Creator<PreviewRequest> CREATOR = new Creator<PreviewRequest>() {
        @Override
        public PreviewRequest createFromParcel(Parcel source) {
            PreviewRequest previewRequest = new PreviewRequest(source);
            previewRequest.channel = source.readInt();
            previewRequest.isForNas = source.readByte() != 0;
            return previewRequest;
        }

        @Override
        public PreviewRequest[] newArray(int size) {
            return new PreviewRequest[size];
        }
    };

    private ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    private AlertMsg msg;
    boolean isForNas = false;
    // 是否忽略通道, 如果为正数, 则标识不忽略通道(byte), 支持多通道
    int channel = -1;

    public PreviewRequest(AlertMsg msg) {
        this.msg = msg;
    }

    public byte[] encode() {

        // Only a channel above zero adds the channel byte and the header flag. Channel 0 gets a
        // 7-byte body from getBody, but its last byte stays zero.
        boolean isIgnore = channel > 0;
        byte[] head = new byte[15];
        byte[] data = getBody();
        ByteBuffer headBuffer = ByteBuffer.wrap(head);
        headBuffer.order(byteOrder);
        // The first int is the total length, header included: channel -1 gives a 6-byte body, so
        // 21 is written.
        headBuffer.putInt(data.length + 15);
        if (isIgnore) {
            // After the length come a flag byte, a zero byte, an int that is 7 for NAS or 2
            // otherwise, a zero byte and a zero int, so 4+1+1+4+1+4 = 15 bytes.
            headBuffer.put((byte) 1).put((byte) 0).putInt(!isForNas ? 2 : 7).put((byte) 0).putInt(0);
        } else {
            headBuffer.put((byte) 0).put((byte) 0).putInt(!isForNas ? 2 : 7).put((byte) 0).putInt(0);
        }
        Log.d(TAG, "head hex=" + HexUtils.bytesToHex(head) + " isForNas =" + isForNas);

        ByteBuffer d = ByteBuffer.wrap(data);
        Log.d(TAG, "data limit=" + d.limit() + ",body len=" + data.length + " channel = " + channel);
        Log.d(TAG, "msg ts = " + msg.getTs());
        // 类型
        d.order(byteOrder);
        // Short type 1 plus the 4-byte alert time fill the 6-byte body, so msg must be non-null
        // here.
        d.putShort((short) 1)
                // 告警时间
                .putInt(msg.getTs());
        if (isIgnore) {
            // The cast keeps only the low 8 bits, so channels above 127 wrap to negative bytes.
            d.put((byte) channel);
        }
        Log.d(TAG, "body hex=" + HexUtils.bytesToHex(data) + "  " + (byte) channel);
        byte[] toSend = new byte[15 + data.length];
        ByteBuffer sendBuffer = ByteBuffer.wrap(toSend);
        headBuffer.order(byteOrder);
        sendBuffer.put(head).put(data);
        Log.d(TAG, "data=" + HexUtils.bytesToHex(toSend));
        return toSend;
    }

    /**
     * Two requests match on the NAS flag and the alert; channel is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PreviewRequest that = (PreviewRequest) o;
        if (that.isForNas != this.isForNas) return false;
        return msg != null ? msg.equals(that.msg) : that.msg == null;
    }

    /**
     * The body has 6 bytes for type and time, plus one when channel is zero or more.
     */
    public byte[] getBody() {
        if (channel < 0) {
            return new byte[6];
        }
        return new byte[7];
    }

    @Override
    public int hashCode() {
        return msg != null ? msg.hashCode() : 0;
    }

    /**
     * Must stay in the order CREATOR reads: msg first, then channel, then isForNas.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(msg, flags);
        dest.writeInt(channel);
        dest.writeByte((byte) (isForNas ? 1 : 0));
    }

    /**
     * Reads only the alert, so calling this alone leaves channel at -1 and isForNas false.
     */
    public PreviewRequest(Parcel in) {
        this.msg = in.readParcelable(AlertMsg.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }


    public int getChannel() {
        return channel;
    }


    /**
     * Joins the alert time and a suffix, so time 1700 for NAS gives "1700NAS". It throws if msg is
     * null.
     */
    public String getKey() {
        return msg.getTs() + (isForNas ? "NAS" : "LOCAL");
    }


    public AlertMsg getMsg() {
        return msg;
    }


    public boolean isForNas() {
        return isForNas;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }


    public void setForNas(boolean forNas) {
        isForNas = forNas;
    }

    /**
     * Channel is left out of this text.
     */
    @Override
    public String toString() {
        return "PreviewRequest{" +
                "msg=" + msg +
                "isForNas=" + isForNas +
                '}';
    }
}
