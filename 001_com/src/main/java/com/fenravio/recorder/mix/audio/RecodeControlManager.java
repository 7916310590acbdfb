/*
 * Buffers device audio, device video and mixed microphone audio in three queues, which a
 * RecodeThread reads and writes into a file. The singleton passes producer calls (putAudioData,
 * putVideoData, putMicData) to the shared DataCacheImpl. RecodeManagerWrapImpl gives that same
 * cache to each new RecodeThread, which reads it through the get and hasData methods.
 * cacheExtraData must be called with codec extra data before startRecode, or no recording starts.
 * stopRecode and isRecoding act on the thread created by the latest start.
 */
package com.fenravio.recorder.mix.audio;

import android.util.Log;

import com.garviza.libcore.mediastore.MediaStorageController30;
import com.velravik.sdk.device.bean.AvData;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class RecodeControlManager implements IRecodeManager, IRecodeManager.IDataCache {

    /**
     * One cache instance is shared by the producers calling this singleton and by every
     * RecodeThread created through mRecodeManager, so a reset there clears what producers have
     * queued.
     */
    private final IRecodeManager.IDataCache mDataCache = new DataCacheImpl();
    private final RecodeManagerWrapImpl mRecodeManager = new RecodeManagerWrapImpl(mDataCache);

    private RecodeControlManager() {
    }

    private static final class RecodeManagerHolder {
        /**
         * Created once, on the first getInstance call, by the JVM's initialization of this holder
         * class.
         */
        private static final RecodeControlManager INSTANCE = new RecodeControlManager();
    }

    public static RecodeControlManager getInstance() {
        return RecodeManagerHolder.INSTANCE;
    }

    public void startRecode(String mFile, VideoPlayType mRecordPlayType, int mSpeed, PlayStatus playStatus, String galleryId, IRecodeManager.OnRecodingTimeCallback time) {
        // With no cached extra data the call returns without starting anything and without
        // invoking the callback.
        if (extraData != null) {
            byte[] copyHevcExtraData = copyHevcExtraData(extraData);
            mRecodeManager.startRecode(mFile, mRecordPlayType, mSpeed, playStatus, copyHevcExtraData, galleryId, time);
        }
    }


    public void stopRecode(IRecodeManager.OnRecodeStatusCallBack onRecodeStatusCallBack, MediaStorageController30 mediaStorageController) {
        mRecodeManager.stopRecode(onRecodeStatusCallBack, mediaStorageController);
    }


    public boolean isRecoding() {
        return mRecodeManager.isRecoding();
    }

    @Override
    public void putAudioData(AvData data) {
        mDataCache.putAudioData(data);
    }

    @Override
    public void putVideoData(AvData data) {
        mDataCache.putVideoData(data);
    }

    @Override
    public void putMicData(byte[] data, int length) {
        mDataCache.putMicData(data, length);
    }

    @Override
    public AvData getAudioData(boolean isTalking) {
        return mDataCache.getAudioData(isTalking);
    }

    @Override
    public AvData getVideoData(boolean videoCaching) {
        return mDataCache.getVideoData(videoCaching);
    }

    @Override
    public boolean hasData(boolean isTalking, boolean videoCaching) {
        return mDataCache.hasData(isTalking, videoCaching);
    }

    @Override
    public void reset() {
        mDataCache.reset();
    }


    private byte[] extraData;

    /**
     * Stores the reference as given; startRecode later passes the result of copyHevcExtraData on
     * this array to the recorder.
     */
    public void cacheExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    private static final class DataCacheImpl implements IRecodeManager.IDataCache, IRecodeManager.RecodeParams {
        private static final String TAG = "IRecodeManager";
        private final BlockingQueue<AvData> mAudioCache = new LinkedBlockingQueue<>();
        private final BlockingQueue<AvData> mVideoCache = new LinkedBlockingQueue<>();
        private final BlockingQueue<AvData> mMicAudioCache = new LinkedBlockingQueue<>();
        /**
         * Fixed payload length in bytes for audio packets; Arrays.copyOf zero-pads shorter buffers
         * and cuts longer ones to this size.
         */
        int targetSize = 2048;
        /**
         * Counts the frames repeated by getVideoData; putVideoData shifts each later frame by 1000
         * per repeat.
         */
        private final AtomicLong mDroppedFramesCount = new AtomicLong();

        @Override
        public void putAudioData(AvData data) {
            // newAvData is the same object as data, so the caller's AvData receives the resized
            // payload.
            AvData newAvData = data;
            byte[] src = newAvData.getData();
            byte[] dest = Arrays.copyOf(src, targetSize);
            newAvData.setData(dest);
            offer(mAudioCache, data);
        }

        @Override
        public void putVideoData(AvData data) {
            Log.e(TAG, "putVideoData: data = <" + data.getTime_stamp() + ">");
            // Moves the stamp past the repeated frames. Example: the last real frame was 4960 and
            // two repeats pushed it to 5960 and 6960, so the next frame stamped 5000 is queued as
            // 7000.
            data.setTime_stamp(data.getTime_stamp() + mDroppedFramesCount.get() * 1000);
            offer(mVideoCache, data);
        }

        @Override
        public void putMicData(byte[] data, int length) {
            try {
                // Waits up to 20 ms for the oldest device audio packet to pair with this mic
                // buffer.
                AvData firstAudioData = mAudioCache.poll(20, TimeUnit.MILLISECONDS);
                if (firstAudioData != null && firstAudioData.getData() != null) {
                    mixAudioData(firstAudioData.getData(), data, length);
                    // After mixAudioData has run, the mic buffer, resized to targetSize, replaces
                    // the device payload. The packet keeps its other fields, such as its
                    // timestamp.
                    firstAudioData.setData(Arrays.copyOf(data, targetSize));
                    Log.e(TAG, "mixAudioData: 添加混音数据 = <" + firstAudioData.getData().length + ">");
                    offer(mMicAudioCache, firstAudioData);
                } else {
                    // Without a device packet, the mic bytes are queued unmixed and unresized in a
                    // new AvData.
                    AvData avData = new AvData();
                    avData.setData(data);
                    offer(mMicAudioCache, avData);
                    Log.e(TAG, "mixData: data = <null>");
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public AvData getAudioData(boolean isTalking) {
            try {
                // isTalking picks the mic queue filled by putMicData instead of the plain device
                // audio queue. Either poll gives up after 20 ms and returns null.
                return isTalking ? mMicAudioCache.poll(20, TimeUnit.MILLISECONDS) : mAudioCache.poll(20, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Log.e(TAG, "getAudioData: e = <" + e.getMessage() + ">");
            }
            return null;
        }

        @Override
        public boolean hasData(boolean isTalking, boolean videoCaching) {
            // When caching, only queued video counts, so leftover audio alone does not keep the
            // caller's drain loop going.
            if (videoCaching) {
                return !mVideoCache.isEmpty();
            } else {
                Log.e(TAG, "hasData: mVideoCache.isEmpty() = <" + mVideoCache.isEmpty() + "> #### mAudioCache.isEmpty() = <" + mAudioCache.isEmpty() + ">");
                // True if video remains, or if the audio queue that isTalking selects still holds
                // data.
                return !(mVideoCache.isEmpty() && (isTalking ? mMicAudioCache.isEmpty() : mAudioCache.isEmpty()));
            }
        }

        @Override
        public void reset() {
            // RecodeThread.startRecode calls this before each recording, so stale packets and the
            // repeat count never carry into a new file.
            mDroppedFramesCount.set(0);
            mAudioCache.clear();
            mMicAudioCache.clear();
            mVideoCache.clear();
        }


        private AvData lastAvData;

        @Override
        public AvData getVideoData(boolean videoCaching) {
            try {
                // Waits up to one second for a frame.
                AvData videoData = mVideoCache.poll(1000, TimeUnit.MILLISECONDS);
                // On a timeout while caching, the last frame object is returned again with its
                // stamp 1000 higher. The counter increment feeds the offset that putVideoData
                // applies.
                if (videoData == null && videoCaching && lastAvData != null) {
                    Log.i(TAG, "getVideoData() 如果视频卡住了");
                    //如果视频缓存播放的话，如果视频卡住了，用上一帧
                    lastAvData.setTime_stamp(lastAvData.getTime_stamp() + 1000);
                    mDroppedFramesCount.getAndIncrement();
                    return lastAvData;
                } else {
                    // A timeout outside caching stores null here, so no frame is repeated until a
                    // new one arrives.
                    lastAvData = videoData;
                }
                return videoData;
            } catch (InterruptedException e) {
                Log.e(TAG, "getVideoData: e = <" + e.getMessage() + ">");
            }
            return null;
        }

        private void offer(BlockingQueue<AvData> dataBlockingQueue, AvData data) {
            // Null packets are logged and dropped, never queued.
            if (data == null) {
                Log.e(TAG, "offer: data = <" + data + ">");
                return;
            }
            if (!dataBlockingQueue.offer(data)) {
                Log.e(TAG, "offer: fail = <" + data + ">");
            }
        }
    }

    private static final class RecodeManagerWrapImpl {
        private static final String TAG = "RecodeManagerWrapImpl";
        private final IRecodeManager.IDataCache mDataCache;

        private RecodeManagerWrapImpl(IRecodeManager.IDataCache mDataCache) {
            this.mDataCache = mDataCache;
        }


        private RecodeThread mThread;

        public void startRecode(String mFile, VideoPlayType mRecordPlayType, int mSpeed, PlayStatus playStatus, byte[] extraData, String galleryId, IRecodeManager.OnRecodingTimeCallback onRecodingTimeCallback) {
            try {
                // A new RecodeThread is made for each recording because a Thread can be started
                // only once; the previous reference is simply replaced.
                mThread = new RecodeThread(mDataCache);
                mThread.startRecode(mFile, mRecordPlayType, mSpeed, playStatus, extraData, galleryId, onRecodingTimeCallback);
            } catch (Exception e) {
                // Exceptions thrown while starting are only logged, so the caller gets no failure
                // callback.
                Log.e(TAG, "startRecode: e = <" + e.getMessage() + ">");
            }
        }


        public void stopRecode(IRecodeManager.OnRecodeStatusCallBack onRecodeStatusCallBack, MediaStorageController30 mediaStorageController) {
            if (mThread != null) {
                mThread.stopRecode(onRecodeStatusCallBack, mediaStorageController);
            } else {
                Log.e(TAG, "stopRecode: error = <" + "recodeThread is null" + ">");
                // Without a started thread, the caller is told through onFail with a null first
                // argument.
                onRecodeStatusCallBack.onFail(null, "recodeThread is null");
            }
        }


        public boolean isRecoding() {
            // Returns false before any startRecode has run.
            if (mThread == null) {
                return false;
            }
            return mThread.isRecoding();
        }
    }
}
