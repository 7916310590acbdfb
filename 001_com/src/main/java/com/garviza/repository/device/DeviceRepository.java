/*
 * Wraps the device SDK's command and callback APIs in RxJava 1 Singles and Completables for device
 * lookup, live video, two-way audio, pan-tilt control and recording lookup. The video and intercom
 * flows first pass through ensureSdkInited, then chain SDK steps with andThen, so each step is
 * subscribed only after the previous one completes. Video, audio and connection callbacks are
 * registered with the SDK's dispatchers under the device id or player id. They are removed by
 * unregisterCallbacks, unregisterConnectionCallback, or the intercom stop and error paths. Flip
 * state is kept on the Device object itself, and fetched device records go into the DeviceCache
 * singleton.
 */
package com.garviza.repository.device;

import android.os.SystemClock;
import com.velravik.sdk.rxhelper.RxBridge;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.privacy.FuzzyStr;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.repository.base.CloudRepository;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.RecordInfo;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;
import com.velravik.sdk.device.service.request.SetVideoRequest;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StopAudioRequest;
import com.velravik.sdk.device.service.request.StopTalkBackRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.device.service.response.GetConnecitonInfoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoListResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.IxraLiaInfo;
import com.velravik.sdk.platform.thirdcloud.ThirdCloudAuthData;
import com.zendanor.video.account.model.AccountModelImpl;
import com.zendanor.video.device.jsoncmd.JsonCmdManager;
import com.zendanor.video.device.jsoncmd.request.JsonRecListRequest;
import com.zendanor.video.device.jsoncmd.response.JsonRecListResponse;
import com.google.gson.Gson;
import com.fenravio.libijkplayer.audio.AudioControlManager;
import com.fenravio.libijkplayer.audio.AudioRouteManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.Single;
import rx.schedulers.Schedulers;

/**
 * Holds no instance fields; every call reaches the SDK and app state through singletons such as
 * Velravik.get(), SdkManager.get(), DeviceCache.getInstance() and VelravikApplication.get().
 */
public class DeviceRepository extends CloudRepository {
    private static final String TAG = "DeviceRepo";

    /**
     * Builds third-cloud auth data from the caller's token, the application's plugin app id and
     * its third-cloud type. It then asks AccountModelImpl for the device info of devInfoList and
     * converts the result to a Single.
     */
    public Single<PlugGetDeviceInfoListResponse> getDeviceList(String token, String devId, List<PlugDevInfo> devInfoList) {
        ArrayList<String> devIds = new ArrayList<>(1);
        devIds.add(devId);
        ThirdCloudAuthData authData = ThirdCloudAuthData.createFromHilinkParam(
                token, VelravikApplication.get().getHiLinkPluginAppID(), "", VelravikApplication.sThirdCloudType);
        // The same reqId goes into the log line and the request, tying the two together; only the
        // masked token is logged.
        int reqId = createTraceId();
        Log.d(TAG, "getDeviceList: reqId=" + reqId + ",token=" + FuzzyStr.hideMiddle(token));
        return new AccountModelImpl()
                .getDeviceList(reqId, authData, devInfoList)
                .toSingle();
    }

    /**
     * Answers from DeviceCache when it already holds devId, so no request is made. Otherwise it
     * fetches the device list and resolves devId from the cache after filling it.
     */
    public Single<Device> getDevice(String token, String devId, List<PlugDevInfo> devInfoList) {
        Log.d(TAG, "getDevice: token=" + FuzzyStr.hideMiddle(token) + ", dev=" + FuzzyStr.hideMiddle(devId));
        Device device = DeviceCache.getInstance().getDevice(devId);
        if (device != null) {
            Log.d(TAG, "getDevice: local device is valid");
            return Single.just(device);
        }
        // The cache lookup runs inside map, so it happens only after the response has arrived and
        // been stored.
        return getDeviceList(token, devId, devInfoList)
                .map(plugGetDeviceInfoListByTokenResponse -> convertAndCache(plugGetDeviceInfoListByTokenResponse, devId));
    }

    /**
     * Writes every entry of the response body into DeviceCache, not just the one for devId, so
     * later getDevice calls for those devices are served from the cache. The returned Device is
     * whatever the cache then holds for devId.
     */
    private Device convertAndCache(PlugGetDeviceInfoListResponse plugGetDeviceInfoListByTokenResponse, String devId) {
        for (IxraLiaInfo thirdDevInfo : plugGetDeviceInfoListByTokenResponse.body) {
            DeviceCache.getInstance().updateDevice(thirdDevInfo);
            Log.i(TAG, "unpackDeviceList: save device to cache id=" + thirdDevInfo.device_id);
        }
        Device conversion = DeviceCache.getInstance().getDevice(devId);
        return conversion;
    }

    public Completable startLiveVideo(Device device, int quality, OnVideoDataCallback callback) {
        return startLiveVideo(device, quality, callback, false);
    }

    /**
     * Order is: SDK ready, start-video command with a connection-info query, then the quality
     * command. sendStartVideoRequest is called while the chain is assembled, so its SDK open and
     * video-callback registration run as soon as startLiveVideo is called, before ensureSdkInited
     * is subscribed. Only its command Completable waits its turn. sendSetQualityCmd is wrapped in
     * defer because it sends its command the moment it is called; without defer, the quality
     * command would go out before the stream is started.
     */
    public Completable startLiveVideo(final Device device, final int quality, OnVideoDataCallback videoDataCallback, boolean isCh0) {
        return ensureSdkInited()
                .andThen(Completable.fromAction(() -> Log.i(TAG, "connectDevice ok")))
                .andThen(sendStartVideoRequest(device, quality, videoDataCallback, isCh0))
                .andThen(Completable.fromAction(() -> Log.i(TAG, "sendStartVideoRequest ok")))
                .andThen(Completable.defer(() -> sendSetQualityCmd(device, quality, isCh0)))
                .andThen(Completable.fromAction(() -> Log.i(TAG, "sendSetQualityCmd ok")));
    }

    /**
     * Sends the set-video command at call time and returns an already completed Completable. The
     * caller's chain therefore never waits for this command or fails on it; its result and any
     * error are only logged. isCh0 picks channel 0 on VIDEO_CONN_4K, otherwise channel 1 on VIDEO,
     * the same mapping as the start and stop paths.
     */
    private Completable sendSetQualityCmd(Device device, int quality, boolean isCh0) {
        SetVideoRequest request = new SetVideoRequest();
        request.setCh_no(isCh0 ?  0 : 1);
        request.setVideo_quality(quality);
        Log.i(TAG, "sendSetQualityCmd, q=" + quality + ", ch0=" + isCh0);
        SdkManager.get().command().setVideo(device.getCmdDeviceInfo(isCh0 ? ConnectWay.VIDEO_CONN_4K : ConnectWay.VIDEO), request)
                .subscribe(setVideoResponse -> {
                    Log.i(TAG, "sendSetQualityCmd, OK");
                }, error -> {
                    Log.e(TAG, "sendSetQualityCmd, ERR", error);
                });
        return Completable.complete();
    }

    private Completable sendStartVideoRequest(final Device device, int quality, OnVideoDataCallback videoDataCallback) {
        return sendStartVideoRequest(device, quality, videoDataCallback, false);
    }

    /**
     * Opens the SDK synchronously when it is not initialized. It then registers the video callback
     * under the device id before any video command is sent.
     */
    private Completable sendStartVideoRequest(final Device device, int quality, OnVideoDataCallback videoDataCallback, boolean isCh0) {
        if (!Velravik.get().getDeviceSdk().isInitialized()) {
            Velravik.get().getDeviceSdk().openSdk(VelravikApplication.get());
        }
        Log.i(TAG, "sendStartVideoRequest, is ch0=" + isCh0);
        Velravik.get().getDeviceSdk()
                .cbDispatcher()
                .videoDispatcher()
                .register(device.getDeviceId(), videoDataCallback);
        StartVideoRequest request = new StartVideoRequest();
        request.setCh_no(isCh0 ?  0 : 1);
        request.setClient_type(ClientType.PHONE_ANDROID);
        // The stream value is always 0 here; only channel, connection and quality vary with the
        // arguments.
        request.setVstrm(0);
        request.setVideo_quality(quality);
        ConnectWay way;
        if (isCh0) {
            way = ConnectWay.VIDEO_CONN_4K;
        } else {
            way = ConnectWay.VIDEO;
        }
        // Once startVideo completes, connection info for the same connection is queried and
        // logged. getConnectionInfo turns its own failures into a no-connection response, so only
        // the startVideo step can make this Completable fail.
        return Velravik.get().getDeviceSdk()
                .command()
                .startVideo(device.getCmdDeviceInfo(way), request)
                .toCompletable().andThen(getConnectionInfo(device, way))
                .doOnSuccess(getConnectionInfo -> Log.i(TAG, "sendStartVideoRequest, conn=" + getConnectionInfo))
                .toCompletable();
    }


    /**
     * Brings up two-way audio in a fixed order: local audio track and shared audio callback,
     * talkback command, local recording, audio command, then route handling. Each create block
     * runs only when the chain reaches it, but the three command Completables are built when
     * startIntercom is called.
     */
    public Completable startIntercom(Device device, AudioRouteManager audioRouteManager) {
        return ensureSdkInited()
                .andThen(Completable.create(subscriber -> {
                    // The stored setting defaults to false, which turns the legacy VoIP channel on
                    // for both the route manager and the shared AudioControlManager; true turns it
                    // off for both.
                    boolean audioChannelFlag = SpUtil.get("SP_EXTRA_SETTING_AUDIO_ROUTE", false);
                    Log.d(TAG, "startIntercom, audioChannelFlag=" + audioChannelFlag);
                    audioRouteManager.isUseLegacyVoipChannel = !audioChannelFlag;
                    AudioControlManager.get().isUseLegacyVoipChannel = !audioChannelFlag;
                    AudioControlManager.get().startAudioTrack(16000, 4, 2);
                    // Clearing all audio callbacks for this device first leaves the shared
                    // callback as the only one registered for it.
                    SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(device.getDeviceId());
                    SdkManager.get().cbDispatcher().audioDispatcher()
                            .register(device.getDeviceId(), AudioControlManager.get().sharedAudioDataCallback);
                    Log.d(TAG, "startIntercom, prepare done");
                    // Each create block must call onCompleted itself; a block that returned
                    // without it would stall the chain at this step.
                    subscriber.onCompleted();
                }))
                .andThen(sendStartTalkbackCmd(device))
                .andThen(Completable.create(subscriber -> {
                    AudioControlManager.get().startAudioRecord(device.getDeviceId(), 16000, 16, 2);
                    Log.d(TAG, "startIntercom, startAudioRecord done");
                    subscriber.onCompleted();
                }))
                .andThen(sendStartAudioCmd(device))
                .andThen(Completable.create(subscriber -> {
                    audioRouteManager.startHandleRoute();
                    Log.d(TAG, "startIntercom, startHandleRoute done");
                    subscriber.onCompleted();
                }))
                .doOnError(throwable -> {
                    Log.e(TAG, "startIntercom, error", throwable);
                    AudioControlManager.get().stopAudioTrackAsync();
                    AudioControlManager.get().stopAudioRecord();
                    SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(device.getDeviceId());
                    closeAudioConn(device);
                })
                ;
    }

    /**
     * Releases local audio first, then sends stop-talkback and stop-audio, then stops route
     * handling. If either command fails, the later steps, including stopHandleRoute, are skipped,
     * and the error handler repeats the local cleanup and closes the audio connection.
     */
    public Completable stopIntercom(Device device, AudioRouteManager audioRouteManager) {
        return ensureSdkInited()
                .andThen(Completable.create(subscriber -> {
                    AudioControlManager.get().stopAudioTrackAsync();
                    AudioControlManager.get().stopAudioRecord();
                    SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(device.getDeviceId());
                    Log.d(TAG, "stopIntercom, stop local res done");
                    subscriber.onCompleted();
                }))
                .andThen(sendStopTalkbackCmd(device))
                .andThen(sendStopAudioCmd(device))
                .andThen(Completable.create(subscriber -> {
                    audioRouteManager.stopHandleRoute();
                    Log.d(TAG, "stopIntercom, stopHandleRoute done");
                    subscriber.onCompleted();
                }))
                .doOnError(throwable -> {
                    Log.e(TAG, "stopIntercom, error", throwable);
                    AudioControlManager.get().stopAudioTrackAsync();
                    AudioControlManager.get().stopAudioRecord();
                    SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(device.getDeviceId());
                    closeAudioConn(device);
                })
                ;
    }

    /**
     * Closing runs in the background through closeConnection, so the error handlers that call it
     * do not wait for it.
     */
    private void closeAudioConn(Device device) {
        closeConnection(device, ConnectWay.AUDIO);
    }

    /**
     * The four talkback and audio commands all target channel 1 on the AUDIO connection. Each
     * returns a Completable that ends when the SDK response arrives or fails.
     */
    private Completable sendStartTalkbackCmd(Device device) {
        StartTalkBackRequest request = new StartTalkBackRequest();
        request.setCh_no(1);
        return SdkManager.get().command()
                .startTalkBack(device.getCmdDeviceInfo(ConnectWay.AUDIO), request)
                .toCompletable();
    }

    private Completable sendStopTalkbackCmd(Device device) {
        StopTalkBackRequest request = new StopTalkBackRequest();
        request.setCh_no(1);
        return SdkManager.get().command()
                .stopTalkBack(device.getCmdDeviceInfo(ConnectWay.AUDIO), request)
                .toCompletable();
    }

    private Completable sendStartAudioCmd(Device device) {
        StartAudioRequest request = new StartAudioRequest();
        request.setCh_no(1);
        return SdkManager.get().command()
                .startAudio(device.getCmdDeviceInfo(ConnectWay.AUDIO), request)
                .toCompletable();
    }

    private Completable sendStopAudioCmd(Device device) {
        StopAudioRequest request = new StopAudioRequest();
        request.setCh_no(1);
        return SdkManager.get().command()
                .stopAudio(device.getCmdDeviceInfo(ConnectWay.AUDIO), request)
                .toCompletable();
    }

    /**
     * Tap gesture: makes sure the flip state is known, sends the direction mapped for that flip,
     * waits 100 ms, then sends STOP. defer is required so translatePtzForFlip reads
     * currentFlipState after getDeviceFlip has filled it; read eagerly, it would still see UNKNOWN
     * on a first call.
     */
    public Completable ptzClick(Device device, PTZ ptz) {
        return this.getDeviceFlip(device)
                .andThen(Completable.defer(() -> this.sendBeginPtzCmd(device, PTZ.translatePtzForFlip(ptz, device.currentFlipState))))
                .andThen(Completable.timer(100, TimeUnit.MILLISECONDS))
                .andThen(this.ptzRelease(device));
    }

    /**
     * Press-and-hold start: same flip handling as ptzClick, but no STOP is sent here; ptzRelease
     * sends it.
     */
    public Completable ptzBeginHold(Device device, PTZ ptz) {
        return this.getDeviceFlip(device)
                .andThen(Completable.defer(() -> this.sendBeginPtzCmd(device, PTZ.translatePtzForFlip(ptz, device.currentFlipState))));
    }

    /**
     * Sends the STOP code on channel 1 over the CMD connection; ptzClick also ends with this call.
     */
    public Completable ptzRelease(Device device) {
        PtzCtrlRequest request = new PtzCtrlRequest();
        request.setCh_no(1);
        request.setCode(PTZ.STOP);
        return SdkManager
                .get()
                .command()
                .ptzCtrl(device.getCmdDeviceInfo(ConnectWay.CMD), request)
                .toCompletable();
    }

    /**
     * Once currentFlipState holds anything other than UNKNOWN, that value is reused and the device
     * is not asked again here. A failed fetch leaves it UNKNOWN, so the next call tries again.
     */
    private Completable getDeviceFlip(Device device) {
        if (FlipType.UNKNOWN != device.currentFlipState) {
            Log.d(TAG, "getDeviceFlip, cached=" + device.currentFlipState);
            return Completable.complete();
        }
        Log.d(TAG, "getDeviceFlip, begin fetch");
        return sendGetDeviceFlipCmd(device);
    }

    private Completable sendGetDeviceFlipCmd(Device device) {
        GetFlipRequest request = new GetFlipRequest();
        request.setCh_no(1);
        return SdkManager
                .get()
                .command()
                .getFlip(device.getCmdDeviceInfo(ConnectWay.CMD), request)
                .doOnNext(response -> {
                    // The flip is stored on the Device object itself, so every holder of this same
                    // Device instance sees it.
                    device.currentFlipState = response.getFlip_type();
                })
                .toCompletable();
    }

    private Completable sendBeginPtzCmd(final Device device, PTZ ptz) {
        PtzCtrlRequest request = new PtzCtrlRequest();
        request.setCh_no(1);
        request.setCode(ptz);
        return SdkManager.get().command()
                .ptzCtrl(device.getCmdDeviceInfo(ConnectWay.CMD), request)
                .toCompletable();
    }

    /**
     * Fire-and-forget: subscribes on the io scheduler and only logs the outcome, so callers cannot
     * wait for the close or see whether it failed.
     */
    public void closeConnection(Device device, final ConnectWay way) {
        RxBridge.toV1(SdkManager.get().command()
                .closeConn(device.getCmdDeviceInfo(way)))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        baseCmdResponse -> Log.d(TAG, "closeConnection, success"),
                        e -> Log.d(TAG, "closeConnection, error", e));
    }

    /**
     * Completes at once when the SDK is initialized. If initialization is in progress, the
     * subscriber is handed to the application's init listeners, which then decide when it
     * completes or fails. Otherwise it blocks the subscribing thread for 50 ms and checks once
     * more. If initialization still has not started, it fails with IllegalStateException.
     */
    private Completable ensureSdkInited() {
        return Completable.create(subscriber -> {
            if (Velravik.get().getDeviceSdk().isInitialized()) {
                subscriber.onCompleted();
            } else {
                if (Velravik.get().isInitializingSdk()) {
                    Log.d(TAG, "connectDevice add subscriber ");
                    VelravikApplication.get().addSdkInitListeners(subscriber);
                } else {
                    SystemClock.sleep(50); //wait sdk init if started
                    if (Velravik.get().isInitializingSdk()) {
                        Log.d(TAG, "connectDevice retry add subscriber ");
                        VelravikApplication.get().addSdkInitListeners(subscriber);
                    } else {
                        Log.w(TAG, "sdk is not inited and not initializing...");
                        subscriber.onError(new IllegalStateException("sdk is not inited and not initializing..."));
                    }
                }
            }
        });
    }

    public void unregisterCallbacks(Device device, OnVideoDataCallback callback) {
        // The device id serves as the playerId key for the connection callback, so this removes
        // whatever registerConnectionCallback stored under that id.
        unregisterConnectionCallback(device.getDeviceId());
        Velravik.get().getDeviceSdk()
                .cbDispatcher()
                .videoDispatcher()
                .unregister(device.getDeviceId(), callback);
    }

    public Completable stopLiveVideo(Device device) {
        return stopLiveVideo(device, false);
    }

    /**
     * Uses the same channel and connection mapping as the start path. A failed stop command is
     * logged and turned into completion, so the connection is closed after either outcome and the
     * returned Completable does not error from the command.
     */
    public Completable stopLiveVideo(Device device, boolean isCh0) {
        Log.i(TAG, "stopLiveVideo, is ch0=" + isCh0);
        ConnectWay way;
        if (isCh0) {
            way = ConnectWay.VIDEO_CONN_4K;
        } else {
            way = ConnectWay.VIDEO;
        }
        StopVideoRequest request = new StopVideoRequest();
        request.setCh_no(isCh0 ?  0 : 1);
        return Velravik.get().getDeviceSdk()
                .command()
                .stopVideo(device.getCmdDeviceInfo(way), request)
                .toCompletable()
                .onErrorComplete(throwable -> {
                    Log.e(TAG, "stopLiveVideo, error, is ch0=" + isCh0, throwable);
                    return true;
                })
                .doOnCompleted(() -> closeConnection(device, way));
    }

    /**
     * Callbacks are keyed by playerId in the SDK's connection dispatcher;
     * unregisterConnectionCallback removes them by the same key.
     */
    public void registerConnectionCallback(String playerId, OnConnectionStatusCallback callback) {
        Velravik.get().getDeviceSdk()
                .cbDispatcher()
                .connectionDispatcher()
                .register(playerId, callback);
    }

    public void unregisterConnectionCallback(String playerId) {
        Log.i(TAG, "unregisterConnectionCallback: playerId=" + playerId);
        Velravik.get().getDeviceSdk()
                .cbDispatcher()
                .connectionDispatcher()
                .unregister(playerId);
    }

    /**
     * A null device yields an error Single instead of throwing at call time. SDK failures are
     * replaced by GetConnecitonInfoResponse.noConnection(), so subscribers receive a response
     * either way.
     */
    public Single<GetConnecitonInfoResponse> getConnectionInfo(Device device, ConnectWay connectWay) {
        if (device == null) {
            return Single.error(new NullPointerException("getConnectionInfo, device is null"));
        }
        Log.i(TAG, "getConnectionInfo, dev=" + FuzzyStr.hideMiddle(device.getDeviceId()));
        return SdkManager.get()
                .command()
                .getConnectionInfo(device.getCmdDeviceInfo(connectWay))
                .onErrorReturn(throwable -> {
                    Log.e(TAG, "getConnectionInfo, catch error, return no connection", throwable);
                    return GetConnecitonInfoResponse.noConnection();
                })
                .toSingle();
    }

    /**
     * 获取某个设备在某个时间点是否有录像
     * @param devId 设备ID
     * @param time 某个时间点的毫秒Long
     * @return 如果此时有录像，则返回RecordInfo，否则返回null
     */
    public Single<RecordInfo> getDeviceRecordAtTime(String devId, long time) {
        // Finds the start of the day that contains time, loads that day's records, and returns the
        // first record in list order whose span covers time. start_time and length are seconds and
        // are scaled to milliseconds, and both bounds are inclusive. Example: start_time 1000 with
        // length 60 gives 1,000,000 to 1,060,000 ms, so a time of 1,060,000 matches but 1,060,001
        // does not.
        return dayBeginTimeMillisOfTime(time)
                .flatMap(dayBeginTimeMillis -> getOneDayDeviceRecordWithJson(devId, dayBeginTimeMillis))
                .flatMap(recordInfoList -> {
                    for (RecordInfo recordInfo : recordInfoList) {
                        long start = recordInfo.getStart_time() * 1000L;
                        long end = start + recordInfo.getLength() * 1000L;
                        if (start <= time && time <= end) {
                            return Single.just(recordInfo);
                        }
                    }
                    return Single.just(null);
                });
    }

    /**
     * Truncates time to midnight using the default Calendar, so the result follows the phone's
     * current time zone. Example: 14:30:15.250 on some day becomes 00:00:00.000 of that same day.
     */
    public Single<Long> dayBeginTimeMillisOfTime(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return Single.just(c.getTimeInMillis());
    }

    /**
     * dayBeginTime is in milliseconds and is divided by 1000 for the request, so 1,700,000,000,000
     * becomes 1,700,000,000; the other request arguments are fixed. The device's JSON reply is
     * parsed with Gson, and a null parse result becomes a NullPointerException error rather than
     * an empty list.
     */
    public  Single<List<RecordInfo>> getOneDayDeviceRecordWithJson(final String devId, long dayBeginTime) {
        Log.d(TAG, "getOneDayDeviceRecordWithJson, time=" + dayBeginTime);
        JsonRecListRequest request = new JsonRecListRequest(1, dayBeginTime / 1000L, 1, 65535);
        return JsonCmdManager.executeRequest(devId, request)
                .flatMap(json -> {
                    JsonRecListResponse recListResponse = new Gson().fromJson(json, JsonRecListResponse.class);
                    if (recListResponse != null) {
                        return Single.just(recListResponse.getRecordInfoList());
                    } else {
                        return Single.error(new NullPointerException("getOneDayDeviceRecordWithJson, can not parse null response json"));
                    }
                })
        ;
    }
}
