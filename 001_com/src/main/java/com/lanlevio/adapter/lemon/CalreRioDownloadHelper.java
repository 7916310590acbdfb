/*
 * Streams cloud-recorded video to a data listener. It gets signed file URLs from CloudService,
 * downloads each file's byte range over OkHttp on a background thread, and chains on to the next
 * file. The start methods run initAndDownload, which resolves the first URL into objectName,
 * totalSize and offset and then calls continueDownload. That method recurses file by file until
 * the chain ends, fetching from the alarm clip list for type 0, or from the speed-up list or the
 * given sign info for type 1. At normal speed, queryUsableRange first reads the index tail at the
 * file's end to learn the codecs and possibly the start offset. Pending DownloadInfo entries wait
 * in a bounded queue, and volatile flags let stopDownload, pauseDownload and restartDownload on
 * other threads halt or gate the chunk loop in downloadRange.
 */
package com.lanlevio.adapter.lemon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.garviza.config.PluginConfig;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.error.CalreRioEmptySignThrowable;
import com.velravik.sdk.cloud.error.CalreRioMergingThrowable;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.velravik.sdk.platform.result.cloud.GetCloudSpeedResult;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.PushMsgAllDayPlayUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

public class CalreRioDownloadHelper {
    public final static String TAG = "CalreRioDownloadHelper";

    /**
     * Extra keys and state values for sendDownloadBroadcast. PLUGIN_STATE_NORMAL goes out when
     * requestPlayInfo has sign info, and PLUGIN_STATE_ERROR when gainNextObject's token request
     * fails.
     */
    public static final String KEY_ERR_CODE = "ErrCode";
    public static final String KEY_ERROR_TYPE = "ErrorType";
    public static final String KEY_OUT_TIME = "OutTime";
    public static final int PLUGIN_STATE_ERROR = 1;
    public static final int PLUGIN_STATE_NORMAL = 0;

//  初始化部分
    private int segmentBytes = 0;
    private Context context;
    /**
     * Signed URL of the current file. downloadRange and queryUsableRange request it, and
     * gainNextObject derives the next file's folder and eight-character name from it.
     */
    private String objectName;
    /**
     * URL of the file finished just before the current one. isFileContinuous treats an empty value
     * as the first file of a chain.
     */
    private String lastObjectName;
    /**
     * Passed unchanged as the first argument of every data callback, including the end marker.
     */
    private String objectPrefix;
    private long totalSize;
    private DownloadDataListener dataListener;
    private DownloadStateListener stateListener;
    private DownloadCallback errorListener;
    /**
     * Byte span of media data, excluding the index tail. queryUsableRange sets it, or
     * continueDownload does at speed levels above 1, and isRangeFinished compares currentPosition
     * against its end.
     */
    private FileRange usableRange;
    /**
     * Position in the current file where downloading resumes. -1 means queryUsableRange must read
     * it from the index tail. downloadRange advances it by every chunk delivered.
     */
    private long offset;
    private long alarmTime;
    /**
     * Index of the last byte delivered. downloadRange sets it to the range start minus one before
     * each request, so the first chunk can be recognised.
     */
    private long currentPosition = -1;
    private String deviceId;
    private int videoCodec;
    private int audioCodec;
    /**
     * When false, continueDownload ends with invokeDownloadOver after the first finished file.
     */
    private boolean isChainDownload = false; //是否无缝链接下载下一个文件
    private boolean isSingleShot;
    /**
     * Volatile because stopDownload and the pauseHandler timeout clear it from other threads while
     * downloadRange checks it on every chunk.
     */
    private volatile boolean continueDownloading = true;
    private OkHttpClient httpClient;
    private final static String HTTP_PREFIX = "http://";
    private final static int CONNECT_TIMEOUT_MS = 20000;
    /**
     * Only used when needTimeout is set; see isRangeFinished.
     */
    private final static int BUFFER_LIMIT_BYTES = 2048 * (1024);//2M后重连
    private final static int MAX_RETRIES = 5;
    private final static int MAX_WAIT_RETRIES = 5;
    private int sumTimeLen =0;
    private final static int SOCKET_TIMEOUT_MS = 20000;

    /**
     * FILE_STORAGE ranges stop this many bytes before totalSize. downloadRange asks for this many
     * bytes past the range end so readRange can split the tail off.
     */
    private final static int INDEX_TAIL_BYTES = 2048;//文件末尾会有一段index数据

    /**
     * Both retry counters are compared with <=, so counts 0 to 3 all retry, four attempts in all,
     * before giving up.
     */
    private final static int MAX_ERROR_RETRIES = 3;

    //对下载过程进行阻塞主要是本地播放函数写不进去了
    private boolean needTimeout = false;

    /**
     * Counts continueDownload retries made through retryDownload. resetProgress zeroes it after a
     * finished file, and retryDownload zeroes it when retries run out.
     */
    private int retryAttempts = 0;

    /**
     * Replaced by readRange's result on every successful request and passed with each chunk
     * callback.
     */
    private byte[] tempBuffer;   //index数据
    /**
     * One 8 KiB array reused for every chunk, so a listener must consume or copy the bytes before
     * its callback returns.
     */
    private byte[] readBuffer;//文件下载读取
    private final static int THREAD_PRIORITY = android.os.Process.THREAD_PRIORITY_BACKGROUND;
    private CalreRioStorageType storageType;
    /**
     * Start time the server gave for the following speed-up segment. 0 means there is none.
     * stopDownload resets it.
     */
    private long nextStartTime;

    /**
     * Id of the only thread allowed to deliver chunks. The start methods and restartDownload
     * overwrite it.
     */
    private long downloadThreadId;
    /**
     * Last path part of the current file's tag, parsed as an integer.
     */
    private int currentFileNumber;
    /**
     * File number of the previous file in the chain. It is 0 until continueDownload first chains,
     * and downloadRange uses that 0 to spot the first file.
     */
    private int preFileNumber;
    /**
     * Second-to-last tag part for clip files. A change from a non-zero value sets clipChanged in
     * fetchAlarmShortVideo.
     */
    private int currentClipNumber;
    private boolean isClipFile;
    private boolean clipChanged;
    private boolean isMultiFile;

    /**
     * Set by stopDownload and cleared by initAndDownload. While set, a failed range ends
     * continueDownload without retrying, and addDownloadInfo drops entries.
     */
    private boolean isStopped;
    /**
     * Forwarded to PushMsgAllDayPlayUtil when gainNextObject asks for the next message's files.
     */
    private volatile boolean isTimeOrdered = true;//默认是顺序回放

    /**
     * 暂停下载时使用的对象锁
     */
    Object pauseLock = new Object();
    /**
     * Depth of nested downloadRange retries after an IOException. Reset to 0 whenever a request
     * answers 2xx.
     */
    int retryCountCurrent =0; //目前重试的次数
    /**
     * Delay after which pauseHandler clears continueDownloading when needTimeout is set.
     * invokeDownloadOver removes the pending message.
     */
    private final static int DELAYED_CHECK_MS = 30000;
    private boolean isLimited = false;

    /**
     * Chooses the first-file fetch in initAndDownload, the next-file logic in gainNextObject and
     * the continuity handling in continueDownload.
     */
    private int downloadType = 1;       //告警短视频 0 云录像回放 1
    /**
     * Runs on the main looper, so the timeout changes the volatile flag there while the download
     * thread polls it.
     */
    private Handler pauseHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DISABLE_DOWNLOAD_WORK) {
                setContinueDownloading(false);
            }
        }
    };

    /**
     * Reused scratch builder for RANGE headers and log lines. Each use starts with setLength(0).
     */
    StringBuilder strBuilder = new StringBuilder();
    /**
     * Set only by startDownloadInThread, so stopDownload can shut down only that executor.
     * Shutdown does not interrupt the running task.
     */
    private ExecutorService executorService;
    /**
     * Created lazily by retryWaitListHandler and disposed by stopDownload.
     */
    private Scheduler.Worker worker;
    /**
     * Playback speed multiplier. Above 1 it selects the speed-up URL list and skips the index
     * query. stopDownload resets it to 1.
     */
    private int speedLevel = 1;
    /**
     * True after an alarm list with no usable sign info. queryUsableRange then fails, and
     * continueDownload neither retries nor ends the stream.
     */
    private boolean isInfoEmpty = false;

    private LinkedBlockingQueue<DownloadInfo> downloadInfoQueue;
    private int channelNo = 1;
    /**
     * Also updated from the alarm token result and from the next push message's info. While it is
     * true in multi-file mode, gainNextObject makes no jump.
     */
    private boolean isLimitTime = false;//是否是试看
    /**
     * Name of the last SignInfo seen by the alarm-list filter. It persists across queries, so a
     * repeat of the same name is dropped.
     */
    private String lastSignName = "-1";
    /**
     * Message 0 makes an io worker fetch the segment at nextStartTime with gotoNext false, so the
     * results are only queued and the current file is left as it is. Any other message removes
     * pending 0 messages.
     */
    private Handler retryWaitListHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (worker == null) {
                        worker = Schedulers.io().createWorker();
                    }
                    worker.schedule(new Runnable() {
                        @Override
                        public void run() {
                                fetchSpeedUpVideoOf(deviceId, channelNo, nextStartTime,speedLevel,false);
                        }
                    });
                    break;
                default:
                    removeMessages(0);
                    break;
            }
        }
    };
    private SignInfo signInfo;
    /**
     * URL that requestPlayInfo makes current for normal-speed recording playback.
     */
    private String fallbackUrl;

    /**
     * None of the arguments are stored. Only strBuilder is set, so every other field keeps its
     * declared default.
     */
    public CalreRioDownloadHelper(Context context, boolean flag, CalreRioStorageType storageType,
            List<CalreRioPlayInfo> playInfos) {
        strBuilder = new StringBuilder();
    }

    /**
     * 云录像下载 倍速播放的下载
     */
    public CalreRioDownloadHelper(
            Context context,
            String deviceId,
            long totalSize,
            String objectPrefix,
            boolean needTimeout,
            CalreRioStorageType storageType,
            int offset,
            long alarmTime,
            boolean isChainDownload,
            int channelNo,
            int type,SignInfo signInfo,String url,int speedLevel) {
        this.context = context;
        this.alarmTime = alarmTime;
        this.offset = offset;
        this.isChainDownload = isChainDownload;
        this.storageType = storageType;
        this.needTimeout = needTimeout;
        this.objectPrefix = objectPrefix;
        this.deviceId = deviceId;
        this.totalSize = totalSize;
        // Capacity 200. put blocks the caller while the queue is full.
        this.downloadInfoQueue = new LinkedBlockingQueue(200);
        this.downloadType = type;
        this.speedLevel = speedLevel;
        this.channelNo = channelNo;
        if(type== 0){
            /*告警短视频downloadTask需要默认isLimited是true*/
            setLimited(true);
        }

        this.signInfo = signInfo;
        // Seeds isLast and itemStartTime for the first gainNextObject call. With a null signInfo
        // they stay false and 0.
        if(signInfo!=null){
            isLast = signInfo.isIs_last();
            itemStartTime = signInfo.getItem_start_time();
        }
        fallbackUrl = url;
        Log.w(TAG, "mTotalSize =" + totalSize+",type="+type+",mAlarmTime="+alarmTime+",speed="+speedLevel);
        strBuilder = new StringBuilder();
    }

    /**
     * 本地回放中云录像下载
     */
    public CalreRioDownloadHelper(
            Context context,
            String deviceId,
            long totalSize,
            String objectPrefix,
            boolean needTimeout,
            CalreRioStorageType storageType,
            int offset,
            String objectName,
            boolean isChainDownload
    ) {
        this.objectName = objectName;
        this.offset = offset;
        this.isChainDownload = isChainDownload;
        this.storageType = storageType;
        this.needTimeout = needTimeout;
        this.objectPrefix = objectPrefix;
        this.deviceId = deviceId;
        this.totalSize = totalSize;
        // Type 0 sends this instance through fetchAlarmShortVideo. Unlike the other constructors,
        // this one leaves isLimited false and context unset.
        this.downloadType = 0;
        this.downloadInfoQueue = new LinkedBlockingQueue(200);

        strBuilder = new StringBuilder();
        setContinueDownloading(true);
    }

    /**
     * 告警短视频
     */
    public CalreRioDownloadHelper(
            Context context,
            String deviceId,
            long totalSize,
            String objectPrefix,
            boolean needTimeout,
            CalreRioStorageType storageType,
            int offset,
            long alarmTime,
            boolean isChainDownload,
            int type) {
        // speedLevel stays 1 and signInfo stays null, so with type 1 requestPlayInfo reports an
        // error.
        this.context = context;
        this.alarmTime = alarmTime;
        this.offset = offset;
        this.isChainDownload = isChainDownload;
        this.storageType = storageType;
        this.needTimeout = needTimeout;
        this.objectPrefix = objectPrefix;
        this.deviceId = deviceId;
        this.totalSize = totalSize;
        this.downloadInfoQueue = new LinkedBlockingQueue(200);
        this.downloadType = type;
        if(type== 0){
            /*告警短视频downloadTask需要默认isLimited是true*/
            setLimited(true);
        }
    }

    private static UserCloudToken sUserToken;

    public static void setUserToken(UserCloudToken userToken) {
        sUserToken = userToken;
    }

    /**
     * Static, so it switches every helper. When it is true, the start methods run emptyTask, which
     * does nothing.
     */
    private static boolean useAltDownloadPath = false;

    public static void setUseAltDownloadPath(boolean useAltDownloadPath) {
        CalreRioDownloadHelper.useAltDownloadPath = useAltDownloadPath;
    }

    /**
     * Lowers the thread to background priority before the long blocking download.
     */
    private void runDownload() {
        android.os.Process.setThreadPriority(THREAD_PRIORITY);
        if (useAltDownloadPath) {
            emptyTask();
        } else {
            initAndDownload();
        }
    }

    /**
     * Hex-encodes the first length bytes as two lowercase digits each, so {0x0A, 0xFF} with length
     * 2 gives "0aff". Returns null for null or empty data, and length must not exceed data.length.
     */
    public static String bytesToHex(final byte[] data, final int length) {
        final StringBuilder stringBuffer = new StringBuilder();
        if (data != null && data.length > 0) {
            for (int i = 0; i < length; i++) {
                final int v = data[i] & 0xFF;
                final String hv = Integer.toHexString(v);
                if (hv.length() < 2) {
                    stringBuffer.append(0);
                }
                stringBuffer.append(hv);
            }
            return stringBuffer.toString();
        } else {
            return null;
        }
    }

    /**
     * Matches a yyyy-MM-dd form with month 01-12 and day 01-31. String.matches needs the whole
     * string to match, so nothing may follow the day.
     */
    private static final String PATTERN_NEXT_DATE = "^\\d{4}-(0[1-9]|1[0-2])-(0[1-9]|[12]\\d|3[0-1])";

    /**
     * 上一次播放完毕 查找下一个日期
     *
     * @param date 播放完毕 日期
     * @return 下一天的日期，不合法时返回空串
     */
    public static String nextDateString(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // 形如 "yyyy-MM-dd"
        if (date.matches(PATTERN_NEXT_DATE)) {
            // SimpleDateFormat is lenient by default, so an out-of-range day such as 31 in a
            // 30-day month carries into the next month before one more day is added.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date oldD = null;
            try {
                oldD = dateFormat.parse(date);
                Calendar c = Calendar.getInstance();
                c.setTime(oldD);
                // Calendar.add carries past month and year ends, so the last day of December
                // becomes the first of January in the next year.
                c.add(Calendar.DAY_OF_MONTH, 1);
                // Month and day are zero-padded by hand to two digits to keep the yyyy-MM-dd
                // shape.
                int tempInt = (c.get(Calendar.MONTH) + 1);
                String temp = (tempInt < 10 ? "0" + tempInt : tempInt + "");
                tempInt = (c.get(Calendar.DAY_OF_MONTH));
                String day = (tempInt < 10 ? "0" + tempInt : "" + tempInt);
                return c.get(Calendar.YEAR) + "-" + temp + "-" + day;
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * True for CalreRioEmptySignThrowable, or for any throwable whose message contains the
     * empty-list text. That includes the plain Throwable RetryDelayFunction raises on a second
     * merge wait.
     */
    public static boolean isEmptyListError(Throwable e) {
        return e instanceof CalreRioEmptySignThrowable
                || e != null && e.getMessage() != null
                && e.getMessage().contains("获取消息视频列表为空");
    }

    private void emptyTask() {

    }

    /**
     * 读取range范围内的数据写入output，超出部分作为index数据返回
     */
    public static byte[] readRange(InputStream input, ByteArrayOutputStream output, FileRange range) throws IOException {
        ByteArrayOutputStream tailStream = new ByteArrayOutputStream();
        byte[] tail = new byte[INDEX_TAIL_BYTES];
        byte[] buffer = new byte[8192];
        // The range is inclusive, so start 0 and end 99 give 100 bytes.
        long rangeLength = range.getEnd() - range.getStart() + 1;
        long totalRead = 0;
        long written = 0;
        while (true) {
            int read = input.read(buffer);
            if (read == -1) {
                break;
            }
            totalRead += read;
            if (totalRead <= rangeLength) {
                output.write(buffer, 0, read);
                written += read;
                continue;
            }
            // The first read that crosses the limit is split. With rangeLength 100, written 96 and
            // read 10, 4 bytes go to output and 6 to the tail, and every later read goes wholly to
            // the tail.
            long remain = rangeLength - written;
            if (remain >= 0) {
                if (remain != 0) {
                    int split = (int) remain;
                    output.write(buffer, 0, split);
                    tailStream.write(buffer, split, (int) (read - remain));
                    written = rangeLength;
                } else {
                    tailStream.write(buffer, 0, read);
                }
            }
        }
        byte[] tailData = tailStream.toByteArray();
        // Always returns a new 2048-byte array. A longer tail is cut to 2048 bytes, and a shorter
        // one leaves the rest as zeros.
        System.arraycopy(tailData, 0, tail, 0, Math.min(tailData.length, tail.length));
        return tail;
    }

    /**
     * Keeps the executor so stopDownload can shut it down. Shutdown lets the task keep running, so
     * the loop still stops through continueDownloading.
     */
    public void startDownloadInThread() {
        Log.e(TAG, "CalreRioDownloadHelper 开始下载startDownload");
        executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                android.os.Process.setThreadPriority(THREAD_PRIORITY);
                if (useAltDownloadPath) {
                    emptyTask();
                } else {
                    downloadThreadId = Thread.currentThread().getId();
                    Log.w(TAG, "当前的线程Id=" + downloadThreadId);
                    initAndDownload();
                }
            }
        });
    }

    /**
     * The executor is not kept, so stopping relies on continueDownloading alone. The task records
     * its thread id for downloadRange.
     */
    public void startDownloadAsync() {
        Log.d(TAG, "CalreRioDownloadHelper(" + this + "): startDownload");
        Executors.newSingleThreadExecutor().execute(
                () -> {
                    downloadThreadId = Thread.currentThread().getId();
                    runDownload();
                }
        );
    }

    /**
     * Blocks the caller on a latch that any terminal callback counts down. When the chain emits on
     * another thread, await may return once the first DownloadInfo is queued, before the rest
     * arrive.
     */
    private void fetchAlarmVideoList() {
        Log.w(TAG, "handleAlarmShortVideoData,  alarmTime = " + alarmTime + ",mOffset=" + this.offset);
        final CountDownLatch waitSignNameListLatch = new CountDownLatch(1);

        CloudService.getService()
                .getMsgSecurityTokens(10032, deviceId, alarmTime, 2, offset, 120 * 1000L, true)
                .flatMap(new Function<GetMsgSecurityTokensResult, Observable<MsgSecurityToken>>() {
                    @Override
                    public Observable<MsgSecurityToken> apply(GetMsgSecurityTokensResult result) {
                        // Only the first token's sign_info decides success, but every token in the
                        // result is emitted afterwards.
                        List<SignInfo> signInfos = result.getMsgSecurityTokens().get(0).getSign_info();
                        final long waitTime = result.getMsgSecurityTokens().get(0).getRetry_after_ms();
                        isLimitTime = result.getMsgSecurityTokens().get(0).isIs_limit_time_len();
                        if (signInfos == null || signInfos.size() == 0 || signInfos.get(0).getRet_code() != 0) {
                            Log.w(TAG, "获取消息视频列表为空 handleAlarmShortVideoData sign_info is null");
                            isInfoEmpty = true;
                            // A positive retry_after_ms means the server is still merging.
                            // RetryCounter waits that long once and then resubscribes.
                            if (waitTime > 0) {
                                // 服务端仍在合并录像，等待后重试
                                return Observable.error(new CalreRioMergingThrowable(waitTime, "to wait merging"));
                            }
                            return Observable.error(new CalreRioEmptySignThrowable("获取消息视频列表为空"));
                        }
                        isInfoEmpty = false;
                        if (errorListener != null) {
                            errorListener.onDownLoadInfo(signInfos);
                        }
                        Log.i(TAG, "call() sign_info size =" + signInfos.size());
                        return Observable.fromIterable(result.getMsgSecurityTokens());
                    }
                })

                .retryWhen(new RetryCounter(this))
                .subscribe(
                        new Consumer<MsgSecurityToken>() {
                            @SuppressLint("CheckResult")
                            @Override
                            public void accept(MsgSecurityToken msgSecurityToken) {
                                // The server's offset for this token replaces the constructor
                                // offset and becomes the start position of the first file.
                                offset = msgSecurityToken.getOffset();

                                Log.i(TAG, "获取告警tokens成功，offset = " + offset);
                                Log.i(TAG, "获取告警tokens成功，msgSecurityToken = " + msgSecurityToken);
                                if (stateListener != null) {
                                    stateListener.onServiceLimit(msgSecurityToken.getService_limit_time_len(), msgSecurityToken.isIs_limit_time_len());
                                }
                                // A one-element array lets the inner lambda record that something
                                // was queued, so onComplete can call onDownFileNull when the
                                // filter left nothing.
                                final boolean[] queued = new boolean[1];
                                Observable.fromIterable(msgSecurityToken.getSign_info())
                                        .filter(new Predicate<SignInfo>() {
                                            @Override
                                            public boolean test(SignInfo signInfo) throws Throwable {
                                                // Entries with a non-zero ret_code are dropped, but
                                                // they still update lastSignName.
                                                if (lastSignName.equals(signInfo.getName())) {
                                                    Log.e(TAG, "发现重名");
                                                    return false;
                                                }
                                                lastSignName = signInfo.getName();
                                                return signInfo.getRet_code() == 0;

                                            }
                                        })
                                        .flatMap(new Function<SignInfo, Observable<DownloadInfo>>() {
                                            @Override
                                            public Observable<DownloadInfo> apply(SignInfo i) {
                                                DownloadInfo info = new DownloadInfo();
                                                info.setTotalTime(i.getTime_len());
                                                info.setTotalSize(i.getSize());
                                                info.setTag(i.getName());
                                                // The download URL is url_prefix + name + url_suffix
                                                // + sign.
                                                info.setUrl(msgSecurityToken.getUrl_prefix() + i.getName() + msgSecurityToken.getUrl_suffix() + i.getSign());
                                                Log.w(TAG, "下载 clips =" + info.getUrl());
                                                return Observable.just(info);
                                            }
                                        })
                                        .subscribe(new Consumer<DownloadInfo>() {
                                            @Override
                                            public void accept(DownloadInfo info) throws Throwable {
                                                try {
                                                    Log.w(TAG, "CloudDownloadInfo  :" + info.getUrl());
                                                    downloadInfoQueue.put(info);
                                                    queued[0] = true;
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                // Counted down per item, but only the first
                                                // countDown releases the waiting thread.
                                                waitSignNameListLatch.countDown();
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Throwable {
                                                Log.w(TAG, "onError e=" + throwable.getMessage());
                                                waitSignNameListLatch.countDown();
                                            }
                                        }, new Action() {
                                            @Override
                                            public void run() throws Throwable {
                                                if (errorListener != null && !queued[0]) {
                                                    errorListener.onDownFileNull();
                                                }
                                                waitSignNameListLatch.countDown();
                                            }
                                        });
                            }


                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                waitSignNameListLatch.countDown();
                                lastError = e;
                            }
                        }
                );

        try {
            waitSignNameListLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Error from the last alarm-list request. fetchAlarmShortVideo clears it before each attempt
     * and reads it after the latch opens.
     */
    private Throwable lastError;

    private void fetchAlarmShortVideo() {
        Log.w(TAG, "云录像播放下载器中.. 准备获取告警短视频播放信息");

        // Allows up to 10 skips. When a query queued nothing without error and push messages are
        // pending, alarmTime and offset move to the next message and the query repeats.
        int retry = 0;
        while (true) {
            lastError = null;
            fetchAlarmVideoList();
            if (!downloadInfoQueue.isEmpty()) {
                break;
            }
            if (null == lastError) {
                final PushMsgAllDayPlayUtil util = PushMsgAllDayPlayUtil.INSTANCE;
                if (util.getPendingPushMsgSize() > 0 && retry < 10) {
                    PushMsg nextPushMsg = util.getNextPushMsg();
                    if (nextPushMsg == null) {
                        break;
                    }
                    //检测到服务器错过的告警消息 不超过10条，跳过继续查询
                    retry++;
                    Log.w(TAG, "skip lost record msg alarmTime=" + alarmTime + ", jump to createTime=" + nextPushMsg.getCreateTime() + ", remain=" + util.getPendingPushMsgSize());
                    alarmTime = nextPushMsg.getCreateTime();
                    offset = nextPushMsg.getStartTimeOffset();
                    continue;
                }
            }
            // An error reaches onDownloadError once, and the loop exits with nothing queued, so
            // objectName and totalSize keep their earlier values.
            if (null != lastError && null != errorListener) {
                Log.w(TAG, "onDownloadError 122222=" + lastError.getMessage());
                errorListener.onDownloadError(new Exception(lastError.getMessage()));
            }
            break;
        }

        Log.w(TAG, "云录像播放下载器中.. 获取告警短视频成功,准备下载");
        // Takes the first queued entry. The others stay queued for gainNextObject.
        DownloadInfo info = downloadInfoQueue.poll();
        if (info != null) {
            objectName = info.getUrl();
            totalSize = info.getTotalSize();
            // For a tag ending in /clips/3/7, the last part 7 becomes currentFileNumber and 3 the
            // clip number. Both parts must parse as integers, or parseInt throws.
            isClipFile = info.getTag().contains("/clips");
            if (isMultiFile || isClipFile) {
                String[] temp = info.getTag().split("/");
                currentFileNumber = Integer.parseInt(temp[temp.length - 1]);
                if (isClipFile) {
                    int clipNumber = Integer.parseInt(temp[temp.length - 2]);
                    if (clipNumber != currentClipNumber && currentClipNumber != 0) {
                        clipChanged = true;
                    }
                    currentClipNumber = clipNumber;
                }
            }
            Log.w(TAG, "mTotalSize :" + totalSize);
        }
    }

    /**
     * Creates the OkHttp client once and picks the first file by downloadType and speedLevel. It
     * then runs the whole chain synchronously through continueDownload, so it returns only when
     * downloading ends.
     */
    private void initAndDownload() {
        Log.w(TAG, "initOkHttpClient start type=" + downloadType);
        if (httpClient == null) {
            httpClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
        }
        isStopped = false;

        if (downloadType == 1) {
            isInfoEmpty = false;
            if (speedLevel > 1) {
                // gotoNext true makes the first queued segment the current file.
                fetchSpeedUpVideoOf(deviceId, channelNo, alarmTime, speedLevel,true);
            } else {
                requestPlayInfo(deviceId, alarmTime, this.channelNo);
            }

        } else {
            fetchAlarmShortVideo();
        }
        continueDownload();
    }


    /**
     * Only sets the flag. downloadRange blocks before delivering its next chunk.
     */
    public void pauseDownload() {
        isPaused = true;
    }

    /**
     * The flag is cleared before notifyAll under pauseLock, so a woken thread sees false and
     * leaves its wait loop.
     */
    public void resumeDownload() {
        isPaused = false;
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }

    /**
     * Clears the flags and the queue and resets the speed-up state. resumeDownload comes last so a
     * thread parked in the pause wait wakes and sees the stop. The HTTP call itself is not
     * cancelled, so the loop ends at its next chunk check.
     */
    public void stopDownload() {
        Log.w(TAG, "CalreRioDownloadHelper 停止下载");
        if (executorService != null) {
            Log.d(TAG, "executorService.shutdown()");
            executorService.shutdown();
        }

        if (worker != null && !worker.isDisposed()) {
            worker.dispose();
        }

        setFinishedFlag(false);
        setContinueDownloading(false);
        isStopped = true;
        speedLevel = 1;
        nextStartTime = 0;
        sumTimeLen = 0;
        retryWaitListHandler.removeMessages(0);
        downloadInfoQueue.clear();
        resumeDownload();
    }

    /**
     * Requests the speed-up segment list for time and speedUp, queues one DownloadInfo per URL,
     * and blocks until the first entry is queued or an empty answer or error arrives. With
     * gotoNext it also makes the first queued entry current and returns it. Otherwise it returns
     * null.
     */
    private DownloadInfo fetchSpeedUpVideoOf(String deviceId, int chanNo, long time, int speedUp, boolean gotoNext) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        CloudService.getService().getCloudSpeed(16584, deviceId, chanNo, time, speedUp)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<GetCloudSpeedResult>() {
                    @Override
                    public void accept(GetCloudSpeedResult getCloudSpeedResult) {
                        // A background window fetch and the download thread's own fetch may both
                        // answer; one response at a time resets and sums sumTimeLen.
                        synchronized (CalreRioDownloadHelper.this) {
                        sumTimeLen = 0;
                        Log.i(TAG, "  getCloudSpeed  :" + getCloudSpeedResult.getCloudSpeed());
                        if (getCloudSpeedResult.getCloudSpeed().video_url != null) {
                            nextStartTime = getCloudSpeedResult.getCloudSpeed().next_start_time;
                            for (int i = 0; i < getCloudSpeedResult.getCloudSpeed().video_url.size(); i++) {
                                String info = getCloudSpeedResult.getCloudSpeed().video_url.get(i);
                                // info_1, the part before &protocol_version=, becomes the download
                                // URL, and info_2 holds the parameters. A URL without that marker
                                // makes substring throw.
                                String info_1 = info.substring(0, info.indexOf("&protocol_version="));
                                /*protocol_version=X&offset=Y&video_type=Z&audio_type=XO*/
                                String info_2 = info.substring(info.indexOf("&protocol_version="));
                                String[] strings = info_2.split("&");
                                Log.i(TAG, "  getCloudSpeed String[] strings =      :        " + strings);

                                /*默认参数*/
                                String offsetParams = "1";
                                String videoTypeParams = "1";
                                String audioTypeParams = "1";
                                String sizeParams = "1";
                                String frameGapParams = "1";
                                String timeLenParams = "1";

                                // Each parameter defaults to "1" when absent. split("=")[1] takes
                                // its value, so time_len=60 gives 60.
                                for (String s : strings) {
                                    if (s.contains("offset=")) {
                                        offsetParams = s.split("=")[1];
                                    }
                                    if (s.contains("video_type=")) {
                                        videoTypeParams = s.split("=")[1];
                                    }
                                    if (s.contains("audio_type=")) {
                                        audioTypeParams = s.split("=")[1];
                                    }

                                    if (s.contains("frame_gap=")) {
                                        frameGapParams = s.split("=")[1];
                                    }

                                    if (s.contains("size=")) {
                                        sizeParams = s.split("=")[1];
                                    }

                                    if (s.contains("time_len=")) {
                                        timeLenParams = s.split("=")[1];
                                    }
                                }


                                Log.i(TAG, "  getCloudSpeed  &protocol_version=      :        " + info_2);
                                Log.w(TAG, "info.setDownLoadUr  :" + info_1 + "   :   "
                                        + offsetParams + "   :   "
                                        + videoTypeParams + "   :   "
                                        + audioTypeParams + "   :   "
                                        + sizeParams + "   :   "
                                        + frameGapParams + "   :   "
                                        + timeLenParams
                                );
                                // The frame_gap value is handed to SpeedTracker, once for each
                                // URL.
                                SpeedTracker.getInstance().setSpeed(Integer.parseInt(frameGapParams));

                                DownloadInfo info_s = new DownloadInfo();
                                // sumTimeLen adds up time_len for all URLs in this response. It is
                                // reset to 0 at the top of the callback.
                                sumTimeLen += Integer.parseInt(timeLenParams);
                                info_s.setTotalTime(Integer.parseInt(timeLenParams));
                                info_s.setOffset(Integer.parseInt(offsetParams));
                                info_s.setTotalSize(Integer.parseInt(sizeParams));
                                info_s.setUrl(info_1);
                                audioCodec = Integer.parseInt(audioTypeParams);
                                videoCodec = Integer.parseInt(videoTypeParams);
                                EncodeInfo encodeInfo = new EncodeInfo();
                                encodeInfo.setDeviceId(deviceId);
                                encodeInfo.setAudioCodec(audioCodec);
                                encodeInfo.setVideoCodec(videoCodec);
                                EncodeInfoManager.getInstance().saveEncodeInfo(deviceId, encodeInfo);

                                Log.w(TAG, "info.setDownLoadUr  :" + info_s.toString());
                                try {
                                    downloadInfoQueue.put(info_s);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (nextStartTime != 0) {
                                    retryWaitListHandler.removeMessages(0);
                                    // Schedules the next window fetch 30 s before the queued
                                    // segments run out at playback speed. sumTimeLen 120 at
                                    // speedUp 2 gives 120*1000/2 - 30000 = 30000 ms. Each URL
                                    // reschedules it, so the last one, with the full sum, wins.
                                    // Handler treats a negative delay as zero.
                                    retryWaitListHandler.sendEmptyMessageDelayed(0, (sumTimeLen * 1000 / speedUp) - 30000);
                                }
                                // Counting down inside the loop releases the waiting thread after
                                // the first URL is queued.
                                countDownLatch.countDown();
                            }
                        } else {
                            // No URLs in this window: if a later start time exists, the handler
                            // fetches it at once.
                            nextStartTime = getCloudSpeedResult.getCloudSpeed().next_start_time;
                            if (nextStartTime != 0) {
                                retryWaitListHandler.removeMessages(0);
                                retryWaitListHandler.sendEmptyMessage(0);
                            }
                            countDownLatch.countDown();
                        }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.w(TAG, "dev 222 info.hrowable throwable  :" + throwable.toString());
                        countDownLatch.countDown();
                        if (errorListener != null) {
                            errorListener.onDownloadError(new Exception(throwable.getMessage()));
                        }
                    }
                });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.w(TAG, "云录像播放下载器中.. 获取倍速视频成功,准备下载");

        if (gotoNext){
            DownloadInfo info = downloadInfoQueue.poll();

            if (info != null) {
                objectName = info.getUrl();
                totalSize = info.getTotalSize();
                offset = info.getOffset();
                // Speed-up segments carry no tag, so the clip logic is switched off.
                isClipFile = false;
            } else {
                Log.e(TAG, "获取视频info为空");
            }
            return info;
        }
        return null;

    }

    /**
     * 根据签名信息获取播放信息
     */
    private void requestPlayInfo(String deviceId, long alarmTime, int channelNo) {
        Log.w(TAG, "云录像播放下载器中.. 准备获取播放信息");
        // Without signInfo only the error is reported. objectName stays unset, so
        // continueDownload's index query fails and its retries run out.
        if(null== signInfo){
            if (errorListener != null) {
                Log.w(TAG, "获取消息视频失败");
                errorListener.onDownloadError(new Exception("获取消息视频失败"));
            }
        }else {
            sendDownloadBroadcast("plugin_event_cloud_play-" + PluginConfig.productSeries, PLUGIN_STATE_NORMAL, "");
            // The info only supplies objectName and totalSize. It is not queued.
            DownloadInfo info = new DownloadInfo();
            info.setTotalTime(signInfo.getTime_len());
            info.setTotalSize(signInfo.getSize());
            info.setUrl(fallbackUrl);
            objectName = info.getUrl();
            totalSize = info.getTotalSize();
        }
    }

    /**
     * Sends a broadcast through the SDK's context with the error code and state as extras. The
     * callers build the action from PluginConfig.productSeries.
     */
    private void sendDownloadBroadcast(String action, int type, String errCode) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(KEY_ERR_CODE, errCode);
        intent.putExtra(KEY_ERROR_TYPE, type);
        Velravik.get().getBuilder().getContext().sendBroadcast(intent);
    }


    /**
     * 下载当前文件，完成后按需继续下载下一个文件
     */
    private void continueDownload() {
        // Saved so a failed attempt retries from the same start, since downloadRange advances
        // offset per chunk.
        long lastOffset = offset;

        // 倍速播放时不查询index
        if (speedLevel > 1 ? true : queryUsableRange()) {
            FileRange range;
            // Speed-up ranges assume a 2048-byte index tail, so totalSize 10000 with offset 0
            // gives bytes 0..7951. At normal speed the range runs from offset to the end found by
            // queryUsableRange.
            if (speedLevel > 1) {
                usableRange = new FileRange(offset, totalSize - INDEX_TAIL_BYTES - 1);
                range = new FileRange(offset, totalSize - INDEX_TAIL_BYTES - 1);
            } else {
                range = new FileRange(offset, usableRange.getEnd());
            }
            // True only when the loop ran to the end of the usable range.
            if (downloadRange(range)) {

                // At normal speed the index is read again. offset is no longer -1 by now, so only
                // the codecs and the usable range are refreshed.
                if (speedLevel > 1 ? true : queryUsableRange()) {
                    Log.w(TAG, "确认检查下载单个文件大小完成");
                    if (isRangeFinished()) { // range过的长度和info返回的长度进行比较
                        Log.w(TAG, "确认下载单个文件完成");
                        // Zeroes offset and the counters, so the next file starts from byte 0
                        // unless a later step sets offset again.
                        resetProgress();
                        if (stateListener != null) {
                            stateListener.onObjectChanged(objectName);
                        }
                        // 判断是否需要继续下载，以及重新获取
                        if (isChainDownload) {
                            Log.w(TAG, "确认下载单个文件完成,继续下载");
                            lastObjectName = objectName;
                            preFileNumber = currentFileNumber;
                            DownloadInfo info = null;
                            // Speed-up takes the next queued segment. If the queue is empty and a
                            // next start time exists, it blocks on a fresh fetch.
                            if (speedLevel > 1) {
                                info = downloadInfoQueue.poll();
                                if (null == info && nextStartTime != 0) {
                                    /*尝试去实时获取地址*/
                                    info = fetchSpeedUpVideoOf(deviceId, channelNo, nextStartTime,speedLevel,true);
                                }
                            } else {
                                info = gainNextObject(isLast,itemStartTime);//请求接口,得到下一个播放的信息
                            }
                            Log.i(TAG, "INFO = " + info);
                            if (info != null) {
                                objectName = info.getUrl();
                                totalSize = info.getTotalSize();
                                if(isMultiFile ||isClipFile){
                                    String[] temp = info.getTag().split("/");
                                    currentFileNumber = Integer.parseInt(temp[temp.length -1]);
                                    if(isClipFile){
                                        currentClipNumber = Integer.parseInt(temp[temp.length -2]);
                                    }
                                }
                                // Carries the new file's day flag and start time into the next
                                // gainNextObject call.
                                isLast = info.isLast();
                                itemStartTime = info.getItemStartTime();


                                strBuilder.setLength(0);
                                strBuilder.append("继续播放,获取next播放信息,objectName = ").append(objectName).append("; totalsize = ").append(totalSize).
                                        append(";offset = ").append(offset);
                                Log.w(TAG, strBuilder.toString());
                                strBuilder.setLength(0);
                                strBuilder.append("isContinueDownloading = ").append(shouldContinue()).append(",type = ").append(downloadType);
                                Log.e(TAG, strBuilder.toString());
                                if (objectName != null && shouldContinue()) {
                                    if (downloadType == 1) { // 云录像回放
                                        if (speedLevel > 1) {
                                            offset = info.getOffset();
                                        } else {
                                            // A continuous next file starts at 0. Otherwise offset
                                            // -1 makes queryUsableRange read the start from the
                                            // index.
                                            if (isFileContinuous()) { // 判断 文件连续 并置offset
                                                offset = 0;
                                            } else {
                                                offset = -1;
                                            }
                                        }
                                        // Recursion: each chained file adds a stack frame on the
                                        // download thread, and the first call returns only after
                                        // the last file.
                                        continueDownload();
                                    } else {
                                        if (isFileContinuous()) {
                                            continueDownload();// 文件连续 告警短视频
                                        } else {// 文件不连续
                                            Log.e(TAG, "CalreRioDownloadHelper continue : false");
                                            invokeDownloadOver();
                                        }
                                    }
                                } else {
                                    Log.i(TAG, "invokeDownloadOver = " + objectName + "; totalsize = " + totalSize + ";offset = " + offset);
                                    invokeDownloadOver();
                                }
                            } else {
                                // 文件全部 下载完成
                                LogUtil.e("dev-cloud-speedup", "cloudinfo未null,结束下载");
                                invokeDownloadOver();
                            }
                        } else {
                            LogUtil.e("dev-cloud-speedup", "确认下载单个文件完成,不继续下载,下载结束");
                            invokeDownloadOver();
                        }
                    } else {
                        Log.w(TAG, "确认下载单个文件失败");
                        if (shouldContinue()) {
                            Log.w(TAG, "确认下载单个文件失败,继续下载");
                            continueDownload();
                        } else {
                            LogUtil.e("dev-cloud-speedup", "确认下载单个文件失败,下载结束");
                            invokeDownloadOver();
                        }
                    }
                } else {
                    Log.w(TAG, "确认检查下载单个文件大小失败");
                    invokeDownloadOver();
                }
            } else {
                // After stopDownload a failed range ends quietly, without invokeDownloadOver.
                if (isStopped) {
                    Log.i(TAG, "is stop and return");
                    return;
                }
                Log.w(TAG, "重试下载1");
                offset = lastOffset;
                retryDownload();
            }
        } else {
            Log.w(TAG, "重试下载2 isEmpt="+isInfoEmpty);
            // An empty alarm list ends here without a retry or an end-of-stream callback.
            if (!isInfoEmpty) {
                offset = lastOffset;
                retryDownload();
            }
        }
    }

    /**
     * Returns the next file to chain to, or null. For type 1 it builds the next eight-digit file
     * name, moving to the next date folder after the day's last file, and when nothing is queued
     * it fetches that file's signed URL and blocks until the answer. In multi-file mode it queues
     * the files of the next pending push message unless playback is time-limited. Each branch ends
     * by polling the queue.
     */
    private DownloadInfo gainNextObject(boolean isLast,long startTime) {
        Log.e(TAG, "gainNextObject type " + downloadType);
        if (downloadType == 1) {
            // For a last path part beginning 00000041, name is 00000041 and the next file becomes
            // 00000042.
            String prefixTemp = objectName.substring(0, objectName.lastIndexOf("/") + 1);
            String name = objectName.substring(prefixTemp.length(), prefixTemp.length() + 8);
            String add1 = "0";
            if (isLast) {
                Log.e(TAG, "gainNextObject isLast " + isLast + " prefix " + prefixTemp);
                // The folder before the file name is taken as the date. If nextDateString accepts
                // it, that folder text is replaced by the next day and name becomes "0", so the
                // next file is 00000001.
                String[] threeDirectoriesBefore = prefixTemp.split("\\/");
                String date = null;
                if (threeDirectoriesBefore != null) {
                    date = threeDirectoriesBefore[threeDirectoriesBefore.length - 1];
                    String newDate = nextDateString(date);
                    Log.e(TAG, "gainNextObject isLast " + isLast + " date " + date + " nextDate " + newDate);
                    if (!TextUtils.isEmpty(newDate)) {
                        prefixTemp = prefixTemp.replace(date, newDate);
                        name = "0";
                    }
                    Log.e(TAG, "gainNextObject isLast " + isLast + " prefix new " + prefixTemp);
                }
            }
            // Increments and pads to eight digits, so 41 becomes 00000042 and 9999 becomes
            // 00010000. A non-numeric name leaves add1 as "0".
            try {
                int i = Integer.parseInt(name);
                i++;
                if (i < 10) {
                    add1 = "0000000" + i;
                } else if (i < 100) {
                    add1 = "000000" + i;
                } else if (i < 1000) {
                    add1 = "00000" + i;
                } else if (i < 10000) {
                    add1 = "0000" + i;
                } else {
                    add1 = String.format(Locale.US, "%08d", i);
                }
            } catch (Exception e) {
                Log.i(TAG, "parseInt error",e);
            }

            if (downloadInfoQueue.isEmpty()) {
                List<String> lists = new ArrayList<>();
                lists.add(add1);
                GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
                request.setChan_no(channelNo);
                request.setDevice_id(deviceId);

                URL uRL = null;
                try {
                    uRL = new URL(prefixTemp);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // The request prefix is the URL path. If the prefix is not a valid URL, it is
                // everything after the first ".com" plus one more character.
                String path = uRL != null ? uRL.getPath() : prefixTemp.substring((prefixTemp.indexOf(".com") + 5));

                request.setPrefix(path);
                request.setItems(lists);
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                CloudService.getService().getCloudSecurityTokens(101, request, true)
                        .flatMap(list -> toSecurityTokenObservable(list))
                        .flatMap((Function<CloudSecurityToken, Observable<DownloadInfo>>) cloudSecurityToken -> {
                            List<SignInfo> signInfo = cloudSecurityToken.getSign_info();
                            if (signInfo.isEmpty()) {
                                Log.d(TAG, "apply: signInfo List is empty");
                                return Observable.error(new Exception("sign info is empty"));
                            } else {
                                SignInfo info_s = signInfo.get(0);
                                if (info_s.getRet_code() != 0) {
                                    return Observable.error(new Exception("播放结束"));
                                }
                                Log.e(TAG, "getCloudSecurityTokens signInfo " + info_s);
                                Log.e(TAG, "getCloudSecurityTokens lastItemStartTime " + startTime);
                                // The new file must start on the same local calendar day as the
                                // current file's item start time, or the chain ends.
                                if (!isSameDate(startTime, info_s.getItem_start_time())) {
                                    Log.e(TAG, "getCloudSecurityTokens not same day ");
                                    return Observable.error(new Exception("播放结束2"));
                                }
                                DownloadInfo info = new DownloadInfo();
                                info.setTotalTime(info_s.getTime_len());
                                info.setTotalSize(info_s.getSize());
                                info.setLast(info_s.isIs_last());
                                info.setItemStartTime(info_s.getItem_start_time());
                                info.setUrl(cloudSecurityToken.getUrl_prefix() + info_s.getName() + cloudSecurityToken.getUrl_suffix() + info_s.getSign());
                                return Observable.just(info);
                            }
                        }).subscribe(
                        new Consumer<DownloadInfo>() {
                            @Override
                            public void accept(DownloadInfo info) throws Throwable {
                                addDownloadInfo(info);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                Log.e(TAG, "next : " + throwable.getMessage());
                                int code = 1;
                                if (throwable instanceof PlatformApiError) {
                                    code = ((PlatformApiError) throwable).getPlatformErrorCode();
                                }
                                // The error code appends the platform error code, or 1 for other
                                // errors, to a fixed prefix.
                                sendDownloadBroadcast("plugin_event_cloud_play-" + PluginConfig.productSeries, PLUGIN_STATE_ERROR, "-40001" + code);
                                countDownLatch.countDown();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Throwable {
                                countDownLatch.countDown();
                            }
                        }
                );

                try {
                    // Blocks the download thread until the token request completes or fails.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }else if(isLimitTime && isMultiFile){
            Log.d(TAG, "gainNextObject current clip isLimitTime, stop chain jump");
            /*试看情况下,多文件自动跳下一个是无效的*/
        }
        else if(downloadInfoQueue.isEmpty() && isMultiFile){
            PushMsgAllDayPlayUtil util = PushMsgAllDayPlayUtil.INSTANCE;
            PushMsg nextPushMsg = util.getNextPushMsg();
            Log.d(TAG, "gainNextObject getNextPushMsg msg=" + nextPushMsg);
            if(nextPushMsg != null){
                PushMsgAllDayPlayUtil.NextMsgPlayInfo nextMsgPlayInfo = util.requestNextAndGetNewFiles(deviceId,
                        nextPushMsg,
                        isClipFile,
                        currentFileNumber,
                        currentClipNumber,
                        isTimeOrdered);
                try {
                    offset = nextMsgPlayInfo.getOffset();
                    isLimitTime = nextMsgPlayInfo.isLimitTime();
                    serviceLimitTimeLen = nextMsgPlayInfo.getServiceLimitTimeLen();
                    Log.d(TAG, "gainNextObject mOffset=" + offset + ", isLimitTime=" + isLimitTime+", serviceLimitTimeLen="+serviceLimitTimeLen);
                    if(stateListener!=null){
                        stateListener.onLimitUpdated(serviceLimitTimeLen,isLimitTime);
                    }

                    List<DownloadInfo> newFiles = nextMsgPlayInfo.getFiles();
                    for(DownloadInfo file : newFiles){
                        downloadInfoQueue.put(file);
                        Log.e(TAG, "gainNextObject CloudDownloadInfo=" + file);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "mDownloadInfoBlockQueue put error", e);
                }
            }
        }

        // Returns null when nothing is queued, and continueDownload then ends the stream.
        return downloadInfoQueue.poll();
    }

    /**
     * Compares year, month and day of two millisecond times in the device's default time zone.
     */
    private boolean isSameDate(long time1, long time2) {
        Log.e(TAG, "isSameDate  " + time1 + "  " + time2);
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);
        cal2.setTimeInMillis(time2);
        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 判断下一个文件是否可以连续播放
     */
    private boolean isFileContinuous() {
        // The first file of a chain counts as continuous.
        if (TextUtils.isEmpty(lastObjectName) && !TextUtils.isEmpty(objectName)) {
            return true;
        } else if (TextUtils.isEmpty(objectName)) {
            invokeDownloadOver();
            return false;
        }

        String prefixTemp = "";
        try {
            if (!TextUtils.isEmpty(objectName)) {
                // The only real check is that the last path part has eight characters. A shorter
                // one makes substring throw, which counts as not continuous and ends the stream.
                prefixTemp = objectName.substring(0, objectName.lastIndexOf("/") + 1);
                prefixTemp = objectName.substring(prefixTemp.length(), prefixTemp.length() + 8);
            }
        } catch (Throwable e) {
            Log.e(TAG, "preJudgeFileIsContinuity ", e);
            prefixTemp = "";
        }
        if (TextUtils.isEmpty(prefixTemp)) {
            invokeDownloadOver();
            return false;
        }
        return true;
    }

    /**
     * Skips an entry already queued (matched by equals) and any entry after stopDownload. put
     * blocks while 200 entries are queued.
     */
    public void addDownloadInfo(DownloadInfo info) {
        try {
            if (!downloadInfoQueue.contains(info)) {
                if (!isStopped) {
                    downloadInfoQueue.put(info);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether the current recording file is the last of its day. gainNextObject then moves to the
     * next date folder.
     */
    private volatile boolean isLast;
    private volatile long itemStartTime;

    /**
     * Latest service time limit from PushMsgAllDayPlayUtil, forwarded through onLimitUpdated.
     */
    private long serviceLimitTimeLen;

    /**
     * Fetches the index tail after the usable range. It reads the codecs from bytes 1 and 2 and,
     * when offset is -1, the start offset as a little-endian int at byte 24, then saves the codecs
     * to EncodeInfoManager. Returns false on a missing client or URL, an empty alarm list, a short
     * file, a failed HTTP request, a short index or an IOException.
     */
    private boolean queryUsableRange() {
        if (null == httpClient || TextUtils.isEmpty(objectName) || isInfoEmpty) {
            Log.w(TAG, "queryObjectUsableRange  return false;");
            return false;
        }

        usableRange = createFullRange();
        if (null == usableRange) {
            return false;
        }

        // For FILE_STORAGE with totalSize 10000, the usable range is 0..7951, so the header asks
        // for bytes=7952-9999, the 2048-byte tail.
        FileRange range = new FileRange(usableRange.getEnd(), totalSize);

        // 读取文件末尾的index数据
        strBuilder.setLength(0);
        strBuilder.append("bytes=").append(range.getStart() + 1).append("-").append(range.getEnd() - 1);
        Request request = new Request.Builder()
                .url(objectName)

                .addHeader("RANGE", strBuilder.toString())
                .build();
        Response response;
        try {
            response = httpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                Log.e(TAG, "CalreRioDownloadHelper(" + this + "): queryObjectUsableRange errorcode = " + response.code());
                response.close();
                return false;
            } else {
                byte[] data = response.body().bytes();
                strBuilder.setLength(0);
                strBuilder.append("云录像播放下载器中.. 下载index成功,准备解析，totalsize = ")
                        .append(totalSize).append(",range = ").append(range).append(" |byte_size = ").append(data.length);
                Log.w(TAG, "" + strBuilder.toString());
                if (data.length < 3) {
                    Log.e(TAG, "CalreRioDownloadHelper(" + this + "): queryObjectUsableRange index too short, size = " + data.length);
                    return false;
                }
                // 文件开头标志位
                audioCodec = data[1];
                videoCodec = data[2];
                /*如果offset没有被赋值 那么就运用文件默认的Index来决定*/
                if (offset == -1) {
                    // Needs 28 bytes: a 24-byte lead plus the 4-byte offset.
                    if (data.length < 6 * 4 + BYTES_PER_INT) {
                        Log.e(TAG, "CalreRioDownloadHelper(" + this + "): queryObjectUsableRange index has no offset, size = " + data.length);
                        return false;
                    }
                    offset = readLittleEndianInt(data, 6 * 4);
                }

                EncodeInfo encodeInfo = new EncodeInfo();
                encodeInfo.setDeviceId(deviceId);
                encodeInfo.setAudioCodec(audioCodec);
                encodeInfo.setVideoCodec(videoCodec);
                EncodeInfoManager.getInstance().saveEncodeInfo(deviceId, encodeInfo);
                strBuilder.setLength(0);
                strBuilder.append("云录像播放下载器中.. audiocodec = ").append(audioCodec).append(" |videocodec = ").append(videoCodec).
                        append(" |moffset = ").append(offset);
                Log.w(TAG, strBuilder.toString());
            }
        } catch (IOException e) {
            Log.e(TAG, "CalreRioDownloadHelper(" + this + "): " + e.getMessage());
            e.printStackTrace();
            return false;
        }
        Log.w(TAG, "云录像播放下载器中..解析index成功");
        return usableRange != null;
    }

    /**
     * In FILE_STORAGE the data ends 2049 bytes before totalSize, so 10000 gives 0..7951, and a
     * file shorter than the tail gives null. Other storage types cover the whole file, 0..9999.
     */
    private FileRange createFullRange() {
        FileRange fileRange;
        if (storageType == CalreRioStorageType.FILE_STORAGE) {
            if (totalSize < INDEX_TAIL_BYTES) {
                return null;
            }
            fileRange = new FileRange(0, totalSize - INDEX_TAIL_BYTES - 1);
        } else {
            fileRange = new FileRange(0, totalSize - 1);
        }

        return fileRange;
    }

    /**
     * With needTimeout it is also true once 2 MiB (2097152 bytes) have been delivered since the
     * last resetProgress, so a long file counts as done after that much.
     */
    private boolean isRangeFinished() {
        if (usableRange == null) {
            return false;
        }
        if (needTimeout) {
            return currentPosition >= usableRange.getEnd() || segmentBytes >= BUFFER_LIMIT_BYTES;
        } else {
            return currentPosition >= usableRange.getEnd();
        }
    }

    /**
     * Cancels any pending timeout and signals end of stream with a one-byte dummy buffer: size 1,
     * endOfFile true, offset 0, and the same dummy as index.
     */
    private void invokeDownloadOver() {
        LogUtil.e(TAG, "CalreRioDownloadHelper invokeDownloadOver");
        if (null != pauseHandler) {
            pauseHandler.removeMessages(DISABLE_DOWNLOAD_WORK);
        }
        if (dataListener != null) {
            byte[] mDummyData = {0};
            Log.e(TAG, "invokeDownloadOver onDownloadDatasCallback endofwirete = true");
            dataListener.onDownloadDatasCallbackV2(objectPrefix, mDummyData, 1, false, true, false, mDummyData, 0);
        }
    }

    private boolean shouldContinue() {
        return continueDownloading;
    }

    private boolean isLimited() {
        return isLimited;
    }

    public boolean isFinished() {
        return isSingleShot;
    }

    void setLimited(boolean isLimited) {
        this.isLimited = isLimited;
    }

    public void setLimitTime(boolean isLimitTime) {
        this.isLimitTime = isLimitTime;
    }

    void setFinishedFlag(boolean finished) {
        isSingleShot = finished;
    }

    private void setContinueDownloading(boolean flag) {
        Log.i(TAG, "setContinueDownloading() continueDownloading=" + flag);
        continueDownloading = flag;
    }

    /**
     * Sleeps 500 ms and re-enters continueDownload while retryAttempts is 0 to 3, nesting one more
     * call each time. After that it clears continueDownloading and ends the stream. The count
     * carries over between ranges until resetProgress.
     */
    private void retryDownload() {
        Log.i(TAG, "retryDownload()");
        if (shouldContinue()) {
            if (retryAttempts <= MAX_ERROR_RETRIES) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                retryAttempts++;
                continueDownload();
            } else {
                retryAttempts = 0;
                setContinueDownloading(false);
                invokeDownloadOver();
            }
        } else {
            invokeDownloadOver();
        }
    }

    /**
     * Volatile because pauseDownload and resumeDownload run on other threads than the chunk loop.
     */
    private volatile boolean isPaused = false;

    private boolean isPausedFlag() {
        return isPaused;
    }

    public void setMultiFile(boolean isMultiFile){
        this.isMultiFile = isMultiFile;
    }

    public void setTimeOrdered(boolean isTimeOrdered){
        this.isTimeOrdered = isTimeOrdered;
    }

    /**
     * Runs the chain on the calling thread and blocks it until done. Taking downloadThreadId makes
     * any older download thread stop delivering at its next chunk. It resumes at the current
     * objectName and offset, and leaves continueDownloading as it is, so a restart after
     * stopDownload delivers no data.
     */
    public void restartDownload() {
        Log.w(TAG, "CalreRioDownloadHelper(" + this + "): reStartDownload");
        setFinishedFlag(false);
        // This thread runs the download now, so downloadRange delivers its data.
        downloadThreadId = Thread.currentThread().getId();
        lastObjectName = null;

        setLimited(true);

        continueDownload();
    }

    /**
     * Called after a file completes. offset 0 and position -1 prepare the next file from its
     * start, and the retry and segment counters restart.
     */
    private void resetProgress() {
        retryAttempts = 0;
        offset = 0;
        currentPosition = -1;
        segmentBytes = 0;
    }

    public void setOnDownloadDatasListener(DownloadDataListener listener) {
        dataListener = listener;
    }

    public void setOnDownloadStateListener(DownloadStateListener listener) {
        stateListener = listener;
    }

    public void setOnDownloadErrorListener(DownloadCallback listener) {
        errorListener = listener;
    }

    /**
     * Emits the tokens of the result in list order for gainNextObject's flatMap.
     */
    public static Observable<CloudSecurityToken> toSecurityTokenObservable(GetCloudSecurityTokensResult result) throws Throwable {
        return Observable.fromIterable(result.getCloudSecurityTokens());
    }

    private static final int BYTES_PER_INT = 4;

    /**
     * Reads four bytes from offset, lowest first, so 0x10 0x27 0x00 0x00 give 0x2710 = 10000.
     * offset + 3 must be inside data.
     */
    public static int readLittleEndianInt(final byte[] data, final int offset) {
        return ((data[offset + BYTES_PER_INT - 1] & 0xFF) << 24)
                | ((data[offset + BYTES_PER_INT - 2] & 0xFF) << 16)
                | ((data[offset + BYTES_PER_INT - 3] & 0xFF) << 8)
                | (data[offset] & 0xFF);
    }

    /**
     * The what value pauseHandler reacts to and invokeDownloadOver removes.
     */
    private static final int DISABLE_DOWNLOAD_WORK = 1;

    /**
     * 下载指定范围的数据并回调
     *
     * @param range 请求的字节范围
     * @return 是否下载完整
     */
    private boolean downloadRange(FileRange range) {
        if (TextUtils.isEmpty(objectName)) {
            Log.w(TAG, "CalreRioDownloadHelper(" + this + "): downloading false mObjectName empty");
            return false;
        }
        strBuilder.setLength(0);
        strBuilder.append("正式开始下载 文件为: ").append("downloading file = ").append(objectName).append(",range.toString()=").append(range.toString());
        LogUtil.e(TAG, strBuilder.toString());

        // In multi-file mode, any file after the first restarts at byte 0 when offset is non-zero.
        if (offset != 0 && isMultiFile && preFileNumber != 0) {
            range.setStart(0);
        }
        strBuilder.setLength(0);
        // Asks for 2048 bytes past the range end, so the index tail arrives in the same response:
        // range 100..7951 asks for bytes=100-9999.
        strBuilder.append("bytes=").append(range.getStart()).append("-").append(range.getEnd() + INDEX_TAIL_BYTES);

        Request request = new Request.Builder()
                .url(objectName)

                .addHeader("RANGE", strBuilder.toString())
                .build();

        // Each request under needTimeout arms another 30 s timer that clears continueDownloading.
        // Only invokeDownloadOver removes these timers.
        if (needTimeout) {
            pauseHandler.sendEmptyMessageDelayed(DISABLE_DOWNLOAD_WORK, DELAYED_CHECK_MS); // 超时后停止继续下载
        }
        //起点
        currentPosition = range.getStart() - 1;
        InputStream inputStream = null;
        try {
            Response response = httpClient.newCall(request).execute();
            int code = response.code();
            // A non-2xx answer closes the response and falls through to the completeness check,
            // which returns false.
            if (code < 200 || code > 299) {
                Log.w(TAG, "云录像播放下载器中..下载http失败,response code = " + response.code());
                response.close();
            } else {
                retryCountCurrent = 0;
                Log.w(TAG, "云录像播放下载器中..开始下载录像,response code = " + response.code());

                inputStream = response.body().byteStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                if (null == tempBuffer) {
                    tempBuffer = new byte[INDEX_TAIL_BYTES];
                }
                // The whole body is read into memory before any delivery. readRange splits off the
                // tail into tempBuffer, so every chunk callback also receives the index.
                tempBuffer = readRange(inputStream, bos, range);
                if (null == readBuffer) {
                    readBuffer = new byte[1024 * 8];
                }
                InputStream dataStream = new ByteArrayInputStream(bos.toByteArray());
                int c;
                while ((c = dataStream.read(readBuffer)) != -1) {
                    String uuid = UUID.randomUUID().toString();

                    // Only the thread whose id was last recorded delivers data. Any
                    // other thread running this loop stops at its first chunk, including one left
                    // over from an earlier start.
                    if (!shouldContinue() || downloadThreadId != Thread.currentThread().getId()) {
                        break;
                    }

                    // Blocks on pauseLock until resumeDownload calls notifyAll. stopDownload also calls
                    // it, so a paused thread wakes, delivers this chunk, and then returns at the
                    // continue check below.
                    while (isPausedFlag()) {
                        /*暂停状态下一直阻塞，直到恢复下载*/
                        LogUtil.e(TAG, "downloading inputStream pause");
                        synchronized (pauseLock) {
                            try {
                                if (isPausedFlag()) {
                                    pauseLock.wait(); // 线程阻塞
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // currentPosition - c equals start - 1 only for the first chunk of this
                    // request, which is how isContinuity marks the chunk that starts the range.
                    currentPosition += c;
                    offset += c;
                    segmentBytes += c; // 大于2M 结束下载
                    /*
                     * 本次读取是否是range的起始位置
                     */
                    boolean isContinuity =
                            ((currentPosition - c) == (range.getStart() - 1))
                                    ?
                                    true : false;
                    boolean needCheckClip = isClipFile && clipChanged;
                    // Marks that first chunk when the file number jumped by more than one, as from
                    // 5 to 7, or the clip changed.
                    boolean isContinuityFinished = (preFileNumber != 0 && (currentFileNumber - preFileNumber) > 1 || needCheckClip) && isContinuity;
                    // Applies only to the first chunk since resetProgress, where segmentBytes
                    // equals c, and only for the first file or a non-clip gap. The callback then
                    // gets offset - c, the chunk's start position in the file.
                    boolean isUseOffset = segmentBytes - c == 0 ?  ((preFileNumber == 0 || (!isClipFile && (currentFileNumber - preFileNumber) > 1))) : false;

                    if (isContinuity) {
                        Log.d(TAG, "isUseOffset=" + isUseOffset + ", preFileNumber=" + preFileNumber + ", currentFileNumber=" + currentFileNumber + ", isClipCloudFile=" + isClipFile);
                    }

                    // Both branches pass the same arguments. The finished branch only adds a log
                    // line.
                    if(isRangeFinished()){
                        if (dataListener != null) {
                            CalreRioStorageType calreRioStorageType = CalreRioStorageType.FILE_STORAGE;
                            strBuilder.setLength(0);
                            strBuilder.append("read buff 222 uuid = ").append(uuid)
                                    .append(" |Thread.currentThread().getId() = ").append(Thread.currentThread().getId())
                                    .append(" |buffer len = ").append(readBuffer.length)
                                    .append(" |mThreadId = ").append(downloadThreadId);
                            Log.e(TAG, strBuilder.toString());
                            dataListener.onDownloadDatasCallbackV2(objectPrefix, readBuffer, c, isContinuity, false, isContinuityFinished, tempBuffer, isUseOffset ? (int)offset - c : 0);
                        }
                    }else {
                        if (dataListener != null) {
                            dataListener.onDownloadDatasCallbackV2(objectPrefix, readBuffer, c, isContinuity, false, isContinuityFinished, tempBuffer, isUseOffset ? (int)offset - c : 0);
                        }
                    }

                    // A stop seen after delivery returns at once, so the completeness check is
                    // skipped.
                    if (!shouldContinue()) {
                        Log.w(TAG, "云录像播放下载器中.. false");
                        return false;
                    }
                }
            }

            // A stream that ends early leaves currentPosition short of the usable end, so the
            // range counts as incomplete.
            if (!isRangeFinished()) {
                Log.w(TAG, "云录像播放下载器中..下载录像成功,下载不完整");
                return false;
            }
            Log.w(TAG, "云录像播放下载器中..下载录像成功,下载完整");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.w(TAG, "云录像播放下载器中..下载录像成功,下载失败,msg = " + e.getMessage());
            LogUtil.e(TAG, "downloading false = " + e.getMessage());
            // Retries the same range while retryCountCurrent is 0 to 3, so up to four nested
            // attempts. This call returns the result of the nested attempt. onDownloadError fires
            // once the count passes 3.
            if (retryCountCurrent <= MAX_ERROR_RETRIES) { //重试3次
                retryCountCurrent++;
                return downloadRange(range);
            } else {
                if (errorListener != null) {
                    LogUtil.e(TAG,"1111111111111111111111111111 = "+e.getMessage());
                    errorListener.onDownloadError(e);
                }
            }

            return false;
        } finally {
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
     * Receives file changes from continueDownload and service-limit updates from the alarm and
     * push-message paths.
     */
    public interface DownloadStateListener {
        /**
         * 对象(文件）变化时的回调
         *
         * @param objectName 新文件的url
         */
        void onObjectChanged(String objectName);

        /**
         * Sent by gainNextObject after it reads the next push message's limit.
         */
        void onLimitUpdated(long serviceLimitTimeLen, boolean isLimit);

        /**
         * Sent once per alarm token, before its files are queued.
         */
        void onServiceLimit(long serviceLimitTimeLen, boolean isLimit);
    }

    /**
     * Every chunk and the final end marker go through onDownloadDatasCallbackV2, always with the
     * shared readBuffer and tempBuffer arrays.
     */
    public interface DownloadDataListener {
        /**
         * 下载返回的数据
         */
        void onDownloadDatasCallback(
                String deviceId, String objectName, int callbackType, int type,
                byte[] buffer, int size, boolean endOfFile, boolean isUseOffset);

        /**
         * @param objectName   前缀
         * @param buffer       流
         * @param size         流的长度
         * @param isContinuity 是否连续
         * @param endOfFile    是否结束
         * @param tempBuffer   index
         * @param offset       文件偏移offset
         */
        void onDownloadDatasCallbackV2(
                String objectName, byte[] buffer, int size, boolean isContinuity, boolean endOfFile, boolean isContinuityFinished,
                byte[] tempBuffer, int offset);
    }

    /**
     * Download error callback
     */
    public interface DownloadCallback {
        /**
         * Called from the download thread and from Rx error consumers, with only the cause's
         * message wrapped in some paths.
         */
        void onDownloadError(Exception t);

        /**
         * Receives the first token's sign list before its entries are filtered and queued.
         */
        void onDownLoadInfo(List<SignInfo> sign_info);

        /*够不成一个链*/
        void onDownFileNull();
    }

    public boolean isLimitTime() {
        return isLimitTime;
    }
}
