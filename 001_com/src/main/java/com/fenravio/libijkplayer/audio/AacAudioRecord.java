/*
 * Encodes PCM AvData packets to AAC-LC with an Android MediaCodec and passes each encoded frame,
 * prefixed with a 7-byte ADTS header, to a Callback. Producers push packets into one of two
 * queues: queueData for ordinary audio and queueTalkingData for talk audio. start looks up a
 * PlayStatus by label and runs startEncode on the supplied executor, which on each pass polls the
 * queue chosen by playStatus.isTalking(). stop clears the running flag and empties both queues,
 * after which the loop exits and stops and releases the codec. setCallback must be called before
 * start, because the loop calls the callback without a null check.
 */
package com.fenravio.libijkplayer.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.velravik.sdk.device.bean.AvData;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusManger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;

public class AacAudioRecord {
    private static final String TAG = "AacAudioRecord";
    private MediaCodec mAudioEncoder;
    /**
     * Ordinary packets waiting to be encoded, drained while not talking; each queue is guarded by
     * synchronizing on the queue object itself.
     */
    private final ArrayDeque<AvData> mDataQueue;
    /**
     * Talk packets, drained only while playStatus.isTalking() is true; packets in the queue not
     * currently selected wait until the talk state changes or cleanData empties them.
     */
    private final ArrayDeque<AvData> mTalkQueue;
    /**
     * Volatile because start and stop write it on the caller's thread while the encode loop reads
     * it on the executor thread.
     */
    private volatile boolean mIsRecording = false;
    private Callback mCallback;

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
        void audioData(AvData packet);
    }

    public AacAudioRecord(
            int sampleRateInHz,
            int channelConfig,
            int bufferSizeInBytes,
            ExecutorService executorService) {

        try {
            mAudioEncoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
            // The format is fixed at one channel at sampleRateInHz, and channelConfig only appears
            // in a log line; each packet's data must fit within bufferSizeInBytes for the input
            // copy in startEncode to succeed.
            MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRateInHz, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE,
                    MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 256000);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSizeInBytes);
            mAudioEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            Log.e(TAG, "sampleRateInHz=" + sampleRateInHz);
            Log.e(TAG, "sampleRateInHz=" + (channelConfig == 4 ? 1 : 2));
        } catch (IOException e) {
            Log.e(TAG, e.getMessage() + "");
        }

        // 20 is only an initial capacity; ArrayDeque grows as needed, so neither queue is bounded.
        mDataQueue = new ArrayDeque<>(20);
        mTalkQueue = new ArrayDeque<>(20);

        mExecutorService = executorService;
    }

    private PlayStatus playStatus;

    private final ExecutorService mExecutorService;

    public void start(String label) {
        mIsRecording = true;
        // playStatus is assigned before the task is submitted, and ExecutorService.execute makes
        // that write visible to the encode thread.
        playStatus = PlayStatusManger.getInstance().getPlayStatus(label);
        mExecutorService.execute(this::startEncode);
    }

    public void stop() {
        // The loop sees the cleared flag at its next check, finishes the buffer it is handling,
        // then stops and releases the encoder on its own thread.
        mIsRecording = false;
        cleanData();
    }


    private void startEncode() {
        Log.e(TAG, "startEncode start");
        mAudioEncoder.start();
        // These legacy arrays are indexed directly by the buffer indices the codec returns below.
        ByteBuffer[] inputBuffers = mAudioEncoder.getInputBuffers();
        ByteBuffer[] outputBuffers = mAudioEncoder.getOutputBuffers();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        while (mIsRecording) {
            // A missing PlayStatus for the label ends the loop at once, which still reaches the
            // encoder release below.
            if (playStatus == null || mAudioEncoder == null) {

                Log.e(TAG, "startEncode: playStatus = <"+this.playStatus+"> #### mAudioEncoder = <"+mAudioEncoder+">");
                break;
            }
            // The queue is chosen again on every pass, so a change in isTalking switches the
            // source immediately; poll does not block, so an empty queue makes the loop spin until
            // data arrives or mIsRecording is cleared.
            AvData avData = dequeueData(playStatus.isTalking());
            if (avData == null) {
                continue;
            }
            byte[] data = avData.getData();
            if (null == data) {
                continue;
            }
            Log.e(TAG, "startEncode 66666");
            // Timeouts are in microseconds, so each wait is at most 10 ms; if no input buffer
            // frees up in that time, this packet is dropped rather than requeued.
            int inputBufferIndex = mAudioEncoder.dequeueInputBuffer(10000);//获取输入buffer index
            if (inputBufferIndex >= 0) {

                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];//根据返回的index拿到可以用的buffer
                inputBuffer.clear();//清空buffer
                inputBuffer.limit(data.length);
                inputBuffer.put(data);//数据放到buffer中
                // Presentation time and flags are both 0, so no timestamp or end-of-stream flag
                // reaches the encoder.
                mAudioEncoder.queueInputBuffer(inputBufferIndex, 0, data.length, 0, 0);//将输入buffer到入队列

            }
            int outputBufferIndex = mAudioEncoder.dequeueOutputBuffer(bufferInfo, 10000);//outputBuffer获取输出buffer index


            Log.e(TAG, "startEncode 8888 outputIndex=" + outputBufferIndex);


            // Negative results, such as try-again-later or a format or buffers change, end the
            // drain; each non-negative index is released before the next dequeue.
            while (outputBufferIndex >= 0) {
                ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];//根据index拿到输出buffer
                outputBuffer.position(bufferInfo.offset);

                //ByteBuffer.position(int pos)方法，设置当前要操作的起始位置 position
                // limit(int limit)方法，用来设置缓冲区中可操作数据的大小(limit后不可读写)
                outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                // Room for the 7-byte header plus payload: a 293-byte frame gives a 300-byte
                // array, and 300 is the length written into the header.
                byte[] aacData = new byte[bufferInfo.size + 7];

                addADTStoPacket(aacData, aacData.length);
                outputBuffer.get(aacData, 7, bufferInfo.size);

                // The input AvData object is reused: its data is replaced by the AAC frame and the
                // same object reaches the callback once per drained output buffer, so a callback
                // that keeps the reference sees later replacements.
                avData.setData(aacData);
                mCallback.audioData(avData);
                Log.e(TAG, "startEncode: 转码= <" + (avData.getData().length) + ">");

                mAudioEncoder.releaseOutputBuffer(outputBufferIndex, false);//释放outbuffer把当前的buffer还回去

                outputBufferIndex = mAudioEncoder.dequeueOutputBuffer(bufferInfo, 10000);//拿到buffer index
            }
        }
        Log.e(TAG, "startEncode: end ");
        if (mAudioEncoder != null) {
            mAudioEncoder.stop();//释放编码器
            mAudioEncoder.release();
            mAudioEncoder = null;
        }
    }

    private AvData dequeueData(boolean isTalking) {
        try {
            // Each queue is its own lock, so producers of one queue never wait on the other.
            ArrayDeque<AvData> queue = isTalking ? mTalkQueue : mDataQueue;
            synchronized (queue) {
                return queue.poll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This polls mDataQueue under the same lock queueData uses and returns null when that queue is
     * empty.
     */
    public AvData dequeueDataByTalking() {
        try {
            synchronized (mDataQueue) {
                return mDataQueue.poll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void queueData(AvData data) {
        try {
            synchronized (mDataQueue) {
                // ArrayDeque rejects null elements, so a null packet throws NullPointerException,
                // which the catch below only prints.
                mDataQueue.add(data);
                Log.e(TAG, "mDataQueue =" + mDataQueue.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void queueTalkingData(AvData data) {
        try {
            synchronized (mTalkQueue) {
                mTalkQueue.add(data);
                Log.e(TAG, "mTalkQueue =" + mTalkQueue.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each queue is cleared under its own lock so the clear cannot interleave with a concurrent
     * add or poll.
     */
    private void cleanData() {
        if (mDataQueue != null) {
            synchronized (mDataQueue) {
                mDataQueue.clear();
            }
        }
        if (mTalkQueue != null) {
            synchronized (mTalkQueue) {
                mTalkQueue.clear();
            }
        }
    }

    /**
     * Add ADTS header at the beginning of each and every AAC packet.
     * This is needed as MediaCodec encoder generates a packet of raw
     * AAC data.
     * <p>
     * Note the packetLen must count in the ADTS header itself.
     */
    private void addADTStoPacket(byte[] packet, int packetLen) {
        int profile = 2; // AAC LC
        int freqIdx = 8; // 16KHz
        int chanCfg = 1; // mono
        packet[0] = (byte) 0xFF; // 11111111      = syncword
        packet[1] = (byte) 0xF1; // 1111 0 00 1    = syncword MPEG-4 Layer no CRC
        // Byte 2 packs profile minus 1 (2 bits), the frequency index (4 bits), a zero private bit
        // and the top channel bit: (1 << 6) + (8 << 2) + 0 = 96, which is 0x60.
        packet[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        // The 13-bit frame length spans bytes 3 to 5; byte 3 takes the low two channel bits and
        // the top two length bits, so packetLen 300 gives 64 + 0 = 64.
        packet[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
        // Middle eight length bits: (300 & 0x7FF) >> 3 = 37.
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
        // Low three length bits, then the first five buffer-fullness bits set to 1: ((300 & 7) <<
        // 5) + 0x1F = 128 + 31 = 159.
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        // The last six fullness bits are also 1, giving fullness 0x7FF, and the final two bits are
        // 0, declaring one raw data block per frame.
        packet[6] = (byte) 0xFC;

        /*
            freqIdx：采样率：

             0: 96000 Hz

             1: 88200 Hz

             2: 64000 Hz

             3: 48000 Hz

             4: 44100 Hz

             5: 32000 Hz

             6: 24000 Hz

             7: 22050 Hz

             8: 16000 Hz

             9: 12000 Hz

             10: 11025 Hz

             11: 8000 Hz

             12: 7350 Hz

             13: Reserved

             14: Reserved

             15: frequency is written explictly

         chanCfg

         0: Defined in AOT Specifc Config

         1: 1 channel: front-center

         2: 2 channels: front-left, front-right

         3: 3 channels: front-center, front-left, front-right

         4: 4 channels: front-center, front-left, front-right, back-center

         5: 5 channels: front-center, front-left, front-right, back-left, back-right

         6: 6 channels: front-center, front-left, front-right, back-left, back-right, LFE-channel

         7: 8 channels: front-center, front-left, front-right, side-left, side-right, back-left, back-right, LFE-channel

         8-15: Reserved
         */
    }

}
