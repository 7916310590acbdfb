/*
 * Downloads a list of recorded video segment files over HTTP into a working directory, then muxes
 * them into one recording file, reporting progress and a final DownLoadResult tagged with the
 * channel to a listener. run() drives the flow: each URL goes through downloadFile in order, then
 * convertRawToMkv groups the files, has CloudPlayback write them into per-channel temp files, and
 * has Decoder build the output at the recordPath field. The shared volatile isCancelDownload flag
 * stops the loop, the watchdog and the conversion, and setCancelDownload sets it from outside.
 * Progress runs from 10 up to 95 while downloading when totalSize matches the bytes received, then
 * from 95 to 99 during conversion.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import android.content.Context;
import android.net.Uri;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.video.callback.DownloadWithChannelListener;
import com.velravik.video.constant.DownLoadResult;
import com.velravik.video.jni.CloudPlayback;
import com.velravik.video.jni.Decoder;
import com.velravik.video.util.PhotoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CloudDownloadTask implements Runnable {
    public static final String TAG = "DownCloudTask";

    /**
     * These names are appended to the per-channel directory from StorageDirs. The four temp paths
     * are handed to Decoder.nativeFilesToMkvOrMp4 and deleted by clearTempFiles.
     */
    public final String videoTempPath = "/db_raw_to_mkv_temp.h265";
    public final String audioTempPath = "/db_raw_to_mkv_temp.g711a";

    /**
     * Created and initialised with file storage in both constructors. convertRawToMkv calls
     * writeRawToMkv on it once per group of files.
     */
    public CloudPlayback playback;

    public final String deviceId;

    /**
     * When clipping is false, convertRawToMkv passes 0 and 0 to the decoder. When it is true, it
     * passes startOffset and totalTime, narrowed to int.
     */
    public static final class ClippingParams {
        public final boolean clipping;
        public final long startOffset;
        public final long totalTime;

        public ClippingParams(boolean clipping, long startOffset, long totalTime) {
            this.startOffset = startOffset;
            this.totalTime = totalTime;
            this.clipping = clipping;

            Log.e(TAG, "ClippingParams(427):<startOffset>=<" + startOffset + "> | <totalTime>=<" + totalTime + "> isClipping " + clipping);
        }
    }

    /**
     * Precondition: set this through setClippingParams before a writeRawToMkv call succeeds, since
     * the decoder step reads clippingParams.clipping.
     */
    public ClippingParams clippingParams;

    public void setClippingParams(ClippingParams clippingParams) {
        this.clippingParams = clippingParams;
    }

    // 缓存文件列表
    public final List<String> downloadedFiles;

    /**
     * Bytes written across all segments so far; this is the numerator of the download progress.
     */
    public int totalDownloadSize = 0;

    /**
     * Built on the first downloadFile call and reused for later segments.
     */
    public OkHttpClient httpClient;
    public final List<String> fileUrls;

    public final String saveDir;
    /**
     * Written by run, downloadFile, the watchdog thread and setCancelDownload. The download loop
     * checks it per chunk and per URL. Conversion checks it after muxing and again after decoding.
     */
    public volatile boolean isCancelDownload = false;
    /**
     * Passed to writeRawToMkv only for groups written before any marker file is seen; later groups
     * get 0.
     */
    public int offsetFlag;

    public DownloadWithChannelListener listener;

    /**
     * The expected total bytes of all segments, used as the denominator of the download progress.
     */
    public int totalSize;

    /**
     * The output file path. deleteRecordFile and the decoder use this field, while convertRawToMkv
     * and clearTempFiles use a local recordPath that names the per-channel temp directory.
     */
    public String recordPath = "";
    public final String timestampTempPath = "/db_raw_to_mkv_temp.timestamps";

    public final String audioTimestampTempPath = "/db_raw_to_mkv_temp_a.timestamps";
    /**
     * Sent with every listener callback, and also the name StorageDirs resolves to the temp
     * directory.
     */
    public int channel = 1;

    public boolean scheduled;
    /**
     * The watchdog counts only while this is true. run sets it before the first segment and clears
     * it before conversion, so muxing time never leads to DOWN_TIMEOUT.
     */
    public volatile boolean downloading = false;

    public CloudDownloadTask(List<String> fileUrls, String saveDir, int totalSize, int offsetFlag, DownloadWithChannelListener listener, String deviceid, String recordPath, long partitionEndTime, int channel) {

        // Only this constructor starts the watchdog. It ticks once a second while segments
        // download, and after 30 ticks with no reset, about 30 seconds without data, it reports
        // DOWN_TIMEOUT.
        scheduled = true;
        this.deviceId = deviceid;
        this.fileUrls = fileUrls;
        this.listener = listener;
        this.saveDir = saveDir;
        this.offsetFlag = offsetFlag;
        this.recordPath = recordPath;
        this.totalSize = totalSize;
        playback = new CloudPlayback();
        playback.init(CalreRioStorageType.FILE_STORAGE.getType());
        downloadedFiles = new ArrayList<>();

        timeoutTimer.schedule(timeoutTask, 0, 1000);
        this.channel = channel;
    }

    /**
     * scheduled is false and no timer task runs. DOWN_TIMEOUT can then come only from an
     * IOException whose message contains "timeout".
     */
    public CloudDownloadTask(int totalSize, String saveDir, DownloadWithChannelListener listener, int offsetFlag, List<String> fileUrls, String deviceId, String recordPath, int channel) {
        this.deviceId = deviceId;
        this.totalSize = totalSize;
        this.listener = listener;
        this.saveDir = saveDir;
        scheduled = false;
        this.offsetFlag = offsetFlag;
        this.recordPath = recordPath;
        playback = new CloudPlayback();
        playback.init(CalreRioStorageType.FILE_STORAGE.getType());
        this.fileUrls = fileUrls;
        downloadedFiles = new ArrayList<>();
        this.channel = channel;
    }

    public Timer timeoutTimer = new Timer();
    /**
     * A sixteen-byte marker compared with the first 16 bytes of each downloaded file; a match
     * starts a new group in convertRawToMkv.
     */
    public byte[] head = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 100, 97, 110, 97, 108, 101, 97, 118};
    /**
     * Watchdog ticks since data last arrived. It is reset at the start of each segment, on each
     * written chunk and when conversion begins.
     */
    public int tmp = 0;

    /**
     * On a cancelled run it cancels the whole timer but still finishes this tick. At 30 ticks it
     * sets the cancel flag before reporting, so run skips its own DOWN_FAIL and the read loop
     * stops at its next chunk.
     */
    public final TimerTask timeoutTask = new TimerTask() {
        @Override
        public void run() {
            Log.d(TAG, "Thread " + Thread.currentThread().getName() + " run(): isCancelDownload = " + isCancelDownload);
            if (isCancelDownload) {
                timeoutTimer.cancel();
            }
            if (!downloading) {
                return;
            }
            tmp++;
            if (tmp >= 30) {
                isCancelDownload = true;
                listener.onDownFinish(DownLoadResult.DOWN_TIMEOUT, channel);
                cancel();
            }
        }
    };

    /**
     * Decodes the bytes as UTF-8 and returns the CharBuffer's backing array. It is used only to
     * build a log line in convertRawToMkv.
     */
    public static char[] bytesToChars(byte[] bytes) {
        Charset cs = StandardCharsets.UTF_8;
        ByteBuffer bb = ByteBuffer.allocate(bytes.length);
        bb.put(bytes);

        bb.flip();
        CharBuffer cb = cs.decode(bb);

        return cb.array();
    }

    /**
     * 清除临时文件
     */
    public final void clearTempFiles() {
        // This local recordPath is the per-channel temp directory, not the output file held in the
        // field of the same name.
        final Context context = VelravikApplication.get();
        String recordPath = StorageDirs.resolveName(context, String.valueOf(channel));
        FileUtils.deleteFile(new File(recordPath + videoTempPath));
        FileUtils.deleteFile(new File(recordPath + audioTempPath));
        FileUtils.deleteFile(new File(recordPath + timestampTempPath));
        FileUtils.deleteFile(new File(recordPath + audioTimestampTempPath));
    }

    /**
     * 删除录像文件
     */
    public final void deleteRecordFile() {
        // Removes the output file at the recordPath field. It runs on a cancel after decoding and
        // from setCancelDownload.
        File file = new File(recordPath);
        Log.i(TAG, "deleteRecordFile recordPath=" + file.getAbsolutePath() + ", exists=" + file.exists());
        boolean deleteResult = FileUtils.deleteFile(file);
        Log.d(TAG, "delete result =" + deleteResult);
    }

    /**
     * Returns false for a non-2xx code, a null body, a file that cannot be opened or written, an
     * I/O error or a failed close. On an IOException it also reports to the listener and sets the
     * cancel flag.
     */
    public final boolean downloadFile(String fileUrl)  {
        // Resets the watchdog count so each segment starts with a full 30-tick allowance.
        tmp = 0;
        Request request = new Request.Builder().url(fileUrl).build();
        if (httpClient == null) {
            httpClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
        }
        InputStream is = null;
        FileOutputStream fos = null;
        // A 16 KiB read buffer; each successful write below also resets the watchdog count.
        byte[] buffer = new byte[16*1024];
        int length;
        String filePath;
        try {
            Response response = httpClient.newCall(request).execute();
            // Any 2xx code counts as success. Other codes close the response and return false with
            // the cancel flag unset, so run reports DOWN_FAIL.
            if (response.code() >= 200 && response.code() <= 299) {
                Log.e(TAG,"开始下载录像,response code = " + response.code());
                if (response.body() != null) {
                    is = response.body().byteStream();
                    // The local file is named after the 8 characters just before the first '?'.
                    // For ".../seg12345678?t=1" that is "12345678", joined to saveDir with no
                    // separator added. A URL without '?', or with fewer than 8 characters before
                    // it, makes substring throw.
                    String fileName = fileUrl.substring(fileUrl.indexOf("?") - 8, fileUrl.indexOf("?"));
                    filePath = saveDir + fileName;
                    Log.i(TAG, "下載的filePath  = " + filePath);
                    try {
                         fos = new FileOutputStream(filePath);
                    }catch (Exception e){
                        Log.i(TAG,"openFileOutput 打開 異常 = "+e.getMessage()+";e = "+e.toString());
                        return false;
                    }

                    while ((length = is.read(buffer)) != -1) {
                        // On cancel, writing stops at the next chunk. The partial file is still
                        // listed and the method returns true; run then sees the flag.
                        if (isCancelDownload) {
                            break;
                        }
                        try {
                            fos.write(buffer, 0, length);
                            totalDownloadSize += length;
                            tmp = 0;
                        } catch (Exception e) {
                            Log.i(TAG,"openFileOutput = "+e.getMessage()+";eee = "+e.toString());
                            return false;
                        }
                    }
                    // A path is listed once even when two URLs map to the same name.
                    if (!downloadedFiles.contains(filePath)) {
                        downloadedFiles.add(filePath);
                    }

                    if (listener != null) {
                        // This maps downloading onto 10 up to 95. With totalSize 1000 and 500
                        // bytes so far: 500/1000*85/100 = 0.425, reported as (int) 42.5 + 10 = 52.
                        double progress = ((totalDownloadSize * 1.0 / (totalSize*1.0) ) * 85) / 100.0;
                        Log.i(TAG, "progress:" + progress);
                        listener.onProgressChange((int) (progress*100)+10, channel);
                    }
                    Log.e(TAG, "總大小 = " + totalSize + " 已下載mTotalDownloadSize = " + totalDownloadSize + ";");
                } else {
                    Log.w(TAG, "response.body() == null!");
                    return false;
                }
            } else {
                Log.e(TAG, "下载http失败,response code = " + response.code());
                response.close();
                return false;
            }
        } catch (IOException e) {

            e.printStackTrace();
            Log.e(TAG, "下载失败,msg = " + e.getMessage());
            // Only the message text separates a timeout from other I/O failures.
            if (e.getMessage() != null && e.getMessage().contains("timeout")) {
                listener.onDownFinish(DownLoadResult.DOWN_TIMEOUT, channel);
            } else {
                listener.onDownFinish(DownLoadResult.DOWN_FAIL, channel);
            }
            isCancelDownload = true;
            return false;
        } finally {
            // Streams are closed only when the body stream was opened, and fos only after is
            // closes without error. A close failure returns false from finally, which overrides
            // the return true.
            if (is != null) {
                try {
                    is.close();
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    Log.e(TAG,"关闭 e ="+ e.getMessage());
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 下载视频文件列表，
     */
    @Override
    public void run() {
        // Clears any earlier cancel flag and arms the watchdog count.
        isCancelDownload = false;
        downloading = true;
        File saveFile = new File(saveDir);
        // If mkdirs fails, the first FileOutputStream open fails and the run ends with DOWN_FAIL.
        if (!saveFile.exists() || !saveFile.isDirectory()) {
            saveFile.mkdirs();
        }
        int i = 0;

        for (String url : fileUrls) {
            Log.e(TAG,"getFilesUrl :url--- =\n " + url + "\ni = " + ++i);
            if (isCancelDownload) {
                timeoutTimer.cancel();
                return;
            }
            boolean res = downloadFile(url);
            if (!res) {
                // Skipped when downloadFile or the watchdog already reported and set the cancel
                // flag, so the failure is not reported twice.
                if (listener != null && !isCancelDownload) {
                    listener.onDownFinish(DownLoadResult.DOWN_FAIL, channel);
                }
                timeoutTimer.cancel();
                return;
            } else {
                Log.d(TAG,"getFilesUrl :下载继续--------------------------------------i = "+ i);
            }
        }
        // A cancel during the last segment skips conversion but still removes the download
        // directory.
        if (!isCancelDownload) {
            downloading = false;
            try {
                convertRawToMkv();
            } catch (IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onDownFinish(DownLoadResult.DOWN_FAIL, channel);
                }
            }
        }
        // Segment files are deleted after conversion, whether it succeeded or failed.
        FileUtils.deleteDirectoryPath(saveDir);
        timeoutTimer.cancel();
    }
    /**
     * Precondition: downloadedFiles holds at least one path, since get(0) below throws on an empty
     * list. Every path stops the progress timer. Each outcome sends one listener result, except a
     * cancel or interrupt, which returns with none.
     */
    public final void convertRawToMkv() throws IOException {
        tmp = 0;
        // A one-element array so the timer's inner class can increment it. It reports 95, 96, 97,
        // 98 and 99 at 250 ms intervals, then cancels itself on the tick that sees 100.
        final int[] progress = {95};
        Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (progress[0] < 100) {
                    listener.onProgressChange(progress[0]++, channel);
                } else {
                    cancel();
                }
            }
        }, 0, 250);

        Log.d(TAG, "<" + channel + ">0.filesConvernMkv()  recordPath =  " + recordPath + ",deviceId = "+deviceId);
        // Without EncodeInfo for the device, the else branch reports DOWN_FAIL and nothing is
        // muxed.
        EncodeInfo encodeInfo = EncodeInfoManager.getInstance().getEncodeInfo(deviceId);
        if (encodeInfo != null) {
            clearTempFiles();

            // The audio codec value goes into width and the video codec value into height.
            // writeRawToMkv receives height before width.
            int width = encodeInfo.getAudioCodec();
            int height = encodeInfo.getVideoCodec();

            for (int i = 0; i < downloadedFiles.size(); i++) {
                Log.d(TAG, "\nfilesPath[" + i + "] = " + downloadedFiles.get(i));
            }

            String filePath = downloadedFiles.get(0);

            filePath.contains("00000001");
            int writeResult = -1;
            int k = 0;

            final Context context = VelravikApplication.get();
            String recordPath = StorageDirs.resolveName(context, String.valueOf(channel));
            File recordFile = new File(recordPath);
            if (!recordFile.exists()) {
                recordFile.mkdirs();
            }
            // Files are grouped in download order. A marker file writes the open group at once and
            // starts a new one, and the last file writes whatever group is open. Only writes made
            // while k is 0 get offsetFlag. For files A, B, C (marker), D: [A, B] is written with
            // offsetFlag, then [C, D] with 0.
            ArrayList<String> filesName = new ArrayList<>();
            for (String file_name : downloadedFiles) {
                byte[] starts = new byte[16];
                int read;
                // An unreadable file stops the progress timer and rethrows, so run reports
                // DOWN_FAIL.
                try (FileInputStream fis = new FileInputStream(file_name)) {
                    read = fis.read(starts);
                } catch (IOException e) {
                    timer.cancel();
                    throw e;
                }
                // A file that reads no bytes joins no group. If it is the last file, the open
                // group is still merged.
                if (read > 0) {
                    boolean re = Arrays.equals(starts, head);
                    Log.e(TAG, "starts" + new String(bytesToChars(starts)).length() + ",head = " + new String(bytesToChars(head)).length());
                    Log.e(TAG, "re =" + re);
                    if (re) {
                        Log.e(TAG, "检测到断点文件！，先合成之前的部分！！");
                        if (filesName.size() > 0) {
                            Log.e(TAG, "去合成，i = " + downloadedFiles.indexOf(file_name));
                            writeResult = playback.writeRawToMkv(filesName, height, width, k != 0 ? 0 : offsetFlag, recordPath);
                            filesName.clear();
                            filesName.add(file_name);
                        } else {
                            filesName.add(file_name);
                        }
                        k = 1;
                    } else {
                        filesName.add(file_name);
                    }
                    // indexOf gives the right position because downloadedFiles holds no duplicate
                    // paths.
                    if (downloadedFiles.indexOf(file_name) == downloadedFiles.size() - 1) {
                        if (filesName.size() > 0) {
                            Log.e(TAG, "检查到最后一个文件，去合成！！");
                            writeResult = playback.writeRawToMkv(filesName, height, width, k != 0 ? 0 : offsetFlag, recordPath);
                        }
                    }
                } else {
                    Log.e(TAG, "read<0");
                    if (downloadedFiles.indexOf(file_name) == downloadedFiles.size() - 1 && filesName.size() > 0) {
                        writeResult = playback.writeRawToMkv(filesName, height, width, k != 0 ? 0 : offsetFlag, recordPath);
                    }
                }
            }

            recordPath = StorageDirs.resolveName(context, String.valueOf(channel));
            Log.d(TAG, "<" + channel + ">2.filesConvernMkv writeRawToMkv()  result =  " + writeResult + ";offsetFlag  = " + offsetFlag);

            // A cancel or interrupt after muxing returns here with no listener result and removes
            // only the temp files.
            if (isCancelDownload || Thread.currentThread().isInterrupted()) {
                Log.e(TAG, "cancel download or currentThread isInterrupted " + 2);
                timer.cancel();
                clearTempFiles();
                return;
            }
            int res = 0;
            // Holds only the last writeRawToMkv result. If no group was written it stays -1, and
            // the run ends with DOWN_FAIL.
            if (writeResult >= 0) {
                Log.e(TAG, "TEMP_VIDEO_PATH:" + videoTempPath + "  TEMP_AUDIO_PATH:" + audioTempPath + "   recordPathP:" + this.recordPath + "   TEMP_TIME_PATH:" + timestampTempPath);
                // Without clipping, both trailing decoder arguments are 0.
                if (!clippingParams.clipping) {
                    res = Decoder.nativeFilesToMkvOrMp4( recordPath + videoTempPath,  recordPath + audioTempPath,  this.recordPath,  recordPath + timestampTempPath, recordPath + audioTimestampTempPath, 1, 0, 0);
                } else {
                    // clipping 剪切视频参数，最后两参的意义是从哪里开始剪多久
                    res = Decoder.nativeFilesToMkvOrMp4( recordPath + videoTempPath, recordPath + audioTempPath,  this.recordPath, recordPath + timestampTempPath, recordPath + audioTimestampTempPath, 1, (int) clippingParams.startOffset, (int) clippingParams.totalTime);
                }
                Log.d(TAG, "<" + channel + ">3.filesConvernMkv writeNativeFilesToMkvOrMp4()  result =  " + res);
                timer.cancel();
                // A cancel during decoding also deletes the output file.
                if (isCancelDownload || Thread.currentThread().isInterrupted()) {
                    Log.e(TAG, "cancel download or currentThread isInterrupted " + 3);
                    clearTempFiles();
                    deleteRecordFile();
                    return;
                }

                // Both 0 and 32 from the decoder count as success. The output is added to the
                // gallery before DOWN_SUCCESS is sent.
                if (res != 0 && res != 32) {
                    listener.onDownFinish(DownLoadResult.DOWN_FAIL_COMPOSITE, channel);
                } else {
                    PhotoUtils.saveFileToGallery(Uri.fromFile(new File(this.recordPath)), VelravikApplication.get().getApplicationContext());
                    listener.onDownFinish(DownLoadResult.DOWN_SUCCESS, channel);
                }
            } else {
                timer.cancel();
                listener.onDownFinish(DownLoadResult.DOWN_FAIL, channel);

                Log.e(TAG, "filesConvernMkv writeRawToMkv result=" + writeResult);
            }
            //删除临时文件
            clearTempFiles();
            // Stops the watchdog task; run cancels its timer afterwards.
            timeoutTask.cancel();

        } else {

            timer.cancel();
            Log.d(TAG, "filesConvernMkv: encodeInfo is null channel = "+channel );
            timeoutTask.cancel();
            clearTempFiles();
            listener.onDownFinish(DownLoadResult.DOWN_FAIL, channel);
        }
    }

    /**
     * Whatever the argument, this deletes the download directory and the output file and stops the
     * watchdog. A running download sees the flag at its next chunk or URL and ends without a
     * listener result.
     */
    public void setCancelDownload(boolean cancelDownload) {
        isCancelDownload = cancelDownload;
        FileUtils.deleteDirectoryPath(saveDir);
        timeoutTask.cancel();

        deleteRecordFile();
    }
}
