/*
 * Runs one voice playback path and one capture path through a single shared instance. Playback
 * takes short-array buffers from a static SyncQueue, pre-filled with 30 arrays, and hands them to
 * an AudioTrackThread that writes them to an AudioTrack. stopAudioTrack joins that thread and then
 * resets the queue. Capture builds an AudioRecord and drives it through an AudioRecordThread. Mute
 * state and sound-touch settings are kept here, so they are applied to whichever thread starts
 * next.
 */
package com.fenvaren.ddp;

import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;

import com.garviza.foundation.logger.Log;
import com.velravik.player.Utils;
import com.velravik.player.content.RecordCallback;
import com.velravik.sdk.platform.entity.device.Device;

public class AudioControlManager {
    private static final String TAG = "AudioControlManager";
    private static AudioControlManager sManager = new AudioControlManager();

    private AudioTrack mAudioTrack;
    private AudioTrackThread mAudioTrackThread;
    private boolean mIsMute;

    private static final int QUEUE_SIZE = 30;

    private static SyncQueue<short[]> sQueue;
    private AudioRecord mAudioRecord;
    private AudioRecordThread mAudioRecordThread;
    /**
     * Sound-touch settings are remembered so startAudioRecord can apply values that were set
     * before recording began.
     */
    private boolean soundTouchVoice = false;
    private float soundTouchTempo = 1.0f;
    private float soundTouchPitch = -0.318f;

    public boolean isUseLegacyVoipChannel = false;

    public AudioRecordThread getmAudioRecordThread() {
        return mAudioRecordThread;
    }

    private AudioControlManager() {
        // The queue is created here because the singleton is built during static initialization
        sQueue = new SyncQueue<>(QUEUE_SIZE);
        // Preloads the queue with 30 arrays of 80 shorts; these are the buffers the playback
        // thread takes and returns with consumerPut.
        for (int i = 0; i < QUEUE_SIZE; i++) {
            short[] shorts = new short[80];
            sQueue.consumerPut(shorts);
        }
    }

    public static synchronized AudioControlManager get() {
        return sManager;
    }

    public AudioTrackThread getThread() {
        return mAudioTrackThread;
    }

    public synchronized void startAudioTrack(int sampleRateInHz, int channelConfig, int audioFormat) {
        // A thread still present means playback is running. stopAudioTrack clears the field, so a
        // start after a stop builds a new track.
        if (mAudioTrackThread != null && !mAudioTrackThread.isInterrupted()) {
            return;
        }
        Log.d("zzq","startAudioTrack  sampleRateInHz : " + sampleRateInHz);
        // MODE_STREAM 用这个
        int minSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        // The voice-call stream is used only when isUseLegacyVoipChannel is set and
        // Utils.isMeiBlueNote6() is false; otherwise playback goes to the music stream.
        if (!Utils.isMeiBlueNote6() && isUseLegacyVoipChannel) {
            // VOICE_CALL
            Log.i(TAG, "audio:route:startAudioTrack, voice call");
            mAudioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRateInHz, channelConfig, audioFormat, minSize, AudioTrack.MODE_STREAM);
        } else {
            Log.i(TAG, "audio:route:startAudioTrack, music");
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig, audioFormat, minSize, AudioTrack.MODE_STREAM);
        }

        // On failure the track is released and the caller gets an exception, unlike
        // startAudioRecord, which returns silently.
        if (mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            Log.save(TAG, "startAudioTrack AudioTrack not initialized");
            mAudioTrack.release();
            mAudioTrack = null;
            throw new IllegalStateException("uninitialized AudioTrack.");
        }

        mAudioTrackThread = new AudioTrackThread(mAudioTrack, sQueue);
        mAudioTrackThread.setMute(mIsMute);

        // play() comes before startWork so the thread's writes go to a playing track.
        mAudioTrack.play();

        mAudioTrackThread.startWork();
        Log.save(TAG, "startAudioTrack audio track started");
    }

    public synchronized void stopAudioTrack() {
        if (mAudioTrackThread != null) {
            mAudioTrackThread.stopWork();
            mAudioTrackThread = null;
        } else {
            Log.save(TAG, "stopAudioTrack thread == null");
        }
        // The reset runs after stopWork has joined the thread, so the playback thread no longer
        // touches the queue.
        sQueue.reset();
    }

    public void setMute(boolean mute) {
        Log.d(TAG, "setMute=" + mute);
        // Stored even without a running thread so the next startAudioTrack applies it.
        mIsMute = mute;
        if (mAudioTrackThread != null)
            mAudioTrackThread.setMute(mute);
    }

    // ---------------------------------------AudioRecord
    public void startAudioRecord(Device device, int sampleRateInHz, int channelConfig, int audioFormat) {
        if (mAudioRecordThread != null && !mAudioRecordThread.isInterrupted()) {
            return;
        }
        int minSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        // getMinBufferSize returns a negative code on error; doubling keeps it negative and max
        // clamps it to zero, e.g. -2 becomes -4, then 0.
        int recordBufferSize = Math.max(minSize * 2, 0);
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRateInHz, channelConfig, audioFormat, recordBufferSize);


        // An uninitialized recorder is released and the method simply returns, leaving
        // mAudioRecordThread unchanged.
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.save(TAG, "startAudioRecord AudioRecord not initialized");
            mAudioRecord.release();
            mAudioRecord = null;
            return;
        }
        mAudioRecordThread = new AudioRecordThread(mAudioRecord);
        mAudioRecordThread.setDevice(device);
        mAudioRecord.startRecording();
        // Applies the last values from startAudioSoundTounch, or the defaults of tempo 1.0 and
        // pitch -0.318 with the effect off.
        mAudioRecordThread.soundTouch(soundTouchTempo, soundTouchPitch, soundTouchVoice);
        mAudioRecordThread.startWork();
        Log.save(TAG, "startAudioRecord AudioRecord started");
    }

    public void startAudioSoundTounch(float tempoChange, float pitchSemiTones, boolean soundTouchVoice) {
        this.soundTouchPitch = pitchSemiTones;
        this.soundTouchTempo = tempoChange;
        this.soundTouchVoice = soundTouchVoice;
        if (mAudioRecordThread != null) {
            mAudioRecordThread.soundTouch(tempoChange, pitchSemiTones, soundTouchVoice);
        }
    }

    public void stopAudioRecord() {
        if (mAudioRecordThread != null) {
            mAudioRecordThread.stopWork();
            mAudioRecordThread = null;
        } else {
            Log.save(TAG, "stopAudioRecord thread == null");
        }

    }

    /**
     * Reaches only a thread that already exists; a callback set before startAudioRecord is not
     * kept.
     */
    public void setRecordCallback(RecordCallback callback) {
        if (mAudioRecordThread != null) {
            mAudioRecordThread.setRecordCallback(callback);
        }
    }

    /**
     * Silences by track volume rather than by skipping writes as setMute does. API 21 and above
     * use setVolume; older versions use setStereoVolume on both channels.
     */
    public void setSilence(boolean silence) {
        if (mAudioTrack != null) {
            if (silence) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mAudioTrack.setVolume(0);
                } else {
                    mAudioTrack.setStereoVolume(0, 0);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
