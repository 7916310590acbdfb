/*
 * Holds one user-written problem report (title, body text, time, contact, whether logs go along,
 * and attached media) and lets Android pass it between components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle fields in the same order, and CREATOR is what the
 * platform calls to rebuild an instance on the receiving side.
 */
package com.velravik.sdk.oss;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BugReport implements Parcelable {
    public String title;
    public String content;
    public boolean needLog;//是否上传LOG
    public List<ExtraMedia> extraMedias;
    public long time;
    public String contact;


    /**
     * Reads in exactly the write order: title, time, content, needLog as one byte, contact.
     * extraMedias is not in the parcel, so it stays null after a round trip.
     */
    public BugReport(Parcel in) {
        title = in.readString();
        time = in.readLong();
        content = in.readString();
        needLog = in.readByte() != 0;
        contact = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLong(time);
        dest.writeString(content);
        // Stored as 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (needLog ? 1 : 0));
        dest.writeString(contact);
    }

    public BugReport(String title, long time, String content) {
        this.title = title;
        this.time = time;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getContact() {
        return contact;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<ExtraMedia> getExtraMedias() {
        return extraMedias;
    }

    public long getTime() {
        return time;
    }

    public boolean isNeedLog() {
        return needLog;
    }

    public boolean canSubmit() {
        return true;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setExtraMedias(List<ExtraMedia> extraMedias) {
        this.extraMedias = extraMedias;
    }

    public void setNeedLog(boolean needLog) {
        this.needLog = needLog;
    }

    public static final Parcelable.Creator<BugReport> CREATOR = new Parcelable.Creator<BugReport>() {
        @Override
        public BugReport createFromParcel(Parcel source) {
            return new BugReport(source);
        }

        @Override
        public BugReport[] newArray(int size) {
            return new BugReport[size];
        }
    };
}
