package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class StartVideoRequest extends BaseCmdRequest {
    int ch_no;
    int vstrm;
    int video_quality;

    public int getCh_no() {
        return ch_no;
    }

    public int getVstrm() {
        return vstrm;
    }

    public int getVideo_quality() {
        return video_quality;
    }

    public ClientType getClient_type() {
        return client_type;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setVstrm(int vstrm) {
        this.vstrm = vstrm;
    }

    public void setVideo_quality(int video_quality) {
        this.video_quality = video_quality;
    }

    ClientType client_type;

    public void setClient_type(ClientType client_type) {
        this.client_type = client_type;
    }
}
