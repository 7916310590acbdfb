/*
 * Fetches one device's recording data for a player: it lists SD-card records through device
 * commands, builds cloud-recording and clip timelines from server calls, and resolves playback
 * info for cloud recordings and push messages. Every result goes to onCallbackListener on the
 * Android main thread. setId must run first, because it looks up the device and creates the shared
 * lists that the fetch paths append to. A timeline request clears calreRioInfoList and then runs
 * getCalreRioList, getDeviceService, the creation-time check, getCloudReacrdList, then
 * getCloudReacrd or getCloudClipsRecordList, then getClipsRecordList, ending in a list callback.
 * SD record times are in seconds and cloud times in milliseconds.
 */
package com.zendanor.video.device.model.impl;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.common.intenface.FetchNotCompletedThrowable;
import com.garviza.video.manager.RecordSignNullException;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.cache.SpeedCloudCache;
import com.velravik.sdk.cloud.player.CalreRioPlayback;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.bean.RecordInfo;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetSdcStatusRequest;
import com.velravik.sdk.device.service.request.RecordListRequest;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.device.service.response.RecordListResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.CalreRioType;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.cloud.CalreRio;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.response.cloud.UserDeviceClipsResponse;
import com.velravik.sdk.platform.result.cloud.GetCalreRioListResult;
import com.velravik.sdk.platform.result.cloud.GetCalreRioPlayInfoResult;
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.velravik.sdk.platform.result.cloud.GetDeviceServersResult;
import com.velravik.sdk.platform.result.v5.message.UserDeviceClipsListResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.cloud.CloudHelper;
import com.velravik.sdk.rxhelper.RxBridge;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.garviza.common.bean.CalreRioInfo;
import com.velravik.video.player.bean.VideoDevice;
import com.velravik.video.cloud.constant.AchieveType;
import com.velravik.video.player.constant.VideoDataType;
import com.zendanor.video.device.model.ControlManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Request state lives in instance fields shared by overlapping asynchronous calls. Every chain
 * applies observeOn(AndroidSchedulers.mainThread()) before its handlers, so those handlers update
 * the fields on the main thread.
 */
public class CloudSDControlManager extends ControlManager {
    private static final String TAG = "CloudSDControlManager";
    private static final boolean VERBOSE_LOG = false;

    /**
     * Each fetch path overwrites this field. The SD record paths store seconds (the millisecond
     * argument divided by 1000, later the next page's start), while getDeviceService stores
     * milliseconds.
     */
    private long timestamp;
    /**
     * Start of the requested day in seconds, set only by getSDRecordList(long, int). endDayTime is
     * 86400 seconds later, and getSdRecordList reads both to clip each record into the day.
     */
    private long startDayTime;
    private long endDayTime;

    private List<CalreRioInfo> clipsOverlayInfoList; //保存截图 用于显示到时间轴上
    /**
     * Cleared at the start of every page request, so it holds only the current page of at most 30
     * records.
     */
    private ArrayList<RecordInfo> recordInfoList; //服务器返回的存储到sd卡上的录像
    /**
     * Shared output list for both SD and cloud timelines. getSDRecordList and getCalreRioList
     * clear it, each page or server response appends to it, and the listener receives this same
     * list.
     */
    private ArrayList<CalreRioInfo> calreRioInfoList; //List<CalreRio>保存每天所有设备云录像条数，用于显示到时间轴

    /**
     * Clip cycle in days; 1 until getCalreRioList sets it.
     */
    private int cycleday = 1;

    /**
     * Set by both getDeviceService overloads and never reset here. Once true,
     * getCalreRioPlayInfo(long, int) goes straight to getCalreRioPlayInfoAfter.
     */
    private boolean isHasGetDeviceServers;

    /**
     * The CalreRioDevice built by the most recent play-info path that stores it. Error callbacks
     * pass it along, so it can belong to an earlier request.
     */
    private CalreRioDevice calreRioDevice;
    /**
     * Filled instead of calling the listener when getCalreRioPlayInfoAfter runs with isPlay false
     * and a listener is set.
     */
    private CalreRioDevice cloudNextRecordDevice;

    /**
     * Shared by getCalreRioPlayInfoAfter(long, int) and the push-message methods, each of which
     * clears it before refilling.
     */
    private List<CalreRioPlayInfo> calreRioPlayInfoList;

    /**
     * getSDRecordPlayInfo appends every record it builds; only setId replaces the list.
     */
    private List<SdRecord> sdRecordList; //用于点击录像时，传递给另一个回调方法

    /**
     * Saved by the five-argument getCalreRioList so the one-argument overload and
     * getCalreRioPlayInfo can reuse them. The default 0 makes getCloudClipsRecordList take its
     * cloud-not-open branch, because 0 is not above 10000.
     */
    private long createTimes = 0L;
    private boolean isClip = false;

    /**
     * Only sets the data type and player model. setId must still run before any fetch, because it
     * creates the lists.
     */
    public CloudSDControlManager(VideoDataType videoDataType) {
        super();
        Log.d(TAG, "<init> videoDataType=" + videoDataType);
        this.videoDataType = videoDataType;
        this.videoPlayModel = new VideoPlayerModel(videoDataType);
    }

    @Override
    public void setDataType(VideoDataType videoDataType) {
        this.videoDataType = videoDataType;
    }

    @Override
    public void setAudioState(MediaState mediaState) {
        // With no current device the state change is dropped; otherwise it applies to that
        // device's own channel number.
        if (currentVideoDevice != null) {
            currentVideoDevice.setAudioState((currentVideoDevice.getChan_num()), mediaState);
        }
    }

    @Override
    public void setId(String id) {
        super.setId(id);
        Log.d(TAG, "setId, id=" + LogUtil.fuzzy(id));
        // The looked-up device is wrapped in a one-element list, and the first device the model
        // then reports becomes the current video device used by the channel-less overloads.
        device = DeviceCache.getInstance().getDevice(id);
        List<Device> list = new ArrayList<>();
        list.add(device);
        videoPlayModel.setDevices(list);
        if (videoPlayModel.getDevices().size() > 0) {
            setCurrentVideoDevice(videoPlayModel.getDevices().get(0));
        }
        // All five lists are replaced, so anything gathered under the previous id is dropped.
        calreRioPlayInfoList = new ArrayList<>();
        clipsOverlayInfoList = new ArrayList<>();
        sdRecordList = new ArrayList<>();
        recordInfoList = new ArrayList<>();
        calreRioInfoList = new ArrayList<>();
    }

    /**
     * 获取云录像播放信息
     */
    @Override
    public void getCalreRioPlayInfo(final boolean first, long time, int channel, final boolean isPlay, final String devid, int len) {
        // Requests one security token for the given time, channel and device, checks its
        // signature, builds a cloud play entry from it, and reports it through
        // onCalreRioStartCallback. The result code is 0 on success, -1 when the signature is
        // missing or bad, and -2 for other errors.
        GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
        request.setNum(1);
        request.setCur_time(time);
        request.setChan_no(channel);
        request.setDevice_id(devid);
        // Local copy captured by the callbacks, so they report this call's time even if another
        // request overwrites the timestamp field.
        final long timestamp = time;
        Log.d(TAG, "getCalreRioPlayInfo, dev=" + LogUtil.fuzzy(devid) + ", ts=" + timestamp);
        // The observeOn call comes before flatMap and map, so the signature check and the path
        // building also run on the main thread.
        CloudService.getService().getCloudSecurityTokens(1001, request, true).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetCloudSecurityTokensResult, Observable<CloudSecurityToken>>() {
                    @Override
                    public Observable<CloudSecurityToken> apply(GetCloudSecurityTokensResult getCloudSecurityTokensResult) {
                        // Only the first token's first SignInfo is checked, and the request
                        // succeeds only when its ret_code is 0. If the token list is empty, get(0)
                        // throws, and RxJava routes that to the error consumer, which reports -2.
                        List<SignInfo> list = getCloudSecurityTokensResult.getCloudSecurityTokens().get(0).getSign_info();
                        if (list != null && list.size() != 0 && list.get(0).getRet_code() == 0) {
                            Log.i(TAG, "getCalreRioPlayInfo, sign normal");
                            // Every token in the result is emitted, and each one produces its own
                            // start callback.
                            return Observable.fromIterable(getCloudSecurityTokensResult.getCloudSecurityTokens());
                        } else {
                            Log.save(TAG, "getCalreRioPlayInfo, sign null, ts=" + timestamp);
                            return Observable.error(new RecordSignNullException("获取消息视频列表为空"));
                        }
                    }
                }).map(new Function<CloudSecurityToken, CalreRioPlayInfo>() {
            @Override
            public CalreRioPlayInfo apply(CloudSecurityToken cloudSecurityToken) {
                CalreRioPlayInfo calreRioPlayInfo = new CalreRioPlayInfo();
                SignInfo signInfo = cloudSecurityToken.getSign_info().get(0);
                // The play URL is the concatenation of prefix, sign name, suffix and signature.
                // For example, prefix "p/", name "n", suffix "?s=" and sign "x" give "p/n?s=x".
                String path = cloudSecurityToken.getUrl_prefix() + signInfo.getName() + cloudSecurityToken.getUrl_suffix() + signInfo.getSign();
                calreRioPlayInfo.setPath(path);
                calreRioPlayInfo.setOffset(cloudSecurityToken.getOffset());
                calreRioPlayInfo.setStartTime(cloudSecurityToken.getCur_time());
                calreRioPlayInfo.setSize(signInfo.getSize());
                calreRioPlayInfo.setType(1); //云录像
                // Type 1 marks a cloud recording, as opposed to type 0 for message playback. The
                // speed comes from the shared speed cache at the moment of mapping.
                calreRioPlayInfo.setSpeed(SpeedCloudCache.getInstance().getSpeedValue()); //速度
                calreRioPlayInfo.setChannel(channel);
                calreRioPlayInfo.setSignInfo(signInfo);
                return calreRioPlayInfo;
            }
        }).subscribe(new Consumer<CalreRioPlayInfo>() {
            @Override
            public void accept(CalreRioPlayInfo calreRioPlayInfo) {
                // The id has the form deviceId_startTime, the same shape
                // pushMsg2CalreRioPlayInfo builds.
                calreRioPlayInfo.setId(devid + "_" + calreRioPlayInfo.getStartTime());
                // The device is looked up by the field id, while the entry id uses the devid
                // argument, so the two differ if a caller passes another device.
                CalreRioDevice calreRioDevice = new CalreRioDevice(DeviceCache.getInstance().getDevice(id), Arrays.asList(calreRioPlayInfo));
                calreRioDevice.setTimestamp(timestamp);
                if (onCallbackListener != null) {
                    onCallbackListener.onCalreRioStartCallback(true, 0, calreRioDevice);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (onCallbackListener != null) {
                    // RecordSignNullException is the failure raised above for a missing or
                    // non-zero signature, and it maps to -1.
                    if (throwable instanceof RecordSignNullException) {
                        Log.save(TAG, "getCalreRioPlayInfo, record sign null, throwable=" + LogUtil.codeOf(throwable));
                        // Error callbacks pass the calreRioDevice field, which holds whatever
                        // an earlier call stored and is null before any.
                        onCallbackListener.onCalreRioStartCallback(true, -1, calreRioDevice);
                    } else {
                        if (throwable instanceof PlatformApiError) {
                            Log.save(TAG, "getCalreRioPlayInfo, record sign error, code=" + ((PlatformApiError) throwable).getPlatformErrorCode());
                        } else {
                            Log.save(TAG, "getCalreRioPlayInfo, record sign error, throwable=" + LogUtil.codeOf(throwable));
                        }
                        onCallbackListener.onCalreRioStartCallback(true, -2, calreRioDevice);
                    }
                }
            }
        });
    }

    @Override
    public void getCloudState() {
        // Retries the cache lookup once. If the device is still missing, the listener gets an
        // empty DeviceCloudInfo rather than no callback.
        if (device == null) {
            Log.e(TAG, "getCloudState, error, device == null,id=" + id);
            device = DeviceCache.getInstance().getDevice(id);
            if (device == null) {
                if (onCallbackListener != null) {
                    onCallbackListener.onCloudStateCallback(new DeviceCloudInfo());
                }
                return;
            }
        }
        // CACHE_FIRST lets a cached cloud state answer before a network fetch.
        RxBridge.toV3(CloudHelper.getCloudInfoByDevice(device, AchieveType.CACHE_FIRST)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DeviceCloudInfo>() {
            @Override
            public void accept(DeviceCloudInfo deviceCloudInfo) {
                Log.d(TAG, "getCloudState, assert, deviceCloudInfo=" + (deviceCloudInfo != null)
                        + ", listener=" + (onCallbackListener != null));
                // A null result reaches no callback, unlike the error path, which always reports
                // an empty DeviceCloudInfo.
                if (deviceCloudInfo != null && onCallbackListener != null)
                    onCallbackListener.onCloudStateCallback(deviceCloudInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.save(TAG, "getCloudState, error, throwable=" + LogUtil.codeOf(throwable));
                if (onCallbackListener != null) {
                    Log.e(TAG, "getCloudState, error, callback empty body");
                    onCallbackListener.onCloudStateCallback(new DeviceCloudInfo());
                }
            }
        });
    }

    @Override
    public void getCloudStateByList(List<Device> list) {
        super.getCloudStateByList(list);
        // Errors are only logged, so the listener hears nothing when this list request fails.
        RxBridge.toV3(CloudHelper.getCloudInoByDevList(list, AchieveType.DEFAULT)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<DeviceCloudInfo>>() {
            @Override
            public void accept(List<DeviceCloudInfo> list) {
                Log.d(TAG, "getCloudStateByList, success");
                if (list != null && onCallbackListener != null)
                    onCallbackListener.onCloudStateListCallback(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.save(TAG, "getCloudStateByList, error, throwable=" + LogUtil.codeOf(throwable));
            }
        });

    }

    @Override
    public void getSdState() {
        super.getSdState();
        GetSdcStatusRequest request = new GetSdcStatusRequest();
        // The SD status is always queried on channel 1, whatever the current video device's
        // channel is.
        request.setChannelNo(1);
        // Re-read from the cache on every call. Unlike getCloudState, a missing device here
        // reports null to onSDStateCallback.
        device = DeviceCache.getInstance().getDevice(id);
        if (device == null) {
            Log.e(TAG, "getSdState, error, device == null,id=" + id);
            if (onCallbackListener != null) {
                onCallbackListener.onSDStateCallback(null);
            }
            return;
        }
        // The device's own CmdDeviceInfo is used here, while the SD record list builds one from
        // the id through getCmdDeviceInfo.
        Velravik.get().getDeviceSdk().command().getSdcStatus(device.getCmdDeviceInfo(), request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetSdcStatusResponse>() {
                    @Override
                    public void accept(GetSdcStatusResponse getSdcStatusResponse) {
                        Log.d(TAG, "getSdState, command success " + (getSdcStatusResponse == null ? "" : getSdcStatusResponse.toString()));
                        if (onCallbackListener != null) {
                            Log.d(TAG, "getSdState, command success, callback");
                            onCallbackListener.onSDStateCallback(getSdcStatusResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (onCallbackListener != null) {
                            if (throwable instanceof BaseCmdResponse) {
                                // Command errors arrive as BaseCmdResponse throwables. The codes
                                // 8750, 8751 and 8752 go to onSDStateDetailCallback with the full
                                // response, which the log labels a card failure; every other error
                                // reports null.
                                if (((BaseCmdResponse) throwable).getCode() == 8750 || ((BaseCmdResponse) throwable).getCode() == 8751 || ((BaseCmdResponse) throwable).getCode() == 8752) {
                                    Log.save(TAG, "getSdState, command error, card failed");
                                    onCallbackListener.onSDStateDetailCallback(((BaseCmdResponse) throwable));
                                    return;
                                }
                            }
                            Log.save(TAG, "getSdState, command error, throwable=" + LogUtil.codeOf(throwable));
                            onCallbackListener.onSDStateCallback(null);
                        }
                    }
                });
    }

    @Override
    public void getSDRecordList(long startDayTime, int channel) {
        super.getSDRecordList(startDayTime, channel);
        Log.d(TAG, "getSDRecordList(ts, c), ts=" + startDayTime + ", c=" + channel);
        // Cleared only here and not in the paging method, so all pages of one day accumulate into
        // the list.
        calreRioInfoList.clear();
        // The argument is milliseconds and the device works in seconds. For example, 86400000 ms
        // gives a day start of 86400 s and a day end of 172800 s.
        timestamp = startDayTime / 1000;
        this.startDayTime = timestamp;
        this.endDayTime = this.startDayTime + 24 * 3600; //秒，+1天
        getSdRecordList(startDayTime, channel);

    }

    @Override
    public void getSDRecordList(long startDayTime) {
        super.getSDRecordList(startDayTime);
        Log.d(TAG, "getSDRecordList(ts), ts=" + startDayTime);
        // The channel-less form always uses channel 1.
        getSDRecordList(startDayTime, 1);
    }

    /**
     * Fetches SD card records page by page, 30 per request, starting at millTimestamps converted
     * to seconds, and appends the day's clipped entries to calreRioInfoList. A full page whose
     * last record still ends inside the day triggers a follow-up request from just past that
     * record, so one day can take several round trips.
     */
    private void getSdRecordList(final long millTimestamps, final int channel) {
        Log.d(TAG, "getSDRecordList inner, ts=" + millTimestamps + ", ch=" + channel);
        // Each page starts with an empty buffer, so the checks below see only this response.
        recordInfoList.clear();
        timestamp = millTimestamps / 1000;
        RecordListRequest recordListRequest = new RecordListRequest();
        recordListRequest.setCh_no(channel);
        // Pages hold up to 30 records, and the size >= 30 test below treats only a full page as a
        // sign that more may follow, so these two numbers must change together.
        recordListRequest.setGet_num(30);
        recordListRequest.setGet_type(1);
        recordListRequest.setLast_time(timestamp);
        Velravik.get().getDeviceSdk().command().recordList(getCmdDeviceInfo(), recordListRequest)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<RecordListResponse, Observable<RecordInfo>>() {
                    @Override
                    public Observable<RecordInfo> apply(RecordListResponse recordListResponse) {
                        Log.d(TAG, "getSDRecordList inner, command success, ts=" + millTimestamps);
                        // Copies the response array into recordInfoList synchronously before any
                        // test reads it.
                        Observable.fromArray(recordListResponse.getRec_lists()).subscribe(new Consumer<RecordInfo>() {
                            @Override
                            public void accept(RecordInfo recordInfo) {
                                recordInfoList.add(recordInfo);
                            }
                        });
                        // An empty page falls through to Observable.empty, so onComplete reports
                        // whatever earlier pages added.
                        if (recordInfoList == null || recordInfoList.size() == 0) {
                            Log.w(TAG, "getSDRecordList command success, empty list, ts=" + millTimestamps);
                        } else if (recordInfoList.get(recordInfoList.size() - 1).getStart_time() < endDayTime && recordInfoList.get(recordInfoList.size() - 1).getStart_time()
                                + recordInfoList.get(recordInfoList.size() - 1).getLength() <= endDayTime && recordInfoList.size() >= 30) {
                            Log.d(TAG, "getSDRecordList inner, record in range, size=" + recordInfoList.size());
                            for (RecordInfo recordInfo : recordInfoList) {
                                // Records with a length of zero or less are skipped.
                                if (recordInfo.getLength() > 0) {
                                    if (recordInfo.getStart_time() < startDayTime) {
                                        // A record that ends before the day start is dropped
                                        // entirely.
                                        if (recordInfo.getStart_time() + recordInfo.getLength() < startDayTime) {
                                            continue;
                                        }
                                        // Front trim: a record starting 100 s before the day with
                                        // length 400 becomes a record starting at the day start
                                        // with length 300.
                                        recordInfo.setLength((int) (recordInfo.getLength() - (startDayTime - recordInfo.getStart_time())));
                                        recordInfo.setStart_time(startDayTime);
                                        // Times go back to milliseconds for the timeline, so a
                                        // start of 86400 s becomes 86400000 ms and a length of 300
                                        // s becomes 300000 ms.
                                        calreRioInfoList.add(new CalreRioInfo(id, 1, recordInfo.getStart_time() * 1000L, recordInfo.getLength() * 1000, RecordType.getType(recordInfo.getRecord_type()), true));
                                    } else {
                                        calreRioInfoList.add(new CalreRioInfo(id, 1, recordInfo.getStart_time() * 1000L, recordInfo.getLength() * 1000, RecordType.getType(recordInfo.getRecord_type()), true));
                                    }
                                }
                            }
                            // The next page starts one second past the last record's end. For
                            // example, a start of 90000 with length 600 gives 90601.
                            timestamp = recordInfoList.get(recordInfoList.size() - 1).getStart_time()
                                    + recordInfoList.get(recordInfoList.size() - 1).getLength() + 1;
                            if (timestamp < endDayTime) {
                                Log.d(TAG, "getSDRecordList inner, record in range, recursive request, current total="
                                        + calreRioInfoList.size() + ", next ts=" + timestamp);
                                // Starts the next page as a fresh request, which reports once the
                                // day is covered.
                                getSdRecordList(timestamp * 1000L, channel);
                                // Ends this page's chain without a callback, because onError
                                // ignores FetchNotCompletedThrowable. When the next start has
                                // already reached the day end, the code falls through to
                                // Observable.empty and reports instead.
                                return Observable.error(new FetchNotCompletedThrowable(String.valueOf(timestamp)));
                            }
                        } else {  //还有部分数据在当前点之后
                            Log.d(TAG, "getSDRecordList inner, record exceed range, size=" + recordInfoList.size());
                            // Final page: records starting at or after the day end, or with no
                            // length, are skipped, and the rest are clipped to the day at one or
                            // both ends.
                            for (int i = 0; i < recordInfoList.size(); i++) {
                                if (recordInfoList.get(i).getStart_time() >= endDayTime || recordInfoList.get(i).getLength() <= 0) {
                                    continue;
                                }
                                RecordInfo recordInfo = recordInfoList.get(i);
                                // For a record starting before the day, the trim depends on where
                                // it ends: before the day means skip, inside the day means a front
                                // trim, and at or past the day end means both ends are trimmed.
                                if (recordInfo.getStart_time() < startDayTime) {
                                    if (recordInfo.getStart_time() + recordInfo.getLength() < startDayTime) {
                                        continue;  //录像完全在当天之前，直接跳过
                                    } else if (recordInfo.getStart_time() + recordInfo.getLength() < endDayTime) {
                                        //需要前裁剪
                                        recordInfo.setLength((int) (recordInfo.getLength() - (startDayTime - recordInfo.getStart_time())));
                                        recordInfo.setStart_time(startDayTime);
                                    } else {  // 首尾都要裁剪
                                        // Both ends trimmed: a record starting 100 s before the
                                        // day with length 86600 becomes exactly the day, with
                                        // length 86400.
                                        recordInfo.setLength((int) (endDayTime - startDayTime));
                                        recordInfo.setStart_time(startDayTime);
                                    }
                                } else {
                                    // Tail trim: a record starting 50 s before the day end with
                                    // length 200 is cut to 50.
                                    if (recordInfo.getStart_time() + recordInfo.getLength() > endDayTime) {
                                        recordInfo.setLength((int) (endDayTime - recordInfo.getStart_time()));
                                    }
                                }
                                calreRioInfoList.add(new CalreRioInfo(id, 1, recordInfo.getStart_time() * 1000L, recordInfo.getLength() * 1000, RecordType.getType(recordInfo.getRecord_type()), true));
                            }
                        }
                        // An empty result completes the chain and triggers onComplete with the
                        // accumulated list.
                        return Observable.empty();
                    }
                }).subscribe(new DisposableObserver<RecordInfo>() {
            @Override
            public void onComplete() {  //正常返回数据
                Log.d(TAG, "getSDRecordList inner, fetch completed");
                // Reached only on the page that ends the day, so the listener gets every page's
                // records in one call.
                if (onCallbackListener != null) {
                    Log.d(TAG, "getSDRecordList inner, fetch completed, callback, list size=" + calreRioInfoList.size());
                    onCallbackListener.onCalreRioListCallback(calreRioInfoList);
                }
            }

            @Override
            public void onError(Throwable throwable) { //中间发生错误
                // FetchNotCompletedThrowable is the paging signal from a page that started the
                // next one, not a failure. Any other error reports null, even if earlier pages
                // added records.
                if (throwable instanceof FetchNotCompletedThrowable) {
                    Log.d(TAG, "getSDRecordList inner, fetch not completed");
                } else {
                    Log.save(TAG, "getSDRecordList inner, fetch error, throwable=" + LogUtil.codeOf(throwable));
                    if (onCallbackListener != null) {
                        onCallbackListener.onCalreRioListCallback(null);
                    }
                }
            }

            // The flatMap only ever returns empty or error, so this never receives items.
            @Override
            public void onNext(RecordInfo recordInfo) {

            }

        });

    }

    @Override
    public void getSDRecordPlayInfo(long id, int channel) {
        super.getSDRecordPlayInfo(id, channel);
        // Nothing is fetched from the device. A play request is only assembled, and only when a
        // listener exists.
        if (onCallbackListener != null) {
            SdRecord sdRecord = new SdRecord();
            sdRecord.setChannelNum(channel);
            // The argument is milliseconds. The record id is the device id string followed by the
            // seconds, so "dev" and 90000000 give "dev90000".
            sdRecord.setId(this.id + id / 1000);
            sdRecord.setStartTime(id / 1000);
            sdRecordList.add(sdRecord);
            // A local list that shadows the field, so the callback device carries only this
            // record, while the field keeps every one.
            List<SdRecord> sdRecordList = new ArrayList<>();
            sdRecordList.add(sdRecord);
            SdRecordDevice sdRecordDevice = new SdRecordDevice(device, sdRecordList);
            onCallbackListener.onSDRecordStartCallback(sdRecordDevice);
        }
    }

    @Override
    public void getSDRecordPlayInfo(long id) {
        super.getSDRecordPlayInfo(id);
        getSDRecordPlayInfo(id, 1);
    }

    //以下为云录像时间轴功能
    @Override
    public void getCalreRioList(long startDayTime, int channel,int cycle_day,long create_time,boolean isClip) {
        super.getCalreRioList(startDayTime, channel, cycle_day, create_time, isClip);
        Log.d(TAG, "getCalreRioList, ts=" + startDayTime + ", ch=" + channel + ", c=" + isClip);
        // The SD path shares calreRioInfoList, so it is cleared here too.
        calreRioInfoList.clear();
        clipsOverlayInfoList.clear();
        // Remembered so the one-argument getCalreRioList and getCalreRioPlayInfo reuse this cycle,
        // creation time and clip flag.
        this.cycleday = cycle_day;
        this.createTimes = create_time;
        this.isClip = isClip;
        // Uses the overload that makes no server call; it goes straight to the creation-time
        // check.
        getDeviceService(startDayTime,true,channel,cycle_day,create_time,isClip);
    }

    @Override
    public void getCalreRioList(long startDayTime) {
        Log.d(TAG, "getCalreRioList, ts=" + startDayTime);
        // Needs a current video device from setId, and reuses the cycle, creation time and clip
        // flag of the last full call, which are 1, 0 and false before any.
        getCalreRioList(startDayTime,currentVideoDevice.getChan_num(),cycleday,createTimes,isClip);
    }

    private void getDeviceService(boolean first, long time, boolean isGetCalreRio, int channel, boolean isPlay) {
        // Marks the servers as fetched before the request finishes, so play-info calls made
        // meanwhile skip this step.
        this.isHasGetDeviceServers = true;
        timestamp = time;
        final long startTime = time;
        final long endTime = time + (24 * 3600 * 1000); //3600 * 24 * 1000:1天
        final boolean play = isPlay;

        // The device-server result itself is ignored. Completion and error both continue the same
        // way, so a failed request still proceeds.
        Velravik.get().getCloudService().getDeviceServers(2, Arrays.asList(new String[]{id})).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<GetDeviceServersResult>() {
            @Override
            public void onComplete() {
                // The list path here always uses cycle 1, creation time 0 and no clips, not the
                // saved values.
                if (isGetCalreRio) {
                    getCalreRioList(startTime, startTime, endTime, channel,1,0,false);
                } else {
                    getCalreRioPlayInfoAfter(first, startTime, channel, play);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isGetCalreRio) {
                    getCalreRioList(startTime, startTime, endTime, channel,1,0,false);
                } else {
                    getCalreRioPlayInfoAfter(first, startTime, channel, play);
                }
            }

            @Override
            public void onNext(GetDeviceServersResult getDeviceServersResult) {

            }
        });
    }

    /**
     * @param id             时间戳
     * @param isGetCalreRio 判断是获取列表还是详情 true为列表
     * @param channel        通道号
     * @param cycleday       活期周期
     * @param create_time    时间
     * @param isClip         是否是活期
     */
    private void getDeviceService(long id, boolean isGetCalreRio, int channel,int cycleday,long create_time,boolean isClip) {
        // Sets the same flag as the other overload even though no server request happens here.
        this.isHasGetDeviceServers = true;
        timestamp = id;
        final long startTime = id;
        final long endTime = id + (24 * 3600 * 1000); //3600 * 24 * 1000:1天;
        Log.d(TAG, "getDeviceService, ts=" + id + ", ch=" + channel + ", c=" + isClip);
        // For play info, the cycle, creation time and clip arguments are not used.
        if (isGetCalreRio) {
            getCalreRioList(startTime, startTime, endTime, channel,cycleday,create_time,isClip);
        } else {
            getCalreRioPlayInfoAfter(startTime, channel);
        }
    }

    private long getStartTimeOfDay(long time) {
        Calendar calendar;
        // Local midnight in the device's default time zone. For example, 10:30 on a day gives
        // 00:00 of that same day in milliseconds.
        calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Skips the request only when the requested day ended more than a day ago and also ended
     * before create_time. For example, with startTime three days before now, startTime plus one
     * day is two days before now, so it returns early if create_time is later than that. The
     * listener then gets the current list, which getCalreRioList has just cleared.
     */
    private void getCalreRioList(final long startTime, long startTime2, long endTime, final int channel,int cycle_day,long create_time,boolean isClip) {
        long now = System.currentTimeMillis();
        // Both tests must hold, so a creation time of 0 never skips. The second argument passed on
        // is the same startTime for both callers in this class.
        if (startTime + 24 * 3600 * 1000 < now - 24 * 3600 * 1000
                && (startTime + 24 * 3600 * 1000) < create_time) {
            if (onCallbackListener != null) {
                onCallbackListener.onCalreRioListCallback(calreRioInfoList);
            }
            Log.save(TAG, "getCalreRioList requested timestamp before create time or 2 days before now");
            return;
        }
        getCloudReacrdList(startTime, startTime2, endTime, channel,cycle_day,create_time,isClip);
    }

    /**
     * 获取截图信息
     * @param startTime
     * @param startTime2
     * @param endTime
     * @param channel
     * @param cycle_day：周期
     * @param create_time
     * @param isClip false:云录像，true:活期云录像
     */
    private boolean getCloudClipsRecordList(final long startTime, long startTime2, long endTime, int channel,int cycle_day,long create_time,boolean isClip) {
        long now = System.currentTimeMillis();
        // Today's local midnight is the reference point for every window below.
        long zerotime = getStartTimeOfDay(now);
        // The 24L keeps the product in long arithmetic. A 30-day cycle is 2592000000 ms, which is
        // above the int maximum.
        long cycle_ms = cycle_day * 24L * 3600L * 1000L;
        Log.d(TAG, "getCloudClipsRecordList, ts = "+startTime+" cycle = "+cycle_day+" create = "+create_time+" clips = "+isClip);
        //已开通云录像
        if (create_time > 10000L) {
            if (isClip){
                Log.d(TAG, "getCloudClipsRecordList alarm cloud is open");
                // The day must fall inside the cycle window ending at today's midnight. With a
                // cycle of 7, the earliest accepted start is seven days before today's midnight.
                if(startTime >= (zerotime - cycle_ms)) {
                    // A day after the midnight of the day before creation gets the full day of
                    // clips. The day exactly at that midnight fetches from creation time minus one
                    // day, and any earlier day is rejected.
                    if (startTime > getStartTimeOfDay(create_time - 24 * 3600 * 1000)) {
                        getClipsRecordList(startTime, (startTime + 24 * 3600 * 1000));
                        return true;
                    } else if (startTime == getStartTimeOfDay(create_time - 24 * 3600 * 1000)) {
                        getClipsRecordList((create_time - 24 * 3600 * 1000), (startTime + 24 * 3600 * 1000));
                        return true;
                    }else {
                        Log.save(TAG, "getCloudClipsRecordList alarm cloud open, time stamp out of cycle ts = "
                                +startTime);
                        return false;
                    }
                }else {
                    Log.save(TAG, "getCloudClipsRecordList alarm cloud open, time stamp out of cycle ts = "
                            +startTime);
                    return false;
                }
            }else {
                Log.d(TAG, "getCloudClipsRecordList cloud is open");
                if(startTime >= (zerotime - cycle_ms)) {
                    // A day on or after the creation day fetches up to one millisecond before the
                    // next midnight. The day before creation starts at creation time minus one
                    // day.
                    if (startTime >= getStartTimeOfDay(create_time)) {
                        getClipsRecordList(startTime, (startTime + 24 * 3600 * 1000 - 1));
                        return true;
                    } else if (startTime >= getStartTimeOfDay(create_time - 24 * 3600 * 1000)) {
                        getClipsRecordList((create_time - 24 * 3600 * 1000), (startTime + 24 * 3600 * 1000));
                        return true;
                    } else {
                        Log.save(TAG, "getCloudClipsRecordList cloud open, time stamp out of cycle ts = "
                                +startTime);
                        return false;
                    }
                }else {
                    Log.save(TAG, "getCloudClipsRecordList cloud open, time stamp out of cycle ts = "
                            +startTime);
                    return false;
                }
            }
        }else {
            Log.d(TAG, "getCloudClipsRecordList cloud is not open");
            // Without cloud recording, only today and yesterday are served. Yesterday's range runs
            // from 24 hours before now to one millisecond before today's midnight.
            if(startTime >= (zerotime)){
                getClipsRecordList(startTime, (startTime + 24 * 3600 * 1000));
                return true;
            }else if(startTime >= (zerotime - 24 * 3600 * 1000)) {
                getClipsRecordList(now - 24 * 3600 * 1000, zerotime - 1);
                return true;
            }else {
                Log.save(TAG, "getCloudClipsRecordList no cloud, time stamp out of one day ts = "
                        +startTime);
                return false;
            }
        }
    }

    /**
     * 获取云录像信息（包含正常录像和活期云录像）
     * @param startTime
     * @param startTime2
     * @param endTime
     * @param channel
     * @param cycle_day:周期
     * @param create_time:创建时间
     * @param isClip false:云录像，true:活期云录像
     */
    private void getCloudReacrdList(final long startTime, long startTime2, final long endTime, final int channel,int cycle_day,long create_time,boolean isClip) {
        // A day on or after the creation-day midnight loads cloud records before clips. A creation
        // time of 0 maps to a midnight earlier than any real day, so the default always takes this
        // branch.
        if(getStartTimeOfDay(create_time) <= startTime){
            getCloudReacrd(startTime, startTime, startTime2, endTime, channel, cycle_day, create_time, isClip);
        }else if(!getCloudClipsRecordList(startTime, startTime2, endTime, channel, cycle_day, create_time, isClip)){
            if (onCallbackListener != null) {
                onCallbackListener.onCalreRioListCallback(calreRioInfoList);
            }
        }
    }

    /**
     * 获取正常云录像信息
     * @param time
     * @param startTime
     * @param startTime2
     * @param endTime
     * @param channel
     * @param cycle_day
     * @param create_time
     * @param isClip false:云录像，true:活期云录像
     */
    private void getCloudReacrd(final long time,final long startTime,
                                final long startTime2,final long endTime,
                                final int channel,int cycle_day,
                                long create_time,final boolean isClip) {
        // Per-device share-permission flag, which defaults to true when it has never been stored.
        final boolean sharePermissionC = SpUtil.get("SHARE_PERMISSION_CLIPS_" + id, true);
        Log.d(TAG,"getCloudReacrd()...."+sharePermissionC);
        // Asks for the day's cloud records from startTime on the given channel.
        Velravik.get().getCloudService().getCalreRioList(1,
                id, channel, startTime, 1, 65535).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetCalreRioListResult, Observable<CalreRio>>() {
                    @Override
                    public Observable<CalreRio> apply(GetCalreRioListResult getCalreRioListResult) {
                        List<CalreRio> calreRioList = getCalreRioListResult.getCalreRioList();
                        if (calreRioList == null)
                            Observable.error(new Throwable());
                        return Observable.fromIterable(calreRioList);
                    }
                }).subscribe(new DisposableObserver<CalreRio>() {
                    @Override
                    public void onComplete() {
                        // Completion and error both continue to clips, so a failed cloud list
                        // still yields a clip timeline. Parameter names shift here:
                        // checkMessagePermission's startTime and startTime2 receive this method's
                        // startTime2 and endTime.
                        checkMessagePermission(sharePermissionC,time,startTime2,endTime,channel,cycle_day,create_time,isClip,"getCloudReacrd,onComplete() calreRioInfoList.size() = ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkMessagePermission(sharePermissionC,time,startTime2,endTime,channel,cycle_day,create_time,isClip,"getCloudReacrd,onError() calreRioInfoList.size() = ");
                    }

                    @Override
                    public void onNext(CalreRio calreRio) {
                        CalreRioInfo calreRioInfo = new CalreRioInfo();
                        // Trims each record into the day window. A record starting 60000 ms before
                        // the day with length 120000 becomes 60000 ms long starting at the day
                        // start; one covering the whole day becomes exactly 86400000 ms.
                        if (calreRio.getStartTime() < startTime2) { //裁剪到当天的时间范围内
                            if (calreRio.getStartTime() + calreRio.getLength() >= startTime2) {
                                if (calreRio.getStartTime() + calreRio.getLength() > endTime) {
                                    //首尾都要裁剪
                                    calreRio.setStartTime(startTime2);
                                    calreRio.setLength(86400000L);
                                } else { //只需要前裁剪
                                    calreRio.setLength(calreRio.getLength() - (startTime2 - calreRio.getStartTime()));
                                    calreRio.setStartTime(startTime2);
                                }
                            }
                        } else if (calreRio.getStartTime() <= endTime) {
                            if (calreRio.getStartTime() + calreRio.getLength() > endTime)
                                calreRio.setLength(endTime - calreRio.getStartTime());
                        }
                        calreRioInfo.setStartTime(calreRio.getStartTime());
                        calreRioInfo.setTimeLen(calreRio.getLength());
                        // PLAN and ALARM_COVER records both show as plan recordings, and every
                        // other type shows as an alert recording.
                        if (calreRio.getType() == CalreRioType.PLAN || calreRio.getType() == CalreRioType.ALARM_COVER) {
                            calreRioInfo.setRecordType(RecordType.PLAN_RECORD);
                        } else {
                            calreRioInfo.setRecordType(RecordType.ALERT_RECORD);
                        }
                        calreRioInfoList.add(calreRioInfo);

                    }

                });
    }

    /**
     * 检测截图权限
     * @param sharePermissionC 是否有分享截图的权限
     * @param time
     * @param startTime
     * @param startTime2
     * @param endTime
     * @param channel
     * @param cycle_day
     * @param create_time
     * @param isClip false:云录像，true:活期云录像
     * @param msg
     */
    private void checkMessagePermission(boolean sharePermissionC, long time, long startTime, long startTime2, int channel, int cycle_day,
                                        long create_time, boolean isClip, String msg) {
        // A viewer who is neither the owner nor permitted to see shared clips gets the cloud
        // records at once, with no clip request.
        if(!sharePermissionC && !ProductFeature.get().isOwnerDevice()){//非设备主人且没有分享截图权限，不获取截图，直接回调
            Log.i(TAG,"checkMessagePermission , no message permission");
            if (onCallbackListener != null) {
                onCallbackListener.onCalreRioListCallback(calreRioInfoList);
            }
        }else {//有权限，获取截图
            // The listener is called here only when no clip request started; otherwise
            // getClipsRecordList reports.
            if(!getCloudClipsRecordList(time, startTime, startTime2, channel, cycle_day, create_time, isClip)){
                Log.d(TAG,msg+ (calreRioInfoList==null?0:calreRioInfoList.size()));
                if (onCallbackListener != null) {
                    onCallbackListener.onCalreRioListCallback(calreRioInfoList);
                }
            }
        }
    }
    //活期录像集合和轴时间信息集合
    List<UserDeviceClipsResponse.TimelineInfo> list;
    /**
     * The list field above and is_over carry a page's result from onNext to onComplete, and both
     * keep their last values between calls.
     */
    int is_over = 0;
    /**
     * Loads clip entries between startTime and endTime and appends them to calreRioInfoList as
     * CLIPS records. While the server reports is_over 2, the request repeats with the end moved to
     * the create_time of the last item received.
     */
    private void getClipsRecordList(final long startTime,long endTime) {
        // Asks for clip timeline entries of every message type for this device between the two
        // millisecond bounds.
        MessageService.getService().getClipsList(1023, id, PushMsgType.ALL, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<UserDeviceClipsListResult>() {
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getClipsRecordList, onCompleted");
                        // An is_over of 0, or no page received, ends the request without any list
                        // callback.
                        if (is_over != 0 && list != null) {
                            if (is_over == 2) {
                                Log.d(TAG, "getClipsRecordList, onCompleted, recursive request");
                                // The follow-up page keeps the same start and moves the end to the
                                // create_time of the last item received.
                                getClipsRecordList(startTime, list.get(list.size() - 1).create_time);
                            } else {
                                Log.d(TAG, "getClipsRecordList, onCompleted, done");
                                if (onCallbackListener != null) {
                                    Log.d(TAG, "calreRioInfoList.size:" + calreRioInfoList.size());
                                    onCallbackListener.onCalreRioListCallback(calreRioInfoList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.save(TAG, "getClipsRecordList, onError throwable=" + LogUtil.codeOf(e));
                        if (onCallbackListener != null) {
                            // Failure reports null, even though clip and cloud entries added
                            // earlier remain in calreRioInfoList.
                            onCallbackListener.onCalreRioListCallback(null);
                        }
                    }

                    @Override
                    public void onNext(UserDeviceClipsListResult userDeviceClipsListResult) {
                        userDeviceClipsListResult.getUserDeviceClipsResponse();
                        is_over = userDeviceClipsListResult.getUserDeviceClipsResponse().is_over;
                        Log.d(TAG, "getClipsRecordList, onNext, over=" + is_over);
                        list = userDeviceClipsListResult.getUserDeviceClipsTimelineInfo();
                        // Each clip becomes a CLIPS entry that starts at its create_time and uses
                        // real_time_len as both its length and its real length.
                        for (UserDeviceClipsResponse.TimelineInfo item : list) {
                            CalreRioInfo calreRioInfo = new CalreRioInfo();
                            calreRioInfo.setStartTime(item.create_time);
                            calreRioInfo.setTimeLen(item.real_time_len);
                            calreRioInfo.setRealTimeLen(item.real_time_len);
                            calreRioInfo.setRecordType(RecordType.CLIPS);
                            calreRioInfoList.add(calreRioInfo);
                        }
                    }
                });
    }

    /**
     * 获取云录像播放信息
     *
     * @param multiChoice true时依次尝试提前10秒、5秒和原时间点获取
     * @param id
     * @param channel
     * @param isPlay      是否播放
     */
    private void getCalreRioPlayInfoAfter(boolean multiChoice, final long id, final int channel, final boolean isPlay) {
        // A local list, so each call builds its own CalreRioDevice list apart from the field of
        // the same name.
        final List<CalreRioPlayInfo> calreRioPlayInfoList = new ArrayList<>();
        // With multiChoice, the lookup tries 10 seconds before the time, then 5 seconds before,
        // then the time itself, each attempt only after the previous fails. For example, 600000 ms
        // tries 590000, then 595000, then 600000. Otherwise a single lookup at the given time is
        // made.
        if (multiChoice) {
            // The parameter id is the time, while this.id is the device id used in every lookup.
            Velravik.get().getCloudService().getCalreRioPlayInfo(1, this.id, channel, id - 10000)
                    .onErrorResumeNext(new Function<Throwable, Observable<GetCalreRioPlayInfoResult>>() {
                        @Override
                        public Observable<GetCalreRioPlayInfoResult> apply(Throwable throwable) {
                            return Velravik.get().getCloudService().getCalreRioPlayInfo(1, CloudSDControlManager.this.id, channel, id - 5000);
                        }
                    }).onErrorResumeNext(new Function<Throwable, Observable<GetCalreRioPlayInfoResult>>() {
                @Override
                public Observable<GetCalreRioPlayInfoResult> apply(Throwable throwable) {
                    return Velravik.get().getCloudService().getCalreRioPlayInfo(1, CloudSDControlManager.this.id, channel, id);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetCalreRioPlayInfoResult>() {
                @Override
                public void accept(GetCalreRioPlayInfoResult getCalreRioPlayInfoResult) {
                    // Only the first play entry of the successful response is kept.
                    CalreRioPlayInfo calreRioPlayInfo = getCalreRioPlayInfoResult.getCalreRioPlayInfoList().get(0);
                    // The entry id is the device id string followed by the start time.
                    calreRioPlayInfo.setId(CloudSDControlManager.this.id + calreRioPlayInfo.getStartTime());
                    calreRioPlayInfoList.add(calreRioPlayInfo);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // Only PlatformApiError failures reach the listener, carrying the platform
                    // code and the calreRioDevice field from an earlier call. Other failures
                    // are dropped.
                    if (throwable instanceof PlatformApiError) {
                        int code = ((PlatformApiError) throwable).getPlatformErrorCode();
                        if (isPlay && onCallbackListener != null) {
                            onCallbackListener.onCalreRioStartCallback(true, code, calreRioDevice);
                        }
                    }
                }
            }, new Action() {
                @Override
                public void run() {
                    // A local device object, so this branch leaves the calreRioDevice field
                    // unchanged. RxJava runs this completion only after success, never after an
                    // error.
                    CalreRioDevice calreRioDevice = new CalreRioDevice(DeviceCache.getInstance().getDevice(CloudSDControlManager.this.id), calreRioPlayInfoList);
                    calreRioDevice.setId(id);
                    if (onCallbackListener != null) {
                        if (isPlay) {
                            onCallbackListener.onCalreRioStartCallback(true, 0, calreRioDevice);
                        } else {
                            cloudNextRecordDevice = calreRioDevice;
                        }
                    }
                }
            });
        } else {
            // Every play entry in the response is collected, and onComplete then wraps them all in
            // one device.
            Velravik.get().getCloudService().getCalreRioPlayInfo(1, this.id, channel, id)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<GetCalreRioPlayInfoResult, Observable<CalreRioPlayInfo>>() {
                        @Override
                        public Observable<CalreRioPlayInfo> apply(GetCalreRioPlayInfoResult result) {
                            return Observable.fromIterable(result.getCalreRioPlayInfoList());
                        }
                    }).subscribe(new DisposableObserver<CalreRioPlayInfo>() {
                @Override
                public void onComplete() {
                    // Unlike the multiChoice branch, this branch stores the device in the field
                    // that later error callbacks pass along.
                    calreRioDevice = new CalreRioDevice(DeviceCache.getInstance().getDevice(CloudSDControlManager.this.id), calreRioPlayInfoList);
                    calreRioDevice.setId(id);
                    if (onCallbackListener != null) {
                        if (isPlay) {
                            onCallbackListener.onCalreRioStartCallback(true, 0, calreRioDevice);
                        } else {
                            cloudNextRecordDevice = calreRioDevice;
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Only PlatformApiError is reported, and only when isPlay is set; other
                    // failures end silently.
                    if (e instanceof PlatformApiError) {
                        int code = ((PlatformApiError) e).getPlatformErrorCode();
                        if (isPlay && onCallbackListener != null) {
                            onCallbackListener.onCalreRioStartCallback(true, code, calreRioDevice);
                        }
                    }
                }

                @Override
                public void onNext(CalreRioPlayInfo calreRioPlayInfo) {
                    calreRioPlayInfo.setId(CloudSDControlManager.this.id + calreRioPlayInfo.getStartTime());
                    calreRioPlayInfoList.add(calreRioPlayInfo);
                }
            });
        }
    }


    private void getCalreRioPlayInfoAfter(final long id, final int channel) {
        // The shared field list is emptied before refilling, so the new CalreRioDevice holds
        // only this query's entries.
        calreRioPlayInfoList.clear();
        Velravik.get().getCloudService().getCalreRioPlayInfo(1, this.id, channel, id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetCalreRioPlayInfoResult, Observable<CalreRioPlayInfo>>() {
                    @Override
                    public Observable<CalreRioPlayInfo> apply(GetCalreRioPlayInfoResult result) {
                        return Observable.fromIterable(result.getCalreRioPlayInfoList());
                    }
                }).subscribe(new DisposableObserver<CalreRioPlayInfo>() {
            @Override
            public void onComplete() {
                // Unlike the other overload, no time id is set on this device, and the listener is
                // always asked to start playback.
                calreRioDevice = new CalreRioDevice(DeviceCache.getInstance().getDevice(CloudSDControlManager.this.id), calreRioPlayInfoList);
                if (onCallbackListener != null) {
                    onCallbackListener.onCalreRioStartCallback(true, 0, calreRioDevice);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only PlatformApiError reaches the listener. The device passed is the one built
                // by an earlier successful call, or null.
                if (e instanceof PlatformApiError && onCallbackListener != null) {
                    int code = ((PlatformApiError) e).getPlatformErrorCode();
                    onCallbackListener.onCalreRioStartCallback(true, code, calreRioDevice);
                }
            }

            @Override
            public void onNext(CalreRioPlayInfo calreRioPlayInfo) {
                calreRioPlayInfo.setId(CloudSDControlManager.this.id + calreRioPlayInfo.getStartTime());
                calreRioPlayInfoList.add(calreRioPlayInfo);
            }
        });
    }

    /**
     * 获取云录像播放信息
     */
    @Override
    public void getCalreRioPlayInfo(long id, int channel) {
        super.getCalreRioPlayInfo(id, channel);
        // The first call goes through getDeviceService, which sets the flag and then makes this
        // same getCalreRioPlayInfoAfter call.
        if (isHasGetDeviceServers) {
            getCalreRioPlayInfoAfter(id, channel);
        } else {
            getDeviceService(id,false,channel,cycleday,createTimes,isClip);
        }
    }

    @Override
    public void getCalreRioPlayInfoByPushMsg(PushMsg pushMsg, int startTimeOffset) {
        Log.d(TAG, "pushMsg.getRecordPath:  " + pushMsg.getRecordPath());
        if (pushMsg.getRecordPath().contains("https://")) {
            String str = pushMsg.getRecordPath().substring(8, pushMsg.getRecordPath().length());
            pushMsg.setRecordPath(str);
        }
        // A message that links to a recording is played directly from its own data with code 0,
        // without a server call.
        if (CalreRioPlayback.isMsgLinkToRecord(pushMsg)) {
            calreRioPlayInfoList.clear();
            CalreRioPlayInfo calreRioPlayInfo = pushMsg2CalreRioPlayInfo(pushMsg, startTimeOffset);
            calreRioPlayInfo.setType(0); //消息播放
            calreRioPlayInfoList.add(calreRioPlayInfo);
            calreRioDevice = new CalreRioDevice(DeviceCache.getInstance().getDevice(id), calreRioPlayInfoList);
            if (onCallbackListener != null) {
                onCallbackListener.onCalreRioStartCallback(true, 0, calreRioDevice);
            }
            Log.d(TAG, "CalreRioPlayback.isMsgLinkToRecord(pushMsg)");
        } else {
            Log.d(TAG, "CalreRioPlayback.getCalreRioPlayInfo(pushMsg)");
            // Other messages fall back to a security-token request at the message's create time on
            // its channel, under this manager's device id.
            getCalreRioPlayInfo(false, pushMsg.getCreateTime(), pushMsg.getChannel(), false, id, 1);
        }
    }

    @Override
    public void getCalreRioPlayInfoByPushMsgs(List<PushMsg> pushMsgs) {
        // Message-linked entries are gathered into one CalreRioDevice and reported once after
        // the loop. Each other message starts its own token request that reports separately. With
        // no linked entries, no combined callback fires.
        if (pushMsgs != null && pushMsgs.size() > 0) {
            calreRioPlayInfoList.clear();
            for (PushMsg pushMsg : pushMsgs) {
                if (pushMsg.getRecordPath().contains("https://")) {
                    String str = pushMsg.getRecordPath().substring(8, pushMsg.getRecordPath().length());
                    pushMsg.setRecordPath(str);
                }
                Log.d(TAG, "getCalreRioPlayInfoByPushMsgs, pushMsg.getRecordPath:  " + pushMsg.getRecordPath());
                if (CalreRioPlayback.isMsgLinkToRecord(pushMsg)) {
                    // The message's own long offset is cast to int for the entry.
                    CalreRioPlayInfo calreRioPlayInfo = pushMsg2CalreRioPlayInfo(pushMsg, (int) pushMsg.getStartTimeOffset());
                    calreRioPlayInfo.setType(0); //消息播放
                    calreRioPlayInfoList.add(calreRioPlayInfo);
                    Log.d(TAG, "getCalreRioPlayInfoByPushMsgs, isMsgLinkToRecord");
                } else {
                    Log.d(TAG, "getCalreRioPlayInfoByPushMsgs, CalreRioPlayback.getCalreRioPlayInfo(pushMsg)");
                    getCalreRioPlayInfo(false, pushMsg.getCreateTime(), pushMsg.getChannel(), false, id, 1);
                }
            }
            if (calreRioPlayInfoList.size() > 0) {
                calreRioDevice = new CalreRioDevice(DeviceCache.getInstance().getDevice(id), calreRioPlayInfoList);
                if (onCallbackListener != null) {
                    onCallbackListener.onCalreRioStartCallback(true, 0, calreRioDevice);
                }
            }
        } else {
            Log.e(TAG, "getCalreRioPlayInfoByPushMsgs, push msg size is null");
        }
    }

    private CalreRioPlayInfo pushMsg2CalreRioPlayInfo(PushMsg pushMsg, int startTimeOffset) {
        String url = pushMsg.getRecordPath();
        if (url.contains(":8080")) { //修改path，移除8080端口
            url = url.replace(":8080", "");
        }
        CalreRioPlayInfo calreRioPlayInfo = new CalreRioPlayInfo();
        // Paths containing "clips" are treated as clips: the offset comes from the argument and
        // the length is fixed at 8000 ms.
        if (url.contains("clips")) { //视频截图时开始时间设置为当前时间，时长为8秒
            calreRioPlayInfo.setOffset(startTimeOffset);
            calreRioPlayInfo.setStartTime(System.currentTimeMillis());
            calreRioPlayInfo.setTimeLen(8000);
        } else {
            // For other messages, the offset is the message's record length.
            calreRioPlayInfo.setOffset(pushMsg.getRecordTimeLen());
        }
        calreRioPlayInfo.setStartTime(pushMsg.getCreateTime());

        calreRioPlayInfo.setId(pushMsg.getDeviceId() + "_" + pushMsg.getCreateTime());
        return calreRioPlayInfo;
    }


    @Override
    public void getCalreRioPlayInfo(long id) {
        // The channel is taken from the current video device that setId selected.
        getCalreRioPlayInfo(id, currentVideoDevice.getChan_num());
    }

    private CmdDeviceInfo getCmdDeviceInfo() {
        // Builds the command target from the id alone, as a normal-live IPC with an empty name and
        // password. The SD record list command uses it.
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(id);
        cmdDeviceInfo.setDevice_type(DeviceType.IPC);
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name("");
        cmdDeviceInfo.setDevice_pass("");
        return cmdDeviceInfo;
    }

    @Override
    public void getCalreRioList(final long startTime, final long endTime, final int channel) {
        // Asks for at most 10 cloud records from startTime and appends the trimmed ones to
        // calreRioInfoList without clearing it first.
        Velravik.get().getCloudService().getCalreRioList(1, id,
                channel, startTime, 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetCalreRioListResult, Observable<CalreRio>>() {
                    @Override
                    public Observable<CalreRio> apply(GetCalreRioListResult getCalreRioListResult) {
                        List<CalreRio> calreRioList = getCalreRioListResult.getCalreRioList();
                        if (calreRioList == null) {
                            Observable.error(new Throwable());
                        }
                        return Observable.fromIterable(calreRioList);
                    }
                })
                .subscribe(new DisposableObserver<CalreRio>() {
                    @Override
                    public void onComplete() {
                        // Completion and error both report the list, so a failure still delivers
                        // whatever entries it already held.
                        if (onCallbackListener != null) {
                            onCallbackListener.onCalreRioListCallback(calreRioInfoList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onCalreRioListCallback(calreRioInfoList);
                        }
                    }

                    @Override
                    public void onNext(CalreRio calreRio) {
                        // A record that starts at or before startTime and runs past endTime
                        // becomes a 120000 ms entry at startTime. One ending inside the window is
                        // front-trimmed to start at startTime.
                        if (calreRio.getStartTime() <= startTime) {
                            if (calreRio.getStartTime() + calreRio.getLength() >= startTime) {
                                if (calreRio.getStartTime() + calreRio.getLength() > endTime) {
                                    calreRio.setStartTime(startTime);
                                    calreRio.setLength(2 * 60 * 1000);
                                } else {
                                    calreRio.setLength(calreRio.getLength() - (startTime - calreRio.getStartTime()));
                                    calreRio.setStartTime(startTime);
                                }
                            }
                        } else if (calreRio.getStartTime() <= endTime) {
                            if (calreRio.getStartTime() + calreRio.getLength() > endTime)
                                calreRio.setLength(endTime - calreRio.getStartTime());
                        } else {
                            return;
                        }
                        // Entries still ending after endTime are dropped. For example, with a
                        // 60000 ms window, the 120000 ms entry set above ends past endTime and is
                        // dropped.
                        if (calreRio.getStartTime() + calreRio.getLength() <= endTime) {
                            CalreRioInfo calreRioInfo = new CalreRioInfo();
                            calreRioInfo.setStartTime(calreRio.getStartTime());
                            calreRioInfo.setTimeLen(calreRio.getLength());
                            // Only PLAN maps to a plan recording here; ALARM_COVER counts as an
                            // alert, unlike in getCloudReacrd.
                            if (calreRio.getType() == CalreRioType.PLAN) {
                                calreRioInfo.setRecordType(RecordType.PLAN_RECORD);
                            } else {
                                calreRioInfo.setRecordType(RecordType.ALERT_RECORD);
                            }
                            calreRioInfoList.add(calreRioInfo);
                        }
                    }
                });
    }
}
