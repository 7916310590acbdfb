package com.lanlevio.adapter.lemon;

import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.fenvaren.ddp.AudioTrackThread;
import com.fenvaren.ddp.SyncQueue;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DataCode;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays live audio through one AudioTrack fed from a shared queue of 10 ms frames (160 samples),
 * and records the phone microphone through an AudioRecordThread: for talk it is sent to the device,
 * or it is written to a file. The voice-change settings are kept for every later recording.
 */
public class AudioControlManager {
    private static final String TAG = "AudioControlManager";
    private static final int QUEUE_SIZE = 30;
    private static final AudioControlManager INSTANCE = new AudioControlManager();

    private final SyncQueue<short[]> queue = new SyncQueue<>(QUEUE_SIZE);
    /** Async starts and stops run one at a time, in the order they were asked for. */
    private final ExecutorService asyncExecutor = Executors.newSingleThreadExecutor();
    private AudioTrackThread trackThread;
    private boolean mute;
    private AudioRecordThread recordThread;
    private List<RecodeManagerWrapper> recordTargets;
    private float tempo = 1.0f;
    private float pitch = -0.318f;
    private boolean voiceChange;

    private AudioControlManager() {
        for (int i = 0; i < QUEUE_SIZE; i++) {
            queue.consumerPut(new short[160]);
        }
    }

    public static AudioControlManager getInstance() {
        return INSTANCE;
    }

    public SyncQueue<short[]> getQueue() {
        return queue;
    }

    public synchronized void startAudioTrack(int sampleRateInHz, int channelConfig, int audioFormat) {
        if (trackThread != null) {
            Log.i(TAG, "startAudioTrack: already playing");
            return;
        }
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig, audioFormat,
                minBufferSize, AudioTrack.MODE_STREAM);
        if (track.getState() != AudioTrack.STATE_INITIALIZED) {
            Log.e(TAG, "startAudioTrack: uninitialized AudioTrack");
            track.release();
            return;
        }
        trackThread = new AudioTrackThread(track, queue);
        trackThread.setMute(mute);
        track.play();
        trackThread.startWork();
    }

    public synchronized void stopAudioTrack() {
        if (trackThread != null) {
            trackThread.stopWork();
            trackThread = null;
        }
        queue.reset();
    }

    public void stopAudioTrackAsync() {
        asyncExecutor.execute(this::stopAudioTrack);
    }

    public synchronized void setMute(boolean isMute) {
        mute = isMute;
        if (trackThread != null) {
            trackThread.setMute(isMute);
        }
    }

    /** Talk: the microphone goes to the device over the audio connection. */
    public void playPcm(String deviceId, int sampleRateInHz, int channelConfig, int audioFormat) {
        playPcmWithWay(deviceId, sampleRateInHz, channelConfig, audioFormat, ConnectWay.AUDIO);
    }

    public synchronized void playPcmWithWay(String deviceId, int sampleRateInHz, int channelConfig, int audioFormat, ConnectWay connectWay) {
        AudioRecordThread thread = newRecordThread(deviceId, DataCode.PCM, sampleRateInHz, channelConfig, audioFormat);
        if (thread != null) {
            thread.setConnectWay(connectWay);
            thread.startWork();
        }
    }

    /** Records the microphone into path instead of sending it; false when recording could not start. */
    public synchronized boolean startAudioRecordToFile(String deviceId, DataCode dataCode, int sampleRateInHz, int channelConfig,
                                                       int audioFormat, String path) {
        AudioRecordThread thread = newRecordThread(deviceId, dataCode, sampleRateInHz, channelConfig, audioFormat);
        if (thread == null) {
            return false;
        }
        thread.startSaving(true, path);
        if (!thread.isReadyToSave()) {
            thread.audioRecord.release();
            recordThread = null;
            return false;
        }
        thread.startWork();
        return true;
    }

    private AudioRecordThread newRecordThread(String deviceId, DataCode dataCode, int sampleRateInHz, int channelConfig, int audioFormat) {
        if (recordThread != null) {
            Log.i(TAG, "record: already recording");
            return null;
        }
        int minBufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat) * 2, 0);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRateInHz, channelConfig,
                audioFormat, minBufferSize);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "record: uninitialized AudioRecord");
            record.release();
            return null;
        }
        AudioRecordThread thread = new AudioRecordThread(record);
        thread.setDeviceId(deviceId);
        thread.setDataCode(dataCode);
        thread.setPlaybackParams(tempo, pitch, voiceChange);
        if (recordTargets != null) {
            thread.registerRecordManagers(recordTargets);
        }
        record.startRecording();
        recordThread = thread;
        return thread;
    }

    public synchronized void stopAudioRecord() {
        if (recordThread != null) {
            recordThread.stopFileOutput();
            recordThread.stopWork();
            recordThread = null;
        }
    }

    public void stopAudioRecordAsync() {
        asyncExecutor.execute(this::stopAudioRecord);
    }

    /** The recorders that also receive the talk audio. */
    public synchronized void setRecordTargets(List<RecodeManagerWrapper> targets) {
        recordTargets = targets;
        if (recordThread != null) {
            recordThread.registerRecordManagers(targets);
        }
    }

    /** Voice change of the microphone: tempo, pitch (semitones), and whether it is applied. */
    public synchronized void setProcessingParams(float tempo, float pitch, boolean voiceChange) {
        this.tempo = tempo;
        this.pitch = pitch;
        this.voiceChange = voiceChange;
        if (recordThread != null) {
            recordThread.setPlaybackParams(tempo, pitch, voiceChange);
        }
    }
}
