package com.velravik.sdk.device.bean;

/**
 * Doorbell chime settings: volume, on/off status, indoor and outdoor ring tune and ring length.
 */
public class ChimePlan {
    int vol;
    int status;
    int music;
    int out_music;
    int duration;

    public int getVol() {
        return vol;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMusic() {
        return music;
    }

    public void setMusic(int music) {
        this.music = music;
    }

    public void setOut_music(int out_music) {
        this.out_music = out_music;
    }

    public int getDuration() {
        return duration;
    }
}
