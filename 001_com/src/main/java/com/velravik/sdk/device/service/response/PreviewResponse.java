/*
 * Reads a big-endian binary preview reply held in a byte array. getRequestTimeStamp reads the
 * header (length, version byte and data type) and returns the timestamp. parse reads the result
 * code and copies the trailing image bytes into iFrame. A version byte of 1 shifts each later
 * offset by one. parse uses the stored version without reading it, so getRequestTimeStamp must run
 * first or parse treats the packet as version 0. getKey joins the timestamp with the NAS or LOCAL
 * label for the data type.
 */
package com.velravik.sdk.device.service.response;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.HexUtils;
import com.velravik.sdk.device.service.cmd.DanaCmdPacket;
import com.velravik.sdk.device.service.exceptions.DeviceInvalidResponseException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PreviewResponse extends DanaCmdPacket {

    private static final String TAG = "PreviewResponse";

    public static final String DATA_TYPE_NAS = "NAS";
    public static final String DATA_TYPE_LOCAL = "LOCAL";

    private final byte[] data;

    private boolean success = false;

    private int resultCode;

    byte[] iFrame;

    private int bodyLen;

    private int version = 0;

    private int dataType;

    /**
     * Keeps a reference to the caller's array rather than a copy, so later changes to it change
     * what is parsed.
     */
    public PreviewResponse(byte[] data) {
        this.data = data;
    }

    public int getRequestTimeStamp() throws DeviceInvalidResponseException {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        int headLenth = 15;
        // The first four bytes give the whole packet length including the 15-byte header, so a
        // stored 47 leaves a 32-byte body.
        bodyLen = byteBuffer.getInt(0) - headLenth;
        Log.d(TAG, "parse len=" + bodyLen);
        if (data.length < headLenth || bodyLen <= 0) {
            throw new DeviceInvalidResponseException("data length < head length or bodyLen <= 0");
        }
        version = byteBuffer.get(4);
        Log.i(TAG, "getRequestTimeStamp ver = " + version);
        // Version 1 carries one extra header byte, so the timestamp sits at offset 22 instead of
        // 21.
        int timeStampOffset = (version == 1) ? 22 : 21;
        // Also stores the data type from bytes 6 to 9, which getTypeStr and getKey read
        // afterwards.
        dataType = byteBuffer.getInt(6);
        return byteBuffer.getInt(timeStampOffset);

    }

    public String getTypeStr() {
        Log.i(TAG, "getTypeStr dataType = " + dataType);
        // Any type other than 7 or 2 returns an empty string, so getKey then ends with the bare
        // timestamp.
        if (dataType == 7) {
            return DATA_TYPE_NAS;
        }else if(dataType==2){
            return DATA_TYPE_LOCAL;
        }
        return "";
    }

    public void parse() throws DeviceInvalidResponseException {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);

        int packetLen = byteBuffer.getInt(0);

        int headLenth = 15;
        bodyLen = byteBuffer.getInt(0) - headLenth;
        Log.d(TAG, "parse len=" + bodyLen + " ll =" + packetLen + " data ll = " + data.length);

        if (data.length < headLenth || bodyLen <= 0) {
            throw new DeviceInvalidResponseException("data length < head length or bodyLen <= 0");
        }

        // The result code follows the timestamp, at offset 30 for version 1 and 29 otherwise; the
        // check below makes sure its four bytes exist.
        int imageDataOffset = (version == 1) ? 30 : 29;
        if (data.length < imageDataOffset + 4) {
            throw new DeviceInvalidResponseException("data length too short for result code");
        }
        //data-type 2 is local, 7 is NAS
        int type = byteBuffer.getInt(6);
        resultCode = byteBuffer.getInt(imageDataOffset);
        Log.i(TAG, "parse resultCode=" + resultCode + " dataType " + type);
        // Success needs both a zero result and a known data type; otherwise parsing stops here,
        // leaving iFrame and dataType as they were.
        if (resultCode == 0 && (type == 2||type==7)) {
            success = true;
        } else {
            success = false;
            return;
        }
        dataType=type;

        imageDataOffset += 4;

        // Subtracts the 18 bytes of fields between the header and the image, plus one for version
        // 1. For example, packet length 47 and version 0 give bodyLen 32 and an image length of
        // 14, starting at offset 33. That needs a 47-byte array.
        int imageDataLen = bodyLen - 2 - 4 - 4 - 4 - 4;
        if (version == 1) {
            imageDataLen -= 1;
        }
        Log.i(TAG, "parse imageDataOffset=" + imageDataOffset + ",imageDataLen=" + imageDataLen + ",limit=" + byteBuffer.limit());
        // Written so that the subtraction cannot overflow; an image reaching past the buffer's end
        // throws instead of copying.
        if (imageDataLen >= 0 && imageDataOffset <= byteBuffer.limit()
                && imageDataLen <= byteBuffer.limit() - imageDataOffset) {
            iFrame = new byte[imageDataLen];
            System.arraycopy(data, imageDataOffset, iFrame, 0, imageDataLen);
            Log.v(TAG, "iframe=" + HexUtils.toHexString(iFrame));
        } else {
            throw new DeviceInvalidResponseException("invalid data length: image data exceeds limit");
        }
    }

    /**
     * Returns the parsed array itself, or null when parse has not copied one.
     */
    public byte[] getIframeData() {
        return iFrame;
    }

    public String getKey() throws DeviceInvalidResponseException {
        // getRequestTimeStamp runs first and sets dataType, which getTypeStr then reads, so a
        // timestamp of 1000 with type 7 gives "1000NAS".
        return getRequestTimeStamp() + getTypeStr();
    }

    public boolean isSuccess() {
        return success;
    }
}
