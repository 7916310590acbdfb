/*
 * Captures microphone audio on its own thread and streams it to a device through the SDK, in
 * 640-byte blocks of 16-bit little-endian PCM. On the plain path each read is gain-adjusted if
 * gain is on, then sent, and while the recording manager is recording it is also grouped into
 * three-block chunks for that manager. When voice changing is on, larger reads go through
 * SoundTouch, and its callback cuts the output into 80-sample frames that are regrouped into
 * 640-byte sends. Call setDevice and setDeviceId before startWork, then stopWork, which waits for
 * the thread to release both the recorder and SoundTouch.
 */
package com.fenravio.libijkplayer.audio;

import android.media.AudioRecord;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;
import com.velravik.sdk.device.util.SoundTouch;
import com.velravik.sdk.platform.entity.device.Device;
import com.fenravio.recorder.mix.audio.RecodeControlManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class AudioRecordThread extends Thread {
    private static final String TAG = "AudioRecordThread";
    //false标准录音
    private volatile boolean soundTouchVoice = false;
    //1.0f正常速率
    private volatile float soundTouchTempo = 1.0f;
    //正常音频
    private volatile float soundTouchPitch = -0.318f;
    /**
     * When true, audio is still read and still handed to the recording manager, but nothing is
     * sent to the device.
     */
    private volatile boolean isFastReplying = false;
    private volatile boolean mRunning;
    private AudioRecord mAudioRecord;
    private SoundTouch st;
    private String mDeviceId;
    private Device mDevice;
    /**
     * Read only once, when run starts, so a change made by setDevice after startWork does not
     * reach the data already being sent.
     */
    private DataCode mDataCode = DataCode.PCM;
    /**
     * Static, so one gain level applies to every instance, including a thread that is already
     * running.
     */
    public static volatile double audioGainLevel = 1.0D;
    /**
     * Becomes true on the first setGainLevel call, and nothing shown ever sets it back to false.
     */
    private static volatile boolean isAudioGain;

    /**
     * The record must be non-null before startWork, because run reads from it and releases it
     * without checking.
     */
    public AudioRecordThread(AudioRecord record) {
        Log.d(TAG, "<init>, record=" + (record == null ? "null" : record.hashCode()));
        mAudioRecord = record;
        st = new SoundTouch();
        st.setTempo(soundTouchTempo);
        st.setPitchSemiTones(soundTouchPitch);
        //初始化音频录制上下文
        recodeManager = RecodeControlManager.getInstance();
    }

    public void setFastReplying(boolean isFastReplying) {
        this.isFastReplying = isFastReplying;
    }

    private final RecodeControlManager recodeManager;


    //设置音频增益，调节音量大小
    public static void setGainLevel(double gainLevel) {
        // Setting any level, 1.0 included, switches on the gain step, which from then on copies
        // each block.
        audioGainLevel = gainLevel;
        isAudioGain = true;
    }


    /**
     * 构建音频通道的设备信息
     */
    public static CmdDeviceInfo setupCmdDeviceInfoAudio(String deviceId) {
        // Builds a new info object on every call, and both send paths call it once per block.
        CmdDeviceInfo info = new CmdDeviceInfo();
        info.setDevice_id(deviceId);
        info.setDevice_type(DeviceType.IPC);
        info.setLive_type(LiveType.NORMAL);
        info.setDevice_name("admin");
        info.setDevice_pass("admin");
        info.setConnectWay(ConnectWay.AUDIO);
        return info;
    }

    public void setDevice(Device device) {
        Log.d(TAG, "setDevice, dev=" + (device == null ? "null" : device.hashCode()));
        mDevice = device;
        // Only ever switches the code to the non-converting value; a later device without support
        // does not switch it back to plain PCM.
        if (mDevice != null && device.getAudioRecordExtendData().getDataCode() == DataCode.PCM_NOT_CONVERT_G711A) {
            //设备支持时修改数据编码，以便省去 sdk 中的从 pcm 到 g711a 的编码过程
            mDataCode = DataCode.PCM_NOT_CONVERT_G711A;
        }
    }


    /**
     * 开始工作
     */
    public void startWork() {
        if (mRunning) {
            Log.d(TAG, "startWork, already running");
            return;
        }

        Log.d(TAG, "startWork, starting");
        // Set before start() so that the loop in run sees true on its first check.
        mRunning = true;
        start();
    }

    /**
     * 结束工作
     */
    public void stopWork() {
        if (!mRunning) {
            Log.d(TAG, "stopWork already stopped");
            return;
        }
        Log.d(TAG, "stopWork stopping");
        // The loop notices this only after its current blocking read returns, and join then also
        // waits for the release at the end of run.
        mRunning = false;
        try {
            this.join();
        } catch (InterruptedException e) {
            Log.w(TAG, "stopWork interrupted", e);
        }
    }


    /**
     * 设置变速变调参数
     */
    public void soundTouch(float soundTouchTempo, float soundTouchPitch, boolean soundTouchVoice) {
        this.soundTouchPitch = soundTouchPitch;
        this.soundTouchTempo = soundTouchTempo;
        // Voice mode is checked again on each loop pass, so switching it changes which read path
        // the next pass uses.
        this.soundTouchVoice = soundTouchVoice;
        this.st.setTempo(this.soundTouchTempo);
        this.st.setPitchSemiTones(this.soundTouchPitch);
    }

    /**
     * 音频录制线程
     */
    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        // Holds one 80-sample frame that is being filled across SoundTouch callbacks.
        final short[] tail = new short[80];
        short[] buffer = new short[4096];
        // 160 bytes hold one 80-sample frame as little-endian shorts, written through
        // tsByteBuffer.
        byte[] tsBuffer = new byte[160];
        final ByteBuffer tsByteBuffer = ByteBuffer.wrap(tsBuffer);
        //pcm
        final byte[] mBytes = new byte[640];
        // Room for three 640-byte reads, which are handed to the recording manager together.
        byte[] streamBytes = new byte[mBytes.length * 3];
        // 变声回调中已拼接的帧数，跨回调保留; [1] holds the samples already in the partial frame
        final int[] frameCount = {0, 0};

        // Counts the 640-byte reads now in streamBytes, from 0 to 2 between hand-offs.
        int ts = 0;
        //封装音频数据
        final AvData avData = new AvData();
        avData.setData_type(DataType.AUDIO_DATA);
        // avData and request are reused for every send; only their data and size change between
        // blocks.
        avData.setData_code(mDataCode);
        avData.setCh_no(1);
        //封装对象
        final SendMediaDataRequest request = new SendMediaDataRequest();


        st.setOnCallBackBufferListener(new SoundTouch.OnCallBackBufferListener() {
            @Override
            public void onCallBackBuffer(int size, short[] toBuffer) {
                // Every buffer and counter passed here is created in run, so a frame that is only
                // partly filled carries over to the next callback.
                getBackBuffer(size, toBuffer, tail, tsByteBuffer, tsBuffer, mBytes, frameCount, avData, request);
            }
        });

        while (mRunning) {
            if (soundTouchVoice) {
                // Any short read, including the negative error codes AudioRecord returns, ends the
                // loop, and the recorder is then released.
                if (mAudioRecord.read(buffer, 0, buffer.length) == buffer.length) {
                    st.toProcessFile(buffer, mAudioRecord.getSampleRate(), mAudioRecord.getChannelCount());
                } else {
                    mRunning = false;
                }
            } else {
                if (mAudioRecord.read(mBytes, 0, mBytes.length) == mBytes.length) {
                    //音频增益
                    avData.setData( isAudioGain ? audioGain(audioGainLevel, mBytes) : mBytes);
                    avData.setSize(mBytes.length);
                    //发送数据
                    request.setData(avData);
                    if (!isFastReplying) {
                        //开始向设备发送音频数据
                        SdkManager.get().command().sendMediaDataDirect(setupCmdDeviceInfoAudio(mDeviceId), request);
                    }
                    if (recodeManager != null && recodeManager.isRecoding()) {
                        // Example: three reads fill offsets 0, 640 and 1280; after the third, ts
                        // is 3 and the 1920 bytes are handed over.
                        System.arraycopy(mBytes, 0, streamBytes, ts * mBytes.length, mBytes.length);
                        ts++;
                        if (ts < 3) {
                            continue;
                        }

                        // Copied because the next three reads overwrite streamBytes in place.
                        final byte[] copy = Arrays.copyOf(streamBytes, streamBytes.length);
                        byte[] outBuff = copy;
                        ts = 0;

                        //设置音频数据采集
                        recodeManager.putMicData(outBuff, outBuff.length);
                    }
                } else {
                    mRunning = false;
                }
            }
        }
        Log.d(TAG, "audio thread finished, release()");
        // Runs on this thread after the loop ends, so stopWork returns only once both are
        // released.
        st.close();
        mAudioRecord.release();
    }

    /**
     * frameCount persists across callbacks, so a 640-byte send can span several SoundTouch
     * buffers. For size 200, the loop copies two full frames and keeps the last 40 samples in
     * frame for the next callback.
     */
    private void getBackBuffer(int size, short[] samples, short[] frame, ByteBuffer frameBuffer, byte[] frameBytes, byte[] sendBytes, int[] frameCount, AvData data, SendMediaDataRequest request) {
        int index = 0;
        // 按 80 个采样切帧，不足一帧的剩余部分留到下一次回调
        while (index < size) {
            // Takes whichever is smaller: the space left in the current frame or the samples left
            // in this callback.
            int count = Math.min(80 - frameCount[1], size - index);
            System.arraycopy(samples, index, frame, frameCount[1], count);
            frameCount[1] += count;
            index += count;
            if (frameCount[1] < 80) {
                break;
            }
            frameCount[1] = 0;
            // Each call makes a new short view that starts at byte 0, so every frame overwrites
            // all 160 bytes of frameBytes.
            frameBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(frame);
            System.arraycopy(frameBytes, 0, sendBytes, frameCount[0] * frameBytes.length, frameBytes.length);
            // frameCount[0] counts frames already in sendBytes; frames go to offsets 0, 160, 320
            // and 480, and the fourth one fills 640 bytes and triggers the send.
            if (frameCount[0] < 3) {
                ++frameCount[0];
            } else {
                byte[] outBytes;
                frameCount[0] = 0;

                //需要增益
                if (isAudioGain) {
                    outBytes = audioGain(audioGainLevel, sendBytes);
                } else {
                    outBytes = sendBytes;
                }

                //封装发送数据
                data.setData(outBytes);
                data.setSize(outBytes.length);
                request.setData(data);
                if (!isFastReplying) {
                    SdkManager.get().command().sendMediaDataDirect(setupCmdDeviceInfoAudio(mDeviceId), request);
                }
            }
        }
    }


    /**
     * Scales each little-endian 16-bit sample and clamps it to -32768..32767, truncating toward
     * zero.
     */
    private byte[] audioGain(double gain, byte[] source) {
        // With an odd length, the final byte is never read and stays zero in the result.
        int length = source.length;
        byte[] result = new byte[source.length];
        int index = 0;
        int clamped;
        while (index + 1 < length) {
            // Example: bytes 0x20, 0x4E give 20000; with gain 2.0 that is 40000, which is clamped
            // to 32767 and written as 0xFF, 0x7F.
            int value = (int) ((double) (short) ((source[index] & 0xFF) | (source[index + 1] << 8)) * gain);
            if (value <= -32768) {
                clamped = -32768;
            } else {
                clamped = value;
                if (value >= 32767) {
                    clamped = 32767;
                }
            }
            result[index] = (byte) clamped;
            result[index + 1] = (byte) (clamped >> 8);
            index += 2;
        }

        return result;
    }

    public void setDeviceId(String deviceId) {
        // Read again for every block sent, so a new id applies from the next send onward.
        mDeviceId = deviceId;
    }
}
