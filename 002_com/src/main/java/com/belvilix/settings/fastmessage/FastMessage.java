/*
 * Holds one quick-message entry as the list adapter shows it: a title, an id, a length, a voice
 * file and its format, and two flags. The adapter prints the title and timeLen in each row. It
 * picks the row icon from select together with its own playing state, and it shows a reload
 * control when isFail is true. toString prints every field, including the nested FastMessageRes
 * through that class's own toString.
 */
package com.belvilix.settings.fastmessage;

public class FastMessage{
    public FastMessageRes fastMessageRes;
    String id;
    /**
     * The adapter shows this value as the seconds part of a 00:ss label.
     */
    int timeLen;
    String title;
    boolean select;
    /**
     * This field is package-private, so the adapter reads it directly as well as through isFail().
     */
    boolean isFail;
    String voiceFile;
    String format;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isFail() {
        return isFail;
    }

    public void setFail(boolean fail) {
        isFail = fail;
    }

    public String getVoiceFile() {
        return voiceFile;
    }

    public void setVoiceFile(String voiceFile) {
        this.voiceFile = voiceFile;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    @Override
    public String toString() {
        return "FastMessage{" +
                "title='" + title + '\'' +
                ", fastMessageRes=" + fastMessageRes +
                ", id='" + id + '\'' +
                ", timeLen=" + timeLen +
                ", select=" + select +
                ", isFail=" + isFail +
                ", voiceFile='" + voiceFile + '\'' +
                ", format='" + format + '\'' +
                '}';
    }
}
