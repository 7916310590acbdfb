/*
 * Turns a cloud-stored event clip into one local video file. startPlayClips asks the cloud service
 * for signed segment URLs for a push message, and downLoadByThread fetches each segment on a pool
 * thread. The last successful download sorts the collected paths and runs a two-step native merge
 * into mSaveName, after which the static listener gets the output path or an error. The singleton
 * shares its context, temp paths and listener statically, and calls must come in order:
 * getInstance, then init (which builds the pool, clears temp files and sets the output name), then
 * startPlayClips. A request counter lets callbacks from an older request be ignored.
 */
package com.fenravio.libijkplayer;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.cache.DeviceCloudEncodeCache;
import com.velravik.sdk.cloud.entity.CloudDownloadInfo;
import com.velravik.sdk.cloud.entity.CloudEncodeInfo;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.video.jni.CloudPlayback;
import com.velravik.video.jni.Decoder;
import com.fenravio.libijkplayer.download.DownLoadFacade;
import com.fenravio.libijkplayer.download.DownLoadTask;
import com.fenravio.libijkplayer.download.DownloadCallback;
import com.fenravio.libijkplayer.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ClipsRecorderUtils {
    private String TAG = ClipsRecorderUtils.class.getSimpleName();
    public static Context mContext;
    public static String AI_LIFE_DIR;
    public static String pathTemp;

    /**
     * Created lazily by either getInstance overload without locking; the Builder also hands back
     * this same object.
     */
    private static ClipsRecorderUtils instance;

    private CloudPlayback cloudPlayBack;
    private String recordPath;
    ThreadPoolExecutor threadPoolExecutor;
    /**
     * Absolute paths of the segments downloaded for the current request, touched under the
     * instance lock in the callbacks, sorted before the merge and cleared by startPlayClips and
     * after each merge.
     */
    private List<String> mFilesPath = new ArrayList<>();
    private List<String> mTempFilesPath = new ArrayList<>();
    /**
     * Static, so one listener serves every request and is called both from the main thread (no
     * data, token errors) and from download callbacks.
     */
    private static ClipsRecorderPlayListener mListener;
    private static String mDeviceId;
    private Decoder mDecoder;
    /**
     * Full output path of the merged file; it must contain a '/' because filesConvernMkv creates
     * the folder named by everything before the last one.
     */
    public  String mSaveName;
    public String date;

    /**
     * The first call fixes the context and every static path for the whole process; later calls
     * return the same object and ignore the context passed in. The three temp files sit in the
     * default cache folder and are shared by all requests.
     */
    public static ClipsRecorderUtils getInstance(Context context) {
        if(instance == null){
            instance = new ClipsRecorderUtils();
            mContext = context;
            TEMP_VIDEO_PATH = FileUtils.getDefaultCachePath(mContext) + "/" + "db_raw_to_mkv_temp.h265";
            TEMP_AUDIO_PATH = FileUtils.getDefaultCachePath(mContext) + "/" + "db_raw_to_mkv_temp.g711a";
            TEMP_TIME_PATH = FileUtils.getDefaultCachePath(mContext) + "/" + "db_raw_to_mkv_temp.timestamps";
            AI_LIFE_DIR = FileUtils.getDefaultStorageRootPath(mContext) + File.separator + "Log" + File.separator;
            pathTemp = AI_LIFE_DIR + "plugin_doorbell" + File.separator + "tempMsgFile" + File.separator;
        }
        return instance;
    }

    /**
     * Unlike the other overload, this one overwrites the shared device id on every call, even when
     * the instance already exists.
     */
    public static ClipsRecorderUtils getInstance(Context context, String deviceId) {
        mDeviceId = deviceId;
        if(instance == null){
            instance = new ClipsRecorderUtils();
            mContext = context;
            TEMP_VIDEO_PATH = FileUtils.getDefaultCachePath(mContext) + "/" + "db_raw_to_mkv_temp.h265";
            TEMP_AUDIO_PATH = FileUtils.getDefaultCachePath(mContext) + "/" + "db_raw_to_mkv_temp.g711a";
            TEMP_TIME_PATH = FileUtils.getDefaultCachePath(mContext) + "/" + "db_raw_to_mkv_temp.timestamps";
            AI_LIFE_DIR = FileUtils.getDefaultStorageRootPath(mContext) + File.separator + "Log" + File.separator;
            pathTemp = AI_LIFE_DIR + "plugin_doorbell" + File.separator + "tempMsgFile" + File.separator;
        }
        return instance;
    }

    /**
     * Each call that supplies a listener replaces the current one; a null listener keeps it.
     * Leftover temp files are deleted so a new merge does not start from stale
     * output.
     */
    public ClipsRecorderUtils init( String deviceId,String saveName, ClipsRecorderPlayListener listener) {
        mDeviceId = deviceId;
        if(listener != null)
            mListener = listener;
        // downLoadByThread submits to this pool, so init has to run before startPlayClips.
        initThreadPool();
        deleteFile(TEMP_VIDEO_PATH);
        deleteFile(TEMP_AUDIO_PATH);
        deleteFile(TEMP_TIME_PATH);
        // Start instant for the timing logs; when a merge finishes it is replaced by the elapsed
        // duration, so it is a start time again only after the next init.
        time = System.currentTimeMillis();
        mSaveName = saveName;
        return instance;
    }

    /**
     * Joins year, month and day with underscores. Calendar.MONTH counts from zero, hence the +1,
     * and there is no zero padding, so month 3, day 7 ends in "_3_7".
     */
    public String getShortDate(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int date = calendar.get(Calendar.DATE);
        String sYear = String.valueOf(year);
        String sMonth = String.valueOf(month);
        String sDate = String.valueOf(date);

        return sYear + "_" + sMonth + "_" + sDate;
    }

    /**
     * build only delegates to getInstance(Context), so, as with any getInstance call, the first
     * context ever passed is the one kept.
     */
    public static class Builder {
        private  String device_id;
        private  String push_id;

        public Builder(String device_id, String push_id) {
            this.device_id = device_id;
            this.push_id = push_id;
        }

        public Builder deviceId(String device_id) {
            this.device_id = device_id;
            return this;
        }

        public Builder pushId(String push_id) {
            this.push_id = push_id;
            return this;
        }

        public ClipsRecorderUtils build(Context mContext) {
            return ClipsRecorderUtils.getInstance(mContext);
        }
    }

    /**
     * This class only calls the one-argument onSuccess, onNoData and onPlayError.
     */
    public interface ClipsRecorderPlayListener {
        void onSuccess(String path, long duration);
        void onSuccess(String path);
        void onNoData();
        void onPlayError();
    }


    public void initThreadPool() {
        // Ten core threads and a queue of 100. Once ten tasks run, new ones wait in the queue;
        // only a full queue adds up to two extra threads, and past 112 outstanding tasks execute
        // throws RejectedExecutionException. The pool is built once and reused.
        if (threadPoolExecutor == null) {
            int KEEP_ALIVE = 1;
            threadPoolExecutor = new ThreadPoolExecutor(10, 12, KEEP_ALIVE, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(100));
        }
    }

    /**
     * One entry per signed segment, sized exactly to the segment count.
     */
    private ArrayBlockingQueue<CloudDownloadInfo> queue;
    /**
     * The request id is bumped and the collected paths cleared under the lock before the network
     * call. That way callbacks from a previous request fail their id check, and their files do not
     * mix into the new set. The token lookup runs on an io thread and its result is handled on the
     * main thread.
     */
    public void startPlayClips(PushMsg push, int playMode) {
        final int traceId = ClipsRecorderUtils.createTraceId();
        synchronized (this) {
            mRequestId++;
            mFilesPath.clear();
        }
        Log.e(TAG, "  mDeviceIdn:  " + mDeviceId);
        Velravik.get().getCloudService();
        // 2 * 60 * 1000 evaluates to 120000 ms; the other literal arguments are passed through as
        // they are.
        CloudService.getService().getMsgSecurityTokens(traceId, mDeviceId, push.getCreateTime(), 2, playMode, 2 * 60 * 1000, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetMsgSecurityTokensResult>() {
                    @Override
                    public void accept(GetMsgSecurityTokensResult result) {
                        List<MsgSecurityToken> msgSecurityTokens = result.getMsgSecurityTokens();
                        Log.e(TAG, "hyh  msgSecurityTokens:  " + (msgSecurityTokens == null ? null : msgSecurityTokens.size()));
                        Log.e(TAG, "  getMsgSecurityTokens use time:  " + (System.currentTimeMillis() - time));
                        // Only the first token is used. A null or empty token list, a non-positive
                        // time_len and an empty sign_info each end in onNoData rather than an
                        // error.
                        if (msgSecurityTokens != null && msgSecurityTokens.size() > 0) {
                            MsgSecurityToken msgSecurityToken = msgSecurityTokens.get(0);
                            long time_len = msgSecurityToken.getTime_len();
                            if (time_len > 0) {
                                long playable_time_len = msgSecurityToken.getPlayable_time_len();
                                Log.e(TAG, "  getMsgSecurityTokens time_len:  " + time_len + "--playable_time_len=" + playable_time_len);
                                List<SignInfo> sign_info = msgSecurityToken.getSign_info();
                                Log.e(TAG, "hyh  sign_info:  " + (sign_info == null ? null : sign_info.size()));
                                if (sign_info != null && sign_info.size() > 0) {
                                    // The capacity equals the segment count, so put never has to
                                    // wait for space.
                                    queue = new ArrayBlockingQueue<>(sign_info.size());
                                    // Replaced for each request; both downLoadByThread and the
                                    // completion check read this field, so its size is the number
                                    // of segments that must finish.
                                    list = new ArrayList<>();
                                    for (SignInfo signInfo : sign_info) {
                                        signInfo.getSize();
                                        Log.e(TAG, "sign_info1.getTime_len():  " + signInfo.getTime_len());

                                        CloudDownloadInfo startTime = new CloudDownloadInfo();
                                        startTime.setTotalTime(signInfo.getTime_len());
                                        startTime.setTotalSize(signInfo.getSize());
                                        // The download URL joins the token's prefix, the segment
                                        // name, the token's suffix and the segment signature, in
                                        // that order.
                                        String url = msgSecurityToken.getUrl_prefix() + signInfo.getName() + msgSecurityToken.getUrl_suffix() + signInfo.getSign();
                                        startTime.setDownLoadUrl(url);
                                        try {
                                            queue.put(startTime);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        list.add(startTime);
                                    }

                                    downLoad();
                                } else {
                                    Log.w(TAG, " sign_info is null 111");
                                    if (mListener != null) {
                                        mListener.onNoData();
                                    }
                                }
                            }else{
                                Log.w(TAG, " sign_info is null 222");
                                if (mListener != null) {
                                    mListener.onNoData();
                                }
                            }


                        } else {
                            if (mListener != null) {
                                mListener.onNoData();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures of the token call are reported as onPlayError, not onNoData.
                        Log.e(TAG, "  getMsgSecurityTokens 2222 throwable:  " + throwable);
                        if (mListener != null) {
                            mListener.onPlayError();
                        }
                    }
                });
    }

    /**
     * Absolute value of a random int, sent as the trace id of the token request; a new Random is
     * made on each call.
     */
    public static int createTraceId() {
        return Math.abs(new Random().nextInt());
    }

    private ArrayList<CloudDownloadInfo> list;
    public void downLoad() {
        downLoadByThread();
    }

    private ExecutorService executorService;

    /**
     * Built lazily under the instance lock. With no core threads and a SynchronousQueue, each task
     * needs an idle or new thread, up to DownLoadTask.THREAD_SIZE threads, and idle threads end
     * after 30 seconds.
     */
    public synchronized ExecutorService executorService() {
        if (null == executorService) {
            executorService = new ThreadPoolExecutor(0, DownLoadTask.THREAD_SIZE, 30, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>());
        }
        return executorService;
    }

    /**
     * Counts successful segments for the log only; it is reset to zero once all of them have
     * arrived.
     */
    int downloadCount = 0;
    /**
     * Generation counter, changed only under the instance lock in startPlayClips and compared by
     * the callbacks to drop results of superseded requests.
     */
    private int mRequestId;

    /**
     * Submits one task per entry of list. The request id is captured here, so every callback is
     * checked against the request that started it.
     */
    public void downLoadByThread() {
        final int requestId = mRequestId;
        for (int k = 0; k < list.size(); k++) {
            int finalI = k;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Each task waits 100 ms before starting. An interrupt is only logged and the
                    // download still starts.
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Log.w("hyh","begin dowmLoad ="+list.get(finalI).getDownLoadUrl());
                    DownLoadFacade.getInstance(mContext).startDownLoad(list.get(finalI).getDownLoadUrl(), new DownloadCallback() {
                        @Override
                        public void onSucceed(File file) {
                            //所有分段下载完成后再合成录像
                            synchronized (ClipsRecorderUtils.this) {
                                // Holding the instance lock makes the add, the size check and the
                                // merge a single step, so only one callback sees the final size.
                                // Other callbacks wait until the merge has ended.
                                if (requestId != mRequestId) {
                                    return;
                                }
                                mFilesPath.add(file.getAbsolutePath());
                                downloadCount++;
                                Log.w("hyh", "下载onSucceed file 11 downloadCount=" + downloadCount + ",list size=" + list.size()+",mFilesPath.size()="+mFilesPath.size()+","+file.getAbsolutePath());
                                // With three segments, the third successful add makes the size 3
                                // and starts the merge. One failed segment keeps the size below
                                // list.size(), so that request never merges.
                                if (mFilesPath.size() == list.size()) {
                                    downloadCount = 0;
                                    // Paths are sorted as strings, so the segment order handed to
                                    // the merge follows their lexicographic order, not the order
                                    // in which downloads finished.
                                    Collections.sort(mFilesPath);
                                    cloudPlayBack = null;
                                    // A fresh CloudPlayback is built and set up for file storage
                                    // before each merge, because filesConvernMkv calls it.
                                    cloudPlayBack = new CloudPlayback();
                                    cloudPlayBack.init(CalreRioStorageType.FILE_STORAGE.getType());

                                    mDecoder = null;
                                    mDecoder = new Decoder(mContext, 1);

                                    // Runs the merge synchronously on this callback's thread while
                                    // the lock is held; afterwards recordPath is either the output
                                    // path or null.
                                    filesConvernMkv();
                                    if (mListener != null) {
                                        // time becomes the elapsed milliseconds since init; a
                                        // start of 1000 and a current time of 4500 give 3500.
                                        time = System.currentTimeMillis() - time;
                                        Log.e("hyh", "总耗时=" + time);
                                        // The temp files are removed before the listener is
                                        // notified, but only on this branch where a listener
                                        // exists.
                                        deleteFile(TEMP_VIDEO_PATH);
                                        deleteFile(TEMP_AUDIO_PATH);
                                        deleteFile(TEMP_TIME_PATH);
                                        if (recordPath != null) {
                                            mListener.onSuccess(recordPath);
                                        } else {
                                            mListener.onPlayError();
                                        }
                                    } else {
                                        Log.e("hyh", "mListener == null");
                                    }

                                }
                            }
                        }

                        @Override
                        public void onFailure(IOException e) {
                            Log.w("hyh", "下载onFailure");
                            // Reports only for the current request and does not cancel the other
                            // segment downloads.
                            if (mListener != null && requestId == mRequestId) {
                                mListener.onPlayError();
                            }
                        }

                        @Override
                        public void progress(int pro) {
                            Log.w("hyh", "下载progress=" + pro);
                        }
                    });
                }
            };

            threadPoolExecutor.execute(runnable);

        }
    }

    long time = 0;

    /**
     * Fixed temp paths in the cache folder, set on the first getInstance call and removed by init
     * and after each merge; every merge uses the same three paths.
     */
    private static String TEMP_VIDEO_PATH;
    private static String TEMP_AUDIO_PATH;
    private static String TEMP_TIME_PATH;

    /**
     * Builds cacheDir/doorbell/<deviceId>/ from the current shared device id; nothing is created
     * on disk here.
     */
    public String getSavePath(){
        return FileUtils.getDefaultCachePath(mContext) + "/doorbell/" + mDeviceId + "/";
    }

    /**
     * Needs mSaveName to contain a '/' and mFilesPath to hold at least one path, since element 0
     * is read. The first native step gets the sorted segment list, the codecs and the cache folder
     * that also holds the temp paths. The second step gets the three temp paths and recordPath.
     * Codecs come from the per-device cache when present, otherwise from fixed values.
     */
    private void filesConvernMkv() {
        File records = new File(mSaveName.substring(0, mSaveName.lastIndexOf("/")));
        if (!records.exists() || !records.isDirectory()) {
            records.mkdirs();
        }
        // recordPath starts as the output name and is set to null by either failed step, which the
        // caller turns into onPlayError.
        recordPath = mSaveName;

        CloudEncodeInfo encodeInfo = DeviceCloudEncodeCache.getInstance().getEncodeInfo(mDeviceId);
        if (encodeInfo != null) {
            int audioCloudEncode = encodeInfo.getAudioCodec();
            int videoCloudEncode = encodeInfo.getVideoCodec();
            for (int i = 0; i < mFilesPath.size(); i++) {
                Log.d("hyh", "\nhyh filesPath[" + i + "] = " + mFilesPath.get(i));
            }

            //判断是否添加头:  1：不加； 0：加头
            int offsetFlag = 0;
            // The flag depends only on whether the first sorted path contains this literal marker.
            if (mFilesPath.get(0).contains("00000001")) {
                offsetFlag = 1;
            }

            String path = FileUtils.getDefaultCachePath(mContext);

            int result = 0;
            if (cloudPlayBack == null) {
                Log.e("hyh", "cloudPlayBackis null ");
            }
            result = cloudPlayBack.writeRawToMkv(mFilesPath, videoCloudEncode, audioCloudEncode, offsetFlag, path);

            Log.e("hyh", "hyh thread 2.filesConvernMkv writeRawToMkv()  result =  " + result + ";offsetFlag  = " + offsetFlag);
            // The final file is written only when the first step returns zero or more. On any
            // failure recordPath is cleared so the listener is told of an error.
            if (result >= 0) {
                int writeNativeFilesToRecord = Decoder.writeNativeFilesToMkvOrMp4(TEMP_VIDEO_PATH, TEMP_AUDIO_PATH, recordPath, TEMP_TIME_PATH, 1);
                Log.e("hyh", "hyh thread 3.filesConvernMkv writeNativeFilesToMkvOrMp4()  result =  " + writeNativeFilesToRecord);
                if (writeNativeFilesToRecord < 0) {
                    recordPath = null;
                }

            } else {
                Log.e("hyh", "hyh thread 11 writeRawToMkv result=" + result);
                recordPath = null;
            }
        } else {
            for (int i = 0; i < mFilesPath.size(); i++) {
                Log.d("hyh", "\nhyh filesPath[" + i + "] = " + mFilesPath.get(i));
            }

            //判断是否添加头:  1：不加； 0：加头
            int offsetFlag = 0;
            if (mFilesPath.get(0).contains("00000001")) {
                offsetFlag = 1;
            }

            String path = FileUtils.getDefaultCachePath(mContext);


            int result = 0;
            if (cloudPlayBack == null) {
                Log.e("hyh", "cloudPlayBackis null ");
            }
            //未缓存编码信息时使用默认音视频编码
            result = cloudPlayBack.writeRawToMkv(mFilesPath, 4, 101, offsetFlag, path);

            Log.e("hyh", "hyh thread  writeRawToMkv()  result =  " + result + ";offsetFlag  = " + offsetFlag);
            if (result >= 0) {

                Log.e("hyh", "hyh thread  11111 ");

                int writeNativeFilesToRecord = Decoder.writeNativeFilesToMkvOrMp4(TEMP_VIDEO_PATH, TEMP_AUDIO_PATH, recordPath, TEMP_TIME_PATH, 1);
                Log.e("hyh", "hyh thread  writeNativeFilesToMkvOrMp4()  result =  " + writeNativeFilesToRecord);
                if (writeNativeFilesToRecord < 0) {
                    recordPath = null;
                }

            } else {
                Log.e("hyh", "hyh filesConvernMkv writeRawToMkv result=" + result);
                recordPath = null;
            }
        }
        Log.w("hyh", "filesConvernMkv end");
        // Cleared so the next request starts empty, whether or not the merge succeeded.
        mFilesPath.clear();
    }



    /**
     * The same two-step merge, run over mTempFilesPath into a fixed test1.mp4 in the cache folder.
     * Results are only logged, and recordPath keeps that path whatever the outcome. It needs a
     * non-empty mTempFilesPath and an existing cloudPlayBack.
     */
    private void tempFilesConvernMkv() {
        recordPath = FileUtils.getDefaultCachePath(mContext) + "/" +
                "test1" + ".mp4";
        CloudEncodeInfo encodeInfo = DeviceCloudEncodeCache.getInstance().getEncodeInfo(mDeviceId);
        if (encodeInfo != null) {
            int audioCloudEncode = encodeInfo.getAudioCodec();
            int videoCloudEncode = encodeInfo.getVideoCodec();
            for (int i = 0; i < mTempFilesPath.size(); i++) {
                Log.d("hyh", "\nhyh filesPath[" + i + "] = " + mTempFilesPath.get(i));
            }

            //判断是否添加头:  1：不加； 0：加头
            int offsetFlag = 0;
            if (mTempFilesPath.get(0).contains("00000001")) {
                offsetFlag = 1;
            }

            String path = FileUtils.getDefaultCachePath(mContext);

            int result = 0;
            if (cloudPlayBack == null) {
                Log.e("hyh", "cloudPlayBackis null ");
            }
            result = cloudPlayBack.writeRawToMkv(mTempFilesPath, videoCloudEncode, audioCloudEncode, offsetFlag, path);

            Log.d("hyh", "hyh 2.filesConvernMkv writeRawToMkv()  result =  " + result + ";offsetFlag  = " + offsetFlag);
            if (result >= 0) {
                int writeNativeFilesToRecord = Decoder.writeNativeFilesToMkvOrMp4(TEMP_VIDEO_PATH, TEMP_AUDIO_PATH, recordPath, TEMP_TIME_PATH, 1);
                Log.d("hyh", "hyh 3.filesConvernMkv writeNativeFilesToMkvOrMp4()  result =  " + writeNativeFilesToRecord);


            } else {
                Log.e("hyh", "hyh filesConvernMkv writeRawToMkv result=" + result);
            }
        } else {
            for (int i = 0; i < mTempFilesPath.size(); i++) {
                Log.d("hyh", "\nhyh filesPath[" + i + "] = " + mTempFilesPath.get(i));
            }

            //判断是否添加头:  1：不加； 0：加头
            int offsetFlag = 0;
            if (mTempFilesPath.get(0).contains("00000001")) {
                offsetFlag = 1;
            }

            String path = FileUtils.getDefaultCachePath(mContext);


            int result = 0;
            if (cloudPlayBack == null) {
                Log.e("hyh", "cloudPlayBackis null ");
            }
            result = cloudPlayBack.writeRawToMkv(mTempFilesPath, 4, 101, offsetFlag, path);

            Log.d("hyh", "hyh 2.filesConvernMkv writeRawToMkv()  result =  " + result + ";offsetFlag  = " + offsetFlag);
            if (result >= 0) {
                int writeNativeFilesToRecord = Decoder.writeNativeFilesToMkvOrMp4(TEMP_VIDEO_PATH, TEMP_AUDIO_PATH, recordPath, TEMP_TIME_PATH, 1);
                Log.d("hyh", "hyh 3.filesConvernMkv writeNativeFilesToMkvOrMp4()  result =  " + writeNativeFilesToRecord);

            } else {
                Log.e("hyh", "hyh filesConvernMkv writeRawToMkv result=" + result);
            }
        }

    }

    /**
     * 删除单个文件
     *
     * @param filePath$Name 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public boolean deleteFile(String filePath$Name) {
        // File.delete returns false for a missing file, so calling this on temp files that are
        // already gone does no harm.
        File file = new File(filePath$Name);
        return file.delete();
    }

    /**
     * 删除目录下的文件（目录本身保留）
     *
     * @param filePath
     *            要清理的目录的文件路径
     * @return 全部删除成功返回true，否则返回false
     */
    public boolean deleteDirectory(String filePath) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            Log.w("hyh", "删除目录失败：" + filePath + "不存在！");
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录中的文件)
        File[] files = dirFile.listFiles();
        // The recursive calls also only empty subfolders, so the folder tree itself remains. The
        // loop stops at the first failed delete and skips entries that are neither file nor
        // folder, and an empty folder returns true.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
            // 删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag) {
            System.out.println("删除目录失败！");
            return false;
        }
        return true;
    }
}
