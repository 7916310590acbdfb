/*
 * Downloads a list of recorded video segments over HTTP into a temporary directory, then merges
 * them into one video file and adds it to the device gallery. run() drives the flow: each URL goes
 * through downloadObjectWithRange(), which saves the body and adds its path to mFilesPath, and
 * filesConvernMkv() then groups those paths into runs and hands them to the native CloudPlayback
 * and Decoder merge calls. Progress is reported through the listener: 10 to 95 while downloading
 * and 95 to 99 while merging. A once-a-second timer task shares useTime with the download loop and
 * reports a timeout when no bytes arrive for ten ticks.
 */
package com.garviza.video.plugin.c314.download.task;

import android.net.Uri;

import app.VelravikApplication;

import com.garviza.foundation.file.FilePathUtil;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.cloud.cache.DeviceCloudEncodeCache;
import com.velravik.sdk.cloud.entity.CloudEncodeInfo;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.video.callback.DownloadListener;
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

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownCloudTask implements Runnable {
    private static final String TAG = "DownCloudTask";
    private OkHttpClient mOkHttpClient;
    private final List<String> mUrls;
    private CloudPlayback cloudPlayBack;
    /**
     * Bytes written so far across every URL of this task, not per file; it is the numerator of the
     * download progress.
     */
    private int mTotalDownloadSize = 0;
    private int totalSizeNeedToDown;
    private DownloadListener listener;
    private boolean isCancelDownload = false;
    private final String pathTemp;
    private String recordPath = "";

    private final String TEMP_VIDEO_PATH = "/db_raw_to_mkv_temp.h265";
    private final String TEMP_AUDIO_PATH = "/db_raw_to_mkv_temp.g711a";
    private final String TEMP_TIME_PATH = "/db_raw_to_mkv_temp.timestamps";

    private final String deviceId;

    /**
     * Chosen by the constructor: true selects creatTime instead of the current clock when naming
     * the output file in filesConvernMkv().
     */
    private boolean isClips = false;
    private long creatTime;
    private Decoder mDecoder;
    /**
     * Scheduled only by the clip constructor, so the one-second timeout watchdog runs only for
     * tasks built that way.
     */
    private Timer outTimer = new Timer();


    /**
     * Local segment paths in download order, without duplicates; filesConvernMkv() walks this list
     * to build the merge runs.
     */
    private final List<String> mFilesPath;

    private ClippingParams clippingParams;

    /**
     * The flag is polled between URLs in run() and between chunks in downloadObjectWithRange(), so
     * a download stops at its next chunk boundary.
     */
    public void setCancelDownload(boolean isCancelDownload) {
        this.isCancelDownload = isCancelDownload;
        //删除临时缓存TEMP文件夹
        FilePathUtil.deleteDirectory(pathTemp);
        timerTask.cancel();
    }

    /**
     * @param totalSizeNeedToDown 总下载大小
     * @param pathTemp            临时文件路径，视频片段保存在这
     * @param listener            下载回调
     * @param deviceId            视频来自那个设备的id
     */
    public DownCloudTask(int totalSizeNeedToDown, String pathTemp, DownloadListener listener, int offsetFlag, List<String> urlList, String deviceId) {

        this.deviceId = deviceId;
        this.totalSizeNeedToDown = totalSizeNeedToDown;
        this.listener = listener;
        this.pathTemp = pathTemp;
        this.isClips = false;
        this.offset = offsetFlag;
        cloudPlayBack = new CloudPlayback();
        cloudPlayBack.init(CalreRioStorageType.FILE_STORAGE.getType());

        mDecoder = new Decoder(VelravikApplication.get(), 1);


        mUrls = urlList;
        mFilesPath = new ArrayList<>();
    }

    /**
     * @param urlList             下载地址列表
     * @param pathTemp            临时文件路径，视频片段保存在这
     * @param totalSizeNeedToDown 总下载大小
     * @param listener            下载回调
     * @param deviceId            视频来自那个设备的id
     * @param creatTime           生成录像文件路径所用的时间
     */
    public DownCloudTask(List<String> urlList, String pathTemp, int totalSizeNeedToDown, int offsetFlag, DownloadListener listener, String deviceId, long creatTime) {

        this.isClips = true;
        this.creatTime = creatTime;
        this.deviceId = deviceId;
        this.mUrls = urlList;
        this.listener = listener;
        this.pathTemp = pathTemp;
        this.offset = offsetFlag;
        this.totalSizeNeedToDown = totalSizeNeedToDown;

        mDecoder = new Decoder(VelravikApplication.get(), 1);

        cloudPlayBack = new CloudPlayback();
        cloudPlayBack.init(CalreRioStorageType.FILE_STORAGE.getType());
        mFilesPath = new ArrayList<>();
        // The watchdog starts at construction, but it counts only while isDownloading is true, so
        // the wait before run() is not timed.
        outTimer.schedule(timerTask, 0, 1000);
    }

    /**
     * Seconds without progress; reset to 0 at the start of each URL, after each written chunk and
     * at the start of merging.
     */
    private int useTime = 0;
    private volatile boolean isDownloading = false;
    /**
     * Set once a download error has already been sent to the listener, so run() does not report
     * DOWN_FAIL a second time for the same failure.
     */
    private boolean isFailReported = false;
    private final TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Log.d(TAG, "run(): isCancelDownload = " + isCancelDownload);
            if (isCancelDownload) {
                outTimer.cancel();
            }
            // Stays idle until run() sets isDownloading, and again once run() clears it before
            // merging.
            if (!isDownloading) {
                return;
            }
            useTime++;

            // Ten ticks of one second with no chunk written end the wait: DOWN_TIMEOUT is reported
            // and this task is cancelled, while the download thread itself is not interrupted.
            if (useTime >= 10) {
                listener.onDownFinish(DownLoadResult.DOWN_TIMEOUT);
                cancel();
            }
        }
    };

    @Override
    public void run() {
        int i = 0;
        isCancelDownload = false;
        isDownloading = true;

        // Segment files are written straight under pathTemp, so the directory has to exist before
        // the first download.
        File file = new File(pathTemp);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }

        //分页下载，分段下载
        for (String url : mUrls) {
            i++;
            Log.e(TAG, "getFilesUrl :url--- =\n " + url + "\ni = " + i);
            if (isCancelDownload) {
                outTimer.cancel();
                return;
            }
            // URLs are fetched one after another on this thread; the first failure stops the loop,
            // and segments already saved are not merged.
            boolean isDownFinish = downloadObjectWithRange(url);
            if (isDownFinish) {
                Log.d(TAG, "getFilesUrl :下载继续--------------------------------------i = " + i);
            } else {
                // Skipped when downloadObjectWithRange() has already reported TIMEOUT or FAIL from
                // its IOException handler.
                if (listener != null && !isFailReported) {
                    listener.onDownFinish(DownLoadResult.DOWN_FAIL);

                }
                outTimer.cancel();
                return;
            }
        }

        //合成Mkv并且保存到相册
        if (!isCancelDownload) {
            // Clearing this before merging keeps the watchdog from reporting a timeout while the
            // native merge runs.
            isDownloading = false;
            try {
                filesConvernMkv();
            } catch (IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onDownFinish(DownLoadResult.DOWN_FAIL);
                }
            }
        }
        // Temporary segments are removed whether the merge succeeded, failed or was skipped
        // because of cancellation.
        FilePathUtil.deleteDirectory(pathTemp);
        outTimer.cancel();
    }


    /**
     * 下载一段录像文件到临时目录
     *
     * @param key 下载地址，"?" 前的 8 个字符用作保存本地时的文件名
     * @return 是否下载成功
     */
    private boolean downloadObjectWithRange(String key) {

        // A new file starts with a fresh idle count, so time spent on earlier URLs does not count
        // toward the timeout.
        useTime = 0;


        Request request = new Request.Builder()
                .url(key)
                .build();

        byte[] buffer;
        // The client is created lazily once and reused for every later URL of this task.
        if (mOkHttpClient == null) {
            mOkHttpClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
        }
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            //让call去请求文件
            //execute同步获取call
            Call call = mOkHttpClient.newCall(request);
            Response response = call.execute();
            int responseCode = response.code();
            // Only 2xx status codes go on to save a body; anything below 200 or above 299 fails
            // this segment without notifying the listener here.
            if (responseCode < 200) {

                Log.e(TAG, "下载http失败,response code = " + response.code());
                response.close();
                return false;
            } else if (responseCode > 299) {
                Log.e(TAG, "下载http失败,response code = " + response.code());
                response.close();
                return false;
            }
            Log.e(TAG, "开始下载录像,response code = " + response.code());
            if (response.body() == null) {
                Log.w(TAG, "response.body() == null!");
                return false;
            }
            inputStream = response.body().byteStream();
            buffer = new byte[1024 * 16];

            //保存文件到本地
            String filePath = pathTemp + key.substring(key.indexOf("?") - 8, key.indexOf("?"));
            Log.i(TAG, "下載的filePath  = " + filePath);
            try {
                fos = new FileOutputStream(filePath);

            } catch (Exception e) {
                Log.i(TAG, "openFileOutput 打開 異常 = " + e.getMessage() + ";e = " + e.toString());
                return false;
            }

            int ch = 0;
            while ((ch = inputStream.read(buffer)) != -1) {

                // After a cancel the loop exits without error, and the partial file is still
                // recorded and true is returned.
                if (isCancelDownload) {
                    break;
                }
                try {

                    fos.write(buffer, 0, ch);
                    //正常下载
                    mTotalDownloadSize += ch;
                    useTime = 0;
                } catch (Exception e) {
                    Log.i(TAG, "openFileOutput = " + e.getMessage() + ";eee = " + e.toString());
                    return false;
                }
            }
            // The same name from a repeated URL overwrites the file and is recorded only once.
            if (!mFilesPath.contains(filePath)) {
                mFilesPath.add(filePath);
            }

            //下载阶段占总进度的 10 ~ 95
            if (listener != null) {
                // Maps the downloaded fraction onto 85 points above a base of 10: with 1000 bytes
                // needed and 500 done, percent = 0.5 × 85 / 100 = 0.425, and the listener gets
                // (int) 42.5 + 10 = 52. A totalSizeNeedToDown of 0 gives an infinite or NaN double
                // here.
                double percent = mTotalDownloadSize * 1.0 / (totalSizeNeedToDown * 1.0) * 85.0 / 100.0;
                Log.i(TAG, "progress:" + percent);
                listener.onProgressChange((int) (percent * 100.0) + 10);
            }
            Log.e(TAG, "總大小 = " + totalSizeNeedToDown + " 已下載mTotalDownloadSize = " + mTotalDownloadSize + ";");

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "下载失败,msg = " + e.getMessage());
            // The exception message alone decides between TIMEOUT and FAIL.
            if (e.getMessage() != null && e.getMessage().contains("timeout")) {
                listener.onDownFinish(DownLoadResult.DOWN_TIMEOUT);
            } else {
                listener.onDownFinish(DownLoadResult.DOWN_FAIL);
            }
            isFailReported = true;
            return false;
        } finally {
            try {
                // The output stream is closed only inside this check, so it is closed only when
                // the response body was opened.
                if (inputStream != null) {
                    inputStream.close();
                    if (fos != null) {
                        fos.close();
                    }
                    Log.e(TAG, "关闭 ");
                }
            } catch (IOException e) {
                Log.e(TAG, "关闭 e =" + e.getMessage());
                e.printStackTrace();
                return false;
            }

        }
    }

    /**
     * The exact 16-byte header that marks a segment as a break point in filesConvernMkv();
     * segments are compared against it byte for byte.
     */
    byte[] first_frame_gap = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 100, 97, 110, 97, 108, 101, 97, 118};

    /**
     * Time offset passed to writeRawToMkv for runs before the first break-point segment; runs from
     * that segment on are merged with 0.
     */
    private int offset;

    /**
     * 合成MKV，保存到相册。
     *
     * @throws IOException
     */
    private void filesConvernMkv() throws IOException {
        useTime = 0;
        //合成文件 95% -- 100%
        final int[] happenPercent = {95};
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (happenPercent[0] < 100) {
                    listener.onProgressChange(happenPercent[0]++);
                } else {
                    cancel();
                }
            }
        }, 0, 250);


        //合成的视频保存到设备的相册
        if (isClips) {
            //剪切
            recordPath = FilePathUtil.getCloudAndPelmeTroFilePath(VelravikApplication.get().getUsername(), creatTime, 1, ".mp4", VelravikApplication.get().getApplicationContext(), VelravikApplication.get().getDeviceGalleryId().getGallery_id(), "_cloud_");
        } else {
            //普通下
            recordPath = FilePathUtil.getCloudAndPelmeTroFilePath(VelravikApplication.get().getUsername(), System.currentTimeMillis(), 1, ".mp4", VelravikApplication.get().getApplicationContext(), VelravikApplication.get().getDeviceGalleryId().getGallery_id(), "_cloud_");
        }
        Log.d(TAG, "0.filesConvernMkv()  recordPath =  " + recordPath + ",deviceId = " + deviceId);

        //得到视频编码方式
        CloudEncodeInfo cei = DeviceCloudEncodeCache.getInstance().getEncodeInfo(deviceId);

        int result = -1;
        if (cei != null) {

            // Clears the three temporary outputs under the cache directory so no leftovers from an
            // earlier task reach the native step.
            deleteDesFile();

            int audioCodec = cei.getAudioCodec();
            int videoCodec = cei.getVideoCodec();
            for (int i = 0; i < mFilesPath.size(); i++) {

                Log.d(TAG, "\nfilesPath[" + i + "] = " + mFilesPath.get(i));


            }
            mFilesPath.get(0).contains("00000001");


            String desPath = FilePathUtil.getDefaultCachePath(VelravikApplication.get());
            List<String> targetFiles = new ArrayList<>();

            // Becomes true at the first break-point segment and stays true, so every writeRawToMkv
            // call after it uses offset 0.
            boolean flag = false;
            //检测断点文件，遇到断点文件后合成的部分 offset 置为 0
            for (String s : mFilesPath) {

                // A file shorter than 16 bytes leaves the rest of the buffer as zeros, and all 16
                // bytes are still compared against the marker.
                byte[] starts = new byte[16];
                int read;
                try (FileInputStream stream = new FileInputStream(s)) {
                    read = stream.read(starts);
                } catch (IOException e) {
                    // The progress timer is stopped before the read error leaves this method, and
                    // run() then reports DOWN_FAIL.
                    timer.cancel();
                    throw e;
                }
                // A file whose read returns nothing is left out of every piece. If it is the last
                // path, the pending run is still merged below.
                if (read > 0) {
                    boolean re = Arrays.equals(starts, first_frame_gap);
                    char[] a = getChars(starts);
                    char[] b = getChars(first_frame_gap);
                    Log.e(TAG, "starts" + new String(a).length() + ",head = " + new String(b).length());
                    Log.e(TAG, "re =" + re);
                    // Example: segments A, B, M, C where only M starts with the marker. At M, A
                    // and B are merged with offset, and the list restarts with M. At C, the last
                    // path, M and C are merged with offset 0.
                    if (re) {
                        Log.e(TAG, "检测到断点文件！，先合成之前的部分！！");

                        //合成掉前面的
                        if (targetFiles.size() > 0) {

                            Log.e(TAG, "去合成，i = " + mFilesPath.indexOf(s));
                            //不是最后一个
                            result = cloudPlayBack.writeRawToMkv(targetFiles, videoCodec, audioCodec, flag ? 0 : offset, desPath);
                            targetFiles.clear();

                            targetFiles.add(s);
                        } else {
                            targetFiles.add(s);
                        }

                        flag = true;
                    } else {

                        targetFiles.add(s);


                    }
                    // indexOf returns the first match, and mFilesPath holds no duplicates, so this
                    // test is true only for the final path.
                    if (mFilesPath.indexOf(s) == mFilesPath.size() - 1) {
                        if (targetFiles.size() > 0) {

                            Log.e(TAG, "检查到最后一个文件，去合成！！");
                            // result keeps only the return value of the most recent writeRawToMkv
                            // call; an earlier run's failure is overwritten by a later success.
                            result = cloudPlayBack.writeRawToMkv(targetFiles, videoCodec, audioCodec, flag ? 0 : offset, desPath);


                        }
                    }
                } else {

                    Log.e(TAG, "read<0");
                    if (mFilesPath.indexOf(s) == mFilesPath.size() - 1 && targetFiles.size() > 0) {
                        result = cloudPlayBack.writeRawToMkv(targetFiles, videoCodec, audioCodec, flag ? 0 : offset, desPath);
                    }
                }

            }

            String cacheDir = FilePathUtil.getDefaultCachePath(VelravikApplication.get());
            Log.d(TAG, "2.filesConvernMkv writeRawToMkv()  result =  " + result + ";offsetFlag  = " + offset);
            if (result >= 0) {
                //合成Mkv成功，接下来把合成的文件保存到相册。

                Log.e(TAG, "TEMP_VIDEO_PATH:" + TEMP_VIDEO_PATH + ",TEMP_AUDIO_PATH:" + TEMP_AUDIO_PATH + "recordPathP:" + recordPath + "TEMP_TIME_PATH:" + TEMP_TIME_PATH);

                // Reads the three temp paths under the cache directory and writes recordPath;
                // clippingParams must already be set through setClippingParams(), and its long
                // values are cast to int here.
                int failadd = Decoder.nativeFilesToMkvOrMp4(cacheDir + TEMP_VIDEO_PATH, cacheDir + TEMP_AUDIO_PATH, recordPath, cacheDir + TEMP_TIME_PATH, 1, (int) clippingParams.startOffset, (int) clippingParams.totalTime);
                Log.d(TAG, "3.filesConvernMkv writeNativeFilesToMkvOrMp4()  result =  " + failadd);
                timer.cancel();
                // A return of 0 or 32 is treated as success; any other value reports
                // DOWN_FAIL_COMPOSITE, and no gallery entry is added.
                if (failadd == 0 || failadd == 32) {
                    PhotoUtils.saveFileToGallery(Uri.fromFile(new File(recordPath)), VelravikApplication.get().getApplicationContext());
                    listener.onDownFinish(DownLoadResult.DOWN_SUCCESS);
                } else {
                    listener.onDownFinish(DownLoadResult.DOWN_FAIL_COMPOSITE);

                }
            } else {
                listener.onDownFinish(DownLoadResult.DOWN_FAIL);
                Log.e(TAG, "filesConvernMkv writeRawToMkv result=" + result);
            }
            // Runs after both success and failure of the merge, so the temp outputs never outlive
            // the task.
            deleteDesFile();
            timer.cancel();
            // Stops the download watchdog as well, since no further timeout is meaningful once
            // merging has finished.
            timerTask.cancel();
        } else {
            timer.cancel();
            listener.onDownFinish(DownLoadResult.DOWN_FAIL);
        }
    }

    /**
     * Deletes only the files that exist at the three fixed names under the default cache path;
     * delete() results are ignored.
     */
    private void deleteDesFile() {
        String cacheDir = FilePathUtil.getDefaultCachePath(VelravikApplication.get());

        File videoFile = new File(cacheDir + TEMP_VIDEO_PATH);
        if (videoFile.exists()) {
            videoFile.delete();
        }
        File audioFile = new File(cacheDir + TEMP_AUDIO_PATH);
        if (audioFile.exists()) {
            audioFile.delete();
        }
        File timeFile = new File(cacheDir + TEMP_TIME_PATH);
        if (timeFile.exists()) {
            timeFile.delete();
        }
    }


    /**
     * Decodes the bytes as UTF-8 and returns the CharBuffer's backing array; in this class it is
     * used only for the lengths written to the log.
     */
    public static char[] getChars(byte[] bytes) {
        Charset cs = StandardCharsets.UTF_8;
        ByteBuffer bb = ByteBuffer.allocate(bytes.length);
        bb.put(bytes);
        bb.flip();
        CharBuffer cb = cs.decode(bb);
        return cb.array();
    }


    /**
     * Start offset and total duration handed to Decoder.nativeFilesToMkvOrMp4 when the final file
     * is written.
     */
    public static final class ClippingParams {

        /**
         * 起始偏移。
         */
        private final long startOffset;

        /**
         * 总时长。
         */
        private final long totalTime;

        public ClippingParams(long startOffset, long totalTime) {
            this.startOffset = startOffset;
            this.totalTime = totalTime;
            Log.e(TAG, "ClippingParams(427):"
                    + "<startOffset>=<" + startOffset + ">"
                    + " | "
                    + "<totalTime>=<" + totalTime + ">");
        }

    }

    /**
     * Must be called before run() reaches a successful merge, because filesConvernMkv() reads both
     * fields without a null check.
     */
    public void setClippingParams(ClippingParams fixClippingParam) {
        this.clippingParams = fixClippingParam;
    }
}
