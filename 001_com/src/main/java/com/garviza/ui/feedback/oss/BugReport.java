/*
 * Carries one user bug report between screens, the upload service and OssHelper: contact,
 * timestamp, category, log flag, description and attached media. It is Parcelable so it can travel
 * in an Intent. writeToParcel, readFromParcel and the Parcel constructor must keep the same field
 * order, and ExtraMedia.CREATOR rebuilds the media list. Contact, ts and category are fixed at
 * construction, while detail, medias and the log flag are set later through setters.
 */
package com.garviza.ui.feedback.oss;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BugReport implements Parcelable {

    // 用户联系方式
    private String contact;

    /**
     * OssHelper sends this value unchanged in the feedback info.
     */
    private long ts;

    // 用户反馈问题的类别
    private String categoryId;

    // 是否上传日志
    private boolean isUploadLog;

    // 用户对问题的描述
    private String detail;

    // 用户上传的媒体
    private List<ExtraMedia> medias;

    public void setMedias(List<ExtraMedia> medias) {
        this.medias = medias;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public List<ExtraMedia> getMedias() {
        return medias;
    }

    public String getContact() {
        return contact;
    }

    public long getTs() {
        return ts;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getDetail() {
        return detail;
    }

    public BugReport(String contact, long ts, String categoryId) {
        this.contact = contact;
        this.ts = ts;
        this.categoryId = categoryId;
    }

    public boolean isUploadLog() {
        return isUploadLog;
    }

    public void setUploadLog(boolean uploadLog) {
        isUploadLog = uploadLog;
    }

    @Override
    public String toString() {
        // Text for logs: string values are inserted without escaping, and medias is rendered
        // through ExtraMedia.toString.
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contact);
        dest.writeLong(this.ts);
        dest.writeString(this.categoryId);
        // The boolean is stored as a byte of 1 or 0, and readers treat any non-zero byte as true.
        dest.writeByte(this.isUploadLog ? (byte) 1 : (byte) 0);
        dest.writeString(this.detail);
        // writeTypedList accepts a null list and createTypedArrayList gives null back for it, so a
        // null medias survives the round trip.
        dest.writeTypedList(this.medias);
    }

    public boolean isValid() {
        return true;
    }

    /**
     * Reads in the same order as writeToParcel and refills this instance instead of creating a new
     * one.
     */
    public void readFromParcel(Parcel source) {
        this.contact = source.readString();
        this.ts = source.readLong();
        this.categoryId = source.readString();
        this.isUploadLog = source.readByte() != 0;
        this.detail = source.readString();
        this.medias = source.createTypedArrayList(ExtraMedia.CREATOR);
    }

    protected BugReport(Parcel in) {
        this.contact = in.readString();
        this.ts = in.readLong();
        this.categoryId = in.readString();
        this.isUploadLog = in.readByte() != 0;
        this.detail = in.readString();
        this.medias = in.createTypedArrayList(ExtraMedia.CREATOR);
    }

    /**
     * Parcelable requires this; getParcelableExtra in the service uses it to rebuild the report.
     */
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
