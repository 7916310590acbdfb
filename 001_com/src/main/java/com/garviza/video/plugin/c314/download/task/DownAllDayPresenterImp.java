/*
 * Downloads a whole span of cloud-recorded video for one device and turns it into a single mp4 in
 * the gallery. get() resets the shared state and starts getCalreRioSignInfo, which pages through
 * signed file records ten at a time, summing their sizes into downMessageloadSize and collecting
 * URLs into mUrls until a file ends past timestampEnd or the span is used up.
 * downFileByUrlAndCompose then fetches each URL in order into pathTemp, recording paths in
 * mFilesPath, and filesConvernMkv passes those paths with the stored offset to CloudPlayback and
 * Decoder to build the record file. Progress runs 1..5 while paging, 5..95 while fetching and
 * 95..99 while converting, and onCancelDown sets a flag that the fetch loops poll.
 */
package com.garviza.video.plugin.c314.download.task;

import android.net.Uri;

import app.VelravikApplication;

import com.garviza.foundation.file.FilePathUtil;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.download.eventbus.eventbusmsg.DownCloudMsg;
import com.garviza.video.plugin.c314.message.view.DownNewMessage;
import com.velravik.sdk.cloud.cache.DeviceCloudEncodeCache;
import com.velravik.sdk.cloud.entity.CloudEncodeInfo;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.constant.DownLoadResult;
import com.velravik.video.jni.CloudPlayback;
import com.velravik.video.jni.Decoder;
import com.velravik.video.util.PhotoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 整天下载适配类
 */
public class DownAllDayPresenterImp implements DownAllDayPresenter {

    /**
     * Device whose files are fetched; it is also the key for the codec lookup in filesConvernMkv.
     */
    private String deviceId;
    private OkHttpClient mOkHttpClient;
    private static final String TAG = "DownAllDayPresenterImp";
    /**
     * Taken from the first page of sign results only, while it is still 0, and passed to
     * writeRawToMkv; get() resets it so each run captures its own value.
     */
    private int offset = 0;
    private CloudSecurityToken cloudToken;
    /**
     * Volatile so that a write from onCancelDown on another thread is seen by the read loop and
     * the per-URL loop.
     */
    private volatile boolean isCancelDownload = false;
    private DownloadListener downloadListener;
    /**
     * Includes the size of the entry that crosses timestampEnd; it is the denominator for fetch
     * progress and the test for whether any data exists.
     */
    private int downMessageloadSize=0;//下载的文件的总大小，格式转化前
    private int mTotalDownloadSize=0;//已下载的总大小
    private List<String> mFilesPath;
    private String AI_LIFE_DIR = DownNewMessage.getDefaultStorageRootPath() + File.separator + "Log" + File.separator;
    /**
     * Per-run scratch folder for the raw downloaded segments; it is cleared in get() and again
     * after conversion.
     */
    private String pathTemp = AI_LIFE_DIR + "plugin_IPC_cloud" + File.separator + "tempMsgFile" + File.separator;
    private long timestampEnd;
    private long timestampStart;
    private String recordPath = "";
    /**
     * Cleared when a page holds a file ending after timestampEnd, which stops paging and starts
     * the fetch.
     */
    private boolean isContinue = true;
    /**
     * Built at construction from getDefaultCachePath, the same directory given to writeRawToMkv,
     * and handed to writeNativeFilesToMkvOrMp4 as the video, audio and timestamp inputs.
     */
    private final String TEMP_VIDEO_PATH = DownAllDayPresenterImp.getDefaultCachePath() + "/db_raw_to_mkv_temp.h265";
    private final String TEMP_AUDIO_PATH = DownAllDayPresenterImp.getDefaultCachePath() + "/db_raw_to_mkv_temp.g711a";
    private final String TEMP_TIME_PATH = DownAllDayPresenterImp.getDefaultCachePath() + "/db_raw_to_mkv_temp.timestamps";
    /**
     * Counts sign pages up to 5 and is sent as progress 1..5; it is reset to 0 when fetching
     * begins.
     */
    private int getSignInfoProgress = 0; //获取信息阶段
    private CloudPlayback cloudPlayBack;
    /**
     * Signed URLs in time order, appended page by page; they are fetched in this same order.
     */
    private List<String> mUrls = new ArrayList<>();
    private Decoder mDecoder;

    /**
     * The playback helper is initialised for file storage once here and reused by every
     * conversion.
     */
    public DownAllDayPresenterImp() {
        cloudPlayBack = new CloudPlayback();
        cloudPlayBack.init(CalreRioStorageType.FILE_STORAGE.getType());
        mDecoder = new Decoder(VelravikApplication.get(), 1);
    }

    @Override
    public void get(long timestampStart, long timestampEnd, String deviceId) {
        if (downloadListener != null)
            downloadListener.onDownStart();
        // Reset order matters: offset must be 0 so the first page's offset is captured, and
        // pathTemp is emptied so stale segments from an earlier or aborted run do not reach
        // conversion.
        isCancelDownload = false;
        this.deviceId = deviceId;
        offset = 0;
        this.timestampStart = timestampStart;
        this.timestampEnd = timestampEnd;
        downMessageloadSize=0;
        mFilesPath = new ArrayList<>();
        mUrls.clear();
        deleteDirectory(pathTemp);

        Log.i(TAG, "get(),timestampStart:" + timestampStart + ",timestampEnd" + timestampEnd);
        // Starts exactly at timestampStart because offset was just set to 0; every later page is
        // requested from inside the success callback.
        getCalreRioSignInfo(timestampStart + offset, 1, deviceId);
    }

    @Override
    public void onCancelDown() {
        // Only raises the flag; a running HTTP read or sign request is not interrupted, and the
        // loops stop at their next check.
        isCancelDownload = true;
    }

    @Override
    public boolean isDownloading() {
        return false;
    }

    @Override
    public void startDownSD(long startTime, long endTime, String deviceId) {

    }

    @Override
    public void stopDownSD(String deviceId) {

    }

    /**
     * Asks for up to ten signed records from StartTime on the given channel and calls itself again
     * from the success callback until the span is covered, so the chain of requests forms the
     * paging loop. The fetch and conversion that follow also run inside that callback.
     */
    public void getCalreRioSignInfo(long StartTime, int channelNo, String deviceId) {
        GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
        request.setNum(10);
        request.setCur_time(StartTime);
        request.setChan_no(channelNo);
        request.setDevice_id(deviceId);
        //回调参数
        final long cur_time = StartTime;
        final String currentDevId = deviceId;
        Log.d(TAG, "getCalreRioSignInfo, dev=" + LogUtil.fuzzy(deviceId) + ", ts=" + StartTime);
        CloudService.getService().getCloudSecurityTokens(1001, request, true).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<GetCloudSecurityTokensResult>() {
                    @Override
                    public void accept(GetCloudSecurityTokensResult getCloudSecurityTokensResult) {
                        // Only the first token in the result is used.
                        CloudSecurityToken result = (CloudSecurityToken) getCloudSecurityTokensResult.getCloudSecurityTokens().get(0);
                        if (result != null) {
                            isContinue=true;
                            // Each page that returns a token raises progress by one, capped at 5.
                            if (getSignInfoProgress < 5) {
                                getSignInfoProgress++;
                                downloadListener.onDownProgressChange(getSignInfoProgress);
                            }
                            /**====== S: 将下载到的URL存放在列表中 ======**/
                            cloudToken = result;
                            List<SignInfo> signinfo = result.getSign_info();
                            if (signinfo != null && signinfo.size() > 0) {
                                Log.e(TAG, "A: sign_info.size() = " + signinfo.size());
                                String[] alarmFileUrl = new String[signinfo.size()];
                                List<String> aTmpUrlList = new ArrayList<>();
                                for (SignInfo info : signinfo) {
                                    downMessageloadSize+=info.getSize();
                                    Log.i(TAG, "getCalreRioPlayInfo,sign_info:"
                                            + info.toString()+",这个文件的结束时间："+(info.getItem_start_time() + info.getItem_time_len()));
                                    // A file ending after timestampEnd is the last one needed: it
                                    // is still added, then paging stops. Example: with
                                    // timestampEnd 1,000,000, an item starting at 990,000 with
                                    // length 30,000 ends at 1,020,000, so it is added and the loop
                                    // breaks.
                                    if (timestampEnd < (info.getItem_start_time() + info.getItem_time_len())) {
                                        aTmpUrlList.add(result.getUrl_prefix() + info.getName() + result.getUrl_suffix() + info.getSign());
                                        isContinue = false;
                                        break;
                                    }
                                    aTmpUrlList.add(result.getUrl_prefix() + info.getName() + result.getUrl_suffix() + info.getSign());
                                }
                                Log.e(TAG, "A: sign_info.size() = " + signinfo.size());
                                mUrls.addAll(aTmpUrlList);
                            /* ======= S: 获取到offset值 ======== */
                                if (offset == 0) {
                                    offset = (int) result.getOffset();
                                    Log.d(TAG, "OFFSET = " + offset);
                                }
                            /* ======= E: 获取到offset值 ======== */
                                if (isContinue) {
                                    // A full page of ten resumes at the end of the last file,
                                    // while a short page resumes 20*1000 past it. Example: if the
                                    // last file starts at 5,000,000 with length 60,000, the next
                                    // request starts at 5,060,000 for a full page or 5,080,000 for
                                    // a short one.
                                    if (signinfo.size() >= 1) {
                                        int n = signinfo.size() - 1;
                                        long timestamp = signinfo.get(n).getItem_start_time() + signinfo.get(n
                                        ).getItem_time_len();
                                        if (signinfo.size() < 10) {
                                            int temp=signinfo.size()-1;
                                            getCalreRioSignInfo(signinfo.get(temp
                                            ).getItem_start_time() + signinfo.get(temp
                                            ).getItem_time_len()+20 * 1000, 1, currentDevId);
                                        } else
                                            getCalreRioSignInfo(timestamp, 1, currentDevId);
                                    }
                                } else {
                                    //整条数据已获取完 开始下载
                                    downFileByUrlAndCompose();
                                }
                            } else {
                                //仍有可能回调sign_info=null的情况
                                Log.e(TAG, "sign_info is null or empty!");
                                // An empty page steps forward by 20*1000 until timestampEnd is
                                // reached. After that, the download runs only if some sizes were
                                // summed; otherwise the listener gets DOWN_NO_FILE_CLOUD.
                                if(cur_time < timestampEnd){
                                    getCalreRioSignInfo(cur_time+20 * 1000, 1,currentDevId);
                                }else {
                                    if(downMessageloadSize>1){  //有数据
                                        downFileByUrlAndCompose();
                                    } else {
                                        downloadListener.onDownFail(DownLoadResult.DOWN_NO_FILE_CLOUD);
                                    }
                                }

                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "is platform error = " + (throwable instanceof PlatformApiError), throwable);
                        // Request errors are posted on the EventBus rather than sent to
                        // downloadListener, and paging stops.
                        EventBus.getDefault().post(new DownCloudMsg(6));
                    }
                });
    }

    /**
     * 下载阶段
     */
    public void downFileByUrlAndCompose() {
        // Restarts the progress counters so fetch progress is computed against this run's totals.
        getSignInfoProgress = 0; //下载进度重新置为0
        mTotalDownloadSize = 0;
        File mkFileDir = new File(pathTemp);
        if (!mkFileDir.exists() || !mkFileDir.isDirectory()) {// 判断文件目录是否存在
            mkFileDir.mkdirs();
        }
        int count = 0;
        for (String s : mUrls) {
            count++;
            // 不输出URL中的签名参数
            Log.e(TAG, "getFilesUrl :url--- =\n " + (s.contains("?") ? s.substring(0, s.indexOf("?")) : s) + "\ni = " + count);
            // Cancel is checked before each URL. On cancel or a failed fetch the method returns
            // before conversion and before pathTemp is removed, leaving that folder for the next
            // get() to clear.
            if (isCancelDownload)
                return;
            boolean status = downloadObjectWithRange(s);
            if (!status) {
                return;
            }
            Log.d(TAG, "getFilesUrl :下载继续--------------------------------------i = " + count);
        }
        // Conversion runs only if no cancel arrived, but once every URL has been tried pathTemp is
        // deleted either way.
        if (!isCancelDownload) {
            filesConvernMkv();
        }
        deleteDirectory(pathTemp);
        LogUtil.i(TAG, "getFilesUrl :下载结束--------------------------------------i =" + count);
    }

    /**
     * Removes dir and everything under it depth first, stopping at the first file or subfolder
     * that cannot be deleted. It returns false when dir is missing or is not a folder, so on a
     * first run the call in get() simply returns false.
     */
    public static boolean deleteDirectory(String dir) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator))
            dir = dir + File.separator;
        File dirFile = new File(dir);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            System.out.println("删除目录失败：" + dir + "不存在！");
            return false;
        }
        boolean flag = true;
        // 删除文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            }
            // 删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i]
                        .getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) {
            System.out.println("删除目录失败！");
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            System.out.println("删除目录" + dir + "成功！");
            return true;
        } else {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        return deleteFile(new File(path));
    }

    /**
     * Returns true when the file is absent, so deleting a missing path counts as success.
     */
    public static boolean deleteFile(File file) {
        boolean result = true;
        if (file.exists()) {
            result = file.delete();
            if (!result) {
                return false;
            }
        }
        return result;
    }

    /**
     * Fetches one URL in full with a blocking call, stores it in pathTemp and returns true on
     * success. Non-2xx codes return false without a listener call. I/O errors are reported as
     * DOWN_TIMEOUT when the message contains "timeout", otherwise as DOWN_FAIL.
     */
    private boolean downloadObjectWithRange(String strUrl) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            Request request = new Request.Builder()
                    .url(strUrl)
                    .build();

            // The client is created on first use and kept for later URLs and later runs.
            if (mOkHttpClient == null) {
                mOkHttpClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
            }

            okhttp3.Response response;

            response = mOkHttpClient.newCall(request).execute();

            // Any 2xx code counts as success; other codes close the response and report failure to
            // the caller only.
            boolean ok = response.code() >= 200 && response.code() <= 299;
            if (ok) {
                Log.e(TAG, "开始下载录像,response code = " + response.code());
                inputStream = response.body().byteStream();
            } else {
                Log.e(TAG, "下载http失败,response code = " + response.code());
                response.close();
                return false;
            }
            byte[] readBuf = new byte[16 * 1024];
            int currentSize = 0;
            // The local name is the eight characters just before '?'; for example, a path ending
            // in "seg12345678?" gives "12345678". A URL with no '?', or with fewer than eight
            // characters before it, throws StringIndexOutOfBoundsException, which is not an
            // IOException and so is not caught here.
            String fileName = strUrl.substring(strUrl.indexOf("?") - 8, strUrl.indexOf("?"));
            Log.i(TAG, "文件名downloadFileName  = "
                    + fileName);
            String filePath = pathTemp + fileName;

            Log.i(TAG, "下載的filePath  = "
                    + filePath);
            try {
                outputStream = new FileOutputStream(filePath);
            } catch (Exception e) {
                Log.i(TAG, "openFileOutput 打開 異常 = "
                        + e.getMessage() + ";e = " + e.toString());
                throw e;
            }

            // The read happens before the cancel test, so on cancel the last chunk read is dropped
            // and the partial file is still added to mFilesPath below.
            while ((currentSize = inputStream.read(readBuf)) != -1 && isCancelDownload == false) {
                try {
                    outputStream.write(readBuf, 0, currentSize);
                    mTotalDownloadSize += currentSize;

                } catch (Exception e) {
                    Log.i(TAG, "openFileOutput = "
                            + e.getMessage() + ";eee = "
                            + e.toString());
                    throw e;
                }
            }

            // If two URLs share the same eight-character name, the later fetch overwrites that
            // file and the path is listed once.
            if (!mFilesPath.contains(filePath)) {
                mFilesPath.add(filePath);
            }

            if (downloadListener != null) {
                // Maps fetched bytes onto 5..95 by taking the byte ratio times 0.9 as a percent
                // and adding 5. Example: 30,000,000 of 60,000,000 bytes gives 0.45, so 45 + 5 =
                // 50.
                double progress = mTotalDownloadSize * 1.0 / (downMessageloadSize * 1.0) * 9.0/10.0;
                Log.i(TAG, "progress:" + progress);
                downloadListener.onDownProgressChange((int) (progress * 100) + 5);
            }

            Log.e(TAG, "總大小 = " + downMessageloadSize
                    + " 已下載" + "mTotalDownloadSize = "
                    + mTotalDownloadSize + ";"
            );

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "下载失败,msg = " + e.getMessage());
            // The listener is told here, so the caller only needs the false return to stop.
            if (e.getMessage() != null && e.getMessage().contains("timeout")) {
                downloadListener.onDownFail(DownLoadResult.DOWN_TIMEOUT);
            } else {
                downloadListener.onDownFail(DownLoadResult.DOWN_FAIL);
            }
            return false;
        } finally {
            // The output stream is closed only together with the input stream. A close error
            // returns false from finally, which replaces a true result.
            if (inputStream != null) {
                try {
                    inputStream.close();
                    if (outputStream != null) outputStream.close();
                    Log.e(TAG, "关闭 ");
                } catch (IOException e) {
                    Log.e(TAG, "关闭 e =" + e.getMessage());
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The codec pair comes from the per-device cache; without it nothing is written and no
     * completion message is posted. writeRawToMkv gets the segment list, codecs, offset and cache
     * directory. On a non-negative result, writeNativeFilesToMkvOrMp4 builds recordPath from the
     * three temp files, the file is added to the gallery and DownCloudMsg(0) is posted.
     */
    private void filesConvernMkv() {
        // A one-element array lets the timer task change the value. Progress ticks up by 1 from 95
        // every 250 ms and the task cancels itself at 100, so values 95..99 are sent. The Timer is
        // cancelled when the conversion ends.
        final int[] progress = {95};
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (progress[0] < 100) {
                    downloadListener.onDownProgressChange(progress[0]);
                    progress[0] = progress[0] + 1;
                } else {
                    cancel();
                }
            }
        }, 0, 250);
        //生成录像文件路径
        recordPath = FilePathUtil.getCloudAndPelmeTroFilePath(VelravikApplication.get().getUsername(), timestampStart, 1, ".mp4", VelravikApplication.get
                ().getApplicationContext(), VelravikApplication.get().getDeviceGalleryId().getGallery_id(), "_cloud_");
        Log.d(TAG, "0.filesConvernMkv()  recordPath =  " + recordPath + ",deviceId = " + deviceId);
        CloudEncodeInfo encodeInfo = DeviceCloudEncodeCache.getInstance().getEncodeInfo(deviceId);
        if (encodeInfo != null) {
            int ainfo = encodeInfo.getAudioCodec();
            int vinfo = encodeInfo.getVideoCodec();
            //输出文件列表
            for (int i = 0; i < mFilesPath.size(); i++) {
                Log.d(TAG, "\nfilesPath[" + i + "] = " + mFilesPath.get(i));
            }
            int result = -1;
            String cloudCacheDir = getDefaultCachePath();
            boolean startIsIFrame = false;
            // mFilesPath must hold at least one path at this point, or get(0) throws.
            if (mFilesPath.get(0).contains("00000001"))
                startIsIFrame = true;
            result = cloudPlayBack.writeRawToMkv(mFilesPath, vinfo, ainfo, offset, cloudCacheDir);
            Log.d(TAG, "2.filesConvernMkv writeRawToMkv()  result =  " + result + ";offsetFlag  = " + offset);
            if (result >= 0) {
                //生成录像文件
                Log.e(TAG, "TEMP_VIDEO_PATH:" + TEMP_VIDEO_PATH + ",TEMP_AUDIO_PATH:" + TEMP_AUDIO_PATH +
                        "recordPathP:" + recordPath + "TEMP_TIME_PATH:" + TEMP_TIME_PATH);
                int ret = Decoder.writeNativeFilesToMkvOrMp4(TEMP_VIDEO_PATH, TEMP_AUDIO_PATH, recordPath, TEMP_TIME_PATH, 1);
                Log.d(TAG, "3.filesConvernMkv writeNativeFilesToMkvOrMp4()  result =  " + ret);
                //通知媒体库扫描下载视频
                PhotoUtils.saveFileToGallery(Uri.fromFile(new File(recordPath)), VelravikApplication.get().getApplicationContext());
                // Stops the progress timer before posting success; the later cancel after the if
                // repeats the call, which Timer allows.
                timer.cancel();
                EventBus.getDefault().post(new DownCloudMsg(0));
            } else {
                Log.e(TAG, "filesConvernMkv writeRawToMkv result=" + result);
            }
        }
        timer.cancel();
    }

    /**
     * 获取视频缓存目录
     *
     * @return 缓存目录
     */
    public static String getDefaultCachePath() {
        // Prefers the app-specific external cache and falls back to the internal cache when
        // getExternalCacheDir returns null.
        File cacheDir = VelravikApplication.get().getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = VelravikApplication.get().getCacheDir();
        }
        return cacheDir.getAbsolutePath();
    }

    /**
     * Several callbacks call downloadListener without a null check, so set the listener before
     * get().
     */
    public void setProgressListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Receives the start event, integer progress (1..99 across the three phases) and failure
     * results; success is posted on the EventBus as DownCloudMsg(0) instead.
     */
    public interface DownloadListener {
        void onDownStart();

        void onDownProgressChange(int currentProgress);

        void onDownFail(DownLoadResult result);

    }
}
