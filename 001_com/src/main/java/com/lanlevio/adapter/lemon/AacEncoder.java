/*
 * Encodes raw audio chunks to AAC with an Android MediaCodec and passes each encoded frame, with a
 * 7-byte ADTS header in front, to an EncodedListener. Producers push AvData into two queues
 * through addData and addTalkData. start looks up the device's PlayStatus and runs encodeLoop on
 * the executor, which takes from the talk queue or the data queue on each pass according to
 * status.isTalking(). Queue access is synchronized because producers and the loop run on different
 * threads. stop clears running and the queues, and the loop then stops and releases the codec.
 */
package com.lanlevio.adapter.lemon;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.velravik.sdk.device.bean.AvData;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;

public class AacEncoder {
    public static final String TAG = "AacAudioRecord";
    public final ArrayDeque<AvData> dataQueue;
    public final ArrayDeque<AvData> talkQueue;
    public final ExecutorService executor;
    public MediaCodec encoder;
    public volatile boolean running = false;
    public EncodedListener listener;
    public PlayStatus playStatus;

    public interface EncodedListener {
        void onEncoded(AvData avData);
    }

    /**
     * Only one channel is configured, whatever channelConfig is. On IOException the error is just
     * logged and construction goes on, so encoder may stay null.
     */
    public AacEncoder(int sampleRateInHz, int channelConfig, int bufferSize, ExecutorService executor) {

        try {
            encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRateInHz, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, 2);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 256000);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            Log.e(TAG, "sampleRateInHz=" + sampleRateInHz);
            // channel config 4 is logged as one channel, anything else as two
            Log.e(TAG, "sampleRateInHz=" + (channelConfig == 4 ? 1 : 2));
        } catch (IOException e) {
            Log.e(TAG, "" + e.getMessage());
        }

        dataQueue = new ArrayDeque<>(20);
        talkQueue = new ArrayDeque<>(20);
        this.executor = executor;
    }

    /**
     * Fills bytes 0 to 6 of packet with an ADTS header whose frame length field is packetLen,
     * header plus payload. Profile, rate index and channels are constants here, not read from the
     * configured format.
     */
    public final void writeAdtsHeader(byte[] packet, int packetLen) {
        int profile = 2;//AAC LC
        int sampleRateIndex = 8;//16000
        int chanCfg = 1; // mono

        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF1;
        packet[2] = (byte) (((profile - 1) << 6) + (sampleRateIndex << 2) + (chanCfg >> 2));
        // For packetLen 263, byte 3 is (1 << 6) + (263 >> 11) = 64, byte 4 is (263 & 0x7FF) >> 3 =
        // 32, and byte 5 is (7 << 5) + 0x1F = 255.
        packet[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }

    public final synchronized void clearQueues() {
        if (dataQueue != null) {
            dataQueue.clear();
        }
        if (talkQueue != null) {
            talkQueue.clear();
        }
    }

    public final synchronized AvData pollQueue(boolean istalk) {
        if (istalk) {
            try {
                return talkQueue.poll();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            try {
                return dataQueue.poll();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }


    public synchronized AvData pollData(){
        try {
            return dataQueue.poll();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public synchronized void addData(AvData data) {
        try {
            dataQueue.add(data);
            Log.e(TAG, "mDataQueue =" + dataQueue.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void addTalkData(AvData data) {
        try {
            talkQueue.add(data);
            Log.e(TAG, "mTalkQueue =" + talkQueue.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void start(String devId) {
        running = true;

        playStatus = PlayStatusManager.getInstance().getPlayStatus(devId);


        // encodeLoop stays in its while loop, so it takes an executor thread for itself.
        // setListener must come first, because output frames call listener without a null check.
        executor.execute(this::encodeLoop);
    }

    public final void encodeLoop() {
        Log.e(TAG, "startEncode start");
        encoder.start();
        ByteBuffer[] inputBuffers = encoder.getInputBuffers();
        ByteBuffer[] outputBuffers = encoder.getOutputBuffers();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        while (running) {
            PlayStatus status = playStatus;
            // A null status ends the loop at once, going on to the stop and release at the bottom.
            if (status == null || encoder == null) {
                Log.e(TAG, "startEncode: playStatus = <" + playStatus + "> #### mAudioEncoder = <" + encoder + ">");
                break;
            }
            // An empty queue or a null payload just starts the next pass, so the loop keeps
            // polling until running is false.
            AvData data = pollQueue(status.isTalking());
            if(null == data) {
                continue;
            }
            byte[] input = data.getData();
            if(null == input) {
                continue;
            }

            Log.e(TAG, "startEncode 66666");
            // Waits up to 10 ms for an input slot. If none frees up, this chunk is dropped, but
            // pending output is still drained.
            int inputIndex = encoder.dequeueInputBuffer(10000);
            if (inputIndex >= 0) {
                // The casts keep these calls bound to java.nio.Buffer's own methods. limit throws
                // IllegalArgumentException when input is longer than the buffer's capacity.
                ByteBuffer inputBuffer = inputBuffers[inputIndex];
                ((Buffer) inputBuffer).clear();

                ((Buffer) inputBuffer).limit(input.length);
                inputBuffer.put(input);
                encoder.queueInputBuffer(inputIndex, 0, input.length, 0, 0);
            }

            int outputIndex = encoder.dequeueOutputBuffer(bufferInfo, 10000);
            Log.e(TAG, "startEncode 8888 outputIndex=" + outputIndex);

            // Drains ready output buffers. Any negative index, such as a timeout or an INFO_ code,
            // ends the drain for this pass.
            while (outputIndex >= 0) {
                ByteBuffer outputBuffer = outputBuffers[outputIndex];
                ((Buffer) outputBuffer).position(bufferInfo.offset);
                ((Buffer) outputBuffer).limit(bufferInfo.offset + bufferInfo.size);

                int aacLen = bufferInfo.size + 7;  // ADTS 固定头部长度为 7
                byte[] aacAudio = new byte[aacLen];

                // 写入 ADTS 头部
                writeAdtsHeader(aacAudio, aacLen);

                // 将 AAC 数据写入 packet 数组
                outputBuffer.get(aacAudio, 7, bufferInfo.size);
                // The polled AvData is reused to carry output, so across several output buffers
                // the listener gets the same object with its data replaced each time.
                data.setData(aacAudio);
                // 回调 AVData
                listener.onEncoded(data);
                Log.e(TAG, "startEncode: 转码= <" + data.getData().length + ">");
                encoder.releaseOutputBuffer(outputIndex, false);
                outputIndex = encoder.dequeueOutputBuffer(bufferInfo, 10000);
            }
        }

        Log.e(TAG, "startEncode: end ");

        // Reached when running turns false or the status is missing, so stop and release happen
        // on the executor thread.
        if (encoder != null) {
            encoder.stop();
            encoder.release();
            encoder = null;
        }
    }

    /**
     * Leaves the codec alone. The loop sees running false on its next check and stops and releases
     * the codec there.
     */
    public void stop() {
        running = false;
        clearQueues();
    }

    public void setListener(EncodedListener listener) {
        this.listener = listener;
    }
}
