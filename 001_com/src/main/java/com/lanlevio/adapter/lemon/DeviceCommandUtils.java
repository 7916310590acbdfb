/*
 * Wraps the device SDK's command calls into static helpers for live video, video quality, flip and
 * PTZ moves, preset points, sleep state, voice and talk-back, storage-card and album playback,
 * sync download, auto-update, sensor mode and distortion. Each helper builds a request plus a
 * CmdDeviceInfo that names the device and the connection way, then sends it through RxJava. It
 * either returns the Observable for the caller to subscribe, or subscribes itself and reports to
 * the shared static CmdListener, an optional per-call listener, and PlayStatusManager's per-device
 * status. Static fields are shared by every call: startTime is reset for elapsed-time logs,
 * isChangeDeviceDirection and lastPtz gate PTZ moves, and lastSdSyncAction decides whether a sync
 * playback start must pause first. Live-start failures pass through retryStartVideo, computeRetry
 * and retryDelay, and the final error goes to handleStartVideoError, which maps codes to video
 * statuses.
 */
package com.lanlevio.adapter.lemon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.bean.PspDevInfo;
import com.velravik.sdk.device.bean.PspInfoV2;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.device.bean.Region;
import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.enumtype.AROperetionType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.CallPSPRequest;
import com.velravik.sdk.device.service.request.DeviceResetRequest;
import com.velravik.sdk.device.service.request.GetAutoUpdateStatusRequest;
import com.velravik.sdk.device.service.request.GetDevStatusRequest;
import com.velravik.sdk.device.service.request.GetDistortionRequest;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.GetJsonInfoRequest;
import com.velravik.sdk.device.service.request.GetLocalRecordSizeRequest;
import com.velravik.sdk.device.service.request.GetLocalVideoRequest;
import com.velravik.sdk.device.service.request.GetPSPRequest;
import com.velravik.sdk.device.service.request.GetSdcStatusRequest;
import com.velravik.sdk.device.service.request.GetSensorModeRequest;
import com.velravik.sdk.device.service.request.GetVgRegionRequest;
import com.velravik.sdk.device.service.request.GetVideoQualityRequest;
import com.velravik.sdk.device.service.request.PlayDevicePhotoSyncRequest;
import com.velravik.sdk.device.service.request.PlayRecordCtrlRequest;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;
import com.velravik.sdk.device.service.request.PtzPositionRequest;
import com.velravik.sdk.device.service.request.RpcCloseRequest;
import com.velravik.sdk.device.service.request.RpcRequest;
import com.velravik.sdk.device.service.request.SendDanaDataRequest;
import com.velravik.sdk.device.service.request.SetAutoUpdateStatusRequest;
import com.velravik.sdk.device.service.request.SetDevDirectionRequest;
import com.velravik.sdk.device.service.request.SetDevStatusRequest;
import com.velravik.sdk.device.service.request.SetDistortionRequest;
import com.velravik.sdk.device.service.request.SetLocalVideoModeRequest;
import com.velravik.sdk.device.service.request.SetPSPRequest;
import com.velravik.sdk.device.service.request.SetPSPV2Request;
import com.velravik.sdk.device.service.request.SetPlayRecordSpeedRequest;
import com.velravik.sdk.device.service.request.SetSensorModeRequest;
import com.velravik.sdk.device.service.request.SetVgRegionRequest;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StartVideoV2Request;
import com.velravik.sdk.device.service.request.StopAudioRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;
import com.velravik.sdk.device.service.request.StopTalkBackRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.device.service.request.StopVideoV2Request;
import com.velravik.sdk.device.service.request.SyncDownRequest;
import com.velravik.sdk.device.service.response.GetAutoUpdateStatusResponse;
import com.velravik.sdk.device.service.response.GetDevStatusResponse;
import com.velravik.sdk.device.service.response.GetDistortionResponse;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.service.response.GetJsonInfoResponse;
import com.velravik.sdk.device.service.response.GetLocalRecordSizeResponse;
import com.velravik.sdk.device.service.response.GetLocalVideoResponse;
import com.velravik.sdk.device.service.response.GetPSPResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.device.service.response.GetSensorModeResponse;
import com.velravik.sdk.device.service.response.GetVgRegionResponse;
import com.velravik.sdk.device.service.response.GetVideoQualityResponse;
import com.velravik.sdk.device.service.response.PtzPositionResponse;
import com.velravik.sdk.device.service.response.RpcCloseResponse;
import com.velravik.sdk.device.service.response.RpcResponse;
import com.velravik.sdk.device.service.response.SetVgRegionResponse;
import com.velravik.sdk.device.service.response.StartAudioResponse;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;
import com.velravik.sdk.device.service.response.StartVideoResponse;
import com.velravik.sdk.device.service.response.StartVideoV2Response;
import com.velravik.sdk.device.service.response.SyncDownResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSleepStatusRequest;
import com.velravik.sdk.platform.response.device.SetDevOperationRecordsResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetSleepStatusResult;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.sdk.rxhelper.RxBridge;
import com.google.gson.Gson;
import com.fenravio.libijkplayer.CmdConstance;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class DeviceCommandUtils {
    /**
     * Log tag for every helper; the download and close helpers append "_download" to it.
     */
    public static String TAG = "CmdUtils";
    public static int retryCount;
    public static int defaultChannel = 1;
    /**
     * Retry bound used only by shouldRetryStartVideoV2; the startLive path caps its retries in
     * computeRetry instead.
     */
    public static int maxRetryCount = 4;
    /**
     * 记录命令耗时
     */
    public static long startTime;
    /**
     * The lambdas read this field when a result arrives, not when the command is sent. A listener
     * installed with setCallback after sending still gets that command's result, and a null field
     * simply drops it. Methods with a parameter named callback shadow the field and report to the
     * parameter instead.
     */
    public static CmdListener callback;//回调
    //是否允许转动设备方向
    public static boolean isChangeDeviceDirection = true;
    /**
     * 上次的PTZ
     */
    public static PTZ lastPtz;
    // 记录上次的 同步播放操作，主要用于是否要重新调用 startSyncDown
    public static volatile int lastSdSyncAction;
    public static boolean statusFlag;

    /**
     * Passes the shared listener as it is at this moment; setPspPoint captures it as its own
     * parameter, so a later setCallback does not redirect this result.
     */
    public static void setPspPointFromCallback(String deviceId, Psp_PspInfo pspInfo) {

        setPspPoint(deviceId, pspInfo, callback);
    }

    /**
     * Captures the current shared listener the same way setPspPointFromCallback does, so the
     * result goes to the listener installed at call time.
     */
    public static void getPspPointsFromCallback(String deviceId) {
        getPspPoints(deviceId, callback);
    }

    /**
     * Channel-1 live start with no per-call listener, so only the shared callback hears the
     * result.
     */
    public static void startLiveDefaultChannel(String deviceId) {
        startLive(deviceId, null);
    }

    /**
     * Sends start-video on the VIDEO connection for channel 1, stream 0, using the stored
     * per-device quality. Failures are retried through retryStartVideo: at most three retries,
     * waiting 20, 40 and 60 ms. The final error goes to handleStartVideoError. On success both the
     * shared callback and l get START_LIVE. On failure they are told only when
     * handleStartVideoError returns true.
     */
    public static void startLive(String deviceId, CmdListener l) {
        startTime = System.currentTimeMillis();
        // The stored quality lives in the VIDEO_CONFIG store under the SHA-256 hex of the device
        // id, and defaults to the product's default bitrate when nothing is stored.
        int localQ = AppPrefsUtil.getInt("VIDEO_CONFIG", Sha256Util.sha256Hex(deviceId), ProductFeature.get().getDefBitrate());
        Log.d(TAG, "startLive startVideo localQ = " + localQ);
        // Values above 100 fall back to the product default: a stored 120 sends the default
        // bitrate, while a stored 60 is sent as 60.
        int q = localQ > 100 ? ProductFeature.get().getDefBitrate() : localQ;
        StartVideoRequest req = new StartVideoRequest();
        req.setVideo_quality(q);
        req.setClient_type(ClientType.PHONE_ANDROID);
        req.setVstrm(0);
        req.setCh_no(1);
        Log.w(TAG, "startLive startVideo deviceId=" + deviceId);
        EventLogger.getInstance().startItem("VIDEO_PLAY", "开始发送直播命令");
        SdkManager.get().command().startVideo(buildDeviceInfo(deviceId, ConnectWay.VIDEO), req)
                .subscribeOn(Schedulers.newThread())
                .retryWhen(errors -> retryStartVideo(deviceId, errors))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // Clears any error code left by earlier attempts, including the code
                            // computeRetry records on each retried failure, so a start that
                            // succeeded after retries shows no error.
                            PlayStatusManager.getInstance().getStatus(deviceId).setErrorCode(0);
                            Log.w(TAG, "IJKVoipActivity startVideo success use time= " + (System.currentTimeMillis() - startTime) + ",deviceid=" + deviceId);
                            if (callback != null) {
                                callback.onCmdFinished(CmdConstance.START_LIVE, "");
                                // For double-stream products the shared callback also receives
                                // SET_QUALITY with 65 right after START_LIVE; the per-call
                                // listener l receives START_LIVE only.
                                if (ProductFeature.get().isDoubleCodeStream()) {
                                    Log.i(TAG, "双码流，");
                                    callback.onCmdFinished(CmdConstance.SET_QUALITY, 65);
                                }
                            }
                            if (l != null) {
                                l.onCmdFinished(CmdConstance.START_LIVE, "");
                            }
                        },
                        error -> {
                            Log.e(TAG, "startVideo onError =" + error.getMessage() + ",usetime =" + (System.currentTimeMillis() - startTime));
                            // Remains 0 when the error is not a BaseCmdResponse, so listeners see
                            // 0 for transport and other non-command exceptions.
                            int errorCode = 0;
                            // By now handleStartVideoError has set the video status. It returns
                            // false for Play_Device_Sleep, Play_Offline, Play_dev_no_memory,
                            // Play_dev_is_exporting and Local_Mode, and listeners hear nothing in
                            // those cases.
                            if (handleStartVideoError("直播", deviceId, error)) {
                                if (error instanceof BaseCmdResponse) {
                                    errorCode = ((BaseCmdResponse) error).getCode();
                                }
                                if (callback != null) {
                                    callback.onCmdUpdate(CmdConstance.START_LIVE, errorCode);
                                }
                                if (l != null) {
                                    l.onCmdUpdate(CmdConstance.START_LIVE, errorCode);
                                }
                            }

                        }, () -> {
                            // A single-response command completes right after its onNext, so this
                            // marks a successful start; it does not run after onError.
                            Log.w(TAG, "startVideo onCompleted");
                            EventLogger.getInstance().startItem("VIDEO_PLAY", "发送直播命令成功");
                        });
        // Registered as soon as the subscription is set up, without waiting for the response, so a
        // connection drop during the start itself also reaches onConnectionClosed.
        registerConnectionCallback(deviceId);
    }

    /**
     * Unregisters before registering so each device id keeps a single connection listener even
     * when live is started repeatedly. The listener forwards to onConnectionClosed, and its return
     * value goes back to the dispatcher.
     */
    public static void registerConnectionCallback(String deviceId) {
        SdkManager.get().cbDispatcher().connectionDispatcher().unregister(deviceId);
        SdkManager.get().cbDispatcher().connectionDispatcher().register(deviceId,
                (deviceId1, magicNum, connStatus) -> onConnectionClosed(deviceId1, magicNum, connStatus));
    }

    /**
     * Stops live on the VIDEO connection. Channel 1 is set only for devices DeviceHelper.isIpc
     * accepts; other devices keep StopVideoRequest's default channel. Success and failure go to
     * the shared callback, and on failure the Throwable itself is the payload.
     */
    @Deprecated
    public static void stopVideo(String deviceId) {
        startTime = System.currentTimeMillis();
        StopVideoRequest req = new StopVideoRequest();
        if (DeviceHelper.isIpc(DeviceCache.getInstance().getDevice(deviceId))) {
            req.setCh_no(1);
        }
        SdkManager.get().command().stopVideo(buildDeviceInfo(deviceId, ConnectWay.VIDEO), req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    Log.w(TAG, "stopVideo success use time= " + (System.currentTimeMillis() - startTime) + ",deviceid=" + deviceId);
                    if (callback != null) {
                        callback.onCmdFinished(CmdConstance.STOP_LIVE, "");
                    }
                }, error -> {
                    Log.w(TAG, "stopVideo onError use time= " + (System.currentTimeMillis() - startTime));
                    if (callback != null) {
                        callback.onCmdUpdate(CmdConstance.STOP_LIVE, error);
                    }
                }, () -> Log.w(TAG, "stopVideo onCompleted"));
    }

    /**
     * Like stopVideo, but on a caller-chosen connection way and with channel 0 for every device
     * type. stopOnlyLive uses it for channel 0.
     */
    public static void stopVideoByWay(String deviceId, ConnectWay way) {
        startTime = System.currentTimeMillis();
        StopVideoRequest req = new StopVideoRequest();
        req.setCh_no(0);
        SdkManager.get().command().stopVideo(buildDeviceInfo(deviceId, way), req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    Log.w(TAG, "stopVideo success use time= " + (System.currentTimeMillis() - startTime));
                    if (callback != null) {
                        callback.onCmdFinished(CmdConstance.STOP_LIVE, "");
                    }
                }, error -> {
                    Log.w(TAG, "stopVideo onError use time= " + (System.currentTimeMillis() - startTime));
                    if (callback != null) {
                        callback.onCmdUpdate(CmdConstance.STOP_LIVE, error);
                    }
                }, () -> Log.w(TAG, "stopVideo onCompleted"));
    }

    /**
     * Returns the command unsubscribed and without schedulers, so the caller picks threads. The
     * device info comes from CmdDeviceInfo.getCmdDeviceInfo, not from the hand-built IPC info.
     */
    public static Observable<BaseCmdResponse> stopVideoObservable(String deviceId, int chno, ConnectWay connectWay) {
        StopVideoRequest req = new StopVideoRequest();
        req.setCh_no(chno);
        return SdkManager.get().command().stopVideo(buildCmdDeviceInfo(deviceId, connectWay), req);
    }

    /**
     * Starts live on channel 0 with an explicit quality on the given way. The inline CmdDeviceInfo
     * carries the same fields buildDeviceInfo(deviceId, connectWay) would set. Retries follow
     * startLive's scheme. Success reports START_LIVE_4k and then SET_QUALITY, both with bit, to
     * the shared callback.
     */
    public static void start4kLive(String deviceId, int bit, ConnectWay connectWay) {
        startTime = System.currentTimeMillis();
        StartVideoRequest req = new StartVideoRequest();
        req.setVideo_quality(bit);
        req.setClient_type(ClientType.PHONE_ANDROID);
        req.setVstrm(0);
        req.setCh_no(0);
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(deviceId);
        cmdDeviceInfo.setDevice_type(DeviceType.IPC);
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name("admin");
        cmdDeviceInfo.setDevice_pass("admin");
        cmdDeviceInfo.setConnectWay(connectWay);
        EventLogger.getInstance().startItem("VIDEO_PLAY", "发送开始4k直播流命令");
        SdkManager.get().command().startVideo(cmdDeviceInfo, req)
                .subscribeOn(Schedulers.io())
                .retryWhen(errors -> retryStartVideo(deviceId, errors))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            Log.w(TAG, "startVideo 4k  success use time= " + (System.currentTimeMillis() - startTime));
                            PlayStatusManager.getInstance().getStatus(deviceId).setErrorCode(0);
                            if (callback != null) {
                                callback.onCmdFinished(CmdConstance.START_LIVE_4k, bit);
                                callback.onCmdFinished(CmdConstance.SET_QUALITY, bit);
                            }
                        },
                        error -> {
                            Log.e(TAG, "startVideo 4k  onError =" + error.getMessage() + ",usetime =" + (System.currentTimeMillis() - startTime));
                            // Unlike startLive, this ignores the boolean from
                            // handleStartVideoError. The status is still updated, but the shared
                            // callback always receives START_LIVE_4k with 0, whatever the error
                            // code was.
                            handleStartVideoError("4K", deviceId, error);
                            if (callback != null) {
                                callback.onCmdUpdate(CmdConstance.START_LIVE_4k, 0);
                            }
                        }, () -> {
                            Log.w(TAG, "startVideo 4k onCompleted");
                            EventLogger.getInstance().startItem("VIDEO_PLAY", "4k命令成功");
                        });
        registerConnectionCallback(deviceId);
    }

    /**
     * Entry of the chain default → flagged → channel 1 → setVideoQuality; the shared listener is
     * captured when setVideoQualityOnChannel runs.
     */
    public static void setDefaultVideoQuality(String deviceId, int bit) {
        setVideoQualityFlagged(deviceId, bit, true);
    }

    /**
     * With needCallback false the command is still sent, but its outcome is only logged.
     */
    public static void setVideoQualityFlagged(String deviceId, int bit, boolean needCallback) {
        setVideoQualityOnChannel(deviceId, bit, needCallback, 1);
    }

    public static void setVideoQualityOnChannel(String deviceId, int bit, boolean needCallback, int channel) {
        setVideoQuality(deviceId, bit, needCallback, channel, callback);
    }

    /**
     * The callback parameter shadows the shared field, so only the listener passed in is notified,
     * and only when needCallback is true. Success reports the requested bit, not a value read back
     * from the device.
     */
    public static void setVideoQuality(final String deviceId, final int bit, final boolean needCallback, int channel, final CmdListener callback) {
        startTime = System.currentTimeMillis();
        SetVideoRequest req = new SetVideoRequest();
        req.setCh_no(channel);
        req.setVideo_quality(bit);
        Velravik.get().getDeviceSdk().command().setVideo(buildDeviceInfo(deviceId, ConnectWay.VIDEO), req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    Log.w(TAG, "setVideoQuality success   use time= " + (System.currentTimeMillis() - startTime) + " response = " + resp);
                    if (needCallback) {
                        if (callback != null) {
                            callback.onCmdFinished(CmdConstance.SET_QUALITY, bit);
                        }
                    }

                }, error -> {
                    Log.e(TAG, "setVideoQuality fail   use time= " + (System.currentTimeMillis() - startTime) + ",e=" + error);
                    if (needCallback && callback != null) {
                        callback.onCmdUpdate(CmdConstance.SET_QUALITY, error);
                    }
                });
    }

    /**
     * Asks channel 1 for its flip state and reports it to the shared callback under GET_FILP.
     * Failures are only logged, so listeners get no event on error. Unlike getFlipFirstCache, it
     * neither reads nor writes Device.currentFlipState.
     */
    public static void getFlipAsync(String deviceId) {
        startTime = System.currentTimeMillis();
        DeviceCache.getInstance().getDevice(deviceId);
        GetFlipRequest req = new GetFlipRequest();
        req.setCh_no(1);
        SdkManager.get().command().getFlip(buildCmdDeviceInfo(deviceId, ConnectWay.CMD), req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    FlipType flipType = response.getFlip_type();
                    Log.w(TAG, "getFilp success use time: " + (System.currentTimeMillis() - startTime) + ",filp = " + flipType);
                    if (callback != null) {
                        callback.onCmdFinished(CmdConstance.GET_FILP, flipType);
                    }
                }, error -> LogUtil.e("onResponse onError: " + error));
    }

    /**
     * With use true the stored setting is answered at once as GET_QUALITY_LOCAL, without
     * contacting the device. With use false the device is queried. On failure the stored value is
     * reported under GET_QUALITY, the same event id a real device answer uses.
     */
    public static void getVideoQualityFirstCache(final String deviceId, final boolean use) {
        if (use) {
            int bit = AppPrefsUtil.getInt("VIDEO_CONFIG", Sha256Util.sha256Hex(deviceId), ProductFeature.get().getDefBitrate());
            if (callback != null) {
                callback.onCmdFinished(CmdConstance.GET_QUALITY_LOCAL, bit);
            }
        } else {
            GetVideoQualityRequest req = new GetVideoQualityRequest();
            req.setCh_no(1);
            Velravik.get().getDeviceSdk().command().getVideoQuality(buildDeviceInfo(deviceId, ConnectWay.VIDEO), req)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GetVideoQualityResponse>() {
                        @Override
                        public void accept(GetVideoQualityResponse resp) {
                            Log.w(TAG, "getVideoQuality success");
                            if (callback != null) {
                                callback.onCmdFinished(CmdConstance.GET_QUALITY, resp.getVideo_quality());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) {
                            Log.w(TAG, "getVideoQuality fail throwable=" + error.getMessage());
                            // Same key and default as the lookup in startLive, so the fallback
                            // matches what a live start would send, except that values above 100
                            // are reported here unchanged.
                            int bit = AppPrefsUtil.getInt("VIDEO_CONFIG", Sha256Util.sha256Hex(deviceId), ProductFeature.get().getDefBitrate());
                            if (callback != null) {
                                callback.onCmdFinished(CmdConstance.GET_QUALITY, bit);
                            }
                        }
                    });
        }
    }

    /**
     * Sends absolute angles x and y for channel chno over CMD. There is no observeOn, so the
     * handlers and the callback run on the io thread that sent the command. Success also records a
     * PTZ operation. Failures reach the callback only when they carry a BaseCmdResponse code;
     * other errors are only logged.
     */
    public static void setDevDirection(final String deviceId, int x, int y, int chno) {
        startTime = System.currentTimeMillis();
        SetDevDirectionRequest req = new SetDevDirectionRequest();
        req.setAngle_x(x);
        req.setAngle_y(y);
        req.setCh_no(chno);

        SdkManager.get().command().setDevDirection(buildCmdDeviceInfo(deviceId, ConnectWay.CMD), req)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    Log.w(TAG, "ptzControl success use time: " + (System.currentTimeMillis() - startTime));
                    reportDeviceOperation(deviceId, AROperetionType.PTZ);
                    if (callback != null) {
                        callback.onCmdFinished(CmdConstance.CHANGE_DEVICE_DIRECTION_XY, "");
                    }
                }, error -> {
                    Log.e(TAG, "setDevDirection onError  use time: " + (System.currentTimeMillis() - startTime) + ",e=" + error);
                    if (error instanceof BaseCmdResponse) {
                        int code = ((BaseCmdResponse) error).getCode();
                        if (callback != null) {
                            callback.onCmdUpdate(CmdConstance.CHANGE_DEVICE_DIRECTION_XY, code);
                        }
                    }
                });
    }

    /**
     * Channel-1 version of setDevDirection. It notifies the callback before recording the PTZ
     * operation, the reverse of setDevDirection's order.
     */
    public static void setDevDirectionDefault(final String deviceId, int x, int y) {
        startTime = System.currentTimeMillis();
        SetDevDirectionRequest req = new SetDevDirectionRequest();
        req.setAngle_x(x);
        req.setAngle_y(y);
        req.setCh_no(1);
        SdkManager.get().command().setDevDirection(buildCmdDeviceInfo(deviceId, ConnectWay.CMD), req)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    Log.w(TAG, "ptzControl success use time: " + (System.currentTimeMillis() - startTime));
                    if (callback != null) {
                        callback.onCmdFinished(CmdConstance.CHANGE_DEVICE_DIRECTION_XY, "");
                    }
                    reportDeviceOperation(deviceId, AROperetionType.PTZ);
                }, error -> {
                    Log.e(TAG, "setDevDirection onError  use time: " + (System.currentTimeMillis() - startTime) + ",e=" + error);
                    if (error instanceof BaseCmdResponse) {
                        int code = ((BaseCmdResponse) error).getCode();
                        if (callback != null) {
                            callback.onCmdUpdate(CmdConstance.CHANGE_DEVICE_DIRECTION_XY, code);
                        }
                    }
                });
    }

    /**
     * Reports an online type to the platform device-info service, not to the device, as a
     * single-entry body list; RxBridge converts that service call into an RxJava 3 stream.
     * Failures are only logged. Success updates PlayStatusManager only for products flagged
     * isUnSupportVideoStatusChange, then tells the shared callback whether the reported type is
     * SLEEP.
     */
    public static void reportSleepStatus(String deviceId, final OnlineType onlineType) {
        startTime = System.currentTimeMillis();
        SetSleepStatusRequest.Body body = new SetSleepStatusRequest.Body();
        body.online = onlineType.getNum();
        body.device_id = deviceId;

        RxBridge.toV3(Velravik.get().getDeviceInfoService().setSleepStatus(1, new ArrayList<>(Arrays.asList(body))))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetSleepStatusResult>() {
                    @Override
                    public void accept(SetSleepStatusResult setSleepStatusResult) {
                        Log.d(TAG, "setSleepStatus onsuccess, onlineType: " + onlineType
                                + " ,deviceId: " + deviceId);
                        // SLEEP maps to Play_Device_Sleep; any other type, ONLINE included, maps
                        // to Play_Device_Opened_Sleep.
                        if (ProductFeature.get() != null && ProductFeature.get().isUnSupportVideoStatusChange()) {
                            PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(onlineType == OnlineType.SLEEP ? PlayStatus.VideoStatus.Play_Device_Sleep :
                                    PlayStatus.VideoStatus.Play_Device_Opened_Sleep);
                        }
                        if (callback != null) {
                            callback.onCmdFinished(CmdConstance.SET_DEVICE_SLEEP, onlineType == OnlineType.SLEEP);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d(TAG, "setSleepStatus, fail   " + throwable.toString());
                    }
                });

    }

    /**
     * Sends the device command first; only on success does it report to the service, update the
     * cached Device's online type and record an operation. It returns without any callback when
     * the device is not cached, because the request needs device.getCmdDeviceInfo().
     */
    public static void setDevSleepStatus(String deviceId, boolean isSleep) {
        Log.i(TAG, "setDevSleepStatus isSleep " + isSleep);
        startTime = System.currentTimeMillis();
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            return;
        }
        SetDevStatusRequest req = new SetDevStatusRequest();
        req.setCh_no(1);
        // isSleep true sends status 1, false sends 0.
        req.setStatus(isSleep ? 1 : 0);
        Velravik.get().getDeviceSdk().command().setDevStatus(device.getCmdDeviceInfo(), req)
                .retry(2L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse response) {
                        Log.d(TAG, "setDevStatus, success  use time: " + (System.currentTimeMillis() - startTime));
                        reportSleepStatus(deviceId, isSleep ? OnlineType.SLEEP : OnlineType.ONLINE);
                        device.setOnlineType(isSleep ? OnlineType.SLEEP : OnlineType.ONLINE);
                        reportDeviceOperation(deviceId, isSleep ? AROperetionType.DEVICE_CLOSE : AROperetionType.DEVICE_OPEN);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "setDevSleepStatus onError use time: " + (System.currentTimeMillis() - startTime) + " ,e = " + throwable);
                        // On failure the status is set opposite to the requested state: a failed
                        // sleep request leaves Play_Device_Opened_Sleep, and a failed wake leaves
                        // Play_Device_Sleep. The shared callback receives the error message.
                        PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(isSleep ? PlayStatus.VideoStatus.Play_Device_Opened_Sleep
                                : PlayStatus.VideoStatus.Play_Device_Sleep);
                        if (callback != null) {
                            callback.onCmdUpdate(CmdConstance.SET_DEVICE_SLEEP, throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Reads channel 1's preset points through the NVR-style CMD info. Only entries whose is_set()
     * is true are reported, in device order, and an all-unset array yields an empty list. A null
     * psp array produces no callback at all. Delivery is on the main thread; no subscribeOn is
     * set. The callback parameter shadows the shared field.
     */
    public static void getPspPoints(String deviceId, final CmdListener callback) {
        GetPSPRequest req = new GetPSPRequest();
        req.setCh_no(1);
        Velravik.get().getDeviceSdk().command().presetPoint().getPSP(buildNvrDeviceInfo(deviceId), req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetPSPResponse>() {

                    @Override
                    public void accept(GetPSPResponse response) {
                        Log.d(TAG, "getPspPonit, command success");
                        if (response.getPsp() != null) {
                            List<Psp_PspInfo> pspInfos = new ArrayList<Psp_PspInfo>();
                            Log.w(TAG, "obtainPsPPoint, ret=" + response.getPsp().length);
                            for (int i = 0; i < response.getPsp().length; i++) {
                                if (response.getPsp()[i].is_set()) {
                                    pspInfos.add(response.getPsp()[i]);
                                } else {
                                    Log.d(TAG, "obtainPsPPoint, not set i=" + i);
                                }
                            }
                            if (callback != null) {
                                callback.onCmdFinished(CmdConstance.GET_PSP_POINT, pspInfos);
                            }
                        } else {
                            Log.w(TAG, "getPspPonit, view=null or response=null");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.w(TAG, "getPspPonit, e=" + LogUtil.codeOf(throwable));
                        // Errors that are not BaseCmdResponse are logged only and produce no
                        // callback.
                        if (throwable instanceof BaseCmdResponse) {
                            int code = ((BaseCmdResponse) throwable).getCode();
                            if (callback != null) {
                                callback.onCmdUpdate(CmdConstance.GET_PSP_POINT, code);
                            }
                        }
                    }
                });
    }

    /**
     * Uses channel 0, where getPspPoints uses channel 1. It is returned unsubscribed and without
     * schedulers.
     */
    public static Observable<GetPSPResponse> getPsp(String deviceId) {
        GetPSPRequest req = new GetPSPRequest();
        req.setCh_no(0);
        return Velravik.get().getDeviceSdk().command().presetPoint().getPSP(buildNvrDeviceInfo(deviceId), req);
    }

    /**
     * Writes one preset for channel 1. Success reports a fixed string rather than the saved data.
     * On failure the code is -1 unless the error is a BaseCmdResponse, whose own code is passed
     * on. The callback parameter shadows the shared field.
     */
    public static void setPspPoint(String deviceId, Psp_PspInfo pspInfo, final CmdListener callback) {
        SetPSPRequest req = new SetPSPRequest();
        req.setCh_no(1);
        req.setPsp(pspInfo);
        Velravik.get().getDeviceSdk().command().presetPoint().setPSP(buildNvrDeviceInfo(deviceId), req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {

                    @Override
                    public void accept(BaseCmdResponse response) {
                        Log.d(TAG, "setPsp, command success");
                        if (callback != null) {
                            callback.onCmdFinished(CmdConstance.SET_PSP_POINT, "pspInfos");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        int errorCode = -1;
                        Log.e(TAG, "setPspPoint, throwable=" + LogUtil.codeOf(throwable));
                        if (throwable instanceof BaseCmdResponse) {
                            Log.e(TAG, "setPspPoint " + throwable.getMessage());
                            errorCode = ((BaseCmdResponse) throwable).getCode();
                        } else {
                            Log.w(TAG, "setPspPoint stack=" + android.util.Log.getStackTraceString(throwable));
                        }
                        if (callback != null) {
                            callback.onCmdUpdate(CmdConstance.SET_PSP_POINT, errorCode);
                        }
                    }
                });
    }

    /**
     * Moves channel 1 to preset pspId. Success reports CALL_PSP with a fixed string to the shared
     * callback, then records a PTZ operation. Failure reports the response code, or -1 for errors
     * that are not BaseCmdResponse.
     */
    public static void callPsp(String deviceId, int pspId) {
        CallPSPRequest req = new CallPSPRequest();
        req.setCh_no(1);
        req.setPsp_id(pspId);
        Velravik.get().getDeviceSdk().command().presetPoint().callPSP(buildNvrDeviceInfo(deviceId), req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse response) {
                        Log.d(TAG, "callPsp, success, id=" + pspId);
                        if (callback != null) {
                            callback.onCmdFinished(CmdConstance.CALL_PSP, "null");
                        }
                        reportDeviceOperation(deviceId, AROperetionType.PTZ);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.save(TAG, "callPsp, error=" + LogUtil.codeOf(throwable));
                        int errorCode = throwable instanceof BaseCmdResponse ? ((BaseCmdResponse) throwable).getCode() : -1;
                        if (callback != null) {
                            callback.onCmdUpdate(CmdConstance.CALL_PSP, errorCode);
                        }
                    }
                });
    }

    /**
     * Takes both the channel and the id from pspInfo, so any channel's preset can be called. It
     * reports only to listener and, unlike callPsp, records no operation.
     */
    public static void callPspV2(String deviceId, PspInfoV2 pspInfo, final CmdListener listener) {
        CallPSPRequest req = new CallPSPRequest();
        req.setCh_no(pspInfo.getPspChn());
        req.setPsp_id(pspInfo.getPsp_id());
        Log.i(TAG, "callPspV2 CallPSPRequest=" + req);
        Velravik.get().getDeviceSdk().command().presetPoint().callPSP(buildNvrDeviceInfo(deviceId), req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse response) {
                        Log.d(TAG, "callPsp, success, id=" + pspInfo.getPsp_id());
                        if (listener != null) {
                            listener.onCmdFinished(CmdConstance.CALL_PSP, "null");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.save(TAG, "callPsp, error=" + LogUtil.codeOf(throwable));
                        int errorCode = throwable instanceof BaseCmdResponse ? ((BaseCmdResponse) throwable).getCode() : -1;
                        if (listener != null) {
                            listener.onCmdUpdate(CmdConstance.CALL_PSP, errorCode);
                        }
                    }
                });
    }

    /**
     * Copies pspInfos into an array in list order; an empty list sends an empty array. Results are
     * observed on the main thread, but no subscribeOn is set.
     */
    public static Observable<BaseCmdResponse> setPspV2(String deviceId, String pspName, int pspId, List<PspDevInfo> pspInfos) {
        SetPSPV2Request req = new SetPSPV2Request();
        req.setName(pspName);
        req.setPsp_id(pspId);
        PspDevInfo[] pspDevInfoArray = new PspDevInfo[pspInfos.size()];
        for (int i = 0; i < pspDevInfoArray.length; ++i) {
            pspDevInfoArray[i] = pspInfos.get(i);
        }
        req.setPspDevInfos(pspDevInfoArray);
        return Velravik.get().getDeviceSdk().command().presetPoint().setPSPV2(buildNvrDeviceInfo(deviceId), req)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as setPspV2 but also sends psp_count, the list size: three entries give psp_count 3 and
     * a three-element array.
     */
    public static Observable<BaseCmdResponse> setPspV2WithCount(String deviceId, String pspName, int pspId, List<PspDevInfo> pspInfos) {
        SetPSPV2Request req = new SetPSPV2Request();
        req.setName(pspName);
        req.setPsp_id(pspId);
        req.setPsp_count(pspInfos.size());
        PspDevInfo[] pspDevInfoArray = new PspDevInfo[pspInfos.size()];
        for (int i = 0; i < pspDevInfoArray.length; ++i) {
            pspDevInfoArray[i] = pspInfos.get(i);
        }
        req.setPspDevInfos(pspDevInfoArray);
        return Velravik.get().getDeviceSdk().command().presetPoint().setPSPV2(buildNvrDeviceInfo(deviceId), req)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Serialises a channel-0 GetPSPRequest with Gson and sends it as the JSON payload of a generic
     * JSON-info command with cmd_type 405. The result is the generic GetJsonInfoResponse rather
     * than a GetPSPResponse.
     */
    public static Observable<GetJsonInfoResponse> getPspJsonInfo(String deviceId) {
        Gson gson = new Gson();
        GetPSPRequest getPSPRequest = new GetPSPRequest();
        getPSPRequest.setCh_no(0);

        GetJsonInfoRequest req = new GetJsonInfoRequest();

        req.setJson(gson.toJson(getPSPRequest));
        req.setCmd_type(405);
        return Velravik.get().getDeviceSdk().command().getJsonInfo(buildNvrDeviceInfo(deviceId), req);

    }

    /**
     * Starts device audio for channel 1 on the AUDIO connection. needState decides whether success
     * is written to PlayStatusManager. Every failure stops the local audio track and sets
     * Voice_Start_Error whatever needState is. needCallback gates both the success and the failure
     * callbacks.
     */
    public static void startVoiceHelp(final String deviceId, final boolean needCallback, boolean needState) {
        Log.w(TAG, "startVoice needCallback=" + needCallback);
        startTime = System.currentTimeMillis();
        StartAudioRequest req = new StartAudioRequest();
        req.setCh_no(1);
        SdkManager.get().command().startAudio(buildDeviceInfo(deviceId, ConnectWay.AUDIO), req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Log.i(TAG, "startVoice success:  use time= " + (System.currentTimeMillis() - startTime));
                    if (needState) {
                        PlayStatusManager.getInstance().getStatus(deviceId).setVoiceStatus(PlayStatus.VoiceStatus.Voice_Start_Success);
                    }
                    if (needCallback) {
                        if (callback != null) {
                            callback.onCmdFinished(CmdConstance.START_VOICE, "");
                        }
                    }
                }, throwable -> {
                    Log.e(TAG, "startVoice onError:  use time= " + (System.currentTimeMillis() - startTime) + ",e=" + throwable);
                    AudioControlManager.getInstance().stopAudioTrackAsync();
                    PlayStatusManager.getInstance().getStatus(deviceId).setVoiceStatus(PlayStatus.VoiceStatus.Voice_Start_Error);
                    if (needCallback) {
                        if (callback != null) {
                            callback.onCmdUpdate(CmdConstance.START_VOICE, throwable);
                        }
                    }
                }, () -> {
                });
    }

    /**
     * startVoice reaches here with needCallback true; both entry points pass needState true.
     */
    public static void startVoiceWithCallback(String deviceId, boolean needCallback) {
        startVoiceHelp(deviceId, needCallback, true);
    }

    public static void startVoice(String deviceId) {
        startVoiceWithCallback(deviceId, true);
    }

    /**
     * Builds an absolute-angle PTZ request. Whatever the constructor does with mirrorDirection,
     * setCode then sets the code to DANAVIDEO_PTZ_CTRL_MOVE_ABSOLUTE_ANGLE, and p1 and p2 become
     * para1 and para2. It is returned unsubscribed and without schedulers.
     */
    public static Observable<BaseCmdResponse> ptzControl(final String deviceId, PTZ mirrorDirection,
                                                          int chan, int p1, int p2) {
        PtzCtrlRequest req = new PtzCtrlRequest(chan, mirrorDirection, p1, p2);
        req.setCh_no(chan);
        req.setCode(PTZ.DANAVIDEO_PTZ_CTRL_MOVE_ABSOLUTE_ANGLE);
        req.setPara1(p1);
        req.setPara2(p2);
        return SdkManager.get().command().ptzCtrl(buildNvrDeviceInfo(deviceId), req);

    }

    /**
     * Passes the absolute-angle code as the direction, the same code ptzControl sets after
     * construction.
     */
    public static Observable<BaseCmdResponse> ptzMoveAbsolute(final String deviceId, int chan, int p1, int p2) {
        return ptzControl(deviceId, PTZ.DANAVIDEO_PTZ_CTRL_MOVE_ABSOLUTE_ANGLE, chan, p1, p2);
    }

    /**
     * 发送自定义透传数据
     */
    public static Observable sendDanaData(String deviceId, byte[] data) {
        // Sends the bytes as given over the CMD connection. Once the caller subscribes, the work
        // runs on io and delivery on main. The raw Observable type leaves the response type to the
        // caller.
        return Velravik.get().getDeviceSdk().command().sendDanaData(CmdDeviceInfo.getCmdDeviceInfo(deviceId, ConnectWay.CMD), new SendDanaDataRequest(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*
     * 先停止播放，成功后再从指定时间开始播放
     * */
    public static void stopPlaySdVideo(final String deviceId, final long startTime, final int channel,
                                       final CmdListener mCmdCallBackInterface, final int speed) {
        // Stops record playback on the VIDEO connection and, only after the stop succeeds, starts
        // playback from startTime at the given speed through startPlaySdVideo. The startTime
        // parameter shadows the static field, which is why the static one is written qualified. A
        // failed stop reports STOP_SD_VIDEO with the error message through onCmdFinished, and
        // playback is not started.
        Log.w(TAG, "startPlaySdVideo");
        DeviceCommandUtils.startTime = System.currentTimeMillis();
        StopPlayRecordRequest req = new StopPlayRecordRequest();
        req.setCh_no(1);
        SdkManager.get().command().stopPlayRecord(buildDeviceInfo(deviceId, ConnectWay.VIDEO), req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseCmdResponse -> {
                    Log.d(TAG, "stopPlaySdVideo cmd success: " + baseCmdResponse.toString());
                    startPlaySdVideo(deviceId, startTime, channel, mCmdCallBackInterface, speed);
                }, throwable -> {
                    Log.e(TAG, "stopPlaySdVideo, onError, e=" + LogUtil.codeOf(throwable));
                    if (callback != null) {
                        callback.onCmdFinished(CmdConstance.STOP_SD_VIDEO, throwable.getMessage());
                    }
                });
    }

    /*
     *播放视频
     * */
    public static void startPlaySdVideo(String deviceId, long startTime, int channel, final CmdListener mCmdCallBackInterface, final int speed) {
        // Sends play-record for channel at time stamp startTime on the VIDEO connection. There is
        // no observeOn, so handlers and callbacks run on the io thread. On success it sends the
        // speed command first, then notifies the shared callback and the per-call listener with
        // the response.
        PlayRecordRequest req = new PlayRecordRequest();
        req.setCh_no(channel);
        req.setTime_stamp(startTime);
        Log.w(TAG, "startPlaySdVideo startTime=" + startTime);
        SdkManager.get().command().playRecord(buildDeviceInfo(deviceId, ConnectWay.VIDEO), req)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    setLocalSdSpeed(deviceId, speed);
                    Log.w(TAG, "startPlaySdVideo success:  use time: " + (System.currentTimeMillis() - DeviceCommandUtils.startTime));
                    if (callback != null) {
                        callback.onCmdFinished(CmdConstance.START_SD_VIDEO, response);
                    }

                    if (mCmdCallBackInterface != null) {
                        mCmdCallBackInterface.onCmdFinished(CmdConstance.START_SD_VIDEO, response);
                    }

                }, throwable -> {
                    Log.e(TAG, "startPlaySdVideo cmd onError: " + throwable.toString() +
                            ",use time: " + (System.currentTimeMillis() - DeviceCommandUtils.startTime));
                    // The 1004 test matches the error's text, so it applies to any Throwable whose
                    // toString() contains those digits. Code 1001 is read from BaseCmdResponse and
                    // checked only when the text test does not match.
                    if (throwable.toString().contains("1004")) {
                        PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Offline);
                    } else {
                        if (throwable instanceof BaseCmdResponse && ((BaseCmdResponse) throwable).getCode() == 1001) {
                            PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_dev_no_memory);
                        }
                    }
                    // Failures reach only the shared callback; mCmdCallBackInterface is told of
                    // successes only.
                    if (callback != null) {
                        callback.onCmdUpdate(CmdConstance.START_SD_VIDEO, throwable.getMessage());
                    }
                });
    }

    /**
     * Sets the record playback rate for channel 1 on the LOCAL_SNAP connection and, on success,
     * stores a value derived from speed in the per-device NamedSingletonRegistry. Failures are
     * only logged, and the registry keeps its previous value.
     */
    public static void setLocalSdSpeed(String deviceId, int speed) {
        Log.d(TAG, "setLocalSDCardPlaySpeed, speed: " + speed);
        startTime = System.currentTimeMillis();
        SetPlayRecordSpeedRequest req = new SetPlayRecordSpeedRequest();
        req.setCh_no(1);
        req.setRec_rate(speed);
        Velravik.get().getDeviceSdk().command().setPlayRecordSpeed(buildCmdDeviceInfo(deviceId, ConnectWay.LOCAL_SNAP), req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse response) {
                        Log.d(TAG, "setLocalSDCardPlaySpeed success, response: " + response.toString() + ",use time: "
                                + (System.currentTimeMillis() - startTime));
                        NamedSingletonRegistry registry = NamedSingletonRegistry.getInstance(deviceId);
                        // Speed 2 stores 1, speed 3 stores 2, speed 4 stores 4; any other speed
                        // leaves the registry untouched.
                        switch (speed) {
                            case 2:
                                registry.setValue(1);
                                break;
                            case 3:
                                registry.setValue(2);
                                break;
                            case 4:
                                registry.setValue(4);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.d(TAG, "setLocalSDCardPlaySpeed sdcard speed error: " + throwable.getMessage() + ",use time: "
                                + (System.currentTimeMillis() - startTime));
                    }
                });
    }

    /**
     * Same request as setLocalSdSpeed, but on the DOWN_LOAD connection, returned for the caller to
     * subscribe, and without the registry update.
     */
    public static Observable<BaseCmdResponse> setSyncLocalPlaySpeed(String deviceId, int speed) {
        Log.d(TAG, "setSyncLocalPlaySpeed, speed: " + speed);
        startTime = System.currentTimeMillis();
        SetPlayRecordSpeedRequest req = new SetPlayRecordSpeedRequest();
        req.setCh_no(1);
        req.setRec_rate(speed);
        return Velravik.get().getDeviceSdk().command().setPlayRecordSpeed(buildCmdDeviceInfo(deviceId, ConnectWay.DOWN_LOAD), req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Resumes sync playback, action 2, on the DOWN_LOAD connection. lastSdSyncAction becomes 2
     * before the command is sent, so it records the request even if the device rejects it, and the
     * next sync start will pause first. The outcome is only logged.
     */
    public static void resumeSdSync(String deviceId) {
        Log.i(TAG, "resumeSdSync()");
        startTime = System.currentTimeMillis();
        PlayRecordCtrlRequest playRecordCtrlRequest = new PlayRecordCtrlRequest();
        playRecordCtrlRequest.setCh_no(1);
        playRecordCtrlRequest.setAction(2);
        lastSdSyncAction = 2;
        Velravik.get().getDeviceSdk().command().playRecordCtrl(buildDeviceInfo(deviceId, ConnectWay.DOWN_LOAD), playRecordCtrlRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse playRecordCtrlResponse) {
                        Log.d(TAG, "resumeSdVideo success use time: " + (System.currentTimeMillis() - startTime));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "resumeSdVideo failed use time: " + (System.currentTimeMillis() - startTime) + ",e=" + throwable);
                    }
                });
    }

    /**
     * Pauses, action 1, on the LOCAL_SNAP connection and records 1 at call time, so the next sync
     * start goes straight to its start command. The outcome is only logged.
     */
    public static void pauseSdVideo(String deviceId) {
        startTime = System.currentTimeMillis();
        PlayRecordCtrlRequest playRecordCtrlRequest = new PlayRecordCtrlRequest();
        playRecordCtrlRequest.setCh_no(1);
        playRecordCtrlRequest.setAction(1);
        lastSdSyncAction = 1;
        Velravik.get().getDeviceSdk().command().playRecordCtrl(buildDeviceInfo(deviceId, ConnectWay.LOCAL_SNAP), playRecordCtrlRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playRecordCtrlResponse ->
                        Log.w(TAG, "pauseSdVideo success use time: " + (System.currentTimeMillis() - startTime)), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "pauseSdVideo failed use time: " + (System.currentTimeMillis() - startTime) + ",e=" + throwable);
                    }
                });
    }

    /*
     *恢复播放视频
     * */
    public static void resumeSdVideo(String deviceId) {
        // LOCAL_SNAP counterpart of resumeSdSync: it sends action 2, records 2, and only logs the
        // outcome.
        startTime = System.currentTimeMillis();
        PlayRecordCtrlRequest playRecordCtrlRequest = new PlayRecordCtrlRequest();
        playRecordCtrlRequest.setCh_no(1);
        playRecordCtrlRequest.setAction(2);
        lastSdSyncAction = 2;
        Velravik.get().getDeviceSdk().command().playRecordCtrl(buildDeviceInfo(deviceId, ConnectWay.LOCAL_SNAP), playRecordCtrlRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(playRecordCtrlResponse ->
                                Log.d(TAG, "resumeSdVideo success use time: " + (System.currentTimeMillis() - startTime)),
                        throwable ->
                                Log.e(TAG, "resumeSdVideo failed use time: " + (System.currentTimeMillis() - startTime) + ",e=" + throwable));
    }

    /**
     * Delegates to the SDK's CmdDeviceInfo.getCmdDeviceInfo; the builders below assemble a new
     * info by hand instead.
     */
    public static CmdDeviceInfo buildCmdDeviceInfo(String deviceId, ConnectWay connectWay) {
        return CmdDeviceInfo.getCmdDeviceInfo(deviceId, connectWay);
    }

    /**
     * Creates a new info on each call with the IPC device type, normal live type, a fixed login
     * name and password, and the given connection way. The pause and resume helpers pass the way
     * that matches their playback mode, such as DOWN_LOAD, LOCAL_SNAP, LOCAL or VIDEO_ALBUM.
     */
    public static CmdDeviceInfo buildDeviceInfo(String deviceId, ConnectWay connectWay) {
        CmdDeviceInfo info = new CmdDeviceInfo();
        info.setDevice_id(deviceId);
        info.setDevice_type(DeviceType.IPC);
        info.setLive_type(LiveType.NORMAL);
        info.setDevice_name("admin");
        info.setDevice_pass("admin");
        info.setConnectWay(connectWay);
        return info;
    }

    /**
     * Same fields as buildDeviceInfo(deviceId, ConnectWay.AUDIO); startTalkObservable uses it.
     */
    public static CmdDeviceInfo buildAudioDeviceInfo(String deviceId) {
        CmdDeviceInfo info = new CmdDeviceInfo();
        info.setDevice_id(deviceId);
        info.setDevice_type(DeviceType.IPC);
        info.setLive_type(LiveType.NORMAL);
        info.setDevice_name("admin");
        info.setDevice_pass("admin");
        info.setConnectWay(ConnectWay.AUDIO);
        return info;
    }

    /**
     * Differs from buildDeviceInfo in device type (NVR_NO_MIX_MULTI_CHANNEL), a blank name and
     * password, and a fixed CMD way. Preset, PTZ, auto-update and storage-card status commands go
     * through it.
     */
    public static CmdDeviceInfo buildNvrDeviceInfo(String deviceId) {
        CmdDeviceInfo info = new CmdDeviceInfo();
        info.setDevice_id(deviceId);
        info.setDevice_type(DeviceType.NVR_NO_MIX_MULTI_CHANNEL);
        info.setLive_type(LiveType.NORMAL);
        info.setDevice_name("");
        info.setDevice_pass("");
        info.setConnectWay(ConnectWay.CMD);
        return info;
    }

    /**
     * Same fields as buildDeviceInfo(deviceId, ConnectWay.VIDEO).
     */
    public static CmdDeviceInfo buildVideoDeviceInfo(String deviceId) {
        CmdDeviceInfo info = new CmdDeviceInfo();
        info.setDevice_id(deviceId);
        info.setDevice_type(DeviceType.IPC);
        info.setLive_type(LiveType.NORMAL);
        info.setDevice_name("admin");
        info.setDevice_pass("admin");
        info.setConnectWay(ConnectWay.VIDEO);
        return info;
    }

    /**
     * Retry decision for startVideoV2's retryWhen: returning an item resubscribes the start
     * command at once with no delay, and returning an error ends the stream with that error. A
     * BaseCmdResponse failure records its code in PlayStatusManager first, and code 1004 ends
     * retries immediately. atomicIntegerArray[0] is the attempt counter belonging to one
     * startVideoV2 call.
     */
    public static Observable shouldRetryStartVideoV2(String deviceId, int[] atomicIntegerArray, Throwable throwable) throws Throwable {
        if (throwable instanceof BaseCmdResponse) {
            int errorCode = ((BaseCmdResponse) throwable).code;
            PlayStatusManager.getInstance().getStatus(deviceId).setErrorCode(errorCode);
            if (errorCode == 1004) {
                Log.e(TAG, "离线状态不重试 code == 1004");
                return Observable.error(throwable);
            }
        }
        Log.e(TAG, "retryWhen times= " + atomicIntegerArray[0]);
        int times = atomicIntegerArray[0];
        // Starting from 1 with maxRetryCount 4, failures at counter 1, 2 and 3 are retried and the
        // counter ends at 4. The next failure sees 4, which is not below 4, and is passed on.
        // Success does not reset the counter.
        if (times < maxRetryCount) {
            atomicIntegerArray[0] = times + 1;
            return Observable.just(1);
        }
        return Observable.error(throwable);
    }

    /**
     * Starts a stream on the VIDEO_CONN_V2 connection with quality fixed at 100 and the given
     * channel and bit_vstrm. The counter array is created per call, so each returned Observable
     * has its own retry budget, shared by every subscriber to that same Observable. No schedulers
     * are set.
     */
    public static Observable<StartVideoV2Response> startVideoV2(String deviceId, int ch_no, int bit_vstrm) {
        Log.i(TAG, "startVideoV2 " + deviceId + "，chno=" + ch_no + "，vstrm =" + bit_vstrm);
        final int[] arr = {1};
        StartVideoV2Request req = new StartVideoV2Request();
        req.setCh_no(ch_no);
        req.setClient_type(ClientType.PHONE_ANDROID);
        req.setVideo_quality(100);
        req.setBit_vstrm(bit_vstrm);
        EventLogger.getInstance().startItem("VIDEO_PLAY", "开始发送直播命令-双摄");
        return SdkManager.get().command().startVideoV2(buildDeviceInfo(deviceId, ConnectWay.VIDEO_CONN_V2), req)
                .retryWhen(observable -> observable.flatMap((Function<Throwable, Observable<?>>) throwable -> shouldRetryStartVideoV2(deviceId, arr, throwable)));
    }

    /**
     * Stops a V2 stream on chno, subscribing on io and delivering on main once the caller
     * subscribes. stopVideoV2Default passes channel 0.
     */
    public static Observable<BaseCmdResponse> stopVideoV2(String deviceId, int chno) {
        Log.i(TAG, "stopVideoV2");
        StopVideoV2Request req = new StopVideoV2Request();
        req.setCh_no(chno);
        return SdkManager.get().command().stopVideoV2(buildDeviceInfo(deviceId, ConnectWay.VIDEO_CONN_V2), req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseCmdResponse> stopVideoV2Default(String deviceId) {
        return stopVideoV2(deviceId, 0);
    }

    /**
     * Audio start on VIDEO_CONN_V2, where startVoiceHelp uses AUDIO; it does no status or callback
     * handling.
     */
    public static Observable<StartAudioResponse> startVoiceObservable(String deviceId) {
        Log.w(TAG, "startVoice");
        StartAudioRequest req = new StartAudioRequest();
        req.setCh_no(1);
        return SdkManager.get().command().startAudio(buildDeviceInfo(deviceId, ConnectWay.VIDEO_CONN_V2), req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Talk-back start on VIDEO_CONN_V2, subscribed on a new thread. There is no observeOn, so the
     * caller's handlers run off the main thread unless the caller adds one.
     */
    public static Observable<StartTalkBackResponse> startTalkV2(String deviceId) {
        Log.w(TAG, "startTalk");
        startTime = System.currentTimeMillis();
        StartTalkBackRequest talkbackRequest = new StartTalkBackRequest();
        talkbackRequest.setCh_no(1);
        return SdkManager.get().command().startTalkBack(buildDeviceInfo(deviceId, ConnectWay.VIDEO_CONN_V2), talkbackRequest)
                .subscribeOn(Schedulers.newThread());
    }

    /**
     * Sends a reset for channel 1 over CMD. It is returned unsubscribed and delivered on main,
     * with no subscribeOn.
     */
    public static Observable<BaseCmdResponse> deviceReset(final String deviceId) {
        DeviceResetRequest req = new DeviceResetRequest();
        req.setCh_no(1);
        return Velravik.get().getDeviceSdk().command().deviceReset(CmdDeviceInfo.getCmdDeviceInfo(deviceId, ConnectWay.CMD), req)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sets auto-update status through the NVR-style info. It reports the response code, or the
     * Throwable, to the shared callback on the io thread because there is no observeOn.
     */
    public static void setAutoUpdateStatusSimple(String deviceId, final int status) {
        startTime = System.currentTimeMillis();
        SetAutoUpdateStatusRequest req = new SetAutoUpdateStatusRequest();
        req.setCh_no(1);
        req.setStatus(status);
        SdkManager.get().command().setAutoUpdateStatus(buildNvrDeviceInfo(deviceId), req)
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> {
                    Log.i(TAG, "setAutoUpdateStatus success:  use time= " + (System.currentTimeMillis() - startTime)
                            + ",status=" + status);
                    if (callback != null) {
                        callback.onCmdFinished(CmdConstance.SET_AUTO_UPDATE, resp.getCode());
                    }
                }, error -> {
                    Log.e(TAG, "setAutoUpdateStatus onError:  use time= " + (System.currentTimeMillis() - startTime) + ",e=" + error);
                    if (callback != null) {
                        callback.onCmdUpdate(CmdConstance.SET_AUTO_UPDATE, error);
                    }
                });
    }

    /**
     * Reduces the outcome to a Boolean: behavior gets TRUE on a response and FALSE on any error,
     * both on the io thread. The returned Disposable lets the caller cancel before the result
     * arrives.
     */
    public static Disposable setAutoUpdateStatus(String deviceId, final int status, Function1<Boolean, Unit> behavior) {
        startTime = System.currentTimeMillis();
        SetAutoUpdateStatusRequest req = new SetAutoUpdateStatusRequest();
        req.setCh_no(1);
        req.setStatus(status);
        return SdkManager.get().command().setAutoUpdateStatus(buildNvrDeviceInfo(deviceId), req)
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> behavior.invoke(Boolean.TRUE), error -> behavior.invoke(Boolean.FALSE));
    }

    /**
     * Reads auto-update status for the shared callback on the io thread; the log masks the device
     * id with IdMasker.
     */
    public static void fetchAutoUpdateStatusSimple(String deviceId) {
        Log.d(TAG, "getAutoUpdateStatus begin=" + IdMasker.mask(deviceId));
        startTime = System.currentTimeMillis();
        GetAutoUpdateStatusRequest req = new GetAutoUpdateStatusRequest();
        req.setCh_no(1);
        SdkManager.get().command().getAutoUpdateStatus(buildNvrDeviceInfo(deviceId), req)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    Log.i(TAG, "getAutoUpdateStatus success:  use time= " + (System.currentTimeMillis() - startTime)
                            + ",status=" + response.getStatus());
                    if (callback != null) {
                        callback.onCmdFinished(CmdConstance.GET_AUTO_UPDATE, response.getStatus());
                    }
                }, error -> {
                    Log.e(TAG, "getAutoUpdateStatus onError:  use time= " + (System.currentTimeMillis() - startTime) + ",e=" + error);
                    if (callback != null) {
                        callback.onCmdUpdate(CmdConstance.GET_AUTO_UPDATE, error);
                    }
                });
    }


    /**
     * Same query as fetchAutoUpdateStatusSimple, but delivered on the main thread and only to
     * listener; the shared callback is not told.
     */
    public static void fetchAutoUpdateStatus(String deviceId, final CmdListener listener) {
        Log.d(TAG, "getAutoUpdateStatus begin=" + IdMasker.mask(deviceId));
        startTime = System.currentTimeMillis();
        GetAutoUpdateStatusRequest req = new GetAutoUpdateStatusRequest();
        req.setCh_no(1);
        SdkManager.get().command().getAutoUpdateStatus(buildNvrDeviceInfo(deviceId), req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetAutoUpdateStatusResponse>() {
                    @Override
                    public void accept(GetAutoUpdateStatusResponse response) throws Throwable {
                        Log.i(TAG, "getAutoUpdateStatus success:  use time= " + (System.currentTimeMillis() - startTime)
                                + ",status=" + response.getStatus());
                        if (listener != null) {
                            Log.e(TAG, "mCmdCallBackInterface.onCmdSuccess");
                            listener.onCmdFinished(CmdConstance.GET_AUTO_UPDATE, response.getStatus());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Log.e(TAG, "getAutoUpdateStatus onError:  use time= " + (System.currentTimeMillis() - startTime) + ",e=" + throwable);
                        if (listener != null) {
                            listener.onCmdUpdate(CmdConstance.GET_AUTO_UPDATE, throwable);
                        }
                    }
                });
    }

    /*
     *获取本地录像大小
     * */
    public static Observable<GetLocalRecordSizeResponse> getLocalRecordSize(String deviceId,
                                                                             final long startTime,
                                                                             final long endTime, int chno) {
        // Asks over CMD for the size of local recordings between startTime and endTime on chno.
        // The startTime parameter shadows the static field, hence the qualified write. retry(2)
        // gives up to three attempts once subscribed, and no schedulers are set.
        DeviceCommandUtils.startTime = System.currentTimeMillis();
        GetLocalRecordSizeRequest req = new GetLocalRecordSizeRequest();
        req.setCh_no(chno);
        req.setEndTime(endTime);
        req.setStartTime(startTime);
        CmdDeviceInfo info = buildDeviceInfo(deviceId, ConnectWay.CMD);
        return SdkManager.get().command().getLocalRecordSize(info, req)
                .retry(2L);
    }

    /**
     * 发送本地直播流命令
     */
    public static Observable<RpcResponse> localConnect(final String deviceId, String ip) {
        // Asks the device over CMD to open a local stream toward ip on channel 1, with up to three
        // attempts. The caller subscribes and chooses threads.
        Log.w(TAG, "localConn ip：" + ip);
        startTime = System.currentTimeMillis();
        RpcRequest request = new RpcRequest();
        request.setCh_no(1);
        request.setLocal_ip(ip);
        CmdDeviceInfo deviceInfo = buildDeviceInfo(deviceId, ConnectWay.CMD);
        return SdkManager.get().command().localConn(deviceInfo, request)
                .retry(2L);

    }

    /**
     * 发送本地直播流断开
     */
    public static Observable<RpcCloseResponse> localClose(final String deviceId) {
        // Closes that local stream. Both the subscription and the delivery happen on io threads,
        // so results do not arrive on the main thread.
        startTime = System.currentTimeMillis();
        RpcCloseRequest request = new RpcCloseRequest();
        request.setCh_no(1);
        CmdDeviceInfo deviceInfo = buildDeviceInfo(deviceId, ConnectWay.CMD);
        return SdkManager.get().command().localClose(deviceInfo, request).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Stops record playback on the VIDEO connection. Both outcomes use onCmdFinished with
     * STOP_SD_VIDEO: success passes force as a Boolean, failure passes the error message as a
     * String, so listeners tell them apart by payload type.
     */
    public static void stopPlaySdVideoSync(final String deviceId, boolean force) {
        Log.w(TAG, "stopPlaySdVideo");
        startTime = System.currentTimeMillis();
        StopPlayRecordRequest req = new StopPlayRecordRequest();
        req.setCh_no(1);
        SdkManager.get().command().stopPlayRecord(buildDeviceInfo(deviceId, ConnectWay.VIDEO), req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) throws Throwable {
                        if (callback != null) {
                            callback.onCmdFinished(CmdConstance.STOP_SD_VIDEO, force);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Log.e(TAG, "stopPlaySdVideo, onError, e=" + throwable + ",use time: " + (System.currentTimeMillis() - startTime));
                        if (callback != null) {
                            callback.onCmdFinished(CmdConstance.STOP_SD_VIDEO, throwable.getMessage());
                        }
                    }
                });
    }

    /*
     * 在设备下异步执行存储卡同步播放指令
     * */
    public static void startPlaySdVideoSync(String deviceId, long startTimeMs, long durationMs, String snapshotName, int chno,
                                            final CmdListener mCmdCallBackInterface, ConnectWay connectWay) {
        // Starts photo-linked sync playback for a snapshot name. The start value is multiplied by
        // 1000 before sending, but durationMs is not: 1700 and 5000 give a start of 1700000 and an
        // end of 1705000. Success notifies the shared callback and then mCmdCallBackInterface with
        // the same response.
        startTime = System.currentTimeMillis();
        Consumer consumer = new Consumer<BaseCmdResponse>() {
            @Override
            public void accept(BaseCmdResponse response) throws Throwable {
                Log.w(TAG, "startPlayDeviceVideoSync success:  use time: " + (System.currentTimeMillis() - startTime));
                if (callback != null) {
                    callback.onCmdFinished(CmdConstance.START_SD_VIDEO, response);
                }

                if (mCmdCallBackInterface != null) {
                    mCmdCallBackInterface.onCmdFinished(CmdConstance.START_SD_VIDEO, response);
                }
            }
        };
        Consumer errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                Log.e(TAG, "startPlayDeviceVideoSync cmd onError: " + throwable.toString() +
                        ",use time: " + (System.currentTimeMillis() - startTime));
                // The three checks are independent: text containing 1004 sets Play_Offline, text
                // containing 4001 sets Play_dev_is_exporting, and BaseCmdResponse code 1001 sets
                // Play_dev_no_memory. When several match, the last one set wins.
                if (throwable.toString().contains("1004")) {
                    PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Offline);
                }
                String error = throwable.toString();
                if (error.contains("4001")) {
                    PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_dev_is_exporting);
                }
                if (throwable instanceof BaseCmdResponse) {
                    if (((BaseCmdResponse) throwable).getCode() == 1001) {
                        PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_dev_no_memory);
                    }
                }
                // Failures reach only the shared callback, not mCmdCallBackInterface.
                if (callback != null) {
                    callback.onCmdUpdate(CmdConstance.START_SD_VIDEO, throwable.getMessage());
                }
            }
        };
        // pauseSdSync records 1 when it is called, so a second start with no resume in between
        // skips the pause. A failed pause skips the start and goes straight to errorConsumer.
        if (DeviceCommandUtils.lastSdSyncAction == 2) {//需要重新start
            EventLogger.getInstance().startItem("VIDEO_PLAY_LOCAL", "pauseSdSync doStartPlaySdVideoSync 指令");
            pauseSdSync(deviceId)
                    .flatMap((Function<BaseCmdResponse, Observable<SyncDownResponse>>) baseCmdResponse ->
                            DeviceCommandUtils.doStartPlayDeviceVideoSync(deviceId, startTimeMs * 1000,
                                    durationMs, snapshotName, chno, connectWay, mCmdCallBackInterface))
                    .subscribe(consumer, errorConsumer);
        } else {
            EventLogger.getInstance().startItem("VIDEO_PLAY_LOCAL", "doStartPlaySdVideoSync 指令");
            doStartPlayDeviceVideoSync(deviceId, startTimeMs * 1000,
                    durationMs, snapshotName, chno, connectWay, mCmdCallBackInterface)
                    .subscribe(consumer, errorConsumer);
        }
    }

    /**
     * Type-1 shorthand for startSyncDownWithType. startTimeMs passes through unscaled, unlike the
     * sync playback starters, which multiply by 1000.
     */
    public static Observable<SyncDownResponse> startSyncDown(String deviceId, long startTimeMs, long durationMs, int chno,
                                                             ConnectWay connectWay, final CmdListener mCmdCallBackInterface) {
        return startSyncDownWithType(deviceId, startTimeMs, durationMs, chno, connectWay, 1, mCmdCallBackInterface);
    }

    /**
     * Same pause-then-start decision and error mapping as startPlaySdVideoSync, but it sends a
     * sync download with a type. It returns the Disposable so the caller can cancel the chain.
     */
    public static Disposable startPlaySdVideoSyncWithType(String deviceId, long startTimeMs, long durationMs,
                                                          int chno, final CmdListener mCmdCallBackInterface, int speed, ConnectWay connectWay, int type) {
        Log.i(TAG, "startPlaySdVideoSync() lastSDSyncAction " + lastSdSyncAction);
        startTime = System.currentTimeMillis();
        Consumer consumer = new Consumer<BaseCmdResponse>() {
            @Override
            public void accept(BaseCmdResponse response) throws Throwable {
                Log.w(TAG, "startPlaySdVideoSync success:  use time: " + (System.currentTimeMillis() - startTime));
                if (callback != null) {
                    callback.onCmdFinished(CmdConstance.START_SD_VIDEO, response);
                }

                if (mCmdCallBackInterface != null) {
                    mCmdCallBackInterface.onCmdFinished(CmdConstance.START_SD_VIDEO, response);
                }
            }
        };
        Consumer errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                Log.e(TAG, "startPlaySdVideo cmd onError: " + throwable.toString() +
                        ",use time: " + (System.currentTimeMillis() - startTime));
                if (throwable.toString().contains("1004")) {
                    PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Offline);
                }
                String error = throwable.toString();
                if (error.contains("4001")) {
                    PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_dev_is_exporting);
                }
                if (throwable instanceof BaseCmdResponse) {
                    if (((BaseCmdResponse) throwable).getCode() == 1001) {
                        PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_dev_no_memory);
                    }
                }
                if (callback != null) {
                    callback.onCmdUpdate(CmdConstance.START_SD_VIDEO, throwable.getMessage());
                }
            }
        };
        if (DeviceCommandUtils.lastSdSyncAction == 2) {//需要重新start
            EventLogger.getInstance().startItem("VIDEO_PLAY_LOCAL", "pauseSdSync doStartPlaySdVideoSync 指令");
            // The start is scaled by 1000 here, and startSyncDownWithType adds durationMs unscaled
            // to form the end.
            return pauseSdSync(deviceId)
                    .flatMap((Function<BaseCmdResponse, Observable<SyncDownResponse>>) baseCmdResponse ->
                            DeviceCommandUtils.startSyncDownWithType(deviceId, startTimeMs * 1000,
                                    durationMs, chno, connectWay, type, mCmdCallBackInterface))
                    .subscribe(consumer, errorConsumer);

        } else {
            EventLogger.getInstance().startItem("VIDEO_PLAY_LOCAL", "doStartPlaySdVideoSync 指令");
            return startSyncDownWithType(deviceId, startTimeMs * 1000,
                    durationMs, chno, connectWay, type, mCmdCallBackInterface).subscribe(consumer, errorConsumer);
        }
    }

    /*
     * 在设备下异步执行 startSyncDown
     * */
    public static Observable<SyncDownResponse> startSyncDownChannel(String deviceId, long startTime, long duration, int channel, final CmdListener mCmdCallBackInterface) {
        // Sync download for one channel on a connection named "double" plus the channel number;
        // channel 2 uses "double2". The end is startTime + duration, with no scaling and no retry.
        CmdDeviceInfo cmdDeviceInfo = CmdDeviceInfo.getCmdDeviceInfo(deviceId, "double" + channel);
        Log.e(TAG, "startSyncDown:" + deviceId + ",TS = " + startTime + ", channel=" + channel);
        SyncDownRequest dpsRequest = new SyncDownRequest();
        dpsRequest.setCh_no(channel);
        dpsRequest.setStart_time_ms(startTime);
        dpsRequest.setEnd_time_ms(startTime + duration);
        return SdkManager.get().command().syncDownload(cmdDeviceInfo, dpsRequest).subscribeOn(Schedulers.io());
    }

    /*
     * 在设备下异步执行 startSyncDown
     * */
    public static Observable<SyncDownResponse> startSyncDownWithType(String deviceId, long startTime, long duration, int chno, ConnectWay connectWay, int type, final CmdListener mCmdCallBackInterface) {
        // Like startSyncDownChannel, but on a ConnectWay, with a type field and retry(2), which
        // gives up to three attempts.
        CmdDeviceInfo cmdDeviceInfo = CmdDeviceInfo.getCmdDeviceInfo(deviceId, connectWay);
        Log.e(TAG, "startSyncDown:" + deviceId + ",TS = " + startTime + " cmdDeviceInfo" + cmdDeviceInfo + " type =" + type);
        SyncDownRequest dpsRequest = new SyncDownRequest();
        dpsRequest.setType(type);
        dpsRequest.setCh_no(chno);
        dpsRequest.setStart_time_ms(startTime);
        dpsRequest.setEnd_time_ms(startTime + duration);
        return SdkManager.get().command().syncDownload(cmdDeviceInfo, dpsRequest).retry(2L).subscribeOn(Schedulers.io());
    }

    /**
     * Builds a photo-linked playback request with channel, start, end = start + duration, and the
     * snapshot filename with has_filename set. It allows up to three attempts and subscribes on
     * io.
     */
    public static Observable<SyncDownResponse> doStartPlayDeviceVideoSync(String deviceId, long startTime,
                                                                          long duration, String snapshotName, int chno, ConnectWay connectWay, final CmdListener mCmdCallBackInterface) {
        CmdDeviceInfo cmdDeviceInfo = CmdDeviceInfo.getCmdDeviceInfo(deviceId, connectWay);
        Log.e(TAG, "doStartPlayDeviceVideoSync:" + deviceId + ",TS = " + startTime + " cmdDeviceInfo" + cmdDeviceInfo);
        PlayDevicePhotoSyncRequest devicePhotoSyncRequest = new PlayDevicePhotoSyncRequest();
        devicePhotoSyncRequest.setCh_no(chno);
        devicePhotoSyncRequest.setStart_time_ms(startTime);
        devicePhotoSyncRequest.setEnd_time_ms(startTime + duration);
        devicePhotoSyncRequest.setFilename(snapshotName);
        devicePhotoSyncRequest.setHas_filename(true);
        return SdkManager.get().command().devicePhotoVideoPlay(cmdDeviceInfo, devicePhotoSyncRequest).retry(2L).subscribeOn(Schedulers.io());

    }

    /**
     * Pauses, action 1, on DOWN_LOAD and records 1 as soon as it is called, before the returned
     * command is subscribed. The sync starters chain their start on its response.
     */
    public static Observable<BaseCmdResponse> pauseSdSync(String deviceId) {
        Log.i(TAG, "pauseSdSync()");
        PlayRecordCtrlRequest playRecordCtrlRequest = new PlayRecordCtrlRequest();
        playRecordCtrlRequest.setCh_no(1);
        playRecordCtrlRequest.setAction(1);
        lastSdSyncAction = 1;
        return Velravik.get().getDeviceSdk().command().
                playRecordCtrl(buildDeviceInfo(deviceId, ConnectWay.DOWN_LOAD), playRecordCtrlRequest)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pause on the LOCAL connection; it also records 1.
     */
    public static Observable<BaseCmdResponse> pauseLocalExPortSync(String deviceId) {
        Log.i(TAG, "pauseLocalExPortSync()");
        PlayRecordCtrlRequest playRecordCtrlRequest = new PlayRecordCtrlRequest();
        playRecordCtrlRequest.setCh_no(1);
        playRecordCtrlRequest.setAction(1);
        lastSdSyncAction = 1;
        return Velravik.get().getDeviceSdk().command().
                playRecordCtrl(buildDeviceInfo(deviceId, ConnectWay.LOCAL), playRecordCtrlRequest)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pause on the VIDEO_ALBUM connection; it also records 1.
     */
    public static Observable<BaseCmdResponse> pauseAlbumSync(String deviceId) {
        Log.i(TAG, "pauseAlbumSync()");
        PlayRecordCtrlRequest playRecordCtrlRequest = new PlayRecordCtrlRequest();
        playRecordCtrlRequest.setCh_no(1);
        playRecordCtrlRequest.setAction(1);
        lastSdSyncAction = 1;
        return Velravik.get().getDeviceSdk().command().
                playRecordCtrl(buildDeviceInfo(deviceId, ConnectWay.VIDEO_ALBUM), playRecordCtrlRequest)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Per-channel pause on the "double"+chno connection. It leaves lastSdSyncAction unchanged, so
     * it has no effect on the sync starters' pause decision.
     */
    public static Observable<BaseCmdResponse> pauseSdSyncChannel(String deviceId, int chno) {
        Log.i(TAG, "pauseSdSync() chNo" + chno);
        PlayRecordCtrlRequest playRecordCtrlRequest = new PlayRecordCtrlRequest();
        playRecordCtrlRequest.setCh_no(chno);
        playRecordCtrlRequest.setAction(1);
        return Velravik.get().getDeviceSdk().command().
                playRecordCtrl(CmdDeviceInfo.getCmdDeviceInfo(deviceId, "double" + chno), playRecordCtrlRequest)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Per-channel resume, action 2, on the same "double"+chno connection; it also leaves
     * lastSdSyncAction unchanged.
     */
    public static Observable<BaseCmdResponse> resumeAlbumChannel(String deviceId, int chno) {
        startTime = System.currentTimeMillis();
        PlayRecordCtrlRequest playRecordCtrlRequest = new PlayRecordCtrlRequest();
        playRecordCtrlRequest.setCh_no(chno);
        playRecordCtrlRequest.setAction(2);
        return Velravik.get().getDeviceSdk().command().
                playRecordCtrl(CmdDeviceInfo.getCmdDeviceInfo(deviceId, "double" + chno), playRecordCtrlRequest)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Resume on VIDEO_ALBUM. It records 2, so the next sync start pauses first, and only logs the
     * outcome.
     */
    public static void resumeAlbumSync(String deviceId) {
        Log.i(TAG, "resumeAlbumSync()");
        startTime = System.currentTimeMillis();
        PlayRecordCtrlRequest playRecordCtrlRequest = new PlayRecordCtrlRequest();
        playRecordCtrlRequest.setCh_no(1);
        playRecordCtrlRequest.setAction(2);
        lastSdSyncAction = 2;
        Velravik.get().getDeviceSdk().command().
                playRecordCtrl(buildDeviceInfo(deviceId, ConnectWay.VIDEO_ALBUM), playRecordCtrlRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse playRecordCtrlResponse) {
                        Log.d(TAG, "resumeAlbumSync success use time: " + (System.currentTimeMillis() - startTime));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "resumeAlbumSync failed use time: " + (System.currentTimeMillis() - startTime) + ",e=" + throwable);
                    }
                });
    }

    /**
     * Closes the VIDEO_ALBUM connection itself instead of sending a stop request over it.
     */
    public static Observable<BaseCmdResponse> sendStopAlbum(String deviceId) {
        Log.i(TAG, "sendStopAlbum()");
        CmdDeviceInfo cmdDeviceInfo = CmdDeviceInfo.getCmdDeviceInfo(deviceId, ConnectWay.VIDEO_ALBUM);
        return SdkManager.get().command().closeConn(cmdDeviceInfo);
    }

    /**
     * DOWN_LOAD shorthand for sendStopDownloadByWay.
     */
    public static Observable<BaseCmdResponse> sendStopDownload(String deviceId) {
        return sendStopDownloadByWay(deviceId, ConnectWay.DOWN_LOAD);
    }

    /**
     * Fire-and-forget close of the DOWN_LOAD connection on io; the result code or error is only
     * logged under the _download tag.
     */
    public static void sendStopDownloadDefault(String deviceId) {
        sendStopDownload(deviceId).subscribeOn(Schedulers.io())
                .subscribe(response -> Log.i(TAG + "_download", "sendStopDownload " + response.getCode()),
                        throwable -> Log.e(TAG + "_download", "sendStopDownload " + throwable));
    }

    public static Observable<BaseCmdResponse> sendStopDownloadByWay(String deviceId, ConnectWay connectWay) {
        Log.i(TAG + "_download", "sendStopDown() " + connectWay);
        CmdDeviceInfo cmdDeviceInfo = CmdDeviceInfo.getCmdDeviceInfo(deviceId, connectWay);
        return SdkManager.get().command().closeConn(cmdDeviceInfo);
    }

    /**
     * Same close as sendStopDownloadByWay; only the log text differs.
     */
    public static Observable<BaseCmdResponse> closeDownloadConn(String deviceId, ConnectWay connectWay) {
        Log.i(TAG + "_download", "sendStopDown()");
        CmdDeviceInfo cmdDeviceInfo = CmdDeviceInfo.getCmdDeviceInfo(deviceId, connectWay);
        return SdkManager.get().command().closeConn(cmdDeviceInfo);
    }

    /**
     * Closes the "double"+ch_no connection that the per-channel sync and speed helpers use.
     */
    public static Observable<BaseCmdResponse> sendStopDownloadChannel(String deviceId, int ch_no) {
        Log.i(TAG + "_download", "sendStopDown() " + ch_no);
        CmdDeviceInfo cmdDeviceInfo = CmdDeviceInfo.getCmdDeviceInfo(deviceId, "double" + ch_no);
        return SdkManager.get().command().closeConn(cmdDeviceInfo);
    }

    /**
     * No scheduler is set, so the close is started on the caller's thread; the outcome is only
     * logged.
     */
    @SuppressLint("CheckResult")
    public static void closeNasConn(String deviceId) {
        closeDownloadConn(deviceId, ConnectWay.NAS_CONN).subscribe(new Consumer<BaseCmdResponse>() {
            @Override
            public void accept(BaseCmdResponse response) throws Throwable {
                Log.i(TAG, "onDestroy close nas conn");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Throwable {
                Log.e(TAG, "onDestroy close nas conn failed", e);
            }
        });
    }

    /**
     * Subscribes to the closes for channels 2 and 1 and emits one empty string once both have
     * answered. If either close fails, the zipped stream fails with that error.
     */
    public static Observable<String> sendStopDownloadBoth(String deviceId) {
        Log.i(TAG, "sendStopDown() " + deviceId);
        return Observable.zip(sendStopDownloadChannel(deviceId, 2), sendStopDownloadChannel(deviceId, 1), (baseCmdResponse, baseCmdResponse2) -> "");
    }

    /**
     * Sync download on a connection named "LOCAL_" plus the channel, for example "LOCAL_1". The
     * end is start + duration, with no retry.
     */
    public static Observable<SyncDownResponse> startSyncDownLocalConn(String deviceId, long startTime, long duration,
                                                                      int chno, final CmdListener mCmdCallBackInterface) {
        CmdDeviceInfo cmdDeviceInfo = CmdDeviceInfo.getCmdDeviceInfo(deviceId, "LOCAL_" + chno);
        Log.e(TAG, "startSyncDown:" + deviceId + ",TS = " + startTime);
        SyncDownRequest dpsRequest = new SyncDownRequest();
        dpsRequest.setCh_no(chno);
        dpsRequest.setStart_time_ms(startTime);
        dpsRequest.setEnd_time_ms(startTime + duration);
        return SdkManager.get().command().syncDownload(cmdDeviceInfo, dpsRequest).subscribeOn(Schedulers.io());
    }

    /*
     * 设置记录重放 播放速度
     * */
    public static Observable<BaseCmdResponse> setLocalPlaySpeed(String deviceId, int chno, int type) {
        // Sets the playback rate type for chno on the "double"+chno connection, with up to three
        // attempts, delivered on main.
        Log.d(TAG, "setLocalPlaySpeed, speed: " + type);
        startTime = System.currentTimeMillis();
        SetPlayRecordSpeedRequest req = new SetPlayRecordSpeedRequest();
        req.setCh_no(chno);
        req.setRec_rate(type);
        return Velravik.get().getDeviceSdk().command().
                setPlayRecordSpeed(CmdDeviceInfo.getCmdDeviceInfo(deviceId, "double" + chno), req).retry(2L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads region settings for chno over CMD; it is returned unsubscribed and without schedulers.
     */
    public static Observable<GetVgRegionResponse> getVgRegion(String deviceId, int chno) {
        Log.i(TAG, "getVgRegion deviceId = " + deviceId + " chNo = " + chno);
        GetVgRegionRequest req = new GetVgRegionRequest();
        req.setChNo(chno);
        return SdkManager.get().command().getVgRegion(CmdDeviceInfo.getCmdDeviceInfo(deviceId, ConnectWay.CMD), req);
    }

    /**
     * Sends status, mode, the region array and regions_count exactly as passed. The count is not
     * taken from the array length.
     */
    public static Observable<SetVgRegionResponse> setVgRegion(String deviceId, int chNo, final int status, final int regions_count, final int mode, final Region[] region) {
        Log.i(TAG, "getVgRegion deviceId = " + deviceId + " chNo = " + chNo);
        SetVgRegionRequest req = new SetVgRegionRequest();
        req.setCh_no(chNo);
        req.setStatus(status);
        req.setRegions_count(regions_count);
        req.setRegions(region);
        req.setMode(mode);
        return SdkManager.get().command().setVgRegion(CmdDeviceInfo.getCmdDeviceInfo(deviceId, ConnectWay.CMD), req);
    }

    /*
     * 设置本地录像模式
     * */
    public static void setLocalVideoMode(String deviceId, int recMode, int status, final CmdListener callback) {
        // Sets recording mode and status for channel 1 on the VIDEO connection. The callback
        // parameter shadows the shared field, and results arrive on the io thread because there is
        // no observeOn.
        startTime = System.currentTimeMillis();
        SetLocalVideoModeRequest req = new SetLocalVideoModeRequest();
        req.setCh_no(1);
        req.setRec_mode(recMode);
        req.setStatus(status);
        SdkManager.get().command().setLocalVideoMode(buildDeviceInfo(deviceId, ConnectWay.VIDEO), req)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    Log.i(TAG, "setLocalVideoMode success:  use time= " + (System.currentTimeMillis() - startTime) + "code:" + response.toString());
                    if (callback != null) {
                        callback.onCmdFinished(CmdConstance.SET_LOCAL_VIDEO_MODE, response.getCode());
                    }
                }, error -> {
                    Log.e(TAG, "setLocalVideoMode onError:  use time= " + (System.currentTimeMillis() - startTime) + ",e=" + error);
                    if (callback != null) {
                        callback.onCmdUpdate(CmdConstance.SET_LOCAL_VIDEO_MODE, error);
                    }
                });
    }

    /**
     * Success passes the response to l on the main thread, after the null-tolerant log line.
     */
    public static void getLocalVideoMode(String deviceId, final CmdListener l) {
        Log.d(TAG, "getLocalVideoMode,begin");
        GetLocalVideoRequest req = new GetLocalVideoRequest();
        req.setCh_no(1);
        SdkManager.get().command().getLocalVideoMode(buildDeviceInfo(deviceId, ConnectWay.VIDEO), req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetLocalVideoResponse>() {
                    @Override
                    public void accept(GetLocalVideoResponse response) {
                        String message = (null == response) ? "" : response.toString();
                        Log.d(TAG, "getLocalVideoMode, command success " + message);
                        if (l != null) {
                            Log.d(TAG, "getLocalVideoMode, command success, callback");
                            l.onCmdFinished(CmdConstance.GET_LOCAL_VIDEO_MODE, response);
                        }
                    }
                }, throwable -> {
                    // 失败时不回调
                });
    }

    /**
     * Reads storage-card status for channel 1 through the NVR-style info and passes the response
     * to l on the main thread. With a null l, failures are neither reported nor logged at error
     * level.
     */
    public static void getSdStatus(String deviceId, final CmdListener l) {
        Log.d(TAG, "getSdState,begin");
        GetSdcStatusRequest req = new GetSdcStatusRequest();
        req.setChannelNo(1);
        Velravik.get().getDeviceSdk().command().getSdcStatus(buildNvrDeviceInfo(deviceId), req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetSdcStatusResponse>() {

                    @Override
                    public void accept(GetSdcStatusResponse response) {
                        String message = (null == response) ? "" : response.toString();
                        Log.d(TAG, "getSdState, command success " + message);
                        if (l != null) {
                            Log.d(TAG, "IJKSdFragment getSdState, command success, callback");
                            l.onCmdFinished(CmdConstance.GET_SD_STATUS, response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                        int errorCode = -1;
                        if (l != null) {
                            Log.e(TAG, "IJKSdFragment getSdState, command error, throwable", throwable);
                            if (throwable instanceof BaseCmdResponse) {
                                BaseCmdResponse baseCmdResp = (BaseCmdResponse) throwable;
                                // Codes 8750 through 8753 are passed to l unchanged and end the
                                // handler; every other failure reports -1.
                                if (baseCmdResp.getCode() == 8750 ||
                                        baseCmdResp.getCode() == 8751 ||
                                        baseCmdResp.getCode() == 8752 ||
                                        baseCmdResp.getCode() == 8753) {
                                    Log.e(TAG, "IJKSdFragment getSdState, command error, card failed");
                                    errorCode = baseCmdResp.getCode();
                                    l.onCmdUpdate(CmdConstance.GET_SD_STATUS, errorCode);
                                    return;
                                }
                            }
                            Log.e(TAG, "IJKSdFragment getSdState, command error, throwable=" + LogUtil.codeOf(throwable));
                            l.onCmdUpdate(CmdConstance.GET_SD_STATUS, errorCode);
                        }
                    }
                });
    }

    /**
     * Audio stop on VIDEO_CONN_V2; callStack only goes into the log to show which caller asked.
     */
    public static Observable<BaseCmdResponse> stopVoiceV2(String deviceId, String callStack) {
        Log.w(TAG, "stopVoice " + callStack);
        StopAudioRequest req = new StopAudioRequest();
        req.setCh_no(1);
        CmdDeviceInfo info = buildDeviceInfo(deviceId, ConnectWay.VIDEO_CONN_V2);
        return SdkManager.get().command().stopAudio(info, req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Audio stop on the AUDIO connection. Success sets Voice_Stop_Success and notifies the shared
     * callback. Failure sets Voice_Stop_Fail, passes the Throwable to the callback and closes the
     * AUDIO connection.
     */
    public static void stopVoice(String deviceId, String callStack) {
        Log.w(TAG, "stopVoice " + callStack);
        startTime = System.currentTimeMillis();
        StopAudioRequest req = new StopAudioRequest();
        req.setCh_no(1);
        CmdDeviceInfo info = buildDeviceInfo(deviceId, ConnectWay.AUDIO);
        SdkManager.get().command().stopAudio(info, req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Log.w(TAG, "stopVoice success use time= " + (System.currentTimeMillis() - startTime));
                    PlayStatusManager.getInstance().getStatus(deviceId).setVoiceStatus(PlayStatus.VoiceStatus.Voice_Stop_Success);
                    if (callback != null) {
                        callback.onCmdFinished(CmdConstance.STOP_VOICE, "");
                    }
                }, error -> {
                    Log.w(TAG, "stopVoice fail use time= " + (System.currentTimeMillis() - startTime) + ",e=" + error);
                    // The close runs in its own subscription and only logs its result; the status
                    // update and callback below do not wait for it.
                    SdkManager.get().command().closeConn(info)
                            .subscribeOn(Schedulers.io())
                            .subscribe(r -> Log.i(TAG, "closeConn " + r.getCode()), e -> Log.e(TAG, "closeConn failed " + e));
                    PlayStatusManager.getInstance().getStatus(deviceId).setVoiceStatus(PlayStatus.VoiceStatus.Voice_Stop_Fail);
                    if (callback != null) {
                        callback.onCmdUpdate(CmdConstance.STOP_VOICE, error);
                    }

                });
    }

    /**
     * Starts talk-back on the AUDIO connection from a new thread. There is no observeOn, so the
     * handlers, callback included, run on that thread. Success first starts local PCM playback
     * through AudioControlManager at the product's sample rate, then updates talk status,
     * notifies, and records a TALK operation.
     */
    public static void startTalk(String deviceId) {
        Log.w(TAG, "startTalk");
        startTime = System.currentTimeMillis();
        StartTalkBackRequest talkbackRequest = new StartTalkBackRequest();
        talkbackRequest.setCh_no(1);
        SdkManager.get().command().
                startTalkBack(buildDeviceInfo(deviceId, ConnectWay.AUDIO), talkbackRequest)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<StartTalkBackResponse>() {
                    @Override
                    public void accept(StartTalkBackResponse startTalkBackResponse) throws Throwable {
                        AudioControlManager.getInstance().playPcm(deviceId, ProductFeature.get().voiceSampleRateInHz(), 16, 2);
                        Log.w(TAG, "startTalk use time= " + (System.currentTimeMillis() - startTime));
                        PlayStatusManager.getInstance().getStatus(deviceId).setTalkStatus(PlayStatus.TalkStatus.Talk_Start_Success);
                        PlayStatusManager.getInstance().getStatus(deviceId).setTalking(true);
                        if (callback != null) {
                            callback.onCmdFinished(CmdConstance.START_TALK, "");
                        }
                        reportDeviceOperation(deviceId, AROperetionType.TALK);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Log.e(TAG, "startTalkBack onError: use time= " + (System.currentTimeMillis() - startTime) + ",e=" + throwable);
                        // Any failure marks the device as not talking before the code is examined.
                        PlayStatusManager.getInstance().getStatus(deviceId).setTalking(false);
                        // Code 20181 maps to Talk_Running_In_OtherDevice and is reported as is;
                        // every other failure maps to Talk_Start_Fail and is reported as 0.
                        if (throwable instanceof BaseCmdResponse) {
                            BaseCmdResponse baseCmdResponse = (BaseCmdResponse) throwable;
                            if (baseCmdResponse.getCode() == 20181) {
                                PlayStatusManager.getInstance().getStatus(deviceId).setTalkStatus(PlayStatus.TalkStatus.Talk_Running_In_OtherDevice);
                                if (callback != null) {
                                    callback.onCmdUpdate(CmdConstance.START_TALK, baseCmdResponse.getCode());
                                }
                                return;
                            }
                        }
                        PlayStatusManager.getInstance().getStatus(deviceId).setTalkStatus(PlayStatus.TalkStatus.Talk_Start_Fail);
                        Log.i(TAG, "onError Talk_Start_Fail");
                        if (callback != null) {
                            callback.onCmdUpdate(CmdConstance.START_TALK, 0);
                        }
                    }
                });
    }

    /**
     * Talk-back start on the AUDIO connection through buildAudioDeviceInfo, with no status
     * handling.
     */
    public static Observable<StartTalkBackResponse> startTalkObservable(String deviceId) {
        Log.w(TAG, "startTalk");
        startTime = System.currentTimeMillis();
        StartTalkBackRequest req = new StartTalkBackRequest();
        req.setCh_no(1);
        return SdkManager.get().command().
                startTalkBack(buildAudioDeviceInfo(deviceId), req)
                .subscribeOn(Schedulers.newThread());
    }

    /**
     * Sends talk-back stop on VIDEO_CONN_V2 with up to three attempts. The response is delayed 20
     * ms and then delivered on main.
     */
    public static Observable<BaseCmdResponse> stopTalkV2(String deviceId) {
        Log.w(TAG, "stopTalk ");
        startTime = System.currentTimeMillis();

        StopTalkBackRequest stopTalkBackRequest = new StopTalkBackRequest();
        // Local recording stops when this method is called, even if the returned Observable is
        // never subscribed.
        AudioControlManager.getInstance().stopAudioRecordAsync();
        stopTalkBackRequest.setCh_no(1);
        CmdDeviceInfo info = buildDeviceInfo(deviceId, ConnectWay.VIDEO_CONN_V2);
        return SdkManager.get().command().stopTalkBack(info, stopTalkBackRequest)
                .subscribeOn(Schedulers.io())
                .retry(2L)
                .delay(20L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * stopTalk with the shared listener captured at this call.
     */
    public static void stopTalkDefault(String deviceId) {
        stopTalk(deviceId, callback);
    }

    /**
     * Stops local recording before the request goes out, so recording ends even if the device
     * never answers. The callback parameter shadows the shared field.
     */
    public static void stopTalk(String deviceId, final CmdListener callback) {
        Log.w(TAG, "stopTalk ");
        startTime = System.currentTimeMillis();
        StopTalkBackRequest stopTalkBackRequest = new StopTalkBackRequest();
        AudioControlManager.getInstance().stopAudioRecordAsync();
        stopTalkBackRequest.setCh_no(1);
        CmdDeviceInfo info = buildDeviceInfo(deviceId, ConnectWay.AUDIO);
        SdkManager.get().command().stopTalkBack(info, stopTalkBackRequest)
                .subscribeOn(Schedulers.io())
                .retry(2L)
                .delay(20L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        Log.w(TAG, "stopTalk success   use time= " + (System.currentTimeMillis() - startTime));
                        PlayStatusManager.getInstance().getStatus(deviceId).setTalking(false);
                        PlayStatusManager.getInstance().getStatus(deviceId).setTalkStatus(PlayStatus.TalkStatus.Talk_Stop_Success);
                        if (callback != null) {
                            callback.onCmdFinished(CmdConstance.STOP_TALK, "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "stopTalk use time= " + (System.currentTimeMillis() - startTime) + ",e=" + throwable);
                        // An error whose text contains 8005 is handled like success: talking false
                        // and Talk_Stop_Success. Any other error keeps talking true with
                        // Talk_Stop_Fail. Both cases stop recording again, close the AUDIO
                        // connection and pass the Throwable to the callback.
                        if (throwable.toString().contains("8005")) {
                            PlayStatusManager.getInstance().getStatus(deviceId).setTalking(false);
                            PlayStatusManager.getInstance().getStatus(deviceId).setTalkStatus(PlayStatus.TalkStatus.Talk_Stop_Success);
                        } else {
                            PlayStatusManager.getInstance().getStatus(deviceId).setTalking(true);
                            PlayStatusManager.getInstance().getStatus(deviceId).setTalkStatus(PlayStatus.TalkStatus.Talk_Stop_Fail);
                        }
                        AudioControlManager.getInstance().stopAudioRecordAsync();
                        SdkManager.get().command().closeConn(info)
                                .subscribeOn(Schedulers.io())
                                .subscribe(r -> Log.i(TAG, "closeConn " + r.getCode()), e -> Log.e(TAG, "closeConn failed " + e));
                        if (callback != null) {
                            callback.onCmdUpdate(CmdConstance.STOP_TALK, throwable);
                        }
                    }
                });
    }

    /**
     * Same stop, with status updates and no listener. Here recording stops after the response or
     * failure rather than before the request. A failure also closes the AUDIO connection.
     */
    public static void stopTalkNoCallback(String deviceId) {
        startTime = System.currentTimeMillis();
        StopTalkBackRequest stopTalkBackRequest = new StopTalkBackRequest();
        stopTalkBackRequest.setCh_no(1);
        CmdDeviceInfo info = buildDeviceInfo(deviceId, ConnectWay.AUDIO);
        SdkManager.get().command().stopTalkBack(info, stopTalkBackRequest)
                .subscribeOn(Schedulers.io())
                .retry(2L)
                .delay(20L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        Log.w(TAG, "stopTalk success   use time= " + (System.currentTimeMillis() - startTime));
                        AudioControlManager.getInstance().stopAudioRecordAsync();
                        PlayStatusManager.getInstance().getStatus(deviceId).setTalking(false);
                        PlayStatusManager.getInstance().getStatus(deviceId).setTalkStatus(PlayStatus.TalkStatus.Talk_Stop_Success);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "stopTalk use time= " + (System.currentTimeMillis() - startTime) + ",e=" + throwable);
                        PlayStatusManager.getInstance().getStatus(deviceId).setTalking(true);
                        AudioControlManager.getInstance().stopAudioRecordAsync();
                        SdkManager.get().command().closeConn(info)
                                .subscribeOn(Schedulers.io())
                                .subscribe(r -> Log.i(TAG, "closeConn " + r.getCode()), e -> Log.e(TAG, "closeConn failed " + e));
                        PlayStatusManager.getInstance().getStatus(deviceId).setTalkStatus(PlayStatus.TalkStatus.Talk_Stop_Success);
                    }
                });
    }


    /**
     * Observable form of startLive with the same stored-quality lookup and request. It uses plain
     * retry(2): up to three attempts, no delay, no error-code checks, and no connection-callback
     * registration.
     */
    public static Observable<StartVideoResponse> startLiveObservable(String deviceId) {
        startTime = System.currentTimeMillis();
        Context context = AppContextProvider.getInstance().getContext();
        // Reads the same VIDEO_CONFIG store and SHA-256 key that startLive reads, so both paths
        // agree on the stored quality.
        int localQ = context.getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE).
                getInt(Sha256Util.sha256Hex(deviceId), ProductFeature.get().getDefBitrate());
        Log.d(TAG, "startLive startVideo localQ = " + localQ);
        int q = localQ > 100 ? ProductFeature.get().getDefBitrate() : localQ;
        StartVideoRequest req = new StartVideoRequest();
        req.setVideo_quality(q);
        req.setClient_type(ClientType.PHONE_ANDROID);
        req.setVstrm(0);
        req.setCh_no(1);
        Log.w(TAG, "startLive startVideo deviceId=" + deviceId);
        EventLogger.getInstance().startItem("VIDEO_PLAY", "开始发送直播命令");
        return SdkManager.get().command().startVideo(buildDeviceInfo(deviceId, ConnectWay.VIDEO), req)
                .subscribeOn(Schedulers.newThread())
                .retry(2L)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the cached Device.currentFlipState unless it is UNKNOWN or the device is not cached;
     * otherwise it asks channel 1 and stores the answer on the Device. With no cached Device, the
     * query runs every time and nothing is stored.
     */
    public static Observable<FlipType> getFlipFirstCache(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null && device.currentFlipState != FlipType.UNKNOWN) {
            Log.d(TAG, "getDeviceFlipFirstCache, cached=" + device.currentFlipState);
            return Observable.just(device.currentFlipState);
        }
        GetFlipRequest req = new GetFlipRequest();
        req.setCh_no(1);
        return SdkManager.get().command().getFlip(buildCmdDeviceInfo(deviceId, ConnectWay.CMD), req)
                .flatMapSingle(new Function<GetFlipResponse, SingleSource<FlipType>>() {
                    @Override
                    public SingleSource<FlipType> apply(GetFlipResponse response) {
                        return Single.just(response.getFlip_type());
                    }
                }).flatMapSingle(new Function<FlipType, SingleSource<FlipType>>() {
                    @Override
                    public SingleSource<FlipType> apply(FlipType flipType) {
                        Log.d(TAG, "getDeviceFlipFirstCache, get=" + flipType);
                        if (device != null) {
                            device.currentFlipState = flipType;
                        }
                        return Single.just(flipType);
                    }
                });
    }

    /**
     * Only closes of the VIDEO_CONN_4K, VIDEO, AUDIO and VIDEO_CONN_V2 connections affect
     * playback. For those, the status becomes Play_Disconnect unless it is already Play_End, and
     * the shared callback gets CONNECT_CLOSE. Closes on other ways, such as CMD or DOWN_LOAD, are
     * only logged. The return value is -1 in every case.
     */
    public static int onConnectionClosed(String deviceId, String magic_num, int errorCodeCause) {
        Log.e(TAG, "connection callback: " + deviceId +
                "; 断开连接了 connStatus = " + errorCodeCause + ",magic_num=" + magic_num);
        if (magic_num.equals(ConnectWay.VIDEO_CONN_4K.getMagicName()) ||
                magic_num.equals(ConnectWay.VIDEO.getMagicName()) ||
                magic_num.equals(ConnectWay.AUDIO.getMagicName()) ||
                magic_num.equals(ConnectWay.VIDEO_CONN_V2.getMagicName())) {
            if (PlayStatusManager.getInstance().getStatus(deviceId).getVideoStatus() != PlayStatus.VideoStatus.Play_End) {
                PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Disconnect);
            }
            if (callback != null) {
                callback.onCmdFinished(CmdConstance.CONNECT_CLOSE, "");
            }
        }
        return -1;
    }

    // 按尝试次数递增延迟后重试
    public static ObservableSource retryDelay(Integer attempt) throws Throwable {
        // The delay grows by 20 ms per attempt: attempt 1 waits 20 ms, 2 waits 40 ms, 3 waits 60
        // ms. An attempt of 0 or less emits at once instead of starting a timer. Whatever this
        // emits makes retryWhen resubscribe the start command.
        long duration = attempt.intValue() * 20L;
        Log.i(TAG, "第" + attempt + "次尝试，延迟" + duration + "毫秒");
        if (duration > 0L) {
            return Observable.timer(duration, TimeUnit.MILLISECONDS);
        }
        return Observable.just(0L);
    }

    /**
     * Called once per failure with its attempt number from retryStartVideo. The cap test runs
     * first. Each BaseCmdResponse failure that passes it records its code in PlayStatusManager, so
     * the status holds the latest code while retries continue. Codes 1004, 4001, 20180 and 179504
     * are rethrown at once. Any other failure returns the attempt number unchanged for retryDelay.
     */
    public static Integer computeRetry(String deviceId, Throwable throwable, Integer times) throws Throwable {
        // Caps retries at three. Through retryStartVideo the fourth failure gets 4 and is
        // rethrown here.
        if (times.intValue() > 3) {
            throw throwable;
        }
        if (throwable instanceof BaseCmdResponse) {
            int errorCode = ((BaseCmdResponse) throwable).code;
            PlayStatusManager.getInstance().getStatus(deviceId).setErrorCode(errorCode);
            if (errorCode == 1004) {
                Log.e(TAG, "离线状态不重试 code == 1004");
                throw throwable;
            }
            if (errorCode == 4001) {
                Log.e(TAG, "导出状态状态不重试 code == 4001");
                throw throwable;
            }
            if (errorCode == 20180) {
                Log.e(TAG, "休眠状态状态不重试 code == 20180");
                throw throwable;
            }
            if (errorCode == 179504) {
                Log.e(TAG, "本机时间异常不重试 code == 179504");
                throw throwable;
            }
        }
        return times;
    }

    /**
     * Pairs each failure with an attempt number from Observable.range(1, 4), so at most four
     * failures get a number. When computeRetry throws, the zip fails and retryWhen passes that
     * error to the subscriber's error branch. The fourth failure exceeds computeRetry's cap of
     * three, so it ends the stream with onError and the caller's error branch runs.
     */
    public static Observable retryStartVideo(String deviceId, Observable<Throwable> throwableObservable) {
        // Worked case: failures with codes 3001, 3001 and 1004 get numbers 1, 2 and 3. The first
        // two wait 20 and 40 ms and retry; the third is rethrown by computeRetry at once.
        return throwableObservable.zipWith(Observable.range(1, 4), (throwable, times) -> DeviceCommandUtils.computeRetry(deviceId, throwable, times))
                .flatMap((Function<Integer, ObservableSource<?>>) integer -> DeviceCommandUtils.retryDelay(integer));
    }

    /**
     * @return 是否需要通知回调出错
     */
    public static boolean handleStartVideoError(String source, String deviceId, Throwable throwable) {
        // Maps a final start failure to a video status and, for two codes, the cached Device's
        // online type. 20180 sets Play_Device_Sleep and SLEEP; 1004 sets Play_Offline and OFFLINE;
        // 1001 sets Play_dev_no_memory; 4001 sets Play_dev_is_exporting. All four return false.
        if (throwable instanceof BaseCmdResponse) {
            BaseCmdResponse response = (BaseCmdResponse) throwable;
            Log.e(TAG, "startVideo " + source + "  onError code =" + response.getCode());
            EventLogger.getInstance().startItem("VIDEO_PLAY", source + " 命令失败 code" + response.getCode(), true);
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            int errorCode = response.getCode();
            if (errorCode == 20180) {
                PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Device_Sleep);
                if (device != null) {
                    device.setOnlineType(OnlineType.SLEEP);
                }

            } else if (errorCode == 1004) {
                PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Offline);
                if (device != null) {
                    device.setOnlineType(OnlineType.OFFLINE);
                }
            } else if (errorCode == 1001) {
                PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_dev_no_memory);
            } else if (errorCode == 4001) {
                PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_dev_is_exporting);
            } else {
                // Any other code shows Local_Mode and returns false when the Device is in local
                // mode, the code is not 3001, and the product supports local mode and is an owner
                // device. Otherwise it records the code, skipping -1, sets Play_Error and returns
                // true.
                if (device != null && device.isLocalMode() && errorCode != 3001
                        && ProductFeature.get().isSupportLocalMode() && ProductFeature.get().isOwnerDevice()) {
                    PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Local_Mode);
                    return false;
                }
                Log.e(TAG, "startVideoOnError " + source + "  onError errorCode= " + errorCode);
                if (errorCode != -1) {
                    PlayStatusManager.getInstance().getStatus(deviceId).setErrorCode(errorCode);
                }
                PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Error);
                return true;

            }
            return false;
        }
        // Errors that are not BaseCmdResponse reset the error code to 0, set Play_Error, and
        // always ask for listeners to be notified.
        Log.e(TAG, "startVideoOnError " + source + "  onError throwable" + throwable);
        PlayStatusManager.getInstance().getStatus(deviceId).setErrorCode(0);
        PlayStatusManager.getInstance().getStatus(deviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Error);
        return true;
    }

    /**
     * Channel 0 stops through stopVideoByWay on VIDEO when the product streams on one channel,
     * otherwise on VIDEO_CONN_4K, and that path notifies the shared callback. Any other chNo stops
     * on the VIDEO connection, with channel 1 for IPC devices, and only logs the outcome.
     */
    public static void stopOnlyLive(String deviceId, int chNo) {
        Log.i(TAG, "stopOnlyLive chNo = " + chNo);
        if (chNo == 0) {
            stopVideoByWay(deviceId, ProductFeature.get().liveWithOnlyChannel() ? ConnectWay.VIDEO : ConnectWay.VIDEO_CONN_4K);
        } else {
            startTime = System.currentTimeMillis();
            StopVideoRequest req = new StopVideoRequest();
            if (DeviceHelper.isIpc(DeviceCache.getInstance().getDevice(deviceId))) {
                req.setCh_no(1);
            }
            SdkManager.get().command().stopVideo(buildDeviceInfo(deviceId, ConnectWay.VIDEO), req)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> Log.w(TAG, "stopVideo success use time= " + (System.currentTimeMillis() - startTime) + ",deviceid=" + deviceId),
                            error -> Log.w(TAG, "stopVideo onError use time= " + (System.currentTimeMillis() - startTime)),
                            () -> Log.w(TAG, "stopVideo onCompleted"));
        }
    }

    /**
     * Passes chNo 1, so it always takes the log-only VIDEO branch.
     */
    public static void stopOnlyLiveDefaultChoice(String deviceId) {
        stopOnlyLive(deviceId, 1);
    }

    /**
     * Stop with a caller-chosen channel and way. The device info comes from
     * CmdDeviceInfo.getCmdDeviceInfo, and results go to the shared callback.
     */
    public static void stopLive(String deviceId, int channelNum, ConnectWay connectWay) {
        Log.i(TAG, "stopLive() devid = " + deviceId
                + ",channelNum = " + channelNum);
        startTime = System.currentTimeMillis();
        StopVideoRequest req = new StopVideoRequest();
        req.setCh_no(channelNum);
        CmdDeviceInfo info = buildCmdDeviceInfo(deviceId, connectWay);
        SdkManager.get().command().stopVideo(info, req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    Log.w(TAG, "stopVideo success use time= " + (System.currentTimeMillis() - startTime) + ",deviceid=" + deviceId);
                    if (callback != null) {
                        callback.onCmdFinished(CmdConstance.STOP_LIVE, "");
                    }
                }, error -> {
                    Log.w(TAG, "stopVideo onError use time= " + (System.currentTimeMillis() - startTime));
                    if (callback != null) {
                        callback.onCmdUpdate(CmdConstance.STOP_LIVE, error);
                    }
                }, () -> Log.w(TAG, "stopVideo onCompleted"));

    }

    /**
     * 获取设备状态
     */
    public static void getDevDirection(final String deviceId, final CmdListener listener) {
        // Asks channel 1 for its status. A status of 0 marks the cached Device ONLINE and any
        // other value marks it SLEEP. The raw status goes to listener under GET_DEVICE_DIRECTION,
        // and a failure reports null as the payload.
        GetDevStatusRequest req = new GetDevStatusRequest();
        req.setCh_no(1);
        Log.d(TAG, "getDevStatus");
        Velravik.get().getDeviceSdk().command().getDevStatus(buildCmdDeviceInfo(deviceId, ConnectWay.CMD), req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetDevStatusResponse>() {

                    @Override
                    public void accept(GetDevStatusResponse response) throws Throwable {
                        Log.d(TAG, "status===" + response.getStatus());
                        int status = response.getStatus();
                        Device device = DeviceCache.getInstance().getDevice(deviceId);
                        if (device != null) {
                            if (status == 0) {
                                device.setOnlineType(OnlineType.ONLINE);
                            } else {
                                device.setOnlineType(OnlineType.SLEEP);
                            }
                        }
                        if (listener != null) {
                            listener.onCmdFinished(CmdConstance.GET_DEVICE_DIRECTION, status);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.save(TAG, "getDevStatus failed, e=" + LogUtil.codeOf(throwable));
                        if (listener != null) {
                            listener.onCmdUpdate(CmdConstance.GET_DEVICE_DIRECTION, null);
                        }
                    }
                });

    }

    /**
     * 控制设备方向
     */
    public static void changeDeviceDirection(final String deviceId, final PTZ ptz, boolean isNeedPostion) {
        // A non-STOP direction passes only while isChangeDeviceDirection is true; STOP passes
        // unless the previous accepted direction was also STOP. Trace: UP while idle is sent and
        // clears the flag, LEFT before UP finishes is dropped, then STOP is sent and a second STOP
        // is dropped.
        Log.i(TAG, "changDeviceDirection , isChangeDeivceDirection =" + isChangeDeviceDirection + ",lastPtz =" + lastPtz + ",ptz =" + ptz);
        if (isChangeDeviceDirection || ptz == PTZ.STOP) {

            if (lastPtz == null) {
                lastPtz = ptz;
            } else {
                if (lastPtz == PTZ.STOP && ptz == PTZ.STOP) {
                    return;
                }
                lastPtz = ptz;
            }
            Log.w(TAG, "changDeviceDirection ptz=" + ptz);
        } else {
            isChangeDeviceDirection = false;
            return;
        }
        // Only moves hold the gate, so a STOP sent during a move neither waits for it nor blocks
        // the next move.
        if (ptz != PTZ.STOP) {
            isChangeDeviceDirection = false;
        }
        startTime = System.currentTimeMillis();
        DeviceCache.getInstance().getDevice(deviceId);
        // Built up front and reused by the position query that follows a successful move when
        // isNeedPostion is true.
        PtzPositionRequest ptzPositionRequest = new PtzPositionRequest(1);
        // Nothing is sent while DeviceHelper.isCalibrating() is true; the gate updates above have
        // already run by this point.
        if (!DeviceHelper.isCalibrating()) {
            // The flip state is resolved first, from the cache or the device, so ptzCtrlForFlip
            // can translate the direction before sending.
            getFlipFirstCache(deviceId)
                    .flatMap(flipType -> ptzCtrlForFlip(ptz, deviceId, flipType))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new Action() {
                        @Override
                        public void run() {
                            Log.i(TAG, "changDeviceDirection doFinally PTZ =" + ptz);
                            if (ptz != PTZ.STOP) {
                                isChangeDeviceDirection = true;
                            }
                        }
                    })
                    .subscribe(new Consumer<BaseCmdResponse>() {
                                   @SuppressLint("CheckResult")
                                   @Override
                                   public void accept(BaseCmdResponse baseCmdResponse) throws Throwable {
                                       Log.w(TAG, "changDeviceDirection onsuccess use time= " + (System.currentTimeMillis() - startTime));
                                       if (callback != null) {
                                           callback.onCmdFinished(CmdConstance.CHANGE_DEVICE_DIRECTION, "");
                                       }
                                       DeviceCommandUtils.reportDeviceOperation(deviceId, AROperetionType.PTZ);
                                       if (ptz != PTZ.STOP) {
                                           isChangeDeviceDirection = true;
                                       }
                                       // With isNeedPostion true, a successful move triggers a
                                       // position query; its response, or error, goes to the
                                       // shared callback under GET_DEVICE_DIRECTION.
                                       if (!isNeedPostion) {
                                           return;
                                       }
                                       Velravik.get().getDeviceSdk().command().ptzPosition(buildNvrDeviceInfo(deviceId), ptzPositionRequest).subscribeOn(Schedulers.io())
                                               .observeOn(AndroidSchedulers.mainThread())
                                               .subscribe(new Consumer<PtzPositionResponse>() {
                                                   @Override
                                                   public void accept(PtzPositionResponse response) throws Throwable {
                                                       Log.w(TAG, "ptzPosition onNext response: " + response.toString());
                                                       if (callback != null) {
                                                           callback.onCmdFinished(CmdConstance.GET_DEVICE_DIRECTION, response);
                                                       }
                                                   }
                                               }, new Consumer<Throwable>() {
                                                   @Override
                                                   public void accept(Throwable throwable) throws Throwable {
                                                       Log.w(TAG, "ptzPosition onError", throwable);
                                                       if (callback != null) {
                                                           callback.onCmdUpdate(CmdConstance.GET_DEVICE_DIRECTION, throwable);
                                                       }
                                                   }
                                               });
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Throwable {
                                    Log.e(TAG, "changDeviceDirection onError use time= " + (System.currentTimeMillis() - startTime) + ",e=" + throwable);
                                    // Codes 20181 and 20182 only add an extra log line. Every
                                    // BaseCmdResponse error reopens the gate and reports its code
                                    // to the shared callback.
                                    if (throwable instanceof BaseCmdResponse) {
                                        int errorcode = ((BaseCmdResponse) throwable).getCode();
                                        if (errorcode == 20182 || errorcode == 20181) {
                                            Log.e(TAG, "changDeviceDirection 到边界了 =" + throwable);
                                        }
                                        isChangeDeviceDirection = true;
                                        if (callback != null) {
                                            callback.onCmdUpdate(CmdConstance.CHANGE_DEVICE_DIRECTION, errorcode);
                                        }
                                    }
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Throwable {
                                    Log.i(TAG, "changDeviceDirection onCompleted PTZ =" + ptz);
                                    if (ptz != PTZ.STOP) {
                                        isChangeDeviceDirection = true;
                                    }
                                }
                            }
                    );
        }
    }

    /**
     * Sends a flip-translated PTZ command with no gating: it neither reads nor changes
     * isChangeDeviceDirection or lastPtz. On success function0 runs first, then the shared
     * callback, the operation record and the optional position query. Errors that are not
     * BaseCmdResponse are only logged.
     */
    public static void changeDeviceDirectionWithCallback(final String deviceId, final PTZ ptz, boolean isNeedPostion, Function0<Unit> function0) {
        Log.i(TAG, "changDeviceDirection , isChangeDeivceDirection =" + isChangeDeviceDirection + ",lastPtz =" + lastPtz + ",ptz =" + ptz);
        Log.w(TAG, "changDeviceDirection ptz=" + ptz);
        startTime = System.currentTimeMillis();
        PtzPositionRequest ptzPositionRequest = new PtzPositionRequest(1);
        if (!DeviceHelper.isCalibrating()) {
            getFlipFirstCache(deviceId)
                    .flatMap(flipType -> ptzCtrlForFlipV2(ptz, deviceId, flipType))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseCmdResponse>() {
                                   @Override
                                   public void accept(BaseCmdResponse baseCmdResponse) throws Throwable {
                                       if (function0 != null) {
                                           function0.invoke();
                                       }
                                       Log.w(TAG, "changDeviceDirection onsuccess use time= " + (System.currentTimeMillis() - startTime));
                                       if (callback != null) {
                                           callback.onCmdFinished(CmdConstance.CHANGE_DEVICE_DIRECTION, "");
                                       }
                                       DeviceCommandUtils.reportDeviceOperation(deviceId, AROperetionType.PTZ);
                                       if (!isNeedPostion) {
                                           return;
                                       }
                                       Velravik.get().getDeviceSdk().command().ptzPosition(buildNvrDeviceInfo(deviceId), ptzPositionRequest).subscribeOn(Schedulers.io())
                                               .observeOn(AndroidSchedulers.mainThread())
                                               .subscribe(new Consumer<PtzPositionResponse>() {
                                                   @Override
                                                   public void accept(PtzPositionResponse response) throws Throwable {
                                                       Log.w(TAG, "ptzPosition onNext response: " + response.toString());
                                                       if (callback != null) {
                                                           callback.onCmdFinished(CmdConstance.GET_DEVICE_DIRECTION, response);
                                                       }
                                                   }
                                               }, new Consumer<Throwable>() {
                                                   @Override
                                                   public void accept(Throwable throwable) throws Throwable {
                                                       Log.w(TAG, "ptzPosition onError", throwable);
                                                       if (callback != null) {
                                                           callback.onCmdUpdate(CmdConstance.GET_DEVICE_DIRECTION, throwable);
                                                       }
                                                   }
                                               });
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Throwable {
                                    Log.e(TAG, "changDeviceDirection onError use time= " + (System.currentTimeMillis() - startTime) + ",e=" + throwable);
                                    if (throwable instanceof BaseCmdResponse) {
                                        int errorcode = ((BaseCmdResponse) throwable).getCode();
                                        if (errorcode == 20182 || errorcode == 20181) {
                                            Log.e(TAG, "changDeviceDirection 到边界了 =" + throwable);
                                        }
                                        if (callback != null) {
                                            callback.onCmdUpdate(CmdConstance.CHANGE_DEVICE_DIRECTION, errorcode);
                                        }
                                    }
                                }
                            });
        }
    }

    /**
     * Translates the requested direction with PTZ.translatePtzForFlip for the given flip state and
     * sends it for channel 1 through the NVR-style CMD info.
     */
    public static ObservableSource<BaseCmdResponse> ptzCtrlForFlip(PTZ ptz, String deviceId, FlipType flipType) throws Throwable {
        Log.i(TAG, "changDeviceDirection flatMap to set PTZ =" + ptz + " lastPtz = " + lastPtz);
        PtzCtrlRequest req = new PtzCtrlRequest();
        req.setCh_no(1);
        req.setCode(PTZ.translatePtzForFlip(ptz, flipType));
        return SdkManager.get().command().ptzCtrl(buildNvrDeviceInfo(deviceId), req);
    }

    /**
     * Builds the same request as ptzCtrlForFlip; changeDeviceDirectionWithCallback uses this one.
     */
    public static ObservableSource<BaseCmdResponse> ptzCtrlForFlipV2(PTZ ptz, String deviceId, FlipType flipType) throws Throwable {
        Log.i(TAG, "changDeviceDirection flatMap to set PTZ =" + ptz + " lastPtz = " + lastPtz);
        PtzCtrlRequest req = new PtzCtrlRequest();
        req.setCh_no(1);
        req.setCode(PTZ.translatePtzForFlip(ptz, flipType));
        return SdkManager.get().command().ptzCtrl(buildNvrDeviceInfo(deviceId), req);
    }

    /**
     * Sets the sensor mode for channel 1 on the VIDEO connection. The shared callback runs on the
     * io thread with the response code or the Throwable.
     */
    public static void setSenSorMode(final String deviceId, final int mode) {
        startTime = System.currentTimeMillis();
        SetSensorModeRequest req = new SetSensorModeRequest();
        req.setCh_no(1);
        req.setMode(mode);
        SdkManager.get().command().setSenSorMode(buildDeviceInfo(deviceId, ConnectWay.VIDEO), req)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse response) throws Throwable {
                        Log.i(TAG, "setSensorMode success:  use time= " + (System.currentTimeMillis() - startTime));
                        if (callback != null) {
                            callback.onCmdFinished(CmdConstance.SET_SENSOR_MODE, response.getCode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Log.e(TAG, "setSensorMode onError:  use time= " + (System.currentTimeMillis() - startTime) + ",e=" + throwable);
                        if (callback != null) {
                            callback.onCmdUpdate(CmdConstance.SET_SENSOR_MODE, throwable);
                        }
                    }
                });
    }

    /**
     * Reads the sensor mode for the shared callback on the io thread; the returned Disposable lets
     * the caller cancel it.
     */
    public static Disposable getSensorMode(final String deviceId) {
        Log.d(TAG, "getSensorMode begin=" + IdMasker.mask(deviceId));
        startTime = System.currentTimeMillis();
        GetSensorModeRequest req = new GetSensorModeRequest();
        req.setCh_no(1);
        return SdkManager.get().command().getSenSorMode(buildDeviceInfo(deviceId, ConnectWay.VIDEO), req)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<GetSensorModeResponse>() {
                    @Override
                    public void accept(GetSensorModeResponse response) throws Throwable {
                        Log.i(TAG, "getSensorMode success:  use time= " + (System.currentTimeMillis() - startTime));
                        if (callback != null) {
                            callback.onCmdFinished(CmdConstance.GET_SENSOR_MODE, response.getMode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Log.e(TAG, "getSensorMode onError:  use time= " + (System.currentTimeMillis() - startTime) + ",e=" + throwable);
                        if (callback != null) {
                            callback.onCmdUpdate(CmdConstance.GET_SENSOR_MODE, throwable);
                        }
                    }
                });
    }

    /**
     * Reads the distortion setting for chno over CMD, unsubscribed and without schedulers.
     */
    public static Observable<GetDistortionResponse> getDistortion(String deviceId, int chno) {
        GetDistortionRequest req = new GetDistortionRequest();
        req.setCh_no(chno);
        CmdDeviceInfo cmdDeviceInfo = CmdDeviceInfo.getCmdDeviceInfo(deviceId, ConnectWay.CMD);
        return SdkManager.get().command().getDistortion(cmdDeviceInfo, req);
    }

    /**
     * Writes the distortion status for chno over CMD, unsubscribed and without schedulers.
     */
    public static Observable<BaseCmdResponse> setDistortion(String deviceId, int chno, int status) {
        SetDistortionRequest req = new SetDistortionRequest();
        req.setCh_no(chno);
        req.setStatus(status);
        CmdDeviceInfo cmdDeviceInfo = CmdDeviceInfo.getCmdDeviceInfo(deviceId, ConnectWay.CMD);
        return SdkManager.get().command().setDistortion(cmdDeviceInfo, req);
    }

    /**
     * Records an operation type for the device with the account service and only logs the outcome.
     * An empty or null device id returns null and sends nothing.
     */
    public static Disposable reportDeviceOperation(String deviceId, AROperetionType operationType) {
        if (TextUtils.isEmpty(deviceId)) {
            Log.e(TAG, "reportDeviceOperation error--deviceId为空");
            return null;
        }
        Log.i(TAG, "reportDeviceOperation deviceId = " + deviceId + ", operationType=" + operationType);
        return Velravik.get().getAccountServiceV5().setDevOperationRecord(deviceId, operationType.getValue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetDevOperationRecordsResponse>() {
                    @Override
                    public void accept(SetDevOperationRecordsResponse response) throws Throwable {
                        Log.d(TAG, "reportDeviceOperation success deviceId = " + deviceId);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Log.e(TAG, "reportDeviceOperation fail" + throwable);
                    }
                });
    }

    /**
     * Returns the listener that the next completing command will read.
     */
    public static CmdListener getCallback() {
        return callback;
    }

    /**
     * Replaces the shared listener for every helper. Pending commands that read the field on
     * completion report to the new listener, and null silences them.
     */
    public static void setCallback(CmdListener listener) {
        callback = listener;
    }

    /**
     * Time of the most recent reset by any command, not of one particular command.
     */
    public static long getStartTime() {
        return startTime;
    }

}
