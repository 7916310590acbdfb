/*
 * Builds an alarm thumbnail from a cloud recording found by device, channel and time. After the
 * base cache check, run() asks the cloud service for one security token and turns its first sign
 * entry into a playback descriptor. Its path joins URL prefix, name, suffix and signature.
 * Playback then pushes raw frames to a receiver that runs them through decode(). Meanwhile the
 * subscriber blocks the run() thread on a one-shot latch until a receiver or listener callback
 * stops playback and counts it down. Failures at each stage are broadcast through failed().
 */
package com.belvilix.main.thumbnail.alarm;

import com.velravik.sdk.rxhelper.RxBridge;

import android.content.Context;

import com.velravik.sdk.cloud.callback.OnCalreRioObtainFramesListener;
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener;
import com.velravik.sdk.cloud.player.CalreRioPlayback;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.video.jni.CloudPlayback;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetAlarmThumbTaskVer1 extends GetAlarmThumbTask {

    private static final String TAG = "GetAlarmThumbTaskVer1";


    private OnCalreRioObtainFramesListener mOnCalreRioObtainFramesListener;
    private CalreRioPlayback.RawLiveVideoReceiver mRawLiveVideoReceiver;
    private CalreRioPlayback mPlayback = new CalreRioPlayback();
    /**
     * Counted down by whichever callback ends the attempt; the subscriber waits on it so run()
     * does not return while frames are still arriving.
     */
    private CountDownLatch mCountDownLatch = new CountDownLatch(1);

    /**
     * Taken from the param rather than the constructor's timestamp argument; this is the time the
     * token request asks for.
     */
    private final long timestamp;

    private final String deviceId;
    private final int chanNo;

    public GetAlarmThumbTaskVer1(Context context, String id, long timestamp, ThumbTaskProxy.Ver1Param param) {
        super(context, id, timestamp);
        this.timestamp = param.timestamp;
        this.deviceId = param.deviceId;
        this.chanNo = param.chanNo;
    }


    @Override
    public void run() {
        super.run();
        if (bitmapObtained) {
            return;
        }


        // The callbacks have to exist before playback starts, because the subscriber passes these
        // fields to the player.
        initCallback();

        GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
        // Only one token is requested, and the steps below read just the first entry of its sign
        // list.
        request.setNum(1);
        request.setCur_time(timestamp);
        request.setChan_no(chanNo);
        request.setDevice_id(deviceId);

        RxBridge.toV1(CloudService.getService()
            .getCloudSecurityTokens(BaseRequest.createTraceId(), request, false))
            .flatMap(new Func1<GetCloudSecurityTokensResult, Observable<CloudSecurityToken>>() {
                @Override
                public Observable<CloudSecurityToken> call(GetCloudSecurityTokensResult getCloudSecurityTokensResult) {
                    List<CloudSecurityToken> tokens = getCloudSecurityTokensResult.getCloudSecurityTokens();
                    // Checks only the first token's first sign entry. A missing or empty list or a
                    // nonzero return code ends the chain with an error that reaches the error
                    // callback below. An empty token list makes get(0) throw inside flatMap, which
                    // in RxJava also ends in that callback.
                    List<SignInfo> sign_info = tokens.get(0).getSign_info();
                    if (sign_info == null || sign_info.size() == 0 || sign_info.get(0).getRet_code() != 0) {
                        return Observable.error(new Throwable("获取消息视频列表为空"));
                    }
                    // Emits every token in the result, and each one would start its own playback
                    // in the subscriber; setNum(1) asks for just one.
                    return Observable.from(getCloudSecurityTokensResult.getCloudSecurityTokens());
                }
            })
            .map(new Func1<CloudSecurityToken, CalreRioPlayInfo>() {
                @Override
                public CalreRioPlayInfo call(CloudSecurityToken token) {
                    CalreRioPlayInfo calreRioPlayInfo = new CalreRioPlayInfo();
                    SignInfo signInfo = (SignInfo) token.getSign_info().get(0);
                    // Example: prefix "P/", name "N", suffix "?s=" and sign "S" give the path
                    // "P/N?s=S".
                    calreRioPlayInfo.setPath(token.getUrl_prefix() + signInfo.getName() + token.getUrl_suffix() + signInfo.getSign());
                    calreRioPlayInfo.setOffset(token.getOffset());
                    calreRioPlayInfo.setStartTime(token.getCur_time());
                    calreRioPlayInfo.setSize(signInfo.getSize());
                    calreRioPlayInfo.setType(1);
                    calreRioPlayInfo.setChannel(chanNo);
                    calreRioPlayInfo.setSignInfo(signInfo);
                    return calreRioPlayInfo;
                }
            })
            .subscribe(new Action1<CalreRioPlayInfo>() {
                @Override
                public void call(CalreRioPlayInfo info) {
                    // Playback id joins device id and start time, e.g. device "d1" at 1000 gives
                    // "d1_1000".
                    info.setId(deviceId + "_" + info.getStartTime());
                    // On a false return the failure is reported here and the subscriber does not
                    // wait; on true it blocks until a receiver or listener callback counts the
                    // latch down.
                    if (!mPlayback.playVideoToCatchPicByCalreRioPlayInfo(CalreRioStorageType.FILE_STORAGE,
                        info, mRawLiveVideoReceiver, mOnCalreRioObtainFramesListener)) {
                        failed("播放视频失败");
                        stopCalreRio();
                        mCountDownLatch.countDown();
                    } else {
                        try {
                            mCountDownLatch.await();
                        } catch (InterruptedException e) {
                            failed(e.getMessage());
                            stopCalreRio();
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Receives request errors, the empty-sign error and exceptions thrown in the
                    // steps above.
                    failed("查询设备云录像记录信息失败:" + throwable.getMessage());
                }
            });
    }


    /**
     * The listener and the receiver end an attempt the same way: stop playback, then count down so
     * the waiting subscriber can return.
     */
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
                // Returns false for record frame data; frames are taken from the raw receiver
                // instead.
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
                    // GOON leaves playback running for the next frame; SUCCESS or FAILED ends the
                    // attempt, and decode() has already done the broadcasting.
                    int result = decode(encodeType, timestamp, isKeyFrame, frame_buffer_raw);
                    if (result != GOON) {
                        stopCalreRio();
                        mCountDownLatch.countDown();
                    }
                }
            }

            @Override
            public void onReceiveEnd(OnCalreRioPlaybackStateListener onCalreRioPlaybackStateListener) {
                // The end of the stream releases the waiting thread without broadcasting anything,
                // whether or not a thumbnail was produced.
                stopCalreRio();
                mCountDownLatch.countDown();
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
