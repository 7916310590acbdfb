/*
 * Reads a whole HTTP entity into memory and decodes it as text in the given charset, reporting
 * progress to an optional listener as bytes arrive.
 */
package com.lanlevio.adapter.lemon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public class HttpEntityReader {

    /**
     * @param entity              HttpEntity
     * @param downloadProgressListener 下载进度监听回调
     * @param charset             编码方式
     * @return 返回结果
     */
    public Object readToString(HttpEntity entity, DownloadProgressListener downloadProgressListener, String charset) throws IOException {
        if (entity == null) {
            return null;
        }

        long last = 0;
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // The total is passed on exactly as the entity reports it, and it is negative when the
        // length is unknown. The running count grows by up to 1024 bytes per read.
        long length = entity.getContentLength();
        InputStream is = entity.getContent();
        try {
            while ((len = is.read(buffer)) != -1) {
                byteStream.write(buffer, 0, len);
                last += len;
                if (downloadProgressListener != null) {
                    downloadProgressListener.onProgress(length, last);
                }
            }
        } finally {
            // Closing in finally releases the stream even when a read or the listener throws.
            is.close();
        }
        byte[] results = byteStream.toByteArray();
        byteStream.close();
        return new String(results, charset);
    }

}
