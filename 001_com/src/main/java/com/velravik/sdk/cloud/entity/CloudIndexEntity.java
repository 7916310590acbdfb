/*
 * Serializable value holder for one cloud index entry: file version, audio and video codec, file
 * level, start time and duration. Each field has a plain getter and setter that does no checking,
 * and toString prints all six values for logging.
 */
package com.velravik.sdk.cloud.entity;

import com.velravik.sdk.device.constant.DataCode;

import java.io.Serializable;

/**
 * 文件描述：云索引实体
 */

public class CloudIndexEntity implements Serializable {

    /**
     * file_version : 3
     * audio_codec : AAC
     * video_codec : H264
     * file_level : 0
     * start_time : 1483953527
     * duration : 60000
     */

    int file_version;
    /**
     * The codecs are held as DataCode values rather than the strings shown in the sample above, so
     * whatever fills this entity has to turn names such as AAC or H264 into DataCode.
     */
    DataCode audio_codec;
    DataCode video_codec;
    int file_level;
    /**
     * start_time is a long while duration is an int; both are stored exactly as given, with no
     * unit conversion.
     */
    long start_time;
    int duration;

    public DataCode getAudio_codec() {
        return audio_codec;
    }

    public int getDuration() {
        return duration;
    }

    public int getFile_level() {
        return file_level;
    }

    public int getFile_version() {
        return file_version;
    }

    public long getStart_time() {
        return start_time;
    }

    public DataCode getVideo_codec() {
        return video_codec;
    }

    public void setAudio_codec(DataCode audio_codec) {
        this.audio_codec = audio_codec;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFile_level(int file_level) {
        this.file_level = file_level;
    }

    public void setFile_version(int file_version) {
        this.file_version = file_version;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setVideo_codec(DataCode video_codec) {
        this.video_codec = video_codec;
    }

    @Override
    public String toString() {
        return "CloudIndexEntity{" +
                "file_version=" + file_version +
                ", audio_codec=" + audio_codec +
                ", video_codec=" + video_codec +
                ", file_level=" + file_level +
                ", start_time=" + start_time +
                ", duration=" + duration +
                '}';
    }
}
