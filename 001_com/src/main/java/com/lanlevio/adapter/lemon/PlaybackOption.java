/*
 * Buffers AvData packets in an unbounded LinkedBlockingQueue and replays them as a byte stream. A
 * producer calls putAvData, and readAt polls one packet at a time and copies it out over as many
 * calls as the caller's size requires. While doing so, readAt accumulates elapsed time from
 * timestamp deltas and may sleep to pace packets by frameGap. The started flag gates reading:
 * putAvData sets it, and resetBuffer clears it together with the queue and timing state. readyFlag
 * turns on once a key frame is followed by a non-key frame, and notifySink forwards to packetSink
 * only after that.
 */
package com.lanlevio.adapter.lemon;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.utils.device.ProductFeature;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 基于队列的原始媒体数据源：写入端通过 {@link #putAvData(AvData)} 放入 {@link AvData}，
 * 播放端通过 {@link #readAt(long, byte[], int, int)} 按连续字节流读取。
 */
public class PlaybackOption implements DataSource3 {

    public static final String TAG = "RawMediaDataSource";
    public static final boolean DEBUG = false;

    // 已读取帧的最大时间戳
    public static volatile long maxTimeStamp = 0L;
    /**
     * 上一帧的时间戳
     */
    public volatile long lastTimeStamp = 0;

    /**
     * 累计经过的时间，由相邻帧时间戳之差累加而来
     */
    public long elapsedTime = 0L;

    /**
     * Packet being copied out by readAt; cursor holds how many of its bytes have already been
     * handed out.
     */
    public volatile AvData currentPacket;
    /**
     * Most recently polled packet; it supplies the UTC timestamp for getUtcTimeStamp and the
     * channel number for notifySink.
     */
    public volatile AvData lastPacket;

    public ProgressListener progressListener;
    public CloudCallback packetSink;
    public final AtomicInteger cursor = new AtomicInteger(0);
    public BlockingQueue<AvData> packetQueue;
    public volatile boolean started = false;
    /**
     * Subtracted from the per-frame period in the constructor: at 25 fps, 1000 / 25 - 4 = 36 ms.
     */
    public final static int FRAME_GAP_OFFSET = 4;
    public long lastSpeedControlTime = 0;
    /**
     * Pacing interval in ms, seeded from the device frame rate and then overwritten by each polled
     * packet's getFrameGap().
     */
    public int frameGap = 0;
    public int maxDataSize = 0;
    /**
     * Stays H265 until putAvData receives a packet with a non-null data code.
     */
    public int dataCode = DataCode.H265.intVal();
    public final AtomicBoolean readyFlag = new AtomicBoolean(false);
    /**
     * Latest synthetic packet built by notifySink, carrying only a UTC timestamp and channel
     * number.
     */
    public AvData pendingPacket = null;

    public WeakReference<Object> owner = new WeakReference<>(new Object());

    public PlaybackOption() {
        Log.d(TAG, "<init>");
        packetQueue = new LinkedBlockingQueue<>();
        if (null != ProductFeature.get()) {
            // Skipped when the rate is 0, which also avoids dividing by zero.
            if (ProductFeature.get().deviceFrameRate() != 0) {
                frameGap = 1000 / ProductFeature.get().deviceFrameRate() - FRAME_GAP_OFFSET;
                Log.i(TAG, "初始化帧间隔 frameGap =" + frameGap);
            }
        }
    }

    @Override
    public void close() throws IOException {
        Log.d(TAG, "close");
        // Only the queue is emptied; started, readyFlag and the timing fields keep their values,
        // unlike in resetBuffer.
        if (packetQueue != null) {
            Log.d(TAG, "close clear");
            packetQueue.clear();
        }
    }

    @Override
    public long getUtcTimeStamp() {
        // Returns 0 before the first packet is read and after resetBuffer.
        return lastPacket == null ? 0 : lastPacket.getUtc_time_stamp();
    }

    @Override
    public void notifySink(long utcTimeStamp) {
        // A new packet replaces pendingPacket on every call, even when it is not forwarded.
        pendingPacket = new AvData();
        pendingPacket.setUtc_time_stamp(utcTimeStamp);
        if (null != lastPacket) {
            pendingPacket.setCh_no(lastPacket.getCh_no());
        }
        if (packetSink != null && readyFlag.get() && started) {
            packetSink.onAvData(pendingPacket);
        }
    }

    public void resetBuffer() {
        // Reading stops until the next putAvData.
        started = false;
        elapsedTime = 0;
        lastPacket = null;
        // Nulling currentPacket makes the next readAt poll a fresh packet and reset cursor, so
        // cursor is not cleared here.
        currentPacket = null;
        lastTimeStamp = 0;
        readyFlag.set(false);
        try {
            packetQueue.clear();
        } catch (Exception e) {
            Log.e(TAG, "cleanAvData, ex", e);
        }
    }

    @Override
    public long getSize() throws IOException {
        Log.d(TAG, "getSize");
        // Counts queued packets, not bytes.
        return packetQueue != null ? packetQueue.size() : -1;
    }

    /**
     * started is set before the offer, so an exception such as a null payload is logged and the
     * packet is dropped while reading is still enabled.
     */
    public void putAvData(AvData avData) {
        started = true;
        try {
            maxDataSize = Math.max(maxDataSize, avData.getData().length);
            if (null != avData.getData_code()) {
                dataCode = avData.getData_code().intVal();
            }
            packetQueue.offer(avData);
            if (avData.getKey_frame() > 0) {
                Log.i(TAG, "putAvData keyFrame, currentQ = " + packetQueue.size());
            }
        } catch (Exception e) {
            Log.e(TAG, "putAvData, ex", e);
        }
    }

    /**
     * onFinished is called immediately on any non-null sink; passing null only detaches the
     * current sink.
     */
    public void setPacketSink(CloudCallback sink) {
        packetSink = sink;
        if (packetSink != null) {
            packetSink.onFinished();
        }
    }

    /**
     * 从队列中取包并拷贝到 buffer，队列为空时不阻塞，直接返回 0
     */
    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // Returns 0 rather than blocking while nothing has been put since construction or the last
        // resetBuffer.
        if (!started) {
            return 0;
        }
        // One packet can span several calls: a 10,000-byte packet read with size 4096 returns
        // 4096, then 4096, then 1808.
        if (currentPacket == null || cursor.get() >= currentPacket.getSize()) {
            currentPacket = packetQueue.poll();
            if (currentPacket != null) {
                if (lastPacket != null && packetSink != null && started){
                    // Readiness requires a sink and a key frame followed directly by a non-key
                    // frame; only resetBuffer clears it.
                    if (lastPacket.getKey_frame() == 1 && currentPacket.getKey_frame() == 0) {
                        if (!readyFlag.get()){
                            readyFlag.set(true);
                        }
                    }
                }
                lastPacket = currentPacket;
                frameGap = currentPacket.getFrameGap();
                if (progressListener != null) {
                    // maxTimeStamp is static, so it is shared by all instances, and it is updated
                    // only while a progressListener is set.
                    maxTimeStamp = Math.max(currentPacket.getTime_stamp(), maxTimeStamp);
                    progressListener.onProgress(currentPacket.getTime_stamp(), currentPacket.getUtc_time_stamp());
                }
                // With frameGap 36 and 10 ms since the last paced packet, this thread sleeps 26
                // ms. A negative difference or one above frameGap skips the sleep, and the first
                // paced packet never sleeps.
                if (currentPacket.getNeedToControlSpeed() == AvData.NEED_TO_CONTROL_SPEED && frameGap > 0) {
                    if (lastSpeedControlTime != 0) {
                        long diff = System.currentTimeMillis() - lastSpeedControlTime;
                        if (diff >= 0 && diff <= frameGap) {
                            SystemClock.sleep(frameGap - diff);
                        }
                    }
                    lastSpeedControlTime = System.currentTimeMillis();
                }
                long ts = currentPacket.getTime_stamp();
                // A jump that does not fit in an int cuts ts to its low 32 bits, sign-extended.
                if (ts - lastTimeStamp > Integer.MAX_VALUE || ts - lastTimeStamp < Integer.MIN_VALUE) {
                    ts = (int) ts;
                }

                long diffTime = 0;
                // The first packet after a reset adds nothing, and backward steps add 0. For
                // example, timestamps 1000, 1040, 1030, 1070 add 0, 40, 0 and 40, for an
                // elapsedTime of 80.
                if (0 != lastTimeStamp) {
                    diffTime = Math.max(0, ts - lastTimeStamp);
                }
                lastTimeStamp = ts;
                elapsedTime += diffTime;
                if (DebugConfig.instance.isDebugDisabled()) {
                    Log.d(TAG, "readAt, new pkt, ts=" + lastTimeStamp + ", elapsed=" + elapsedTime + ", diff=" + diffTime);
                }
            }
            cursor.set(0);
        }

        if (currentPacket != null) {
            // Copying the volatile field to a local keeps the same packet for the size calculation
            // and the copy.
            final AvData data = currentPacket;
            int dataSize = data.getSize() - cursor.get();
            int copySize = Math.min(dataSize, size);
            DebugConfig debugConfig = DebugConfig.instance;
            if (debugConfig.isDebugDisabled()) {
                Log.d(TAG, "readAt, copySize=" + copySize + ", dataSize=" + dataSize + ", cursor=" + cursor);
            }
            System.arraycopy(data.getData(), cursor.get(), buffer, offset, copySize);
            cursor.set(cursor.get() + copySize);
            if (debugConfig.isDebugDisabled()) {
                Log.d(TAG, "readAt, copySize=" + copySize + ", ts=" + lastTimeStamp);
            }
            return copySize;
        }
        return 0;
    }

    @Override
    public int getDataCode() {
        return dataCode;
    }

    @Override
    public boolean isBoundTo(@NonNull Object obj) {
        // This is an identity comparison. The default owner is an object held nowhere else, so
        // once it is collected no argument matches until bindTo.
        return owner.get() == obj;
    }

    @Override
    public void bindTo(@NonNull Object object) {
        // Held only weakly, so once the bound object is otherwise unreachable, isBoundTo matches
        // nothing.
        owner = new WeakReference<>(object);
    }

    @Override
    public int getMaxVideoSize() {
        return maxDataSize;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }
}
