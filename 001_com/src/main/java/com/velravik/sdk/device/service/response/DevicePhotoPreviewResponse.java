/*
 * Reads a raw big-endian device reply from a byte array, taking a file name and an image payload
 * from offsets after the first 15 bytes. The constructor only stores the array. getRequestFileName
 * and parse each wrap it in a fresh ByteBuffer and check the lengths before reading, throwing
 * DeviceInvalidResponseException when the input is short or inconsistent. Call parse before
 * isSuccess or getIframeData, because parse alone sets the success flag and fills the image copy.
 */
package com.velravik.sdk.device.service.response;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.HexUtils;
import com.velravik.sdk.device.service.cmd.DanaCmdPacket;
import com.velravik.sdk.device.service.exceptions.DeviceInvalidResponseException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DevicePhotoPreviewResponse extends DanaCmdPacket {
    private static final String TAG = "DevicePhotoPreviewResponse";
    byte[] iFrame;
    private final byte[] data;
    private boolean success = false;

    public DevicePhotoPreviewResponse(byte[] data) {
        this.data = data;
    }

    /**
     * Reads a 4-byte length at offset 15, then decodes that many bytes from offset 19 with the
     * platform default charset. For example, a length of 5 in a 30-byte array passes the check (5
     * <= 11) and reads bytes 19 through 23.
     */
    public String getRequestFileName() throws DeviceInvalidResponseException {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        if(data.length < 15){
            throw new DeviceInvalidResponseException("data length < head length or bodyLen <= 0");
        } else{
            if(data.length < 4+15){
                throw new DeviceInvalidResponseException("invalid data length: fileNameLen missing");
            }
            int fileNameLen = byteBuffer.getInt(15);
            if(fileNameLen < 0 || fileNameLen > data.length - (4+15)){
                throw new DeviceInvalidResponseException("invalid data length: fileNameLen=" + fileNameLen);
            }
            return new String(data, 4+15, fileNameLen);
        }
    }
    public void parse() throws DeviceInvalidResponseException {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);

        Log.i(TAG, "data.length=" + data.length);
        if(data.length < 15){
            throw new DeviceInvalidResponseException("data length < head length or bodyLen <= 0");
        } else{
            // The type code is a big-endian int at offset 6. Any value other than 237 leaves
            // success false and returns without reading the body, so iFrame is not touched.
            int type = byteBuffer.getInt(6);
            Log.i(TAG, "parse dataType=" + type);
            if(type != 237) {
                success = false;
                return;
            }
            success = true;
            // body: file name length, file name, image length, image data
            if(byteBuffer.limit() < 15+4){
                throw new DeviceInvalidResponseException("invalid data length: fileNameLen missing");
            }
            int nLocalFileName = byteBuffer.getInt(15);
            // The bound keeps 8 bytes past offset 15: 4 for the name length and 4 for the image
            // length that follows the name. For example, a 40-byte array allows a name of at most
            // 17 bytes, which puts the image length at offset 36 and the image start at offset 40.
            if(nLocalFileName < 0 || nLocalFileName > byteBuffer.limit() - (15+8)){
                throw new DeviceInvalidResponseException("invalid data length: fileNameLen=" + nLocalFileName);
            }
            int ImageLen = byteBuffer.getInt(15+4+ nLocalFileName);
            int ImageOffset = 15+8+ nLocalFileName;

            Log.i(TAG, "parse imageDataLen=" + ImageLen + ", end="+(ImageOffset+ImageLen));
            if(ImageOffset > byteBuffer.limit()){
                throw new DeviceInvalidResponseException("invalid data length: imageDataOffset > limit");
            }
            // The image must fit in the bytes left after its offset. With a limit of 100 and an
            // offset of 30, at most 70 bytes are accepted.
            if(ImageLen < 0 || ImageLen > byteBuffer.limit() - ImageOffset){
                throw new DeviceInvalidResponseException("invalid data length: imageDataLen=" + ImageLen);
            }
            // The image bytes are copied into a new array, so later changes to data do not show
            // through getIframeData.
            iFrame = new byte[ImageLen];
            System.arraycopy(data, ImageOffset, iFrame, 0, ImageLen);
            Log.v(TAG, "iframe="+HexUtils.toHex(iFrame));
        }
    }
    public byte[] getIframeData(){
        return iFrame;
    }
    public boolean isSuccess() {
        return success;
    }
}
