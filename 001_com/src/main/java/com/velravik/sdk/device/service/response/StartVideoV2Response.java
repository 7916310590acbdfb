/*
 * Reply to a video start command, carrying a frame rate and a flag telling whether one was
 * included.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class StartVideoV2Response extends BaseCmdResponse{
    boolean has_fps;
    int fps;

    public int getFps() {
        return fps;
    }
    public boolean isHas_fps() {
        return has_fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }
    public void setHas_fps(boolean has_fps) {
        this.has_fps = has_fps;
    }

    @Override
    public String toString() {
        // The printed name is StartVideoResponse, without the V2, so log lines read as the older
        // class name.
        return "StartVideoResponse{" +
                "has_fps=" + has_fps +
                ", fps=" + fps +
                '}';
    }
}
