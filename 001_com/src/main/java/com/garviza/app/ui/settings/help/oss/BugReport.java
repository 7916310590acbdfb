/*
 * Holds one bug report (contact, timestamp, category id, log-upload flag, detail text and attached
 * media) and carries it between components as a Parcelable. The public constructor fills only
 * contact, ts and categoryId; detail, medias and the log flag are set later through setters.
 * writeToParcel and both reading paths use one fixed field order, and toString renders a JSON-like
 * string used in log output.
 */
package com.garviza.app.ui.settings.help.oss;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BugReport implements Parcelable {

    private String contact;
    private long ts;
    private String categoryId;
    private boolean isUploadLog;
    private String detail;
    private List<ExtraMedia> medias;

    public BugReport(String contact, long ts, String categoryId) {
        this.contact = contact;
        this.ts = ts;
        this.categoryId = categoryId;
    }

    /**
     * Reads the same fields in the same order as the Parcel constructor, so it can refill an
     * existing instance; any change to writeToParcel must be mirrored here and there.
     */
    public void readFromParcel(Parcel in) {
        this.contact = in.readString();
        this.ts = in.readLong();
        this.categoryId = in.readString();
        this.isUploadLog = in.readByte() != 0;
        this.detail = in.readString();
        this.medias = in.createTypedArrayList(ExtraMedia.CREATOR);
    }

    @Override
    public String toString() {
        // Values are inserted as they are, so a null contact prints as "null" inside quotes;
        // medias uses the list's own toString, which prints each ExtraMedia in its JSON-like form.
        return "{" +
                "\"contact\":\"" + contact + '\"' +
                ",\"ts\":" + ts +
                ",\"categoryId\":\"" + categoryId + '\"' +
                ",\"isUploadLog\":" + isUploadLog +
                ",\"detail\":\"" + detail + '\"' +
                ",\"medias\":" + medias +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(contact);
        parcel.writeLong(ts);
        parcel.writeString(categoryId);
        // The flag travels as a single byte, 1 or 0, because both readers turn it back with
        // readByte() != 0.
        parcel.writeByte((byte) (isUploadLog ? 1 : 0));
        parcel.writeString(detail);
        // Each ExtraMedia is written through its own writeToParcel; readers rebuild the list with
        // createTypedArrayList and ExtraMedia.CREATOR, so the two classes' formats are tied.
        parcel.writeTypedList(medias);
    }

    /**
     * Used by CREATOR when a BugReport is read back from an Intent extra.
     */
    public BugReport(Parcel in) {
        this.contact = in.readString();
        this.ts = in.readLong();
        this.categoryId = in.readString();
        this.isUploadLog = in.readByte() != 0;
        this.detail = in.readString();
        this.medias = in.createTypedArrayList(ExtraMedia.CREATOR);
    }

    public static final Creator<BugReport> CREATOR = new Creator<BugReport>() {
        @Override
        public BugReport createFromParcel(Parcel in) {
            return new BugReport(in);
        }

        @Override
        public BugReport[] newArray(int size) {
            return new BugReport[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getContact() {
        return contact;
    }

    public String getDetail() {
        return detail;
    }

    public List<ExtraMedia> getMedias() {
        return medias;
    }

    public long getTs() {
        return ts;
    }

    public boolean isUploadLog() {
        return isUploadLog;
    }

    public boolean isValid() {
        return true;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setMedias(List<ExtraMedia> medias) {
        this.medias = medias;
    }

    public void setUploadLog(boolean uploadLog) {
        isUploadLog = uploadLog;
    }
}
