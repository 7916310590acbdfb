/*
 * Plays cloud recordings by pairing a background downloader with the native CloudPlayback player,
 * which delivers raw video and audio frames to caller receivers. Every play method clears the
 * stopped flag and, if a session is live, stops its downloader and releases the player. It then
 * initialises the player, builds a CalreRioDownloadHelper whose data listener feeds downloaded
 * bytes back through writeDataBytes, writeDataBytesV2 or PacketUtils, and starts native playback.
 * Writes whose session id differs from the current one are dropped, which discards data from a
 * replaced session. pause and resume share a monitor that parks frame callbacks and writes while
 * paused. stop sets a flag, wakes parked threads, then tears down under the instance lock that
 * play methods and writes also take.
 */
package com.velravik.sdk.cloud.player;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.CalreRioDownloadHelper;
import com.lanlevio.adapter.lemon.PacketUtils;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.callback.OnCalreRioObtainFramesListener;
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener;
import com.velravik.sdk.cloud.callback.OnCalreRioPlayedTimeCallback;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.CloudPlayback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * One instance drives one session at a time. Starting a new play call replaces the downloader and
 * reuses the same native player through uninit and init rather than creating a new one.
 */
public class CalreRioPlayback {
    public static final String TAG = "CalreRioPlayback";
    /**
     * Created once in the constructor and never reassigned here. Each session only re-initialises
     * it, so the error listener registered in the constructor stays attached across sessions.
     */
    public CloudPlayback playback;
    /**
     * Incremented on every write attempt in writeDataBytes, retries included, and never reset in
     * this class. Three attempts for one rejected-then-accepted chunk pair add three.
     */
    public int writeCount;
    /**
     * Read when the native player reports an error, not at registration time, so it may be set or
     * replaced after construction and still take effect.
     */
    public PlaybackErrorListener errorListener = null;
    /**
     * True from player init in a play method until stop. pause, resume, stop, finalize and both
     * write loops check it, and the write loops give up as soon as it is false.
     */
    public volatile boolean playing = false;
    /**
     * Replaced with a fresh random UUID by each single-recording play method. Downloaded chunks
     * carry the id they were started with, and writes compare it to this value to drop data from
     * an older session.
     */
    public volatile String sessionId = "default";
    /**
     * Replaced by each play call after the previous one has been stopped. Listeners created inside
     * a play method read this field when they run, not the instance they were built with.
     */
    public CalreRioDownloadHelper downloader;
    /**
     * Guards the paused flag. Threads wait on it in pauseLock and are released by notifyAll in
     * unLockPauseLock.
     */
    public Object pauseMonitor = new Object();
    /**
     * Set only in pause and cleared only in resume, and in both cases only when a downloader
     * exists. A pause before any play call therefore leaves it false.
     */
    public volatile boolean paused = false;
    /**
     * Atomic so that stop can raise it without taking the instance lock that a blocked write loop
     * may hold. Each play method clears it again.
     */
    public AtomicBoolean stopped = new AtomicBoolean(false);
    /**
     * Held weakly so this object does not keep the callback alive. It is applied to the player
     * only inside play methods, so setting it after a session has started does not affect that
     * session.
     */
    public WeakReference<OnCalreRioPlayedTimeCallback> callbackRef;
    public List<CalreRioPlayInfo> playInfoList;

    /**
     * Registers the native error hook once. Errors are reported with this wrapper rather than the
     * native object, so listeners can act on the wrapper, for example to stop it.
     */
    public CalreRioPlayback() {
        playback = new CloudPlayback();
        playback.setOnErrorListener(new CloudPlayback.ErrorListener() {
            @Override
            public void onError(CloudPlayback playback) {
                // The listener is optional, so native errors are silently ignored until one is
                // set.
                if (errorListener != null) {
                    errorListener.onPlaybackError(CalreRioPlayback.this);
                }
            }
        });
    }

    /**
     * Decides whether a push message points at a recording by inspecting only its record path. A
     * path containing "clips" anywhere passes. Otherwise it must match word.word/rest with letters
     * and digits around the single dot. For example "cam1.2/x.ts" passes, while "cam.2:x/y" fails
     * the pattern because ':' is not allowed before the slash.
     */
    public static boolean isMsgLinkToRecord(PushMsg msg) {
        // A null message, or a null or empty record path, is never a link, so later substring
        // parsing is not reached for those inputs.
        if (msg == null || TextUtils.isEmpty(msg.getRecordPath())) {
            return false;
        }
        // This check runs before the pattern, so "clips" paths skip the strict format. They may
        // then lack the '.' or ':' that callers need for splitting.
        if (msg.getRecordPath().contains("clips")) {
            return true;
        }
        // A path with neither "clips" nor a dot cannot match the pattern anyway, so it falls
        // through to false without running the regex.
        if (msg.getRecordPath().contains(".")) {
            return Pattern.matches("^([0-9a-zA-Z]+)(\\.)([0-9a-zA-Z]+)/(.+)$", msg.getRecordPath());
        }
        return false;
    }

    /**
     * Blocks the calling thread while paused. The while loop rechecks the flag after every wakeup,
     * so a spurious wakeup or a notifyAll followed by a fresh pause keeps the thread waiting. An
     * interrupt is printed and the wait resumes, so interrupting a parked thread does not end the
     * pause.
     */
    private void pauseLock() {
        synchronized (pauseMonitor) {
            while (paused) {
                try {
                    pauseMonitor.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Wakes all threads parked in pauseLock. Each one then rereads paused, so this must be called
     * after the flag is cleared or they simply wait again.
     */
    private void unLockPauseLock() {
        synchronized (pauseMonitor) {
            pauseMonitor.notifyAll();
        }
    }

    /**
     * Releases the native player if an instance is collected while a session is still marked
     * playing. stop clears playing, so a stopped instance is not released a second time here.
     */
    @Override
    public void finalize() throws Throwable {
        if (playing) {
            playback.uninit();
        }
        super.finalize();
    }

    /**
     * 暂停播放云录制
     */
    public void pause() {
        // Does nothing unless a session is playing. paused is set before the download is paused,
        // so frame callbacks and writes that reach pauseLock afterwards park until resume.
        if (playing) {
            if (downloader != null) {
                paused = true;
                downloader.pauseDownload();
            }
            // The native player is paused separately from the download, so both data arrival and
            // frame output halt.
            if (playback != null) {
                playback.pause();
            }
        }
    }

    /**
     * 恢复播放云录制
     */
    public void resume() {
        // Calls to resume are logged on entry, and a second log marks the case where a session is
        // playing.
        Log.d(TAG, "resume()");
        // Only a playing session is resumed. stop relies on this call before it clears playing,
        // because afterwards resume would no longer wake parked threads.
        if (playing) {
            Log.d(TAG, "resume()1");
            if (downloader != null) {
                // The flag is cleared before notifyAll so that woken threads see false and leave
                // pauseLock, and both happen before the download resumes so resumed data is not
                // parked again.
                paused = false;
                unLockPauseLock();
                downloader.resumeDownload();
            }
            // The player is resumed independently of the downloader, matching pause.
            if (playback != null) {
                playback.resume();
            }
        }
    }

    /**
     * 停止播放云录制
     */
    public void stop() {
        // Raised first and outside the lock so that a write loop holding the instance lock sees it
        // on its next check and exits.
        stopped.set(true);
        // Wakes any thread parked in pauseLock. writeDataBytes parks while holding the instance
        // lock, so without this the synchronized block below could wait for as long as the session
        // stays paused.
        resume();
        // Teardown runs under the same lock as the play methods and writes, so it cannot
        // interleave with a session being started or a chunk being written.
        synchronized (this) {
            if (playing) {
                if (downloader != null) {
                    // The download is stopped before the player, then the player is stopped and
                    // released. A stopped instance can be reused by any play method, which
                    // re-initialises the player.
                    downloader.stopDownload();
                }
                playback.stop();
                playback.uninit();
            }
            // Cleared even when nothing was playing, which also stops finalize from releasing the
            // player again.
            playing = false;
        }
    }

    /**
     * Plays the recording referenced by a push message. It returns false when an argument is null
     * or the record path cannot be split, and true only when native playback start returns 0.
     * storageType is only null-checked, since the player is always initialised as FILE_STORAGE
     * here. Frames are forwarded without pause gating; only the write path waits in pauseLock.
     */
    public boolean playVideoRawByPushMsg(CalreRioStorageType storageType, PushMsg pushMsg, final RawLiveVideoReceiver videoReceiver,
                                         LiveAudioReceiver audioReceiver, final OnCalreRioPlaybackStateListener playbackStateListener) {
        synchronized (this) {
            if (videoReceiver == null || audioReceiver == null || pushMsg == null ||
                    storageType == null) {
                return false;
            }
            // Cleared before the old session is torn down so that the new session's write loops
            // are not cut short by a previous stop.
            stopped.set(false);
            // Releases the previous native session and stops the previous downloader before init.
            if (playing) {
                if (downloader != null) {
                    downloader.stopDownload();
                }
                playback.uninit();
                playing = false;
            }
            // The storage type argument is not used here; this path always plays from file
            // storage.
            playback.init(CalreRioStorageType.FILE_STORAGE.getType());
            // A new id makes chunks still arriving from the previous downloader fail the session
            // check in writeDataBytes.
            sessionId = UUID.randomUUID().toString();
            playing = true;
            // LiveAudioReceiver extends CloudPlayback.AudioReceiver, so the caller's receiver is
            // handed to the player unchanged. Unlike the play-info methods, no field is set and no
            // pause gate is applied.
            final CloudPlayback.AudioReceiver audioCb = audioReceiver;
            // Video frames are passed through unchanged, with no pauseLock call, so frame delivery
            // here is not blocked by pause.
            final CloudPlayback.VideoRawReceiver videoCb = new CloudPlayback.VideoRawReceiver() {
                @Override
                public void onReceive(int storageType, int StrId, long frameLen, long frameTimeMs,
                                      boolean iFrame, byte[] bytes) {
                    videoReceiver.onReceive(storageType, StrId, frameLen, frameTimeMs, iFrame, bytes);
                }
            };
            // Chunks from the first callback go through writeDataBytes, which checks the session
            // and retries until accepted. Chunks from the second callback go to
            // PacketUtils.sendPacket together with this listener.
            final CalreRioDownloadHelper.DownloadDataListener dataListener =
                    new CalreRioDownloadHelper.DownloadDataListener() {
                        @Override
                        public void onDownloadDatasCallback(String sessionId,
                                                            String buckName,
                                                            int position, int index,
                                                            byte[] datas,
                                                            int len, boolean isStartOfFile,
                                                            boolean isEndOfFile) {
                            writeDataBytes(sessionId, buckName, position, index, datas, len,
                                    isStartOfFile,
                                    isEndOfFile);
                        }

                        @Override
                        public void onDownloadDatasCallbackV2(String sessionId,
                                                              byte[] buffer1K, int length,
                                                              boolean isStartOfFile, boolean
                                                                      isEndOfFile,
                                                              boolean isRestart, byte[] buffer2K,
                                                              int length2K) {
                            PacketUtils.sendPacket(this, sessionId, buffer1K, length, isStartOfFile,
                                    isEndOfFile, isRestart, buffer2K, length2K);
                        }

                    };


            // Download failures surface as a playback error on the caller's state listener. The
            // info and empty-file events are ignored.
            final CalreRioDownloadHelper.DownloadCallback callback =
                    new CalreRioDownloadHelper.DownloadCallback() {
                        @Override
                        public void onDownloadError(Exception e) {
                            if (playbackStateListener != null) {
                                playbackStateListener.onPlaybackError();
                            }
                        }

                        @Override
                        public void onDownLoadInfo(List<SignInfo> downLoadInfo) {

                        }

                        @Override
                        public void onDownFileNull() {
                        }
                    };
            // These stay empty unless parsing succeeds, and any empty part makes the method return
            // false.
            String channel = "";
            String recordId = "";
            String path = "";
            String recordPath = pushMsg.getRecordPath();
            // Paths that are not record links return false here, before any downloader is created.
            if (isMsgLinkToRecord(pushMsg)) {
                // Record id is the text before the first '.', channel lies between that '.' and
                // the first ':', and path follows the first '/'. For "cam.2:clips/a.ts" this gives
                // "cam", "2" and "clips/a.ts". The path must have a ':' after the first '.';
                // otherwise false is returned.
                int index1 = recordPath.indexOf(".");
                int index2 = recordPath.indexOf(":");
                // Both the no-dot case and the no-colon case are caught here. "clips/a" gives
                // index1 = -1, and "cam.2/a" gives index2 = -1, which is below index1; both return
                // false.
                if (index1 < 0 || index2 < index1) {
                    return false;
                }
                recordId = recordPath.substring(0, index1);
                channel = recordPath.substring(index1 + 1, index2);
                // When there is no '/', indexOf returns -1 and the path becomes the whole record
                // path. For "cam.2:x", path is "cam.2:x" and the method continues.
                int index3 = recordPath.indexOf("/");
                path = recordPath.substring(index3 + 1);
                if (TextUtils.isEmpty(recordId) || TextUtils.isEmpty(channel) || TextUtils
                        .isEmpty(path)) {
                    return false;
                }
            } else {
                return false;
            }
            // The downloader is built from the message's device id, the new session id, the record
            // time length narrowed to int, and the parsed path. The other arguments are fixed
            // constants.
            downloader = new CalreRioDownloadHelper(Velravik.get().getBuilder().getContext(),
                    pushMsg.getDeviceId(),
                    0L,
                    sessionId,
                    false,
                    CalreRioStorageType.FILE_STORAGE,
                    (int) pushMsg.getRecordTimeLen(),
                    path,
                    true);
            // Both listeners are attached before the download thread starts, so its first
            // callbacks find them in place.
            downloader.setOnDownloadDatasListener(dataListener);
            downloader.setOnDownloadErrorListener(callback);
            downloader.startDownloadInThread();
            // The caller's state listener is attached to the player as-is. Download errors reach
            // the same listener through the callback above.
            playback.setOnPlaybackStateListener(playbackStateListener);

            // The played-time callback is attached only if one was set and has not been collected.
            if (callbackRef != null) {
                OnCalreRioPlayedTimeCallback timeCallback = callbackRef.get();
                if (timeCallback != null) {
                    playback.setOnCalreRioPlayedTimeCallback(timeCallback);
                }
            }
            // The player starts at speed 1, and only a native result of 0 counts as success.
            int ret = playback.playByVideoRaw(false, videoCb, audioCb, 1);
            return ret == 0;
        }
    }

    /**
     * Plays one recording described by a play info. The downloader device id is the part of getId
     * before the first underscore, so "abc_12" gives "abc"; an id without '_' makes substring(0,
     * -1) throw StringIndexOutOfBoundsException. When playback ends with the download finished,
     * the player is rebuilt on file storage, restarted at the same speed and the download
     * restarted. Otherwise the end is forwarded to the caller.
     */
    public boolean playVideoRawByCalreRioPlayInfo(CalreRioStorageType storageType,
                                                     final CalreRioPlayInfo calreRioPlayInfo,
                                                     final RawLiveVideoReceiver videoReceiver, LiveAudioReceiver audioReceiver,
                                                     final OnCalreRioPlaybackStateListener playbackStateListener, boolean compatible) {
        synchronized (this) {
            if (videoReceiver == null || calreRioPlayInfo == null || storageType == null) {
                return false;
            }
            // The receiver is stored in a field that the audio callback reads per frame, so a
            // later setAudioReceiver redirects audio mid-session, and a null receiver drops audio.
            setAudioReceiver(audioReceiver);
            stopped.set(false);
            if (playing) {
                if (downloader != null) {
                    downloader.stopDownload();
                }
                playback.uninit();
                playing = false;
            }
            // Unlike the push-message path, the player is initialised with the caller's storage
            // type.
            playback.init(storageType.getType());
            sessionId = UUID.randomUUID().toString();
            playing = true;
            // Each audio frame first waits in pauseLock, so audio output stops while paused.
            final CloudPlayback.AudioReceiver audioCb = new CloudPlayback.AudioReceiver() {
                @Override
                public void onReceiveAudio(long time, byte[] bytes) {
                    pauseLock();
                    if (CalreRioPlayback.this.audioReceiver != null) {
                        CalreRioPlayback.this.audioReceiver.onReceiveAudio(time, bytes);
                    }
                }
            };
            // Video frames wait in pauseLock too, so both streams halt together on pause.
            final CloudPlayback.VideoRawReceiver videoCb = new CloudPlayback.VideoRawReceiver() {
                @Override
                public void onReceive(int storageType, int StrId, long frameLen, long frameTimeMs,
                                      boolean iFrame, byte[] bytes) {
                    pauseLock();
                    videoReceiver.onReceive(storageType, StrId, frameLen, frameTimeMs, iFrame, bytes);
                }
            };
            // The first callback does not gate itself, because writeDataBytes calls pauseLock
            // inside its own loop.
            final CalreRioDownloadHelper.DownloadDataListener dataListener =
                    new CalreRioDownloadHelper.DownloadDataListener() {
                        @Override
                        public void onDownloadDatasCallback(String sessionId,
                                                            String buckName,
                                                            int position, int index,
                                                            byte[] datas,
                                                            int len, boolean isStartOfFile,
                                                            boolean isEndOfFile) {
                            writeDataBytes(sessionId, buckName, position, index, datas, len,
                                    isStartOfFile,
                                    isEndOfFile);
                        }

                        @Override
                        public void onDownloadDatasCallbackV2(String sessionId,
                                                              byte[] buffer1K, int length,
                                                              boolean isStartOfFile, boolean
                                                                      isEndOfFile,
                                                              boolean isRestart, byte[] buffer2K,
                                                              int length2K) {
                            PacketUtils.sendPacket(this, sessionId, buffer1K, length, isStartOfFile,
                                    isEndOfFile, isRestart, buffer2K, length2K);
                        }

                    };

            // The device id is derived from the play info id. Size, offset narrowed to int, start
            // time, channel, type, sign info, path and speed all come from the info, and
            // compatible is passed through from the caller.
            downloader = new CalreRioDownloadHelper
                    (Velravik.get().getBuilder().getContext(),
                            calreRioPlayInfo.getId().substring(0, calreRioPlayInfo.getId
                                    ().indexOf("_")),
                            calreRioPlayInfo.getSize(), sessionId, false, storageType,
                            (int) calreRioPlayInfo.getOffset(), calreRioPlayInfo
                            .getStartTime(), compatible,
                            calreRioPlayInfo.getChannel(), calreRioPlayInfo.getType(),
                            calreRioPlayInfo.getSignInfo(), calreRioPlayInfo.getPath(),
                            calreRioPlayInfo.getSpeed());


            // The data listener is registered before the error callback and before the thread
            // starts, so no chunk arrives without a handler.
            downloader.setOnDownloadDatasListener(dataListener);
            final CalreRioDownloadHelper.DownloadCallback callback =
                    new CalreRioDownloadHelper.DownloadCallback() {
                        @Override
                        public void onDownloadError(Exception e) {
                            if (playbackStateListener != null) {
                                playbackStateListener.onPlaybackError();
                            }
                        }

                        @Override
                        public void onDownLoadInfo(List<SignInfo> downLoadInfo) {

                        }

                        @Override
                        public void onDownFileNull() {

                        }
                    };
            downloader.setOnDownloadErrorListener(callback);
            downloader.startDownloadInThread();
            // The caller's listener is wrapped rather than attached directly, so that playback end
            // can trigger a replay from file storage.
            playback.setOnCalreRioPlaybackStateListener(new
                    OnCalreRioPlaybackStateListener() {

                        @Override
                        public void onPlaybackEnd() {
                            // Once the download is finished, replay it from file storage
                            if (downloader.isFinished()) {
                                // The player is stopped, released and re-initialised as
                                // FILE_STORAGE, then restarted with the same frame callbacks and
                                // speed. After that the download is restarted so the new player
                                // receives data again.
                                playback.stop();
                                playback.uninit();
                                playback.init(CalreRioStorageType.FILE_STORAGE.getType());
                                playback.playByVideoRaw(false, videoCb, audioCb, calreRioPlayInfo.getSpeed());
                                downloader.restartDownload();
                            } else {
                                // When the download is not yet finished, the end event goes to the
                                // caller unchanged.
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

                        // Millisecond time changes are not forwarded in this overload.
                        @Override
                        public void onMillisecondTimeChanged(long timeMillis) {
                        }
                    });

            // The played-time callback is attached only if one was set and is still reachable.
            if (callbackRef != null) {
                OnCalreRioPlayedTimeCallback timeCallback = callbackRef.get();
                if (timeCallback != null) {
                    playback.setOnCalreRioPlayedTimeCallback(timeCallback);
                }
            }
            // The first flag is always false in this overload, whatever the speed, and success
            // means a native result of 0.
            int ret = playback.playByVideoRaw(false, videoCb, audioCb,
                    calreRioPlayInfo.getSpeed());
            return ret == 0;
        }
    }

    /**
     * Plays one recording like the compatible overload, with these differences: true is always
     * passed in the compatible position, first-callback writes are gated before taking the
     * instance lock, and second-callback data is written through writeDataBytesV2. Time changes
     * are also forwarded, and speeds above 1 start the player with its first flag true. An id
     * without '_' throws in the same way.
     */
    public boolean playVideoRawByCalreRioPlayInfo(CalreRioStorageType storageType,
                                                     final CalreRioPlayInfo calreRioPlayInfo,
                                                     final RawLiveVideoReceiver videoReceiver, LiveAudioReceiver audioReceiver,
                                                     final OnCalreRioPlaybackStateListener playbackStateListener) {
        synchronized (this) {
            if (videoReceiver == null || calreRioPlayInfo == null || storageType == null) {
                return false;
            }
            setAudioReceiver(audioReceiver);
            stopped.set(false);
            if (playing) {
                if (downloader != null) {
                    downloader.stopDownload();
                }
                playback.uninit();
                playing = false;
            }
            playback.init(storageType.getType());
            sessionId = UUID.randomUUID().toString();
            playing = true;
            final CloudPlayback.AudioReceiver audioCb = new CloudPlayback.AudioReceiver() {
                @Override
                public void onReceiveAudio(long time, byte[] bytes) {
                    pauseLock();
                    if (CalreRioPlayback.this.audioReceiver != null) {
                        CalreRioPlayback.this.audioReceiver.onReceiveAudio(time, bytes);
                    }
                }
            };
            final CloudPlayback.VideoRawReceiver videoCb = new CloudPlayback.VideoRawReceiver() {
                @Override
                public void onReceive(int storageType, int StrId, long frameLen, long frameTimeMs,
                                      boolean iFrame, byte[] bytes) {
                    pauseLock();
                    videoReceiver.onReceive(storageType, StrId, frameLen, frameTimeMs, iFrame, bytes);
                }
            };
            final CalreRioDownloadHelper.DownloadDataListener dataListener =
                    new CalreRioDownloadHelper.DownloadDataListener() {
                        @Override
                        public void onDownloadDatasCallback(String sessionId,
                                                            String buckName,
                                                            int position, int index,
                                                            byte[] datas,
                                                            int len, boolean isStartOfFile,
                                                            boolean isEndOfFile) {
                            // Waiting here, before writeDataBytes takes the instance lock, lets a
                            // paused download thread park without holding the monitor that play
                            // and stop need.
                            pauseLock();
                            writeDataBytes(sessionId, buckName, position, index, datas, len,
                                    isStartOfFile,
                                    isEndOfFile);
                        }

                        @Override
                        public void onDownloadDatasCallbackV2(String sessionId,
                                                              byte[] buffer1K, int length,
                                                              boolean isStartOfFile, boolean
                                                                      isEndOfFile,
                                                              boolean isRestart, byte[] buffer2K,
                                                              int length2K) {
                            // Only data of the current session is written while the player is alive
                            if (playback != null && CalreRioPlayback.this.sessionId.equals(sessionId)
                                    && playback.session != 0L) {
                                // Only the first chunk of each file is logged, with the sizes of
                                // both buffers.
                                if (isStartOfFile) {
                                    Log.i(TAG, "onDownloadDatasCallbackV2 isStartOfFile=" + isStartOfFile
                                            + ", isRestart=" + isRestart + ", buffer2K=" + buffer2K.length
                                            + ", size=" + length + ", fileOffset=" + length2K);
                                }
                                // writeDataBytesV2 checks the session again under the lock,
                                // because a new play call may replace the id between the check
                                // above and taking the lock.
                                writeDataBytesV2(sessionId, buffer1K, length, isStartOfFile, isEndOfFile,
                                        isRestart, buffer2K, length2K);
                            }
                        }

                    };
            // Built like the compatible overload, except that true is passed where that overload
            // passes its compatible argument.
            downloader = new CalreRioDownloadHelper
                    (Velravik.get().getBuilder().getContext(),
                            calreRioPlayInfo.getId().substring(0, calreRioPlayInfo.getId
                                    ().indexOf("_")),
                            calreRioPlayInfo.getSize(), sessionId, false, storageType,
                            (int) calreRioPlayInfo.getOffset(), calreRioPlayInfo
                            .getStartTime(), true,
                            calreRioPlayInfo.getChannel(), calreRioPlayInfo.getType(),
                            calreRioPlayInfo.getSignInfo(), calreRioPlayInfo.getPath(),
                            calreRioPlayInfo.getSpeed());

            // The data listener is attached before the error callback and before the thread
            // starts.
            downloader.setOnDownloadDatasListener(dataListener);
            final CalreRioDownloadHelper.DownloadCallback callback =
                    new CalreRioDownloadHelper.DownloadCallback() {
                        @Override
                        public void onDownloadError(Exception e) {
                            if (playbackStateListener != null) {
                                playbackStateListener.onPlaybackError();
                            }
                        }

                        @Override
                        public void onDownLoadInfo(List<SignInfo> downLoadInfo) {

                        }

                        @Override
                        public void onDownFileNull() {

                        }
                    };
            downloader.setOnDownloadErrorListener(callback);
            downloader.startDownloadInThread();
            // The wrapper replays from file storage on end once the download is finished, and
            // forwards end, time and error events otherwise.
            playback.setOnCalreRioPlaybackStateListener(new
                    OnCalreRioPlaybackStateListener() {
                        @Override
                        public void onPlaybackEnd() {
                            // Once the download is finished, replay it from file storage
                            if (downloader.isFinished()) {
                                playback.stop();
                                playback.uninit();
                                playback.init(CalreRioStorageType.FILE_STORAGE.getType());
                                playback.playByVideoRaw(false, videoCb, audioCb, calreRioPlayInfo.getSpeed());
                                downloader.restartDownload();
                            } else {
                                if (playbackStateListener != null) {
                                    playbackStateListener.onPlaybackEnd();
                                }
                            }
                        }

                        @Override
                        public void onMillisecondTimeChanged(long timeMillis) {
                            // Time changes are forwarded here, unlike the other play-info
                            // overloads.
                            if (playbackStateListener != null) {
                                playbackStateListener.onMillisecondTimeChanged(timeMillis);
                            }
                        }

                        @Override
                        public void onPlaybackError() {
                            if (playbackStateListener != null) {
                                playbackStateListener.onPlaybackError();
                            }
                        }
                    });

            // The played-time callback is attached only if it is still referenced.
            if (callbackRef != null) {
                OnCalreRioPlayedTimeCallback timeCallback = callbackRef.get();
                if (timeCallback != null) {
                    playback.setOnCalreRioPlayedTimeCallback(timeCallback);
                }
            }
            // The first flag is true only for speed above 1. Speed 2 passes true and speed 1
            // passes false, with the same speed value sent in both cases.
            int ret = calreRioPlayInfo.getSpeed() > 1 ? playback.playByVideoRaw(true, videoCb, audioCb,
                    calreRioPlayInfo.getSpeed()) : playback.playByVideoRaw
                    (false, videoCb, audioCb, calreRioPlayInfo.getSpeed());
            return ret == 0;
        }
    }

    /**
     * Plays several recordings through a single downloader built from the whole list. Each item
     * receives its own random UUID. The instance sessionId field is left unchanged here, unlike
     * the single-recording methods. The method returns true whenever the arguments are valid,
     * because the native start result is ignored.
     */
    public boolean playVideoRawByCalreRioPlayInfo(CalreRioStorageType storageType,
                                                     List<CalreRioPlayInfo> calreRioPlayInfo,
                                                     final RawLiveVideoReceiver videoReceiver, LiveAudioReceiver audioReceiver,
                                                     final OnCalreRioPlaybackStateListener playbackStateListener) {
        synchronized (this) {
            // A null list or an empty list is rejected before any teardown happens.
            if (videoReceiver == null || calreRioPlayInfo == null || calreRioPlayInfo
                    .size() <= 0 || storageType == null) {
                return false;
            }
            setAudioReceiver(audioReceiver);
            stopped.set(false);
            if (playing) {
                if (downloader != null) {
                    downloader.stopDownload();
                }
                playback.uninit();
                playing = false;
            }
            playback.init(storageType.getType());
            // The UUIDs are written into the caller's own list items, so the caller sees them
            // after the call.
            for (CalreRioPlayInfo r : calreRioPlayInfo) {
                r.setRandomUUID(UUID.randomUUID().toString());
            }
            playing = true;
            final CloudPlayback.AudioReceiver audioCb = new CloudPlayback.AudioReceiver() {
                @Override
                public void onReceiveAudio(long time, byte[] bytes) {
                    pauseLock();
                    if (CalreRioPlayback.this.audioReceiver != null) {
                        CalreRioPlayback.this.audioReceiver.onReceiveAudio(time, bytes);
                    }
                }
            };
            final CloudPlayback.VideoRawReceiver videoCb = new CloudPlayback.VideoRawReceiver() {
                @Override
                public void onReceive(int storageType, int StrId, long frameLen, long frameTimeMs,
                                      boolean iFrame, byte[] bytes) {
                    pauseLock();
                    videoReceiver.onReceive(storageType, StrId, frameLen, frameTimeMs, iFrame, bytes);
                }
            };
            final CalreRioDownloadHelper.DownloadDataListener dataListener = new
                    CalreRioDownloadHelper.DownloadDataListener() {
                        @Override
                        public void onDownloadDatasCallback(String sessionId,
                                                            String buckName,
                                                            int position, int index,
                                                            byte[] datas,
                                                            int len, boolean isStartOfFile,
                                                            boolean isEndOfFile) {
                            // Gating happens before writeDataBytes, so the download thread parks
                            // without holding the instance lock.
                            pauseLock();
                            writeDataBytes(sessionId, buckName, position, index, datas, len,
                                    isStartOfFile,
                                    isEndOfFile);
                        }

                        @Override
                        public void onDownloadDatasCallbackV2(String sessionId,
                                                              byte[] buffer1K, int length,
                                                              boolean isStartOfFile, boolean
                                                                      isEndOfFile,
                                                              boolean isRestart, byte[] buffer2K,
                                                              int length2K) {
                            // Second-callback data goes to PacketUtils.sendPacket, as in the raw
                            // push-message path.
                            PacketUtils.sendPacket(this, sessionId, buffer1K, length, isStartOfFile,
                                    isEndOfFile, isRestart, buffer2K, length2K);
                        }

                    };
            // The downloader receives the full list instead of per-recording fields.
            downloader = new CalreRioDownloadHelper(Velravik.get().getBuilder().getContext(),
                    false, storageType, calreRioPlayInfo);
            downloader.setOnDownloadDatasListener(dataListener);
            final CalreRioDownloadHelper.DownloadCallback callback =
                    new CalreRioDownloadHelper.DownloadCallback() {
                        @Override
                        public void onDownloadError(Exception e) {
                            if (playbackStateListener != null) {
                                playbackStateListener.onPlaybackError();
                            }
                        }

                        @Override
                        public void onDownLoadInfo(List<SignInfo> downLoadInfo) {

                        }

                        @Override
                        public void onDownFileNull() {

                        }
                    };
            downloader.setOnDownloadErrorListener(callback);
            downloader.startDownloadInThread();
            // On end the player is rebuilt on file storage once the download is finished, and the
            // end is forwarded otherwise.
            playback.setOnCalreRioPlaybackStateListener(new OnCalreRioPlaybackStateListener
                    () {
                @Override
                public void onPlaybackEnd() {
                    // Once the download is finished, replay it from file storage
                    if (downloader.isFinished()) {
                        playback.stop();
                        playback.uninit();
                        playback.init(CalreRioStorageType.FILE_STORAGE.getType());
                        // The replay always runs at speed 1, since there is no single speed for
                        // the list.
                        playback.playByVideoRaw(false, videoCb, audioCb, 1);
                        downloader.restartDownload();
                    } else {
                        if (playbackStateListener != null) {
                            playbackStateListener.onPlaybackEnd();
                        }
                    }
                }

                @Override
                public void onMillisecondTimeChanged(long timeMillis) {
                }

                @Override
                public void onPlaybackError() {
                    if (playbackStateListener != null) {
                        playbackStateListener.onPlaybackError();
                    }
                }
            });

            if (callbackRef != null) {
                OnCalreRioPlayedTimeCallback timeCallback = callbackRef.get();
                if (timeCallback != null) {
                    playback.setOnCalreRioPlayedTimeCallback(timeCallback);
                }
            }
            // The native return value is discarded.
            playback.playByVideoRaw(false, videoCb, audioCb, 1);
            return true;
        }
    }

    /**
     * Starts playback of a push-message recording for frame capture. Audio is discarded, download
     * errors call onObtainFailed(null), and no state or played-time listener is attached. The path
     * is split at the first '.' and first '/', so "cam.2/a.ts" gives did "cam", channel "2" and
     * path "a.ts". Only did, channel and path must be non-empty.
     */
    public boolean playVideoToCatchPicByPushMsg(CalreRioStorageType storageType, PushMsg pushMessage, final
    RawLiveVideoReceiver videoReceiver,
                                                final OnCalreRioObtainFramesListener callback) {
        synchronized (this) {
            if (videoReceiver == null || pushMessage == null || storageType == null) {
                return false;
            }
            stopped.set(false);
            if (playing) {
                if (downloader != null) {
                    downloader.stopDownload();
                }
                playback.uninit();
                playing = false;
            }
            playback.init(storageType.getType());
            sessionId = UUID.randomUUID().toString();
            playing = true;
            // This audio receiver has an empty body, so audio frames are dropped during capture.
            final CloudPlayback.AudioReceiver audioCb = new CloudPlayback.AudioReceiver() {
                @Override
                public void onReceiveAudio(long time, byte[] bytes) {

                }
            };
            final CloudPlayback.VideoRawReceiver videoCb = new CloudPlayback.VideoRawReceiver() {
                @Override
                public void onReceive(int storageType, int StrId, long frameLen, long frameTimeMs,
                                      boolean iFrame, byte[] bytes) {
                    videoReceiver.onReceive(storageType, StrId, frameLen, frameTimeMs, iFrame, bytes);
                }
            };
            final CalreRioDownloadHelper.DownloadDataListener dataListener =
                    new CalreRioDownloadHelper.DownloadDataListener() {
                        @Override
                        public void onDownloadDatasCallback(String sessionId,
                                                            String buckName,
                                                            int position, int index,
                                                            byte[] datas,
                                                            int len, boolean isStartOfFile,
                                                            boolean isEndOfFile) {
                            writeDataBytes(sessionId, buckName, position, index, datas, len,
                                    isStartOfFile,
                                    isEndOfFile);
                        }

                        @Override
                        public void onDownloadDatasCallbackV2(String sessionId,
                                                              byte[] buffer1K, int length,
                                                              boolean isStartOfFile, boolean
                                                                      isEndOfFile,
                                                              boolean isRestart, byte[] buffer2K,
                                                              int length2K) {
                            PacketUtils.sendPacket(this, sessionId, buffer1K, length, isStartOfFile,
                                    isEndOfFile, isRestart, buffer2K, length2K);
                        }

                    };
            // Capture failures are reported through the obtain-frames callback, with null passed
            // as its argument.
            final CalreRioDownloadHelper.DownloadCallback mCallback =
                    new CalreRioDownloadHelper.DownloadCallback() {
                        @Override
                        public void onDownloadError(Exception e) {
                            if (callback != null) {
                                callback.onObtainFailed(null);
                            }
                        }

                        @Override
                        public void onDownLoadInfo(List<SignInfo> downLoadInfo) {

                        }

                        @Override
                        public void onDownFileNull() {

                        }
                    };
            String channelIndex = "";
            String path = "";
            String did = "";
            String recordPath = pushMessage.getRecordPath();
            if (isMsgLinkToRecord(pushMessage)) {
                // A path without a dot, or with a slash before the first dot, is rejected. When
                // there is no slash at all, indexOf gives -1, which is below the dot position, so
                // "cam.2" also returns false.
                if (!recordPath.contains(".") || recordPath.indexOf("/") < recordPath.indexOf(".")) {
                    return false;
                }
                int idx_dot = recordPath.indexOf(".");
                did = recordPath.substring(0, idx_dot);
                int idx_slash = recordPath.indexOf("/");
                // The channel is the text strictly between the first dot and the first slash.
                // "a.b/c" gives "b".
                channelIndex = recordPath.substring(idx_dot + 1, idx_slash);
                path = recordPath.substring(idx_slash + 1);
                if (TextUtils.isEmpty(did) || TextUtils.isEmpty(channelIndex) || TextUtils.isEmpty
                        (path)) {
                    return false;
                }
            } else {
                return false;
            }
            // Built like the raw push-message downloader, but with true in the fifth argument and
            // the caller's storage type instead of FILE_STORAGE.
            downloader = new CalreRioDownloadHelper(Velravik.get().getBuilder().getContext(),
                    pushMessage.getDeviceId(),
                    0L,
                    sessionId,
                    true,
                    storageType,
                    (int) pushMessage.getRecordTimeLen(),
                    path,
                    true);
            downloader.setOnDownloadDatasListener(dataListener);
            downloader.setOnDownloadErrorListener(mCallback);
            downloader.startDownloadInThread();
            // The player is started with the first flag true at speed 1, and only a native result
            // of 0 counts as success.
            int ret = playback.playByVideoRaw(true, videoCb, audioCb, 1);
            return ret == 0;
        }
    }

    /**
     * Plays one recording with a caller-chosen speed mode, locking the whole method rather than a
     * block. Frames are not pause-gated, the caller's state listener is attached directly (so
     * there is no replay on end), and the shorter downloader constructor takes only the offset,
     * path and fileFlag from the caller. An id without '_' throws as in the other play-info
     * methods.
     */
    public synchronized boolean playVideoRawByCalreRioPlayInfoWithControlSpeed(boolean
                                                                                          speedControl, CalreRioStorageType
                                                                                          storageType,
                                                                                  CalreRioPlayInfo calreRioPlayInfo,
                                                                                  final RawLiveVideoReceiver videoReceiver,
                                                                                  LiveAudioReceiver audioReceiver, final
                                                                                  OnCalreRioPlaybackStateListener playbackStateListener,
                                                                                  boolean fileFlag) {
        if (videoReceiver == null || calreRioPlayInfo == null || storageType == null) {
            return false;
        }
        // The audio receiver is stored in the field read by the audio callback below, so it can be
        // swapped mid-session.
        setAudioReceiver(audioReceiver);
        stopped.set(false);
        if (playing) {
            if (downloader != null) {
                downloader.stopDownload();
            }
            playback.uninit();
            playing = false;
        }
        playback.init(storageType.getType());
        sessionId = UUID.randomUUID().toString();
        playing = true;
        // Audio is forwarded from the field without pauseLock, so pause does not hold back audio
        // delivery in this mode.
        final CloudPlayback.AudioReceiver audioCb = new CloudPlayback.AudioReceiver() {
            @Override
            public void onReceiveAudio(long time, byte[] bytes) {
                if (CalreRioPlayback.this.audioReceiver != null) {
                    CalreRioPlayback.this.audioReceiver.onReceiveAudio(time, bytes);
                }
            }
        };
        final CloudPlayback.VideoRawReceiver videoCb = new CloudPlayback.VideoRawReceiver() {
            @Override
            public void onReceive(int storageType, int flag, long frameLen, long frameTimeMs,
                                  boolean isKeyFrame, byte[] bytes) {
                videoReceiver.onReceive(storageType, flag, frameLen, frameTimeMs, isKeyFrame, bytes);
            }
        };
        final CalreRioDownloadHelper.DownloadDataListener dataListener = new
                CalreRioDownloadHelper.DownloadDataListener() {
                    @Override
                    public void onDownloadDatasCallback(String sessionId,
                                                        String buckName,
                                                        int position, int index,
                                                        byte[] datas,
                                                        int len, boolean isStartOfFile,
                                                        boolean isEndOfFile) {

                        writeDataBytes(sessionId, buckName, position, index, datas, len,
                                isStartOfFile,
                                isEndOfFile);
                    }

                    @Override
                    public void onDownloadDatasCallbackV2(String sessionId,
                                                          byte[] buffer1K, int length,
                                                          boolean isStartOfFile, boolean
                                                                  isEndOfFile,
                                                          boolean isRestart, byte[] buffer2K,
                                                          int length2K) {
                        PacketUtils.sendPacket(this, sessionId, buffer1K, length, isStartOfFile,
                                isEndOfFile, isRestart, buffer2K, length2K);
                    }

                };

        // This constructor takes no start time, channel, type, sign info or speed. fileFlag is
        // passed straight through.
        downloader = new CalreRioDownloadHelper(Velravik.get().getBuilder().getContext(),
                calreRioPlayInfo.getId().substring(0, calreRioPlayInfo.getId()
                        .indexOf("_")),
                calreRioPlayInfo.getSize(),
                sessionId,
                false,
                storageType,
                (int) calreRioPlayInfo.getOffset(),
                calreRioPlayInfo.getPath(),
                fileFlag);

        downloader.setOnDownloadDatasListener(dataListener);
        final CalreRioDownloadHelper.DownloadCallback callback = new CalreRioDownloadHelper
                .DownloadCallback() {
            @Override
            public void onDownloadError(Exception e) {
                if (playbackStateListener != null) {
                    playbackStateListener.onPlaybackError();
                }
            }

            @Override
            public void onDownLoadInfo(List<SignInfo> downLoadInfo) {

            }

            @Override
            public void onDownFileNull() {

            }
        };
        downloader.setOnDownloadErrorListener(callback);
        downloader.startDownloadInThread();

        // The caller's listener receives native state events directly, with no wrapper.
        playback.setOnPlaybackStateListener(playbackStateListener);
        if (callbackRef != null) {
            OnCalreRioPlayedTimeCallback timeCallback = callbackRef.get();
            if (timeCallback != null) {
                playback.setOnCalreRioPlayedTimeCallback(timeCallback);
            }
        }
        // The first flag is the inverse of speedControl. speedControl true passes false and
        // speedControl false passes true, and the speed comes from the play info in both cases.
        int ret = playback.playByVideoRaw(!speedControl, videoCb, audioCb, calreRioPlayInfo
                .getSpeed());
        return ret == 0;
    }

    /**
     * Starts frame-capture playback of a play-info recording, letting the caller choose the first
     * player flag through isRealTimeDownload. Audio is dropped, download errors call
     * onObtainFailed(null), no state listener is attached, and the whole method holds the instance
     * lock. An id without '_' throws as elsewhere.
     */
    public synchronized boolean playVideoToCatchPicByCalreRioPlayInfo(CalreRioStorageType
                                                                                 storageType, CalreRioPlayInfo
                                                                                 calreRioPlayInfo, final
                                                                         RawLiveVideoReceiver videoReceiver,
                                                                         final OnCalreRioObtainFramesListener
                                                                                 callback,
                                                                         boolean isRealTimeDownload) {
        if (videoReceiver == null || calreRioPlayInfo == null || storageType == null) {
            return false;
        }
        stopped.set(false);
        if (playing) {
            if (downloader != null) {
                downloader.stopDownload();
            }
            playback.uninit();
            playing = false;
        }
        playback.init(storageType.getType());
        sessionId = UUID.randomUUID().toString();
        playing = true;
        // Audio frames are ignored during capture.
        final CloudPlayback.AudioReceiver audioCb = new CloudPlayback.AudioReceiver() {
            @Override
            public void onReceiveAudio(long timeStamp, byte[] bytes) {

            }
        };
        final CloudPlayback.VideoRawReceiver videoCb = new CloudPlayback.VideoRawReceiver() {
            @Override
            public void onReceive(int storageType, int StrId, long frameLen, long frameTimeMs,
                                  boolean iFrame, byte[] bytes) {
                videoReceiver.onReceive(storageType, StrId, frameLen, frameTimeMs, iFrame, bytes);
            }
        };
        final CalreRioDownloadHelper.DownloadDataListener dataListener = new
                CalreRioDownloadHelper.DownloadDataListener() {
                    @Override
                    public void onDownloadDatasCallback(String sessionId,
                                                        String buckName,
                                                        int position, int index,
                                                        byte[] datas,
                                                        int len, boolean isStartOfFile,
                                                        boolean isEndOfFile) {
                        writeDataBytes(sessionId, buckName, position, index, datas, len,
                                isStartOfFile,
                                isEndOfFile);
                    }

                    @Override
                    public void onDownloadDatasCallbackV2(String sessionId,
                                                          byte[] buffer1K, int length,
                                                          boolean isStartOfFile, boolean
                                                                  isEndOfFile,
                                                          boolean isRestart, byte[] buffer2K,
                                                          int length2K) {
                        PacketUtils.sendPacket(this, sessionId, buffer1K, length, isStartOfFile,
                                isEndOfFile, isRestart, buffer2K, length2K);
                    }

                };
        // Download errors are reported to the frame callback with a null argument, and other
        // events are ignored.
        final CalreRioDownloadHelper.DownloadCallback mCallback = new CalreRioDownloadHelper
                .DownloadCallback() {
            @Override
            public void onDownloadError(Exception e) {
                if (callback != null) {
                    callback.onObtainFailed(null);
                }
            }

            @Override
            public void onDownLoadInfo(List<SignInfo> downLoadInfo) {

            }

            @Override
            public void onDownFileNull() {

            }
        };

        // Compared with the raw play-info downloader, true is passed in the fifth and compatible
        // positions, and 0 replaces the info's type.
        downloader = new CalreRioDownloadHelper(Velravik.get().getBuilder().getContext(),
                calreRioPlayInfo.getId().substring(0, calreRioPlayInfo.getId().indexOf
                        ("_")),
                calreRioPlayInfo.getSize(), sessionId, true, storageType,
                (int) calreRioPlayInfo.getOffset(),
                calreRioPlayInfo.getStartTime(),
                true,
                calreRioPlayInfo.getChannel(),
                0,
                calreRioPlayInfo.getSignInfo(),
                calreRioPlayInfo.getPath(),
                calreRioPlayInfo.getSpeed());
        downloader.setOnDownloadDatasListener(dataListener);
        downloader.setOnDownloadErrorListener(mCallback);
        downloader.startDownloadInThread();
        // isRealTimeDownload becomes the player's first flag directly, and only a native result of
        // 0 counts as success.
        int ret = playback.playByVideoRaw(isRealTimeDownload, videoCb, audioCb, calreRioPlayInfo
                .getSpeed());
        return ret == 0;
    }

    /**
     * Frame-capture variant that always starts the player with the first flag true. It passes
     * false in the compatible position and the info's own type. Audio is dropped and download
     * errors go to onObtainFailed(null).
     */
    public boolean playVideoToCatchPicByCalreRioPlayInfo(CalreRioStorageType storageType,
                                                            CalreRioPlayInfo calreRioPlayInfo, final
                                                            RawLiveVideoReceiver videoReceiver,
                                                            final OnCalreRioObtainFramesListener callback) {
        synchronized (this) {
            if (videoReceiver == null || calreRioPlayInfo == null || storageType == null) {
                return false;
            }
            stopped.set(false);
            if (playing) {
                if (downloader != null) {
                    downloader.stopDownload();
                }
                playback.uninit();
                playing = false;
            }
            playback.init(storageType.getType());
            sessionId = UUID.randomUUID().toString();
            playing = true;
            // Audio frames are ignored during capture.
            final CloudPlayback.AudioReceiver audioCb = new CloudPlayback.AudioReceiver() {
                @Override
                public void onReceiveAudio(long timeStamp, byte[] bytes) {

                }
            };
            final CloudPlayback.VideoRawReceiver videoCb = new CloudPlayback.VideoRawReceiver() {
                @Override
                public void onReceive(int storageType, int StrId, long frameLen, long frameTimeMs,
                                      boolean iFrame, byte[] bytes) {
                    videoReceiver.onReceive(storageType, StrId, frameLen, frameTimeMs, iFrame, bytes);
                }
            };
            final CalreRioDownloadHelper.DownloadDataListener dataListener = new
                    CalreRioDownloadHelper.DownloadDataListener() {
                        @Override
                        public void onDownloadDatasCallback(String sessionId,
                                                            String buckName,
                                                            int position, int index,
                                                            byte[] datas,
                                                            int len, boolean isStartOfFile,
                                                            boolean isEndOfFile) {
                            writeDataBytes(sessionId, buckName, position, index, datas, len,
                                    isStartOfFile,
                                    isEndOfFile);
                        }

                        @Override
                        public void onDownloadDatasCallbackV2(String sessionId,
                                                              byte[] buffer1K, int length,
                                                              boolean isStartOfFile, boolean
                                                                      isEndOfFile,
                                                              boolean isRestart, byte[] buffer2K,
                                                              int length2K) {
                            PacketUtils.sendPacket(this, sessionId, buffer1K, length, isStartOfFile,
                                    isEndOfFile, isRestart, buffer2K, length2K);
                        }

                    };
            // Failures reach the frame callback with a null argument, and the info and empty-file
            // events are ignored.
            final CalreRioDownloadHelper.DownloadCallback mCallback = new
                    CalreRioDownloadHelper
                    .DownloadCallback() {
                @Override
                public void onDownloadError(Exception e) {
                    if (callback != null) {
                        callback.onObtainFailed(null);
                    }
                }

                @Override
                public void onDownLoadInfo(List<SignInfo> downLoadInfo) {

                }

                @Override
                public void onDownFileNull() {

                }
            };
            // The whole play info is logged through its toString before the downloader is built.
            LogUtil.d("CalreRioPlayBack", calreRioPlayInfo.toString());

            downloader = new CalreRioDownloadHelper(Velravik.get().getBuilder().getContext(),
                    calreRioPlayInfo.getId().substring(0, calreRioPlayInfo.getId().indexOf
                            ("_")),
                    calreRioPlayInfo.getSize(), sessionId, true, storageType,
                    (int) calreRioPlayInfo.getOffset(),
                    calreRioPlayInfo.getStartTime(),
                    false,
                    calreRioPlayInfo.getChannel(),
                    calreRioPlayInfo.getType(),
                    calreRioPlayInfo.getSignInfo(),
                    calreRioPlayInfo.getPath(),
                    calreRioPlayInfo.getSpeed());
            downloader.setOnDownloadDatasListener(dataListener);
            downloader.setOnDownloadErrorListener(mCallback);
            downloader.startDownloadInThread();
            // The first flag is always true here, with the info's speed, and success is a native
            // result of 0.
            int ret = playback.playByVideoRaw(true, videoCb, audioCb, calreRioPlayInfo
                    .getSpeed());
            return ret == 0;
        }
    }

    /**
     * Writes one downloaded chunk to the native player, retrying every 2 ms until the player
     * accepts it. It stops retrying when playback is stopped or no longer playing. The instance
     * lock is held for the entire loop, including time parked in pauseLock, so stop raises its
     * flag and wakes waiters outside the lock to end the loop.
     */
    public void writeDataBytes(String sessionId, String buckName, int position, int index, byte[] datas, int len,
                               boolean isStartOfFile, boolean isEndOfFile) {
        synchronized (this) {
            // Chunks from any other session are discarded before any attempt is made.
            if (!sessionId.equals(CalreRioPlayback.this.sessionId)) {
                return;
            }
            // Retry until the player accepts the data or playback stops
            do {
                // Checked on every attempt, so a stop while the player keeps rejecting ends the
                // loop on the next pass.
                if (stopped.get() || !playing) {
                    break;
                }
                // While paused, the thread parks here while still holding the instance lock.
                pauseLock();
                ++writeCount;
                // A false result from the native write means the chunk was not taken, and the same
                // chunk is offered again.
                if (playback.writeDataBytes(buckName, position, index, datas, len,
                        isStartOfFile, isEndOfFile)) {
                    break;
                }
                // Sleeping 2 ms between attempts keeps the loop from spinning; ten rejections cost
                // about 20 ms.
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    // An interrupt is printed and the loop carries on, so interrupting does not
                    // abandon the chunk.
                    e.printStackTrace();
                }
            } while (true);
        }
    }

    /**
     * Writes one chunk of the second format, retrying while the player rejects it. It also stops
     * when the player is gone, playback is stopped, or the session id changes after a wait. Like
     * writeDataBytes, it holds the instance lock for the whole loop, including pauses and sleeps.
     */
    public void writeDataBytesV2(String sessionId, byte[] buffer1k, int length1K, boolean isStartOfFile, boolean
            isEndOfFile, boolean isRestart, byte[] buffer2k, int length2K) {
        synchronized (this) {
            // Chunks from another session are dropped before the first attempt.
            if (!sessionId.equals(CalreRioPlayback.this.sessionId)) {
                return;
            }
            // Retry until the player accepts the data, playback stops or the session changes
            do {
                if (stopped.get() || !playing || playback == null) {
                    break;
                }

                // While paused, the thread waits here while still holding the lock.
                pauseLock();
                if (playback.writeDataBytesV2(buffer1k, length1K, isStartOfFile, isEndOfFile, isRestart,
                        buffer2k, length2K)) {
                    break;
                }
                try {
                    // Retries are 1.5 s apart, so three rejections delay the next chunk by about
                    // 4.5 s.
                    Thread.sleep(1500);
                    // After each wait the chunk is dropped if the current session id no longer
                    // matches its own.
                    if (!sessionId.equals(CalreRioPlayback.this.sessionId)) {
                        Log.i(TAG, "脏数据不写入");
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (true);
        }
    }

    /**
     * The callback is wrapped weakly and only stored. It is applied when the next play method
     * starts, not to a session already running.
     */
    public void setOnCalreRioPlayedTimeCallback(OnCalreRioPlayedTimeCallback callback) {
        this.callbackRef = new WeakReference<OnCalreRioPlayedTimeCallback>(callback);
    }

    /**
     * Stored for the native error hook registered in the constructor, which reads it on each
     * error. Null disables reporting.
     */
    public void setOnErrorListener(PlaybackErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * The gated audio callbacks read this field on every frame, so a replacement takes effect
     * immediately.
     */
    public void setAudioReceiver(LiveAudioReceiver audioReceiver) {
        this.audioReceiver = audioReceiver;
    }

    /**
     * Null means audio frames from the play-info methods are dropped.
     */
    public LiveAudioReceiver audioReceiver;

    /**
     * Extends the native audio receiver, so an instance can be handed to the player without
     * wrapping, as the push-message path does.
     */
    public static interface LiveAudioReceiver extends CloudPlayback.AudioReceiver {
        void onReceiveAudio(long timeStamp, byte[] bytes);
    }

    /**
     * Extends the native raw video receiver with an extra end hook that takes a state listener.
     */
    public static interface RawLiveVideoReceiver extends CloudPlayback.VideoRawReceiver {
        void onReceive(int storageType, int StrId, long frameLen, long frameTimeMs,
                       boolean iFrame, byte[] bytes);

        void onReceiveEnd(OnCalreRioPlaybackStateListener playbackStateListener);
    }

    /**
     * Receives the wrapper instance rather than the native player when the native player reports
     * an error.
     */
    public static interface PlaybackErrorListener {
        void onPlaybackError(CalreRioPlayback calreRioPlayback);
    }
}
