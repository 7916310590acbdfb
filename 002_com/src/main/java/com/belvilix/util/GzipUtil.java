/*
 * Gzip-compresses a file and restores it, each job on a new background thread, reporting through
 * the listener interfaces. Compression writes beside the source with ".mp3" replaced by ".gz".
 * After closing the streams, it reads the .gz back through Sha256Util.getFileBytes and passes
 * those bytes Base64-encoded without line wraps to onCompressSuccess. Decompression maps ".gz"
 * back to ".mp3" and hands over the restored file. Apart from the ".mp3" shortcut in decompress,
 * callbacks run on the worker thread.
 */
package com.belvilix.util;

import android.util.Base64;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.util.IoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    private static final String TAG = "GzipUtil";

    /**
     * The source path should contain ".mp3", for example /a/b.mp3 becomes /a/b.gz. String.replace
     * changes every occurrence in the path.
     */
    public static void compresser(File file, OnCompressListener onCompressListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file_gz = new File(file.getAbsolutePath().replace(".mp3", ".gz"));
                FileInputStream fin = null;
                FileOutputStream fout = null;
                GZIPOutputStream gzout = null;
                boolean failed = false;
                try {
                    fin = new FileInputStream(file);
                    fout = new FileOutputStream(file_gz);
                    gzout = new GZIPOutputStream(fout);
                    byte[] buf = new byte[1024];
                    int num;
                    while ((num = fin.read(buf)) != -1) {
                        gzout.write(buf, 0, num);
                    }
                } catch (Exception e) {
                    // The failed flag stops the finally block from reporting this read or write
                    // failure a second time.
                    failed = true;
                    onCompressListener.onCompressFailed(e);
                    e.printStackTrace();
                } finally {
                    // 关闭流后读取压缩结果并回调
                    try {
                        if (gzout != null) {
                            // finish writes the gzip trailer and must happen before the file is
                            // read back, or the result is not valid gzip.
                            gzout.finish();
                            gzout.flush();
                            gzout.close();
                        }
                        if (fout != null) {
                            fout.close();
                        }
                        if (fin != null) {
                            fin.close();
                        }
                        // A null result from getFileBytes, with no earlier failure, is reported as
                        // an InvalidParameterException.
                        byte[] msgSign = failed ? null : Sha256Util.getFileBytes(file_gz);
                        if (msgSign != null) {
                            String str_sign = new String(Base64.encode(msgSign, Base64.NO_WRAP));
                            onCompressListener.onCompressSuccess(str_sign);
                        } else if (!failed) {
                            onCompressListener.onCompressFailed(new InvalidParameterException("file is empty?"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If an earlier close threw, these streams may still be open, so they are
                        // closed again quietly.
                        IoUtil.closeQuietly(fout);
                        IoUtil.closeQuietly(fin);
                        if (!failed) {
                            onCompressListener.onCompressFailed(e);
                        }
                    }
                }
            }
        }).start();


    }

    public static void decompress(File file_gz, OnDecompressListener decompressListener) {
        // A path containing ".mp3" counts as already decompressed and is reported at once on the
        // caller's thread, with no thread started.
        if(file_gz.getAbsolutePath().contains(".mp3")) {
            decompressListener.onDecompressSuccess(file_gz);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                GZIPInputStream in_gz = null;
                OutputStream out = null;
                FileInputStream in = null;
                try {
                    Log.d(TAG, "run: file_gz=" + file_gz.getAbsolutePath());
                    in = new FileInputStream(file_gz);
                    // GZIPInputStream reads the header here, so a non-gzip input fails before the
                    // output file is opened.
                    in_gz = new GZIPInputStream(in);
                    File file = new File(file_gz.getAbsolutePath().replace(".gz", ".mp3"));
                    out = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    int num;
                    while ((num = in_gz.read(buf)) != -1) {
                        out.write(buf, 0, num);
                    }
                    // The success callback runs before the finally block closes the streams.
                    decompressListener.onDecompressSuccess(file);
                } catch (Exception e) {
                    Log.e(TAG, "run: decompress", e);
                    decompressListener.onDecompressFailed(e);
                } finally {
                    IoUtil.closeQuietly(in_gz);
                    IoUtil.closeQuietly(in);
                    IoUtil.closeQuietly(out);
                }
            }
        }).start();
    }

    public interface OnCompressListener {
        /**
         * sign is the Base64 text built from the compressed file's bytes.
         */
        void onCompressSuccess(String sign);

        void onCompressFailed(Exception e);
    }

    public interface OnDecompressListener {
        /**
         * file is the path with ".gz" replaced by ".mp3", or the original file for the ".mp3"
         * shortcut.
         */
        void onDecompressSuccess(File file);

        void onDecompressFailed(Exception e);
    }
}
