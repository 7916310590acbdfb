/*
 * Encodes a raw PCM file, treated as 16 kHz mono 16-bit audio, into an AAC file of ADTS frames on
 * a background thread. The constructor opens the output stream, and start launches EncodeThread.
 * Its run configures a MediaCodec encoder, reads the PCM file in 2048-byte chunks, and passes each
 * chunk to encodeFrame; at end of file it calls drainEndOfStream and then releaseResources. Each
 * encoded buffer that is not codec config gets a 7-byte header from fillAdtsHeader before it is
 * written to aacOutput, and timestamps come from a running chunk counter. The listener gets
 * onError on failures and onFinish from releaseResources; stop only clears the running flag.
 */
package com.lanlevio.adapter.lemon;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Holds the fixed encoding settings and the shared streams that the inner EncodeThread reads and
 * closes.
 */
public class AacEncoder2 {
    public final String TAG = "PCMToAAC";
    // 音频通道数，单声道
    public final int channelCount = 1;
    // 采样率
    public final int sampleRate = 16_000;
    // 比特率
    public final int bitRate = 256_000;
    // 声道布局
    public final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    // 编码格式
    public final int pcmEncoding = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * AACObjectLC is 2. It is used both as KEY_AAC_PROFILE and as the first five bits of csd-0.
     */
    public final int aacProfile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
    // 每次处理的块大小
    public final int maxInputSize = 2048;
    public final  int sampleSize = 8;  // 采样率索引，8 对应 16kHz
    public final  int profileMode = 1;

    public final EncoderListener listener;
    /**
     * Stays null if the FileOutputStream cannot be opened, and run checks for that before
     * encoding. releaseResources sets it back to null after closing it.
     */
    public BufferedOutputStream aacOutput;
    public final File pcmFile;
    /**
     * Opened in run and closed in releaseResources.
     */
    public FileInputStream pcmInput = null;
    /**
     * start and stop may be called from threads other than the encoder, so the field is volatile
     * to make their null checks see the latest thread reference.
     */
    public volatile EncodeThread encodeThread;
    // ADTS 帧缓冲区
    public byte[] frameBuffer;

    /**
     * Both callbacks are made on the encoding thread. One run can produce onError followed by
     * onFinish, for example when the PCM file cannot be opened.
     */
    public interface EncoderListener {
        void onError();

        void onFinish();
    }

    /**
     * Creates missing parent directories and the file, then opens it with append false, which
     * truncates earlier content. Failures are only printed, and a failed open leaves aacOutput
     * null.
     */
    public AacEncoder2(String pcmFilePath, String aacFilePath, EncoderListener listener) {
        File aacFile = new File(aacFilePath);
        this.listener = listener;
        this.pcmFile = new File(pcmFilePath);
        if (!aacFile.exists()) {
            try {
                aacFile.getParentFile().mkdirs();
                aacFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            aacOutput = new BufferedOutputStream(new FileOutputStream(aacFile, false));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A second call does nothing while a thread reference is held. running is set before the
     * thread starts, so the loop sees true on its first check.
     */
    public void start() {
        if (encodeThread == null) {
            encodeThread = new EncodeThread();
            encodeThread.setRunning(true);
            encodeThread.start();
        }
    }

    /**
     * Does not wait for the thread: its loop ends at the next check of running, and then
     * releaseResources closes both files and calls onFinish. Only end of file leads to
     * drainEndOfStream, so stopping early skips the end-of-stream flush.
     */
    public void stop() {
        if (encodeThread != null) {
            encodeThread.setRunning(false);
            encodeThread = null;
        }
    }

    public class EncodeThread extends Thread {
        /**
         * Written by stop or setRunning on the caller's thread and read by the loop in run, hence
         * volatile.
         */
        public volatile boolean running = false;
        public final int bufferSize = 2048;
        public ByteBuffer[] inputBuffers = null;
        public ByteBuffer[] outputBuffers = null;
        public MediaCodec codec;
        public MediaCodec.BufferInfo bufferInfo;
        public byte[] readBuffer;
        /**
         * Counts input chunks actually queued. It serves as the index passed to
         * computePresentationTimeUs.
         */
        public long frameCount = 0;
        private boolean writeFailed = false;

        public void setRunning(boolean flag) {
            running = flag;
        }

        /**
         * Several writes can fail within one encodeFrame call or one drain loop, but the
         * writeFailed flag lets only the first report onError. Clearing running ends the read
         * loop, and releaseResources still runs afterwards.
         */
        private void onWriteFailed() {
            running = false;
            if (!writeFailed) {
                writeFailed = true;
                if (listener != null)
                    listener.onError();
            }
        }

        /**
         * Queues an empty input flagged END_OF_STREAM, timestamped just after the last queued
         * chunk. It then blocks on dequeueOutputBuffer with timeout -1 until the buffer that
         * carries END_OF_STREAM arrives, writing every non-empty, non-config buffer on the way.
         */
        private void drainEndOfStream() {
            int inputIndex = codec.dequeueInputBuffer(-1);
            if (inputIndex < 0) {
                return;
            }
            codec.queueInputBuffer(inputIndex, 0, 0, computePresentationTimeUs(frameCount), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            while (true) {
                int outputIndex = codec.dequeueOutputBuffer(bufferInfo, -1);
                // The refreshed array matters only on the array path. With isActive true, buffers
                // are fetched by index through getOutputBuffer.
                if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED && !AacEncoder2.this.isActive()) {
                    outputBuffers = codec.getOutputBuffers();
                }
                // Negative results such as format or buffer-set changes carry no data, so the loop
                // just waits again.
                if (outputIndex < 0) {
                    continue;
                }
                ByteBuffer outputBuffer = AacEncoder2.this.isActive() ? codec.getOutputBuffer(outputIndex) : outputBuffers[outputIndex];
                if (bufferInfo.size > 0 && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    int adtsHeaderSize = 7;
                    outputBuffer.position(bufferInfo.offset);
                    outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                    // Allocated at exactly header plus payload size, because the whole array is
                    // written.
                    frameBuffer = new byte[bufferInfo.size + adtsHeaderSize];
                    fillAdtsHeader(frameBuffer, frameBuffer.length);
                    outputBuffer.get(frameBuffer, adtsHeaderSize, bufferInfo.size);
                    try {
                        aacOutput.write(frameBuffer);
                    } catch (IOException e) {
                        e.printStackTrace();
                        onWriteFailed();
                    }
                    frameBuffer = null;
                }
                // Every dequeued buffer, including config and empty ones, must go back to the
                // codec. The loop ends only after releasing the END_OF_STREAM buffer.
                codec.releaseOutputBuffer(outputIndex, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }

        /** 配置并启动 AAC 编码器 */
        public final boolean configureCodec() {
            // Takes the first encoder in the codec list whose supported types include the AAC MIME
            // type. name stays null if none matches.
            boolean isEncoderSupport = false;
            String mime = MediaFormat.MIMETYPE_AUDIO_AAC; // "audio/mp4a-latm"
            String name = null;
            for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
                MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
                boolean encoder = mediaCodecInfo.isEncoder();
                String[] types = mediaCodecInfo.getSupportedTypes();
                for (String type : types) {
                    if (TextUtils.equals(type, mime)&& encoder) {
                        name = mediaCodecInfo.getName();
                        isEncoderSupport = true;
                        break;
                    }
                }
                if (isEncoderSupport) {
                    break;
                }
            }
            try {
                bufferInfo = new MediaCodec.BufferInfo();
                codec = MediaCodec.createByCodecName(name);
                MediaFormat format = MediaFormat.createAudioFormat(mime, sampleRate,channelCount);
                format.setString(MediaFormat.KEY_MIME, mime);
                format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
                format.setInteger(MediaFormat.KEY_AAC_PROFILE, aacProfile); // 2: AAC LC
                // Matches readBuffer's size, so a full 2048-byte chunk fits in one input buffer.
                format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxInputSize);

// 创建 Audio Specific Config (CSD)
                ByteBuffer csd = ByteBuffer.allocate(2);
                // AudioSpecificConfig packs a 5-bit object type, a 4-bit frequency index and a
                // 4-bit channel count. With type 2, index 8 and 1 channel, byte 0 = (2<<3)|(8>>1)
                // = 0x14 and byte 1 = ((8&1)<<7)|(1<<3) = 0x08.
                csd.put(0, (byte) ((aacProfile << 3) | (sampleSize >> 1)));
                csd.put(1, (byte) (((sampleSize & 1) << 7) | (channelCount << 3)));
                format.setByteBuffer("csd-0", csd);


                // The codec must be configured before start, and start must happen before any
                // buffer can be dequeued.
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                codec.start();
            } catch (IOException e) {
                // Only an IOException from creating the codec is caught here. run then returns
                // without releaseResources, so onFinish is not called on this path.
                e.printStackTrace();
                if (listener != null)
                    listener.onError();
                return false;
            }
            // 2048 bytes of 16-bit mono PCM is 1024 samples, which is the per-chunk sample count
            // that computePresentationTimeUs assumes.
            readBuffer = new byte[maxInputSize];
            final int mMinBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, pcmEncoding);
            return true;
        }

        /** 释放资源 */
        public final void releaseResources() {
            // Runs on the encoding thread after the loop ends. Closing aacOutput pushes its
            // buffered frames to the file, and an exception while closing is printed while
            // onFinish still fires.
            inputBuffers = null;
            outputBuffers = null;
            if (codec != null) {
                codec.stop();
                codec.release();
            }
            try {
                if (aacOutput != null) {
                    aacOutput.flush();
                    aacOutput.close();
                    aacOutput = null;
                }
                if (pcmInput != null) {
                    pcmInput.close();
                    pcmInput = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null)
                listener.onFinish();
        }

        @Override
        public void run() {
            // If initialisation fails, the output is closed here and run returns without calling
            // releaseResources or onFinish.
            if (!configureCodec()) {
                Log.d(TAG, "音频编码器初始化失败");
                running = false;
                try {
                    if (aacOutput != null) {
                        aacOutput.close();
                        aacOutput = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }

            // The buffer arrays are fetched only for the array path. Because isActive returns
            // true, they stay null here.
            if (!AacEncoder2.this.isActive()) {
                inputBuffers = codec.getInputBuffers();
                outputBuffers = codec.getOutputBuffers();
            }

            try {
                // If the PCM file cannot be opened, running becomes false and the loop is skipped.
                // releaseResources still runs, so the listener sees onError and then onFinish.
                pcmInput = new FileInputStream(pcmFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.e(TAG, "FileInputStream Fail");
                running = false;
                if (listener != null)
                    listener.onError();
            }
            // Handles an output stream that the constructor failed to open: the loop is skipped
            // and releaseResources follows.
            if (running && aacOutput == null) {
                running = false;
                if (listener != null)
                    listener.onError();
            }
            while (running) {
                try {
                    // Reads up to 2048 bytes. A result of -1 marks end of file, which ends the
                    // loop once the encoder has been drained.
                    int readBytes = pcmInput.read(readBuffer);
                    if (readBytes == -1) {
                        running = false;
                        drainEndOfStream();
                    } else {
                        // A short final read is trimmed so the codec receives only real bytes. For
                        // example, a 1500-byte read becomes a 1500-byte copy, while a full read
                        // passes readBuffer itself.
                        encodeFrame(readBytes == readBuffer.length ? readBuffer : Arrays.copyOf(readBuffer, readBytes));
                    }
                } catch (IOException e) {
                    // A read failure is logged and leaves running unchanged, so the next iteration
                    // reads again.
                    e.printStackTrace();
                    Log.d(TAG, "read bytes fail | " + e.getMessage());
                }
            }
            releaseResources();
        }

        /**
         * Blocks with timeout -1 until an input buffer is free and queues the chunk with the next
         * timestamp. It then polls outputs with timeout 0 and writes only what is ready now; later
         * calls or drainEndOfStream pick up the rest.
         */
        public final void encodeFrame(byte[] pcmFrame) {
            if (AacEncoder2.this.isActive()) {
                int inputIndex = codec.dequeueInputBuffer(-1);
                int outputIndex;
                if (inputIndex >= 0) {
                    // 获取输入 buffer
                    ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                    inputBuffer.clear();
                    // 将 PCM 数据写入输入 buffer
                    inputBuffer.put(pcmFrame);
                    inputBuffer.limit(pcmFrame.length);

                    long ptsUs = computePresentationTimeUs(frameCount);
                    codec.queueInputBuffer(inputIndex, 0, pcmFrame.length, ptsUs, 0);
                    // Advances only when input was actually queued, which keeps timestamps
                    // contiguous.
                    frameCount++;
                }

                // 检查是否有编码好的数据可以输出
                outputIndex = codec.dequeueOutputBuffer(bufferInfo, 0);

                while (outputIndex >= 0) {
                    // 获取输出 buffer
                    ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);
                    outputBuffer.position(bufferInfo.offset);
                    outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                    int adtsHeaderSize = 7;
                    int totalFrameSize = bufferInfo.size + adtsHeaderSize;// 计算总帧长度（ADTS 头 7 字节 + AAC 数据）
                    // frameBuffer is set to null after each write, so this allocates a fresh array
                    // of exactly totalFrameSize every time. That keeps the full-array write below
                    // free of stale trailing bytes.
                    if (frameBuffer == null || frameBuffer.length < totalFrameSize) {
                        frameBuffer = new byte[totalFrameSize];
                    }
                    fillAdtsHeader(frameBuffer, totalFrameSize);// 填充 ADTS 头
                    outputBuffer.get(frameBuffer, adtsHeaderSize, bufferInfo.size);
                    // 写入文件
                    try {
                        // Codec-specific data is not written to the file, since every ADTS header
                        // carries the stream settings itself.
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                            aacOutput.write(frameBuffer);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e(TAG, "out.write frame...");
                        onWriteFailed();
                    }
                    frameBuffer = null;
                    // 释放输出 buffer
                    codec.releaseOutputBuffer(outputIndex, false);
                    // 尝试读取更多编码数据
                    outputIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
                }
            } else {
                // Same steps as above, but using the buffer arrays fetched in run instead of
                // per-index lookups.
                int inputBufferIndex = codec.dequeueInputBuffer(-1);
                if (inputBufferIndex >= 0) {
                    ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                    inputBuffer.clear();
                    inputBuffer.put(pcmFrame);
                    inputBuffer.limit(pcmFrame.length);
                    long ptsUs = computePresentationTimeUs(frameCount);
                    codec.queueInputBuffer(inputBufferIndex, 0, pcmFrame.length, ptsUs, 0);
                    frameCount++;
                } else {
                    Log.e(TAG, "inputBufferIndex is 0");
                }
                int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
                while (outputBufferIndex >= 0) {
                    int outBitsSize = bufferInfo.size;
                    ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                    outputBuffer.position(bufferInfo.offset);
                    outputBuffer.limit(bufferInfo.offset + outBitsSize);
                    int adtsHeaderSize = 7;
                    // 计算总帧长度（ADTS 头 7 字节 + AAC 数据）
                    int totalFrameSize = bufferInfo.size + adtsHeaderSize;
                    if (frameBuffer == null || frameBuffer.length < totalFrameSize) {
                        frameBuffer = new byte[totalFrameSize];
                    }
                    // 填充 ADTS 头
                    fillAdtsHeader(frameBuffer, totalFrameSize);
                    outputBuffer.get(frameBuffer, adtsHeaderSize, outBitsSize);
                    outputBuffer.position(bufferInfo.offset);
                    try {
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                            aacOutput.write(frameBuffer);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.d(TAG, "out.write frame fail | " + e.getMessage());
                        onWriteFailed();
                    }
                    frameBuffer = null;
                    codec.releaseOutputBuffer(outputBufferIndex, false);
                    outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
                }
            }
        }

        /** 填充 ADTS 头 */
        public final void fillAdtsHeader(byte[] packet, int packetLen) {
            // Writes a 7-byte ADTS header without CRC, and packetLen must include those 7 bytes
            // and stay below 8192. The profile field is the object type minus one. The 13-bit
            // length spans bytes 3 to 5, and buffer fullness 0x7FF fills the rest. For packetLen
            // 307: byte2 = (1<<6)+(8<<2)+0 = 0x60, byte3 = 0x40, byte4 = 307>>3 = 0x26, byte5 =
            // (3<<5)+0x1F = 0x7F. These constants repeat aacProfile, sampleSize and channelCount
            // instead of reading them, so any change to those fields must be mirrored here.
            int profile = 2; // AAC LC
            int freqIdx = 8; // 16kHz
            int chanCfg = 1; // 1 channel
            // fill in ADTS data
            packet[0] = (byte) 0xFF;
            packet[1] = (byte) 0xF9;
            packet[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
            packet[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
            packet[4] = (byte) ((packetLen & 2047) >> 3);
            packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
            packet[6] = (byte) 0xFC;
        }

        /** 计算时间戳 */
        public final long computePresentationTimeUs(long frameIndex) {
            // The multiplications run before the division, so truncation happens only once. Frame
            // 3 gives 3*1024*1000000/16000 = 192000.
            return frameIndex * 1024 * 1_000_000 / 16000;
        }
    }

    /**
     * Returns true, so encodeFrame and drainEndOfStream use getInputBuffer and getOutputBuffer,
     * and run never fetches the buffer arrays.
     */
    public final boolean isActive() {
        return true;
    }
}
