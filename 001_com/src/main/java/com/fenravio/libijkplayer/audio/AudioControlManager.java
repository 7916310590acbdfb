/*
 * Singleton that plays received live audio and starts and stops microphone capture. Received bytes
 * enter through sharedAudioDataCallback, which cuts them into 160-byte blocks, carries any
 * incomplete tail to the next packet, and moves each block as little-endian 16-bit values into a
 * pooled short[] returned to the static sQueue. startAudioTrack hands that queue to an
 * AudioTrackThread that drives playback. Track start and stop are serialized by locking on the
 * singleton and, for the Async variants, by a single-thread executor. Recording runs on a separate
 * AudioRecordThread, and mute and voice-change settings are stored so a newly started thread picks
 * them up.
 */
package com.fenravio.libijkplayer.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;

import com.fenvaren.ddp.SyncQueue;
import com.garviza.foundation.logger.Log;
import com.velravik.player.Utils;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.platform.entity.device.Device;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 控制音频播放
 */
public class AudioControlManager {

    private static final String TAG = "AudioControlManager";

    private static final int QUEUE_SIZE = 30;
    /**
     * Static but assigned only in the private constructor, which runs once, so the callback, every
     * track thread and getQueue share one object.
     */
    private static SyncQueue<short[]> sQueue;
    private static final AudioControlManager sManager;
    private AudioTrack mAudioTrack;
    private AudioTrackThread mAudioTrackThread;
    /**
     * Remembered so a track thread created later starts with the current mute setting.
     */
    private boolean mIsMute;

    /**
     * Voice-change settings kept so each new AudioRecordThread receives them; defaults are set in
     * the constructor.
     */
    private boolean soundTouchVoice;
    private float soundTouchTempo;
    private float soundTouchPitch;

    /**
     * 为true时（魅蓝Note6除外）音频轨走STREAM_VOICE_CALL，否则走STREAM_MUSIC。
     */
    public boolean isUseLegacyVoipChannel;


    // 把收到的音频数据按160字节切块，转成short[]放入播放队列，不足一块的部分暂存到tempData
    public final OnAudioDataCallback sharedAudioDataCallback = new OnAudioDataCallback() {
        // Callback state: apmData holds the block being converted, tempData holds an incomplete
        // block left from the previous packet, and tempOffset counts its bytes, 0 meaning nothing
        // pending; the ByteBuffers wrap these arrays and so see every copy into them.
        byte[] apmData = new byte[160];
        byte[] tempData = new byte[160];
        int tempOffset = 0; // 临时数组已存数据的长度
        int dataOffset = 0;
        ByteBuffer byteBuffer = ByteBuffer.wrap(apmData);
        ByteBuffer tempBuffer = ByteBuffer.wrap(tempData);

        @Override
        public void onRecieve(String deiveId, String streamId, MsgType msgType, AvData data) {
            byte[] rawData = data.getData();

            feedAudio(rawData, 0);
        }

        // Packets arrive in any size but blocks are fixed at 160 bytes; for example, a 500-byte
        // packet with nothing pending yields three blocks and leaves 20 bytes in tempData, then a
        // 300-byte packet first supplies 140 bytes to finish that block and recurses with
        // dataOffset 140 to yield one more block with nothing left over.
        private void feedAudio(byte[] rawData, int dataOffset) {
            int blockSize = 160;
            ShortBuffer buffer;
            short[] p;
            if (tempOffset > 0) {
                // 先用本次数据补齐上次剩余的不完整块
                int len = blockSize - tempOffset;
                // A packet too short to finish the pending block is appended whole: with 20 bytes
                // pending, a 50-byte packet raises tempOffset to 70 and returns.
                if (len > rawData.length) {
                    len = rawData.length;
                }
                System.arraycopy(rawData, 0, tempData, tempOffset, len);
                if (tempOffset + len < blockSize) {
                    tempOffset += len;
                    return;
                }
                // When producerGet returns null, the completed block is dropped, though tempOffset
                // is still reset below.
                p = sQueue.producerGet(150);
                if (p != null) {
                    buffer = tempBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                    buffer.get(p);
                    sQueue.producerPut(p);
                }
                // Reaching here means tempOffset + len equals 160, so tempOffset becomes 0 and the
                // recursive call always takes the else branch for the rest of the packet.
                tempOffset = (tempOffset + len) % blockSize;
                feedAudio(rawData, len);
            } else {
                // Whole blocks after dataOffset; the (rawData.length - dataOffset) % 160 leftover
                // bytes are saved below.
                int pek_len = (rawData.length - dataOffset) / blockSize;

                for (int i = 0; i < pek_len; i++) {
                    p = sQueue.producerGet(150);
                    // A null array skips only this block; later blocks in the packet are still
                    // tried.
                    if (p == null) {
                        continue;
                    }
                    System.arraycopy(rawData, i * blockSize + dataOffset, apmData, 0, blockSize);
                    buffer = byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                    buffer.get(p);
                    sQueue.producerPut(p);
                }
                // When the packet ends exactly on a block boundary, tempOffset stays at 0, as it
                // was on entry to this branch.
                if ((rawData.length - dataOffset) % blockSize != 0) {
                    tempOffset = ((rawData.length - dataOffset) % blockSize);
                    System.arraycopy(rawData, blockSize * pek_len + dataOffset, tempData, 0, tempOffset);
                }
            }

        }


    };

    /**
     * One thread, so async starts and stops run one at a time in submission order.
     */
    private final ExecutorService asyncExecutor = Executors.newSingleThreadExecutor();

    static {
        // Created in a static initializer, so the singleton and sQueue exist as soon as the class
        // is first used.
        sManager = new AudioControlManager();
    }

    private AudioRecordThread mAudioRecordThread;

    public AudioRecordThread getmAudioRecordThread() {
        return mAudioRecordThread;
    }

    private AudioControlManager() {
        soundTouchVoice = false;
        soundTouchTempo = 1.0f;
        soundTouchPitch = -0.318f;
        // Fills sQueue with QUEUE_SIZE (30) empty 160-element arrays through consumerPut before
        // any audio arrives; the callback takes arrays with producerGet and returns them with
        // producerPut.
        sQueue = new SyncQueue<>(QUEUE_SIZE);
        for (int i = 0; i < QUEUE_SIZE; i++) {
            short[] p = new short[160];
            sQueue.consumerPut(p);
        }
    }

    /**
     * 获取单例
     *
     * @return manager
     */
    public static AudioControlManager get() {
        return sManager;
    }

    public AudioTrackThread getThread() {
        return mAudioTrackThread;
    }

    /**
     * Runs startAudioTrack on asyncExecutor and logs, rather than propagates, the
     * IllegalStateException thrown when the track fails to initialize.
     */
    public void startAudioTrackAsync(final int sampleRateInHz, final int channelConfig, final int audioFormat) {
        asyncExecutor.execute(() -> {
            try {
                startAudioTrack(sampleRateInHz, channelConfig, audioFormat);
            } catch (RuntimeException e) {
                Log.w(TAG, "startAudioTrack failed: " + e);
            }
        });
    }

    /**
     * 开启观看直播的音频轨
     *
     * @param sampleRateInHz 取样率
     * @param channelConfig  声道配置
     * @param audioFormat    音频格式
     */
    public void startAudioTrack(int sampleRateInHz, int channelConfig, int audioFormat) {
        // A start while a thread exists that is not interrupted is ignored, so the first call's
        // rate and format stay in effect.
        if (mAudioTrackThread != null && !mAudioTrackThread.isInterrupted()) {
            Log.i(TAG, "已经在使用直接退出！");
            return;
        }
        Log.i(TAG, "isUseLegacyVoipChannel =" + isUseLegacyVoipChannel);
        // The track buffer is exactly the reported minimum for these parameters.
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);

        // STREAM_MUSIC when Utils.isMeiBlueNote6() is true or isUseLegacyVoipChannel is false;
        // STREAM_VOICE_CALL only when the flag is true and that check is false.
        if (Utils.isMeiBlueNote6() || !isUseLegacyVoipChannel) {
            Log.i(TAG, "audio:route:startAudioTrack, music");
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig, audioFormat,
                    minBufferSize, AudioTrack.MODE_STREAM);
        } else {
            Log.i(TAG, "audio:route:startAudioTrack, voice call");
            mAudioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRateInHz, channelConfig, audioFormat,
                    minBufferSize, AudioTrack.MODE_STREAM);
        }

        // This throws rather than returning. When called through startAudioTrackAsync, the task
        // catches it on the executor thread.
        if (mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            mAudioTrack.release();
            mAudioTrack = null;
            throw new IllegalStateException("uninitialized AudioTrack.");
        }

        // Locked on the singleton, as stopAudioTrack is, so a stop cannot see a half-built thread;
        // mute is applied before play and startWork so the first buffers already respect it.
        synchronized (sManager) {
            Log.w(TAG, "startAudioTrack");
            mAudioTrackThread = new AudioTrackThread(mAudioTrack, sQueue);
            mAudioTrackThread.setMute(mIsMute);
            mAudioTrack.play();
            mAudioTrackThread.startWork();
        }
    }

    public void stopAudioTrackAsync() {
        asyncExecutor.execute(this::stopAudioTrack);
    }

    /**
     * 关闭观看直播的音频轨
     */
    public void stopAudioTrack() {
        synchronized (sManager) {
            if (mAudioTrackThread != null) {
                Log.w(TAG, "stopAudioTrack");

                mAudioTrackThread.stopWork();
                // Nulling the field lets the next startAudioTrack pass its guard.
                mAudioTrackThread = null;
            }
        }
        sQueue.reset();
    }

    /**
     * 设置是否静音
     *
     * @param isMute true 静音 false 关闭静音
     */
    public void setMute(boolean isMute) {
        // Stored first so a later thread inherits it; the field is copied to a local so a
        // concurrent stopAudioTrack nulling it cannot cause a NullPointerException between the
        // check and the call.
        this.mIsMute = isMute;
        AudioTrackThread thread = mAudioTrackThread;
        if (thread != null) {
            thread.setMute(isMute);
        }
    }

    /**
     * Same as the deviceId overload except the thread receives a Device through setDevice.
     */
    public void startAudioRecord(final Device device, int sampleRateInHz, int channelConfig, int audioFormat) {
        if (mAudioRecordThread != null && !mAudioRecordThread.isInterrupted()) {
            return;
        }

        int minBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        // Twice the minimum, for example 640 bytes becomes 1280; a negative error code from
        // getMinBufferSize becomes 0.
        minBufferSize = Math.max(minBufferSize * 2, 0);

        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRateInHz, channelConfig, audioFormat, minBufferSize);

        // An uninitialized recorder is released and the method returns silently, leaving
        // mAudioRecordThread unchanged.
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            mAudioRecord.release();
            mAudioRecord = null;
            return;
        }
        mAudioRecordThread = new AudioRecordThread(mAudioRecord);
        mAudioRecordThread.setDevice(device);
        mAudioRecord.startRecording();
        // The stored voice-change settings are passed before startWork, after recording has
        // started.
        mAudioRecordThread.soundTouch(soundTouchTempo, soundTouchPitch, soundTouchVoice);
        mAudioRecordThread.startWork();
    }

    /**
     * Same sequence as the Device overload, identifying the target through setDeviceId instead.
     */
    public void startAudioRecord(final String deviceId, int sampleRateInHz, int channelConfig, int audioFormat) {
        if (mAudioRecordThread != null && !mAudioRecordThread.isInterrupted()) {
            return;
        }

        int minBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        minBufferSize = Math.max(minBufferSize * 2, 0);

        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRateInHz, channelConfig, audioFormat, minBufferSize);

        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            mAudioRecord.release();
            mAudioRecord = null;
            return;
        }
        mAudioRecordThread = new AudioRecordThread(mAudioRecord);
        mAudioRecordThread.setDeviceId(deviceId);
        mAudioRecord.startRecording();
        mAudioRecordThread.soundTouch(soundTouchTempo, soundTouchPitch, soundTouchVoice);
        mAudioRecordThread.startWork();
    }


    private AudioRecord mAudioRecord;


    /**
     * 关闭录音轨
     */
    public void stopAudioRecord() {
        if (mAudioRecordThread != null) {
            mAudioRecordThread.stopWork();
            // Nulling the field lets a later startAudioRecord create a new recorder and thread.
            mAudioRecordThread = null;
        }
    }


    /**
     * 开启录音音轨音轨修改
     *
     * @param tempo  速度
     * @param pitch  音调
     * @param isVoce 是否开启变声
     */
    public void startAudioSoundTounch(float tempo, float pitch, boolean isVoce) {
        // Saved even with no thread running, so the next startAudioRecord applies them; a running
        // thread gets them at once.
        this.soundTouchPitch = pitch;
        this.soundTouchTempo = tempo;
        this.soundTouchVoice = isVoce;
        if (mAudioRecordThread != null) {
            mAudioRecordThread.soundTouch(tempo, pitch, isVoce);
        }
    }

    /**
     * 设置是否为静音
     */
    public void setSilence(boolean isSilence) {
        // Acts on the AudioTrack directly, apart from the thread-level setMute, and does nothing
        // without a track; API 21 and later use setVolume, older versions set both channels with
        // setStereoVolume.
        if (mAudioTrack != null) {
            if (isSilence) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mAudioTrack.setVolume(0f);
                } else {
                    mAudioTrack.setStereoVolume(0f, 0f);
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
        // The same static queue the callback fills and that startAudioTrack hands to each track
        // thread.
        return sQueue;
    }


    @Deprecated
    public boolean isPlayingTrack() {
        // True only when not muted, the track reports PLAYSTATE_PLAYING, and a track thread exists
        // that is not interrupted.
        return !mIsMute && (mAudioTrack != null && mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
                && !(mAudioTrackThread == null || mAudioTrackThread.isInterrupted());
    }


    public void closeApm() {

    }


    public void initApm(Context context) {

    }

}
