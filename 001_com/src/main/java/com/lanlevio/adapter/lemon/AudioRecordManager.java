package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone as raw PCM into a file under the folder set by setFilePath. One
 * recording at a time; the interrupt listener runs on the main thread when the microphone stops
 * delivering data before stopRecord.
 */
public class AudioRecordManager {
    public interface OnRecordingInterruptListener {
        void onInterrupt();
    }

    private static String filePath;
    private static AudioRecordManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRecordingInterruptListener interruptListener;
    private volatile boolean isRecording;
    private volatile int generation;
    private File recordFile;

    public static void setFilePath(String path) {
        filePath = path;
    }

    public static synchronized AudioRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecordManager();
        }
        return instance;
    }

    public void setOnRecordingInterruptListener(OnRecordingInterruptListener listener) {
        interruptListener = listener;
    }

    /** Returns false while a recording runs or when the microphone cannot be opened. */
    public synchronized boolean startRecord(String name, int channelConfig, int audioFormat, int sampleRate) {
        if (isRecording) {
            return false;
        }
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        if (bufferSize <= 0) {
            return false;
        }
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize * 2);
        } catch (RuntimeException e) {
            return false;
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            return false;
        }
        recordFile = new File(filePath, name);
        final File file = recordFile;
        final byte[] buffer = new byte[bufferSize];
        final int session = ++generation;
        isRecording = true;
        audioRecord.startRecording();
        new Thread(() -> {
            boolean interrupted = false;
            try (FileOutputStream os = new FileOutputStream(file)) {
                while (isRecording && generation == session) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read < 0) {
                        interrupted = true;
                        break;
                    }
                    os.write(buffer, 0, read);
                }
            } catch (IOException e) {
                interrupted = true;
            }
            audioRecord.stop();
            audioRecord.release();
            synchronized (AudioRecordManager.this) {
                if (interrupted && isRecording && generation == session) {
                    isRecording = false;
                    OnRecordingInterruptListener listener = interruptListener;
                    if (listener != null) {
                        mainHandler.post(listener::onInterrupt);
                    }
                }
            }
        }).start();
        return true;
    }

    public synchronized void stopRecord() {
        isRecording = false;
    }

    /** The file of the last recording, or null before the first one. */
    public File getRecordFile() {
        return recordFile;
    }

    /** Stops any recording and drops the listener. */
    public void release() {
        stopRecord();
        interruptListener = null;
    }
}
