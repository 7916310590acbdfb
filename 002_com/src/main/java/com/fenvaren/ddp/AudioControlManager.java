/*
 * Keeps one process-wide instance that owns a voice-call playback track and a voice-communication
 * capture path, each driven by its own worker thread. The constructor fills a 30-slot SyncQueue
 * with empty 80-sample arrays through consumerPut, and that queue is handed to every playback
 * thread. Start calls return early while a live worker exists. A failed playback track throws,
 * while a failed recorder just returns. The mute flag and SoundTouch settings are cached here so a
 * worker started later picks them up.
 */
package com.fenvaren.ddp;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;

import com.velravik.player.content.RecordCallback;
import com.velravik.sdk.platform.entity.device.Device;

public class AudioControlManager {

    private static final int QUEUE_SIZE = 30;
    /**
     * Created eagerly at class load, so the static queue below exists before any caller reaches
     * get().
     */
    private static AudioControlManager sManager = new AudioControlManager();
    /**
     * Static but assigned by the private constructor, which runs exactly once through sManager.
     */
    private static SyncQueue<short[]> sQueue;
    private AudioTrack mAudioTrack;
    private AudioTrackThread mAudioTrackThread;
    private boolean mIsMute;
    private AudioRecord mAudioRecord;
    private AudioRecordThread mAudioRecordThread;
    /**
     * Defaults that each new AudioRecordThread receives at startRecording time until
     * startAudioSoundTounch changes them.
     */
    private boolean soundTouchVoice = false;
    private float soundTouchTempo = 1.0f;
    private float soundTouchPitch = -0.318f;


    public AudioRecordThread getmAudioRecordThread() {
        return mAudioRecordThread;
    }

    public static AudioControlManager get() {
        return sManager;
    }

    public AudioTrackThread getThread() {
        return mAudioTrackThread;
    }

    public void initApm(Context context) {
    }

    public void closeApm() {
    }

    private AudioControlManager() {
        sQueue = new SyncQueue<>(QUEUE_SIZE);

        for (int i = 0; i < QUEUE_SIZE; i++) {
            sQueue.consumerPut(new short[80]);
        }
    }

    public void startAudioTrack(int sampleRateInHz, int channelConfig, int audioFormat) {
        // After stopAudioTrack the field is null, so a new track and thread are built on the next
        // call.
        if (mAudioTrackThread != null && !mAudioTrackThread.isInterrupted()) {
            return;
        }
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        mAudioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRateInHz, channelConfig, audioFormat, minBufferSize, AudioTrack.MODE_STREAM);
        if (mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            mAudioTrack.release();
            mAudioTrack = null;
            // The half-built track is released before throwing, so no uninitialized track stays
            // referenced.
            throw new IllegalStateException("uninitialized AudioTrack.");
        }
        mAudioTrackThread = new AudioTrackThread(mAudioTrack, sQueue);
        // The cached mute is applied before play() so the first buffers already respect it.
        mAudioTrackThread.setMute(mIsMute);
        mAudioTrack.play();
        mAudioTrackThread.startWork();
    }

    public void stopAudioTrack() {
        if (mAudioTrackThread != null) {
            mAudioTrackThread.stopWork();
            mAudioTrackThread = null;
        }
        // The queue is reset even when no thread was running.
        sQueue.reset();
    }

    public void setMute(boolean isMute) {
        // Stored so a track started later also gets this state.
        mIsMute = isMute;
        if (mAudioTrackThread != null) {
            mAudioTrackThread.setMute(isMute);
        }
    }

    public void startAudioRecord(Device device, int sampleRateInHz, int channelConfig, int audioFormat) {
        if (mAudioRecordThread != null && !mAudioRecordThread.isInterrupted()) {
            return;
        }
        // Twice the minimum size; negative error codes from getMinBufferSize are clamped to 0, and
        // the state check below catches the resulting failure.
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat) * 2;
        minBufferSize = Math.max(minBufferSize, 0);

        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRateInHz, channelConfig, audioFormat, minBufferSize);

        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            mAudioRecord.release();
            mAudioRecord = null;
            // Unlike playback, failure is silent and mAudioRecordThread keeps whatever value it
            // had.
            return;
        }
        mAudioRecordThread = new AudioRecordThread(mAudioRecord);
        mAudioRecordThread.setDevice(device);
        // Recording starts before the worker so its first read has a running source; the
        // SoundTouch settings are set before startWork for the same reason.
        mAudioRecord.startRecording();
        mAudioRecordThread.soundTouch(soundTouchTempo,soundTouchPitch, soundTouchVoice);
        mAudioRecordThread.startWork();
    }

    public void stopAudioRecord() {
        if (mAudioRecordThread != null) {
            // stopWork joins the thread, whose run releases mAudioRecord itself; the field here is
            // not cleared.
            mAudioRecordThread.stopWork();
            mAudioRecordThread = null;
        }
    }

    public void startAudioSoundTounch(float tempoChange, float pitchSemiTones, boolean soundTouchVoice ) {
        this.soundTouchPitch = pitchSemiTones;
        this.soundTouchTempo = tempoChange;
        this.soundTouchVoice = soundTouchVoice;
        // Applies live to a running capture; otherwise only the cached values change.
        if (mAudioRecordThread != null) {
            mAudioRecordThread.soundTouch(tempoChange,pitchSemiTones,soundTouchVoice);
        }
    }

    public void setRecordCallback(RecordCallback recordCallback) {
        // Only reaches the current thread; a callback set before startAudioRecord is not kept.
        if (mAudioRecordThread != null) {
            mAudioRecordThread.setRecordCallback(recordCallback);
        }
    }

    /**
     * 设置静音
     *
     * @param isMute
     */
    public void setSilence(boolean isMute){
        // Changes the track volume directly, independent of the mute flag that setMute passes to
        // the playback thread; does nothing without a track.
        if (mAudioTrack != null) {
            if (isMute) {
                //设置静音
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mAudioTrack.setVolume(AudioTrack.getMaxVolume() * 0 );
                } else {
                    mAudioTrack.setStereoVolume(AudioTrack.getMaxVolume() * 0, AudioTrack.getMaxVolume() * 0);
                }
            } else {
                //取消静音
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mAudioTrack.setVolume(AudioTrack.getMaxVolume());
                } else {
                    mAudioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
                }
            }
        }
    }

    public SyncQueue<short[]> getQueue() {
        return sQueue;
    }
}
