/*
 * Downloads the cloud video segments behind one push message, joins them into a single MP4 in the
 * device's download folder and adds it to the media library. A call to invoke records the device
 * and message, skips messages already saved, and asks the presenter for segment URLs. The
 * presenter answers through getFilesUrl, which fetches each URL in turn into a temporary folder
 * and adds up the bytes received. Progress goes through the inner listener, which updates the
 * fragment on the UI thread and starts the conversion on an RxJava IO worker once the running
 * total equals the expected size. The cancel flag and the decoder instance are shared by all of
 * these paths.
 */
package com.garviza.video.plugin.c314.message.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.foundation.file.FilePathUtil;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.message.presenter.DownloadMessageImp;
import com.garviza.video.plugin.c314.message.presenter.DownloadMessagePresenter;
import com.velravik.player.record.OnMp4TransStateListener;
import com.velravik.sdk.cloud.cache.DeviceCloudEncodeCache;
import com.velravik.sdk.cloud.entity.CloudEncodeInfo;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.MD5Util;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.velravik.video.constant.DownLoadResult;
import com.velravik.video.jni.CloudPlayback;
import com.velravik.video.jni.Decoder;
import com.zendanor.video.device.videotype.BaseVideoFragment2;
import com.zendanor.video.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Implements the view side of the download presenter, so the presenter calls back into getFilesUrl
 * and showError here.
 */
public class DownNewMessage implements DownloadMessageView {
    /**
     * Static because the static helpers below also log with it.
     */
    private static String TAG = DownNewMessage.class.getSimpleName() + "_download";
    private BaseVideoFragment2 fragment;
    private DownloadMessagePresenter downloadMessagePresenter;
    private MyOnMp4TransStateListener myOnMp4TransStateListener;
    private String deviceId;
    /**
     * Expected byte count summed over every segment URL, given by the presenter; progress and the
     * start of conversion are measured against it.
     */
    private int downMessageloadSize = 0;
    private OkHttpClient mOkHttpClient;
    private String AI_LIFE_DIR = getDefaultStorageRootPath() + File.separator + "Log" + File.separator;
    /**
     * Folder for the raw segment files of the current message; getFilesUrl deletes and recreates
     * it before each download run.
     */
    private String pathTemp = AI_LIFE_DIR + "plugin_doorbell" + File.separator + "tempMsgFile" + File.separator;
    /**
     * These three paths sit in the same cache folder that filesConvernMkv passes to writeRawToMkv,
     * and they are the inputs of the second conversion step, so the folder and names must match on
     * both sides.
     */
    private final String TEMP_VIDEO_PATH = getDefaultCachePath() + "/db_raw_to_mkv_temp.h265";
    private final String TEMP_AUDIO_PATH = getDefaultCachePath() + "/db_raw_to_mkv_temp.g711a";
    private final String TEMP_TIME_PATH = getDefaultCachePath() + "/db_raw_to_mkv_temp.timestamps";
    /**
     * Passed unchanged from the presenter to writeRawToMkv.
     */
    private int offset;
    private CloudPlayback cloudPlayBack;
    private Decoder mDecoder;
    private String recordPath = "";
    /**
     * Checked between segments, after each buffer read, before conversion starts and when
     * conversion finishes.
     */
    private boolean isCancelDownload;

    /**
     * Running total across all segments of one message, not per file; it is reset only in
     * getFilesUrl.
     */
    private int mTotalDownloadSize = 0;
    protected int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    private PushMsg pushMsg;
    /**
     * Local paths of fully read segments, in download order, which is the order given to
     * writeRawToMkv.
     */
    private List<String> mFilesPath;
    private List<String> mUrls;

    /**
     * The playback object is set up once here for file storage; the decoder is also made here
     * only, so once it is destroyed it stays null for the life of this object.
     */
    public DownNewMessage(BaseVideoFragment2 fragment) {
        this.fragment = fragment;
        downloadMessagePresenter = new DownloadMessageImp(this);
        myOnMp4TransStateListener = new MyOnMp4TransStateListener();
        cloudPlayBack = new CloudPlayback();
        cloudPlayBack.init(CalreRioStorageType.FILE_STORAGE.getType());
        mDecoder = new Decoder(VelravikApplication.get(), 1);
    }

    /**
     * Setting the flag also destroys the decoder at once; downloads already running stop at their
     * next read check.
     */
    public void setCancelDownload(boolean cancelDownload) {
        isCancelDownload = cancelDownload;
        cancelDownLoadingMessageProgress();
    }

    /**
     * The null check makes repeated calls harmless, since success, failure and cancel paths all
     * end here.
     */
    protected void cancelDownLoadingMessageProgress() {

        if (mDecoder != null) {
            mDecoder.destroy();
            mDecoder = null;
        }

    }

    /**
     * Only written and logged; no branch reads it.
     */
    boolean isInit;

    /**
     * Returns false without contacting the presenter when a file whose name contains the message's
     * creation time already exists in the download folder; otherwise starts the URL lookup and
     * returns true.
     */
    public boolean invoke(String deviceId, PushMsg pushMsg) {
        this.deviceId = deviceId;
        this.pushMsg = pushMsg;
        isInit = false;
        isCancelDownload = false;
        Log.e(TAG, "invoke : isInit = " + isInit);
        // The started callback only shows a failure toast when no push message was given.
        if (myOnMp4TransStateListener != null) {
            myOnMp4TransStateListener.onMp4TransStarted();
        }

        // Same folder that getMsgVideoDir returns, where finished MP4s are written with the
        // creation time at the start of the name, so this check finds earlier downloads of the
        // same message.
        File file = FilePathUtil.getDownloadDir(VelravikApplication.get().getContext(), VelravikApplication.get().getDeviceGalleryId().getGallery_id());
        if (file.exists()) {//判断文件是否存在
            // requireNonNull turns a failed folder listing into a NullPointerException instead of
            // an empty list.
            List<File> files = Arrays.asList(Objects.requireNonNull(file.listFiles()));//取得文件夹中的文件 转换为list
            if (files.size() != 0) {
                for (File fi : files) {
                    if (fi.getName().contains("" + pushMsg.getCreateTime())) {
                        return false;
                    }
                }
            }
        }

        // The result arrives later through getFilesUrl or showError.
        downloadMessagePresenter .getUrl(deviceId, pushMsg);
        return true;
    }

    @Override
    public void showTimeProgress(long location, int curIndex, int urlSize) {
    }

    /**
     * Downloads the segments one by one on the calling thread, because each download uses a
     * blocking OkHttp call; it stops at the first cancel or failed segment, and the conversion is
     * not started from here but from the progress callback.
     */
    @Override
    public void getFilesUrl(List<String> url, int downMessageloadSize, int offset) {
        this.mUrls = url;
        mFilesPath = new ArrayList<>();
        this.downMessageloadSize = downMessageloadSize;
        // Resetting the total here keeps progress from a previous message out of this run.
        mTotalDownloadSize = 0;
        this.offset = offset;
        // Clearing the folder first keeps segments from an earlier message out of mFilesPath's
        // target folder.
        deleteDirectory(pathTemp);
        File tempMsgFile = new File(pathTemp);
        if (!tempMsgFile.exists() || !tempMsgFile.isDirectory()) {
            tempMsgFile.mkdirs();
        }
        int i = 0;
        for (String s : mUrls) {
            i++;
            Log.e(TAG, "getFilesUrl :url--- =\n " + s + "\ni = " + i);
            if (isCancelDownload) {
                return;
            }
            if (!downloadObjectWithRange(s)) {
                return;
            }
            Log.d(TAG, "getFilesUrl :下载继续--------------------------------------i = " + i);
        }
        LogUtil.i(TAG, "getFilesUrl :下载结束--------------------------------------i =" + i);
    }

    /**
     * Maps the message text to a result code: text containing the phrase for "is empty" gives
     * DOWN_NULL_CLIPS, text containing "timeout" gives DOWN_TIMEOUT, anything else, including an
     * empty string, gives DOWN_FAIL.
     */
    @Override
    public void showError(String msg) {
        Log.d(TAG + "_download", " showError msg = " + msg);
        if (msg.contains("为空")) {
            fragment.onDownloadClipsFail(DownLoadResult.DOWN_NULL_CLIPS);
        } else if (msg.contains("timeout")) {
            fragment.onDownloadClipsFail(DownLoadResult.DOWN_TIMEOUT);
        } else {
            fragment.onDownloadClipsFail(DownLoadResult.DOWN_FAIL);
        }
        // Releases the decoder after the fragment has been told about the failure.
        cancelDownLoadingMessageProgress();
    }

    /**
     * Asks the media scanner to index the finished file as video/mp4, then sends a scan broadcast
     * for the returned URI.
     */
    public void saveImgToGallery(final Media media) {
        //调用系统方法，将最新存储的视频路径插入到媒体库，更新相册
        MediaScannerConnection.scanFile(fragment.getActivity(), new String[]{media.getUri().getPath()}, new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {

                // The scan completes asynchronously, so the fragment may have lost its activity by
                // then.
                if (fragment.getActivity() != null) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    fragment.getActivity().sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Streams one segment URL into pathTemp and returns true only when the body was read to the
     * end or stopped by cancel; HTTP errors, file open errors and IO errors return false after
     * notifying the listener or showError.
     */
    private boolean downloadObjectWithRange(final String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // One client is created lazily and reused for every segment of this object.
        if (mOkHttpClient == null) {
            mOkHttpClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            URL urlNew = new URL(url);
            HttpURLConnection urlConn = (HttpURLConnection) urlNew.openConnection();
            urlConn.disconnect();
            out = null;
            // execute blocks until headers arrive, so this method must not run on the UI thread.
            Response response = mOkHttpClient
                    .newCall(request).execute();
            int code = response.code();
            // Any status outside 200–299 is reported as a timeout, whatever the real cause.
            if (code < 200 || code > 299) {
                Log.e(TAG, "下载http失败,response code = " + response.code());
                response.close();
                if (myOnMp4TransStateListener != null) {
                    myOnMp4TransStateListener.onMp4TransTimeOut();
                }
                return false;
            }
            Log.e(TAG, "开始下载录像,response code = " + response.code());

            in = response.body().byteStream();
            byte[] buffer = new byte[1024 * 16];
            int readLen = 0;
            // 文件名取 "?" 前的 8 个字符
            int indexTemp = url.indexOf("?");
            // The local name is the eight characters just before the query string; for a '?' at
            // index 50, indexA is 42 and the name is characters 42 to 49, so segment names must
            // differ in that part.
            int indexA = indexTemp - 8;
            String downloadFileName = url.substring(indexA, indexTemp);

            Log.i(TAG, "文件名downloadFileName  = " + downloadFileName);
            String filePath = pathTemp + downloadFileName;
            Log.i(TAG, "下載的filePath  = " + filePath);
            try {
                out = new FileOutputStream(filePath);
            } catch (Exception ee) {
                Log.i(TAG, "openFileOutput 打開 異常 = " + ee.getMessage() + ";e = " + ee.toString());
                if (myOnMp4TransStateListener != null) {
                    myOnMp4TransStateListener.onMp4TransError();
                }
                return false;
            }

            // Reads in 16 KiB chunks; a cancel leaves the file partly written but it is still
            // added to mFilesPath below.
            while ((readLen = in.read(buffer)) != -1) {
                if (isCancelDownload) {
                    break;
                }
                try {
                    out.write(buffer, 0, readLen);
                    // A write error is reported but the loop goes on, so later chunks still count
                    // toward the total.
                    mTotalDownloadSize += readLen;
                    // Equality is skipped here so that the final report, which triggers
                    // conversion, is made only once, after the file is closed.
                    if (myOnMp4TransStateListener != null && mTotalDownloadSize != downMessageloadSize) {
                        myOnMp4TransStateListener.onMp4TransProcessing(mTotalDownloadSize);
                    }
                } catch (Exception ee) {
                    Log.i(TAG, "openFileOutput = " + ee.getMessage() + ";eee = " + ee.toString());
                    if (myOnMp4TransStateListener != null) {
                        myOnMp4TransStateListener.onMp4TransError();
                    }
                }
            }
            // Added before the total check so the list is complete when the equal-total report
            // starts conversion.
            mFilesPath.add(filePath);
            out.close();
            // Fires only when the total matches exactly; for an expected 300000 bytes split over
            // three 100000-byte segments it fires after the third file only.
            if (myOnMp4TransStateListener != null && mTotalDownloadSize == downMessageloadSize) {
                myOnMp4TransStateListener.onMp4TransProcessing(mTotalDownloadSize);
            }

            Log.e(TAG, "總大小 = " + downMessageloadSize + " 已下載mTotalDownloadSize = " + mTotalDownloadSize + ";");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "下载失败,msg = " + e.getMessage());
            Log.e(TAG, "downloading false = " + e.getMessage());
            if (e.getMessage() != null) {
                showError(e.getMessage());
            } else {
                showError("");
            }
        } finally {
            // The output stream is only closed here when the input stream was opened; closing an
            // already closed FileOutputStream again has no effect.
            if (in != null) {
                try {
                    in.close();
                    if (out != null) {
                        out.close();
                    }
                    Log.e(TAG, "关闭 ");
                } catch (final IOException e) {
                    Log.e(TAG, "关闭 e =" + e.getMessage());
                    e.printStackTrace();
                    // A return inside finally replaces the value returned by the try block, so a
                    // close failure turns a success into false.
                    return false;
                }
            }
        }
        // Reached only after an IOException was handled by showError.
        return false;
    }

    /**
     * Runs the two-step conversion on an RxJava IO worker: raw segments go to temporary video,
     * audio and timestamp files, then those are packed into the MP4 at recordPath.
     */
    private void filesConvernMkv() {
        Schedulers.io().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                int result = -1;
                // Username is passed but the name is built from the creation time, channel 1 and
                // the current time.
                recordPath = getMsgDownloadFilePath(VelravikApplication.get().getUsername(), pushMsg .getCreateTime(), 1, ".mp4");
                Log.d(TAG, "0.filesConvernMkv()  recordPath =  " + recordPath + ",deviceId = " + deviceId);
                // Without cached encode info for this device, result stays -1 and the error
                // callback runs.
                CloudEncodeInfo encodeInfo = DeviceCloudEncodeCache.getInstance().getEncodeInfo(deviceId);
                if (encodeInfo != null) {

                    int mAudioCodec = encodeInfo.getAudioCodec();
                    int mVideoCodec = encodeInfo.getVideoCodec();
                    for (int i = 0; i < mFilesPath.size(); i++) {
                        Log.d(TAG, "\nfilesPath[" + i + "] = " + mFilesPath.get(i));
                    }
                    mFilesPath.get(0).contains("00000001");
                    String filePath = getDefaultCachePath();

                    // Gets the codec values from the cached encode info and the segment list in
                    // download order; a negative result skips the second step.
                    result = cloudPlayBack.writeRawToMkv(mFilesPath, mVideoCodec, mAudioCodec, offset, filePath);
                    Log.d(TAG, "2.filesConvernMkv writeRawToMkv()  result =  " + result + ";offsetFlag  = " + offset);
                    if (result < 0) {
                        Log.e(TAG, "filesConvernMkv writeRawToMkv result=" + result);
                    } else {
                        Log.e(TAG, "TEMP_VIDEO_PATH:" + TEMP_VIDEO_PATH + ",TEMP_AUDIO_PATH:" + TEMP_AUDIO_PATH + "recordPathP:" + recordPath + "TEMP_TIME_PATH:" + TEMP_TIME_PATH);
                        // Static call, so it works even after the decoder instance has been
                        // destroyed.
                        result = Decoder.writeNativeFilesToMkvOrMp4(TEMP_VIDEO_PATH, TEMP_AUDIO_PATH, recordPath, TEMP_TIME_PATH, 1);
                        Log.d(TAG, "3.filesConvernMkv writeNativeFilesToMkvOrMp4()  result =  " + result);
                    }
                }
                // Full progress is set only here, after both steps succeed, since the download
                // phase caps it at 99.
                if (myOnMp4TransStateListener != null) {
                    if (result < 0) {
                        myOnMp4TransStateListener.onMp4TransError();
                    } else {
                        fragment.setDownProgress(100);
                        myOnMp4TransStateListener.onMp4TransFinished(recordPath);
                    }
                }
            }
        });

    }

    /**
     * Turns download and conversion events into fragment updates, toasts and gallery saves, moving
     * UI work onto the activity's UI thread.
     */
    private class MyOnMp4TransStateListener implements OnMp4TransStateListener {
        /**
         * Shows a failure toast only when invoke was called with a null push message.
         */
        @Override
        public void onMp4TransStarted() {
            Log.e(TAG, "   onMp4TransStarted()---> 1. isInit = " + isInit);
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "   onMp4TransStarted()---> 2. isInit = " + isInit);
                        if (pushMsg == null) {
                            ToastUtil.showToastMore(VelravikApplication.mContext, R.string.download_fail);
                        }

                    }
                });
            }
        }

        /**
         * Converts the byte total to a percentage for the fragment and, at exactly the expected
         * size, starts the conversion unless cancelled.
         */
        @Override
        public void onMp4TransProcessing(final int process) {
            Log.e(TAG, "onMp4TransProcessing  process = " + process + ";downMessageloadSize = " + downMessageloadSize);
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Double division avoids integer truncation to zero; for 75000 of 300000
                    // bytes, cc is 0.25 and progress is 25.
                    double aa = process * 1.0;
                    double bb = downMessageloadSize * 1.0;
                    double cc = aa / bb;
                    int progress = (int) (cc * 100);
                    // 100 is held back as 99 so that full progress means the MP4 is ready.
                    if (progress == 100) {
                        fragment.setDownProgress(99);
                    } else {
                        fragment.setDownProgress(progress);
                    }
                    if (process == downMessageloadSize) {//下载结束时调用转换
                        if (!isCancelDownload) {
                            filesConvernMkv();
                        }
                    }
                }
            });
        }

        /**
         * On cancel the finished MP4 is deleted instead of being added to the gallery; otherwise
         * it is scanned, a success toast shown and the decoder released.
         */
        @Override
        public void onMp4TransFinished(final String path) {
            if (isCancelDownload) {
                Log.d(TAG, " onMp4TransFinished  isCancelDownload!");
                File path2 = new File(path);
                if (path2.exists()) {
                    path2.delete();
                }
                return;
            }
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, " onMp4TransFinished");
                        File file = new File(path);
                        // 通知相册进行扫描刷新
                        Uri mImageCaptureUri = Uri.fromFile(file);
                        Media media = new Media(mImageCaptureUri);
                        media.setMediaType(MediaType.RECORD);
                        saveImgToGallery(media);
                        ToastUtil.showToastMore(VelravikApplication.mContext, R.string.download_finsh);
                        cancelDownLoadingMessageProgress();
                    }
                });
            }

        }

        /**
         * Used for non-2xx HTTP responses; shows the failure toast and releases the decoder.
         */
        @Override
        public void onMp4TransTimeOut() {
            if (fragment .getActivity() != null) {
                fragment .getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToastMore(VelravikApplication.mContext, R.string.download_fail);
                        cancelDownLoadingMessageProgress();
                    }
                });
            }
        }

        /**
         * Used for file open, write and conversion failures, with the same toast and cleanup as a
         * timeout.
         */
        @Override
        public void onMp4TransError() {
            if (fragment .getActivity() != null) {
                fragment .getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToastMore(VelravikApplication.mContext, R.string.download_fail);
                        cancelDownLoadingMessageProgress();
                    }
                });
            }

        }
    }

    /**
     * Formats with the device's default time zone and locale.
     */
    public static String getDateTime(long timestamp) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd");
        return sf.format(new Date(timestamp));
    }

    /**
     * Prefers the app's external files folder and falls back to internal storage when external
     * storage is not available.
     */
    public static String getDefaultStorageRootPath() {
        File file = VelravikApplication.get().getExternalFilesDir(null);
        if (file != null) {
            return file.getAbsolutePath();
        }
        return VelravikApplication.get().getFilesDir().getAbsolutePath();
    }

    /**
     * Same fallback rule as the storage root, for the cache folder.
     */
    public static String getDefaultCachePath() {
        File file = VelravikApplication.get().getExternalCacheDir();
        if (file != null) {
            return file.getAbsolutePath();
        }
        return VelravikApplication.get().getCacheDir().getAbsolutePath();
    }

    /**
     * Deletes the folder's contents depth first, then the folder itself; it returns false if the
     * folder is missing or any entry fails, stopping at that entry.
     */
    public static boolean deleteDirectory(String dir) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            Log.d(TAG, "删除目录失败：" + dir + "不存在！");
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Entries that are neither files nor folders are left alone, which makes the final folder
        // delete fail.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
            // 删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i]
                        .getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }

        if (!flag) {
            System.out.println("删除目录失败！");
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            Log.d(TAG, "删除目录" + dir + "成功！");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false both when the file is missing and when deletion fails.
     */
    public static boolean deleteFile(String filePath) {
        return deleteFile(new File(filePath));
    }

    public static boolean deleteFile(File file) {
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Builds a name such as createTime + "_msg_ch01_" + current time as yyyyMMdd_HHmmss +
     * extension; the channel is zero-padded to two digits, so 1 becomes ch01 and 12 stays ch12.
     */
    public static String getMsgDownloadFilePath(String username, long createTime, int channel, String extention) {
        File downloadDir = getMsgVideoDir();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String file_name = createTime + "_msg" + "_" + String.format("ch%1$02d", channel) + "_" + sdf.format(new Date()) + extention;
        return downloadDir.getAbsolutePath() + File.separatorChar + file_name;
    }

    /**
     * Must match the folder invoke searches for earlier downloads.
     */
    public static File getMsgVideoDir() {
        return FilePathUtil.getDownloadDir(VelravikApplication.get().getContext(), VelravikApplication.get().getDeviceGalleryId().getGallery_id());
    }

    /**
     * Joins the public DCIM folder, the main folder name and the gallery folder, ending with a
     * separator.
     */
    public static String getMediaStorageAbsPath() {
        StringBuffer gcameraPath = new StringBuffer();
        gcameraPath.append(getDefaultDCIMPath()).append(getStoragePath());
        return gcameraPath.toString();
    }

    public static String getDefaultDCIMPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    }

    private static String getStoragePath() {
        return File.separator + getMainDir() + File.separator + getGalleryDir() + File.separator;
    }

    /**
     * Uses the stored gallery id when present, otherwise an MD5 of the device id, and if that hash
     * is empty, the absolute value of the id's hashCode.
     */
    public static String getGalleryDir() {
        String gallery_id;
        if (VelravikApplication.get().getDeviceGalleryId() == null || VelravikApplication.get().getDeviceGalleryId().getGallery_id() == null) {
            Log.w(TAG, "device gallery id is null, using deviceId md5");
            gallery_id = MD5Util.MD5Hash(VelravikApplication.get().getDeviceId_2());
            if (TextUtils.isEmpty(gallery_id)) {
                gallery_id = String.valueOf(Math.abs(VelravikApplication.get().getDeviceId_2().hashCode()));
            }
        } else {
            gallery_id = VelravikApplication.get().getDeviceGalleryId().getGallery_id();
        }
        return gallery_id;
    }

    /**
     * Fixed folder name placed under DCIM by getStoragePath.
     */
    public static String getMainDir() {
        return "FenraVioCameraPro";

    }
}
