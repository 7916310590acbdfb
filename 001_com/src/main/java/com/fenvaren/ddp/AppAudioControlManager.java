/*
 * Keeps one shared instance that runs a PCM capture pipeline (AudioRecord driven by an
 * AudioRecordThread) and a playback pipeline (AudioTrack driven by an AudioPlayThread). The
 * playback thread is given a static DoubleBufferQueue of short arrays, which is built and
 * pre-filled once when the instance is created. getQueue returns that same queue to callers. Each
 * start method returns early while a live thread exists, so a side must be stopped before it can
 * be reopened with new parameters. The mute flag is stored and copied into every new play thread,
 * so setMute works before or after startAudioTrack.
 */
package com.fenvaren.ddp;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.AudioDataListener;
import com.lanlevio.adapter.lemon.AudioPlayThread;
import com.lanlevio.adapter.lemon.AudioRecordThread;
import com.lanlevio.adapter.lemon.DeviceModelUtils;
import com.lanlevio.adapter.lemon.DoubleBufferQueue;
import com.velravik.sdk.device.constant.DataCode;

public class AppAudioControlManager {
    private static final String TAG = "AudioControlManager";
    private static DoubleBufferQueue<short[]> sQueue;
    /**
     * Created eagerly when the class loads, so the constructor runs once and sQueue is built and
     * filled exactly once.
     */
    private static AppAudioControlManager sManager = new AppAudioControlManager();
    //队列大小
    private static final int QUEUE_SIZE = 30;
    /**
     * Stored so that a play thread created later by startAudioTrack starts with the same mute
     * setting.
     */
    private boolean mIsMute;

    private AudioRecord mAudioRecord;
    private AudioRecordThread mAudioRecordThread;

    private AudioTrack mAudioTrack;
    private AudioPlayThread mAudioTrackThread;

    private AppAudioControlManager() {
        sQueue = new DoubleBufferQueue<>(QUEUE_SIZE);
        // Pre-fill the queue with reusable PCM buffers
        for(int i = 0; i < QUEUE_SIZE; i++){
            // 640 / 8 gives 80 shorts, so the queue starts with 30 arrays of 80 samples each.
            short [] pcm = new short [640 / 8] ;
            sQueue.enqueue(pcm);
        }
    }

    public static synchronized AppAudioControlManager get() {
        return sManager;
    }

    public void setMute(boolean isMute) {
        Log.d(TAG, "setMute=" + isMute);
        mIsMute = isMute;
        if (mAudioTrackThread != null) {
            mAudioTrackThread.setMuted(isMute);
        }
    }
    /**
     * Applies only to a record thread that already exists. startAudioRecord creates a new thread
     * without a listener, so calling this beforehand has no effect.
     */
    public void setRecordCallback(AudioDataListener listener) {
        if (mAudioRecordThread != null) {
            mAudioRecordThread.setDataListener(listener);
        }
    }
    /**
     * Changes the volume on the current AudioTrack directly, to 0 or the maximum. The value is not
     * stored, so it is not reapplied to a track created later.
     */
    public void setSilence(boolean silence) {
        if (mAudioTrack != null) {
            if (silence) {
                mAudioTrack.setVolume(0);
            }else {
                mAudioTrack.setVolume(AudioTrack.getMaxVolume());
            }
        }
    }
    /**
     * Delegates with AAC saving turned off and an empty path.
     */
    public void startAudioRecord(String deviceId, int sampleRateInHz, int channelConfig, int audioFormat) {
        startAudioRecord(deviceId, sampleRateInHz, channelConfig, audioFormat, false, "");
    }

    @SuppressLint("MissingPermission")
    public void startAudioRecord(String deviceId, int sampleRateInHz, int channelConfig,
                                 int audioFormat, boolean saveAudioAAC, String audioAACPath) {
        // A thread that exists and is not interrupted means recording is active. The call then
        // does nothing, and new parameters are ignored until stopAudioRecord.
        if (mAudioRecordThread != null && !mAudioRecordThread.isInterrupted()) {
            return;
        }

        // Get the required buffer size in bytes.
        int bufferSizeInBytes = Math.max(AudioRecord.getMinBufferSize(
                sampleRateInHz, channelConfig, audioFormat) * 2, 0);

        // getMinBufferSize is doubled, for example 1280 becomes 2560 bytes. A negative error code
        // stays negative after doubling, and Math.max clamps it to 0.
        Log.save(TAG, "startAudioRecord sampleRateInHz " + sampleRateInHz + "  channelConfig " +
                channelConfig + "  audioFormat " + audioFormat + "  bufferSizeInBytes " + bufferSizeInBytes);
        //The audio recording is tuned for voice over IP
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRateInHz,
                channelConfig, audioFormat, bufferSizeInBytes);

        // On failed initialisation the native resources are released and no thread is made. The
        // method returns without signalling the caller, unlike startAudioTrack, which throws.
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            mAudioRecord.release();
            mAudioRecord = null;
            return;
        }

        // The thread is fully configured before startRecording, and startWork comes last, so the
        // thread begins against a source that is already recording.
        mAudioRecordThread = new AudioRecordThread(mAudioRecord);
        mAudioRecordThread.setDeviceId(deviceId);
        mAudioRecordThread.setDataCode(DataCode.PCM);
        mAudioRecordThread.startSaving(saveAudioAAC, audioAACPath);
        mAudioRecord.startRecording();
        mAudioRecordThread.startWork();
        Log.save(TAG, "startAudioRecord AudioRecord started");
    }


    public  DoubleBufferQueue<short []> getQueue(){
        return  sQueue;
    }


    public AudioPlayThread getThread(){
        return mAudioTrackThread;
    }


    /**
     * Synchronized with stopAudioTrack. The record start and stop methods are not synchronized.
     */
    public synchronized void startAudioTrack(int sampleRateInHz, int channelConfig,
                                             int audioFormat) {
        if (mAudioTrackThread != null && !mAudioTrackThread.isInterrupted()) {
            return;
        } else {
            Log.d("zzq","startAudioTrack  sampleRateInHz : " +sampleRateInHz);
            // Get the required buffer size in bytes.
            int bufferSizeInBytes = AudioTrack.getMinBufferSize(
                    sampleRateInHz, channelConfig, audioFormat);

            // The music stream is chosen when the device-model check passes or the route
            // preference is true (true when unset). The voice-call stream is used only when both
            // are false. AudioRouteManager skips its own routing under this same key.
            if (DeviceModelUtils.isMeizuM6Note()
                    || AppPrefsUtil.getBoolean("SP_EXTRA_SETTING_AUDIO_ROUTE", true)) {
                Log.i(TAG, "audio:route:startAudioTrack, music");
                mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig, audioFormat,
                        bufferSizeInBytes, AudioTrack.MODE_STREAM);
            } else {
                Log.i(TAG, "audio:route:startAudioTrack, voice call");
                mAudioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRateInHz, channelConfig,
                        audioFormat, bufferSizeInBytes, AudioTrack.MODE_STREAM);
            }

            // The track is released and an exception is thrown, leaving mAudioTrackThread as it
            // was.
            if (mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                Log.save(TAG, "startAudioTrack AudioTrack not initialized");
                mAudioTrack.release();
                mAudioTrack = null;
                throw new IllegalStateException("uninitialized AudioTrack.");
            }

            mAudioTrackThread = new AudioPlayThread(mAudioTrack,sQueue);

            // The stored mute is applied before play(), and the thread starts only after the track
            // is playing.
            mAudioTrackThread.setMuted(mIsMute);
            mAudioTrack.play();
            mAudioTrackThread.startWork();
            Log.save(TAG, "startAudioTrack audio track started");
        }
    }

    /**
     * Clearing the thread reference lets the next startAudioRecord pass its guard.
     */
    public void stopAudioRecord() {
        if (mAudioRecordThread != null) {
            mAudioRecordThread.stopWork();
            mAudioRecordThread = null;

        } else {
            Log.save(TAG, "stopAudioRecord thread == null");
        }
    }

    public synchronized void stopAudioTrack() {
        if (mAudioTrackThread != null) {
            mAudioTrackThread.stopWork();
            mAudioTrackThread = null;
        } else {
            Log.save(TAG, "stopAudioTrack thread == null");
        }

        // Runs even when no play thread existed.
        sQueue.flushStaged();
    }
}
