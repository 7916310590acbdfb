/*
 * Wraps raw bytes to pass through on a channel. checkNull flags a request whose data was never
 * set.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.Arrays;

public class SendExtendDataRequest extends BaseCmdRequest {
    /**
     * .ch_no:     INT,			// 通道号, 0-6, 手机端请置0
     */
    int ch_no;

    /**
     * .data:      BYTE[]			// 待透传的原始数据
     */
    byte[] data;

    /**
     * Arrays.toString prints every byte, or "null" when data is unset.
     */
    @Override public String toString() {
        return "SendExtendDataRequest{" +
                "ch_no=" + ch_no +
                ", data=" + Arrays.toString(data) +
                '}';
    }

    @Override
    public boolean checkNull() {
        return data == null;
    }

    public int getCh_no() {
        return ch_no;
    }

    public byte[] getData() {
        return data;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    /**
     * Stores the caller's array itself, so later writes to that array change this request.
     */
    public void setData(byte[] data) {
        this.data = data;
    }
}
