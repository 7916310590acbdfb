/*
 * Drives one audio output track and one microphone capture, each run by its own worker thread.
 * startAudioTrack builds an AudioTrack and gives it, with the shared pool of 160-sample short
 * buffers, to an AudioPlayThread. startAudioRecordInternal builds an AudioRecord and gives it to
 * an AudioRecordThread. When useSwAec is set, the same AecMobile object goes to both threads.
 * Mute, mic and processing settings are kept in fields, so a thread created later starts with
 * them. They are also forwarded to a running thread when one exists.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder.AudioSource;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.garviza.libplayer3.audio.AecMobile;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DataCode;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioPlayer {
    public static final String TAG = "AudioControlManager";

    public static final int BUFFER_COUNT = 60;

    public static final AudioPlayer INSTANCE = new AudioPlayer();

    public AudioTrack audioTrack;
    public AudioPlayThread audioTrackThread;
    public AudioRecordThread audioRecordThread;
    public AudioRecord audioRecord;
    /**
     * Static, yet assigned in the constructor, so every construction replaces the pool that
     * getBufferPool and new play threads receive.
     */
    public static DoubleBufferQueue<short[]> bufferPool;

    public boolean mute;

    public boolean noiseSuppression = false;

    /**
     * gainScale, noiseFloor and noiseSuppression reach the record thread together through
     * setPlaybackParams, both at start and on each setProcessingParams call.
     */
    public float gainScale = 1.0f;

    public float noiseFloor = -0.318f;

    /**
     * Initial enabled state for a new record thread; isRecording overwrites it with the running
     * thread's own state.
     */
    public boolean micOn = true;

    public boolean useSwAec = false;

    public final AecMobile aecMobile;

    /**
     * Has a single worker thread, so queued starts and stops of playback run one at a time in the
     * order submitted.
     */
    public final ExecutorService executor;

    public AudioPlayer() {
        aecMobile = new AecMobile(16000);
        executor  = Executors.newSingleThreadExecutor();
        bufferPool = new DoubleBufferQueue<>(BUFFER_COUNT);

        aecMobile.setConfig((short)1, (short)3);

        // A stored preference wins; without one, DeviceModelUtils.isHonor() picks the default.
        useSwAec = AnalyticsTracker.getBoolean("com.garviza.pref.aec.sw.enable", DeviceModelUtils.isHonor());
        Log.w(TAG, "constructor, useSwAec = " + useSwAec);

        // Pre-fill the buffer pool
        int i = 0;
        while (i < BUFFER_COUNT) {
            short[] buf = new short[160];
            bufferPool.enqueue(buf);
            i++;
        }
    }

    public void attachContext(Context context) {
    }

    /**
     * Read only when a track or capture is started, so a thread already running keeps the echo
     * canceller it was given, or keeps running without one.
     */
    public void setUseSwAec(boolean useSwAec) {
        this.useSwAec = useSwAec;
    }

    /**
     * Synchronized on this, the monitor startAudioRecordInternal also holds, so stopping and
     * starting capture never overlap.
     */
    private synchronized void stopRecordThread() {
        if (audioRecordThread != null) {
            audioRecordThread.stopWork();
            audioRecordThread = null;
        }
    }

    /**
     * The callback runs on the calling thread after the stop, and only when a record thread
     * existed; with none, it is never invoked.
     */
    private synchronized void stopRecordThread(Runnable callback) {
        if (audioRecordThread != null) {
            audioRecordThread.stopWork();
            audioRecordThread = null;
            if (callback != null) {
                callback.run();
            }
        }
    }

    public void startAudioTrack(int sampleRateInHz, int channelConfig, int audioFormat) {
        // A play thread that is set and not interrupted counts as active, so the call logs and
        // returns without building a second track.
        if (audioTrackThread != null && !audioTrackThread.isInterrupted()) {
            Log.i(TAG, "\u5df2\u7ecf\u5728\u4f7f\u7528\u76f4\u63a5\u9000\u51fa\uff01");
            return;
        }
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        boolean isMusicAudioOn = AnalyticsTracker.getBoolean("SP_EXTRA_SETTING_AUDIO_ROUTE", true);
        Log.i(TAG, "isMusicAudioOn =" + isMusicAudioOn + "  useSwAec " + useSwAec);
        Log.save(TAG, "startAudioTrack sampleRateInHz " + sampleRateInHz + "  channelConfig " + channelConfig + "  audioFormat " + audioFormat);
        // The music stream is used when software AEC is on, when the device model check matches,
        // or when the stored route preference (default true) is set; only when all three are false
        // is the voice-call stream chosen.
        if (useSwAec || DeviceModelUtils.isMeizuM6Note() || isMusicAudioOn) {
            Log.i(TAG, "audio:route:startAudioTrack, music");
            // The final 1 is AudioTrack.MODE_STREAM, so audio is supplied while playing, with the
            // platform minimum as the track buffer size.
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig, audioFormat, minBufferSize, 1);
        } else {
            Log.i(TAG, "audio:route:startAudioTrack, voice call");
            audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRateInHz, channelConfig, audioFormat, minBufferSize, 1);
        }
        // Throws before any thread exists, after releasing the failed instance.
        if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            audioTrack.release();
            audioTrack = null;
            throw new IllegalStateException("uninitialized AudioTrack.");
        }
        // AEC and mute are set on the new thread before play and startWork; the INSTANCE lock
        // matches the one in stopAudioTrack.
        synchronized (INSTANCE) {
            Log.w(TAG, "startAudioTrack mIsMute = " + this.mute);
            audioTrackThread = new AudioPlayThread(audioTrack, bufferPool);
            if (useSwAec) {
                audioTrackThread.echoCanceller = aecMobile;
            }
            audioTrackThread.setMuted(mute);
            audioTrack.play();
            audioTrackThread.startWork();
        }
    }

    public void stopAudioRecordAsync() {
        Log.d(TAG, "stopAudioRecord");
        new Thread(this::stopRecordThread).start();
    }

    public void stopAudioRecordAsyncWithCallback(Runnable callback) {
        Log.d(TAG, "stopAudioRecord");
        new Thread(() -> stopRecordThread(callback)).start();
    }

    /**
     * Clears the play thread under the INSTANCE lock, then calls flushStaged on the pool outside
     * the lock, even when no thread was running.
     */
    public void stopAudioTrack() {
        synchronized (INSTANCE) {
            if (audioTrackThread != null) {
                Log.w(TAG, "stopAudioTrack");
                audioTrackThread.stopWork();
                audioTrackThread = null;
            }
        }
        bufferPool.flushStaged();
    }

    /**
     * With a record thread present, micOn is overwritten by the thread's enabled state; without
     * one, false is returned and micOn is untouched.
     */
    public boolean isRecording() {
        if (audioRecordThread != null) {
            micOn = this.audioRecordThread.isEnabled();
            return micOn;
        }
        return false;
    }

    /**
     * Returns false for a muted track even while it plays; otherwise it needs a track in
     * PLAYSTATE_PLAYING and a play thread that is set and not interrupted.
     */
    @Deprecated
    public boolean isPlaying() {
        return !this.mute
                && this.audioTrack != null
                && this.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING
                && this.audioTrackThread != null
                && !this.audioTrackThread.isInterrupted();
    }

    /**
     * Targets go only to a running record thread and are not stored, so a thread started later
     * does not get them; setRecordEnabled and setCallback work the same way.
     */
    public void setRecordTargets(List<RecodeManagerWrapper> targets) {
        if (audioRecordThread != null) {
            audioRecordThread.registerRecordManagers(targets);
        }
    }

    public void setRecordEnabled(boolean enabled) {
        if (audioRecordThread != null) {
            this.audioRecordThread.setFastReply(enabled);
        }
    }

    /**
     * Stored before forwarding, so a record thread started later begins in this state too.
     */
    public void setMicSwitch(boolean isOn) {
        Log.d(TAG, "setMicSwitch: " + isOn);
        this.micOn = isOn;
        if (this.audioRecordThread != null) {
            this.audioRecordThread.setEnabled(isOn);
        }
    }

    public void setMute(boolean isMute) {
        this.mute = isMute;
        if (this.audioTrackThread != null) {
            this.audioTrackThread.setMuted(isMute);
        } else {
            Log.d(TAG, "setMute: mute=" + isMute + ", mAudioTrackThread is null ,skip");
        }
    }

    public void setCallback(AudioDataListener dataListener) {
        if (audioRecordThread != null) {
            this.audioRecordThread.setDataListener(dataListener);
        }
    }

    /**
     * Sets the track's own volume, apart from the mute flag; it is not stored, so it does not
     * carry over to a track built later.
     */
    public void setVolumeMuted(boolean muted) {
        if (audioTrack != null) {
            if (muted) {
                audioTrack.setVolume(0.0f);
            } else {
                audioTrack.setVolume(AudioTrack.getMaxVolume());
            }
        }
    }

    /**
     * File writing is enabled only for a non-empty path, since TextUtils.isEmpty counts null as
     * empty; no connection way is passed.
     */
    public boolean startAudioRecordToFile(final String channelNo, final DataCode dataCode, final int sampleRateInHz, final int channelConfig, final int audioFormat, String localFilePath) {
        Log.save(TAG, "startAudioRecord dataCode " + dataCode + "  loaclFilePath " + localFilePath);
        return startAudioRecordInternal(channelNo, dataCode, sampleRateInHz, channelConfig, audioFormat, !TextUtils.isEmpty(localFilePath), localFilePath, null);
    }

    /**
     * Returns false when a live record thread already exists or the AudioRecord fails to
     * initialize; otherwise it returns the thread's isReadyToSave result, which can be false even
     * though capture started.
     */
    public final synchronized boolean startAudioRecordInternal(final String channelNo, final DataCode dataCode, final int sampleRateInHz, final int channelConfig, final int audioFormat, boolean enableWriteFile, String localFilePath, final ConnectWay connectWay) {
        if (audioRecordThread == null || audioRecordThread.isInterrupted()) {
            final int minBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
            // Twice the platform minimum, with negative error codes clamped to 0: a minimum of 640
            // gives 1280, and -2 gives 0.
            final int bufferSizeInBytes = Math.max(minBufferSize * 2, 0);
            Log.save(TAG, "startAudioRecord sampleRateInHz " + sampleRateInHz + "  channelConfig " + channelConfig + "  audioFormat " + audioFormat + "  bufferSizeInBytes " + bufferSizeInBytes + " useSwAec " + useSwAec);
            // With software AEC the raw MIC source is used; otherwise the VOICE_COMMUNICATION
            // source is used.
            if (useSwAec) {
                audioRecord = new AudioRecord(AudioSource.MIC, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
            } else {
                audioRecord = new AudioRecord(AudioSource.VOICE_COMMUNICATION, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
            }
            // The uninitialized instance is released and no thread is created.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                audioRecord = null;
                return false;
            }
            // The thread is fully configured, including file saving, before startRecording, and
            // processing parameters are set before startWork.
            audioRecordThread = new AudioRecordThread(audioRecord);
            audioRecordThread.setEnabled(micOn);
            audioRecordThread.setConnectWay(connectWay);
            if (useSwAec) {
                audioRecordThread.aecProcessor = aecMobile;
            }
            audioRecordThread.setDeviceId(channelNo);
            audioRecordThread.setDataCode(dataCode);
            audioRecordThread.startSaving(enableWriteFile, localFilePath);
            audioRecord.startRecording();
            audioRecordThread.setPlaybackParams(gainScale, noiseFloor, noiseSuppression);
            audioRecordThread.startWork();
            Log.save(TAG, "startAudioRecord AudioRecord started");
            return audioRecordThread.isReadyToSave();
        }
        return false;
    }

    /**
     * Argument order differs from field order: volume goes to gainScale, threshold to noiseFloor
     * and agcOn to noiseSuppression; the values are kept for the next record thread.
     */
    public void setProcessingParams(float volume, float threshold, boolean agcOn) {
        this.noiseFloor = threshold;
        this.gainScale = volume;
        this.noiseSuppression = agcOn;
        if (audioRecordThread != null) {
            audioRecordThread.setPlaybackParams(gainScale, noiseFloor, noiseSuppression);
        }
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    private void startAudioTrackOnExecutor(int sampleRateInHz, int channelConfig, int audioFormat) {
        startAudioTrack(sampleRateInHz, channelConfig, audioFormat);
    }

    /**
     * Runs on the executor, so an IllegalStateException from an uninitialized track never reaches
     * this caller.
     */
    public void startAudioTrackAsync(int sampleRateInHz, int channelConfig, int audioFormat) {
        executor.execute(() -> startAudioTrackOnExecutor(sampleRateInHz, channelConfig, audioFormat));
    }

    public void stopAudioTrackAsync() {
        executor.execute(this::stopAudioTrack);
    }

    public void release() {
    }

    public DoubleBufferQueue<short[]> getBufferPool() {
        return bufferPool;
    }

    /**
     * Starts capture, not playback, with the PCM data code, no file and no connection way, and
     * drops the boolean result; playPcmWithWay differs only by passing connectWay.
     */
    public void playPcm(String channelNo, int sampleRateInHz, int channelConfig, int audioFormat) {
        startAudioRecordInternal(channelNo, DataCode.PCM, sampleRateInHz, channelConfig, audioFormat, false, "", null);
    }

    public void playPcmWithWay(String channelNo, int sampleRateInHz, int channelConfig, int audioFormat, ConnectWay connectWay) {
        startAudioRecordInternal(channelNo, DataCode.PCM, sampleRateInHz, channelConfig, audioFormat, false, "", connectWay);
    }

    public AudioPlayThread getAudioTrackThread() {
        return audioTrackThread;
    }

    public AudioRecordThread getAudioRecordThread() {
        return audioRecordThread;
    }
}
