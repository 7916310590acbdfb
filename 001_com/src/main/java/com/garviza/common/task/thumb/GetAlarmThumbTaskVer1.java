/*
 * Turns one alarm into a thumbnail by playing back the matching cloud recording until the decoder
 * yields a picture. run asks CloudService for one security token at createTime for this device and
 * channel, then turns each token into a CalreRioPlayInfo whose path is built from the token's URL
 * parts and signature. It then starts a capture playback with two callbacks set up by
 * initCallbacks. The subscriber thread blocks on the single-count latch. Every callback that ends
 * the attempt (failed fetch, unsupported stream, finished decode, end of stream) stops playback
 * and counts the latch down, which releases that thread.
 */
package com.garviza.common.task.thumb;

import android.content.Context;

import com.lanlevio.adapter.lemon.AlarmThumbTask;
import com.velravik.sdk.cloud.callback.OnCalreRioObtainFramesListener;
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener;
import com.velravik.sdk.cloud.player.CalreRioPlayback;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.video.jni.CloudPlayback;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class GetAlarmThumbTaskVer1 extends AlarmThumbTask {
    public static final String LOG_TAG = "GetAlarmThumbTaskVer1";


    /**
     * Taken from Ver1Info.type, which ThumbTaskProxy always sets to 1; it goes to both the token
     * request and each play info.
     */
    public final int channel;
    public final long createTime;
    public final String deviceId;

    /**
     * Replaced by null in stopPlayback, so this object is used for a single playback only.
     */
    public CalreRioPlayback playback = new CalreRioPlayback();
    public OnCalreRioObtainFramesListener frameListener;
    public CalreRioPlayback.RawLiveVideoReceiver rawReceiver;

    /**
     * Count of one: the first countDown from any callback or failure path releases the await in
     * run, and later countDowns have no effect.
     */
    public CountDownLatch latch = new CountDownLatch(1);


    public GetAlarmThumbTaskVer1(Context context, String alarmTag, long addTime, ThumbTaskProxy.Ver1Info proxy) {
        super(context, alarmTag, addTime);
        createTime = proxy.createTime;
        deviceId = proxy.deviceId;
        channel = proxy.type;
    }

    @Override
    public void run() {
        super.run();
        // Nothing is fetched when needsLoading is true after the superclass run.
        if (needsLoading) return;

        initCallbacks();
        GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
        request.setNum(1);
        request.setCur_time(createTime);
        request.setChan_no(channel);
        request.setDevice_id(deviceId);

        CloudService service = CloudService.getService();

        // The token list is checked once here; a sign info list that is null or empty, or a first
        // sign info with a non-zero ret_code, becomes an error that reaches the second subscribe
        // consumer as onFailed.
        service.getCloudSecurityTokens(1001, request, false)
                .flatMap(new Function<GetCloudSecurityTokensResult, Observable<CloudSecurityToken>>() {
                    @Override
                    public Observable<CloudSecurityToken> apply(GetCloudSecurityTokensResult getCloudSecurityTokensResult) throws Exception {
                        List<CloudSecurityToken> list = getCloudSecurityTokensResult.getCloudSecurityTokens();
                        // Only the first token's first SignInfo is checked, yet every token in the
                        // list is then emitted.
                        List<SignInfo> infos = list.get(0).getSign_info();
                        if (infos == null || infos.size() == 0 || infos.get(0).getRet_code() != 0)
                            return Observable.error(new Throwable("获取消息视频列表为空"));
                        return Observable.fromIterable(getCloudSecurityTokensResult.getCloudSecurityTokens());
                    }
                })
                .map(new Function<CloudSecurityToken, CalreRioPlayInfo>() {
                    @Override
                    public CalreRioPlayInfo apply(CloudSecurityToken cloudSecurityToken) throws Exception {
                        CalreRioPlayInfo info = new CalreRioPlayInfo();

                        SignInfo signInfo = cloudSecurityToken.getSign_info().get(0);
                        // The URL is a plain concatenation, for example prefix "p/", name "a",
                        // suffix "?s=" and sign "x" give "p/a?s=x".
                        info.setPath(cloudSecurityToken.getUrl_prefix() + signInfo.getName() + cloudSecurityToken.getUrl_suffix() + signInfo.getSign());
                        info.setOffset(cloudSecurityToken.getOffset());
                        info.setStartTime(cloudSecurityToken.getCur_time());
                        info.setSize(signInfo.getSize());
                        info.setType(1);
                        info.setChannel(channel);
                        info.setSignInfo(signInfo);
                        return info;
                    }
                })
                .subscribe(new Consumer<CalreRioPlayInfo>() {
                    @Override
                    public void accept(CalreRioPlayInfo info) throws Exception {
                        // The id joins device and start time, so device "cam" and start time 1700
                        // give "cam_1700".
                        info.setId(deviceId + "_" + info.getStartTime());
                        // A false return means no callback will fire, so this branch must count
                        // the latch down itself or nothing else would.
                        if (!playback.playVideoToCatchPicByCalreRioPlayInfo(CalreRioStorageType.FILE_STORAGE, info, rawReceiver, frameListener)) {
                            onFailed("播放视频失败");
                            stopPlayback();
                            latch.countDown();
                        } else {
                            try {
                                // Blocks the subscribing thread until one of the callbacks in
                                // initCallbacks counts the latch down; if the wait is interrupted,
                                // the task fails and playback stops.
                                latch.await();
                            } catch (InterruptedException e) {
                                onFailed(e.getMessage());
                                stopPlayback();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onFailed("查询设备云录像记录信息失败:" + throwable.getMessage());
                    }
                });
    }

    public final void initCallbacks() {
        frameListener = new OnCalreRioObtainFramesListener() {
            @Override
            public boolean onObtainFrameDatasCallback(String s, CloudPlayback.RecordFrameData recordFrameData) {
                // Returning false here means the frame data is not consumed through this listener;
                // pictures arrive through rawReceiver instead.
                return false;
            }

            @Override
            public void onObtainFailed(String s) {
                onFailed("OnCalreRioObtainFramesListener#onObtainFailed()");
                stopPlayback();
                latch.countDown();
            }
        };

        rawReceiver = new CalreRioPlayback.RawLiveVideoReceiver() {
            @Override
            public void onReceive(int i, int handle, long clock, long clockReltime, boolean b, byte[] bytes) {
                // only H264 (1) and H265 (4) streams can be decoded
                if (handle != 1) {
                    // Reached for any handle other than 1, so only handles 1 and 4 fall through to
                    // decoding; for example handle 2 fails the task.
                    if (handle != 4) {
                        onFailed("非H264码流：" + handle);
                        stopPlayback();
                        latch.countDown();
                        return;
                    }
                }

                int ret = decodeFrame(handle, clock, b, bytes);
                // 2 means the decoder needs more frames
                if (ret != 2) {
                    // Any result but 2 ends the attempt, whether the picture was produced or
                    // decoding failed.
                    stopPlayback();
                    latch.countDown();
                }
            }

            @Override
            public void onReceiveEnd(OnCalreRioPlaybackStateListener onCalreRioPlaybackStateListener) {
                // End of stream without a finished decode still releases the waiting thread, and
                // no onFailed is reported on this path.
                stopPlayback();
                latch.countDown();
            }
        };
    }

    public final void stopPlayback() {
        // The null check makes repeated calls from several callbacks do nothing after the first.
        if (playback != null) {
            playback.stop();
            playback = null;
        }
    }
}
