/*
 * Records a playing stream to a file. startRecording opens the output in the native MuxingRecorder
 * and starts this thread. The run loop pulls video and audio frames from the FrameSource, maps
 * their device timestamps onto its own millisecond clocks, and writes them to the muxer.
 * stopRecording clears the recording flag, then on an io worker waits for the loop to drain, stops
 * the muxer and copies the file into the media store, reporting through the PlaybackCallback.
 * Whole-second progress goes to the PlayCallback, and the volatile recording flag is the state
 * shared between the caller's thread and the loop.
 */
package com.lanlevio.adapter.lemon;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.jni.MuxingRecorder;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

/**
 * 录制线程：从帧源读取音视频帧，按各自的逻辑时钟写入 MuxingRecorder，停止后把文件存入媒体库。
 */
public class MuxingRecorderThread
        extends Thread
        implements PlayerEvents.RecordingControl {

    public static final String TAG = "c07";

    public final MuxingRecorder muxer;
    /**
     * This flag is written by startRecording and stopRecording on the caller's thread and read by
     * run()'s loop condition, so it is volatile.
     */
    public volatile boolean recording;
    public String filePath;
    public int streamType;
    public final PlayerEvents.FrameSource frameSource;
    public PlayerEvents.PlayCallback progressCallback;
    public PlayerEvents.PlaybackCallback resultCallback;
    public VideoPlayType playType;
    /**
     * This is the clock value reportProgress measures elapsed seconds from. It is reset whenever a
     * frame with a negative total_seq is reported.
     */
    public long lastTimestamp = 0;
    /**
     * This holds the last whole second sent to progressCallback, so each second is reported once.
     * A second of 0 is not reported right after startRecording.
     */
    public int lastSecond = 0;
    public PlayStatus playStatus;

    public final FrameStats frameStats = new FrameStats();
    public String storageSubdir;

    public MuxingRecorderThread(PlayerEvents.FrameSource frameSource) {
        this.muxer = new MuxingRecorder();
        this.frameSource = frameSource;
    }

    /**
     * Resets the per-recording state and the frame source before the muxer opens the file.
     * extraData must not be null because its length is read. Because a Thread can be started only
     * once, a second successful call on the same instance throws IllegalThreadStateException.
     */
    public void startRecording(@NonNull String path, int videoWidth, int videoHeight, int frameRate,
                               VideoPlayType playType, int streamType, PlayStatus playStatus, byte[] extraData,
                               String storageSubdir, PlayerEvents.PlayCallback callback) {
        Log.e(TAG, "startRecode: file = <" + path + ">");
        Log.e(TAG, "startRecode: videoWidth = <" + videoWidth + "> #### videoHeight = <" + videoHeight + ">");
        this.progressCallback = callback;
        this.lastSecond = 0;
        this.recording = true;
        this.playType = playType;
        this.streamType = streamType;
        this.playStatus = playStatus;

        this.lastTimestamp = 0;
        this.frameSource.reset();

        this.filePath = path;
        this.storageSubdir = storageSubdir;

        // startRecord receives videoHeight before videoWidth. The fixed values 1 and 16000 are
        // passed through unchanged.
        int code = muxer.startRecord(path, videoHeight, videoWidth,
                frameRate,
                1, 16000, extraData, extraData.length);
        // The thread runs only when the muxer returns 0. Any other code clears recording again,
        // since no thread then consumes frames.
        if (code == 0) {
            start();
        } else {
            this.recording = false;
        }
    }

    /**
     * Clears the flag first so run() ends once pending frames are drained. The io worker then
     * waits for the thread to finish before it stops the muxer. onStopping
     * fires on the caller's thread before saving completes.
     */
    public void stopRecording(PlayerEvents.PlaybackCallback callback) {
        Log.i(TAG, "stopRecode()");
        recording = false;
        this.resultCallback = callback;
        Scheduler.Worker worker = Schedulers.io().createWorker();
        // join() blocks the io thread, not the caller, until run() has drained its frames and
        // returned. Only after that do stopRecord and the media-store copy run.
        worker.schedule(() -> {
            try {
                //这里等待线程执行完毕
                MuxingRecorderThread.this.join();

                muxer.stopRecord();
                saveRecordToMediaStore();

            } catch (Exception e) {
                Log.i(TAG, "stopRecode " + e);
                // This catch receives failures from join and stopRecord. saveRecordToMediaStore
                // catches and reports its own errors.
                if (this.resultCallback != null) this.resultCallback.onFail(null, e.getMessage());
            }
            worker.dispose();
        });
        if (null != this.resultCallback) {
            this.resultCallback.onStopping();
        }
    }

    public boolean isRecording() {
        return this.recording;
    }

    /**
     * Loops while recording is set or the source still has frames, so frames buffered before the
     * stop are still written. Stream type 1 interleaves audio and video by timestamp. Any other
     * type writes only video, with the audio clock pinned to the video clock. Each stream's clock
     * advances by the delta between consecutive device timestamps and falls back to a 50 ms step
     * on a jump. An exception in one pass is logged and the loop carries on.
     */
    @Override
    public void run() {
        // Short audio payloads build up here until 2048 bytes exist, and queue keeps the packets
        // whose bytes are buffered. After each take fewer than 2048 bytes remain, and every put
        // adds fewer than 2048, so the 4096 capacity is never exceeded.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4096);
        Queue<AvData> queue = new ArrayDeque<>();

        // This value is passed to hasData. For local playback it is false only for stream type 2;
        // otherwise it is false only for stream type 1.
        boolean isRecPlay;
        if (VideoPlayType.isLocalTypePlay(this.playType)) {
            isRecPlay = this.streamType != 2;
        } else {
            isRecPlay = this.streamType != 1;
        }

        // The last* values hold the previous frame's device timestamp for each stream, and each
        // clock step is computed from them.
        long videoTimestamp = 0L,
                lastVideoTimestamp = 0L,
                audioTimestamp = 0L,
                lastAudioTimestamp = 0L;
        AvData videoAvData = null;
        // This stays -1 until the first merged chunk is built. After that it holds the extra
        // milliseconds a 2048-byte chunk spans beyond one source packet.
        int audioTimeGap = -1;
        AvData audioAvData = null;

        long videoClock = 0;       // 视频流逻辑时钟（毫秒）
        long audioClock = 0;       // 音频流逻辑时钟（毫秒）
        int silenceInserted = 0;     // 防止重复插入静音帧

        // -2001 means no reference timestamp yet. The < -2000 and > -2000 tests check for this, so
        // a real reference is assumed to be above -2000.
        long startTimestamp = -2001;

        while (recording
                || this.frameSource.hasData(this.playStatus.isTalking(), isRecPlay)) {
            try {
                // A paused pass reads nothing and loops again. The loop ends only when recording
                // is false and hasData also returns false.
                if (isPaused()) continue;
                if (1 == streamType) {
                    final int SLICE_DURATION_MS = 50;       // 时间戳跳变时的默认步进（毫秒）
                    final int DEVIATION_THRESHOLD = 1000;   // 时间戳跳变阈值（毫秒）
                    final int CHUNK_SIZE = 2048;

                    // A frame fetched earlier but not yet written is kept across passes, so only
                    // an empty slot is refilled.
                    if (videoAvData == null) {
                        // 获取视频帧
                        videoAvData = this.frameSource.getVideoData(this.recording);

                        // Use the timestamp of the first frame received as the reference.
                        // 记录起始时间
                        if (videoAvData != null && startTimestamp < -2000) {
                            if (VideoPlayType.isLocalTypePlay(this.playType) &&
                                    !ProductFeature.get().isSupportRecSync()) {
                                // For local playback without rec-sync support, every timestamp is
                                // truncated to int. The reference, the comparisons and the deltas
                                // then all use the same truncated values.
                                startTimestamp = (int) videoAvData.getTime_stamp();
                            } else {
                                startTimestamp = videoAvData.getTime_stamp();
                            }
                            lastVideoTimestamp = startTimestamp;
                            lastAudioTimestamp = lastVideoTimestamp;
                        }
                    }
                    // Audio is read only after a video reference exists, and audio stamped before
                    // that reference is dropped.
                    if (audioAvData == null && startTimestamp > -2000) {
                        // 获取音频帧
                        audioAvData = this.frameSource.getAudioData(this.playStatus.isTalking());
                        // Drop audio packets older than the initial reference point.
                        if (audioAvData != null) {
                            if (VideoPlayType.isLocalTypePlay(this.playType)
                                    && !ProductFeature.get().isSupportRecSync()) {
                                int audioTimestamp2 = (int) audioAvData.getTime_stamp();
                                if (audioTimestamp2 < startTimestamp) {
                                    audioAvData = null;
                                }
                            } else {
                                if (audioAvData.getTime_stamp() < startTimestamp) {
                                    audioAvData = null;
                                }
                            }
                        }
                    }

                    // 音频载荷不足 2048 字节时缓冲填充
                    if (audioAvData != null && audioAvData.getData().length < CHUNK_SIZE) {
                        byteBuffer.put(audioAvData.getData());
                        queue.add(audioAvData);
                        AvData queuedAudio = queue.peek();
                        // The merged chunk takes the timestamp of the queue head. Example: with
                        // 640-byte packets, four puts reach 2560 bytes, so 2048 are taken and 512
                        // remain. Those remaining bytes belong to the fourth packet, which is
                        // requeued to head the next chunk. Packets of 2048 bytes or more skip
                        // merging and are written as they are.
                        if (queuedAudio != null && byteBuffer.position() >= CHUNK_SIZE) {
                            byte[] destination = new byte[CHUNK_SIZE];
                            ((Buffer) byteBuffer).flip();
                            byteBuffer.get(destination);
                            byteBuffer.compact();

                            if (audioTimeGap == -1) {
                                final int audioSampleRate = ProductFeature.get().voiceSampleRateInHz();
                                // 单包时长（毫秒），以及合并成 2048 字节后多出的时长
                                int packetDuration = (int) (queuedAudio.getData().length / 2.0f / audioSampleRate * 1000.0f);
                                // Example: 640-byte packets at 8000 Hz, counting two bytes per
                                // sample, last 40 ms, and a 2048-byte chunk spans 40*2048/640 =
                                // 128 ms, so the gap is 88.
                                audioTimeGap = packetDuration * CHUNK_SIZE / queuedAudio.getData().length - packetDuration;
                            }
                            queuedAudio.setData(destination);
                            queue.clear();
                            if (byteBuffer.position() > 0) {
                                queue.add(audioAvData);
                            }
                            audioAvData = queuedAudio;
                        } else audioAvData = null;
                    }

                    // With one frame of each in hand, the earlier one is written first. When audio
                    // is later, video is written and continue keeps the audio for the next pass.
                    // When the timestamps are equal, audio is written.
                    if (videoAvData != null && audioAvData != null) {
                        long audioVideo_gap;
                        if (VideoPlayType.isLocalTypePlay(this.playType)
                                && !ProductFeature.get().isSupportRecSync()) {
                            videoTimestamp = (int) videoAvData.getTime_stamp();
                            audioTimestamp = (int) audioAvData.getTime_stamp();
                        } else {
                            videoTimestamp = videoAvData.getTime_stamp();
                            audioTimestamp = audioAvData.getTime_stamp();
                        }
                        if (audioTimestamp > videoTimestamp) {
                            //当音频时间戳大于视频时间戳时，写视频而不写音频
                            audioVideo_gap = videoTimestamp - lastVideoTimestamp;
                            // A jump beyond 1000 ms in either direction advances the clock by only
                            // 50 ms. Example: last 1000 and current 1040 adds 40; current 5000
                            // adds 50.
                            if (Math.abs(audioVideo_gap) > DEVIATION_THRESHOLD) {
                                videoClock += SLICE_DURATION_MS;
                            } else {
                                videoClock += audioVideo_gap;
                            }

                            writeFrame(videoAvData, videoClock, 0);
                            reportProgress(videoClock, videoAvData);

                            lastVideoTimestamp = videoTimestamp;
                            videoAvData = null;
                            continue;
                        }
                        // 首次写音频前按需填充静音帧
                        if (this.silenceFillEnabled && silenceInserted == 0) {
                            audioClock = insertSilenceFrames(videoClock, audioClock);
                            silenceInserted = 1;
                        }
                        // Accepted deltas run from -500 to 1000 ms and include audioTimeGap.
                        // Example: a delta of 40 with a gap of 88 adds 128, while a delta of 1200
                        // adds 50.
                        audioVideo_gap = audioTimestamp - lastAudioTimestamp + ((audioTimeGap == -1) ? 0 : audioTimeGap);
                        if (audioVideo_gap <= DEVIATION_THRESHOLD && audioVideo_gap >= -500) {
                            audioClock += audioVideo_gap;
                        } else {
                            audioClock += SLICE_DURATION_MS;
                        }

                        writeFrame(audioAvData, audioClock, 1);

                        lastAudioTimestamp = audioTimestamp;
                        audioAvData = null;
                    } else if (videoAvData != null) {
                        // With no audio pending, the video frame is written at once instead of
                        // waiting for audio.
                        if (VideoPlayType.isLocalTypePlay(this.playType) &&
                                !ProductFeature.get().isSupportRecSync()) {
                            videoTimestamp = (int) videoAvData.getTime_stamp();
                        } else {
                            videoTimestamp = videoAvData.getTime_stamp();
                        }
                        videoClock += (Math.abs(videoTimestamp - lastVideoTimestamp) > DEVIATION_THRESHOLD)
                                ? SLICE_DURATION_MS
                                : (videoTimestamp - lastVideoTimestamp);
                        writeFrame(videoAvData, videoClock, 0);
                        reportProgress(videoClock, videoAvData);
                        lastVideoTimestamp = videoTimestamp;
                        videoAvData = null; // 写入后清空，等待下一帧

                    } else if (audioAvData != null) {
                        if (VideoPlayType.isLocalTypePlay(this.playType) && !ProductFeature.get().isSupportRecSync()) {
                            audioTimestamp = (int) audioAvData.getTime_stamp();
                        } else {
                            audioTimestamp = audioAvData.getTime_stamp();
                        }
                        if (this.silenceFillEnabled && silenceInserted == 0) {
                            audioClock = insertSilenceFrames(videoClock, audioClock);
                            silenceInserted = 1;
                        }
                        // This path adds no audioTimeGap and accepts deltas down to -1000 ms,
                        // unlike the paired branch.
                        audioClock += (Math.abs(audioTimestamp - lastAudioTimestamp) > DEVIATION_THRESHOLD)
                                ? SLICE_DURATION_MS
                                : (audioTimestamp - lastAudioTimestamp);
                        // The muxer's return code is only logged here.
                        int audioData = writeFrame(audioAvData, audioClock, 1);
                        Log.e(TAG, "run: audioData = <" + audioData + ">");

                        lastAudioTimestamp = audioTimestamp;
                        audioAvData = null;
                    }
                } else {
                    // This is the video-only path. Audio is never read here, and the audio clock
                    // is set equal to the video clock.
                    videoAvData = this.frameSource.getVideoData(this.recording);
                    if (videoAvData == null) continue;
                    int deviation;
                    if (startTimestamp < -2000) {
                        // Use the timestamp of the first frame received as the reference.
                        if (VideoPlayType.isLocalTypePlay(this.playType) &&
                                !ProductFeature.get().isSupportRecSync()) {
                            startTimestamp = (int) videoAvData.getTime_stamp();
                        } else {
                            startTimestamp = videoAvData.getTime_stamp();
                        }
                        lastVideoTimestamp = startTimestamp;
                        lastAudioTimestamp = lastVideoTimestamp;
                    }

                    // Here the step comes from SpeedTracker rather than from timestamp deltas.
                    // Local playback uses the frame's own gap when rec-sync is supported, or 10
                    // when that gap is not positive; without rec-sync it uses the tracker value
                    // plus 3. Example: a speed of 40 adds 43 ms.
                    deviation = SpeedTracker.getInstance().getSpeed();

                    if (VideoPlayType.isLocalTypePlay(this.playType)) {
                        if (ProductFeature.get().isSupportRecSync()) {
                            deviation = (videoAvData.getFrameGap() <= 0) ? 10 : videoAvData.getFrameGap();
                        } else {
                            deviation += 3;
                        }
                    }
                    videoClock += deviation;
                    // 音频时钟跟随视频时钟
                    audioClock = videoClock;
                    writeFrame(videoAvData, videoClock, 0);

                    reportProgress(videoClock, videoAvData);
                    if (VideoPlayType.isLocalTypePlay(this.playType)
                            && !ProductFeature.get().isSupportRecSync()) {
                        lastVideoTimestamp = (int) videoAvData.getTime_stamp();
                    } else {
                        lastVideoTimestamp = videoAvData.getTime_stamp();
                    }
                    lastAudioTimestamp = lastVideoTimestamp;
                }
            } catch (Exception e) {
                Log.e(TAG, "run: e = <" + e.getMessage() + ">");
                //这里避免崩潰，不关心具体解析结果
            }
        }
    }


    /**
     * Updates FrameStats, then passes the payload to the muxer with the clock as its time. muxType
     * 0 is video and any other value is audio. Audio is always written with flags 0, and video
     * with the frame's key-frame value. The fixed 1000 is passed unchanged, and the muxer's code
     * is returned.
     */
    public final int writeFrame(AvData avData, long clock, int muxType) {
        int code;

        int flags = avData.getKey_frame();
        if (muxType == 0) {
            frameStats.onVideoFrame(avData.getSize(), clock, "recording frame count");
        } else {
            frameStats.onAudioFrame(avData.getSize(), clock);
            flags = 0;
        }
        code = muxer.writePackets(avData.getData(),
                avData.getData().length,
                clock,
                muxType,
                1000,
                flags);
        return code;
    }


    /**
     * Reports whole seconds elapsed since lastTimestamp, firing only when the second changes. A
     * negative total_seq resets the start, and a clock behind the start is ignored. Example: with
     * a start of 0, a clock of 2500 gives 2.
     */
    public final void reportProgress(long currentClock, AvData avData) {
        // total_seq 为负时只记录起点
        if (avData.getTotal_seq() < 0) {
            lastTimestamp = currentClock;
            return;
        }
        long differentValue = currentClock - lastTimestamp;
        if (differentValue < 0) {
            return;
        }
        int second = (int) TimeUnit.MILLISECONDS.toSeconds(differentValue);
        if (lastSecond != second) {
            if (progressCallback != null) {
                progressCallback.onProgress(second);
            }
            lastSecond = second;
        }
    }


    /**
     * 静音帧填充：首次音频帧到达时调用，音频时钟落后于视频时钟时按 50ms 间隔插入静音帧补齐。
     */
    public final long insertSilenceFrames(long videoClock, long audioClock) {
        if (audioClock >= videoClock) return audioClock;

        long clock = audioClock;
        long gap = videoClock - audioClock;
        // Integer division drops any remainder under 50 ms. Example: video 230 and audio 0 give 4
        // frames and return 200.
        int frames = (int) (gap / 50L);
        Log.i(TAG, "insertSilenceFrames: inserting " + frames + " silence frames, gap=" + gap + "ms");
        // One zero-filled array is shared by every silence frame.
        byte[] silence = new byte[2048];
        for (int i = 0; i < frames; i++) {
            clock += 50L;
            AvData silenceData = new AvData();
            silenceData.setData(silence);
            silenceData.setTime_stamp(clock);
            writeFrame(silenceData, clock, 1);
        }
        Log.i(TAG, "insertSilenceFrames: inserted " + frames + " frames, final pts=" + clock);
        return clock;
    }

    /**
     * Copies the finished file into the media store, retrying once after 100 ms with a fresh
     * stream when no Uri comes back. The local file is deleted and onSaved is called only when a
     * callback is set and the Uri is non-null. A null Uri or any exception goes to onFail.
     */
    public final void saveRecordToMediaStore() {
        try {
            File recordFile = new File(filePath);
            String fileName = recordFile.getName();
            FileInputStream recordFileIS = new FileInputStream(filePath);
            Uri uri = MediaFileController.saveVideoStream(BaseApplication.mContext,
                    recordFile.getParent(),
                    storageSubdir, recordFileIS, recordFile.getName());
            if (uri == null) {
                Thread.sleep(100L);
                recordFileIS = new FileInputStream(filePath); // 复用 path 重新创建 FileStream
                uri = MediaFileController.saveVideoStream(BaseApplication.mContext,
                        recordFile.getParent(),
                        storageSubdir, recordFileIS,
                        recordFile.getName());
            }
            if (this.resultCallback != null && uri != null) {
                boolean deleted = FileUtils.deleteFile(recordFile);
                Log.e(TAG, "saveRecodeFileToMediaStorage: delete = <" + deleted + ">");
                String path = FileDirs.getRecordingDirPath(BaseApplication.mContext, storageSubdir);
                String newFileName = path + fileName;
                Log.d(TAG, "newFileName = " + newFileName + " uri = " + uri);
                this.resultCallback.onSaved(uri, new File(newFileName));
            } else {
                Log.e(TAG, "saveRecodeFileToMediaStorage: isCopyMediaResult = <" + uri + ">");
                if (this.resultCallback != null) this.resultCallback.onFail(null, "file insert error, uri = null");
            }
        } catch (Exception e) {
            if (this.resultCallback != null) this.resultCallback.onFail(null, e.getMessage());
        }
    }

    /**
     * A null playStatus counts as not paused.
     */
    public final boolean isPaused() {
        return null != this.playStatus
                && PlayStatus.VideoStatus.Pause == this.playStatus.getVideoStatus();
    }

    /**
     * 全局静音帧填充开关（默认关闭）
     */
    public boolean silenceFillEnabled = false;

    /**
     * 外部设置静音帧填充开关
     * @param enable true=启用填充, false=禁用填充
     */
    public void setSilenceFrameFill(boolean enable) {
        // This switch affects the loop only until its first audio write, since silence is inserted
        // at most once per run.
        silenceFillEnabled = enable;
        Log.i(TAG, "setEnableSilenceFrameFill: " + enable);
    }
}
