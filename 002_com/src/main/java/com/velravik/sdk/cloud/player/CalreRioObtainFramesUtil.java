/*
 * Pulls raw video frames from the cloud recording tied to a push message and feeds them one by one
 * to a listener until the listener asks to stop. The public entry builds a CalreRioPlayback and a
 * receiver that wraps each frame in a RecordFrameData. It then requests a cloud security token for
 * the device, channel and message creation time. The token's URL prefix, sign name, suffix and
 * signature are joined into a play path, and playback starts in file-storage mode with that info.
 * Errors in the token chain, and a false start-up result, are reported through onObtainFailed with
 * the caller's request id.
 */
package com.velravik.sdk.cloud.player;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.cloud.callback.OnCalreRioObtainFramesListener;
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.video.jni.CloudPlayback;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 用于从云录像中顺序提取视频帧
 */
public class CalreRioObtainFramesUtil {


    public CalreRioObtainFramesUtil(){
    }

    /**
     * Returns the playback object at once, before the token request completes, so the caller can
     * stop it later; returns null when type, devId, listener or pushMsg is null.
     */
    public CalreRioPlayback obtainRecordPictureByTimeStampFromPushMsg(final String requestId, CalreRioStorageType type, final String devId, final int channel,
                                                                          PushMsg pushMsg, final OnCalreRioObtainFramesListener listener){
        if(type == null || devId == null || listener == null || type == null || pushMsg == null){
            return null;
        }
        final CalreRioPlayback cloudPlay = new CalreRioPlayback();
        CalreRioPlayback.RawLiveVideoReceiver videoReceiver = new CalreRioPlayback.RawLiveVideoReceiver() {
            @Override
            public void onReceive(int channel, int format, long timeStamp, boolean isKeyFrame, byte[] data) {
                Log.d("cloudTest","onReceive format  = "+ format+"; data length = "+data.length);
                if(listener != null){
                    CloudPlayback.RecordFrameData frameData = new CloudPlayback.RecordFrameData();
                    frameData.channel = channel;
                    frameData.format = format;
                    frameData.timeStamp = timeStamp;
                    frameData.isKeyFrame = isKeyFrame;
                    frameData.data = data;

                    // A true return from the listener stops the playback, so the listener decides
                    // when extraction ends, e.g. after the first key frame.
                    if(listener.onObtainFrameDatasCallback(requestId,frameData)) {
                        if (cloudPlay != null) {
                            cloudPlay.stop();
                        }
                    }
                }
            }

            // End of stream sends no callback to the obtain-frames listener.
            @Override
            public void onReceiveEnd(OnCalreRioPlaybackStateListener listener) {

            }
        };
        if(pushMsg.getRecordPath().contains("https://")){
            pushMsg.setRecordPath(pushMsg.getRecordPath().substring(8,pushMsg.getRecordPath().length()));
        }
        // Only the message creation time is passed on, and it becomes the cur_time of the token
        // request.
        fileStorageRecordPlay(cloudPlay,requestId, devId, channel,  pushMsg.getCreateTime(), listener, videoReceiver);
        return cloudPlay;
    }

    private void fileStorageRecordPlay(final CalreRioPlayback cloudPlay,final String requestId, final String devId,
                                                       final int channel, final long playTime, final OnCalreRioObtainFramesListener listener,
                                                       final CalreRioPlayback.RawLiveVideoReceiver videoReceiver){
        Log.d("cloudTest", "fileStorageRecordPlay; devId = " + devId + ",playtime = " + playTime);
        // Logs and forwards unchanged; the playTime passed in is used as the token request's
        // current time.
        requestCalreRioInfo(cloudPlay,requestId, devId, channel,
                playTime, listener, videoReceiver);
    }

    private void requestCalreRioInfo(final CalreRioPlayback cloudPlay,final String requestId,
                                                  final String devId, final int channel, final long curTime, final OnCalreRioObtainFramesListener listener,
                                                  final CalreRioPlayback.RawLiveVideoReceiver videoReceiver) {
        // Asks for a single token for this device and channel at curTime; the steps below read
        // only the first entries of the returned lists.
        GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
        request.setNum(1);
        request.setCur_time(curTime);
        request.setChan_no(channel);
        request.setDevice_id(devId);
        int traceId = BaseRequest.createTraceId();
        CloudService.getService().getCloudSecurityTokens(traceId, request, true)
                .flatMap(new Func1<GetCloudSecurityTokensResult, Observable<CloudSecurityToken>>() {
                    @Override
                    public Observable<CloudSecurityToken> call(GetCloudSecurityTokensResult getCloudSecurityTokensResult) {
                        // Turns the result into an error when the first token's sign info list is
                        // null or empty, or its first entry has a non-zero ret code; that error
                        // reaches the failure callback below.
                        List<SignInfo> list = getCloudSecurityTokensResult.getCloudSecurityTokens().get(0).getSign_info();
                        if (null == list || 0 == list.size() || list.get(0).getRet_code() != 0)
                            return Observable.error(new Throwable("获取消息视频列表为空"));
                        // Emits each returned token as its own item, and each one is mapped and
                        // played below.
                        return Observable.from(getCloudSecurityTokensResult.getCloudSecurityTokens());
                    }
                })
                .map(new Func1<CloudSecurityToken, CalreRioPlayInfo>() {
                    @Override
                    public CalreRioPlayInfo call(CloudSecurityToken cloudSecurityToken) {
                        int index = 0;
                        CalreRioPlayInfo calreRioPlayInfo = new CalreRioPlayInfo();

                        // Only the first sign info of each token is used for path, size and sign.
                        SignInfo signInfo = cloudSecurityToken.getSign_info().get(index);
                        // The path is prefix + name + suffix + sign, e.g. prefix "p/", name "v",
                        // suffix "?s=" and sign "x" give "p/v?s=x".
                        calreRioPlayInfo.setPath(
                                cloudSecurityToken.getUrl_prefix() +
                                        signInfo.getName() +
                                        cloudSecurityToken.getUrl_suffix() +
                                        signInfo.getSign()
                        );

                        // Offset and start time come from the token and size from the sign info;
                        // type is fixed at 1 and the channel is the one requested.
                        calreRioPlayInfo.setOffset(cloudSecurityToken.getOffset());
                        calreRioPlayInfo.setStartTime(cloudSecurityToken.getCur_time());
                        calreRioPlayInfo.setSize(signInfo.getSize());
                        calreRioPlayInfo.setType(1);
                        calreRioPlayInfo.setChannel(channel);
                        calreRioPlayInfo.setSignInfo(signInfo);
                        return calreRioPlayInfo;
                    }
                })
                .subscribe(new Action1<CalreRioPlayInfo>() {
                    @Override
                    public void call(CalreRioPlayInfo calreRioPlayInfo) {
                        // The id joins device id and start time, e.g. device "d1" with start time
                        // 1200 gives "d1_1200".
                        calreRioPlayInfo.setId(devId + "_" + calreRioPlayInfo.getStartTime());
                        Log.e("cloudTest","fileStorageRecordPlay 获取云录像播放信息并签名成功,准备进入下载器");
                        // A false return from starting playback is reported as a failure; on
                        // success, frames then arrive through videoReceiver.
                        if( !cloudPlay.playVideoToCatchPicByCalreRioPlayInfo(CalreRioStorageType.FILE_STORAGE,
                                calreRioPlayInfo, videoReceiver, listener)){
                            Log.e("cloudTest","fileStorageRecordPlay 获取云录像播放信息并签名成功,准备进入下载器 failed");
                            if(listener != null){
                                listener.onObtainFailed(requestId);
                            }
                        }else {
                            Log.e("cloudTest","fileStorageRecordPlay 获取云录像播放信息并签名成功,准备进入下载器 success");
                        }
                    }
                }, new Action1<Throwable>() {
                    // Any error from the token request, the sign check or the mapping ends here
                    // and is reported with the same request id.
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("cloudTest","fileStorageRecordPlay 获取云录像播放信息并签名成功,准备进入下载器 throwable");
                        if(listener != null){
                            listener.onObtainFailed(requestId);
                        }
                    }
                });
    }

    /**
     * Alternative start path that plays straight from the push message in the given storage type
     * and reports onObtainFailed when start-up returns false.
     */
    private void streamStorageRecordPlay(final CalreRioPlayback cloudPlay,final String requestId, CalreRioStorageType type, PushMsg pushMsg, final OnCalreRioObtainFramesListener listener, CalreRioPlayback.RawLiveVideoReceiver videoReceiver) {
        if( !cloudPlay.playVideoToCatchPicByPushMsg(type,
                pushMsg, videoReceiver, listener)){
            if(listener != null){
                listener.onObtainFailed(requestId);
            }
        }
    }


}
