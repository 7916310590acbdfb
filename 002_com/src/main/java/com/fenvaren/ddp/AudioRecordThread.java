/*
 * Runs one capture loop that reads 16-bit PCM from an AudioRecord. In plain mode it reads
 * 80-sample frames directly; in SoundTouch mode it reads 4096-sample blocks, and the processed
 * output returns in pieces through a listener. Both paths turn each 80-sample frame into 160
 * little-endian bytes and hand that frame to the RecordCallback. They collect four frames into a
 * 640-byte packet, optionally gain-scaled, which is sent to the device through SdkManager unless
 * fast replying is on. The loop ends when stopWork clears mRunning or a read comes back short, and
 * the thread then closes SoundTouch and releases the recorder.
 */
package com.fenvaren.ddp;

import android.media.AudioRecord;

import com.garviza.foundation.logger.Log;
import com.velravik.player.content.RecordCallback;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;
import com.velravik.sdk.device.util.SoundTouch;
import com.velravik.sdk.platform.entity.device.Device;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioRecordThread extends Thread {

    /**
     * Static, so one gain applies to every instance; no shown code sets isAudioGain back to false
     * once setGainLevel has run.
     */
    public static volatile double audioGainLevel = 1.0f;
    private static volatile boolean isAudioGain = false;
    private static final String TAG = "AudioRecordThread";
    private AudioRecord mAudioRecord;
    private volatile boolean mRunning;
    private RecordCallback mRecordCallback;
    private Device mDevice;

    private volatile boolean soundTouchVoice = false;
    private volatile float soundTouchTempo = 1.0f;
    private volatile float soundTouchPitch = -0.318f;

    /**
     * When true, packets are still built and callbacks still fire, but nothing is sent.
     */
    private volatile boolean isFastReplying = false;

    public void setFastReplying(boolean fastReplying) {
        isFastReplying = fastReplying;
    }


    private SoundTouch soundTouchProcessor;

    public static void setGainLevel(double gainLevel) {
        audioGainLevel = gainLevel;
        isAudioGain = true;
    }

    /**
     * The listener is attached only in run, so SoundTouch output before the thread starts goes
     * nowhere from here.
     */
    public AudioRecordThread(AudioRecord audioRecord) {
        mAudioRecord = audioRecord;
        soundTouchProcessor = new SoundTouch();
        soundTouchProcessor.setTempo(soundTouchTempo);
        soundTouchProcessor.setPitchSemiTones(soundTouchPitch);
    }

    public void setRecordCallback(RecordCallback recordCallback) {
        mRecordCallback = recordCallback;
    }

    public void setDevice(Device device) {
        mDevice = device;
        // run reads mDataCode once, so this must be called before startWork to affect the packets.
        if (device != null && device.getAudioRecordExtendData().getDataCode() == DataCode.PCM_NOT_CONVERT_G711A) {
            mDataCode = DataCode.PCM_NOT_CONVERT_G711A;
        }
    }

    /**
     * A Thread can start only once, so after stopWork a new instance is needed to capture again.
     */
    public void startWork() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        start();
    }

    public void stopWork() {
        if (!mRunning) {
            return;
        }
        mRunning = false;
        try {
            // Waits for run to finish, so on return the recorder has been released; an interrupt
            // ends the wait early and is ignored.
            join();
        } catch (InterruptedException e) {
        }
        Log.d(TAG, "stopWork done");
    }


    /**
     * A change to soundTouchVoice takes effect at the next loop iteration.
     */
    public void soundTouch(float tempoChange, float pitchSemiTones, boolean soundTouchVoice) {
        this.soundTouchPitch = pitchSemiTones;
        this.soundTouchTempo = tempoChange;
        this.soundTouchVoice = soundTouchVoice;
        soundTouchProcessor.setTempo(soundTouchTempo);
        soundTouchProcessor.setPitchSemiTones(soundTouchPitch);
    }

    private DataCode mDataCode = DataCode.PCM;

    @Override
    public void run() {

        // Urgent-audio priority reduces the chance of recorder overruns.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

        short[] bigBuffer = new short[4096];
        short[] ProcessedBuffer = new short[80];
        final byte[] g711aBytes = new byte[160];
        // The wrap shares storage, so shorts written through byteBuffer land directly in
        // g711aBytes.
        final ByteBuffer byteBuffer = ByteBuffer.wrap(g711aBytes);
        // four 160-byte frames are collected before each send
        final byte[] audioData = new byte[640];
        // One AvData and one request are reused for every packet.
        final AvData data = new AvData();
        data.setData_type(DataType.AUDIO_DATA);
        data.setData_code(mDataCode);
        data.setCh_no(1);
        final SendMediaDataRequest request = new SendMediaDataRequest();

        // An array so the listener and the loop share one frame counter; [1] holds the samples
        // already in the partial SoundTouch chunk.
        final int[] counter = {0, 0};

        SoundTouch.OnCallBackBufferListener onCallBackBufferListener = new SoundTouch.OnCallBackBufferListener() {
            @Override
            public void onCallBackBuffer(int size, short[] shorts) {
                getBackBuffer(size, shorts, ProcessedBuffer, byteBuffer, g711aBytes, audioData, counter, data, request);
            }
        };
        soundTouchProcessor.setOnCallBackBufferListener(onCallBackBufferListener);

        while (mRunning) {

            if (soundTouchVoice) {
                // Any short read or error code ends the loop and leads to cleanup.
                if (mAudioRecord.read(bigBuffer, 0, 4096) == 4096) {
                    soundTouchProcessor.toProcessFile(bigBuffer, mAudioRecord.getSampleRate(), mAudioRecord.getChannelCount());
                } else {
                    mRunning = false;
                }
            } else {
                if (mAudioRecord.read(ProcessedBuffer, 0, 80) == 80) {
                    // A fresh short view starts at byte 0 each time, so 80 shorts fill exactly the
                    // 160 bytes.
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(ProcessedBuffer);
                    // counter[0] values 0 to 3 place the frame at offsets 0, 160, 320 and 480; the
                    // packet is complete once slot 3 is written.
                    System.arraycopy(g711aBytes, 0, audioData, counter[0] * 160, 160);
                    if (counter[0] < 3) {
                        counter[0]++;
                    } else {
                        counter[0] = 0;
                        if (isAudioGain) {
                            // With gain on, a new array is sent; otherwise audioData itself is
                            // handed over and is overwritten by the next frames.
                            data.setData(audioGain(audioGainLevel, audioData));
                        } else {
                            data.setData(audioData);
                        }
                        data.setSize(audioData.length);
                        request.setData(data);
                        if (!isFastReplying) {
                            SdkManager.get().command().sendMediaDataDirect(mDevice.getCmdDeviceInfo(true), request);
                        }
                    }

                    if (mRecordCallback != null) {
                        // Fires for every 160-byte frame, sent or not; the array is reused, so the
                        // receiver must copy it to keep it.
                        mRecordCallback.onRead(g711aBytes, g711aBytes.length);
                    }
                } else {
                    mRunning = false;
                }
            }
        }
        // Cleanup runs on this thread after the loop, whichever way the loop ended.
        soundTouchProcessor.close();
        mAudioRecord.release();
    }

    /**
     * Returns a new array; each little-endian 16-bit sample is scaled and clamped to
     * -32768..32767.
     */
    private byte[] audioGain(double gainLevel, byte[] audioData) {
        int len = audioData.length;
        byte[] audioByte = new byte[audioData.length];
        for (int i = 0; i + 1 < len; i += 2) {
            // For example, bytes 0x00, 0x40 give 16384; at gain 2.5 that becomes 40960, which is
            // clamped to 32767 and written back as 0xFF, 0x7F. An odd last byte stays 0.
            int temp = (int) ((short) ((audioData[i] & 0xFF) | (audioData[i + 1] << 8)) * gainLevel);
            if (temp <= -32768) {
                temp = -32768;
            } else if (temp >= 32767) {
                temp = 32767;
            }
            audioByte[i] = (byte) (temp);
            audioByte[i + 1] = (byte) (temp >> 8);
        }

        return audioByte;
    }

    private void getBackBuffer(int size, short[] shorts, short[] buffer, ByteBuffer byteBuffer, byte[] g711aBytes, byte[] audioData, int[] counter, AvData data, SendMediaDataRequest request) {

        // Cuts 80-sample chunks; a partial last chunk is kept in buffer for the next callback.
        for (int i = 0; i < size; ) {
            // For example, with 50 samples pending and size 100, 30 complete a frame, then 70
            // remain pending with counter[1] at 70 and the loop breaks.
            int count = Math.min(80 - counter[1], size - i);
            System.arraycopy(shorts, i, buffer, counter[1], count);
            counter[1] += count;
            i += count;
            if (counter[1] < 80) {
                break;
            }
            counter[1] = 0;

            // buffer now holds 80 fresh samples and follows the same framing, sending and callback
            // steps as the plain read loop.
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(buffer);
            System.arraycopy(g711aBytes, 0, audioData, counter[0] * 160, 160);
            if (counter[0] < 3) {
                counter[0]++;
            } else {
                counter[0] = 0;
                if (isAudioGain) {
                    data.setData(audioGain(audioGainLevel, audioData));
                } else {
                    data.setData(audioData);
                }
                data.setSize(audioData.length);
                request.setData(data);
                if (!isFastReplying) {
                    SdkManager.get().command().sendMediaDataDirect(mDevice.getCmdDeviceInfo(true), request);
                }
            }

            if (mRecordCallback != null) {
                mRecordCallback.onRead(g711aBytes, g711aBytes.length);
            }
        }

    }
}
