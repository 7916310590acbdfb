/*
 * Streams cloud recording objects over HTTP range requests on a background thread and hands each
 * chunk to a data listener. A start method hands initOkHttpClient to a single-thread executor.
 * That method builds the client and finds the first object URL: from the supplied sign info when
 * type is 1, otherwise from the message token service. It then runs downloading(), which reads the
 * usable range and codec tail, downloads the range, checks that it is complete, and then moves on
 * to the next object, retries up to a limit, or reports the end. Progress fields such as mOffset,
 * mDownloadedIndex, mObjectName and the info queue are shared and changed in place by these steps,
 * while stopDownload, pause, resume and a main-looper timeout control the read loop through
 * volatile flags and a lock. Reads that start at the object's head can also be written to, and
 * later served from, a local clip cache.
 */
package com.velravik.sdk.cloud.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.cache.DeviceCloudEncodeCache;
import com.velravik.sdk.cloud.entity.CloudDownloadInfo;
import com.velravik.sdk.cloud.entity.CloudEncodeInfo;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.utils.CacheUtils;
import com.velravik.sdk.utils.ContextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class CalreRioDownloadHelper {

    private static final String TAG = "nel-cloud";

    /**
     * Message code for mTolerateTimeHandler; when it is delivered, only the continue flag is
     * cleared, so the read loop in downloadObjectWithRange stops after the chunk it is handling.
     */
    private static final int MSG_CATCH_PIC_TIME_OUT = 1;

    private static final String HOST_PROTOCOL = "http://";

    /**
     * 30 000 ms delay before a thumbnail-mode download is told to stop; it is posted only when
     * mIsCatchPic is set.
     */
    private static final int MAX_CATCH_PIC_TOLERATE_TIME = 1000 * 30;

    /**
     * 缩略图模式下最多下载的数据大小
     */
    private static final int DEFAULT_CATCH_PICTURE_SIZE = 2 * 1024 * 1024;

    /**
     * 文件存储模式下文件尾信息的长度,下载时舍弃这部分数据
     */
    private static final int FILE_STORAGE_APPEND_FILE_TAIL_INFO_SIZE = 1024 * 2;
    /**
     * 同步挂起资源
     */
    private Object mPauseLock = new Object();
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 数据源ID
     */
    private String mUuid;
    /**
     * 当前下载的对象地址
     */
    private String mObjectName;
    /**
     * 云录像存储类型
     */
    private CalreRioStorageType mCloudType;
    /**
     * 总大小
     */
    private long mTotalSize;
    /**
     * 总下载大小
     */
    private int mTotalDownloadSize = 0;
    /**
     * 可以下载范围
     */
    private Range mUsableRange;
    /**
     * 当前下载索引
     */
    private long mDownloadedIndex = -1;
    /**
     * 下载监听器
     */
    private OnDownloadDatasListener mDownloadDatasListener;
    /**
     * 下载状态改变监听器
     */
    private OnDownloadStateListener mDownloadStateListener;
    /**
     * 下载错误回调
     */
    private OnDownloadErrorCallback mDownloadErrorCallback;
    /**
     * 控制是否继续回调的flag
     */
    private volatile boolean mContinueDownloading = true;
    /**
     * 最大充实下载次数
     */
    private static final int MAX_RETRY_DOWNLOAD_TIMES = 3;
    /**
     * 记录当前重试下载次数
     */
    private int mRetryDownloadTimes = 0;
    /**
     * 标识是否自动播放下一条
     */
    private boolean mAutoDownloadNext;

    private static final int DEFAULT_MAX_ERROR_RETRY_TIMES = 5;

    /**
     * Device identifier used in token requests, as the key of DeviceCloudEncodeCache, and to cut
     * the clip cache file name out of the object URL.
     */
    private String mDeviceId;

    /**
     * 告警消息缩略图标志
     */
    private boolean mIsCatchPic;

    /**
     * clips时间
     */
    private long mAlarmTime;

    /**
     * 告警消息视频起始偏移量 | 当前下载偏移量
     */
    private long mOffset;
    /**
     * Audio codec taken from byte 1 of the tail response or from the cached encode info; it is
     * passed with every data callback.
     */
    private int mAudioCodec;
    /**
     * 视频编码
     */
    private int mVideoCodec;

    /**
     * Created once in initOkHttpClient and reused on restart; while it is null,
     * queryObjectUsableRange fails at once.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * 最大线程数
     */
    private static final int DEFAULT_MAX_CONCURRENT_REQ = 5;
    /**
     * 超时时间
     */
    private static final int DEFAULT_SOCKET_TIME_OUT = 20 * 1000;

    private static final int DEFAULT_CONNECTION_TIME_OUT = 20 * 1000;

    /**
     * Set by startDownloadCutFile and cleared by startDownload; when true,
     * handleAlarmShortVideoData keeps at most the first eight sign entries of a token.
     */
    private boolean isCutVideoFile;

    /**
     * Also picks the source path: 1 takes the URL from the constructor's sign info and finds the
     * next object by adding one to its eight-digit name, while 0 fetches message tokens and moves
     * on only through queued entries.
     */
    private int type = 1; //1:时光回放  0：告警视频回放

    /**
     * Set by stopDownload and cleared by initOkHttpClient; while it is set, putData drops new
     * entries.
     */
    boolean isStopped;
    /**
     * Set when preJudgeFileIsContinuity finds that the next object's number does not follow the
     * previous one; callers read it through isNotContinueFile().
     */
    private boolean isNotContinueFile;
    /**
     * URL of the last completed object; preJudgeFileIsContinuity compares it with the new
     * mObjectName, and null there means the next object counts as the first.
     */
    private String mLastObjectName;
    /**
     * Sent as the channel number in the next-object token request of gainNextObject.
     */
    private int channel = 1;
    /**
     * Source of the size and length for type 1; when it is null, getCalreRioPlayInfo reports an
     * error instead of setting the object.
     */
    private SignInfo mSignInfo;
    /**
     * Used as the type 1 object URL exactly as given.
     */
    private String mDownloadPath;

    /**
     * Constructor without sign info: with type 1, getCalreRioPlayInfo finds mSignInfo null and
     * reports an error, so this form fits type 0. Type 0 also marks the first file.
     */
    public CalreRioDownloadHelper(Context context, String deviceId, long totalSize, String uuid, boolean isCatchPic,
                                     CalreRioStorageType cloudType, int startOffset, long alarmTime, boolean autoDownloadNext, int type) {
        mContext = context;
        this.mAlarmTime = alarmTime;
        this.mOffset = startOffset;
        this.mAutoDownloadNext = autoDownloadNext;
        this.mCloudType = cloudType;
        this.mIsCatchPic = isCatchPic;
        this.mUuid = uuid;
        mDeviceId = deviceId;
        this.mTotalSize = totalSize;
        // Bounded to 20 entries; put() blocks the calling thread while the queue is full.
        mDownloadInfoBlockQueue = new LinkedBlockingQueue<>(20);
        this.type = type;
        if (type == 0) {
            setFirstFile(true);
        }
    }

    /**
     * Full constructor for both types; type 1 needs signInfo and downLoadPath here, because
     * getCalreRioPlayInfo reads them to set the object URL and size.
     */
    public CalreRioDownloadHelper(Context context, String deviceId, long totalSize, String uuid, boolean isCatchPic,
                                     CalreRioStorageType cloudType, int startOffset, long alarmTime, boolean autoDownloadNext, int channel, int type, SignInfo signInfo, String downLoadPath) {
        mContext = context;
        this.mAlarmTime = alarmTime;
        this.mOffset = startOffset;
        this.mAutoDownloadNext = autoDownloadNext;
        this.mCloudType = cloudType;
        this.mIsCatchPic = isCatchPic;
        this.mUuid = uuid;
        mDeviceId = deviceId;
        this.mTotalSize = totalSize;
        mDownloadInfoBlockQueue = new LinkedBlockingQueue<>(20);
        this.type = type;
        this.channel = channel;
        if (type == 0) {
            setFirstFile(true);
        }
        mSignInfo = signInfo;
        mDownloadPath = downLoadPath;
        Log.e("hyh", "mDownloadPath =" + mDownloadPath);
        Log.e("hyh", "mTotalSize =" + mTotalSize);
        Log.e("hyh", "mOffset =" + startOffset);
        Log.e("hyh", "mAutoDownloadNext =" + autoDownloadNext);
    }

    /**
     * Constructor that takes the object URL directly; context and alarm time stay unset and type
     * stays 1. getCalreRioPlayInfo then only reports the missing sign info and leaves this
     * objectName in place for downloading.
     */
    public CalreRioDownloadHelper(Context context, String deviceId, long totalSize, String uuid, boolean isCatchPic,
                                     CalreRioStorageType cloudType, int startOffset, String objectName, boolean autoDownloadNext) {
        this.mObjectName = objectName;
        this.mOffset = startOffset;
        this.mAutoDownloadNext = autoDownloadNext;
        this.mCloudType = cloudType;
        this.mIsCatchPic = isCatchPic;
        this.mUuid = uuid;
        mDeviceId = deviceId;
        this.mTotalSize = totalSize;
        mDownloadInfoBlockQueue = new LinkedBlockingQueue<>(20);
        setContinueDownloading(true);
    }

    private void setFirstFile(boolean firstFile) {
        misFirstFile = firstFile;
    }

    private boolean misFirstFile = false;

    private boolean isIsFirstFile() {
        return misFirstFile;
    }

    /**
     * Static switch shared by every instance; when it is set, both start methods call
     * initTestOssClient instead of initOkHttpClient.
     */
    public static void setTest(boolean tested) {
        CalreRioDownloadHelper.tested = tested;
    }

    /**
     * Returns at once: each call makes a new single-thread executor, and all blocking work (token
     * waits, HTTP reads, pause waits, recursion through downloading) runs on that thread at
     * background priority.
     */
    public void startDownload() {
        Log.e(TAG, "hyh CalreRioDownloadHelper(" + this + "): startDownload tested=" + tested);
        isCutVideoFile = false;
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                if (tested) {
                    initTestOssClient();
                } else {
                    initOkHttpClient();
                }

            }
        });
    }



    /**
     * Same as startDownload except that isCutVideoFile is set, which caps the message video list
     * at eight entries.
     */
    public void startDownloadCutFile() {
        Log.e(TAG, "CalreRioDownloadHelper(" + this + "): startDownload");
        isCutVideoFile = true;
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                if (tested) {
                    initTestOssClient();
                } else {
                    initOkHttpClient();
                }

            }
        });
    }





    /**
     * Clears the continue flag so the read loop exits after its current chunk, blocks further
     * putData, and drops queued next objects.
     */
    public void stopDownload() {
        setNotContinueFile(false);
        setContinueDownloading(false);
        isStopped = true;
        mDownloadInfoBlockQueue.clear();
        // Wakes a reader blocked in mPauseLock.wait; without it, a paused download would never see
        // the stop.
        resume();

    }

    /**
     * Runs downloading() on the caller's thread and blocks it; mLastObjectName is cleared so that
     * the continuity check treats the next object as the first one.
     */
    public void reStartDownload() {
        setNotContinueFile(false);
        mLastObjectName = null;
        setFirstFile(true);
        downloading();
    }

    /**
     * Holds the next objects to play, filled by token callbacks and putData and taken by
     * gainNextObject and handleAlarmShortVideoData.
     */
    private LinkedBlockingQueue<CloudDownloadInfo> mDownloadInfoBlockQueue;

    /**
     * Recursive driver: each retry, each resume after an incomplete read and each chained object
     * calls downloading() again, so stack depth grows with the number of objects and attempts in
     * one run.
     */
    private void downloading() {
        boolean rangeResult = queryObjectUsableRange();
        Log.e(TAG, "hyh downloading rangeResult = " + rangeResult + ",mOffset=" + mOffset);
        if (rangeResult) {
            // Starts at mOffset rather than 0, so a saved resume position, a token offset or a
            // tail-derived offset skips bytes; the end excludes any file-storage tail.
            Range usableRange = new Range(mOffset, mUsableRange.getEnd());
            boolean downloadResult = downloadObjectWithRange(usableRange);
            if (downloadResult) {
                Log.e("dwj-cloud-speedup", "hyh againQueryRangeRet ");
                // A failure of this second range query ends the run without a retry.
                boolean againQueryRangeRet = queryObjectUsableRange();
                if (againQueryRangeRet) {
                    Log.e("dwj-cloud-speedup", "hyh 确认检查下载单个文件大小完成");
                    if (checkObjectDownloadOver()) {
                        Log.e("dwj-cloud-speedup", "hyh 确认下载单个文件完成");
                        // Resets mOffset to 0 and the progress counters before any next object is
                        // chosen, so each object starts clean unless type 1 overrides the offset
                        // below.
                        clearDownloadCacheWhenOver();
                        if (mDownloadStateListener != null) {
                            Log.e("dwj-cloud-speedup", "hyh 确认下载单个文件完成 mObjectName=" +mObjectName);
                            mDownloadStateListener.onDownloadSuccess(mObjectName);
                        }
                        if (mAutoDownloadNext) {
                            Log.e("dwj-cloud-speedup", "hyh 确认下载单个文件完成,继续下载");
                            mLastObjectName = mObjectName;
                            // May block on a token request when the queue is empty, and returns
                            // null when no next object can be found.
                            CloudDownloadInfo cloudDownloadInfo = gainNextObject();
                            if (cloudDownloadInfo != null) {
                                mObjectName = cloudDownloadInfo.getDownLoadUrl();
                                mTotalSize = cloudDownloadInfo.getTotalSize();
                                Log.e("dwj-cloud-speedup", "hyh 继续播放,获取next播放信息,objectName = " + mObjectName + "; totalsize = " + mTotalSize+";offset = "+mOffset);
                            } else {
                                Log.e("dwj-cloud-speedup", "hyh cloudinfo为null,结束下载");
                                invokeDownloadOver();
                                return;
                            }

                            if (mObjectName != null && isContinueDownloading()) {
                                // For type 1, a following number starts the object at byte 0,
                                // while a gap sets -1 so that queryObjectUsableRange reads the
                                // start offset from the tail; for example, last 00000012 and next
                                // 00000013 gives 0, and next 00000012 gives -1.
                                if (type ==1 ){
                                    if (preJudgeFileIsContinuity()) {
                                        mOffset = 0;
                                    } else {
                                        mOffset = -1;
                                    }
                                    downloading();
                                }else{
                                    // Type 0 only goes on when the next object follows the
                                    // previous one; a gap ends the run.
                                    if (preJudgeFileIsContinuity()) {
                                        downloading();
                                    }else {
                                        invokeDownloadOver();
                                    }
                                }


                            } else {
                                invokeDownloadOver();
                            }
                        } else {
                            Log.e("dwj-cloud-speedup", "hyh 确认下载单个文件完成,不继续下载,下载结束");
                            invokeDownloadOver();
                        }
                    } else {
                        // Bytes fell short of the usable end; calling downloading() again resumes
                        // from mOffset, which has already moved past the received bytes, and this
                        // path does not count toward the retry limit.
                        Log.e("dwj-cloud-speedup", "hyh 确认下载单个文件失败");
                        if (isContinueDownloading()) {
                            Log.e("dwj-cloud-speedup", "hyh 确认下载单个文件失败,继续下载");
                            downloading();
                        } else {
                            Log.e("dwj-cloud-speedup", "hyh 确认下载单个文件失败,下载结束");
                            invokeDownloadOver();
                        }
                    }
                } else {
                    Log.e("dwj-cloud-speedup", "hyh 确认检查下载单个文件大小失败");
                    invokeDownloadOver();
                }
            } else {
                // A stop, an exception or an incomplete read all come here; retryDownload ends the
                // run at once if the continue flag is cleared.
                Log.e("dwj-cloud-speedup", "hyh 重试下载1");
                retryDownload();
            }
        } else {
            Log.e("dwj-cloud-speedup", "hyh 重试下载2");
            retryDownload();
        }
    }


    public boolean isNotContinueFile() {
        return isNotContinueFile;
    }

    private void setNotContinueFile(boolean notContinueFile) {
        isNotContinueFile = notContinueFile;
    }

    /**
     * Reads the eight characters right after the last '/' of each URL as decimal numbers; for
     * example, last 00000007 and current 00000008 gives 7 + 1 > 8 false, so it returns true, while
     * current 00000005 sets isNotContinueFile and returns false. Both names must be digits at the
     * same position, or parseInt throws.
     */
    private boolean preJudgeFileIsContinuity() {

        // No previous object (first file or a restart) always counts as continuous.
        if (TextUtils.isEmpty(mLastObjectName) && !TextUtils.isEmpty(mObjectName)) {
            return true;
        }

        String videoUrlHeaderLast = mLastObjectName.substring(0,
                mLastObjectName.lastIndexOf("/") + 1);

        String lastName = mLastObjectName.substring(
                videoUrlHeaderLast.length(),
                videoUrlHeaderLast.length() + 8);

        String curName = "";
        if (!TextUtils.isEmpty(mObjectName)) {
            // Cut at the previous URL's prefix length, so the check assumes that both URLs share a
            // prefix of equal length.
            curName = mObjectName
                    .substring(videoUrlHeaderLast.length(),
                            videoUrlHeaderLast.length() + 8);
        }

        Log.e("preJudgeFileIsConti","lastName = "+lastName+";curName = "+curName);

        if (TextUtils.isEmpty(curName)) {
            Log.e("preJudgeFileIsCon","1、停止下载结束   invokeDownloadOver............................ ");
            invokeDownloadOver();
            return false;
        }

        if (Integer.parseInt(lastName) + 1 > Integer.parseInt(curName)) {
            Log.e("preJudgeFileIsCo","2.停止下载 文件不连续 ");
            setNotContinueFile(true);
            return false;

        } else {
            Log.e("preJudgeFileIsCon","3、 继续下载");
            return true;
        }

    }

    /**
     * Type 1 setup: the URL is mDownloadPath and the total size comes from mSignInfo; the
     * CloudDownloadInfo only carries these values into the fields.
     */
    private void getCalreRioPlayInfo(String deviceId, long alarmTime, int chanId) {
        Log.e("dwj-cloud-speedup", "hyh 云录像播放下载器中.. 准备获取播放信息");
        if (mSignInfo == null) {
            if (mDownloadErrorCallback != null) {
                mDownloadErrorCallback.onDownloadError(new Exception("获取消息视频失败"));
            }
        } else {
            CloudDownloadInfo cloudDownloadInfo = new CloudDownloadInfo();

            cloudDownloadInfo.setTotalTime(mSignInfo.getTime_len());
            cloudDownloadInfo.setTotalSize(mSignInfo.getSize());
            cloudDownloadInfo.setDownLoadUrl(mDownloadPath);
            mObjectName = cloudDownloadInfo.getDownLoadUrl();
            mTotalSize = cloudDownloadInfo.getTotalSize();
        }



    }

    /**
     * Type 0 setup: requests message tokens for the device and alarm time starting at mOffset and
     * puts one CloudDownloadInfo per usable sign entry in the queue. The download thread blocks on
     * a latch until the first entry is queued or an error arrives, then takes the head as the
     * current object; any other entries stay queued for gainNextObject.
     */
    private void handleAlarmShortVideoData(){
        Log.e("dwj-cloud-speedup", "hyh 云录像播放下载器中.. 准备获取告警短视频播放信息");
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        int trackId = BaseRequest.createTraceId();
        CloudService.getService().getMsgSecurityTokens(trackId, mDeviceId, mAlarmTime, 2, mOffset, 300000, true)
                .flatMap(new Func1<GetMsgSecurityTokensResult, Observable<MsgSecurityToken>>() {
                    @Override
                    public Observable<MsgSecurityToken> call(GetMsgSecurityTokensResult result) {
                        // Looks only at the first token's sign list; an empty list or a non-zero
                        // first return code turns the whole result into an error, which reaches
                        // the error handler below.
                        List<SignInfo> signInfos = result.getMsgSecurityTokens().get(0).getSign_info();
                        if (signInfos == null || signInfos.size() == 0 || signInfos.get(0).getRet_code() != 0) {
                            return Observable.error(new Throwable("获取消息视频列表为空"));
                        } else {
                            return Observable.from(result.getMsgSecurityTokens());
                        }
                    }
                })
                .subscribe(new Action1<MsgSecurityToken>() {
                                @Override
                                public void call(final MsgSecurityToken msgSecurityToken) {
                                    // The server's offset replaces mOffset, so it becomes the
                                    // start of the range and the offset reported to the state
                                    // listener.
                                    mOffset = msgSecurityToken.getOffset();
                                    List<SignInfo> tempSignInfo = msgSecurityToken.getSign_info();
                                    Log.e(TAG, "hyh A: sign_info.size() =  " + tempSignInfo.size() + ",mOffset=" + mOffset);
                                    if (isCutVideoFile && tempSignInfo != null && tempSignInfo.size() > 8) {
                                        Log.e(TAG, "hyh B: sign_info.size() =  " + tempSignInfo.size());
                                        tempSignInfo = tempSignInfo.subList(0, 8);
                                    }


                                    Observable.from(tempSignInfo)
                                            .filter(new Func1<SignInfo, Boolean>() {
                                                @Override
                                                public Boolean call(SignInfo signInfo) {
                                                    // Entries with a non-zero return code are skipped
                                                    // rather than failing the list.
                                                    return signInfo.getRet_code() == 0;
                                                }
                                            })
                                            .flatMap(new Func1<SignInfo, Observable<CloudDownloadInfo>>() {
                                                @Override
                                                public Observable<CloudDownloadInfo> call(SignInfo signInfo) {
                                                    CloudDownloadInfo cloudDownloadInfo = new CloudDownloadInfo();
                                                    cloudDownloadInfo.setTotalTime(signInfo.getTime_len());
                                                    cloudDownloadInfo.setTotalSize(signInfo.getSize());
                                                    // Download URL = token prefix + entry name + token
                                                    // suffix + entry signature.
                                                    cloudDownloadInfo.setDownLoadUrl(msgSecurityToken.getUrl_prefix() + signInfo.getName() +
                                                            msgSecurityToken.getUrl_suffix() + signInfo.getSign());

                                                    return Observable.just(cloudDownloadInfo);
                                                }
                                            })
                                            .subscribe(new Subscriber<CloudDownloadInfo>() {
                                                // Records whether this subscriber queued anything,
                                                // so that completion without entries can be reported
                                                // as onDownFileNull.
                                                private boolean mQueued;

                                                @Override
                                                public void onCompleted() {
                                                    if (mDownloadErrorCallback != null && !mQueued) {
                                                        mDownloadErrorCallback.onDownFileNull();
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    countDownLatch.countDown();
                                                }

                                                @Override
                                                public void onNext(CloudDownloadInfo cloudDownloadInfo) {
                                                    try {
                                                        // Blocks when 20 entries are already queued.
                                                        mDownloadInfoBlockQueue.put(cloudDownloadInfo);
                                                        mQueued = true;
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // The first put releases the waiting download
                                                    // thread; later countDown calls have no effect
                                                    // because the count is already zero.
                                                    countDownLatch.countDown();
                                                }
                                            });


                                }
                            },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                countDownLatch.countDown();
                                if (mDownloadErrorCallback != null) {
                                    mDownloadErrorCallback.onDownloadError(new Exception(throwable.getMessage()));
                                }
                            }
                        });
        try {
            // Blocks the executor thread; interruption is only logged, and the code goes on to
            // poll.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Null when nothing was queued; mObjectName then keeps its old value, and with no URL,
        // queryObjectUsableRange fails and the retry path runs.
        CloudDownloadInfo cloudDownloadInfo = mDownloadInfoBlockQueue.poll();
        if (cloudDownloadInfo != null) {
            mObjectName = cloudDownloadInfo.getDownLoadUrl();
            mTotalSize = cloudDownloadInfo.getTotalSize();
        }
        Log.e("dwj-cloud-speedup", "hyh 获取告警短视频信息成功,准备下载，"+"info="+cloudDownloadInfo);
    }

    /**
     * 下载进度回调接口
     */
    public static interface OnDownloadDatasListener {
        /**
         * @param data       数据
         * @param len:数据长度
         */
        void onDownloadDatasCallback(String srcId, String name, int videoCodec, int audioCodec, byte[] data, int len, boolean clipsFileStorage, boolean finished);
    }

    /**
     * Listener for per-object success and for run start and end; onClipMessageDownloadComplete
     * receives mDeviceId as its first argument.
     */
    public static interface OnDownloadStateListener {
        void onDownloadSuccess(String mObjectName);

        void onClipMessageDownloadStart(String deviceId, long alarmTime, long offset);

        void onClipMessageDownloadComplete(String uuid, long alarmTime, long offset);
    }

    /**
     * onDownloadError covers missing sign info, token failures and download exceptions;
     * onDownFileNull fires when the message list completes with nothing queued.
     */
    public static interface OnDownloadErrorCallback {
        void onDownloadError(Exception e);

        void onDownFileNull();
    }

    /**
     * Must be set before startDownload; the last call with finished true comes from
     * invokeDownloadOver.
     */
    public void setOnDownloadDatasListener(OnDownloadDatasListener listener) {
        mDownloadDatasListener = listener;
    }

    public void setOnDownloadErrorCallback(OnDownloadErrorCallback callback) {
        mDownloadErrorCallback = callback;
    }

    public void setOnDownloadStateListener(OnDownloadStateListener listener) {
        mDownloadStateListener = listener;
    }


    /**
     * Runs on the executor thread and blocks it until the whole run ends, because downloading() is
     * called synchronously at the end.
     */
    private void initOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
        }
        isStopped = false;
        Log.e(TAG, "hyh initOkHttpClient type = " + type);
        if (type == 1) {
            getCalreRioPlayInfo(mDeviceId, mAlarmTime, channel);
        } else {
            // Resets the progress counters before reading the saved position, so old progress
            // cannot mix with it.
            clearDownloadCacheWhenOver();
            SharedPreferences sharedPreferences = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE);
            int tempProgress = sharedPreferences.getInt("tempProgress", 0);
            Log.e(TAG, "hyh tempProgress = " + tempProgress);
            // A stored resume position becomes the start offset; the token response in
            // handleAlarmShortVideoData can still replace it.
            mOffset = tempProgress;
            // Writes 0 back at once with a synchronous commit, so the saved position is used only
            // once.
            ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE).edit().putInt("tempProgress", 0).commit(); //清除告警断点续播
            handleAlarmShortVideoData();
        }


        // Reported after the source is set up, so the offset passed is the resolved start offset.
        if (mDownloadStateListener != null) {
            Log.e("dwj-cloud-speedup", "hyh 开始下载视频 "+"  mObjectName=" +mObjectName+ " , mUuid=" +mUuid);
            mDownloadStateListener.onClipMessageDownloadStart(mDeviceId, mAlarmTime, mOffset);
        }
        downloading();
    }

    /**
     * 测试用的云存储令牌
     */
    public static UserCloudToken testUserCloudToken;

    public static void setTestUserCloudToken(UserCloudToken testUserCloudToken) {
        CalreRioDownloadHelper.testUserCloudToken = testUserCloudToken;
    }

    private void initTestOssClient() {

    }

    /**
     * Finds the usable byte range and the codec bytes for the current object, and returns false
     * when there is no client, no URL, no range, or the tail request fails.
     */
    private boolean queryObjectUsableRange() {
        if (mOkHttpClient == null || TextUtils.isEmpty(mObjectName)) {
            return false;
        }
        boolean result;
        Log.e("dwj-cloud-speedup", "hyh 云录像播放下载器中.. 准备下载解析index");
        mUsableRange = calculateUsableRange();
        if (mUsableRange == null) {
            return false;
        } else {
            Log.e("dwj-cloud-speedup", "hyh 云录像播放下载器中.. 准备下载解析index mUsableRange=" + mUsableRange.toString());
        }
        CloudEncodeInfo encodeInfo = DeviceCloudEncodeCache.getInstance().getEncodeInfo(mDeviceId);
        // Cached codecs are used unless mOffset is -1, which forces the tail request because the
        // start offset is read from it.
        if (encodeInfo != null && mOffset != -1) {
            mAudioCodec = encodeInfo.getAudioCodec();
            mVideoCodec = encodeInfo.getVideoCodec();
            Log.e("dwj-cloud-speedup", "hyh 云录像播放下载器中.. 已经解析过音视频编码信息,使用缓存内容");
        } else {
            byte[] buffer;
            Range range;
            // The tail lies after the usable end; for a file-storage object of 10000 bytes, the
            // usable end is 7951 and the header asks for bytes 7952-9999, the 2048-byte tail.
            long begin = mUsableRange.getEnd();
            long end = mTotalSize;
            range = new Range(begin, end);

            Request request = new Request.Builder()
                    .url(mObjectName)
                    .addHeader("RANGE", "bytes=" + (range.getBegin() + 1) + "-" + (range.getEnd() - 1))
                    .build();
            Response response = null;
            try {
                response = mOkHttpClient.newCall(request).execute();
                // A non-success status fails the query, and the response is closed here because
                // its body is never read.
                if (!response.isSuccessful()) {
                    Log.e(TAG, "CalreRioDownloadHelper(" + this + "): queryObjectUsableRange errorcode = " + response.code());
                    response.close();
                    return false;
                } else {
                    buffer = response.body().bytes();
                }
                Log.e("dwj-cloud-speedup", "云录像播放下载器中.. 下载index成功,准备解析，totalsize = " + mTotalSize + ",range = " + range+";bytesize = "+buffer.length);
                // Codec values are the tail's bytes 1 and 2, stored as signed byte values.
                mAudioCodec = buffer[1];
                mVideoCodec = buffer[2];
                if (mOffset == -1) {
                    // Bytes 24 to 27 of the tail give the start offset, read as a little-endian
                    // int.
                    int offset = bytesToInt(buffer, 24);
                    mOffset = offset;

                }
                CloudEncodeInfo cloudEncodeInfo = new CloudEncodeInfo();
                cloudEncodeInfo.setDevId(mDeviceId);
                cloudEncodeInfo.setAudioCodec(mAudioCodec);
                cloudEncodeInfo.setVideoCodec(mVideoCodec);
                // Stored per device, so later objects from the same device skip the tail request
                // unless the offset is -1.
                DeviceCloudEncodeCache.getInstance().updateEncodeInfo(mDeviceId, cloudEncodeInfo);
                Log.e("dwj-cloud-speedup", "云录像播放下载器中.. audiocodec = " + mAudioCodec + "; videocodec = " + mVideoCodec + "moffset = " + mOffset);
            } catch (IOException e) {
                Log.e(TAG, "CalreRioDownloadHelper(" + this + "): " + e.getMessage());
                e.printStackTrace();
                return false;
            }
            Log.e("dwj-cloud-speedup", "云录像播放下载器中..解析index成功");

        }

        result = mUsableRange != null ? true : false;

        return result;
    }

    /**
     * Little-endian: bytes {0x10, 0x27, 0x00, 0x00} from the offset give 10000; src must hold four
     * bytes from the offset.
     */
    private static int bytesToInt(byte[] src, int offset) {
        int value;
        value = (int) ((src[offset] & 0xFF) | ((src[offset + 1] & 0xFF) << 8)
                | ((src[offset + 2] & 0xFF) << 16) | ((src[offset + 3] & 0xFF) << 24));
        return value;
    }

    /**
     * 计算可下载的数据范围
     */
    private Range calculateUsableRange() {
        // Ends are inclusive. For file storage, a 10000-byte object gives [0, 7951]; a size below
        // 2048 returns null, which fails the range query and leads to a retry.
        if (mCloudType == CalreRioStorageType.FILE_STORAGE) {
            //文件存储模式需要注意剔除尾帧信息
            if (mTotalSize < FILE_STORAGE_APPEND_FILE_TAIL_INFO_SIZE) {
                return null;
            } else {
                Range usableRange = new Range(0, mTotalSize - FILE_STORAGE_APPEND_FILE_TAIL_INFO_SIZE - 1);
                Log.e("hyh", "mTotalSize=" + mTotalSize + "--usableRange.getEnd=" + (mTotalSize - FILE_STORAGE_APPEND_FILE_TAIL_INFO_SIZE - 1));
                return usableRange;
            }
        }
        // Other storage types use the whole object, for example [0, 9999] for 10000 bytes.
        return new Range(0, mTotalSize - 1);
    }

    private boolean isContinueDownloading() {
        return mContinueDownloading;
    }

    private void setContinueDownloading(boolean continueDownloading) {
        mContinueDownloading = continueDownloading;
    }

    /**
     * mDownloadedIndex holds the last byte index received, so an object is complete once it
     * reaches the usable end; in thumbnail mode, 2 MiB in total also counts as complete.
     */
    private boolean checkObjectDownloadOver() {
        if (mUsableRange == null) {
            return false;
        }
        if (mIsCatchPic) {
            return mDownloadedIndex >= mUsableRange.getEnd() || mTotalDownloadSize >= DEFAULT_CATCH_PICTURE_SIZE;
        }

        return mDownloadedIndex >= mUsableRange.getEnd();
    }

    /**
     * Returns the next object to play and blocks while it fetches one. For type 1 with an empty
     * queue, it asks the token service for the name one higher than the current one; queued
     * entries, for example from putData or the message token list, are used first. Null means
     * nothing is left.
     */
    private CloudDownloadInfo gainNextObject() {
        Log.e(TAG, "hyh type = " + type);
        if (type == 1) {
            String header = mObjectName.substring(0, mObjectName.lastIndexOf("/") + 1);
            String num = mObjectName.substring(header.length(), header.length() + 8);
            int objectInt = Integer.parseInt(num);
            int nextObjectInt = objectInt + 1;
            String next;
            // Every branch gives an eight-digit zero-padded name for values below 10^8; for
            // example, 9 becomes 00000009 and 12345 becomes 00012345.
            if (nextObjectInt < 10) {
                next = "0000000" + nextObjectInt;
            } else if (nextObjectInt < 100) {
                next = "000000" + nextObjectInt;
            } else if (nextObjectInt < 1000) {
                next = "00000" + nextObjectInt;
            } else if (nextObjectInt < 10000) {
                next = "0000" + nextObjectInt;
            } else {
                next = String.format(Locale.US, "%08d", nextObjectInt);
            }
            if (mDownloadInfoBlockQueue.isEmpty()) {
                ArrayList<String> mItems = new ArrayList<>();
                mItems.add(next);
                GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
                request.setChan_no(channel);
                request.setDevice_id(mDeviceId);
                String temp = "";
                // The request prefix is the part of the URL directory from the device id onward;
                // failing that, the path of the parsed URL; failing that, the text that starts
                // five characters after ".com".
                if (header.indexOf(mDeviceId) != -1) {
                    temp = header.substring(header.indexOf(mDeviceId));
                } else {
                    URL url = null;
                    try {
                        url = new URL(header);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    if (url != null) {
                        temp = url.getPath();
                    } else {
                        int index = header.indexOf(".com");
                        temp = header.substring(index + 5);
                    }
                }
                request.setPrefix(temp);
                request.setItems(mItems);
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                int trackId = BaseRequest.createTraceId();
                // Blocks on the latch until the token stream completes or fails; results enter the
                // queue through putData, so entries after a stop are dropped.
                CloudService.getService().getCloudSecurityTokens(trackId, request, true)

                        .flatMap(new Func1<GetCloudSecurityTokensResult, Observable<CloudSecurityToken>>() {
                            @Override
                            public Observable<CloudSecurityToken> call(GetCloudSecurityTokensResult getCloudSecurityTokensResult) {
                                return Observable.from(getCloudSecurityTokensResult.getCloudSecurityTokens());
                            }
                        })
                        .flatMap(new Func1<CloudSecurityToken, Observable<CloudDownloadInfo>>() {
                            @Override
                            public Observable<CloudDownloadInfo> call(CloudSecurityToken cloudSecurityToken) {
                                SignInfo signInfo = cloudSecurityToken.getSign_info().get(0);
                                // A non-zero return code for the first entry ends the stream with
                                // an error, so nothing is queued, the poll below returns null and
                                // downloading ends the run.
                                if (signInfo.getRet_code() != 0) {
                                    return Observable.error(new Exception("播放结束"));
                                } else {
                                    CloudDownloadInfo cloudDownloadInfo = new CloudDownloadInfo();
                                    cloudDownloadInfo.setTotalTime(signInfo.getTime_len());
                                    cloudDownloadInfo.setTotalSize(signInfo.getSize());
                                    cloudDownloadInfo.setDownLoadUrl(cloudSecurityToken.getUrl_prefix() + signInfo.getName() +
                                            cloudSecurityToken.getUrl_suffix() + signInfo.getSign());
                                    return Observable.just(cloudDownloadInfo);
                                }
                            }
                        })
                        .subscribe(new Subscriber<CloudDownloadInfo>() {
                            @Override
                            public void onCompleted() {
                                countDownLatch.countDown();
                            }

                            @Override
                            public void onError(Throwable e) {
                                countDownLatch.countDown();
                            }

                            @Override
                            public void onNext(CloudDownloadInfo cloudDownloadInfo) {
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


        if (type == 0) {
            return mDownloadInfoBlockQueue.poll();
        } else {
            return mDownloadInfoBlockQueue.poll();
        }
    }

    /**
     * Also public, so callers can supply next objects; the entry is skipped when contains() finds
     * it or when stopped, and put() blocks while 20 entries are queued.
     */
    public void putData(CloudDownloadInfo mCloudDownloadInfo) {
        try {
            if(!mDownloadInfoBlockQueue.contains(mCloudDownloadInfo) && !isStopped){
                mDownloadInfoBlockQueue.put(mCloudDownloadInfo);
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * 下载结束
     */
    private void invokeDownloadOver() {
        Log.e(TAG, "hyh  invokeDownloadOver");
        if (mTolerateTimeHandler != null) {
            mTolerateTimeHandler.removeMessages(MSG_CATCH_PIC_TIME_OUT);
        }
        if (mDownloadDatasListener != null) {
            mDownloadDatasListener.onDownloadDatasCallback(mUuid, mObjectName, mVideoCodec, mAudioCodec, new byte[1], 1, false, true);
        }
        if (mDownloadStateListener != null) {
            mDownloadStateListener.onClipMessageDownloadComplete(mDeviceId, mAlarmTime, mOffset);
        }
    }

    /**
     * 按范围下载录像数据
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private boolean downloadObjectWithRange(Range range) {
        boolean downloadRet;
        Log.e("dwj-cloud-speedup", "hyh 云录像播放下载器中..开始下载录像,range = " + range.toString());
        Log.e(TAG, "hyh CalreRioDownloadHelper range :" + range);

        if (TextUtils.isEmpty(mObjectName)) {
            Log.e("dwj-cloud-speedup", "downloadObjectWithRange downloading false mObjectName empty");
            return false;
        }
        Log.e(TAG, "hyh CalreRioDownloadHelper downloading file = " + mObjectName);
        if (range == null) {
            range = new Range(0, -1);
        }

        final Range finalRange = range;
        if (mIsCatchPic) {
            // Starts the 30 s thumbnail limit on the main looper; invokeDownloadOver removes it
            // when the run ends.
            mTolerateTimeHandler.sendEmptyMessageDelayed(MSG_CATCH_PIC_TIME_OUT, MAX_CATCH_PIC_TOLERATE_TIME);
        }

        // Set one below the start so that after k bytes it equals begin + k - 1, the last byte
        // index received; from 0, the first 16384-byte chunk leaves 16383.
        mDownloadedIndex = range.getBegin() - 1;

        InputStream inputStream = null;
        try {
            Object[] obj = obtainInputStream(finalRange);
            inputStream = (InputStream) obj[0];
            // This local type shadows the field and means the source of the data: 0 is the local
            // cache, 1 is the server.
            int type = (int) obj[1];
            // Only server data read from the object's head is cached, because the cache file has
            // to hold the object from its start.
            boolean caching = type == 1 && finalRange.getBegin() <= 16;

            byte[] buffer = new byte[16 * 1024];
            int len = -1;
            while ((len = inputStream.read(buffer)) != -1) {

                if(caching){
                    cacheSourceFile(mObjectName, mDeviceId, mAlarmTime, mOffset, buffer, len);
                }

                // The outer loop re-checks after wakeups, and the check under the lock makes sure
                // a resume between the test and wait() is not missed.
                while (isPausing()) {
                    Log.e(TAG, "hyh  downloading inputStream pause");
                    synchronized (mPauseLock) {
                        try {
                            if (isPausing()) {
                                mPauseLock.wait();
                            }
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }

                    }
                }

                mDownloadedIndex += len;
                // mOffset moves with each chunk, so a resume or a retry asks only for the bytes
                // not yet received.
                mOffset += len;
                mTotalDownloadSize += len;
                if (checkObjectDownloadOver()) {
                    if (mDownloadDatasListener != null) {
                        // The storage flag is true only on the chunk that completes a file-storage
                        // object; every other chunk sends false.
                        boolean isFile = mCloudType == CalreRioStorageType.FILE_STORAGE;
                        Log.e("hyh", "onDownloadDatasCallback 2222");
                        mDownloadDatasListener.onDownloadDatasCallback(mUuid, mObjectName, mVideoCodec, mAudioCodec, buffer, len, isFile, false);
                    }
                } else {
                    if (mDownloadDatasListener != null) {
                        mDownloadDatasListener.onDownloadDatasCallback(mUuid, mObjectName, mVideoCodec, mAudioCodec, buffer, len, false, false);
                    }
                }
                // The stop check comes after the callback, so the chunk just read has already been
                // delivered.
                if (!isContinueDownloading()) {
                    Log.e("hyh dwj-cloud-speedup", "云录像播放下载器中.. false");
                    // A partial cache file is deleted when stopping before completion, so it
                    // cannot be served later as a whole object.
                    if (caching && !checkObjectDownloadOver()) {
                        removeCacheSourceFile(mObjectName, mDeviceId, mAlarmTime, mOffset);
                    }
                    return false;
                }
            }
            Log.e("dwj-cloud-speedup", "hyh 云录像播放下载器中..下载录像成功");
            if (checkObjectDownloadOver()) {
                Log.e("dwj-cloud-speedup", "hyh 云录像播放下载器中..下载录像成功,下载完整");
                downloadRet = true;
            } else {
                Log.e("dwj-cloud-speedup", "hyh 云录像播放下载器中..下载录像成功,下载不完整");
                // An incomplete read also deletes the cache when the data came from it, so the
                // next attempt goes to the server.
                if (caching || type == 0) {
                    removeCacheSourceFile(mObjectName, mDeviceId, mAlarmTime, mOffset);
                }
                downloadRet = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("dwj-cloud-speedup", "hyh 云录像播放下载器中..下载录像成功,下载失败,msg = " + e.getMessage());
            Log.e(TAG, "hyh downloading false = " + e.getMessage());
            // On any exception the cache file is deleted, so a later attempt does not read a
            // partial file.
            removeCacheSourceFile(mObjectName, mDeviceId, mAlarmTime, mOffset);
            if (mDownloadErrorCallback != null) {
                mDownloadErrorCallback.onDownloadError(e);
            }
            downloadRet = false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return downloadRet;
    }

    /**
     * 优先读取本地缓存,没有缓存时从服务器下载;返回数据流和来源类型(0:缓存 1:服务器)
     */
    private Object[] obtainInputStream(Range finalRange) throws Exception {
        int type = 0;
        InputStream inputStream = finalRange.getBegin() > 16 ? null : CacheUtils.getInstance(Velravik.get().getBuilder().getContext())
                .getCacheFile(getClipsCacheFileName(mObjectName, mDeviceId));
        if (inputStream == null) {
            type = 1;
            inputStream = obtainInputStreamFromServer(finalRange);
        }
        Log.d("hyh", "obtainInputStream 获取片源文件inputstream mObjectName=" + mObjectName + " , type=" + type);
        Object[] result = new Object[]{inputStream, type};
        return result;
    }

    /**
     * The range header uses inclusive bounds; a status outside 200-299 closes the response and
     * throws, and the returned stream owns the body, which the caller's finally closes.
     */
    private InputStream obtainInputStreamFromServer(Range range) throws Exception {
        Request request = new Request.Builder()
                .url(mObjectName)
                .addHeader("RANGE", "bytes=" + range.getBegin() + "-" + range.getEnd())
                .build();
        Log.e("dwj-cloud-speedup", "hyh 云录像播放下载器中.. mObjectName=" + mObjectName);
        Response response = mOkHttpClient.newCall(request).execute();
        int resCode = response.code();


        if (resCode < 200 || resCode > 299) {
            Log.e("dwj-cloud-speedup", "hyh 云录像播放下载器中..下载http失败,response code = " + resCode);
            response.close();
            throw new IllegalStateException("下载http失败,response code=" + resCode);
        }
        return response.body().byteStream();
    }

    /**
     * Parameters shadow the fields and carry their current values. When the offset is at most 16,
     * any older cache file is removed before this chunk is saved; cache failures are only logged,
     * so they never stop streaming.
     */
    private void cacheSourceFile(String mObjectName, String mDeviceId, long mAlarmTime, long mOffset, byte[] buffer, int len) {
        try {
            String cacheFileName = getClipsCacheFileName(mObjectName, mDeviceId);
            CacheUtils cacheUtils = CacheUtils.getInstance(Velravik.get().getBuilder().getContext());
            if (mOffset <= 16) {
                Log.d("clip_d", "cacheSourceFile removeCacheFile cacheFileName=" + cacheFileName);
                cacheUtils.removeCacheFile(cacheFileName);
            }
            Log.d("clip_d", "cacheSourceFile saveCacheFile cacheFileName=" + cacheFileName + " , buffer.size=" + buffer.length + " , len=" + len);
            cacheUtils.saveCacheFile(cacheFileName, buffer, 0, len);
        } catch (Exception e) {
            Log.e("clip_d", "cacheSourceFile 缓存clips失败", e);
        }
    }

    private void removeCacheSourceFile(String mObjectName, String mDeviceId, long mAlarmTime, long mOffset) {
        Log.e("clip_d", "removeCacheSourceFile 删除一个缓存文件 mObjectName=" + mObjectName);
        String cacheFileName = getClipsCacheFileName(mObjectName, mDeviceId);
        CacheUtils.getInstance(Velravik.get().getBuilder().getContext()).removeCacheFile(cacheFileName);
    }

    /**
     * Name is "clips/" plus the URL text from the device id up to the first '?', which drops the
     * signed query; for example, ".../DEV/00000001.mp4?sig" gives "clips/DEV/00000001.mp4". A
     * missing device id or '?' makes substring throw, and null is returned.
     */
    private String getClipsCacheFileName(String mObjectName, String mDeviceId) {
        try {
            return "clips/" + mObjectName.substring(mObjectName.indexOf(mDeviceId), mObjectName.indexOf("?"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将字节数组的前len个字节转为十六进制字符串
     */
    public static String bytesToHexString(byte[] src, int len) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < len; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 下载失败后,重复重试下载
     */
    private void retryDownload() {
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
                mRetryDownloadTimes = 0;
                // Clearing the flag after the last retry means later checks also treat the run as
                // stopped.
                setContinueDownloading(false);
                invokeDownloadOver();
            }
        } else {
            invokeDownloadOver();
        }
    }

    /**
     * 下载结束后清楚下载缓存
     */
    private void clearDownloadCacheWhenOver() {
        mRetryDownloadTimes = 0;
        mOffset = 0;
        mDownloadedIndex = -1;
        mTotalDownloadSize = 0;
    }

    /**
     * 是否使用测试客户端
     */
    static boolean tested;

    // region 缩略图下载超时时间
    Handler mTolerateTimeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CATCH_PIC_TIME_OUT:
                    setContinueDownloading(false);
                    break;
                default:
                    break;
            }
        }
    };
    // endregion

    public void pause() {
        isPausing = true;
    }

    /**
     * The flag is cleared before notifyAll, so a woken reader sees false and leaves its wait loop.
     */
    public void resume() {
        isPausing = false;
        synchronized (mPauseLock) {
            mPauseLock.notifyAll();
        }
    }

    /**
     * Volatile so that the download thread sees changes made on the caller's thread without taking
     * the lock.
     */
    private volatile boolean isPausing = false;

    private boolean isPausing() {
        return isPausing;
    }
}
