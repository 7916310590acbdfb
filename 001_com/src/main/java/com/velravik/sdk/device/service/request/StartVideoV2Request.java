/*
 * Asks a device to start video on a channel, naming the client type, a quality level from 0 to 2
 * and the actual stream bitrate. Values pass through the setters without checks, and toString
 * prints every field.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class StartVideoV2Request extends BaseCmdRequest {
    int ch_no;
    /**
     * Stays null until setClient_type is called, and toString then prints null.
     */
    ClientType client_type;

    /**
     * Per the notes below, 0 is high definition, 1 standard and 2 smooth, so the int default of 0
     * selects the top level when the setter is never called.
     */
    int video_quality; //取值[0~2]枚举值
    //    0:高清（0.5M流量）
//    1:标清（0.2M流量）
//    2:流畅（0.1M流量）
//    设备有此字段则代表设备支持多码流，否则默认为高清

    int bit_vstrm; //代表实际多码流取值，eg:1024,2048,0

    public StartVideoV2Request() {
    }

    public int getBit_vstrm() {
        return bit_vstrm;
    }

    public int getCh_no() {
        return ch_no;
    }

    public ClientType getClient_type() {
        return client_type;
    }

    public int getVideo_quality() {
        return video_quality;
    }

    public void setBit_vstrm(int bit_vstrm) {
        this.bit_vstrm = bit_vstrm;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setClient_type(ClientType client_type) {
        this.client_type = client_type;
    }

    public void setVideo_quality(int video_quality) {
        this.video_quality = video_quality;
    }

    @Override
    public String toString() {
        return "StartVideoV2Request{" +
                "ch_no=" + ch_no +
                ", client_type=" + client_type +
                ", video_quality=" + video_quality +
                ", bit_vstrm=" + bit_vstrm +
                '}';
    }
}
