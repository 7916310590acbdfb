/*
 * Builds the upload request carrying a whole local file. It reads the file into memory, then
 * writes a 15-byte big-endian header with data type 4, followed by a body of a type byte, two zero
 * ids, the file's SHA-256 digest, its length and its bytes. The result is returned as one array.
 */
package com.garviza.common.bean;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.HexUtils;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.velravik.sdk.device.service.cmd.DanaCmdPacket;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import okhttp3.internal.Util;

public class VoiceUploadRequest extends DanaCmdPacket {
    private static final String TAG="VoiceUploadRequest";

    private final ByteOrder byteOrder=
            ByteOrder.BIG_ENDIAN;

    /**
     * 编码上传文件的命令字节数据
     */
    public byte[] encode(int dataType, String filePath) {
        byte[] head = new byte[15];

        byte[] file_data = null;
        FileInputStream mInputStream = null;
        int datalen = 0;
        try {
            mInputStream = new FileInputStream(filePath);
            // The whole file is held in memory, in a buffer sized from available() and filled by
            // one read.
            file_data = new byte[mInputStream.available()];
            mInputStream.read(file_data);
            mInputStream.close();
        } catch (IOException e) {
            Log.e(TAG, "encode error:" + e);
        }finally {
            if (file_data != null) {
                datalen = file_data.length;
            }
            if (mInputStream != null) {
                Util.closeQuietly(mInputStream);
            }
        }
        // A failed open or an empty file yields null instead of a request, so callers must handle
        // null.
        if (null == file_data || 0 == file_data.length) return null;
        Log.d(TAG, "head file datalen=" + datalen);
        // 类型1 + local data id 4 + paral id 4 + sha256 32 + 数据长度4
        byte[] body = new byte[45 + datalen];

        ByteBuffer buf = ByteBuffer.wrap(head);
        buf.order(byteOrder);
        // The total length counts both header and body, e.g. a 100-byte file gives a body of
        // 1+4+4+32+4+100 = 145 bytes and a field value of 160.
        buf.putInt(head.length + body.length);     //长度
        buf.put((byte) 0);   //head ver
        buf.put((byte) 0);   //content ver
        buf.putInt(4);   //data_type
        buf.put((byte) 0);   //Encrypt_flag
        buf.putInt(0);      //秘钥长度
        Log.d(TAG, "head hex=" + HexUtils.toHex(head));

        ByteBuffer data = ByteBuffer.wrap(body);
        Log.d(TAG, "data limit=" + data.limit() + ",body len=" + body.length);

        data.order(byteOrder);
        data.put((byte) dataType);   //图片1 封面2 音视频3
        data.putInt(0);   //local data id
        data.putInt(0);   //paral id
        // SHA-256 always yields 32 bytes, which is the size the body layout reserves for it.
        data.put(Sha256Util.sha256Bytes(file_data));
        data.putInt(datalen);
        data.put(file_data);

        byte[] bytes = new byte[head.length + body.length];
        ByteBuffer dest = ByteBuffer.wrap(bytes);
        buf.order(byteOrder);
        dest.put(head).put(body);

        return bytes;
    }
}
