package com.lanlevio.adapter.lemon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.video.callback.DistributeCallback;
import com.velravik.video.callback.OnDecodedDataCallback;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HevcDecoder implements Runnable, DistributeCallback{

    public static final String TAG = VideoDecoder2.class.getSimpleName();
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {

        public AtomicInteger threadCounter = new AtomicInteger(0);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, HevcDecoder.getTag() + "#" + threadCounter.getAndIncrement());
        }
    };
    public static final int DEFAULT_QUEUE_SIZE = 4;
    public MediaCodec decoder;
    public Context context;
    public int channelId;
    public volatile boolean started = false;
    public volatile boolean running;
    public ArrayBlockingQueue<AvData> frameQueue;
    public final Object queueLock = new Object();
    public boolean largeQueue;
    public ExecutorService executor;
    public OnDecodedDataCallback onDecodedDataCallback;
    @SuppressLint("NewApi")
    public void configureDecoder() {
        try{
            decoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, 1920, 1080);
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 2500_000);
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 20);
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
            decoder.configure(mediaFormat, null, null,0);
            decoder.start();
        }catch (IOException e){
            e.printStackTrace();
        }
    }
    public void start() {
        this.started = true;
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor(THREAD_FACTORY);
        }
        if (largeQueue) {
            frameQueue = new ArrayBlockingQueue<>(DEFAULT_QUEUE_SIZE + 8);
        } else {
            frameQueue = new ArrayBlockingQueue<>(DEFAULT_QUEUE_SIZE);
        }
        setRunning(true);
        executor.execute(this);
    }

    public void stop() {
        this.started = false;
        synchronized (queueLock) {
            if (frameQueue != null) {
                frameQueue.clear();
            }
            try {
                AvData frame = new AvData();
                //设置不强制退出标志位
                frame.setGentleInterrupt();
                //添加到队列
                if (frameQueue != null) {
                    frameQueue.put(frame);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (executor != null) {
            executor.shutdown();
        }
    }
    @Override
    public void onDistributeAvData(String macAddress, AvData avData) {
        synchronized (queueLock){
            if (frameQueue != null) {
                try {
                    frameQueue.put(avData);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void release() {
        stop();
        if (executor != null) {
            try {
                executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }
    }

    @SuppressLint("NewApi")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void run() {
        //解码器的输入buffer
        ByteBuffer bytebuffer = null;
        //解码后的数据，包含每一个buffer的元数据信息，例如偏差，在相关解码器中有效的数据大小
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (isRunning()) {
            try {
                AvData avData = frameQueue.take();
                if (avData.isGentleInterrupt()) {
                    setRunning(false);
                    continue;
                }
                if (decoder == null) {
                    continue;
                }
                //返回一个包含有效数据的input buffer的index,0表示不等候；
                int inputIndex = decoder.dequeueInputBuffer(0);
                if (inputIndex >= 0) {
                    //根据index拿到可以用的buffer
                    bytebuffer = decoder.getInputBuffer(inputIndex);
                    if (bytebuffer == null) {
                        continue;
                    }
                    //清空buffer
                    bytebuffer.clear();
                    ////put需要解码的数据
                    bytebuffer.put(avData.getData(), 0, avData.getSize());
                    //开始解码
                    decoder.queueInputBuffer(inputIndex,
                            0, //偏移
                            avData.getSize(), //传入的数据大小
                            System.currentTimeMillis(),  //时间戳，会在output中返回
                            0);
                }
                //返回一个output buffer 的index
                int outputIndex = decoder.dequeueOutputBuffer(info, 0);
                //找出有合适的buffer
                if (outputIndex >= 0) {
                    //根据index拿到可以用的buffer
                    ByteBuffer buffer = decoder.getOutputBuffer(outputIndex);
                    if (onDecodedDataCallback != null) {
                        this.onDecodedDataCallback.onDecodedData(channelId, avData.getTime_stamp(), DataCode.H265.intVal(), 2,
                                buffer, 640, 480);
                    }

                    //释放output buffer，false表示不渲染到surface
                    decoder.releaseOutputBuffer(outputIndex, false);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getTag(){
        return TAG;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isStarted() {
        return started;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setDecodedDataCallback(OnDecodedDataCallback decodedDataCallback) {
        this.onDecodedDataCallback = decodedDataCallback;
    }
}
