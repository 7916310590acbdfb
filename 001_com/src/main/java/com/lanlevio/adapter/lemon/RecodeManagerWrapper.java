/*
 * Buffers live device audio, microphone audio and video for recording, and starts and stops a
 * muxing recorder thread that is handed those buffers as its frame source. A singleton wrapper
 * forwards every frame call to one RecodeManagerImpl and passes that same object to
 * RecodeThreadController, which creates the thread. setBuffer() must be called before
 * startRecord() or startH265Record(), because both return without action while buffer is null.
 * Stopping always resets the impl, which clears the queues, the start time and the learned frame
 * size for the next recording.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 录制管理器
 */
public class RecodeManagerWrapper implements PlayerEvents, PlayerEvents.FrameSource {


    /**
     * Field initializers run in order, so this impl exists before recodeWrap below is built with
     * it. The forwarding methods and the recorder thread share this one instance.
     */
    public final PlayerEvents.FrameSource recodeManager = new RecodeManagerImpl();

    public final RecodeThreadController recodeWrap = new RecodeThreadController(recodeManager);

    /**
     * Raw bytes that are turned into AVC or HEVC extra data at each start; null until setBuffer()
     * is called.
     */
    public byte[] buffer;

    public static final class RecodeManagerWrapHolder {
        public static final RecodeManagerWrapper INSTANCE = new RecodeManagerWrapper();

        public static RecodeManagerWrapper getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void startH265Record(@NonNull String deviceId,
                  int channelId,
                  int videoNo,
                  VideoPlayType videoPlayType,
                  int format,
                  PlayStatus playStatus,
                  String audio,
                  PlayCallback callback) {
        // Without buffer no recording starts and the callback is never called.
        if (buffer != null) {
            byte[] data = toHevcExtraData(buffer);
            // The stream type passed on is always H265, whatever the format argument is.
            recodeWrap.startRecode(deviceId, channelId, videoNo, DataCode.H265.intVal(), videoPlayType, format, playStatus, data, audio, callback);
        }
    }

    @Override
    public void startRecord(@NonNull String deviceId,
                  int channelId,
                  int videoNo,
                  int streamType,
                  VideoPlayType videoPlayType,
                  int format,
                  PlayStatus playStatus,
                  String audio,
                  PlayCallback callback) {
        if (buffer != null) {
            byte[] data;
            // Only the H264 stream type gets AVC extra data; every other value takes the HEVC
            // conversion.
            if (streamType == DataCode.H264.intVal()) {
                data = toAvcExtraData(buffer);
            } else {
                data = toHevcExtraData(buffer);
            }
            recodeWrap.startRecode(deviceId, channelId, videoNo, streamType, videoPlayType, format, playStatus, data, audio, callback);
        }
    }

    /**
     * 停止录制
     */
    @Override
    public void stopRecord(PlaybackCallback callback) {
        // The controller resets the impl after this call, even when no recorder thread exists.
        recodeWrap.stopRecode(callback);
    }


    /**
     * Stops the recording and reports its end to a VoiceRecorder listener; null reports nothing.
     */
    public void stopRecording(@Nullable VoiceRecorder.RecordStopListener listener) {
        // Adapts the listener's three callbacks to a PlaybackCallback. On failure only the message
        // is passed on, and the error object is replaced by null.
        stopRecord(listener == null ? null : new PlaybackCallback() {
            @Override
            public void onStopping() {
                listener.onStopUi();
            }

            @Override
            public void onSaved(android.net.Uri uri, java.io.File file) {
                listener.onSuccess(uri, file);
            }

            @Override
            public void onFail(@Nullable Throwable error, String message) {
                listener.onFail(null, message);
            }
        });
    }

    public static RecodeManagerWrapper getInstance() {
        return RecodeManagerWrapHolder.getInstance();
    }


    @Override
    public boolean isRecordRunning() {
        return recodeWrap.isRecording();
    }

    @Override
    public byte[] toHevcExtraData(byte[] data) {
        return ExtraDataCopier.copyHevcExtraData(this, data);
    }

    @Override
    public void putMicData(byte[] pcmData, int length) {
        // Mic PCM goes to the impl, where it is cut into frames and mixed into device audio.
        recodeManager.putMicData(pcmData, length);
    }


    @Override
    public void mixPcm(byte[] micData, byte[] pcmData, int length) {
        PcmMixer.mixPcm(this, micData, pcmData, length);
    }

    @Override
    public @Nullable AvData getVideoData(boolean isPlayer) {
        return recodeManager.getVideoData(isPlayer);
    }

    @Override
    public byte[] toAvcExtraData(byte[] data) {
        return ExtraDataCopier.copyAvcExtraData(this, data);
    }

    @Override
    public void setStartRecordAudioTime(long startRecordAudioTime, int cacheSize) {
        recodeManager.setStartRecordAudioTime(startRecordAudioTime, cacheSize);
    }


    @Override
    public void putAudioData(AvData data) {
        recodeManager.putAudioData(data);
    }

    @Override
    public void putVideoData(AvData data) {
        recodeManager.putVideoData(data);
    }

    @Override
    public boolean hasData(boolean isMicAudio, boolean thread) {
        return recodeManager.hasData(isMicAudio, thread);
    }


    @Override
    public @Nullable AvData getAudioData(boolean isPlayer) {
        return recodeManager.getAudioData(isPlayer);
    }

    /**
     * Must be set before a start call; later starts reuse the same array until it is replaced.
     */
    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }


    @Override
    public void reset() {
        recodeManager.reset();
    }

    /**
     * Holds four unbounded queues: audioCache for device audio at or after the start time,
     * audioSubCache for earlier device audio, micAudioCache for mic frames, and videoCache.
     * Producers call the put methods, readers use the get methods, and reset() returns every field
     * to its initial value.
     */
    public static final class RecodeManagerImpl implements PlayerEvents.FrameSource, PlayerEvents.RecordingControl {
        public final BlockingQueue<AvData> audioCache = new LinkedBlockingQueue<>();
        public final BlockingQueue<AvData> audioSubCache = new LinkedBlockingQueue<>();
        public final BlockingQueue<AvData> videoCache = new LinkedBlockingQueue<>();
        public final BlockingQueue<AvData> micAudioCache = new LinkedBlockingQueue<>();
        /**
         * Length in bytes of one device audio frame, taken from the first frame put. While it is
         * 0, mic intake and audio reads are blocked.
         */
        public int audioBufferSize = 0;
        /**
         * Counts repeated video frames; each repeat adds 1000 to the timestamp of every video
         * frame queued afterwards.
         */
        public final AtomicLong timeOffsetSeconds = new AtomicLong();
        public long startRecordAudioTime = 0;

        /**
         * Number of audio reads served from audioSubCache before reads switch to the main or mic
         * queue.
         */
        public int cacheSize = 0;
        public AtomicBoolean audioStarted = new AtomicBoolean(false);
        /**
         * Collects mic bytes until a full frame is available. Leftover bytes plus each new chunk
         * must fit in 4096 bytes, or put() throws BufferOverflowException.
         */
        public final ByteBuffer micBuffer = ByteBuffer.allocate(4096);
        public AvData lastVideo;
        public int micLoseCount = 0;
        public int audioReadCount = 0;

        /**
         * Null data is logged and dropped. These queues are unbounded, so offer() fails only when
         * a queue already holds Integer.MAX_VALUE items.
         */
        public final void offerData(BlockingQueue<AvData> queue, AvData data) {
            if (data == null) {
                Log.e("IRecodeManager", "offer: data = <" + data + ">");
                return;
            }
            if (!queue.offer(data)) {
                Log.e("IRecodeManager", "offer: fail = <" + data + ">");
            }
        }


        @Override
        public void putMicData(byte[] pcmData, int length) {
            try {
                // Mic data is dropped until the frame size is known and a start time is set or
                // device audio at or after that time has arrived.
                if (audioBufferSize == 0 || (startRecordAudioTime == 0 && !audioStarted.get())) {
                    micLoseCount++;
                    Log.e("IRecodeManager", "putMicData lose count=" + micLoseCount);
                    return;
                }
                micBuffer.put(pcmData);
                // Example: with a frame size of 2048 and 1500-byte chunks, position reaches 3000
                // after two calls; one 2048-byte frame is taken and 952 bytes stay for the next
                // call.
                if (micBuffer.position() >= audioBufferSize) {
                    byte[] newPcmData = new byte[audioBufferSize];

                    ((Buffer) micBuffer).flip();
                    // After the flip, this reads one frame from the front, and compact() moves the
                    // remaining bytes to the start so later puts append after them.
                    micBuffer.get(newPcmData);
                    micBuffer.compact();

                    // Takes, and so consumes, one device frame within 20 ms. That frame then lives
                    // only in micAudioCache, so during mic recording device audio reaches the
                    // reader only in mixed form.
                    AvData data = audioCache.poll(20, TimeUnit.MILLISECONDS);

                    if (data != null && data.getData() != null) {
                        // The device frame keeps its own fields, including its timestamp, while
                        // its payload is replaced by newPcmData once mixing is done.
                        mixPcm(data.getData(), newPcmData, audioBufferSize);
                        data.setData(newPcmData);
                        Log.e("IRecodeManager", "mixAudioData: 添加混音数据 = <" + pcmData.length + ">");
                        Log.d("IRecodeManager", "mAudioCache混音 = <" + audioCache.size() + ">, mMicAudioCache=" + micAudioCache.size() + ", mAudioSubCache=" + audioSubCache.size());

                        offerData(micAudioCache, data);
                    } else {
                        // With no device frame to mix into, the mic frame is queued alone in a new
                        // AvData whose timestamp is not set here.
                        AvData data1 = new AvData();
                        data1.setData(newPcmData);
                        offerData(micAudioCache, data1);
                        Log.e("IRecodeManager", "mixData: data = <" + null + ">");
                    }
                }
            } catch (InterruptedException e) {
                // An interruption during the wait is rethrown unchecked, which ends this call.
                throw new RuntimeException(e);
            }
        }

        @Override
        public void mixPcm(byte[] micData, byte[] pcmData, int length) {
            PcmMixer.mixPcm(this, micData, pcmData, length);
        }

        @Override
        public AvData getVideoData(boolean isPlayer) {
            try {
                // Waits up to one second for the next frame.
                AvData data = videoCache.poll(1000, TimeUnit.MILLISECONDS);
                // A timeout repeats the previous frame only for player reads that have already
                // returned a frame.
                if (data == null && isPlayer && lastVideo != null) {
                    // 视频卡住时重复上一帧并顺延时间戳
                    Log.i("IRecodeManager", "getVideoData() 如果视频卡住了");
                    // The same lastVideo object is moved forward by 1000 and returned again, and
                    // raising the offset shifts later frames to match. Example: after two stalls,
                    // a frame put with timestamp 5000 is queued at 7000.
                    lastVideo.setTime_stamp(lastVideo.getTime_stamp() + 1000);
                    timeOffsetSeconds.getAndIncrement();
                    return lastVideo;
                } else {
                    // A timeout outside the repeat case stores null here, so the next stall cannot
                    // repeat a frame.
                    lastVideo = data;
                }
                return data;
            } catch (InterruptedException e) {
                Log.e("IRecodeManager", "getVideoData: e = <" + e.getMessage() + ">");
                return null;
            }
        }

        @Override
        public void setStartRecordAudioTime(long startRecordAudioTime, int cacheSize) {
            this.startRecordAudioTime = startRecordAudioTime;
            this.cacheSize = cacheSize;
            Log.d("IRecodeManager", "setStartRecordAudioTime startRecordAudioTime=" + startRecordAudioTime + ", cacheSize=" + cacheSize);
        }

        @Override
        public void putAudioData(AvData data) {
            if (audioBufferSize == 0) {
                // Only the first frame sets the size; later frames of another length do not change
                // it.
                audioBufferSize = data.getData().length;
            }

            // Example: with a start time of 10000, a frame at 9980 goes to audioSubCache, while a
            // frame at 10020 goes to audioCache and marks audio as started. With a start time of
            // 0, any non-negative timestamp counts as started.
            if (data.getTime_stamp() >= startRecordAudioTime) {
                audioStarted.set(true);
                offerData(audioCache, data);
            } else {
                offerData(audioSubCache, data);
            }

        }


        @Override
        public void putVideoData(AvData data) {
            // The offset is applied when a frame is queued, so frames already waiting keep their
            // old timestamps.
            data.setTime_stamp(data.getTime_stamp() + timeOffsetSeconds.get() * 1000);
            offerData(videoCache, data);
        }

        @Override
        public boolean hasData(boolean isMicAudio, boolean thread) {
            // In thread mode only the video queue is checked.
            if (thread) {
                return !videoCache.isEmpty();
            }

            Log.e("IRecodeManager", "hasData: mVideoCache.isEmpty() = <" + videoCache.isEmpty() + "> #### mAudioCache.isEmpty() = <" + audioCache.isEmpty() + ">");
            // Returns false only when video and the chosen audio queue are both empty.
            return !(videoCache.isEmpty() && (isMicAudio ? micAudioCache.isEmpty() : audioCache.isEmpty()));
        }

        @Nullable
        @Override
        public AvData getAudioData(boolean isMicAudio) {
            try {
                AvData data;
                if (audioBufferSize == 0) {
                    return null;
                }

                // Example: with cacheSize 3, reads one to three come from audioSubCache and later
                // reads from micAudioCache or audioCache. A poll that times out does not advance
                // the count, so the sub-cache keeps being polled until three frames have come from
                // it.
                if (audioReadCount < (cacheSize)) {
                    data = audioSubCache.poll(10, TimeUnit.MILLISECONDS);
                } else {
                    data = (isMicAudio) ? micAudioCache.poll(20, TimeUnit.MILLISECONDS) :
                            audioCache.poll(20, TimeUnit.MILLISECONDS);
                }
                if (data != null) {
                    audioReadCount++;
                }
                return data;
            } catch (InterruptedException e) {
                Log.e("IRecodeManager", "getAudioData: e = <" + e.getMessage() + ">");
                return null;
            }
        }

        @Override
        public void reset() {
            // Clearing the learned frame size and the read count makes the next recording learn
            // them again.
            timeOffsetSeconds.set(0);
            audioCache.clear();
            audioSubCache.clear();
            micAudioCache.clear();
            videoCache.clear();

            startRecordAudioTime = 0;
            cacheSize = 0;
            audioStarted.set(false);
            ((Buffer) micBuffer).clear();

            audioBufferSize = 0;

            lastVideo = null;
            audioReadCount = 0;
        }
    }


    /**
     * Keeps only the most recently started recorder thread, and isRecording() and stopRecode() act
     * on that one.
     */
    public static final class RecodeThreadController {
        public MuxingRecorderThread recodeThread;
        public static final String TAG = "RecodeManagerWrapImpl";
        public final PlayerEvents.FrameSource recodeManager;

        public RecodeThreadController(PlayerEvents.FrameSource recodeManager) {
            this.recodeManager = recodeManager;
        }

        public boolean isRecording() {
            if (recodeThread == null) {
                return false;
            }
            return recodeThread.isRecording();
        }

        public void startRecode(@NonNull String deviceId, int channelId,
                                int videoNo,
                                int streamType,
                                VideoPlayType videoPlayType,
                                int format,
                                PlayStatus playStatus,
                                byte[] extraData,
                                String audio,
                                PlayCallback callback) {
            try {
                // Each start creates a new thread over the shared impl and replaces the stored
                // reference.
                recodeThread = new MuxingRecorderThread(recodeManager);
                recodeThread.startRecording(deviceId, channelId, videoNo, streamType, videoPlayType, format, playStatus, extraData, audio, callback);

            } catch (Exception e) {
                Log.e(TAG, "startRecode: e = <" + e.getMessage() + ">");
            }
        }

        public void stopRecode(PlaybackCallback callback) {
            if (recodeThread != null) {
                recodeThread.stopRecording(callback);
            } else {
                Log.e(TAG, "stopRecode: error = <" + "recodeThread is null" + ">");
                if (callback != null) {
                    // Without a thread, the callback still receives a failure carrying this
                    // message.
                    callback.onFail(null, "recodeThread is null");
                }
            }

            // Runs on both paths, right after the stop request, and clears all buffered frames and
            // counters.
            recodeManager.reset();

        }

    }


}
