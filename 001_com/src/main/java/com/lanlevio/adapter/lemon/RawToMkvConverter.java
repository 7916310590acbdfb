/*
 * Holds static state for merging raw video and audio capture files, plus their timestamp files in
 * a working directory, into one output file through the native Decoder. init stores the decoder,
 * callback and directory. convertToMkv then joins the fixed file names onto tempDir and calls the
 * static native converter. Because all state is static, a later init or setCallback replaces it
 * for every caller.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.video.jni.Decoder;

/**
 * 用于将临时的h265和g711a文件转换为mkv文件
 * <p>
 * <p>调用方法：</p>
 * 1. 初始化，调用{@link #init(Context, ConvertCallback, String)}进行初始化 <br/>
 * 2. 转换，调用{@link #convertToMkv(String)} <br/>
 * 3. 转换完成回调： {@link ConvertCallback#onConverted(String)} <br/>
 */

public class RawToMkvConverter {

    public static String sourceDir;
    /**
     * Each name is appended to tempDir, so tempDir should not end with a separator; for example,
     * /data/x gives /data/x/db_raw_to_mkv_temp.h265.
     */
    public static final String TEMP_VIDEO_PATH = "/db_raw_to_mkv_temp.h265";

    public static final String TEMP_AUDIO_PATH = "/db_raw_to_mkv_temp.g711a";

    public static final String TEMP_TIME_PATH = "/db_raw_to_mkv_temp.timestamps";

    public static final String TEMP_AUDIO_TIME_PATH = "/db_raw_to_mkv_temp_a.timestamps";

    public static ConvertCallback callback; // MKV文件转换成功的回调

    public static Decoder decoder;
    /**
     * 转换MKV的工作目录
     */
    public static String tempDir = "";

    /**
     * 将h265、g711a临时文件转换为mkv文件，成功返回0，否则返回-100
     */
    public static int convertToMkv(String recordPath) {
        // A null decoder means init has not run; that case, and any nonzero native result, both
        // return -100.
        if (null != decoder) {
            Log.e("PelmeTroController", "TEMP_VIDEO_PATH" + ":" + TEMP_VIDEO_PATH + "," + "TEMP_AUDIO_PATH" + ":" + TEMP_AUDIO_PATH + "recordPath" + "P:" + recordPath + "TEMP_TIME_PATH" + ":" + tempDir + TEMP_TIME_PATH);
            // The static native method does the work; the decoder instance is only checked as a
            // sign that init ran.
            int filesToMkvOrMp4 = Decoder.filesToMkvOrMp4(tempDir + TEMP_VIDEO_PATH, tempDir + TEMP_AUDIO_PATH, tempDir + TEMP_TIME_PATH, tempDir + TEMP_AUDIO_TIME_PATH, recordPath, 1);
            Log.d("PelmeTroController", "3.filesConvernMkv writeNativeFilesToMkvOrMp4()  result =  " + filesToMkvOrMp4);
            if (filesToMkvOrMp4 == 0) {
                // Runs on the calling thread before 0 is returned; a null callback would throw
                // here.
                callback.onConverted(recordPath);
                return filesToMkvOrMp4;
            }
        }
        return -100;
    }


    public static void init(Context context, ConvertCallback cb, String path) {
        decoder = new Decoder(context, 4);
        callback = cb;
        tempDir = path;
    }

    public static void setCallback(ConvertCallback cb) {
        callback = cb;
    }

    public interface ConvertCallback {
        /**
         * mkv文件转换完成
         *
         */
        void onConverted(String recordPath);
    }
}
