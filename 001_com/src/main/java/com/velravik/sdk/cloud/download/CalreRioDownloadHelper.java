/*
 * Streams cloud recording files over HTTP range requests and hands the bytes, chunk by chunk, to a
 * data listener. startDownload runs everything on one background executor thread: initOkHttpClient
 * builds the client and resolves the first file's URL, then downloading() takes over. The first
 * file comes from a fixed sign info, from an alarm clip token query or from a speed playback
 * query. downloading() reads the file's tail index for the codecs and the start offset, streams
 * the usable byte range, checks completion, then picks the next file and recurses, or sends a
 * one-byte buffer flagged as the end. Current URL, size, offset and read position, plus a bounded
 * queue of pending CloudDownloadInfo, live in fields. stopDownload, pause, resume and the picture
 * timeout handler change volatile flags that the read loop polls between chunks.
 */
package com.velravik.sdk.cloud.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.garviza.config.PluginConfig;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.cache.DeviceCloudEncodeCache;
import com.velravik.sdk.cloud.cache.SpeedCloudCache;
import com.velravik.sdk.cloud.entity.CloudDownloadInfo;
import com.velravik.sdk.cloud.entity.CloudEncodeInfo;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.velravik.sdk.platform.result.cloud.GetCloudSpeedResult;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Several threads touch one instance: the executor thread runs the read loop, the main looper runs
 * the picture timeout, callers invoke stop, pause and resume, and Rx callbacks fill the queue.
 * Only mContinueDownloading and isPausing are declared volatile; the other fields carry no
 * synchronization of their own.
 */
public class CalreRioDownloadHelper {

    private static final String TAG = "CalreRioDownloadHelper";
    private static final String HOST_PROTOCOL = "http://";
    /**
     * In picture capture mode checkObjectDownloadOver treats reaching 2 * 1024 * 1024 = 2,097,152
     * downloaded bytes as done, even before the usable range end is reached.
     */
    private static final int DEFAULT_CATCH_PICTURE_SIZE = 2 * 1024 * 1024;    //默认云录像截图下载流大小
    /**
     * Extra keys read by receivers of sendLocalBroadcast: ERR_CODE carries the string code and
     * ERROR_TYPE the integer type.
     */
    public static final String ERR_CODE = "ErrCode";
    public static final String ERROR_TYPE = "ErrorType";
    //记录时间错误
    public static final String OUT_TIME = "OutTime";
    public static final int ERRO_TYPE_ZERO = 0;
    /**
     * Passed as the broadcast error type when fetching the next recording's token fails; it is
     * also the fallback code appended to the error string when the failure is not a
     * PlatformApiError.
     */
    public static final int ERRO_TYPE_ONE = 1;
    /**
     * 云录像存储文件文件中,尾部附加2048个字节的附加信息
     */
    private static final int FILE_STORAGE_APPEND_FILE_TAIL_INFO_SIZE = 1024 * 2;

    /**
     * Declared here, but none of the request paths shown cap how many requests run at once by this
     * value.
     */
    private static final int DEFAULT_MAX_CONCURRENT_REQ = 5;
    //默认下载重试次数
    private static final int DEFAULT_MAX_ERROR_RETRY_TIMES = 5;
    //默认截图超时时间为30s(单位: ms)
    private static final int MAX_CATCH_PIC_TOLERATE_TIME = 30 * 1000;
    //默认最大容错请求次数
    private static final int MAX_RETRY_DOWNLOAD_TIMES = 3;

    //单线程池
    private ExecutorService executorService;
    /**
     * Created lazily on the executor thread in initOkHttpClient and kept across restarts.
     * queryObjectUsableRange returns false while it is still null.
     */
    private OkHttpClient mOkHttpClient;

    private OnDownloadStateListener mDownloadStateListener;
    private OnDownloadDatasListener mDownloadDatasListener;
    private OnDownloadErrorCallback mDownloadErrorCallback;
    /**
     * Despite the name, this holds the full signed download URL of the current file; it is used
     * directly as the OkHttp request URL and parsed for its eight-digit file name.
     */
    private String mObjectName;
    /**
     * Passed back unchanged as the first argument of every data callback so the listener can tell
     * which download the bytes belong to.
     */
    private String mUuid;
    /**
     * Inclusive byte range of playable data in the current file, excluding the storage tail. It is
     * recomputed by queryObjectUsableRange, or set directly on the speed path.
     */
    private Range mUsableRange;
    /**
     * Full object size reported by the server. The usable range and the tail index request are
     * both derived from it.
     */
    private long mTotalSize;
    //默认超时时间
    private static final int DEFAULT_CONNECTION_TIME_OUT = 20 * 1000;       // ms
    //默认下载进度请求时间
    private static final int DEFAULT_SOCKET_TIME_OUT = 20 * 1000;           // ms
    //默认拉流缓存大小
    private byte[] buffer;
    //记录拉流总数据
    private int mTotalDownloadSize = 0;
    //记录自动拉取下一个的文件名
    private String mLastObjectName;
    //预判下一个拉流是否连续
    private boolean isNotContinueFile;
    /**
     * Id of the executor thread that started the current run. The read loop stops when it finds
     * itself on another thread, so a later startDownload, which overwrites this id, makes an older
     * loop exit.
     */
    private long mThreadId;
    /**
     * FILE_STORAGE objects carry a trailing info block that is excluded from playback and read as
     * the index; other types use the whole object.
     */
    private CalreRioStorageType mCloudType;
    private String mDeviceId;
    //自动连续单个文件
    private boolean mAutoDownloadNext = false;
    /**
     * Byte position where the next range request starts. The read loop advances it with every
     * chunk. A value of -1 tells queryObjectUsableRange to take the start from the file's index.
     */
    private long mOffset;
    /**
     * Absolute position of the last byte received in the current file. It is set to begin - 1
     * before reading, so after n bytes it equals begin + n - 1.
     */
    private long mDownloadedIndex = -1;

    //音频编码格式
    private int mAudioCodec;
    //H264视频编码格式
    private int mVideoCodec;
    /**
     * Monitor that a paused read loop waits on; resume() notifies it.
     */
    private Object mPauseLock = new Object();
    /**
     * Sum of time_len over the clips of the last speed response. It is used to schedule the next
     * speed query before the queued clips run out.
     */
    private int speedTimeLine = 0;
    /**
     * Selects the pipeline: 1 resolves the recording through sign info or speed queries and finds
     * next files by name; any other value uses the alarm short-video token query and only the
     * queue.
     */
    private int type = 1;       //0 alarm  1

    /**
     * Capacity 50, so put() in the Rx callbacks blocks when 50 files are pending. stopDownload
     * clears it.
     */
    private LinkedBlockingQueue<CloudDownloadInfo> mDownloadInfoBlockQueue; //h云录像信息队列

    /**
     * Set to true by the type 0 constructors and by reStartDownload.
     */
    private boolean misFirstFile = false;

    public int frameGap;
    /**
     * Set by stopDownload and cleared in initOkHttpClient. While it is set, putData drops new
     * entries and downloading() returns after a failed read instead of retrying.
     */
    boolean isStopped;

    private void setFirstFile(boolean is) {
        misFirstFile = is;
    }

    private boolean isIsFirstFile() {
        return misFirstFile;
    }

    /**
     * 小于2，无2倍速下载
     */
    private int speed = 1;
    /**
     * Channel number sent with token and speed queries; it defaults to 1 unless the speed
     * constructor supplies one.
     */
    private int channel = 1;

    /**
     * next_start_time from the last speed response. Zero means no further speed query is made,
     * both for the timed refresh and when the queue runs dry.
     */
    private long nextStartTime;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * construction must happen on a thread that has one. Message 0 triggers a background speed
     * query.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The refresh query passes false as the last argument, so its results are only queued
            // and the file being played is not replaced.
            if (msg.what == 0) {

                // A single io worker is reused for refreshes; stopDownload unsubscribes it and
                // clears the field so the next refresh creates a new one.
                if (worker == null) {
                    worker = Schedulers.io().createWorker();
                }
                worker.schedule(new Action0() {
                    @Override
                    public void call() {
                        getSpeedCalreRioPlayInfo(mDeviceId, channel, nextStartTime, speed, false);
                    }
                });

            } else {
                // Any other message code cancels a pending refresh.
                removeMessages(0);
            }

        }
    };

    /**
     * Shared scratch buffer for log text; each use first calls setLength(0) so text from an
     * earlier message is not carried over.
     */
    private StringBuilder sb;

    public CalreRioDownloadHelper(Context mContext, boolean useSystemDefDirectory, CalreRioStorageType calreRioStorageType, List<CalreRioPlayInfo> calreRioPlayInfoList) {
        // Only the log builder is created here; the other arguments are not stored, so the queue,
        // device id and the other fields keep their defaults.
        sb = new StringBuilder();
    }

    /**
     * 初始化下载器,下载指定的截图
     * @param context
     * @param deviceId
     * @param totalSize
     * @param uuid
     * @param isCatchPicAction
     * @param calreRioStorageType
     * @param offset
     * @param objectName
     * @param isAutoDownloadNext
     */
    public CalreRioDownloadHelper(final Context context, String deviceId, long totalSize, String uuid, boolean isCatchPicAction, CalreRioStorageType calreRioStorageType, int offset, String objectName, boolean isAutoDownloadNext) {
        // Constructor for a single named object. type is forced to 0, so initOkHttpClient takes
        // the alarm clip path, and the continue flag is set at once.
        this.mObjectName = objectName;
        this.mOffset = offset;
        this.mAutoDownloadNext = isAutoDownloadNext;
        this.mCloudType = calreRioStorageType;
        this.mIsCatchPic = isCatchPicAction;
        this.mUuid = uuid;
        this.mDeviceId = deviceId;
        this.mTotalSize = totalSize;
        // type 0 routes initOkHttpClient to handleAlarmShortVideoData, which replaces mObjectName
        // with the first clip it queues.
        this.type = 0;
        mDownloadInfoBlockQueue = new LinkedBlockingQueue<>(50);
        sb = new StringBuilder();
        setContinueDownloading(true);
    }


    private Context mContext;
    private long mAlarmTime;


    /**
     * 初始化下载器
     *
     * @param context
     * @param deviceId
     * @param totalSize
     * @param isCatchPicAction
     * @param calreRioStorageType
     * @param offset
     * @param isAutoDownloadNext
     */
    public CalreRioDownloadHelper(final Context context, String deviceId, long totalSize, String uuid, boolean isCatchPicAction,
                                     CalreRioStorageType calreRioStorageType, int offset, long alarmTime,
                                     boolean isAutoDownloadNext, int types) {

        // The alarm and recording constructor. types 0 marks the first file; speed keeps its
        // default of 1, so the speed pipeline is never chosen from here.
        mContext = context;
        mAlarmTime = alarmTime;
        this.mOffset = offset;
        this.mAutoDownloadNext = isAutoDownloadNext;
        this.mCloudType = calreRioStorageType;
        this.mIsCatchPic = isCatchPicAction;
        this.mUuid = uuid;
        this.mDeviceId = deviceId;
        this.mTotalSize = totalSize;
        mDownloadInfoBlockQueue = new LinkedBlockingQueue<>(50);
        this.type = types;
        // Only alarm mode marks the first file; the flag is set but not consulted by the download
        // path shown here.
        if (types == 0) {
            setFirstFile(true);
        }
    }

    private SignInfo mSignInfo;
    private String mDownloadPath;


    /**
     * 构造带倍速的云录像下载
     * @param context
     * @param deviceId
     * @param totalSize
     * @param uuid
     * @param isCatchPicAction
     * @param calreRioStorageType
     * @param offset
     * @param alarmTime
     * @param isAutoDownloadNext
     * @param channel
     * @param types
     * @param signInfo
     * @param downloadPath
     * @param speeds
     */
    public CalreRioDownloadHelper(final Context context, String deviceId, long totalSize, String uuid, boolean isCatchPicAction,
                                     CalreRioStorageType calreRioStorageType, int offset, long alarmTime,
                                     boolean isAutoDownloadNext, int channel, int types, SignInfo signInfo, String downloadPath, int speeds) {
        // Constructor used for speed playback. speeds above 1 make downloading() skip the index
        // query and take offsets and codecs from the speed response.
        mContext = context;
        mAlarmTime = alarmTime;
        this.mOffset = offset;
        this.mAutoDownloadNext = isAutoDownloadNext;
        this.mCloudType = calreRioStorageType;
        this.mIsCatchPic = isCatchPicAction;
        this.mUuid = uuid;
        this.mDeviceId = deviceId;
        this.mTotalSize = totalSize;
        mDownloadInfoBlockQueue = new LinkedBlockingQueue<>(50);
        this.type = types;
        // Any value above 1 selects the speed path. The value is also sent to the server and
        // divides the refresh delay.
        this.speed = speeds;
        this.channel = channel;

        if (types == 0) {
            setFirstFile(true);
        }
        // When type is 1 and speed is at most 1, getCalreRioPlayInfo builds the first file from
        // these two values without any network request.
        this.mSignInfo = signInfo;
        this.mDownloadPath = downloadPath;

        Log.w(TAG, "mTotalSize =" + mTotalSize + ",type=" + type + ",mAlarmTime=" + mAlarmTime + ",speed=" + speeds);

        sb = new StringBuilder();

    }

    /**
     * Worker used by the refresh handler. It is created on demand and unsubscribed in
     * stopDownload.
     */
    private Scheduler.Worker worker;

    /**
     * Static, so a token set here is shared by every instance.
     */
    public static UserCloudToken testUserCloudToken;


    /**
     * 设置拉流回调的监听器
     *
     * @param listener
     */
    public void setOnDownloadDatasListener(OnDownloadDatasListener listener) {
        mDownloadDatasListener = listener;
    }

    /**
     * 设置下载错误回调的监听
     *
     * @param listener
     */
    public void setOnDownloadErrorCallback(OnDownloadErrorCallback listener) {
        mDownloadErrorCallback = listener;
    }

    /**
     * 设置下载状态回调监听器
     *
     * @param listener
     */
    public void setOnDownloadStateListener(OnDownloadStateListener listener) {
        mDownloadStateListener = listener;
    }

    /**
     * 拉数据的回调
     */
    public interface OnDownloadDatasListener {
        /**
         * Data chunks are valid for the first read bytes of data, and the array is reused and
         * overwritten by the next read. isFileStorage is true only for chunks that arrive after
         * the usable end is reached on FILE_STORAGE. isFileDownloadEnd is true only for the
         * one-byte end signal.
         */
        void onDownloadDatasCallback(String uuid, String objectName, int videoCodec, int audioCodec, byte[] data, int read, boolean isFileStorage, boolean isFileDownloadEnd);
    }

    /**
     * 下载的回调
     */
    public interface OnDownloadStateListener {
        /**
         * Called once per file, after the full usable range was received and confirmed, before the
         * next file is chosen.
         */
        void onDownloadSuccess(String objectName);
    }

    /**
     * 下载中的错误回调
     */
    public interface OnDownloadErrorCallback {
        /**
         * Called for repeated read IO failures, a missing sign info and errors from the token and
         * speed queries.
         */
        void onDownloadError(Exception e);

        /**
         * Called when the alarm clip stream completes without queuing any clip.
         */
        void onDownFileNull();

        /**
         * Receives the alarm clip sign info list as soon as the token query succeeds.
         */
        void onDownLoadInfo(List<SignInfo> signInfos);
    }

    /**
     * Enables the 30-second main-thread timeout in downloadObjectWithRange and the 2 MiB cap in
     * checkObjectDownloadOver.
     */
    private boolean mIsCatchPic = false;
    /**
     * Counts retryDownload attempts. It is reset when a file completes or when the limit ends the
     * run.
     */
    private int mRetryDownloadTimes = 0;

    private void setNotContinueFile(boolean notContinueFile) {
        isNotContinueFile = notContinueFile;
    }

    /**
     * When true, startDownload calls initTestOssClient instead of initOkHttpClient, so no HTTP
     * client is built and downloading() is not reached.
     */
    static boolean tested;

    public static void setTest(boolean isTested) {
        tested = isTested;
    }

    public static void setTestUserCloudToken(UserCloudToken userCloudToken) {
        testUserCloudToken = userCloudToken;
    }

    /**
     * 启动云录像下载功能
     */
    public void startDownload() {
        // Each call creates a new single-thread executor and stores it, so stopDownload can shut
        // down the latest one. All later work, including recursive downloading() calls and
        // blocking waits on latches, runs on that thread.
        Log.e(TAG, "CalreRioDownloadHelper 开始下载startDownload");
        executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Lowers the priority of the executor thread so the long blocking download
                // competes less with the UI thread.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                if (tested) {
                    initTestOssClient();
                } else {
                    // Recorded before the client is built so the read loop can compare against it
                    // from its first chunk.
                    mThreadId = Thread.currentThread().getId();
                    Log.w(TAG, "当前的线程Id=" + mThreadId);
                    initOkHttpClient();
                }

            }
        });
    }

    /**
     * 启动云录像下载功能
     */
    public void startDownload2() {
        Log.d(TAG, "CalreRioDownloadHelper(" + this + "): startDownload");
        // The executor is held only locally, so stopDownload cannot shut it down; only the flags
        // it clears end this run.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            if (tested) {
                initTestOssClient();
            } else {
                mThreadId = Thread.currentThread().getId();
                initOkHttpClient();
            }
        });
    }

    private void initTestOssClient() {

    }

    /**
     * 停止云录像下载功能,包括下载器和下载队列的唯一
     */
    public void stopDownload() {
        Log.w(TAG, "CalreRioDownloadHelper 停止下载");
        if (executorService != null) {
            Log.d(TAG, "executorService.shutdown()");
            // shutdown() does not interrupt the running task; the loop exits because the continue
            // flag is cleared below.
            executorService.shutdown();
        }
        // Stops the worker that runs timed speed queries, so no new batch is queued after the
        // stop.
        if (worker != null && !worker.isUnsubscribed()) {
            worker.unsubscribe();
            worker = null;
        }
        // Resets every flag a later restart depends on. After clearing, speed 1 makes a restart
        // take the non-speed path unless the helper is rebuilt.
        setNotContinueFile(false);
        setContinueDownloading(false);
        isStopped = true;
        speed = 1;
        nextStartTime = 0;
        speedTimeLine = 0;
        handler.removeMessages(0);
        // Drops pending files so a later next-file lookup does not pick up entries from before the
        // stop.
        mDownloadInfoBlockQueue.clear();
        // Called last so a read loop blocked in the pause wait wakes, sees the cleared continue
        // flag and exits.
        resume();
    }

    /**
     * 开始下载开启后, 可重启下载功能,下载逻辑复原,从头重新拉流
     */
    public void reStartDownload() {
        // Runs downloading() synchronously on the calling thread. The read loop only proceeds when
        // that thread is the one whose id is held in mThreadId.
        Log.w(TAG, "CalreRioDownloadHelper(" + this + "): reStartDownload");
        setNotContinueFile(false);
        mLastObjectName = null;
        setFirstFile(true);
        downloading();
    }

    /**
     * 开始下载相关的逻辑
     */
    private void downloading() {
        // The read loop advances mOffset, so the start is saved here and restored before each
        // retry. The speed path skips the index query because offset and codecs already come from
        // the speed response.
        long localoffset = mOffset;
        //多倍速不查询index，外部传入Url.
        if (!(speed > 1 ? true : queryObjectUsableRange())) {
            // When the alarm clip list was empty, the method returns without a retry or an end
            // signal; otherwise it retries from the saved offset.
            Log.w(TAG, "重试下载2 isEmpt=" + isEmpt);

            if (!isEmpt) {
                mOffset = localoffset;
                retryDownload();
            }
            return;
        }

        if (speed > 1) {
            // Speed example: mOffset 500 and mTotalSize 100000 give usable range 500..97951
            // (100000 - 2048 - 1), which is also the range requested.
            mUsableRange = new Range(this.mOffset, mTotalSize - FILE_STORAGE_APPEND_FILE_TAIL_INFO_SIZE - 1);
        }
        // The request runs from mOffset, which is 0, the index value or the speed offset, to the
        // end of the usable part, so a resumed file continues at the saved offset.
        Range localRange = speed > 1 ? new Range(this.mOffset, mTotalSize - FILE_STORAGE_APPEND_FILE_TAIL_INFO_SIZE - 1) :
                new Range(this.mOffset, mUsableRange.getEnd());
        if (!downloadObjectWithRange(localRange)) {
            // A stop during reading also makes the read fail; checking isStopped here keeps a
            // stopped run from retrying.
            if (isStopped) {
                Log.i(TAG, "is stop and return");
                return;
            }
            Log.w(TAG, "重试下载1");
            mOffset = localoffset;
            retryDownload();
            return;
        }

        // Recomputes the usable range for the current size. When the device's codecs are cached
        // and mOffset is not -1, no network request is made.
        if (speed > 1 ? true : queryObjectUsableRange()) {
            Log.w(TAG, "确认检查下载单个文件大小完成");
            if (checkObjectDownloadOver()) {
                Log.w(TAG, "确认下载单个文件完成");
                // Resets offset and counters before the next file is chosen, so the next file
                // starts at 0 unless a branch below changes it.
                clearDownloadCacheWhenOver();
                if (null != mDownloadStateListener) {
                    mDownloadStateListener.onDownloadSuccess(mObjectName);
                }

                if (mAutoDownloadNext) {
                    Log.w(TAG, "确认下载单个文件完成,继续下载");
                    mLastObjectName = mObjectName;
                    // Speed mode takes the next clip from the queue. Otherwise gainNextObject
                    // requests the next numbered file when type is 1, or only polls the queue for
                    // alarm clips.
                    CloudDownloadInfo last = speed > 1 ? mDownloadInfoBlockQueue.poll() : gainNextObject();
                    // When the speed queue is drained but more playback remains, this query blocks
                    // and also sets mObjectName, mTotalSize and mOffset from the first returned
                    // clip.
                    if (speed > 1 && last == null) {
                        if (nextStartTime != 0) {
                            last = getSpeedCalreRioPlayInfo(mDeviceId, channel, nextStartTime, speed, true);
                        }
                    }
                    Log.i(TAG, "INFO = " + last);

                    if (null != last) {
                        // From here on mObjectName names the new file, and the continuity check
                        // compares it with mLastObjectName.
                        mObjectName = last.getDownLoadUrl();
                        mTotalSize = last.getTotalSize();
                        sb.setLength(0);
                        sb.append("继续播放,获取next播放信息,objectName = ").append(mObjectName).append("; totalsize = ").append(mTotalSize)
                                .append(";offset = ").append(mOffset);
                        Log.w(TAG, sb.toString());
                        sb.setLength(0);
                        sb.append("isContinueDownloading = ").append(isContinueDownloading()).append(",type = ").append(type);
                        Log.e(TAG, sb.toString());
                        // A missing URL, or a stop or timeout that cleared the flag, ends the run
                        // with the end signal instead of downloading.
                        if (null == mObjectName || !isContinueDownloading()) {
                            Log.i(TAG, "invokeDownloadOver = " + mObjectName + "; totalsize = " + mTotalSize
                            + ";offset = " + mOffset);

                            invokeDownloadOver();
                        } else {
                            // Recording mode: speed clips start at their reported offset.
                            // preJudgeFileIsContinuity returns false only after it has already
                            // sent the end signal; a numeric gap still returns true and just sets
                            // isNotContinueFile.
                            if (type == 1) {
                                if (speed > 1) {
                                    mOffset = last.getOffset();
                                } else {
                                    if (preJudgeFileIsContinuity()) {
                                        mOffset = 0;
                                    } else {
                                        // An offset of -1 makes queryObjectUsableRange read the
                                        // start offset from the index at bytes 24 to 27.
                                        mOffset = -1;
                                    }
                                }

                                // Each following file is handled by a recursive call, so the call
                                // depth grows with the number of files played in one run.
                                downloading();
                            } else {
                                // Alarm clips continue only while the name check passes; the
                                // offset stays 0 from clearDownloadCacheWhenOver.
                                if (preJudgeFileIsContinuity()) {
                                    downloading();
                                } else {
                                    Log.e(TAG, "CalreRioDownloadHelper continue : false");
                                    invokeDownloadOver();
                                }
                            }
                        }
                    } else {
                        LogUtil.e("dwj-cloud-speedup", "cloudinfo未null,结束下载");
                        invokeDownloadOver();
                    }
                } else {
                    LogUtil.e("dwj-cloud-speedup", "确认下载单个文件完成,不继续下载,下载结束");
                    invokeDownloadOver();
                    return;
                }
            } else {
                Log.w(TAG, "确认下载单个文件失败");
                // An incomplete file is retried from the current mOffset while downloading is
                // allowed; a stop ends it with the end signal.
                if (isContinueDownloading()) {
                    Log.w(TAG, "确认下载单个文件失败,继续下载");
                    downloading();
                } else {
                    LogUtil.e("dwj-cloud-speedup", "确认下载单个文件失败,下载结束");
                    invokeDownloadOver();
                }
            }
        } else {
            // If the range cannot be confirmed after the read, the run ends with the end signal
            // instead of a retry.
            Log.w(TAG, "确认检查下载单个文件大小失败");
            invokeDownloadOver();
            return;
        }

    }

    /**
     * 是否流不是连续的（由1，2，3，5这样）
     *
     * @return
     */
    public boolean isNotContinueFile() {
        return isNotContinueFile;
    }

    /**
     * 判断拉取的下一个文件是否连续
     *
     * @return true表示没问题
     */
    private boolean preJudgeFileIsContinuity() {
        // With no previous file yet, any named next file counts as continuous.
        if (TextUtils.isEmpty(mLastObjectName) && !TextUtils.isEmpty(mObjectName)) {
            return true;
        }
        // Names are the eight characters after the last slash. For example,
        // ".../rec/00000041.ts?sig" gives prefix ".../rec/" and "00000041"; the new name is cut
        // from the new URL at the same prefix length.
        String prefix = mLastObjectName.substring(0, mLastObjectName.lastIndexOf("/") + 1);
        String lastName = mLastObjectName.substring(prefix.length(), prefix.length() + 8);
        sb.setLength(0);
        sb.append("preJudgeFileIsContinuity prefix = ").append(prefix).append(" lastName = ").append(lastName);
        Log.e(TAG, sb.toString());
        String newName = "";
        if (!TextUtils.isEmpty(mObjectName)) {
            // substring throws when the new URL is shorter than the prefix plus eight characters.
            newName = mObjectName.substring(prefix.length(), prefix.length() + 8);
        }
        if (TextUtils.isEmpty(newName)) {
            invokeDownloadOver();
            return false;
        }
        // Example: last 41 and new 42 pass; last 41 and new 44 set the gap flag but still let
        // playback continue. Non-digit names make parseInt throw NumberFormatException.
        if (Integer.parseInt(lastName) + 1 != Integer.parseInt(newName)) {
            setNotContinueFile(true);
        }


        return true;
    }

    /**
     * 获取对应云录像的播放信息
     *
     * @param deviceId
     * @param alarmTime
     */
    private void getCalreRioPlayInfo(String deviceId, long alarmTime, int channel) {
        Log.w(TAG, "云录像播放下载器中.. 准备获取播放信息");
        // Without sign info, the error callback fires and mObjectName keeps its previous value, so
        // downloading() then finds no usable object.
        if (mSignInfo == null) {
            if (null != mDownloadErrorCallback) {
                Log.w(TAG, "获取消息视频失败");
                mDownloadErrorCallback.onDownloadError(new Exception("获取消息视频失败"));
            }
        } else {
            // Sends a play event with error type 0 and an empty code before the first file is set
            // up.
            sendLocalBroadcast("plugin_event_cloud_play-" + PluginConfig.productSeries, 0, "");
            CloudDownloadInfo info = new CloudDownloadInfo();

            // No network request is made: size and duration come from the sign info given to the
            // constructor, and the URL from the given download path.
            info.setTotalTime(mSignInfo.getTime_len());
            info.setTotalSize(mSignInfo.getSize());
            info.setDownLoadUrl(mDownloadPath);
            mObjectName = info.getDownLoadUrl();
            mTotalSize = info.getTotalSize();
        }
    }

    private void handleAlarmShortVideoData() {
        Log.w(TAG, "云录像播放下载器中.. 准备获取告警短视频播放信息");
        Log.w(TAG, "handleAlarmShortVideoData,  alarmTime = " + mAlarmTime + ",mOffset=" + mOffset);
        // The executor thread waits here until the first clip is queued, the stream completes or
        // an error arrives, so downloading() runs only after that.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // mOffset is sent with the query and then replaced by each returned token's offset.
        RxBridge.toV1(CloudService.getService().getMsgSecurityTokens(10032,
                mDeviceId, mAlarmTime, 2, mOffset, 1000 * 120L, true))
                .flatMap(new Func1<GetMsgSecurityTokensResult, Observable<MsgSecurityToken>>() {
                    @Override
                    public Observable<MsgSecurityToken> call(GetMsgSecurityTokensResult getMsgSecurityTokensResult) {

                        // Only the first token's sign list decides emptiness. get(0) on an empty
                        // token list throws inside flatMap, which RxJava routes to the error
                        // action below.
                        final List<SignInfo> sign_info = getMsgSecurityTokensResult.getMsgSecurityTokens().get(0).getSign_info();

                        if (sign_info == null || sign_info.size() == 0 || sign_info.get(0).getRet_code() != 0) {
                            Log.w(TAG, "sign_info is null");
                        }

                        // An empty or failed first entry sets isEmpt, which makes
                        // queryObjectUsableRange fail and downloading() return without a retry.
                        if (sign_info == null || sign_info.size() == 0 || sign_info.get(0).getRet_code() != 0) {
                            Log.w(TAG, "获取消息视频列表为空");
                            isEmpt = true;
                            return Observable.error(new Throwable("获取消息视频列表为空"));
                        } else {
                            isEmpt = false;
                        }

                        if (null != mDownloadErrorCallback) {
                            mDownloadErrorCallback.onDownLoadInfo(sign_info);
                        }

                        Log.i(TAG, "call() sign_info size =" + sign_info.size());

                        // All tokens are emitted, not only the first, so clips from every token
                        // are queued.
                        return Observable.from(getMsgSecurityTokensResult.getMsgSecurityTokens());
                    }
                })
                .subscribe(new Action1<MsgSecurityToken>() {
                    @Override
                    public void call(final MsgSecurityToken msgSecurityToken) {

                        // Each token overwrites mOffset, so after several tokens the last one's
                        // offset is kept.
                        mOffset = msgSecurityToken.getOffset();
                        Log.i(TAG, "获取告警tokens成功，offset = " + mOffset);

                        Observable.from(msgSecurityToken.getSign_info())
                                .filter(new Func1<SignInfo, Boolean>() {
                                    @Override
                                    public Boolean call(SignInfo signInfo) {

                                        // lastName is a field that starts at "-1" and persists
                                        // across calls, so a clip with the same name as the one
                                        // just seen is dropped. Entries with a non-zero ret_code
                                        // are also dropped, yet still update lastName.
                                        if (lastName.equals(signInfo.getName())) {
                                            Log.e(TAG, "发现重名");
                                            return false;
                                        }
                                        lastName = signInfo.getName();
                                        return signInfo.getRet_code() == 0;
                                    }
                                })
                                .flatMap(new Func1<SignInfo, Observable<CloudDownloadInfo>>() {
                                    @Override
                                    public Observable<CloudDownloadInfo> call(SignInfo info) {
                                        CloudDownloadInfo cloudDownloadInfo = new CloudDownloadInfo();
                                        cloudDownloadInfo.setTotalTime(info.getTime_len());
                                        cloudDownloadInfo.setTotalSize(info.getSize());
                                        // The signed URL is prefix + name + suffix + sign, in that
                                        // order.
                                        cloudDownloadInfo.setDownLoadUrl(msgSecurityToken.getUrl_prefix() + info.getName()
                                                + msgSecurityToken.getUrl_suffix() + info.getSign());
                                        Log.w(TAG, "下载 clips =" + cloudDownloadInfo.getDownLoadUrl());
                                        return Observable.just(cloudDownloadInfo);
                                    }
                                })
                                .subscribe(new Subscriber<CloudDownloadInfo>() {
                                    // Records whether any clip reached the queue, so completion
                                    // can report an empty result.
                                    private boolean mQueued;

                                    @Override
                                    public void onCompleted() {
                                        if (mDownloadErrorCallback != null && !mQueued) {
                                            mDownloadErrorCallback.onDownFileNull();
                                        }
                                        countDownLatch.countDown();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Log.w(TAG, "onError e=" + e.getMessage());
                                        // The latch opens after the first clip is queued, on
                                        // completion or on error, so the caller proceeds with
                                        // whatever is queued by then.
                                        countDownLatch.countDown();
                                    }

                                    @Override
                                    public void onNext(CloudDownloadInfo cloudDownloadInfo) {
                                        try {
                                            Log.w(TAG, "CloudDownloadInfo  :" + cloudDownloadInfo.getDownLoadUrl());
                                            // Blocks when 50 clips are pending; an interrupt
                                            // leaves mQueued unchanged for this clip.
                                            mDownloadInfoBlockQueue.put(cloudDownloadInfo);
                                            mQueued = true;
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        countDownLatch.countDown();
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // The latch is released before the error callback, so the waiting thread
                        // resumes, finds an empty queue and keeps its previous mObjectName.
                        countDownLatch.countDown();
                        if (mDownloadErrorCallback != null) {
                            Log.w(TAG, "onDownloadError 122222=" + e.getMessage());
                            mDownloadErrorCallback.onDownloadError(new Exception(e.getMessage()));
                        }
                    }
                });
        try {
            // Waits without a time limit; the executor thread stays here until one of the
            // callbacks counts down.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.w(TAG, "云录像播放下载器中.. 获取告警短视频成功,准备下载");
        // The first queued clip becomes the current file; the rest stay queued for gainNextObject,
        // which only polls in alarm mode.
        CloudDownloadInfo info = mDownloadInfoBlockQueue.poll();
        if (info != null) {
            mObjectName = info.getDownLoadUrl();
            mTotalSize = info.getTotalSize();
            Log.w(TAG, "mTotalSize :" + mTotalSize);
        }

    }

    private boolean queryObjectUsableRange() {
        boolean flag = false;
        // Fails fast when there is no client, no URL, or the alarm clip list was empty.
        if (null == mOkHttpClient || TextUtils.isEmpty(mObjectName) || isEmpt) {
            Log.w(TAG, "queryObjectUsableRange  return false;");
            return false;
        }
        mUsableRange = calculateUsableRange();
        if (null == mUsableRange) {
            return false;
        }

        //首先判断有没有当前设备的编码信息缓存(不包括当前下载的)
        CloudEncodeInfo cloudEncodeInfo = DeviceCloudEncodeCache.getInstance().getEncodeInfo(mDeviceId);
        // The tail index is downloaded only when this device has no cached codecs, or when the
        // start offset must come from the index (mOffset is -1).
        if (null == cloudEncodeInfo || -1 == mOffset) {//缓存为null,进入
            // FILE_STORAGE example: total 100000 and usable end 97951 give the header
            // "bytes=97952-99999", exactly the trailing 2048 bytes.
            Range usableRange = new Range(mUsableRange.getEnd(), mTotalSize);
            sb.setLength(0);
            sb.append("bytes=").append(usableRange.getBegin() + 1).append("-").append(usableRange.getEnd() - 1);
            Request request = new Request.Builder()
                    .url(mObjectName)
                    .addHeader("RANGE", sb.toString())
                    .build();
            Response response;
            try {
                response = mOkHttpClient.newCall(request).execute();
                if (!response.isSuccessful()) {
                    Log.e(TAG, "CalreRioDownloadHelper(" + this + "): queryObjectUsableRange errorcode = "
                            + response.code());
                    response.close();
                    return flag;
                }
                // Byte 1 is the audio codec and byte 2 the video codec. When mOffset is -1 the
                // body must hold at least 28 bytes, because the start offset is read from bytes 24
                // to 27.
                byte[] indexBytes = response.body().bytes();

                sb.setLength(0);
                sb.append("云录像播放下载器中.. 下载index成功,准备解析，totalsize = ").append(mTotalSize).append(",range = ").append(usableRange).append(" |byte_size = ").append(indexBytes.length);
                Log.w(TAG, sb.toString());

                mAudioCodec = indexBytes[1];
                mVideoCodec = indexBytes[2];
                if (mOffset == -1) {
                    mOffset = bytesToInt(indexBytes, 24);
                }
                CloudEncodeInfo cloudEncodeInfo2 = new CloudEncodeInfo();
                cloudEncodeInfo2.setDevId(mDeviceId);
                cloudEncodeInfo2.setAudioCodec(mAudioCodec);
                cloudEncodeInfo2.setVideoCodec(mVideoCodec);
                // Caching per device means later files of the same device skip this request unless
                // their offset is -1.
                DeviceCloudEncodeCache.getInstance().updateEncodeInfo(mDeviceId, cloudEncodeInfo2);
                sb.setLength(0);
                sb.append("云录像播放下载器中.. audiocodec = ").append(mAudioCodec).append(" |videocodec = ").append(mVideoCodec)
                        .append(" |moffset = ").append(mOffset);
                Log.w(TAG, sb.toString());
            } catch (IOException e) {
                Log.e(TAG, "CalreRioDownloadHelper(" + this + "): " + e.getMessage());
                e.printStackTrace();
                return flag;
            }
            Log.w(TAG, "云录像播放下载器中..解析index成功");
        } else {
            //使用缓存中的编码信息
            mAudioCodec = cloudEncodeInfo.getAudioCodec();
            // The cached path never changes mOffset, which is fine because -1 always takes the
            // request branch.
            mVideoCodec = cloudEncodeInfo.getVideoCodec();
            sb.setLength(0);
            sb.append("云录像播放下载器中.. 已经解析过音视频编码信息,使用缓存内容 mAudioCodec : ").append(mAudioCodec).append(" |mVideoCodec : ").append(mVideoCodec);
            Log.w(TAG, sb.toString());
        }

        // Always true at this point, since a null range returned earlier.
        flag = mUsableRange != null;
        return flag;
    }


    /**
     * 解析file_end_offset
     *
     * @param src         byte数组
     * @param offset_low  低位索引
     * @return            int值
     */
    private static int bytesToInt(byte[] src, int offset_low) {

        // Little-endian: bytes 0x10, 0x27, 0x00, 0x00 from the given index give 0x2710 = 10000.
        // The & 0xFF masks keep negative bytes from sign-extending into the higher bits.
        return (src[offset_low + 3] & 0xFF) << 24
                | (src[offset_low + 2] & 0xFF) << 16
                | (src[offset_low + 1] & 0xFF) << 8
                | src[offset_low] & 0xFF;
    }

    /**
     * 计算出当前有效的ts文件范围
     *
     * @return
     */
    private Range calculateUsableRange() {
        Range usableRange = null;
        if (mCloudType == CalreRioStorageType.FILE_STORAGE) {
            // A FILE_STORAGE object smaller than its 2048-byte tail block has no playable data, so
            // null makes queryObjectUsableRange fail.
            if (mTotalSize < FILE_STORAGE_APPEND_FILE_TAIL_INFO_SIZE) {
                return null;
            }
            // Example: total 100000 gives 0..97951. A total of exactly 2048 gives 0..-1, an empty
            // range.
            usableRange = new Range(0, mTotalSize - FILE_STORAGE_APPEND_FILE_TAIL_INFO_SIZE - 1);
        } else {
            // Other storage types use the whole object: total 5000 gives 0..4999.
            usableRange = new Range(0, mTotalSize - 1);
        }

        return usableRange;
    }

    //是否继续下载
    private volatile boolean mContinueDownloading = true;


    /**
     * 获取当前的下载状态,判断是否继续下载
     *
     * @return
     */
    private boolean isContinueDownloading() {
        // Read by the read loop after every chunk and written by stopDownload, the picture timeout
        // and retry exhaustion.
        return mContinueDownloading;
    }

    //设置是否继续下载
    private void setContinueDownloading(boolean continueDownloading) {
        Log.i(TAG, "setContinueDownloading() continueDownloading=" + continueDownloading);
        mContinueDownloading = continueDownloading;
    }

    /**
     * Example: usable end 97951 and a read from 0 reach index 97951 after 97952 bytes, which
     * counts as complete. A null range never counts as complete.
     */
    private boolean checkObjectDownloadOver() {
        if (null == mUsableRange) {
            return false;
        }
        // Picture capture also finishes at 2 MiB, counted from the last per-file reset.
        if (mIsCatchPic) {
            return mDownloadedIndex >= mUsableRange.getEnd() || mTotalDownloadSize >= DEFAULT_CATCH_PICTURE_SIZE;
        }
        return mDownloadedIndex >= mUsableRange.getEnd();
    }

    /**
     * Returns the next file or null. In recording mode it requests a token for the next numbered
     * name when nothing is queued; otherwise it only polls the queue.
     */
    private CloudDownloadInfo gainNextObject() {
        String last;

        if (type == 1) {
            // The same eight-character name rule as preJudgeFileIsContinuity applies here; a
            // shorter URL tail makes substring throw.
            String prefix = mObjectName.substring(0, mObjectName.lastIndexOf("/") + 1);
            String lastName = mObjectName.substring(prefix.length(), prefix.length() + 8);


            int nextName = Integer.parseInt(lastName) + 1;
            // Pads to eight digits: 41 becomes 42, giving "00000042". Values of 10000 or more use
            // %08d, which gives the same padding up to 99999999 and nine digits above that.
            if (nextName < 10) {
                last = "0000000" + nextName;
            } else if (nextName < 100) {
                last = "000000" + nextName;
            } else if (nextName < 1000) {
                last = "00000" + nextName;
            } else if (nextName < 10000) {
                last = "0000" + nextName;
            } else {
                last = String.format(Locale.US, "%08d", nextName);
            }


            final List<String> arrayList = new ArrayList<>();
            // A request is made only when nothing is queued, so files already queued are played
            // first.
            if (mDownloadInfoBlockQueue.isEmpty()) {
                arrayList.add(last);
                GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
                request.setChan_no(channel);
                request.setDevice_id(mDeviceId);

                URL url = null;
                try {
                    // With a valid URL the request prefix is its path, for example "/a/b/". On
                    // MalformedURLException it falls back to the text five characters after
                    // ".com", for example "a/b/" from "host.com/a/b/".
                    url = new URL(prefix);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                request.setPrefix(null != url ? url.getPath() : prefix.substring(prefix.indexOf(".com") + 5));
                request.setItems(arrayList);

                // Blocks the executor thread until the token stream completes or fails; results
                // arrive through putData.
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                RxBridge.toV1(CloudService.getService().getCloudSecurityTokens(101, request, true))
                        .flatMap(new Func1<GetCloudSecurityTokensResult, Observable<CloudSecurityToken>>() {
                            @Override
                            public Observable<CloudSecurityToken> call(GetCloudSecurityTokensResult result) {
                                return Observable.from(result.getCloudSecurityTokens());
                            }
                        })
                        .flatMap(new Func1<CloudSecurityToken, Observable<CloudDownloadInfo>>() {
                            @Override
                            public Observable<CloudDownloadInfo> call(CloudSecurityToken cloudSecurityToken) {
                                // Only the first sign entry per token is used; a non-zero ret_code
                                // ends the stream with an error that onError turns into a
                                // broadcast.
                                SignInfo signInfo = cloudSecurityToken.getSign_info().get(0);
                                if (signInfo.getRet_code() != 0)
                                    return Observable.error(new Exception("播放结束"));
                                CloudDownloadInfo cloudDownloadInfo = new CloudDownloadInfo();
                                cloudDownloadInfo.setTotalTime(signInfo.getTime_len());
                                cloudDownloadInfo.setTotalSize(signInfo.getSize());
                                cloudDownloadInfo.setDownLoadUrl(cloudSecurityToken.getUrl_prefix() + signInfo.getName()
                                        + cloudSecurityToken.getUrl_suffix() + signInfo.getSign());
                                return Observable.just(cloudDownloadInfo);
                            }
                        })
                        .subscribe(new Subscriber<CloudDownloadInfo>() {
                            @Override
                            public void onCompleted() {
                                countDownLatch.countDown();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "next : " + e.getMessage());
                                int type;
                                // The local type shadows the field. The error code string is
                                // "-40001" followed by this number, for example "-400015" for
                                // platform code 5.
                                if (e instanceof PlatformApiError) {
                                    int code = ((PlatformApiError) e).getPlatformErrorCode();
                                    type = code;
                                } else {
                                    type = ERRO_TYPE_ONE;
                                }
                                sendLocalBroadcast("plugin_event_cloud_play-" + PluginConfig.productSeries, ERRO_TYPE_ONE,
                                        "-40001" + type);
                                countDownLatch.countDown();
                            }

                            @Override
                            public void onNext(CloudDownloadInfo cloudDownloadInfo) {
                                // putData skips duplicates and ignores items after a stop.
                                putData(cloudDownloadInfo);
                            }
                        });
                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


            }
        }
        // null when the request produced nothing, which makes downloading() send the end signal.
        return mDownloadInfoBlockQueue.poll();
    }

    public void putData(CloudDownloadInfo info) {
        try {
            // contains relies on CloudDownloadInfo's equals. Nothing is queued once isStopped is
            // set.
            if (mDownloadInfoBlockQueue.contains(info) || isStopped) {
                return;
            }
            mDownloadInfoBlockQueue.put(info);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Signals the end of the run: cancels the picture timeout, then sends a one-byte buffer with
     * isFileDownloadEnd true. Listeners must go by the flag, not the byte value.
     */
    private void invokeDownloadOver() {
        LogUtil.e(TAG, "CalreRioDownloadHelper invokeDownloadOver");
        if (null != mTolerateTimeHandler) {
            mTolerateTimeHandler.removeMessages(MSG_CATCH_PIC_TIME_OUT);
        }
        if (null != mDownloadDatasListener) {
            // Only read = 1 is passed, so the listener sees a single byte whose content carries no
            // data.
            byte[] endbuff = new byte[1];

            Log.e(TAG, "invokeDownloadOver onDownloadDatasCallback endofwirete = true");
            mDownloadDatasListener.onDownloadDatasCallback(mUuid, mObjectName, mVideoCodec, mAudioCodec, endbuff, 1, false, true);

        }
    }

    /**
     * Counts IO-failure retries inside downloadObjectWithRange. It is reset only when a 2xx
     * response arrives, not when a file completes.
     */
    int retryCount = 0;

    //告警视频列表为空时为true
    private boolean isEmpt = false;

    //上一个告警视频文件名,用于过滤重名
    String lastName = "-1";

    /**
     * Returns true only when the usable end was reached. Each chunk goes to the data listener as
     * it arrives, so the caller sees the result only after the whole range was streamed.
     */
    private boolean downloadObjectWithRange(Range range) {
        if (TextUtils.isEmpty(mObjectName)) {
            Log.w(TAG, "CalreRioDownloadHelper(" + this + "): downloading false mObjectName empty");
            return false;
        }
        sb.setLength(0);
        sb.append("正式开始下载 文件为: downloading file = ").append(mObjectName).append(",range.toString()=").append(range.toString());
        LogUtil.e(TAG, sb.toString());

        Range downloadRange = range;
        if (downloadRange == null) {
            downloadRange = new Range(0, -1);
        }
        sb.setLength(0);
        // The header is inclusive on both ends: Range(0, 97951) gives "bytes=0-97951", which is
        // 97952 bytes.
        sb.append("bytes=").append(downloadRange.getBegin()).append("-").append(downloadRange.getEnd());
        Request request = new Request.Builder()
                .url(mObjectName)
                .addHeader("RANGE", sb.toString())
                .build();

        // After 30 seconds the main-thread handler clears the continue flag; invokeDownloadOver
        // removes the pending message on a normal end.
        if (mIsCatchPic) {
            mTolerateTimeHandler.sendEmptyMessageDelayed(MSG_CATCH_PIC_TIME_OUT, MAX_CATCH_PIC_TOLERATE_TIME);
        }

        Response response = null;
        // Set before the request, so the completion check below works even when the response is
        // rejected.
        mDownloadedIndex = downloadRange.getBegin() - 1;
        InputStream inputStream = null;
        try {
            response = mOkHttpClient.newCall(request).execute();

            // A non-2xx response is closed and falls through to the completion check, which then
            // fails unless the range was already complete, and the caller retries.
            if (response.code() < 200 || response.code() > 299) {
                Log.w(TAG, "云录像播放下载器中..下载http失败,response code = " + response.code());
                response.close();

            } else {
                retryCount = 0;
                Log.w(TAG, "云录像播放下载器中..开始下载录像,response code = " + response.code());

                int read;
                inputStream = response.body().byteStream();
                if (buffer == null) {
                    // Allocated once and reused for every chunk and file, so listeners must
                    // consume the data before returning.
                    buffer = new byte[8192];
                }

                while ((read = inputStream.read(buffer)) != -1) {

                    // Used only to tag the log line for the final chunks.
                    UUID uuid = UUID.randomUUID();
                    // Leaves the loop on a stop or timeout, or when a newer run on another thread
                    // replaced mThreadId.
                    if (!isContinueDownloading() || mThreadId != Thread.currentThread().getId()) {
                        break;
                    }

                    // The second check inside the lock prevents waiting forever when resume() runs
                    // between the outer check and wait(); the outer while loop re-checks after
                    // spurious wakeups.
                    while (isPausing()) {
                        LogUtil.e(TAG, "downloading inputStream pause");
                        synchronized (mPauseLock) {
                            try {
                                if (isPausing()) {
                                    mPauseLock.wait();
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Counters advance before the check, so the chunk that reaches the usable end
                    // is already reported as final.
                    mDownloadedIndex += read;
                    mOffset += read;
                    mTotalDownloadSize += read;
                    if (checkObjectDownloadOver()) {
                        if (null != mDownloadDatasListener) {
                            boolean isFileStorage = mCloudType == CalreRioStorageType.FILE_STORAGE;

                            sb.setLength(0);
                            sb.append("read buff 222 uuid = ").append(uuid).append(" |Thread.currentThread().getId() = ").append(Thread.currentThread().getId())
                                    .append(" |buffer len = ").append(buffer.length).append(" |mThreadId = ").append(mThreadId);
                            Log.e(TAG, sb.toString());
                            // Once the end is reached, chunks are flagged as file storage for
                            // FILE_STORAGE objects; chunks before that always pass false.
                            mDownloadDatasListener.onDownloadDatasCallback(mUuid, mObjectName, mVideoCodec, mAudioCodec, buffer, read, isFileStorage, false);
                        }
                    } else {
                        if (null != mDownloadDatasListener) {
                            mDownloadDatasListener.onDownloadDatasCallback(mUuid, mObjectName, mVideoCodec, mAudioCodec, buffer, read, false, false);
                        }
                    }
                    // A stop or timeout during a file makes the method return false; downloading()
                    // then checks isStopped before retrying.
                    if (!isContinueDownloading()) {
                        Log.w(TAG, "云录像播放下载器中.. false");
                        return false;
                    }
                }
            }
            // A stream that ends early fails here, and the caller restores the saved offset and
            // retries.
            if (checkObjectDownloadOver()) {
                Log.w(TAG, "云录像播放下载器中..下载录像成功,下载完整");
                return true;
            } else {
                Log.w(TAG, "云录像播放下载器中..下载录像成功,下载不完整");
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.w(TAG, "云录像播放下载器中..下载录像成功,下载失败,msg = " + e.getMessage());
            LogUtil.e(TAG, "downloading false = " + e.getMessage());

            // retryCount 0 through 3 allow four retries; the fifth failure reports the error. The
            // retry requests the same range from its start, so chunks delivered before the failure
            // are read again.
            if (retryCount <= MAX_RETRY_DOWNLOAD_TIMES) {
                retryCount++;
                return downloadObjectWithRange(range);
            } else {
                if (null != mDownloadErrorCallback) {
                    LogUtil.e(TAG, "1111111111111111111111111111 = " + e.getMessage());
                    mDownloadErrorCallback.onDownloadError(e);
                }
            }
            return false;
        } finally {
            // Only the body stream is closed here; the rejected-response branch closed the
            // response itself.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Lowercase hex, two digits per byte, over the first len bytes: {0x0A, (byte) 0xFF} gives
     * "0aff". Null or empty input returns null, and len beyond the array length throws.
     */
    public static String bytesToHexString(byte[] src, int len) {

        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < len; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Pads single hex digits, so 0x0A becomes "0a" rather than "a".
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }


    /**
     * Waits 500 ms, then re-enters downloading() recursively. mRetryDownloadTimes 0 through 3
     * allow four retries; after that the run is stopped and ends with the end signal.
     */
    private void retryDownload() {
        Log.i(TAG, "retryDownload()");
        if (isContinueDownloading()) {
            if (mRetryDownloadTimes <= MAX_RETRY_DOWNLOAD_TIMES) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mRetryDownloadTimes++;
                downloading();
            } else {
                // The counter is reset and the continue flag cleared, so the loop and any
                // following check end the run.
                mRetryDownloadTimes = 0;
                setContinueDownloading(false);
                invokeDownloadOver();
            }
        } else {
            // When downloading was already stopped, only the end signal is sent.
            invokeDownloadOver();
        }
    }

    /**
     * Resets per-file progress so the next file's completion check and the 2 MiB cap start from
     * zero.
     */
    private void clearDownloadCacheWhenOver() {
        mRetryDownloadTimes = 0;
        mOffset = 0;
        mDownloadedIndex = -1;
        mTotalDownloadSize = 0;
    }

    /**
     * Message code for the picture timeout; unrelated to code 0 of the speed refresh handler.
     */
    private static final int MSG_CATCH_PIC_TIME_OUT = 0x01;

    //截图超时后停止继续下载
    Handler mTolerateTimeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper, so it only clears the volatile flag; the executor thread
            // notices it at the next chunk.
            switch (msg.what) {
                case MSG_CATCH_PIC_TIME_OUT:
                    setContinueDownloading(false);
                    break;
            }
        }
    };

    /**
     * Runs on the executor thread: build the client, reset the stop flags, resolve the first file
     * for the mode, then call downloading(). The order matters because downloading() needs both
     * the client and mObjectName.
     */
    private void initOkHttpClient() {
        Log.w(TAG, "initOkHttpClient start type=" + type);
        if (mOkHttpClient == null) {
            mOkHttpClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
        }
        // Cleared before resolving, so putData accepts results again after an earlier stop.
        isStopped = false;
        setContinueDownloading(true);
        if (type == 1) {
            isEmpt = false;

            // Passing true makes the speed query set the first file from its queue; the other
            // branch sets it from the stored sign info.
            if(speed>1){
                getSpeedCalreRioPlayInfo(mDeviceId, channel, mAlarmTime, speed, true);
            }else{
                getCalreRioPlayInfo(mDeviceId, mAlarmTime, channel);
            }

        } else {
            // Every type other than 1 takes the alarm clip path, which blocks until the first clip
            // is queued.
            handleAlarmShortVideoData();
        }
        downloading();
    }


    /**
     * Queries the speed clip list starting at alarmTime and queues one CloudDownloadInfo per
     * returned line. It blocks until the first line is queued, the response has no lines, or the
     * query fails. With isFtims set it also makes the first queued clip current.
     */
    private CloudDownloadInfo getSpeedCalreRioPlayInfo(String deviceId, int channel, long alarmTime, int speed, boolean isFtims) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        // Reset per query, so the refresh delay reflects only this response's clips.
        speedTimeLine = 0;

        // subscribeOn moves the request to the io scheduler while the calling thread waits on the
        // latch below.
        RxBridge.toV1(CloudService.getService().getCloudSpeed(16584, deviceId, channel, alarmTime, speed))
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<GetCloudSpeedResult>() {
                    @Override
                    public void call(GetCloudSpeedResult result) {
                        Log.i(TAG, "  getCloudSpeed  :" + result.getCloudSpeed());
                        if (result.getCloudSpeed().video_url != null) {

                            // Stored before parsing, so the refresh delay and later drained-queue
                            // lookups use the newest value.
                            nextStartTime = result.getCloudSpeed().next_start_time;
                            String url = "";

                            for (String line : result.getCloudSpeed().video_url) {
                                String offset = "1";
                                String video_type = "1";
                                String audio_type = "1";
                                String size = "1";
                                String frame_gap = "1";
                                String time_len = "1";
                                // Each line must contain "&protocol_version="; otherwise indexOf
                                // returns -1 and substring throws. The part before it is the
                                // download URL.
                                url = line.substring(0, line.indexOf("&protocol_version="));
                                String requeString = line.substring(line.indexOf("&protocol_version="));
                                // The remaining text is split on & into key=value pairs; missing
                                // keys keep the default "1".
                                String[] strings = requeString.split("&");
                                Log.i(TAG, "  getCloudSpeed String[] strings =      :        " + strings);
                                for (String value : strings) {
                                    // Matching uses contains, so any pair whose text includes a
                                    // key also matches that key.
                                    if (value.contains("offset=")) {
                                        String[] setValues = value.split("=");
                                        offset = setValues[1];
                                    }

                                    if (value.contains("video_type=")) {
                                        String[] setValues = value.split("=");
                                        video_type = setValues[1];
                                    }
                                    if (value.contains("audio_type=")) {
                                        String[] setValues = value.split("=");
                                        audio_type = setValues[1];
                                    }
                                    if (value.contains("frame_gap=")) {
                                        String[] setValues = value.split("=");
                                        frame_gap = setValues[1];
                                    }
                                    if (value.contains("size=")) {
                                        String[] setValues = value.split("=");
                                        size = setValues[1];
                                    }
                                    if (value.contains("time_len=")) {
                                        String[] setValues = value.split("=");
                                        time_len = setValues[1];
                                    }
                                }
                                Log.i(TAG, "  getCloudSpeed  &protocol_version=      :        " + requeString);

                                Log.w(TAG, "info.setDownLoadUr  :" + url + "   :   " + offset + "   :   " + video_type
                                        + "   :   " + audio_type + "   :   " + size + "   :   " + frame_gap + "   :   " + time_len);
                                // Stored in a global cache; with several lines the last line's
                                // value wins.
                                SpeedCloudCache.getInstance().setFrameGap(Integer.parseInt(frame_gap));

                                CloudDownloadInfo info = new CloudDownloadInfo();
                                // time_len values are summed. The refresh delay treats them as
                                // seconds by multiplying by 1000.
                                speedTimeLine += Integer.parseInt(time_len);
                                info.setTotalTime(Integer.parseInt(time_len));
                                info.setOffset(Integer.parseInt(offset));
                                info.setTotalSize(Integer.parseInt(size));
                                info.setDownLoadUrl(url);
                                // Each line overwrites the codecs and the device cache, so the
                                // last line's values stay.
                                mAudioCodec = Integer.parseInt(audio_type);
                                mVideoCodec = Integer.parseInt(video_type);
                                CloudEncodeInfo cloudEncodeInfo = new CloudEncodeInfo();
                                cloudEncodeInfo.setDevId(mDeviceId);
                                cloudEncodeInfo.setAudioCodec(mAudioCodec);
                                cloudEncodeInfo.setVideoCodec(mVideoCodec);
                                DeviceCloudEncodeCache.getInstance().updateEncodeInfo(mDeviceId, cloudEncodeInfo);

                                Log.w(TAG, "info.setDownLoadUr  :" + info.toString());
                                try {
                                    // Blocks when 50 clips are already pending.
                                    mDownloadInfoBlockQueue.put(info);

                                } catch (InterruptedException e) {
                                    e.printStackTrace();

                                }
                                if (nextStartTime != 0) {
                                    handler.removeMessages(0);
                                    // Rescheduled for every line, so the final delay uses the
                                    // total duration. Example: two 60 s clips at speed 2 give 120
                                    // * 1000 / 2 - 30000 = 30000 ms, and at speed 4 give 0 ms.
                                    handler.sendEmptyMessageDelayed(0, speedTimeLine * 1000 / speed - MAX_CATCH_PIC_TOLERATE_TIME);
                                }
                                // The first line releases the waiting thread; it may resume while
                                // later lines are still being queued.
                                countDownLatch.countDown();

                            }
                        } else {

                            // A response without URLs triggers an immediate refresh through the
                            // handler when next_start_time is non-zero.
                            nextStartTime = result.getCloudSpeed().next_start_time;
                            if (nextStartTime != 0) {
                                handler.removeMessages(0);

                                handler.sendEmptyMessage(0);
                            }
                            countDownLatch.countDown();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "hyh 222 info.hrowable throwable  :" + throwable.toString());
                        // Released before the error callback, so a first-file lookup then finds an
                        // empty queue and logs it.
                        countDownLatch.countDown();
                        if (mDownloadErrorCallback != null) {
                            mDownloadErrorCallback.onDownloadError(new Exception(throwable.getMessage()));
                        }
                    }
                });

        try {
            // Waits without a time limit. When called from the refresh worker, that worker blocks
            // here instead of the executor thread.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.w(TAG, "云录像播放下载器中.. 获取倍速视频成功,准备下载");

        CloudDownloadInfo info = null;
        // Only first-file lookups take a clip; refresh calls leave everything queued for
        // downloading().
        if (isFtims) {
            info = mDownloadInfoBlockQueue.poll();
            if (info != null) {
                mObjectName = info.getDownLoadUrl();
                mTotalSize = info.getTotalSize();
                mOffset = info.getOffset();

            } else {
                Log.e(TAG, "获取视频info为空");
            }
        }
        return info;
    }

    /**
     * Polled by the read loop between chunks.
     */
    private volatile boolean isPausing = false;

    /**
     * The read loop blocks at its next chunk, after the current chunk was delivered.
     */
    public void pause() {
        isPausing = true;
    }

    public void resume() {
        // The flag is cleared before notifyAll, so a woken loop finds the pause gone and leaves
        // its wait.
        isPausing = false;
        synchronized (mPauseLock) {
            mPauseLock.notifyAll();
        }
    }

    private boolean isPausing() {
        return isPausing;
    }

    /**
     * Sent through Context.sendBroadcast on the context taken from the SDK entry class's builder;
     * name becomes the intent action and action the ERR_CODE string.
     */
    private void sendLocalBroadcast(String name, int errorType, String action) {
        Intent intent = new Intent();
// 设置Intent Action属性
        intent.setAction(name);
// Intent传递数据
        intent.putExtra(ERR_CODE, action);
        intent.putExtra(ERROR_TYPE, errorType);

        Velravik.get().getBuilder().getContext().sendBroadcast(intent);
    }

}
