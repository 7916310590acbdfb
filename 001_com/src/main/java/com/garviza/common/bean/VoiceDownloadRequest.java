/*
 * Builds the request that asks the device for one item by id. It is a 15-byte big-endian header
 * followed by a 5-byte body, returned as a single 20-byte array.
 */
package com.garviza.common.bean;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.HexUtils;
import com.velravik.sdk.device.service.cmd.DanaCmdPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VoiceDownloadRequest extends DanaCmdPacket {
    private static final String TAG="VoiceDownloadRequest";

    private final ByteOrder byteOrder=
            ByteOrder.BIG_ENDIAN;

    /**
     * 拉取前端照片或音视频请求
     * @param data_type 数据类型
     * @param data_id data id
     * @return 字节数组
     */
    public byte[] encode(int data_type, int data_id) {
        byte[] head = new byte[15];
        byte[] body = new byte[5];
        ByteBuffer buf = ByteBuffer.wrap(head);
        buf.order(byteOrder);
        // The total length covers header plus body, 15 + 5 = 20; VoiceDownloadResponse likewise
        // subtracts 15 from this field to get its body length.
        buf.putInt(20);     //长度
        buf.put((byte) 0);   //head ver
        buf.put((byte) 0);   //content ver
        buf.putInt(0x05);   //data_type
        buf.put((byte) 0);   //encrypt_flag
        buf.putInt(0);      //秘钥长度
        Log.d(TAG, "head hex=" + HexUtils.toHex(head));

        ByteBuffer data = ByteBuffer.wrap(body);
        Log.d(TAG, "data limit=" + data.limit() + ",body len=" + body.length);
        Log.d(TAG, "dataId = " + data_id);

        data.order(byteOrder);
        // The cast keeps only the low 8 bits, so data_type must fit in one byte; data_id follows
        // as four big-endian bytes.
        data.put((byte) data_type);
        data.putInt(data_id);

        byte[] bytes = new byte[head.length + body.length];
        ByteBuffer dest = ByteBuffer.wrap(bytes);
        buf.order(byteOrder);
        dest.put(head).put(body);

        return bytes;
    }
}
