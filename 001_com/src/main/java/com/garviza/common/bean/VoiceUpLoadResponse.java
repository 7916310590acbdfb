/*
 * Decodes the device's reply to an upload request. parse reads the total length, checks the size,
 * then reads the data type at offset 6 and the result code at offset 16. Only result 0 with type
 * 0x04, the type VoiceUploadRequest writes, sets success and reads the data id at offset 20.
 */
package com.garviza.common.bean;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.HexUtils;
import com.velravik.sdk.device.service.cmd.DanaCmdPacket;
import com.velravik.sdk.device.service.exceptions.DeviceInvalidResponseException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VoiceUpLoadResponse extends DanaCmdPacket {

    private static final String TAG = "VoiceUpLoadResponse";

    private final byte[] data;
    private int bodyLen;
    private int resultCode;
    private int data_id;
    private byte[] voiceData;
    private boolean success = false;

    public VoiceUpLoadResponse(byte[] data) {
        this.data = data;
    }

    public void parse() throws DeviceInvalidResponseException {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        // The header is 15 bytes, so a declared total of 24 gives a bodyLen of 9 and fails the
        // check below.
        bodyLen = byteBuffer.getInt(0) - 15;
        Log.d(TAG, "parse bodyLen=" + bodyLen);
        if (data.length < 15
                || bodyLen <= 9) {
            throw new DeviceInvalidResponseException("data length < head length or bodyLen <= 0");
        }
        Log.i(TAG, "data= " + HexUtils.toHex(data));
        int dataType = byteBuffer.getInt(6);
        resultCode = byteBuffer.getInt(16);
        Log.i(TAG, "parse resultCode=" + resultCode + " dataType " + dataType);

        // A refused reply returns quietly with success false, so callers must check isSuccess
        // rather than wait for an exception.
        if (resultCode != 0
                || dataType != 0x04) {
            success = false;
            return;
        }
        data_id =  byteBuffer.getInt(20);
        Log.i(TAG, "parse data_id " + data_id);
        success = true;
    }

    public byte[] getData() {
        return data;
    }

    public int getData_id() {
        return data_id;
    }

    public boolean isSuccess() {
        return success;
    }



}
