/*
 * Decodes one channel's video frames on a worker thread, passes each decoded frame to
 * decodedCallback, and records to MP4 on request. onDistributeAvData picks the codec through
 * updateCodec and puts frames into the bounded videoQueue. run, which start submits to a
 * single-thread executor, takes the frames, feeds the native Decoder and copies each output frame
 * into a heap buffer. Audio from onAudioDataReceive goes through recordQueue to a separate record
 * thread. stop clears the queue and enqueues a marker that ends run, and run's finally frees the
 * buffers and the decoder.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.video.callback.DistributeCallback;
import com.velravik.video.callback.OnDecodedDataCallback;
import com.velravik.video.callback.OnRecordCmdCallback;
import com.velravik.video.callback.OnRecordInitResultCallback;
import com.velravik.video.jni.Decoder;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 解码模块
 */

public class VideoDecoder2  implements Runnable,DistributeCallback,OnRecordCmdCallback{
    public static SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.US);
    public static final String TAG = VideoDecoder2.class.getSimpleName();

    /**
     * start sizes the video queue from this value: 4 slots by default, 3 * 4 = 12 when
     * useLargeQueue is set.
     */
    public static final int QUEUE_CAPACITY_SMALL = 4;

    //设置最小的编码帧空间
    public static final int MIN_BUFFER_SIZE = 100000;
    //传入设备通道号
    public int channelNo;
    //当前码流的编码类型
    public int dataCode = -1;
    //解码输出格式
    public int mode = 2;
    //使用单例线程池进行视频解码工作
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        // A counter per factory, so worker threads are named TAG#0, TAG#1 and so on, in creation
        // order.
        public AtomicInteger ai = new AtomicInteger(0);
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, getTag() + "#" + ai.getAndIncrement());
        }
    };
    //记录当前的对象状态
    public volatile boolean started = false;
    //等待解码的队列
    public ArrayBlockingQueue<AvData> videoQueue;
    //等待录制的队列
    public ArrayBlockingQueue<AvData> recordQueue;
    public ArrayBlockingQueue<AvData> spareQueue;
    //解码后传出的画面状态
    public OnDecodedDataCallback decodedCallback;
    //当前使用的线程池
    public ExecutorService executor;
    //录制界面帧数据和音频数据辅助
    public int frameWidth = -1, frameHeight = -1;
    /**
     * Set by onStartRecord and cleared by onStopRecord. It is read by run, by the record thread
     * and by onAudioDataReceive.
     */
    public boolean recording = false;
    /**
     * Passed to decodeFrameToDirectBuffer and reset to 0 on each resolution change.
     */
    public int frameCounter = 0;
    /**
     * inputBuffer, outputBuffer and frameBuffer are native buffers from Decoder.allocDecodeBuffer.
     * recordBuffer and decodedBuffer are heap buffers, so array() can be passed to the recorder.
     */
    public ByteBuffer outputBuffer, frameBuffer, inputBuffer, recordBuffer, decodedBuffer;

    //录制音频帧数据和配置信息
    public Thread recordThread = null;

    //解码器
    public Decoder decoder;

    /**
     * The new mode takes effect only when the decoder is next rebuilt in run, because
     * onDistributeAvData passes the current mode to updateCodec.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    //应用上下文
    public Context appContext;

    //在线程中解码
    public Thread workerThread = null;
    //视频数据输入和解码线程状态
    public volatile boolean running;

    //音频参数
    public int sampleRate = 16000;
    public int channelCount = 1;
    public int bitsPerSample = 16;
    /**
     * Read only by start, so it must be set before start to change the queue size.
     */
    public boolean useLargeQueue;
    /**
     * Result of the last startMp4Record call. Video frames are written to the recorder only while
     * it equals 1.
     */
    public int recordCmdResult = 0;

    /**
     * Makes onDistributeAvData and stop's clear-and-mark step run one at a time.
     */
    public final Object distributeLock = new Object();
    /**
     * Guards the recording state shared by onStopRecord, run's video writes, audio queueing and
     * the record thread.
     */
    public final Object recordLock = new Object();
    /**
     * Guards replacing and releasing decoder against its use on the decoder thread.
     */
    public final Object decoderLock = new Object();

    //最近一次回调解码帧的时间
    public long lastFrameTime = 0;

    /**
     * Stores only the context and channel. The queues and executor come from start, and the
     * decoder from the first onDistributeAvData.
     */
    public VideoDecoder2(Context context, int channelNo) {
        this.appContext = context;
        this.channelNo = channelNo;
    }

    //获取可以进行解码的buffer
    public final ByteBuffer ensureBuffer(ByteBuffer buffer, int requiredSize, boolean useHeap){
        // Returns a buffer of at least requiredSize. A null buffer gets max(requiredSize, 100000)
        // bytes. A buffer that is too small is replaced at exactly requiredSize. A buffer that is
        // big enough is rewound and reused. For example, a request for 40,000 bytes on null gives
        // 100,000 bytes, and a later request for 150,000 replaces it with 150,000.
        if(buffer == null){
            if(requiredSize < MIN_BUFFER_SIZE){
                requiredSize = MIN_BUFFER_SIZE;
            }
            buffer  = useHeap? ByteBuffer.allocate(requiredSize) : Decoder.allocDecodeBuffer(requiredSize);
        }else{
            if(buffer.capacity() < requiredSize){
                //释放并重新分配
                if(!useHeap){
                    if(decoder != null){
                        Decoder.freeDecodeBuffer(buffer);
                    }
                    buffer  = Decoder.allocDecodeBuffer(requiredSize);
                }else{
                    buffer  = ByteBuffer.allocate(requiredSize);
                }
            } else{
                buffer.rewind();
            }
        }

        return buffer;
    }

    //发现解码模块是否与当前模块一致，如果不一致，重置解码器
    public void updateCodec(int dataCode, int mode){
        // The comparison happens outside the lock, so frames with an unchanged code take no lock.
        // The initial dataCode of -1 makes the first frame always build a decoder. Release and
        // rebuild happen under decoderLock, so run never decodes with a released decoder.
        if(this.dataCode != dataCode || this.mode != mode){
            synchronized (decoderLock) {
                this.dataCode = dataCode;
                this.mode = mode;

                if(decoder != null){
                    decoder.release();
                }

                //按新的编码类型和输出格式重建解码器
                decoder = createDecoder(this.dataCode, this.mode);
            }
        }
    }


    public Decoder createDecoder(int dataCode, int mode){
        Decoder d = new Decoder(appContext, dataCode);
        d.setFormat(mode);

        return d;
    }

    public void releaseDecoder(Decoder decoder){
        if(decoder != null){
            decoder.release();
        }
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isStarted(){
        return started;
    }

    /**
     * Setting false does not wake a run that is blocked in take. Only the marker from stop, or a
     * new frame, lets the loop see it.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setUseLargeQueue(boolean useLargeQueue) {
        this.useLargeQueue = useLargeQueue;
    }

    public final void releaseBuffers(){
        // Called from run's finally on the worker thread. Native buffers are returned through
        // Decoder.freeDecodeBuffer, and the heap decodedBuffer is dropped.
        if(inputBuffer != null) {
            inputBuffer.rewind();
            Decoder.freeDecodeBuffer(inputBuffer);
            inputBuffer = null;
        }

        if(outputBuffer != null){
            outputBuffer.rewind();
            Decoder.freeDecodeBuffer(outputBuffer);
            outputBuffer = null;
        }

        if(frameBuffer != null){
            Decoder.freeDecodeBuffer(frameBuffer);
            frameBuffer = null;
        }

        if(decodedBuffer != null){
            decodedBuffer = null;
            System.gc();
        }

        // dataCode is reset to -1 so that the next frame's updateCodec builds a fresh decoder.
        synchronized (decoderLock) {
            if(decoder != null){
                decoder.release();
                decoder = null;
                dataCode = -1;
            }
        }

        // Any frames still queued are discarded.
        if(videoQueue != null){
            videoQueue.clear();
        }

        if(outputBuffer != null){
            outputBuffer.clear();
            outputBuffer = null;
        }
    }

    public void setDecodedCallback(OnDecodedDataCallback decodedCallback) {
        this.decodedCallback = decodedCallback;
    }

    /**
     * Both onStartRecord overloads pass these values to startMp4Record, so they must be set before
     * recording starts.
     */
    public void setAudioParams(int sampleRate, int channelCount, int bitsPerSample){
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bitsPerSample = bitsPerSample;
    }

    @Override
    public void onAudioDataReceive(String status, MsgType msg, AvData data) {
        // Audio is queued only while recording with a configured decoder. offer with a zero
        // timeout drops the sample instead of blocking when the 50-slot queue is full.
        synchronized (recordLock) {
            if (recording && decoder != null && decoder.isConfigured()) {
                try {
                    recordQueue.offer(data, 0, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onDistributeAvData(String cmd, AvData data) {
        // Runs on the caller's thread. A missing data code defaults to H265, and a code change
        // rebuilds the decoder before the frame is queued.
        synchronized (distributeLock) {
            if (data != null) {

                if (data.getData_code() == null) {
                    data.setData_code(DataCode.H265);
                }
                updateCodec(data.getData_code().intVal(), mode);
                //放入解码队列，队列已满时阻塞等待
                if (videoQueue != null && isRunning()) {
                    try {
                        videoQueue.put(data);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onStartRecord(String savePath, int cmdType, int result) {
        // Acts only when not already recording. recording becomes true even when no configured
        // decoder exists or startMp4Record does not return 1. In those cases run writes no video,
        // because recordCmdResult is not 1.
        if(!recording){
            //创建录制的视频队列
            recordQueue = new ArrayBlockingQueue<>(50);
            if (decoder != null && decoder.isConfigured()) {
                if ((recordCmdResult = decoder.startMp4Record(savePath, 25, sampleRate, channelCount, bitsPerSample, frameWidth, frameHeight)) == 1) {
                    synchronized (decoderLock) {
                        if (frameBuffer != null) {
                            // The last decoded frame is written first. It is copied through the
                            // heap recordBuffer because writeRecordVideoFrame takes an array. The
                            // rewind lets run reuse frameBuffer from position 0.
                            recordBuffer = ensureBuffer(recordBuffer, frameBuffer.capacity(), true);

                            recordBuffer.put(frameBuffer);
                            frameBuffer.rewind();

                            decoder.writeRecordVideoFrame(recordBuffer.array());
                        }
                    }
                }
                startRecordThread();
            }
            recording = true;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onStopRecord() {
        // Runs under recordLock, so the record thread and run see recording turn false together
        // with the queue being dropped. Resetting recordCmdResult to 0 stops run's video writes.
        synchronized (recordLock) {
            if (recording) {
                recording = false;
                recordQueue.clear();
                recordQueue = null;
                if (decoder != null && decoder.isConfigured()) {
                    decoder.stopMp4Record();
                    recordThread = null;
                }
                if (recordBuffer != null) {
                    recordBuffer = null;
                }
                recordCmdResult = 0;
            }
        }
    }
    //录制录音数据
    public final void startRecordThread() {
        // Each call starts a new thread that polls every 30 ms while recording is true. recording
        // is checked again under recordLock, because onStopRecord may run between the poll and the
        // write.
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    if (recordQueue != null) {
                        try {
                            AvData data = recordQueue.poll(30, TimeUnit.MILLISECONDS);
                            if (data != null) {
                                synchronized (recordLock) {
                                    if (decoder != null && decoder.isConfigured() && recording) {
                                        decoder.writeRecordAudio(data.getData());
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
        recordThread.start();
    }

    //释放解码资源
    @Override
    public void release() {
        // Freeing the buffers and the decoder happens later, in run's finally, once the marker has
        // been taken.
        stop();
    }
    //音视频进行解码操作
    @Override
    public void run() {
        try {
            // take blocks, so the loop sees running turn false only after a frame or the stop
            // marker arrives.
            while (isRunning()) {
                //消费的时候为阻塞模式，如果有就吐出数据，没有代表线程阻塞
                AvData data = videoQueue.take();
                // The stop marker sets running to false, and continue returns to the while check,
                // which then fails.
                if(data.isGentleInterrupt()) {
                    setRunning(false);
                    continue;
                }
                // The whole decode step holds decoderLock, so updateCodec cannot release the
                // decoder while it is in use. While decoder is null, taken frames are dropped.
                synchronized (decoderLock) {
                if (decoder != null) {
                    // An unconfigured decoder is replaced with a new one for the current dataCode
                    // and mode before it is used.
                    if (!decoder.isConfigured()) {
                        releaseDecoder(decoder);
                        decoder = createDecoder(dataCode, mode);
                    }

                    long time2 = System.currentTimeMillis();

                    // The frame payload is copied from position 0, because ensureBuffer rewinds a
                    // reused buffer.
                    inputBuffer = ensureBuffer(inputBuffer, data.getSize(), false);

                    //解码器的输入缓冲区
                    inputBuffer.put(data.getData());
                    // Type 1 frames rebuild the decoder and feed the input once; when no frame is
                    // ready yet, nothing is output for it.
                    if(data.getType() == 1){
                       //更新解码器
                        releaseDecoder(decoder);
                        // Rebuilding here also applies any mode set through setMode.
                        decoder = createDecoder(dataCode, mode);
                        if(!decoder.isFrameReady()){
                            decoder.consumeNalUnitsFromDirectBuffer(inputBuffer, data.getSize(), data.getTime_stamp(), data.getKey_frame() == 1);
                        }
                    } else {
                        decoder.consumeNalUnitsFromDirectBuffer(inputBuffer, data.getSize(), data.getTime_stamp(), data.getKey_frame() == 1);
                    }

                    if(decoder.isFrameReady()){
                        //直接获取帧，并且需要吧比特结果拷贝上Java里，这样才可以加以利用
                        int width = decoder.getWidth();
                        int height = decoder.getHeight();

                        // While either dimension is -1, no frame is output.
                        if(width != -1 && height != -1){
                            // The output buffer is reused when the size is unchanged. Otherwise it
                            // is reallocated at getOutputByteSize, the new size is stored,
                            // frameCounter is reset and the decoder is told about the change.
                            if(outputBuffer != null && frameWidth == width && frameHeight == height){
                                outputBuffer.rewind();
                            }else{
                                int bufferSize = decoder.getOutputByteSize();
                                if(bufferSize == -1){
                                    // With no output size yet, this frame is skipped. frameWidth
                                    // and frameHeight keep their old values, so the next frame
                                    // tries again.
                                    continue;
                                }
                                frameWidth = width;
                                frameHeight = height;
                                //重新分配
                                if(outputBuffer != null){
                                    Decoder.freeDecodeBuffer(outputBuffer);
                                }
                                outputBuffer = Decoder.allocDecodeBuffer(bufferSize);

                                //重设计计数器
                                frameCounter = 0;
                                decoder.changeResolution();
                            }

                            if(frameBuffer == null || frameBuffer.capacity() < frameWidth * frameHeight * 3 / 2){
                                // Allocated while frameBuffer is null or too small, at width * height * 3
                                // / 2 bytes. For example, 1920x1080 gives 3,110,400 bytes.
                                frameBuffer = ensureBuffer(frameBuffer, frameWidth * frameHeight * 3 / 2, false);
                            }
                            //存入到堆外内存中
                            long dec = decoder.decodeFrameToDirectBuffer(outputBuffer, frameCounter, frameBuffer, 0);
                            // A result of -1 means no frame was produced, so nothing is recorded
                            // or delivered.
                            if(dec != -1){
                                synchronized (recordLock) {
                                    // The check and write hold recordLock, so onStopRecord cannot
                                    // end recording in the middle of a write.
                                    if(recording && recordCmdResult == 1){
                                        recordBuffer = ensureBuffer(recordBuffer, frameBuffer.capacity(), true);
                                        recordBuffer.put(frameBuffer);
                                        frameBuffer.rewind();

                                        decoder.writeRecordVideoFrame(recordBuffer.array());
                                    }
                                }

                                // decodedBuffer is a heap copy of outputBuffer and is reused while
                                // it is large enough. The callback receives it with its position
                                // after the copied bytes, and its contents are overwritten by the
                                // next frame.
                                decodedBuffer = ensureBuffer(decodedBuffer, outputBuffer.capacity(), true);
                                decodedBuffer.put(outputBuffer);

                                if (decodedCallback != null){
                                    decodedCallback.onDecodedData(data.getCh_no(), data.getTime_stamp(), dataCode, mode, decodedBuffer, frameWidth, frameHeight);
                                    // Updated only when a callback is set.
                                    lastFrameTime = System.currentTimeMillis();
                                }
                            }
                        }
                    }
                }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }finally {
            // Runs whether the loop ended through the marker or through an interrupt.
            releaseBuffers();
        }
    }

    public void stop(){
        // started turns false at once. running stays true until run takes the marker.
        started = false;
        // The queue is cleared first so that put() of the marker cannot block on a full queue.
        // Before start has run there is no videoQueue, and no marker is put.
        synchronized (distributeLock){
            if(videoQueue != null){
                videoQueue.clear();
            }
            //音频的while不能关闭，所以需要插入一个值作为标识来进行停止
            try {
                AvData stopMarkData = new AvData();
                stopMarkData.setGentleInterrupt();
                if(videoQueue != null){
                    videoQueue.put(stopMarkData);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // shutdown lets the current run finish. The next start then creates a new executor.
        if(executor != null){
            executor.shutdown();
        }
    }

    /**
     * The executor is created when missing or shut down by stop, and reused otherwise. Every call
     * builds a new queue, and on the same executor a new task waits until the previous run() returns.
     */
    public void start() {
        started = true;
        if (executor == null || executor.isShutdown()) {
            //如果没有处于线程池中则创建线程池，定义队列长度值
            this.executor = Executors.newSingleThreadExecutor(THREAD_FACTORY);
        }

        //实例化阻塞视频队列（阻塞队列需要限制长度，如果超过阻塞队列长度则会阻塞，等待空余空间的产生）
        videoQueue = this.useLargeQueue ?  new ArrayBlockingQueue<>(3 * QUEUE_CAPACITY_SMALL) : new ArrayBlockingQueue<>(QUEUE_CAPACITY_SMALL);
        setRunning(true);
        //进行执行
        executor.execute(this);
    }

    @Override
    public void onStartRecord(String savePath, int cmdType, OnRecordInitResultCallback callback) {
        if(!recording){
            // With a null callback this check is skipped, and the start is attempted even without
            // a known frame size.
            if((frameWidth == -1 || frameHeight == -1) && callback != null){
                //不支持的录制
                callback.onRecordInitFailure();
                return;
            }
            //创建录制的视频队列
            recordQueue = new ArrayBlockingQueue<>(50);
            //写入视频帧
            if(decoder != null && decoder.isConfigured()){
                // Fixed 20 fps. The first frame here and later frames in run are written only
                // when recordCmdResult == 1.
                recordCmdResult = decoder.startMp4Record(savePath, 20, sampleRate, channelCount, bitsPerSample, frameWidth, frameHeight);
                if(recordCmdResult == 1 && frameBuffer != null){
                    recordBuffer = ensureBuffer(recordBuffer, frameBuffer.capacity(), true);
                    recordBuffer.put(frameBuffer);
                    frameBuffer.rewind();

                    decoder.writeRecordVideoFrame(recordBuffer.array());
                }
                startRecordThread();
            }
            // Without a configured decoder, recordCmdResult keeps its earlier value, which is 0
            // initially or after onStopRecord, so failure is reported. A record thread that was
            // already started exits at once, because recording is still false.
            if(recordCmdResult != 1){
                if(callback != null){
                    callback.onRecordInitFailure();
                }
                return;
            }
            recording = true;
        }
        // Success is also reported when recording was already on, and then nothing new is started.
        if(callback != null){
            callback.onRecordInitSucess();
        }
    }

    //获取当前类的特性值
    public static String getTag() {
        return TAG;
    }

}
