/*
 * Builds an alarm thumbnail from a recording given as a storage path and a byte offset. After the
 * base cache check, run() splits the path into bucket, host and object, starts playback from the
 * offset, and blocks until a callback ends the attempt. Raw frames go through decode(). A result
 * other than GOON, an encode type other than 1 or 4, a listener failure or the end of the stream
 * stops playback and releases the latch. Stream end reports failure only if no earlier callback
 * had already released it.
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

public class GetAlarmThumbTaskVer2 extends GetAlarmThumbTask {


    private static final String TAG = "GetAlarmThumbTaskVer2";

    private OnCalreRioObtainFramesListener mOnCalreRioObtainFramesListener;
    private CalreRioPlayback.RawLiveVideoReceiver mRawLiveVideoReceiver;
    private CalreRioPlayback mPlayback = new CalreRioPlayback();
    /**
     * One-shot: after the first countDown, later calls have no effect and await returns
     * immediately.
     */
    private CountDownLatch mCountDownLatch = new CountDownLatch(1);

    private final String recordPath;
    private final long offset;

    private String bucket;
    private String host;
    private String object;


    public GetAlarmThumbTaskVer2(Context context, String id, long timestamp, ThumbTaskProxy.Ver2Param param) {
        super(context, id, timestamp);
        this.recordPath = param.recordPath;
        this.offset = param.offset;
    }


    @Override
    public void run() {
        super.run();
        if (bitmapObtained) {
            return;
        }


        // recordPath 形如 bucket.host/object
        try {
            // Splits at the first dot and the first slash, e.g. "b.h.x/o/v" gives bucket "b", host
            // "h.x" and object "o/v". A path missing either character, or with its first slash
            // before its first dot, makes substring throw, and that is reported as failure.
            int dotIndex = recordPath.indexOf(".");
            int slashIndex = recordPath.indexOf("/");
            bucket = recordPath.substring(0, dotIndex);
            host = recordPath.substring(dotIndex + 1, slashIndex);
            object = recordPath.substring(slashIndex + 1);
        } catch (Exception e) {
            failed("failed to parse save_path:" + e.getMessage());
            return;
        }

        // 开始解码
        initCallback();

        CalreRioPlayInfo calreRioPlayInfo = new CalreRioPlayInfo();
        calreRioPlayInfo.setBucket(bucket);
        calreRioPlayInfo.setHost(host);
        calreRioPlayInfo.setPath(object);
        // Unlike Ver1, no start time, channel or signature is set; playback is located by bucket,
        // host, object and offset alone.
        calreRioPlayInfo.setOffset(offset);

        // On a false return the latch is never awaited, so run() returns right after the failure
        // broadcast.
        if (!mPlayback.playVideoToCatchPicByCalreRioPlayInfo(CalreRioStorageType.FILE_STORAGE,
            calreRioPlayInfo, mRawLiveVideoReceiver, mOnCalreRioObtainFramesListener)) {
            // 播放失败，执行失败回调
            failed("播放视频失败");
            stopCalreRio();
        } else {
            try {
                // Waits on the run() thread until a frame callback, onObtainFailed or onReceiveEnd
                // counts down.
                mCountDownLatch.await();
            } catch (InterruptedException e) {
                failed(e.getMessage());
                stopCalreRio();
            }
        }


    }

    private void initCallback() {
        mOnCalreRioObtainFramesListener = new OnCalreRioObtainFramesListener() {
            @Override
            public void onObtainFailed(String s) {
                failed("OnCalreRioObtainFramesListener#onObtainFailed()");
                stopCalreRio();
                mCountDownLatch.countDown();
            }

            @Override
            public boolean onObtainFrameDatasCallback(String s, CloudPlayback.RecordFrameData recordFrameData) {
                return false;
            }
        };

        mRawLiveVideoReceiver = new CalreRioPlayback.RawLiveVideoReceiver() {
            @Override
            public void onReceive(int channel, int encodeType, long timestamp, long frameTimeMs, boolean isKeyFrame, byte[] frame_buffer_raw) {
                // 只处理编码类型 1 和 4 的 H264 码流
                if (encodeType != 1 && encodeType != 4) {
                    failed("非H264码流：" + encodeType);
                    stopCalreRio();
                    mCountDownLatch.countDown();
                } else {
                    int result = decode(encodeType, timestamp, isKeyFrame, frame_buffer_raw);
                    // SUCCESS and FAILED end the attempt the same way; GOON leaves playback
                    // running for the next frame.
                    if (result == SUCCESS) {
                        stopCalreRio();
                        mCountDownLatch.countDown();
                    } else if (result == FAILED) {
                        stopCalreRio();
                        mCountDownLatch.countDown();
                    }
                }
            }

            @Override
            public void onReceiveEnd(OnCalreRioPlaybackStateListener onCalreRioPlaybackStateListener) {
                // A count of zero means a frame callback or onObtainFailed has already ended the
                // attempt, so failure is broadcast only when neither did, and a finished thumbnail
                // is not followed by a failure message.
                if (mCountDownLatch.getCount() > 0) {
                    failed("record stream ended before a thumbnail was made");
                    stopCalreRio();
                    mCountDownLatch.countDown();
                }
            }
        };
    }

    /**
     * Stops and drops the player on the first call; later calls find null and do nothing, so
     * several callbacks can each call it.
     */
    private void stopCalreRio() {
        if (mPlayback != null) {
            mPlayback.stop();
            mPlayback = null;
        }
    }

}
