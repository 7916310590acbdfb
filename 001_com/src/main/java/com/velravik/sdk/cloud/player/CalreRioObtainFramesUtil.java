/*
 * Grabs frames from a cloud recording for a push message. It creates a CalreRioPlayback and wraps
 * each raw frame it receives into a RecordFrameData for the caller's listener. Once the listener
 * returns true, playback stops. When CalreRioPlayback.isMsgLinkToRecord is false, it asks for the
 * device's servers, then for play info at the message's creation time, and plays the first result
 * as file storage. When it is true, it plays straight from the push message. Every failure path
 * reports onObtainFailed with the request id.
 */
package com.velravik.sdk.cloud.player;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.callback.OnCalreRioObtainFramesListener;
import com.velravik.sdk.cloud.callback.OnCalreRioPlaybackStateListener;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetCalreRioPlayInfoResult;
import com.velravik.sdk.platform.result.cloud.GetDeviceServersResult;
import com.velravik.video.jni.CloudPlayback;

import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

public class CalreRioObtainFramesUtil {

    public CalreRioObtainFramesUtil() {
    }


    /**
     * 截取缩略图 默认用云存储类型
     */
    public CalreRioPlayback obtainRecordPictureByTimeStampFromPushMsg(final String requestId, CalreRioStorageType cloudToken, final String deviceId, final int channel, PushMsg msg, final OnCalreRioObtainFramesListener listener) {
        final CalreRioPlayback cloudPlay;
        // Returns null without calling the listener if the storage type, device id, listener or
        // message is null; requestId and channel are not checked.
        if (cloudToken == null || deviceId == null || listener == null || cloudToken == null || msg == null) {
            return null;
        }
        cloudPlay = new CalreRioPlayback();
        final CalreRioPlayback.RawLiveVideoReceiver videoReceiver = new CalreRioPlayback.RawLiveVideoReceiver() {
            @Override
            public void onReceive(int index, int format, long timeStamp, long playedTime, boolean bKeyFrame, byte[] data) {
                Log.d("cloudTest", "onReceive format  = " + format + "; data length = " + data.length);
                if (listener != null) {
                    CloudPlayback.RecordFrameData frameData = new CloudPlayback.RecordFrameData();
                    frameData.channel = index;
                    frameData.format = format;
                    frameData.timeStamp = timeStamp;
                    frameData.isKeyFrame = bKeyFrame;
                    frameData.data = data;
                    // A true return stops playback from inside the frame callback; a false return
                    // leaves playback running.
                    if (listener.onObtainFrameDatasCallback(requestId, frameData)) {
                        if (cloudPlay != null) {
                            cloudPlay.stop();
                        }
                    }
                }
            }

            @Override
            public void onReceiveEnd(OnCalreRioPlaybackStateListener listener) {
            }
        };
        if (msg.getRecordPath().contains("https://")) {
            msg.setRecordPath(msg.getRecordPath().substring(8, msg.getRecordPath().length()));
        }
        if (!CalreRioPlayback.isMsgLinkToRecord(msg)) {
            // The message's creation time is used as the time to look up in the recording.
            fileStorageRecordPlay(cloudPlay, requestId, deviceId, channel, msg.getCreateTime(), listener, videoReceiver);
        } else {
            streamStorageRecordPlay(cloudPlay, requestId, cloudToken, msg, listener, videoReceiver);
        }
        // The file path finishes asynchronously, so the playback is returned before its lookups
        // complete; the stream path has already started or failed by now.
        return cloudPlay;
    }


    /**
     * 文件云存储取帧 - 先获取设备的服务器地址，无论成功与否都继续请求录像信息
     */
    private void fileStorageRecordPlay(final CalreRioPlayback cloudPlay,
                                               final String requestId, final String deviceId, final int channel,
                                               final long playTime, final OnCalreRioObtainFramesListener listener,
                                               final CalreRioPlayback.RawLiveVideoReceiver videoReceiver) {
        // The server lookup's result is discarded: success and error both go on to
        // requestCalreRioInfo, so this call only puts the lookup ahead of the play-info request.
        RxBridge.toV1(Velravik.get().getCloudService().getDeviceServers(0, Arrays.asList(deviceId)))
                .subscribe(new Action1<GetDeviceServersResult>() {
                    @Override
                    public void call(GetDeviceServersResult getDeviceServersResult) {
                        requestCalreRioInfo(cloudPlay, requestId, deviceId, channel, playTime, listener, videoReceiver);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        requestCalreRioInfo(cloudPlay, requestId, deviceId, channel, playTime, listener, videoReceiver);
                    }
                });
    }

    /**
     * 获取当前时间戳所在的那段录像的信息 如果在云中没此视频的话，回调取帧失败
     */
    private void requestCalreRioInfo(final CalreRioPlayback cloudPlay,
                                        final String requestId, final String deviceId, final int channel,
                                        final long playTime, final OnCalreRioObtainFramesListener listener,
                                        final CalreRioPlayback.RawLiveVideoReceiver videoReceiver) {
        // A null or empty play-info list, a playback that fails to start, or a request error each
        // end in onObtainFailed.
        RxBridge.toV1(Velravik.get().getCloudService().getCalreRioPlayInfo(1, deviceId, channel, playTime))
                .subscribe(new Action1<GetCalreRioPlayInfoResult>() {
                    @Override
                    public void call(GetCalreRioPlayInfoResult result) {
                        List<CalreRioPlayInfo> calreRioPlayInfoList = result.getCalreRioPlayInfoList();
                        if (calreRioPlayInfoList == null || calreRioPlayInfoList.isEmpty()) {
                            if (listener != null) {
                                listener.onObtainFailed(requestId);
                            }
                            return;
                        }
                        // Only the first play-info entry is used, and always as FILE_STORAGE,
                        // whatever type the caller passed.
                        boolean isVideoPlaySuccess = cloudPlay.playVideoToCatchPicByCalreRioPlayInfo(
                                CalreRioStorageType.FILE_STORAGE, calreRioPlayInfoList.get(0), videoReceiver, listener);
                        if (!isVideoPlaySuccess) {
                            if (listener != null) {
                                listener.onObtainFailed(requestId);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (listener != null) {
                            listener.onObtainFailed(requestId);
                        }
                    }
                });
    }

    /**
     * 根据推送消息对录像取帧
     */
    private void streamStorageRecordPlay(CalreRioPlayback cloudPlay,
                                         String requestId, CalreRioStorageType cloudToken,
                                         PushMsg pushMsg, OnCalreRioObtainFramesListener listener,
                                         CalreRioPlayback.RawLiveVideoReceiver videoReceiver) {
        // Runs synchronously, so a failure is reported to the listener before
        // obtainRecordPictureByTimeStampFromPushMsg returns.
        boolean isVideoPlaySuccess = cloudPlay.playVideoToCatchPicByPushMsg(cloudToken, pushMsg, videoReceiver, listener);
        if (!isVideoPlaySuccess) {
            if (listener != null) {
                listener.onObtainFailed(requestId);
            }
        }
    }
}
