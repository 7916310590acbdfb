/*
 * Streams recorded cloud video to callers by pairing a download helper, which fetches record data,
 * with a native CloudPlayback player that decodes it and pushes raw video frames and audio to
 * receivers. Every play or capture entry point follows the same order: reset the stop flag, tear
 * down any previous session, init the player, mint a fresh uuid, build callbacks, create and start
 * a CalreRioDownloadHelper tagged with that uuid, then start playback and report success when
 * playByVideoRaw returns 0. Downloaded chunks come back through writeDataBytes or
 * writeDownloadDataBytes, which hold this object's monitor and retry until the player accepts
 * them. Shared state is isInit, uuid, hasStop and the pause flag; pause and resume gate callback
 * threads through a separate lock, and stop must release those threads before it can take the
 * monitor.
 */
package com.velravik.sdk.cloud.player;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.callback.OnCalreRioObtainFramesListener;
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener;
import com.velravik.sdk.cloud.callback.OnCalreRioPlayedTimeCallback;
import com.velravik.sdk.cloud.download.CalreRioDownloadHelper;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.jni.CloudPlayback;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * Holds at most one live session at a time: one CloudPlayback reused across sessions and one
 * download helper that is replaced on each play call. The play methods, the synchronized block in
 * playVideoToCatchPicByPushMsg, the blocks in the write methods and stop's block all lock this
 * same object, so they run one at a time.
 */
public class CalreRioPlayback {
    private static final String TAG = "DanaDevSession";

    /**
     * Adds onReceiveEnd to the player's raw video receiver; within this class only the inherited
     * onReceive is ever invoked on it.
     */
    public interface RawLiveVideoReceiver extends CloudPlayback.VideoRawReceiver {
        void onReceiveEnd(OnCalreRioPlaybackStateListener onCalreRioPlaybackStateListener);
    }

    /**
     * Adds no methods to the player's audio receiver; it gives callers a playback-specific type to
     * pass in.
     */
    public interface LiveAudioReceiver extends CloudPlayback.AudioReceiver {
    }

    /**
     * Read at error time by the bridge registered in the constructor, so a listener set after
     * construction, or replaced later, still gets the next player error.
     */
    private PlaybackErrorListener listener = null;
    /**
     * Volatile because pause, resume and finalize read it without holding this object's monitor,
     * and the write loops test it on every retry.
     */
    private volatile boolean isInit = false;
    /**
     * Regenerated on every play call and handed to the new download helper; the write methods
     * accept a chunk only when its objectName equals the current value, so chunks tagged with an
     * earlier session's uuid are dropped.
     */
    private volatile String uuid = "default";
    /**
     * Monitor used only by pauseLock and unLockPauseLock, kept apart from this object's monitor so
     * resume can wake paused threads even while a write method holds this.
     */
    private Object mPauseLock = new Object();
    /**
     * True between pause and resume; callback threads that reach pauseLock wait on mPauseLock
     * while it stays true.
     */
    private volatile boolean mIsPausing = false;

    public interface PlaybackErrorListener {
        void onPlaybackError(CalreRioPlayback playback);
    }


    /**
     * Created once and cycled through init, play, stop and uninit for each session rather than
     * replaced.
     */
    private CloudPlayback cloudPlayBack = new CloudPlayback();
    /**
     * Replaced by every play call after the previous one is stopped; the onPlaybackEnd handlers
     * read this field when they run, so they act on whichever helper is current at that moment.
     */
    private CalreRioDownloadHelper mDownloadHelper;
    /**
     * Held weakly, so this object does not keep the callback alive; it is read only when a play
     * method starts, so setting it during playback takes effect on the next play call, and a
     * callback already collected by then is simply not attached.
     */
    private WeakReference<OnCalreRioPlayedTimeCallback> weakRefPlayedTimeCallback;

    /**
     * Plain, unsynchronized assignment; the constructor's bridge reads it on each error.
     */
    public void setOnErrorListener(PlaybackErrorListener l) {
        listener = l;
    }


    /**
     * Wraps the callback in a new weak reference; passing null yields a reference whose get() is
     * null, which the play methods skip.
     */
    public void setOnCalreRioPlayedTimeCallback(OnCalreRioPlayedTimeCallback callback) {
        this.weakRefPlayedTimeCallback = new WeakReference<>(callback);
    }

    /**
     * Registers one error bridge for the lifetime of the object; it translates the player's error
     * into onPlaybackError with this wrapper as the argument, or does nothing when no listener is
     * set.
     */
    public CalreRioPlayback() {
        cloudPlayBack.setOnErrorListener(new CloudPlayback.ErrorListener() {
            @Override
            public void onError(CloudPlayback cloudPlayback) {
                if (listener != null) {
                    listener.onPlaybackError(CalreRioPlayback.this);
                }
            }

        });
    }

    /**
     * Plays a record referenced by a push message. storageType is only null-checked here, since
     * the player is always initialized with FILE_STORAGE and the helper is built with
     * FILE_STORAGE. The returns false after init leave the freshly initialized session in place
     * until the next play call or stop.
     */
    public synchronized boolean playVideoRawByPushMsg(CalreRioStorageType storageType, PushMsg msg, final RawLiveVideoReceiver videoReceiver, final LiveAudioReceiver audioReceiver, final OnCalreRioPlaybackStateListener playbackStateListener) {
        if ((videoReceiver == null) || (audioReceiver == null) || (msg == null) || (storageType == null)) {
            return false;
        }
        // Cleared first so that write loops of the new session keep retrying; a previous stop left
        // it true.
        hasStop.set(false);
        //1，停止之前，需要先停止
        if (isInit) {
            if (mDownloadHelper != null) {
                mDownloadHelper.stopDownload();
            }
            cloudPlayBack.uninit();
            isInit = false;
        }
        //2，init
        cloudPlayBack.init(CalreRioStorageType.FILE_STORAGE.getType());
        // The new uuid must be set before the helper is built, since the helper receives it and
        // incoming chunks are matched against it.
        uuid = UUID.randomUUID().toString();
        isInit = true;
        //3，创建视频，音频接收器
        CloudPlayback.AudioReceiver audioCallback = new CloudPlayback.AudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] bytes) {
                audioReceiver.onReceiveAudio(bytes);
            }
        };

        CloudPlayback.VideoRawReceiver videoCallback = new CloudPlayback.VideoRawReceiver() {
            @Override
            public void onReceive(int bright, int type, long time, boolean isShowElapsedTime, byte[] result) {
                videoReceiver.onReceive(bright, type, time, isShowElapsedTime, result);
            }
        };

        //4，创建下载助手
        CalreRioDownloadHelper.OnDownloadDatasListener calreRioDownloadCallback = new CalreRioDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String objectName, String devId, int channelId, int beginTime, byte[] bytes, int offset, boolean isAtEndOfFile, boolean isDownloadSuccess) {
                writeDataBytes(objectName, devId, channelId, beginTime, bytes, offset, isAtEndOfFile, isDownloadSuccess);
            }
        };
        // Any download exception is reported as a plain playback error with the exception dropped;
        // onDownFileNull is ignored.
        CalreRioDownloadHelper.OnDownloadErrorCallback calreRioErrorCallback = new CalreRioDownloadHelper.OnDownloadErrorCallback() {
            @Override
            public void onDownloadError(Exception e) {
                if (playbackStateListener != null) {
                    playbackStateListener.onPlaybackError();
                }
            }

            @Override
            public void onDownFileNull() {

            }

        };

        // A path containing "clips" is accepted by isMsgLinkToRecord without the pattern check,
        // which is why the split below checks "." and "/" itself.
        if (!CalreRioPlayback.isMsgLinkToRecord(msg)) {
            return false;
        }
        String recordPath = msg.getRecordPath();
        // recordPath has the form "<uid>.<server>/<object>". For example, "ab12.cd34/x/y.mp4"
        // gives xiaoyaUid "ab12", serverIp "cd34" and objectName "x/y.mp4". A "clips" path passes
        // isMsgLinkToRecord without the pattern check, so the path is rejected when "." or "/" is
        // absent or comes in the wrong order.
        int index = recordPath.indexOf(".") ;
        if (index < 0 || recordPath.indexOf("/") < index) {
            return false;
        }
        String xiaoyaUid = recordPath.substring(0, index);
        String serverIp = recordPath.substring(index + 1, recordPath.indexOf("/"));
        String objectName = recordPath.substring(recordPath.indexOf("/") + 1);
        //校验路径各部分不为空
        if (TextUtils.isEmpty(xiaoyaUid) || TextUtils.isEmpty(serverIp) || TextUtils.isEmpty(objectName)) {
            return false;
        }
        // Only objectName is passed on; xiaoyaUid and serverIp are used solely for the emptiness
        // check. The record length is narrowed from its getter's type to int.
        mDownloadHelper = new CalreRioDownloadHelper(
                Velravik.get().getBuilder().getContext(), msg.getDeviceId(), 0, uuid, false,
                CalreRioStorageType.FILE_STORAGE, (int) msg.getRecordTimeLen(), objectName, true);
        //5，配置云存储下载助手
        mDownloadHelper.setOnDownloadDatasListener(calreRioDownloadCallback);
        mDownloadHelper.setOnDownloadErrorCallback(calreRioErrorCallback);
        //6，开启下载
        mDownloadHelper.startDownload();



        // The caller's listener is attached directly, so playback end reaches the caller with no
        // restart logic, unlike the play-info variants that wrap it.
        cloudPlayBack.setOnPlaybackStateListener(playbackStateListener);

        //设置播放进度回调
        if (weakRefPlayedTimeCallback != null) {
            // If the weakly held callback has been collected, progress reporting is simply not
            // attached for this session.
            OnCalreRioPlayedTimeCallback callback = weakRefPlayedTimeCallback.get();
            if (callback != null) {
                cloudPlayBack.setOnCalreRioPlayedTimeCallback(callback);
            }
        }


        //8，开始播放
        int ret = cloudPlayBack.playByVideoRaw(false, videoCallback, audioCallback);
        // Success means only that the native player started; download failures arrive later
        // through the error callback.
        return ret == 0;
    }


    /**
     * Read on every audio frame by the play-info variants, so calling setAudioReceiver during
     * playback redirects audio without restarting, and null silences it.
     */
    private LiveAudioReceiver mAudioReceiver;

    public void setAudioReceiver(LiveAudioReceiver audioReceiver) {
        mAudioReceiver = audioReceiver;
    }

    /**
     * Plays a cloud record described by playinfo. audioReceiver may be null; it is stored in
     * mAudioReceiver and null frames are dropped. playinfo.getId() must contain "_": the device id
     * is the text before the first one, so "cam7_1699" gives "cam7", and an id with no "_" makes
     * substring throw StringIndexOutOfBoundsException.
     */
    public synchronized boolean playVideoRawByCalreRioPlayInfo(CalreRioStorageType storageType, final CalreRioPlayInfo playinfo,
                                                                  final RawLiveVideoReceiver videoReceiver,
                                                                  final LiveAudioReceiver audioReceiver,
                                                                  final OnCalreRioPlaybackStateListener playbackStateListener) {
        if ((videoReceiver == null) || (playinfo == null) || (storageType == null)) {
            return false;
        }
        setAudioReceiver(audioReceiver);
        hasStop.set(false);
        //1，停止之前，需要先停止
        if (isInit) {
            if (mDownloadHelper != null) {
                mDownloadHelper.stopDownload();
            }
            cloudPlayBack.uninit();
            isInit = false;
        }
        //2，init
        cloudPlayBack.init(storageType.getType());
        uuid = UUID.randomUUID().toString();
        isInit = true;
        //3，创建视频，音频接收器
        CloudPlayback.AudioReceiver audioCallback = new CloudPlayback.AudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] bytes) {
                // Blocks the player's audio thread while paused, so no frames reach the caller
                // between pause and resume.
                pauseLock();
                if (mAudioReceiver != null) {
                    mAudioReceiver.onReceiveAudio(bytes);
                }
            }
        };

        CloudPlayback.VideoRawReceiver videoCallback = new CloudPlayback.VideoRawReceiver() {
            @Override
            public void onReceive(int bright, int type, long time, boolean isShowElapsedTime, byte[] result) {
                // Same gating for video frames, keeping audio and video held together while
                // paused.
                pauseLock();
                videoReceiver.onReceive(bright, type, time, isShowElapsedTime, result);
            }
        };
        //4，创建下载助手
        CalreRioDownloadHelper.OnDownloadDatasListener calreRioDownloadCallback = new CalreRioDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String objectName, String devId, int channelId, int beginTime, byte[] bytes, int offset, boolean isAtEndOfFile, boolean isDownloadSuccess) {
                // Waits here before entering writeDataBytes, so a paused download thread blocks
                // without holding this object's monitor; writeDataBytes checks the pause again
                // inside its loop.
                pauseLock();
                writeDataBytes(objectName, devId, channelId, beginTime, bytes, offset, isAtEndOfFile, isDownloadSuccess);
            }
        };
        CalreRioDownloadHelper.OnDownloadErrorCallback calreRioErrorCallback = new CalreRioDownloadHelper.OnDownloadErrorCallback() {
            @Override
            public void onDownloadError(Exception e) {
                if (playbackStateListener != null) {
                    playbackStateListener.onPlaybackError();
                }
            }

            @Override
            public void onDownFileNull() {

            }

        };

        // Only logs clip progress; no playback decision depends on these events.
        CalreRioDownloadHelper.OnDownloadStateListener mDownloadStateListener = new CalreRioDownloadHelper.OnDownloadStateListener() {
            @Override
            public void onClipMessageDownloadStart(String deviceId, long alarmTime, long offset) {
                Log.d("clip_d", "onClipMessageDownloadStart deviceId=" + deviceId + " , alarmTime=" + alarmTime + " , offset=" + offset);
            }

            @Override
            public void onDownloadSuccess(String objectName) {
                Log.d("clip_d", "onDownloadSuccess objectName=" + objectName);
            }

            @Override
            public void onClipMessageDownloadComplete(String deviceId, long alarmTime, long offset) {
                Log.d("clip_d", "onClipMessageDownloadComplete deviceId=" + deviceId + " , alarmTime=" + alarmTime + " , offset=" + offset);
            }
        };

        Log.e("hyh", "info=" + playinfo);
        // Unlike the push-message path, this constructor also gets size, offset, start time,
        // channel, type, sign info and path from playinfo.
        mDownloadHelper = new CalreRioDownloadHelper(
                Velravik.get().getBuilder().getContext(), playinfo.getId().substring(0, playinfo.getId().indexOf("_")), playinfo.getSize(), uuid, false, storageType,
                (int) playinfo.getOffset(), playinfo.getStartTime(), true,
                playinfo.getChannel(), playinfo.getType(), playinfo.getSignInfo(), playinfo.getPath());
        //5，配置云存储下载助手
        mDownloadHelper.setOnDownloadDatasListener(calreRioDownloadCallback);
        mDownloadHelper.setOnDownloadErrorCallback(calreRioErrorCallback);
        //6，开启下载
        mDownloadHelper.setOnDownloadStateListener(mDownloadStateListener);
        mDownloadHelper.startDownload();


        //7,设置播放的回调
        cloudPlayBack.setOnCalreRioPlaybackStateListener(new OnCalreRioPlaybackStateListener() {
            @Override
            public void onPlaybackEnd() {
                Log.e("zzq-cloud", "hyh onPlaybackEnd invoke,isNotContinueFile = " + mDownloadHelper.isNotContinueFile());
                if (mDownloadHelper.isNotContinueFile()) {
                    cloudPlayBack.stop();
                    cloudPlayBack.uninit();
                    // The restarted player is initialized with FILE_STORAGE whatever storageType
                    // this session began with, and it reuses the same receivers built above.
                    cloudPlayBack.init(CalreRioStorageType.FILE_STORAGE.getType());
                    cloudPlayBack.playByVideoRaw(false, videoCallback, audioCallback);
                    // The player is re-initialized and started before the download restarts, so
                    // bytes from the restarted download are written into the new player session.
                    mDownloadHelper.reStartDownload();
                } else {
                    if (playbackStateListener != null) {
                        playbackStateListener.onPlaybackEnd();
                    }
                }
            }

            @Override
            public void onPlaybackError() {
                if (playbackStateListener != null) {
                    playbackStateListener.onPlaybackError();
                }
            }
        });

        //设置播放进度回调
        if (weakRefPlayedTimeCallback != null) {
            OnCalreRioPlayedTimeCallback callback = weakRefPlayedTimeCallback.get();
            if (callback != null) {
                cloudPlayBack.setOnCalreRioPlayedTimeCallback(callback);
            }
        }


        //8，开始播放
        int ret = cloudPlayBack.playByVideoRaw(false, videoCallback, audioCallback);
        // Returns before any data is decoded; progress and end arrive later through the callbacks
        // set above.
        return ret == 0;
    }


    /**
     * 视频抓拍播放
     */
    public synchronized boolean playVideoToCatchPicByCalreRioPlayInfo(CalreRioStorageType storageType, CalreRioPlayInfo playinfo, final RawLiveVideoReceiver videoReceiver, final OnCalreRioObtainFramesListener callback) {
        // Frame-capture variant: audio is discarded, playback starts with true as the first
        // playByVideoRaw argument, and a download error is reported as onObtainFailed(null) rather
        // than a playback error. As in the playback variants, playinfo's id must contain "_".
        if ((videoReceiver == null) || (playinfo == null) || (storageType == null)) {
            return false;
        }
        // Reset before teardown so the new session's write loops are not cut short by an earlier
        // stop.
        hasStop.set(false);

        //1，停止之前，需要先停止
        if (isInit) {
            if (mDownloadHelper != null) {
                mDownloadHelper.stopDownload();
            }
            cloudPlayBack.uninit();
            isInit = false;
        }
        //2，init
        cloudPlayBack.init(storageType.getType());
        uuid = UUID.randomUUID().toString();
        isInit = true;
        //3，创建视频，音频接收器
        CloudPlayback.AudioReceiver audioCallback = new CloudPlayback.AudioReceiver() {
            // Capture needs only video, so audio frames are dropped.
            @Override
            public void onReceiveAudio(byte[] bytes) {

            }
        };

        CloudPlayback.VideoRawReceiver videoCallback = new CloudPlayback.VideoRawReceiver() {
            @Override
            public void onReceive(int bright, int type, long time, boolean isShowElapsedTime, byte[] result) {
                videoReceiver.onReceive(bright, type, time, isShowElapsedTime, result);
            }
        };

        //4，创建下载助手
        CalreRioDownloadHelper.OnDownloadDatasListener calreRioDownloadCallback = new CalreRioDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String objectName, String devId, int channelId, int beginTime, byte[] bytes, int offset, boolean isAtEndOfFile, boolean isDownloadSuccess) {
                // No pause gating in this variant; writeDataBytes still checks the pause flag
                // inside its loop.
                writeDataBytes(objectName, devId, channelId, beginTime, bytes, offset, isAtEndOfFile, isDownloadSuccess);
            }
        };
        // The capture listener receives null instead of the exception.
        CalreRioDownloadHelper.OnDownloadErrorCallback calreRioErrorCallback = new CalreRioDownloadHelper.OnDownloadErrorCallback() {
            @Override
            public void onDownloadError(Exception e) {
                if (callback != null) {
                    callback.onObtainFailed(null);
                }
            }

            @Override
            public void onDownFileNull() {

            }

        };


        Log.d("CalreRioPlayBack", playinfo.toString());
        // Differs from the playback helper in two flags: true in the fifth argument and false in
        // the ninth, where the playback variant passes false and true.
        mDownloadHelper = new CalreRioDownloadHelper(
                Velravik.get().getBuilder().getContext(), playinfo.getId().substring(0, playinfo.getId().indexOf("_")), playinfo.getSize(), uuid, true, storageType,
                (int) playinfo.getOffset(), playinfo.getStartTime(), false,
                playinfo.getChannel(), playinfo.getType(), playinfo.getSignInfo(), playinfo.getPath());
        //5，配置云存储下载助手
        mDownloadHelper.setOnDownloadDatasListener(calreRioDownloadCallback);
        mDownloadHelper.setOnDownloadErrorCallback(calreRioErrorCallback);
        //6，开启下载
        mDownloadHelper.startDownload();


        //8，开始播放
        int ret = cloudPlayBack.playByVideoRaw(true, videoCallback, audioCallback);
        return ret == 0;
    }

    public synchronized boolean playVideoToCatchPicByCalreRioPlayInfo(CalreRioStorageType storageType, CalreRioPlayInfo playinfo, final RawLiveVideoReceiver videoReceiver, final OnCalreRioObtainFramesListener callback, boolean playerModel) {
        // Same as the capture overload above except that playerModel is passed to playByVideoRaw,
        // the helper gets true in the ninth argument, and it gets type 0 in place of
        // playinfo.getType().
        if ((videoReceiver == null) || (playinfo == null) || (storageType == null)) {
            return false;
        }
        hasStop.set(false);

        //1，停止之前，需要先停止
        if (isInit) {
            if (mDownloadHelper != null) {
                mDownloadHelper.stopDownload();
            }
            cloudPlayBack.uninit();
            isInit = false;
        }
        //2，init
        cloudPlayBack.init(storageType.getType());
        uuid = UUID.randomUUID().toString();
        isInit = true;
        //3，创建视频，音频接收器
        CloudPlayback.AudioReceiver audioCallback = new CloudPlayback.AudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] bytes) {

            }
        };

        CloudPlayback.VideoRawReceiver videoCallback = new CloudPlayback.VideoRawReceiver() {
            @Override
            public void onReceive(int bright, int type, long time, boolean isShowElapsedTime, byte[] result) {
                videoReceiver.onReceive(bright, type, time, isShowElapsedTime, result);
            }
        };

        //4，创建下载助手
        CalreRioDownloadHelper.OnDownloadDatasListener calreRioDownloadCallback = new CalreRioDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String objectName, String devId, int channelId, int beginTime, byte[] bytes, int offset, boolean isAtEndOfFile, boolean isDownloadSuccess) {
                writeDataBytes(objectName, devId, channelId, beginTime, bytes, offset, isAtEndOfFile, isDownloadSuccess);
            }
        };
        CalreRioDownloadHelper.OnDownloadErrorCallback calreRioErrorCallback = new CalreRioDownloadHelper.OnDownloadErrorCallback() {
            @Override
            public void onDownloadError(Exception e) {
                if (callback != null) {
                    callback.onObtainFailed(null);
                }
            }

            @Override
            public void onDownFileNull() {

            }

        };


        // Apart from the type argument being fixed at 0, these arguments match the playback
        // variants' construction pattern with the capture flag set to true.
        mDownloadHelper = new CalreRioDownloadHelper(
                Velravik.get().getBuilder().getContext(), playinfo.getId().substring(0, playinfo.getId().indexOf("_")), playinfo.getSize(), uuid, true, storageType,
                (int) playinfo.getOffset(), playinfo.getStartTime(), true,
                playinfo.getChannel(), 0, playinfo.getSignInfo(), playinfo.getPath());
        //5，配置云存储下载助手
        mDownloadHelper.setOnDownloadDatasListener(calreRioDownloadCallback);
        mDownloadHelper.setOnDownloadErrorCallback(calreRioErrorCallback);
        //6，开启下载
        mDownloadHelper.startDownload();


        //8，开始播放
        int ret = cloudPlayBack.playByVideoRaw(playerModel, videoCallback, audioCallback);
        return ret == 0;
    }


    public synchronized boolean playVideoRawByCalreRioPlayInfo(CalreRioStorageType storageType, final CalreRioPlayInfo playinfo,
                                                                  final RawLiveVideoReceiver videoReceiver,
                                                                  final LiveAudioReceiver audioReceiver,
                                                                  final OnCalreRioPlaybackStateListener playbackStateListener, boolean playerModel) {
        // Same flow as the playback overload above, except that playerModel is handed to the
        // download helper while playback itself still starts with false.
        if ((videoReceiver == null) || (playinfo == null) || (storageType == null)) {
            return false;
        }
        setAudioReceiver(audioReceiver);
        hasStop.set(false);
        //1，停止之前，需要先停止
        if (isInit) {
            if (mDownloadHelper != null) {
                mDownloadHelper.stopDownload();
            }
            cloudPlayBack.uninit();
            isInit = false;
        }
        //2，init
        cloudPlayBack.init(storageType.getType());
        uuid = UUID.randomUUID().toString();
        isInit = true;
        //3，创建视频，音频接收器
        CloudPlayback.AudioReceiver audioCallback = new CloudPlayback.AudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] bytes) {
                // Audio and video from the player are gated by the pause flag, but the download
                // callback below is not gated before writeDataBytes.
                pauseLock();
                if (mAudioReceiver != null) {
                    mAudioReceiver.onReceiveAudio(bytes);
                }
            }
        };

        CloudPlayback.VideoRawReceiver videoCallback = new CloudPlayback.VideoRawReceiver() {
            @Override
            public void onReceive(int bright, int type, long time, boolean isShowElapsedTime, byte[] result) {
                pauseLock();
                videoReceiver.onReceive(bright, type, time, isShowElapsedTime, result);
            }
        };
        //4，创建下载助手
        CalreRioDownloadHelper.OnDownloadDatasListener calreRioDownloadCallback = new CalreRioDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String objectName, String devId, int channelId, int beginTime, byte[] bytes, int offset, boolean isAtEndOfFile, boolean isDownloadSuccess) {
                // Without a pauseLock here, a paused download thread enters writeDataBytes and
                // waits inside it while holding this object's monitor, until resume or stop
                // releases it.
                writeDataBytes(objectName, devId, channelId, beginTime, bytes, offset, isAtEndOfFile, isDownloadSuccess);
            }
        };
        CalreRioDownloadHelper.OnDownloadErrorCallback calreRioErrorCallback = new CalreRioDownloadHelper.OnDownloadErrorCallback() {
            @Override
            public void onDownloadError(Exception e) {
                if (playbackStateListener != null) {
                    playbackStateListener.onPlaybackError();
                }
            }

            @Override
            public void onDownFileNull() {

            }

        };


        mDownloadHelper = new CalreRioDownloadHelper(
                Velravik.get().getBuilder().getContext(), playinfo.getId().substring(0, playinfo.getId().indexOf("_")), playinfo.getSize(), uuid, false, storageType,
                (int) playinfo.getOffset(), playinfo.getStartTime(), playerModel,
                playinfo.getChannel(), playinfo.getType(), playinfo.getSignInfo(), playinfo.getPath());
        //5，配置云存储下载助手
        mDownloadHelper.setOnDownloadDatasListener(calreRioDownloadCallback);
        mDownloadHelper.setOnDownloadErrorCallback(calreRioErrorCallback);
        //6，开启下载
        mDownloadHelper.startDownload();


        //7,设置播放的回调
        cloudPlayBack.setOnCalreRioPlaybackStateListener(new OnCalreRioPlaybackStateListener() {
            @Override
            public void onPlaybackEnd() {
                // Reads the helper field at call time; see the wrapper in the overload above for
                // the restart sequence.
                if (mDownloadHelper.isNotContinueFile()) {
                    cloudPlayBack.stop();
                    cloudPlayBack.uninit();
                    cloudPlayBack.init(CalreRioStorageType.FILE_STORAGE.getType());
                    cloudPlayBack.playByVideoRaw(false, videoCallback, audioCallback);
                    mDownloadHelper.reStartDownload();
                } else {
                    if (playbackStateListener != null) {
                        playbackStateListener.onPlaybackEnd();
                    }
                }
            }

            @Override
            public void onPlaybackError() {
                if (playbackStateListener != null) {
                    playbackStateListener.onPlaybackError();
                }
            }
        });

        //设置播放进度回调
        if (weakRefPlayedTimeCallback != null) {
            OnCalreRioPlayedTimeCallback callback = weakRefPlayedTimeCallback.get();
            if (callback != null) {
                cloudPlayBack.setOnCalreRioPlayedTimeCallback(callback);
            }
        }


        //8，开始播放
        int ret = cloudPlayBack.playByVideoRaw(false, videoCallback, audioCallback);
        return ret == 0;
    }


    public synchronized boolean DownloadVideoRawByCalreRioPlayInfo(CalreRioStorageType storageType, final CalreRioPlayInfo playinfo,
                                                                      final RawLiveVideoReceiver videoReceiver,
                                                                      final LiveAudioReceiver audioReceiver,
                                                                      final OnCalreRioPlaybackStateListener playbackStateListener, boolean playerModel) {
        // Variant that downloads through startDownloadCutFile and writes through
        // writeDownloadDataBytes, which logs each write attempt; otherwise it matches the
        // playerModel playback overload, including the restart on end.
        if ((videoReceiver == null) || (playinfo == null) || (storageType == null)) {
            return false;
        }
        setAudioReceiver(audioReceiver);
        hasStop.set(false);
        //1，停止之前，需要先停止
        if (isInit) {
            if (mDownloadHelper != null) {
                mDownloadHelper.stopDownload();
            }
            cloudPlayBack.uninit();
            isInit = false;
        }
        //2，init
        cloudPlayBack.init(storageType.getType());
        uuid = UUID.randomUUID().toString();
        isInit = true;
        //3，创建视频，音频接收器
        CloudPlayback.AudioReceiver audioCallback = new CloudPlayback.AudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] bytes) {
                pauseLock();
                if (mAudioReceiver != null) {
                    mAudioReceiver.onReceiveAudio(bytes);
                }
            }
        };

        CloudPlayback.VideoRawReceiver videoCallback = new CloudPlayback.VideoRawReceiver() {
            @Override
            public void onReceive(int bright, int type, long time, boolean isShowElapsedTime, byte[] result) {
                pauseLock();
                videoReceiver.onReceive(bright, type, time, isShowElapsedTime, result);
            }
        };
        //4，创建下载助手
        CalreRioDownloadHelper.OnDownloadDatasListener calreRioDownloadCallback = new CalreRioDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String objectName, String devId, int channelId, int beginTime, byte[] bytes, int offset, boolean isAtEndOfFile, boolean isDownloadSuccess) {
                // Routed to the logging writer, which has the same matching and retry rules as
                // writeDataBytes.
                writeDownloadDataBytes(objectName, devId, channelId, beginTime, bytes, offset, isAtEndOfFile, isDownloadSuccess);
            }
        };
        CalreRioDownloadHelper.OnDownloadErrorCallback calreRioErrorCallback = new CalreRioDownloadHelper.OnDownloadErrorCallback() {
            @Override
            public void onDownloadError(Exception e) {
                if (playbackStateListener != null) {
                    playbackStateListener.onPlaybackError();
                }
            }

            @Override
            public void onDownFileNull() {

            }

        };


        mDownloadHelper = new CalreRioDownloadHelper(
                Velravik.get().getBuilder().getContext(), playinfo.getId().substring(0, playinfo.getId().indexOf("_")), playinfo.getSize(), uuid, false, storageType,
                (int) playinfo.getOffset(), playinfo.getStartTime(), playerModel,
                playinfo.getChannel(), playinfo.getType(), playinfo.getSignInfo(), playinfo.getPath());
        //5，配置云存储下载助手
        mDownloadHelper.setOnDownloadDatasListener(calreRioDownloadCallback);
        mDownloadHelper.setOnDownloadErrorCallback(calreRioErrorCallback);
        //6，开启下载
        mDownloadHelper.startDownloadCutFile();


        //7,设置播放的回调
        cloudPlayBack.setOnCalreRioPlaybackStateListener(new OnCalreRioPlaybackStateListener() {
            @Override
            public void onPlaybackEnd() {
                // As in the other wrappers, a continuing file restarts player and download instead
                // of reporting the end.
                if (mDownloadHelper.isNotContinueFile()) {
                    cloudPlayBack.stop();
                    cloudPlayBack.uninit();
                    cloudPlayBack.init(CalreRioStorageType.FILE_STORAGE.getType());
                    cloudPlayBack.playByVideoRaw(false, videoCallback, audioCallback);
                    mDownloadHelper.reStartDownload();
                } else {
                    if (playbackStateListener != null) {
                        playbackStateListener.onPlaybackEnd();
                    }
                }
            }

            @Override
            public void onPlaybackError() {
                if (playbackStateListener != null) {
                    playbackStateListener.onPlaybackError();
                }
            }
        });

        //设置播放进度回调
        if (weakRefPlayedTimeCallback != null) {
            OnCalreRioPlayedTimeCallback callback = weakRefPlayedTimeCallback.get();
            if (callback != null) {
                cloudPlayBack.setOnCalreRioPlayedTimeCallback(callback);
            }
        }


        //8，开始播放
        int ret = cloudPlayBack.playByVideoRaw(false, videoCallback, audioCallback);
        return ret == 0;
    }

    /**
     * Playback whose direction is set by orderPlayDirection: the player gets its negation, so true
     * starts it with false and false starts it with true. Frames are not pause-gated, the helper
     * is built from the shorter constructor taking the path, and the caller's listener is attached
     * directly with no restart on end.
     */
    public synchronized boolean playVideoRawByCalreRioPlayInfoWithControlSpeed(boolean orderPlayDirection, CalreRioStorageType storageType, final CalreRioPlayInfo playinfo,
                                                                                  final RawLiveVideoReceiver videoReceiver,
                                                                                  final LiveAudioReceiver audioReceiver,
                                                                                  final OnCalreRioPlaybackStateListener playbackStateListener, boolean playerModel) {
        if ((videoReceiver == null) || (playinfo == null) || (storageType == null)) {
            return false;
        }
        setAudioReceiver(audioReceiver);
        hasStop.set(false);
        //1，停止之前，需要先停止
        if (isInit) {
            if (mDownloadHelper != null) {
                mDownloadHelper.stopDownload();
            }
            cloudPlayBack.uninit();
            isInit = false;
        }
        //2，init
        cloudPlayBack.init(storageType.getType());
        uuid = UUID.randomUUID().toString();
        isInit = true;
        //3，创建视频，音频接收器
        CloudPlayback.AudioReceiver audioCallback = new CloudPlayback.AudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] bytes) {
                // Reads mAudioReceiver per frame like the other play-info variants, but skips
                // pauseLock.
                if (mAudioReceiver != null) {
                    mAudioReceiver.onReceiveAudio(bytes);
                }
            }
        };

        CloudPlayback.VideoRawReceiver videoCallback = new CloudPlayback.VideoRawReceiver() {
            @Override
            public void onReceive(int bright, int type, long time, boolean isShowElapsedTime, byte[] result) {
                videoReceiver.onReceive(bright, type, time, isShowElapsedTime, result);
            }
        };
        //4，创建下载助手
        CalreRioDownloadHelper.OnDownloadDatasListener calreRioDownloadCallback = new CalreRioDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String objectName, String devId, int channelId, int beginTime, byte[] bytes, int offset, boolean isAtEndOfFile, boolean isDownloadSuccess) {
                writeDataBytes(objectName, devId, channelId, beginTime, bytes, offset, isAtEndOfFile, isDownloadSuccess);
            }
        };
        CalreRioDownloadHelper.OnDownloadErrorCallback calreRioErrorCallback = new CalreRioDownloadHelper.OnDownloadErrorCallback() {
            @Override
            public void onDownloadError(Exception e) {
                if (playbackStateListener != null) {
                    playbackStateListener.onPlaybackError();
                }
            }

            @Override
            public void onDownFileNull() {

            }

        };

        // This constructor takes no start time, channel, type or sign info; only id prefix, size,
        // offset, path and playerModel come from playinfo.
        mDownloadHelper = new CalreRioDownloadHelper(
                Velravik.get().getBuilder().getContext(), playinfo.getId().substring(0, playinfo.getId().indexOf("_")), playinfo.getSize(), uuid, false, storageType,
                (int) playinfo.getOffset(), playinfo.getPath(), playerModel);
        //5，配置云存储下载助手
        mDownloadHelper.setOnDownloadDatasListener(calreRioDownloadCallback);
        mDownloadHelper.setOnDownloadErrorCallback(calreRioErrorCallback);
        //6，开启下载
        mDownloadHelper.startDownload();


        // Direct attachment: the end of the file goes straight to the caller, with no
        // isNotContinueFile check.
        cloudPlayBack.setOnPlaybackStateListener(playbackStateListener);


        //设置播放进度回调
        if (weakRefPlayedTimeCallback != null) {
            OnCalreRioPlayedTimeCallback callback = weakRefPlayedTimeCallback.get();
            if (callback != null) {
                cloudPlayBack.setOnCalreRioPlayedTimeCallback(callback);
            }
        }


        //8，开始播放
        int ret = cloudPlayBack.playByVideoRaw(!orderPlayDirection, videoCallback, audioCallback);
        return ret == 0;
    }


    /**
     * Capture variant for push messages. It locks this object in a block rather than with the
     * method modifier, which takes the same monitor as the synchronized play methods.
     */
    public boolean playVideoToCatchPicByPushMsg(CalreRioStorageType storageType, PushMsg msg, final RawLiveVideoReceiver videoReceiver, final OnCalreRioObtainFramesListener callback) {
        synchronized (this) {
            if ((videoReceiver == null) || (msg == null) || (storageType == null)) {
                return false;
            }
            // Reset inside the lock so it cannot interleave with another play call's teardown.
            hasStop.set(false);


            //1，结束播放流程
            if (isInit) {
                if (mDownloadHelper != null) {
                    mDownloadHelper.stopDownload();
                }
                // Unlike stop, the teardown here does not call cloudPlayBack.stop before uninit.
                cloudPlayBack.uninit();
                isInit = false;
            }

            //2，初始化流程
            cloudPlayBack.init(storageType.getType());
            uuid = UUID.randomUUID().toString();
            isInit = true;
            //3，生成接收器
            CloudPlayback.AudioReceiver audioCallback = new CloudPlayback.AudioReceiver() {
                // Audio is dropped, since only frames are needed for capture.
                @Override
                public void onReceiveAudio(byte[] bytes) {

                }
            };
            CloudPlayback.VideoRawReceiver videoCallback = new CloudPlayback.VideoRawReceiver() {
                @Override
                public void onReceive(int bright, int type, long time, boolean isShowElapsedTime, byte[] result) {
                    videoReceiver.onReceive(bright, type, time, isShowElapsedTime, result);
                }
            };


            //4，开启下载器
            // 接口回调
            CalreRioDownloadHelper.OnDownloadDatasListener calreRioDownloadCallback = new CalreRioDownloadHelper.OnDownloadDatasListener() {
                @Override
                public void onDownloadDatasCallback(String objectName, String devId, int channelId, int beginTime, byte[] bytes, int offset, boolean isAtEndOfFile, boolean isDownloadSuccess) {
                    writeDataBytes(objectName, devId, channelId, beginTime, bytes, offset, isAtEndOfFile, isDownloadSuccess);

                }
            };

            // 错误回调
            CalreRioDownloadHelper.OnDownloadErrorCallback calreRioErrorCallback = new CalreRioDownloadHelper.OnDownloadErrorCallback() {
                // Reports failure to the frame listener with null instead of the exception;
                // onDownFileNull is ignored.
                @Override
                public void onDownloadError(Exception e) {
                    if (callback != null) {
                        callback.onObtainFailed(null);
                    }
                }

                @Override
                public void onDownFileNull() {

                }

            };


            // For a non-"clips" path the pattern in isMsgLinkToRecord has already required
            // "<alnum>.<alnum>/<rest>"; a "clips" path reaches the split below needing only a ".".
            if (!CalreRioPlayback.isMsgLinkToRecord(msg)) {
                return false;
            }
            String recordPath = msg.getRecordPath();
            if (!recordPath.contains(".")) {
                return false;
            }
            int index = recordPath.indexOf(".");
            // Splits as in playVideoRawByPushMsg: "ab12.cd34/x/y.mp4" yields "ab12", "cd34" and
            // "x/y.mp4"; the first two are only checked for emptiness.
            String xiaoyaUid = recordPath.substring(0, index);
            String serverIp = recordPath.substring(index + 1, recordPath.indexOf("/"));
            String objectName = recordPath.substring(recordPath.indexOf("/") + 1);
            //校验路径各部分不为空
            if (TextUtils.isEmpty(xiaoyaUid) || TextUtils.isEmpty(serverIp) || TextUtils.isEmpty(objectName)) {
                return false;
            }
            // Unlike playVideoRawByPushMsg, the caller's storageType is passed through here, and
            // the fifth argument is true.
            mDownloadHelper = new CalreRioDownloadHelper(
                    Velravik.get().getBuilder().getContext(), msg.getDeviceId(), 0, uuid, true, storageType,
                    (int) msg.getRecordTimeLen(), objectName, true);

            mDownloadHelper.setOnDownloadDatasListener(calreRioDownloadCallback);
            mDownloadHelper.setOnDownloadErrorCallback(calreRioErrorCallback);
            mDownloadHelper.startDownload();


            //开始播放
            int ret = cloudPlayBack.playByVideoRaw(true, videoCallback, audioCallback);

            // True only when the native player started; download errors later arrive through
            // onObtainFailed.
            return ret == 0;
        }
    }


    /**
     * Accepts a message whose record path contains "clips" anywhere, or one matching
     * "<letters/digits>.<letters/digits>/<one or more chars>". For example, "ab12.cd34/v.mp4"
     * passes, "ab-1.cd34/v" fails on the hyphen, "ab12.cd34" fails for lack of "/", and a path
     * with neither "clips" nor "." is rejected. A null message or an empty path returns false.
     */
    public static boolean isMsgLinkToRecord(PushMsg msg) {
        String recordPath;
        if (msg == null || TextUtils.isEmpty(msg.getRecordPath())) {
            return false;
        }
        recordPath = msg.getRecordPath();
        // Checked before the pattern, so a "clips" path is accepted even when it has no "." or
        // "/".
        if (recordPath.contains("clips")) {
            return true;
        }
        if (recordPath.contains(".")) {
            return Pattern.matches("^([0-9a-zA-Z]+)(\\.)([0-9a-zA-Z]+)/(.+)$", msg.getRecordPath());
        }
        return false;
    }

    //暂停下载与播放
    public void pause() {
        // Sets the pause flag before pausing the helper, so callbacks that arrive afterwards block
        // in pauseLock. The flag is set only when a helper exists; when none does, only the player
        // is paused and callbacks are not gated. Not synchronized, so it can run while a write
        // method holds this object.
        if (isInit) {
            if (mDownloadHelper != null) {
                mIsPausing = true;
                mDownloadHelper.pause();
            }
            if (cloudPlayBack != null) {
                cloudPlayBack.pause();
            }
        }

    }

    //恢复音频视频
    public void resume() {
        // The flag is cleared before notifyAll so woken threads see false and leave pauseLock's
        // loop instead of waiting again. Callers with no helper get only the player resumed.
        if (isInit) {
            if (mDownloadHelper != null) {
                mIsPausing = false;
                unLockPauseLock();
                mDownloadHelper.resume();
            }
            if (cloudPlayBack != null) {
                cloudPlayBack.resume();
            }
        }
    }

    /**
     * The while loop re-checks the flag after every wake-up, so a spurious wake-up or an interrupt
     * does not let the thread through while still paused; the interrupt is swallowed and the
     * thread waits again.
     */
    private void pauseLock() {
        synchronized (mPauseLock) {
            while (mIsPausing) {
                try {
                    mPauseLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * Takes mPauseLock because wait and notifyAll require its monitor; it wakes every thread
     * blocked in pauseLock.
     */
    private void unLockPauseLock() {
        synchronized (mPauseLock) {
            mPauseLock.notifyAll();
        }
    }

    //停止流程
    int counter = 0;
    /**
     * Set by stop and cleared at the start of each play call; the write loops test it before each
     * retry so a stopped session stops retrying.
     */
    AtomicBoolean hasStop = new AtomicBoolean(false);

    /**
     * Order matters: a write method can sit in pauseLock or its retry sleep while holding this
     * object's monitor. Setting hasStop and then calling resume wakes it, the loop sees the flag
     * and returns, and only then can the block below take the monitor. Without resume, stopping a
     * paused session would block until some other caller resumes.
     */
    public void stop() {
        hasStop.set(true);//标记停止状态
        resume();//停止前需要释放线程，让它停止
        synchronized (this) {
            if (isInit) {
                if (mDownloadHelper != null) {
                    mDownloadHelper.stopDownload();
                }
                // stop is called on the player before uninit only on this path; the play methods'
                // teardown goes straight to uninit.
                cloudPlayBack.stop();
                cloudPlayBack.uninit();
            }
            // Cleared even when no session was running, so calling stop twice is harmless.
            isInit = false;
        }

    }

    int id = 0;

    /**
     * Writes one downloaded chunk into the player. The chunk is accepted only if objectName equals
     * the current uuid; otherwise it returns at once. When the player returns false the thread
     * sleeps 1.5 s and retries, holding this object's monitor throughout, so play calls and stop's
     * block wait meanwhile. For example, three false results followed by true keep the monitor for
     * about 4.5 s.
     */
    public void writeDataBytes(String objectName, String devId, int channelId, int beginTime, byte[] bytes, int offset, boolean isAtEndOfFile, boolean isDownloadSuccess) {
        synchronized (this) {
            /*
             * 防止传入的文件Id为上一个文件
             */
            if (objectName.equals(uuid)) {
                // Leaves without writing once stop sets hasStop or the session is uninitialized;
                // either check ends an otherwise unbounded retry.
                while (!hasStop.get() && isInit) {
                    // Re-checked on every attempt so a pause that begins mid-retry halts writing
                    // until resume.
                    pauseLock();
                    id++;
                    if (cloudPlayBack.writeDataBytes(devId, channelId, beginTime, bytes, offset, isAtEndOfFile, isDownloadSuccess)) {//当true时说明已经写了一个文件
                        return;
                    } else {
                        try {
                            // The interrupt is swallowed, so an interrupted thread just retries at
                            // once.
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }

    }

    /**
     * Same matching and retry rules as writeDataBytes, used by DownloadVideoRawByCalreRioPlayInfo;
     * it adds a log line for every attempt.
     */
    public void writeDownloadDataBytes(String objectName, String devId, int channelId, int beginTime, byte[] bytes, int offset, boolean isAtEndOfFile, boolean isDownloadSuccess) {
        synchronized (this) {
            /*
             * 防止传入的文件Id为上一个文件
             */
            if (objectName.equals(uuid)) {
                while (!hasStop.get() && isInit) {
                    pauseLock();
                    id++;
                    boolean ret = cloudPlayBack.writeDataBytes(devId, channelId, beginTime, bytes, offset, isAtEndOfFile, isDownloadSuccess);
                    // Logs chunk length, offset, the player's result and both end flags for each
                    // attempt, including retries.
                    Log.e("zzq", "2. writeDataBytes  bytes.len =" + bytes.length + ";size = " + offset + " ; ret  :" + ret + ";endOfFile = " + isAtEndOfFile + ";endOfWrite = " + isDownloadSuccess);
                    if (ret) {//当true时说明已经写了一个文件
                        return;
                    } else {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }

    }


    /**
     * Runs when the runtime finalizes this object; it releases the native player if no stop or
     * play teardown already did.
     */
    @Override
    protected void finalize() throws Throwable {
        // The download helper is not stopped here; only the player is uninitialized.
        if (isInit) {
            cloudPlayBack.uninit();
        }
        super.finalize();
    }
}
