/*
 * Streams an HTTP entity's body into a file at the given path and reports cumulative progress
 * after each chunk. It returns that File, or null when the path is blank.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;

public class EntityFileWriter {

    public Object writeEntityToFile(HttpEntity entity, DownloadProgressListener listener, String path) throws IOException {
        // TextUtils.isEmpty rejects null and empty paths, and the trim check also rejects paths
        // made only of whitespace.
        if (TextUtils.isEmpty(path) || path.trim().length() == 0) return null;
        File file = new File(path);
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
        InputStream inputStream = null;
        try {
            // Truncating first means a shorter download leaves no trailing bytes from an earlier
            // file at the same path.
            randomAccessFile.setLength(0);
            randomAccessFile.seek(0);
            inputStream = entity.getContent();
            // getContentLength returns -1 when the length is unknown, so the listener can receive
            // a total of -1.
            long total = entity.getContentLength();
            byte[] data = new byte[1024];
            int len;
            long paraSize = 0L;
            while ((len = inputStream.read(data, 0, data.length)) > 0) {
                paraSize += len;
                randomAccessFile.write(data, 0, len);
                listener.onProgress(total, paraSize);
            }
        } finally {
            // The nested finally still closes the RandomAccessFile when closing the input stream
            // throws.
            try {
                if (inputStream != null) inputStream.close();
            } finally {
                randomAccessFile.close();
            }
        }
        return file;
    }
}
