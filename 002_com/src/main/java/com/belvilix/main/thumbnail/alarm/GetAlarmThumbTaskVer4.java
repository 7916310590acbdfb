/*
 * Builds an alarm thumbnail by playing a stored recording through CalreRioPlayback and passing raw
 * frames to the base decoder. run() splits recordPath into bucket, host and object, creates two
 * callbacks, starts playback at offset, and then blocks on a one-count latch. Each path that ends
 * the task calls stopCalreRio() and counts the latch down, which lets run() return. Failures go
 * through the base class's failed().
 */
package com.belvilix.main.thumbnail.alarm;

import android.content.Context;

import com.velravik.sdk.cloud.callback.OnCalreRioObtainFramesListener;
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener;
import com.velravik.sdk.cloud.player.CalreRioPlayback;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.video.jni.CloudPlayback;

import java.util.concurrent.CountDownLatch;

/**
 * Ver4 get thumb
 */

public class GetAlarmThumbTaskVer4 extends GetAlarmThumbTask {

    private static final String TAG = "GetAlarmThumbTaskVer4";
    private final long offset;
    /**
     * mPlayback and mCountDownLatch serve a single run. stopCalreRio() sets mPlayback to null and
     * the latch is never reset, so an instance cannot start a second playback.
     */
    private CalreRioPlayback mPlayback = new CalreRioPlayback();
    private CountDownLatch mCountDownLatch = new CountDownLatch(1);

    private OnCalreRioObtainFramesListener mOnCalreRioObtainFramesListener;
    private CalreRioPlayback.RawLiveVideoReceiver mRawLiveVideoReceiver;
    private String recordPath;
    private String bucket;
    private String host;
    private String object;

    public GetAlarmThumbTaskVer4(Context context, String id, long priority, ThumbTaskProxy.Ver4Param param) {
        super(context, id, priority);
        this.recordPath = param.recordPath;
        this.offset = param.offset;
    }

    @Override
    public void run() {
        super.run();
        if (bitmapObtained) {
            return;
        }
        try {
            // Removes a :8080 port before splitting. bucket is the text up to the first dot, host
            // lies between that dot and the first slash, and object follows the slash:
            // bkt.host1/dir/rec gives bkt, host1 and dir/rec. A null path, a missing dot or slash,
            // or a slash before the first dot makes substring throw, and the catch reports it.
            if (recordPath.contains(":8080")) {
                recordPath = recordPath.replace(":8080", "");
            }
            int bucketStopIndex = recordPath.indexOf(".");
            int objectPreIndex = recordPath.indexOf("/");
            bucket = recordPath.substring(0, bucketStopIndex);
            host = recordPath.substring(bucketStopIndex + 1, objectPreIndex);
            object = recordPath.substring(objectPreIndex + 1);
        } catch (Exception e) {
            failed("failed to parse save_path:" + e.getMessage());
            return;
        }

        // The callbacks must exist before the play call, because it receives them.
        initCallback();
        CalreRioPlayInfo calreRioPlayInfo = new CalreRioPlayInfo();
        calreRioPlayInfo.setBucket(bucket);
        calreRioPlayInfo.setHost(host);
        calreRioPlayInfo.setPath(object);
        calreRioPlayInfo.setOffset(offset);
        boolean success = mPlayback.playVideoToCatchPicByCalreRioPlayInfo(
                CalreRioStorageType.FILE_STORAGE,
                calreRioPlayInfo,
                mRawLiveVideoReceiver,
                mOnCalreRioObtainFramesListener);
        // On a false return, run() reports the failure, stops playback and returns without waiting
        // on the latch.
        if (!success) {
            failed("播放视频失败");
            stopCalreRio();
        } else {
            try {
                // Released by onObtainFailed, by an unsupported stream type, by decode
                // returning 0 or 1, or by the end of the recording.
                mCountDownLatch.await();
            } catch (InterruptedException e) {
                failed(e.getMessage());
                stopCalreRio();
            }
        }
    }

    /**
     * Creates the frame listener and the raw stream receiver handed to the play call; both share
     * mCountDownLatch with run().
     */
    private void initCallback() {

        // 专为看图 获取数据的listener
        mOnCalreRioObtainFramesListener = new OnCalreRioObtainFramesListener() {
            @Override
            public boolean onObtainFrameDatasCallback(String s, CloudPlayback.RecordFrameData recordFrameData) {
                return false;
            }

            @Override
            public void onObtainFailed(String s) {
                failed("OnCalreRioObtainFramesListener#onObtainFailed()");
                stopCalreRio();
                mCountDownLatch.countDown();
            }
        };

        // 原始码流接收器
        mRawLiveVideoReceiver = new CalreRioPlayback.RawLiveVideoReceiver() {
            @Override
            public void onReceive(int ver_no, int stream_type, long receive_frame, long frameTimeMs, boolean is_key_frame, byte[] p_data) {
                // only stream types 1 and 4 are decoded
                if (stream_type != 1 && stream_type != 4) {
                    failed("非H264码流：" + stream_type);
                    stopCalreRio();
                    mCountDownLatch.countDown();
                    return;
                }
                // A result other than 0 or 1 leaves playback running, so the next frame is tried;
                // 0 and 1 both stop playback and release run().
                int ret = decode(stream_type, receive_frame, is_key_frame, p_data);
                if (ret == 0) {
                    stopCalreRio();
                    mCountDownLatch.countDown();
                } else if (ret == 1) {
                    stopCalreRio();
                    mCountDownLatch.countDown();
                }
            }

            @Override
            public void onReceiveEnd(OnCalreRioPlaybackStateListener onCalreRioPlaybackStateListener) {
                // A count above 0 means no other path has released run() yet, so reaching the end
                // without a decoded frame is reported. Otherwise nothing more is done.
                if (mCountDownLatch.getCount() > 0) {
                    failed("onReceiveEnd before a frame was decoded");
                    stopCalreRio();
                    mCountDownLatch.countDown();
                }

            }
        };
    }

    /**
     * 停止播放
     */
    private void stopCalreRio() {
        // The null check and reset make repeated calls do nothing after the first, since run() and
        // several callbacks can each reach here.
        if (mPlayback != null) {
            mPlayback.stop();
            mPlayback = null;
        }
    }


}
