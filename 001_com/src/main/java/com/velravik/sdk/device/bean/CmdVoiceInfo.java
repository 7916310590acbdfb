/*
 * Serializable record of one voice entry: audio type, ids, name, status, display priority, and an
 * optional duration with its own presence flag. Plain getters and setters move the values in and
 * out, and toString renders most of them as JSON-style text.
 */
package com.velravik.sdk.device.bean;

import java.io.Serializable;

public class CmdVoiceInfo implements Serializable {
    int audio_type;
    int voice_id;
    String name;
    int status;
    int display_prio;
    int data_id;
    /**
     * has_voice_duration and voice_duration are stored separately, and setting one does not change
     * the other.
     */
    boolean has_voice_duration;
    int voice_duration;

    @Override
    public String toString() {
        // Builds the text by hand: numbers are unquoted, name is wrapped in double quotes, and the
        // two duration fields are omitted, for example
        // {"audio_type":1,"voice_id":2,"name":"a","status":0,"display_prio":0,"data_id":3}.
        return "{" +
                "\"audio_type\":" + audio_type +
                ",\"voice_id\":" + voice_id +
                ",\"name\":\"" + name + '\"' +
                ",\"status\":" + status +
                ",\"display_prio\":" + display_prio +
                ",\"data_id\":" + data_id +
                '}';
    }

    public int getAudio_type() {
        return audio_type;
    }

    public int getData_id() {
        return data_id;
    }

    public int getDisplay_prio() {
        return display_prio;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getVoice_duration() {
        return voice_duration;
    }

    public int getVoice_id() {
        return voice_id;
    }

    public boolean isHas_voice_duration() {
        return has_voice_duration;
    }

    public void setAudio_type(int audio_type) {
        this.audio_type = audio_type;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }

    public void setDisplay_prio(int display_prio) {
        this.display_prio = display_prio;
    }

    public void setHas_voice_duration(boolean has_voice_duration) {
        this.has_voice_duration = has_voice_duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVoice_duration(int voice_duration) {
        this.voice_duration = voice_duration;
    }

    public void setVoice_id(int voice_id) {
        this.voice_id = voice_id;
    }
}
