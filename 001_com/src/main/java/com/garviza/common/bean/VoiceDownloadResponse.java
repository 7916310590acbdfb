/*
 * Decodes the device's reply to a download request from a raw byte array. parse must run before
 * the getters: it checks the length field and reads the result code and data type from fixed
 * offsets. On success it copies the payload that follows the length field at offset 64 into
 * voiceData. A nonzero result, or a type other than 0x05, leaves success false without throwing.
 */
package com.garviza.common.bean;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.service.cmd.DanaCmdPacket;
import com.velravik.sdk.device.service.exceptions.DeviceInvalidResponseException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VoiceDownloadResponse extends DanaCmdPacket {

    private static final String TAG = "VoiceDownloadResponse";

    private final byte[] data;
    private int bodyLen;
    private int resultCode;
    private int data_id;
    private boolean success = false;
    private byte[] voiceData;

    public VoiceDownloadResponse(byte[] data) {
        this.data = data;
    }

    public void parse() throws DeviceInvalidResponseException {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        // The first four bytes hold the total length, 15 of which are header, so a declared 80
        // gives bodyLen 65. Fewer than four bytes gives 0, which the next check rejects.
        bodyLen = data.length < 4 ? 0 : byteBuffer.getInt(0) - 15;
        Log.d(TAG, "parse bodyLen=" + bodyLen);
        // Any reply declaring a total length of 64 or less fails here. So does an array under 20
        // bytes, the minimum needed to read the result code at offset 16.
        if (data.length < 20
                || bodyLen <= 49) {
            throw new DeviceInvalidResponseException("data length < head length or bodyLen <= 0");
        }
        resultCode = byteBuffer.getInt(16);
        int dataType = byteBuffer.getInt(6);
        Log.i(TAG, "parse resultCode=" + resultCode + " dataType " + dataType);

        if (resultCode != 0
                || dataType != 0x05) {
            success = false;
            return;
        }
        // Sixty-eight bytes are needed before the four-byte length at offset 64 can be read.
        if (data.length < 68) {
            success = false;
            throw new DeviceInvalidResponseException("data length < voice data offset");
        }
        success = true;
        // 解析data id
        data_id = byteBuffer.getInt(20);
        Log.i(TAG, "parse data_id " + data_id);
        // 解析datatype
        Log.i(TAG, "parse data_type " + byteBuffer.getInt(24));
        // 解析 encrypt_flag
        Log.i(TAG, "parse encrypt_flag " + byteBuffer.getInt(28));

        int data_len = byteBuffer.getInt(64);
        // 语音数据紧跟在数据长度字段之后
        int voiceDataOffset = 68;
        Log.i(TAG, "parse voiceDataOffset=" + voiceDataOffset + ",data_len=" + data_len + ",limit=" + byteBuffer.limit());
        // Rejects a negative length or one that runs past the array, e.g. a 100-byte reply allows
        // a data_len of up to 32.
        if (data_len < 0 || voiceDataOffset + data_len > byteBuffer.limit()) {
            success = false;
            throw new DeviceInvalidResponseException("invalid data length: imageDataOffset > limit");
        }

        voiceData = new byte[data_len];
        System.arraycopy(this.data, voiceDataOffset, voiceData, 0, data_len);

    }

    public byte[] getData() {
        return data;
    }

    public int getData_id() {
        return data_id;
    }

    public byte[] getVoiceData() {
        return voiceData;
    }

    public boolean isSuccess() {
        return success;
    }


}
