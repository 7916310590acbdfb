/*
 * Encodes a fixed 16-byte big-endian packet: a length of 16, two zero bytes, function code 3, a
 * zero byte, a zero int, and a last byte holding the channel number.
 */
package com.velravik.sdk.device.service.request;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.HexUtils;
import com.velravik.sdk.device.service.cmd.DanaCmdPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * @hide
 */
public class GetLatestFrame extends DanaCmdPacket {
    private static final String TAG = "GetLatestFrame";
    /**
     * Stays 1 unless setChannel is called before encode.
     */
    private int channel = 1; //通道
    private final ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;

    public byte[] encode() {
        byte[] head = new byte[16];
        ByteBuffer hBuffer = ByteBuffer.wrap(head);
        hBuffer.order(byteOrder);
        hBuffer.putInt(16)//数据包长度，为报头长度+body长度的总和,int-大端模式
                .put((byte) 0)
                .put((byte) 0)//报文编码方式
                .putInt(3)//功能码id
                .put((byte) 0)
                .putInt(0);
        // Fills offset 15, the last slot. The cast keeps only the low 8 bits, so a channel of 257
        // is written as 1.
        hBuffer.put((byte) channel); // 设置请求通道
        Log.d(TAG, "head hex=" + HexUtils.bytesToHex(head));
        return head;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
