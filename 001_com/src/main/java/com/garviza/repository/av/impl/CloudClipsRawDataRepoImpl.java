/*
 * Streams recorded cloud clips into a native CloudPlayback player and hands the decoded audio and
 * video frames to the Receiver. prepareRawData asks CloudService for signed tokens and turns them
 * into a list of URL and start-offset entries. startData must follow it: it reads that list,
 * creates the player and starts a background download pipeline on the io scheduler. The pipeline
 * fetches each file, trims it, and writes it chunk by chunk into the player. The player calls back
 * into this object with frames, which are wrapped as AvData and stamped with an elapsed time.
 * pauseFlag is shared with the download thread to hold writes, and seeking tears everything down
 * and rebuilds it at the new offset.
 */
package com.garviza.repository.av.impl;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.rxhelper.RxBridge;
import com.garviza.foundation.privacy.FuzzyStr;
import com.garviza.foundation.util.IoUtil;
import com.garviza.repository.av.IRawAvDataRepository;
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener;
import com.velravik.sdk.cloud.callback.OnCalreRioPlayedTimeCallback;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.video.jni.CloudPlayback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One object serves as every listener and receiver of the player, and registers itself for all of
 * them in initEucCloud.
 */
public class CloudClipsRawDataRepoImpl extends IRawAvDataRepository
        implements OnCalreRioPlayedTimeCallback, CloudPlayback.ErrorListener,
        OnCalreRioPlaybackStateListener, CloudPlayback.AudioReceiver, CloudPlayback.VideoRawReceiver {
    private static final String TAG = "ClipsRawDataRepo";
    /**
     * Chunk size for writes into the player; a read shorter than this ends the write loop for a
     * stream.
     */
    private static final int BUFFER_LENGTH = 16000;
    /**
     * Set true right after init and false in close; the write retry loop checks it so retries stop
     * once the player is torn down.
     */
    private final AtomicBoolean eucCloudIsInit = new AtomicBoolean(false);
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Also used as the monitor that the download thread waits on while paused.
     */
    private final AtomicBoolean pauseFlag = new AtomicBoolean(false);
    /**
     * Set when a seek starts and cleared once the new prepare has finished; frames arriving in
     * between are dropped.
     */
    private final AtomicBoolean skipDataOnSeeking = new AtomicBoolean(false);
    private CloudPlayback eucCloud;
    /**
     * Filled by prepareRawData and null before that; startData on a null list fails with
     * NotPlayableAtTimeException.
     */
    private List<OffsetDownloadInfo> objectList = null;
    private String deviceId;
    private long beginTimeMillis = 0;
    private long expectedTimeLength = 0;
    /**
     * Sum of the positive gaps between video frame timestamps, starting from the seek offset; it
     * is passed to the receiver with every frame.
     */
    private long elapsedTimeLength = 0;
    /**
     * Long.MIN_VALUE marks "no frame yet", so the first frame after a reset adds a zero gap.
     */
    private long lastFrameTimeStamp = Long.MIN_VALUE;
    /**
     * Seek offset plus the playable length of every token that has sign info, reported to the
     * receiver when downloads begin.
     */
    private long playableSignLengthMillis = 0;
    private Subscription downloadSubscription;
    /**
     * Guards onPlaybackEnd so completion is reported once; reset in beginDownload.
     */
    private boolean isCompleteNotified = false;
    private int downloadListSize = 0;
    private int wroteListSize = 0;

    public CloudClipsRawDataRepoImpl(Receiver receiver) {
        super(receiver);
    }

    @Override
    public Completable prepareRawData(String deviceId, long beginTimeMillis, long offsetMillis, long expectedTimeLength) {
        this.deviceId = deviceId;
        this.beginTimeMillis = beginTimeMillis;
        this.expectedTimeLength = expectedTimeLength;
        Log.i(TAG, "prepareRawData, d=" + FuzzyStr.hideMiddle(deviceId)
                + ", t=" + beginTimeMillis
                + ", off=" + offsetMillis
                + ", exp=" + expectedTimeLength
        );
        return signMessage(deviceId, beginTimeMillis, offsetMillis)
                .flatMapCompletable(objectList -> {
                    CloudClipsRawDataRepoImpl.this.objectList = objectList;
                    return Completable.complete();
                });
    }

    @Override
    public Completable startData() {
        // objectList is read at subscription time, so the prepare Completable must have completed
        // first or initEucCloud sees null.
        return Single.fromCallable(() -> objectList)
                .flatMap(this::initEucCloud)
                .flatMapCompletable(this::beginDownload);
    }

    @Override
    public Completable pauseData() {
        return Completable.fromAction(() -> {
            // The flag is raised before pausing the player so the writer blocks before its next
            // chunk; if the player is null, the action throws and the Completable errors.
            pauseFlag.set(true);
            eucCloud.pause();
        });
    }

    @Override
    public Completable resumeData() {
        return Completable.fromAction(() -> {
            // Clear the flag first, then notify under the monitor, so a writer woken from wait
            // does not see the pause still set.
            pauseFlag.set(false);
            synchronized (pauseFlag) {
                pauseFlag.notifyAll();
            }
            eucCloud.resume();
        });
    }

    @Override
    public void close() {
        // Unsubscribing first stops new downloads; nulling eucCloud and clearing the flag then
        // ends any write retry loop. The null checks make repeated calls harmless.
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }
        if (eucCloud != null) {
            eucCloud.stop();
            eucCloud.uninit();
            eucCloudIsInit.set(false);
            eucCloud = null;
        }
    }


    /**
     * Builds one entry per SignInfo with URL prefix + name + suffix + sign. Only the first entry
     * of each token carries that token's offset: a token with offset 30 and three sign infos gives
     * offsets 30, 0, 0.
     */
    private Single<List<OffsetDownloadInfo>> signMessage(String deviceId, long beginTimeMillis, long offsetMillis) {
        // Starts at the offset here because the loop below adds each token's length to it.
        playableSignLengthMillis = offsetMillis;
        return RxBridge.toV1(CloudService.getService()
                .getMsgSecurityTokens(10035,
                        deviceId,
                        beginTimeMillis,
                        2,
                        offsetMillis,
                        2 * 60 * 1000L,
                        true,
                        true
                ))
                .flatMap(msgSecurityTokensResult -> {
                    List<OffsetDownloadInfo> list = new ArrayList<>();
                    for (MsgSecurityToken msgSecurityToken : msgSecurityTokensResult.getMsgSecurityTokens()) {
                        List<SignInfo> signInfoList = msgSecurityToken.getSign_info();
                        // Tokens without sign info add neither entries nor playable length,
                        // because the skip comes before the total is updated.
                        if (signInfoList == null) {
                            continue;
                        }
                        final String urlPrefix = msgSecurityToken.getUrl_prefix();
                        final String urlSuffix = msgSecurityToken.getUrl_suffix();
                        final int startOffsetAtSecond = msgSecurityToken.getOffset();
                        final int t2 = msgSecurityToken.getPlayable_time_len();
                        // for the total length
                        playableSignLengthMillis += t2;
                        Log.i(TAG, "signMessage, update total, playable=" + playableSignLengthMillis + ", off=" + offsetMillis);

                        for (int index = 0; index < signInfoList.size(); index++) {
                            SignInfo signInfo = signInfoList.get(index);
                            String url = String.format("%s%s%s%s", urlPrefix, signInfo.getName(), urlSuffix, signInfo.getSign());
                            // Get correct offset only for first file
                            int indexOffset = 0;
                            if (index == 0) {
                                indexOffset = startOffsetAtSecond;
                            }
                            list.add(new OffsetDownloadInfo(url, indexOffset));
                        }
                    }
                    // An empty result fails the Single instead of emitting a list with nothing to
                    // play.
                    if (list.size() == 0) {
                        return Observable.error(new NotPlayableAtTimeException("signMessage, result list is empty"));
                    }
                    return Observable.just(list);
                })
                .toSingle();
    }

    /**
     * Creates the player in file storage mode, registers this object for its callbacks and starts
     * raw video playback. It then passes the list through unchanged; any exception becomes a
     * Single error.
     */
    private Single<List<OffsetDownloadInfo>> initEucCloud(List<OffsetDownloadInfo> list) {
        try {
            if (list == null || list.size() == 0) {
                return Single.error(new NotPlayableAtTimeException("initEucCloud, list is null or empty"));
            }
            eucCloud = new CloudPlayback();
            eucCloud.init(CalreRioStorageType.FILE_STORAGE.getType());
            eucCloudIsInit.set(true);
            eucCloud.setOnCalreRioPlayedTimeCallback(this);
            eucCloud.setOnErrorListener(this);
            eucCloud.setOnCalreRioPlaybackStateListener(this);
            eucCloud.setOnPlaybackStateListener(this);
            eucCloud.playByVideoRaw(false, this, this, 1);
            return Single.just(list);
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    /**
     * Resets the counters and posts the playable length to the main thread. It then subscribes the
     * download pipeline on io and completes at once, so download failures reach the caller only
     * through receiver.onRepositoryError.
     */
    private Completable beginDownload(List<OffsetDownloadInfo> list) {
        if (list == null) {
            return Completable.error(new NullPointerException("beginDownload with null info list"));
        }
        isCompleteNotified = false;
        downloadListSize = list.size();
        wroteListSize = 0;
        Log.i(TAG, "beginDownload, reset down size=" + downloadListSize + ", wrote=" + wroteListSize);
        AndroidSchedulers.mainThread()
                .createWorker()
                .schedule(() -> receiver.onPlayableTimeLength(this, playableSignLengthMillis));
        // Each download runs synchronously when flatMap subscribes to it, so files are fetched and
        // written one after another in list order; the subscription is kept so close can cancel
        // it.
        downloadSubscription = Observable.from(list)
                .flatMap(this::downloadObject)
                .flatMapCompletable(this::writeStreamSync)
                .toCompletable()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(() -> Log.i(TAG, "beginDownload, download complete"), throwable -> {
                    Log.e(TAG, "beginDownload, error", throwable);
                    receiver.onRepositoryError(this, RawDataBaseException.wrap("beginDownload, error", throwable));
                });
        return Completable.complete();
    }

    /**
     * Streams are counted as they arrive, so the stream whose count equals the list size is
     * treated as the last. A 40000-byte stream is written as 16000, 16000 and 8000, and only the
     * short final chunk of the last stream carries the end flag. A 32000-byte stream ends on a -1
     * read, so none of its writes carries that flag.
     */
    private Completable writeStreamSync(InputStream is) {
        ++wroteListSize;
        final int desiredWroteListSize = downloadListSize;
        try {
            boolean isTheLastData = wroteListSize == desiredWroteListSize;
            Log.i(TAG, "beginDownload, onNext");
            byte[] buffer = new byte[BUFFER_LENGTH];
            int readCount = BUFFER_LENGTH;
            while (readCount == BUFFER_LENGTH) {
                readCount = is.read(buffer);
                if (readCount <= 0) {
                    break;
                }

                // Blocks the download thread while paused until resumeData calls notifyAll; an
                // interrupt just continues.
                synchronized (pauseFlag) {
                    if (pauseFlag.get()) {
                        Log.d(TAG, "writeStreamSync, enter wait" + Thread.currentThread().getId());
                        try {
                            pauseFlag.wait();
                        } catch (InterruptedException ignore) {
                        }
                    }
                }

                // Retry until the native player accepts the chunk
                CloudPlayback cloud;
                // Retries the same chunk every second while the player exists and is initialised;
                // close ends the loop by nulling eucCloud and clearing the flag.
                while ((cloud = eucCloud) != null && eucCloudIsInit.get() && !cloud.writeDataBytes("null", 4, 101, buffer, readCount, true, isTheLastData && readCount != BUFFER_LENGTH)) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // IGNORE
                    }
                }
            }
            return Completable.complete();
        } catch (Exception e) {
            return Completable.error(e);
        } finally {
            // The stream is closed whether the writes finished or threw.
            IoUtil.closeQuietly(is);
        }
    }

    /**
     * Sends a GET with a Range header starting at the entry's offset and reads the whole body into
     * memory. Bodies of 2048 bytes or fewer are an error; otherwise the last 2048 are cut, so
     * 10000 bytes become 7952.
     */
    private Observable<InputStream> downloadObject(OffsetDownloadInfo info) {
        Log.i(TAG, "downloadObject, info=" + info);
        return Observable.unsafeCreate(subscriber -> {
            Request req = new Request.Builder()
                    .get()
                    .url(info.url)
                    .addHeader("Range", String.format(Locale.US, "bytes=%d-", info.byteOffset))
                    .build();
            try {
                Response response = client.newCall(req).execute();
                if (response.isSuccessful() && response.body() != null) {
                    byte[] sourceArray = response.body().bytes();
                    int sourceLength = sourceArray.length;
                    if (sourceLength <= 2048) {
                        subscriber.onError(new IllegalStateException("downloaded file size is less than 2048"));
                    } else {
                        // Drop the trailing 2048 bytes
                        byte[] desArray = new byte[sourceLength -= 2048];
                        System.arraycopy(sourceArray, 0, desArray, 0, sourceLength);
                        subscriber.onNext(new ByteArrayInputStream(desArray));
                    }
                } else {
                    response.close();
                    subscriber.onError(new IllegalStateException("http download is not successful, code=" + response.code()));
                }
            } catch (IOException e) {
                subscriber.onError(e);
            } finally {
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void onPlaybackEnd() {
        Log.e(TAG, "onPlaybackEnd");
        if (!isCompleteNotified) {
            receiver.onRepositoryCompleted(this);
            isCompleteNotified = true;
        }
    }

    @Override
    public void onPlaybackError() {
        Log.e(TAG, "onPlaybackError");
        receiver.onRepositoryError(this, new RawDataBaseException("native playback error"));
        close();
    }

    @Override
    public void onMillisecondTimeChanged(long timeMillis) {
        Log.d(TAG, "onMillisecondTimeChanged=" + timeMillis);
    }

    @Override
    public void onError(CloudPlayback cloudPlayback) {
        Log.e(TAG, "onError");
        receiver.onRepositoryError(this, new RawDataBaseException("native playback cloud error"));
        close();
    }

    @Override
    public void onReceiveAudio(long time_stamp, byte[] data) {
        if (skipDataOnSeeking.get()) {
            Log.d(TAG, "onReceiveAudio, skip data flag is true");
            return;
        }

        AvData avData = new AvData();
        avData.setData(data);
        avData.setSize(data.length);
        avData.setTime_stamp(time_stamp);
        try {
            receiver.onReceiveAudioData(this, avData, elapsedTimeLength);
        } catch (Exception e) {
            receiver.onRepositoryError(this, RawDataBaseException.wrap("error calling receiver.onReceiveAudioData", e));
        }
    }

    @Override
    public void onReceive(int channelNo, int sequenceNumber, long lastFrameTimeStamp, boolean isKeyFrame, byte[] data) {
        if (this.lastFrameTimeStamp == Long.MIN_VALUE) {
            this.lastFrameTimeStamp = lastFrameTimeStamp;
        }
        elapsedTimeLength += Math.max(0, lastFrameTimeStamp - this.lastFrameTimeStamp);
        this.lastFrameTimeStamp = lastFrameTimeStamp;

        if (skipDataOnSeeking.get()) {
            Log.d(TAG, "onReceive, skip data flag is true");
            return;
        }

        AvData avData = new AvData();
        avData.setData(data);
        avData.setSize(data.length);
        avData.setTime_stamp(lastFrameTimeStamp);
        avData.setKey_frame(isKeyFrame ? 1 : 0);
        avData.setCh_no(channelNo);
        try {
            receiver.onReceiveVideoData(this, avData, elapsedTimeLength);
        } catch (Exception e) {
            receiver.onRepositoryError(this, RawDataBaseException.wrap("error calling receiver.onReceiveVideoData", e));
        }
    }

    @Override
    public Completable setDataSpeedRate(int fastRate) {
        Log.e(TAG, "setDataSpeedRate on unsupported data repository");
        return Completable.complete();
    }

    @Override
    public Completable seekToRelativeMillis(long offsetMillis) {
        skipDataOnSeeking.set(true);
        return Completable.fromAction(this::close)
                .andThen(prepareRawData(deviceId, beginTimeMillis, offsetMillis, expectedTimeLength))
                .andThen(Completable.fromAction(() -> {
                    lastFrameTimeStamp = Long.MIN_VALUE;
                    elapsedTimeLength = offsetMillis;
                    skipDataOnSeeking.set(false);
                    Log.i(TAG, "seekToRelativeMillis, elapsed set to offset" + elapsedTimeLength);
                }))
                .andThen(startData());
    }

    @Override
    public int[] supportedSpeedRates() {
        // Only normal speed is offered.
        return new int[]{1};
    }

    /**
     * A download URL with the offset placed in its Range header; toString masks the URL with
     * hideMiddle before it is logged.
     */
    private static class OffsetDownloadInfo {
        String url;
        int byteOffset;

        public OffsetDownloadInfo(String url, int byteOffset) {
            this.url = url;
            this.byteOffset = byteOffset;
        }

        @Override
        public String toString() {
            return "ODI{" +
                    "off=" + byteOffset +
                    ", url='" + FuzzyStr.hideMiddle(url) + '\'' +
                    '}';
        }
    }
}
