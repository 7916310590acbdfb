/*
 * Feeds ijkplayer with frames pushed from elsewhere instead of reading a file. A producer calls
 * putAvData to queue AvData frames, and the player thread calls readAt, which takes frames off the
 * queue one at a time and copies their bytes into the player's buffer. When a frame asks for speed
 * control, readAt sleeps so frames go out no faster than one per frame gap. It also sums the steps
 * between frame timestamps into an elapsed time, and cleanAvData stops reads and resets that
 * state.
 */
package com.fenravio.libijkplayer.bean;

import android.os.SystemClock;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.utils.device.ProductFeature;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class RawMediaDataSource implements IMediaDataSource {

    /**
     * Milliseconds taken off the nominal frame interval computed in the constructor.
     */
    private static final int COMPENSATION_PARAMETERS = 4;

    private static final String TAG = "RawMediaDataSource";
    public static final boolean VERBOSE_LOG = false;

    private volatile AvData currentData;
    private volatile long currentTimeStamp = 0;
    private long elapsedTimeSincePlaying = 0;

    private final AtomicInteger currentCursor = new AtomicInteger(0);

    public boolean isPlaying = false;

    long lastDataSystemTs = 0;
    int frameGap = 0;
    BlockingQueue<AvData> dataQueue;

    public RawMediaDataSource() {
        Log.d(TAG, "<init>");

        dataQueue = new LinkedBlockingQueue<>();


        if (ProductFeature.get().deviceFrameRate() != 0) {
            // Example: at 25 fps, 1000 / 25 = 40, minus 4 gives 36 ms. A rate of 0 is skipped,
            // which avoids dividing by zero and leaves frameGap at 0, so no pacing happens until a
            // frame supplies its own gap.
            frameGap = 1000 / ProductFeature.get().deviceFrameRate() - COMPENSATION_PARAMETERS;//设备帧率算出帧间隔，并且减去4毫秒的补偿参数
            Log.i(TAG, "初始化帧间隔 frameGap =" + frameGap);

        }
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (!isPlaying) {
            return 0;
        }

        // A new frame is taken only when none is held or the current one is fully copied. An empty
        // queue leaves currentData null, and the call then returns 0.
        if (currentData == null || currentCursor.get() >= currentData.getSize()) {
            currentData = dataQueue.poll();
            if (currentData != null) {
                frameGap = currentData.getFrameGap();
            }

            //当前数据不为空，并且需要进行速率控制
            if (currentData != null && (currentData.getNeedToControlSpeed() == AvData.NEED_TO_CONTROL_SPEED) && frameGap > 0) {
                if (lastDataSystemTs != 0) {
                    long dataGap = System.currentTimeMillis() - lastDataSystemTs;
                    // Example: with frameGap 36 and 10 ms since the last paced frame, the thread
                    // sleeps 26 ms. A gap above 36, or a clock that went backwards, is only
                    // logged.
                    if (dataGap < 0 || dataGap > frameGap) {
                        Log.e(TAG, "此次延迟为" + dataGap);
                    } else {
                        SystemClock.sleep(frameGap - dataGap);
                    }
                }
                lastDataSystemTs = System.currentTimeMillis();
            }

            currentCursor.set(0);

            if (currentData != null) {
                long timeStamp = currentData.getTime_stamp();
                // If the jump from the previous timestamp falls outside int range, the timestamp
                // is cut to its low 32 bits.
                if ((timeStamp - currentTimeStamp) > Integer.MAX_VALUE || (timeStamp - currentTimeStamp) < Integer.MIN_VALUE) {
                    timeStamp = (int) timeStamp;
                }
                long elapsed = 0;
                // The first frame after a reset adds nothing. Later frames add only forward steps,
                // e.g. 1000 then 1040 adds 40, and a backward step adds 0.
                if (currentTimeStamp != 0) {
                    //Math.max：返回最大值
                    elapsed = Math.max(0, timeStamp - currentTimeStamp);
                }

                currentTimeStamp = timeStamp;
                elapsedTimeSincePlaying += elapsed;
            }
        }

        int len = 0;
        if (currentData != null) {
            // Example: a 100-byte frame read with size 64 gives 64 bytes, then 36 on the next
            // call.
            len = Math.min(currentData.getSize() - currentCursor.get(), size);
            System.arraycopy(currentData.getData(), currentCursor.get(), buffer, offset, len);
            currentCursor.set(currentCursor.get() + len);
        }

        return len;
    }

    @Override
    public long getSize() throws IOException {
        Log.d(TAG, "getSize");
        // -1 tells the player that the stream has no known total length.
        return -1;
    }

    @Override
    public void close() throws IOException {
        Log.d(TAG, "close");
    }

    public void putAvData(AvData data) {
        // Any enqueue switches readAt on. The queue is unbounded, so offer fails only on null, and
        // that failure is logged.
        isPlaying = true;

        try {
            dataQueue.offer(data);
        } catch (Exception e) {
            Log.e(TAG, "putAvData, ex", e);
        }
    }

    public void cleanAvData() {
        isPlaying = false;
        elapsedTimeSincePlaying = 0;
        // currentCursor is not reset here; because currentData is null, the next readAt fetches a
        // fresh frame and resets the cursor itself.
        currentData = null;
        currentTimeStamp = 0;
        try {
            dataQueue.clear();
        } catch (Exception e) {
            Log.e(TAG, "cleanAvData, ex", e);
        }
    }

    public long getElapsedTimeSincePlaying() {
        return elapsedTimeSincePlaying;
    }
}
