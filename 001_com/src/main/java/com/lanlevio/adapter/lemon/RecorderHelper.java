/*
 * Queues audio and video packets and hands them to a native Decoder set up with an output path,
 * through one process-wide instance. startRecord resets the queues and the decoder and passes the
 * path and the audio and video parameters to decoder.j. If decoder.a() is true, it then starts two
 * worker threads and sets the static recording flag. enqueueAudio and enqueueVideo accept packets
 * only while that flag is set. The audio thread feeds packets to the decoder under lock. The video
 * thread decodes NAL units into a reused direct buffer, tracks frame-size changes and, for record
 * type 1, hands a heap copy of headerBuffer to decoder.n. stopRecord clears the flag, which ends
 * both loops, and notifies the listener.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.graphics.Bitmap;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.video.jni.Decoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

@Deprecated
public class RecorderHelper {

    public String logTag = "RecorderHelper";
    /**
     * getInstance creates this instance lazily and returns it.
     */
    public static RecorderHelper instance;
    /**
     * The flag is static, so it is shared by every RecorderHelper and controls both whether the
     * queues accept packets and how long the worker loops run.
     */
    public static boolean recording = false;
    /**
     * This is the floor for newly allocated buffers in ensureBuffer; for example, a first request
     * for 4,000 bytes allocates 100,000.
     */
    public static final int MIN_BUFFER_SIZE = 100000;
    public Context context;
    /**
     * The queues are created in startRecord and set to null by stopRecord, so callers must
     * tolerate null.
     */
    public ArrayBlockingQueue<AvData> audioQueue;

    public ArrayBlockingQueue<AvData> videoQueue;

    //native 解码
    public Decoder decoder;
    public String picturePath;
    public String recordPath;
    /**
     * The listener receives onStatus(0, recordPath) on stop, and onStatus(1, picturePath) or
     * onCode(1) from saveBitmap.
     */
    public StatusListener2 listener;
    public Thread audioThread = null;
    public Thread videoThread = null;


    /**
     * This value is passed to decoder.j at start, and the video thread overwrites it when the
     * decoded size changes.
     */
    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    //帧解码后的宽度
    public int frameWidth = -1;
    //帧解码后的高度
    public int frameHeight = -1;

    //帧解码后传给native的buffer，native负责直接写入到这个buffer
    public ByteBuffer frameBuffer;

    //帧解码后传给native的buffer的偏移位置
    public int decodeOffset = 0;

    //存放从队列中取出的nal单元buffer
    public ByteBuffer inputBuffer;

    public ByteBuffer tempBuffer;

    /**
     * headerBuffer is allocated once at width*height*3/2 bytes on the first decoded frame, so
     * 640x480 gives 460,800 bytes. It then serves as an argument to decodeFrameToDirectBuffer and
     * as the source copied into extraBuffer.
     */
    public ByteBuffer headerBuffer;

    /**
     * extraBuffer is always obtained with forceNoDecodeBuffer true, so it is a heap buffer whose
     * array() can be passed to decoder.n. stopRecord drops it.
     */
    public ByteBuffer extraBuffer;
    /**
     * The lock guards decoder use shared by the audio thread, the video thread's type-1 decoder
     * replacement and stopRecord.
     */
    public final Object lock = new Object();

    //音频参数
    public int sampleRate = 16000;
    public int channelCount = 1;
    public int sampleBits = 16;

    //录制类型
    public int recordType = 0;

    public static RecorderHelper getInstance(Context context) {

        if (instance == null) {
            instance = new RecorderHelper();
        }
        // Every call replaces the stored context with the given one, and later Decoder
        // constructions use it.
        instance.context = context;
        return instance;
    }

    /**
     * 视频数据放入队列
     */
    public void enqueueVideo(AvData data) {
        // Packets that arrive while not recording are dropped. put blocks when the 7,500-entry
        // queue is full, so a stalled worker stalls the caller too.
        if (isRecording())
            try {
                videoQueue.put(data);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
    }

    /**
     * 音频数据放入队列
     */
    public void enqueueAudio(AvData data) {
        if (isRecording())
            try {

                audioQueue.put(data);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
    }

    //开始录制
    public void startRecord(String path, StatusListener2 listener) {

        this.listener = listener;
        Log.w(logTag, "startRecord  =" + recording);

        recordPath = path;
        // Any previous decoder receives c() before it is replaced.
        if (decoder != null) {
            decoder.c();
        }
        decoder = new Decoder(this.context, 4);
        // Construction with 4 followed by g(2) is repeated in the video thread, and the copies
        // must be kept in step.
        decoder.g(2);

        //先清除
        if (videoQueue != null) {
            videoQueue.clear();
            videoQueue = null;
        }
        if (audioQueue != null) {
            audioQueue.clear();
            audioQueue = null;
        }
        //最多缓存7500个包
        videoQueue = new ArrayBlockingQueue<>(7500);
        audioQueue = new ArrayBlockingQueue<>(7500);

        // If decoder.a() is false, no threads start and recording stays as it was.
        if (decoder != null && decoder.a()) {
            recordType = decoder.j(path,25,sampleRate,channelCount,sampleBits,frameWidth,frameHeight);

            Log.w(logTag, "Support recode type " + recordType + "  mSampleRate :" + sampleRate + " mChannel : " + channelCount + " mSampleBit: " + sampleBits);
            Log.w(logTag, "Support recode type " + frameWidth + "  mHeight :" + frameHeight);

            // This step runs only when extraBuffer survives from earlier. headerBuffer is rewound
            // after the copy so it can be read again.
            if (recordType == 1 && extraBuffer != null) {

                extraBuffer = ensureBuffer(extraBuffer, headerBuffer.capacity(), true);
                extraBuffer.put(headerBuffer);
                headerBuffer.rewind();
                decoder.n(extraBuffer.array());
            }

            startThreads();
            setRecording(true);
        }

        Log.w(logTag, "startrecord misrecord =" + recording);
    }

    public final void startThreads() {
        audioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRecording()) {

                    if (audioQueue != null) {
                        try {
                            AvData avData = audioQueue.poll(500, TimeUnit.MILLISECONDS);
                            if (avData == null) {
                                continue;
                            }
                            // Recording and decoder state are checked again under lock, since
                            // stopRecord may have run between the poll and here.
                            synchronized (lock) {
                                if(decoder!=null&&decoder.a()&&isRecording())
                                    decoder.l(avData.getData());
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        videoThread = new Thread(new Runnable() {
            @Override
            public void run() {

                while (isRecording()) {

                    if (videoQueue != null) {

                        try {
                            // The 500 ms timeout lets the loop recheck the recording flag after
                            // recording stops.
                            AvData avData = videoQueue.poll(500, TimeUnit.MILLISECONDS);

                            if (avData == null || decoder == null) {
                                continue;
                            }

                            // When a() reports false, a newly configured decoder replaces the
                            // current one before the packet is used.
                            if (!decoder.a()) {
                                decoder.c();
                                decoder = new Decoder(context, 4);
                                decoder.g(2);
                            }

                            // ensureBuffer grows or rewinds inputBuffer, so put always starts at
                            // position 0.
                            inputBuffer = ensureBuffer(inputBuffer, avData.getSize(), false);

                            inputBuffer.put(avData.getData());

                            // A type-1 packet forces a new decoder under lock. The same packet is
                            // then fed repeatedly until isFrameReady reports true.
                            if (avData.getType()==1) {
                                synchronized (lock) {
                                    decoder.c();
                                    decoder = new Decoder(context, 4);
                                    decoder.g(2);
                                }

                                while (!decoder.isFrameReady()){
                                    decoder.consumeNalUnitsFromDirectBuffer(inputBuffer, avData.getSize(),avData.getTime_stamp(),(avData.getKey_frame()==1));
                                }
                            }else{
                                decoder.consumeNalUnitsFromDirectBuffer(inputBuffer, avData.getSize(),avData.getTime_stamp(),(avData.getKey_frame()==1));
                            }


                            if (decoder.isFrameReady()) {

                                int new_frameWidth = decoder.getWidth();
                                int new_frameHeight = decoder.getHeight();

                                // A width or height of -1 means no valid size yet, so nothing is
                                // decoded for this packet.
                                if (new_frameWidth != -1 && new_frameHeight != -1) {


                                    //判断每一帧解码后的宽高有没有变化
                                    if ((frameBuffer == null) || (frameWidth != new_frameWidth)
                                            || (frameHeight != new_frameHeight)) {
                                        // On the first frame or a size change, a new output buffer
                                        // of the size the decoder reports is allocated. Otherwise
                                        // the existing buffer is rewound and reused.
                                        //获取native需要写入的buffer大小，直接分配好内存
                                        int size = decoder.getOutputByteSize();
                                        // On -1 the stored size stays unchanged, so the next frame
                                        // tries the allocation again.
                                        if (size == -1) {
                                            continue;
                                        }
                                        frameWidth = new_frameWidth;
                                        frameHeight = new_frameHeight;
                                        if (frameBuffer != null) {
                                            Decoder.freeDecodeBuffer(frameBuffer);
                                        }
                                        frameBuffer = Decoder.allocDecodeBuffer(size);
                                        // decodeOffset is reset to 0 for the new buffer.
                                        decodeOffset = 0;
                                        //分辨率变化，通知解码器
                                        decoder.changeResolution();
                                    } else {
                                        frameBuffer.rewind();
                                    }

                                    if (headerBuffer == null) {
                                        // headerBuffer is sized from the first frame and is not
                                        // resized later.
                                        headerBuffer = ensureBuffer(headerBuffer, frameWidth * frameHeight * 3 / 2, false);
                                    }

                                    long pos = decoder.decodeFrameToDirectBuffer(frameBuffer, decodeOffset, headerBuffer, 0);

                                    // A -1 result skips the rest of this packet's handling.
                                    if (pos == -1) {
                                        continue;
                                    }

                                    if (recording && recordType == 1) {

                                        // extraBuffer is rewound and reused when large enough, so
                                        // each frame overwrites it from the start.
                                        extraBuffer = ensureBuffer(extraBuffer, headerBuffer.capacity(), true);
                                        extraBuffer.put(headerBuffer);
                                        headerBuffer.rewind();

                                        decoder.n(extraBuffer.array());
                                    }
                                }

                            }

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // The threads are never joined; each exits on its own once isRecording() turns false,
        // within one 500 ms poll.
        audioThread.start();
        videoThread.start();

    }

    //结束录制
    public void stopRecord() {
        // recordType is reset outside the lock, which stops the video thread's type-1 copy at
        // once.
        recordType = 0;
        Log.w(logTag, "stopRecord  =" + recording);
        synchronized (lock) {
            // Only the first stop after a start does any work; repeated calls find recording false
            // and return.
            if (recording) {
                setRecording(false);
                audioQueue.clear();
                videoQueue.clear();
                audioQueue = null;
                videoQueue = null;
                // Listener notification and clearing the thread references happen only while
                // decoder.a() is still true.
                if (decoder != null && decoder.a()) {
                    decoder.k();
                    // recordPath is cleared only when the callback actually fires.
                    if (!skipStopCallback && listener != null) {
                        listener.onStatus(0, recordPath);
                        recordPath = null;
                    }
                    Log.w(logTag, "stopRecordv misrecord =" + recording);
                    audioThread=null;
                    videoThread=null;
                }

                if(extraBuffer!=null){
                    extraBuffer = null;
                }
            }
        }
    }
    /**
     * Setting this to true stops stopRecord from calling listener.onStatus.
     */
    public boolean skipStopCallback = false;

    /**
     * A null file does nothing and sends no callback. PNG ignores the quality value of 100.
     * Success reports picturePath, failures report onCode(1), and the stream is closed in finally.
     */
    public final void saveBitmap(File file, Bitmap bitmap) {
        if (null != file) {
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                if (listener != null) {
                    listener.onStatus(1, picturePath);
                }
            } catch (FileNotFoundException e) {

                if (listener != null) {
                    listener.onCode(1);
                }
                e.printStackTrace();
            } catch (IOException e) {
                if (listener != null) {
                    listener.onCode(1);
                }
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * A null buf gets max(length, 100,000) bytes: a heap buffer if forced, otherwise a native
     * decode buffer. A buffer that is too small is replaced by exactly length bytes, with the old
     * native buffer freed only while a decoder exists. A buffer that is large enough is rewound
     * and reused. For example, a 150,000-byte buffer asked for 120,000 is reused, but asked for
     * 200,000 it is replaced by a 200,000-byte buffer.
     */
    public final ByteBuffer ensureBuffer(ByteBuffer buf, int length, boolean forceNoDecodeBuffer) {
        if (buf == null) {
            if (length < MIN_BUFFER_SIZE) {
                length = MIN_BUFFER_SIZE;
            }

            return forceNoDecodeBuffer ? ByteBuffer.allocate(length) : Decoder.allocDecodeBuffer(length);
        } else if (buf.capacity() < length) {
            if (forceNoDecodeBuffer) {
                return ByteBuffer.allocate(length);
            } else {
                if (decoder != null) {
                    Decoder.freeDecodeBuffer(buf);
                }

                return Decoder.allocDecodeBuffer(length);
            }
        } else {
            buf.rewind();
            return buf;
        }
    }

    public void clearAudioQueue() {
        // This is safe to call when not recording, since the queue may be null.
        if (audioQueue != null)
            audioQueue.clear();
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        // This writes the static field, so it affects every instance.
        RecorderHelper.recording = recording;
    }

}
