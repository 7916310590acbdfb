/*
 * Parcelable value holding a timestamp and a channel number. Equality and hash rest on the
 * timestamp alone, so two alerts with the same ts but different channels are equal. The parcel
 * carries ts and then channel, and the Parcel constructor reads them back in that order.
 */
package com.velravik.sdk.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlertMsg implements Parcelable {

    private final long ts;
    private int channel;

    public AlertMsg(long ts) {
        this.ts = ts;
    }

    /**
     * Formats epoch milliseconds in the default time zone as yyyy-MM-dd HH:mm:ss, and a new
     * SimpleDateFormat is built on each call.
     */
    public static String timeU(long time) {
        Date date = new Date(time);//直接将从1970 1.1零时到此时的毫秒数代入即可
        //以下是设置显示的时间格式
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //用该格式打印时间
        return f.format(date);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AlertMsg alertMsg = (AlertMsg) o;
        return ts == alertMsg.ts;
    }

    @Override
    public String toString() {
        return "AlertMsg{" +
                "ts=" + timeU(ts * 1000) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(this.ts);
        dest.writeInt(this.channel);
    }

    public AlertMsg(final Parcel in) {
        ts = in.readLong();
        channel = in.readInt();
    }

    public static final Parcelable.Creator<AlertMsg> CREATOR
            = new Parcelable.Creator<AlertMsg>() {
        public AlertMsg createFromParcel(Parcel source) {
            return new AlertMsg(source);
        }

        public AlertMsg[] newArray(int size) {
            return new AlertMsg[size];
        }
    };

    /**
     * The narrowing cast keeps only the low 32 bits of ts.
     */
    public int getTs() {
        return (int) ts;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32, the same mix Long.hashCode uses, which keeps it
        // consistent with equals on ts.
        return (int) (ts ^ (ts >>> 32));
    }
}
