/*
 * Fetches one device's recording timelines and playback details: cloud recording segments, cloud
 * clip entries, SD card records, signed cloud playback addresses and push-message playback.
 * Results go to the listener inherited from ControlManager. setId must run first, because it
 * resolves the device from DeviceCache and creates the lists that the other methods clear and
 * fill. Each request is an RxJava chain that runs on the io scheduler and is observed on the
 * Android main thread. Timeline queries collect entries into the shared calreRioInfoList, cut to a
 * 24-hour window that starts at the requested timestamp, and hand it to the listener when the
 * chain ends. The clip and SD paths page by starting a new request from inside the previous
 * request's callbacks.
 */
package com.velravik.video.player.model.impl;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.CloudInfoCallback;
import com.lanlevio.adapter.lemon.CacheKeyPair;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.entity.CalreRioDevice;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.velravik.player.entity.SdRecord;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.player.CalreRioPlayback;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResult;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.bean.RecordInfo;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.RecordListRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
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
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.platform.response.cloud.UserDeviceClipsResponse;
import com.velravik.sdk.platform.result.cloud.GetCalreRioListResult;
import com.velravik.sdk.platform.result.cloud.GetCalreRioPlayInfoResult;
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.velravik.sdk.platform.result.cloud.GetDeviceServersResult;
import com.velravik.sdk.platform.result.v5.message.UserDeviceClipsListResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.cloud.CloudHelper;
import com.velravik.video.cloud.constant.AchieveType;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.garviza.common.bean.CalreRioInfo;
import com.velravik.video.player.bean.VideoDevice;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.model.ControlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Keeps per-device query state in fields that later callbacks read. Overlapping calls therefore
 * share calreRioInfoList, calreRioPlayInfoList and the timestamp fields rather than each having
 * its own copy.
 */
public class CloudSDControlManager extends ControlManager {
    private static final String TAG = "CloudSDControlManager";
    /**
     * Channel used by getCloudPlayerInfo. No shown code changes it from 1.
     */
    private int mCurrentChannel = 1;
    /**
     * Raw SD records of the page being processed. getSdRecordList clears it before each page
     * request, so it never mixes pages. It is null until setId creates it.
     */
    ArrayList<RecordInfo> recordInfoList;
    /**
     * Timeline shared by the cloud, clip and SD list paths. Each public list entry clears it and
     * the chains append to it. The listener receives this same list object, not a snapshot.
     */
    ArrayList<CalreRioInfo> calreRioInfoList;
    /**
     * Play entries for the push-message paths and getCalreRioPlayInfoAfter. Both clear it before
     * refilling it, then wrap it in a new CalreRioDevice.
     */
    List<CalreRioPlayInfo> calreRioPlayInfoList;
    /**
     * Appended to by getSDRecordPlayInfo on every call. Only setId replaces it, so it grows across
     * playback requests.
     */
    List<SdRecord> sdRecordList;

    /**
     * The SD paths store this value in seconds. getDeviceService stores the raw millisecond
     * timestamp it receives here.
     */
    long timestamp;
    /**
     * In seconds. Set by getSDRecordList and read by the SD paging chain when it clips records to
     * the day.
     */
    long startDayTime;   //日事件录像查询，获取的开始时间
    long endDayTime;     //日事件录像查询，获取的结束时间
    /**
     * Stored by the five-argument getCalreRioList. The clip logic receives cycleday as a parameter
     * rather than reading this field.
     */
    private int cycleday = 1;    //进度条展示天数
    /**
     * Device creation time stored by the five-argument getCalreRioList. The downstream methods use
     * their createTime parameter instead.
     */
    private long createTimes = 0L;
    private boolean isClip = false;
    /**
     * Last device built by the push-message paths or getCalreRioPlayInfoAfter. The failure
     * callbacks of the signing methods pass this value, so it may be stale or null.
     */
    CalreRioDevice calreRioDevice;
    SdRecordDevice sdRecordDevice;
    /**
     * Kept as a field so the observer inside it can unregister itself from CloudServiceManager
     * after its first response.
     */
    private CacheKeyPair serviceIdentifier;


    /**
     * Creates only the player model. The lists stay null until setId runs, so any list query made
     * before setId would dereference null.
     */
    public CloudSDControlManager(VideoDataType videoDataType) {
        this.videoDataType = videoDataType;
        videoPlayModel = new VideoPlayerModel(videoDataType);
    }

    /**
     * Clears the timeline, then asks for device servers. When that request finishes, it fetches
     * the cloud list for a 24-hour window from timestamp, with timeLen passed through as the
     * channel number.
     */
    @Override
    public void getCalreRioList(long timestamp, int timeLen) {
        super.getCalreRioList(timestamp, timeLen);
        calreRioInfoList.clear();
        getDeviceService(timestamp, true, timeLen);

    }


    /**
     * Paging flag of the most recent clip response. onComplete reads it: 2 asks for another page,
     * and any other non-zero value ends paging with a callback.
     */
    int is_over = 0;
    /**
     * Timeline entries of the most recent clip page. onComplete takes the create_time of its last
     * entry as the end bound for the next page.
     */
    List<UserDeviceClipsResponse.TimelineInfo> list;

    /**
     * Fetches clip entries between startTime and endTime and appends each to calreRioInfoList.
     * Further pages keep startTime and move endTime back to the last returned create_time. The
     * list callback fires on error or when paging ends.
     */
    private void getClipsRecordList(long startTime, long endTime) {
        // Each page is a fresh subscription that nothing disposes. Entries from all pages go into
        // the same calreRioInfoList.
        MessageService.getService()
                .getClipsList(1023, id, PushMsgType.ALL, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserDeviceClipsListResult>() {


                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(UserDeviceClipsListResult userDeviceClipsListResult) {
                        UserDeviceClipsResponse.Body userDeviceClipsResponse = userDeviceClipsListResult.getUserDeviceClipsResponse();
                        // Stored before the loop so that onComplete, which runs after every
                        // onNext, sees the flag of the last page received.
                        is_over = userDeviceClipsListResult.getUserDeviceClipsResponse().is_over;
                        Log.e(TAG, "onNext  getUserDeviceClipsResponse" + userDeviceClipsResponse.is_over);
                        list = userDeviceClipsListResult.getUserDeviceClipsTimelineInfo();
                        // Every clip entry is given a fixed 15000 ms length from its create_time.
                        // For example, create_time 5000 yields an entry covering 5000 to 20000.
                        for (UserDeviceClipsResponse.TimelineInfo createTime : list) {
                            CalreRioInfo calreRioInfo = new CalreRioInfo();
                            calreRioInfo.setStartTime(createTime.create_time);
                            calreRioInfo.setTimeLen(15000);
                            calreRioInfo.setRecordType(RecordType.CLIPS);
                            calreRioInfoList.add(calreRioInfo);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Delivers the entries gathered so far, including those from earlier
                        // pages, rather than an empty list.
                        Log.e(TAG, "onNext Throwable " + e);
                        if (onCallbackListener != null) {
                            onCallbackListener.onCalreRioListCallback(calreRioInfoList);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onCompleted");
                        // When is_over is 0 or no page arrived, this branch sends no callback at
                        // all.
                        if (is_over != 0 && list != null) {//2 表示还有数据，继续请求
                            if (is_over == 2) {
                                Log.e(TAG, "onNext getUserDeviceClipsResponse().is_over == 2 ");
                                // Keeps the original start and moves the end back to the last
                                // entry's create_time. For example, with a window of 0 to
                                // 86,400,000 and a last create_time of 50,000,000, the next page
                                // asks for 0 to 50,000,000.
                                getClipsRecordList(startTime, list.get(list.size() - 1).create_time);
                            } else {
                                if (onCallbackListener != null) {
                                    onCallbackListener.onCalreRioListCallback(calreRioInfoList);
                                }
                            }

                        }

                    }
                });
    }

    /**
     * Stores the clip options, then treats timestamp as the start of a 24-hour window and passes
     * timestamp, the window bounds and timeLen as the channel to the seven-argument overload.
     */
    @Override
    public void getCalreRioList(long timestamp, int timeLen, int cycleday, long createTimes, boolean isClip) {
        super.getCalreRioList(timestamp, timeLen, cycleday, createTimes, isClip);
        Log.e("zzq-loading", "time 2-0:" + System.currentTimeMillis());
        calreRioInfoList.clear();
        this.cycleday = cycleday;
        this.createTimes = createTimes;
        this.isClip = isClip;
        Log.e(TAG, "getCalreRioList");
        long startTime1 = timestamp;
        long dayStartTime = timestamp;
        // 24 * 3600 * 1000 is 86,400,000, which still fits in an int before it is widened to long.
        long dayEndTime = timestamp + 24 * 3600 * 1000;
        getCalreRioList(startTime1, dayStartTime, dayEndTime, timeLen, this.cycleday, createTimes, isClip);
    }

    /**
     * Chooses the data source by comparing the requested day with the device's creation day. It
     * only dispatches; callbacks come from the methods it calls.
     */
    private void getCloudReacrdList(long timestamp, long startDayTime, long endDayTime, int channel, int cycleday, long createTime, boolean isClip) {
        // Example: createTime at 15:00 on some day gives that day's local midnight M. A request
        // with timestamp M or later queries cloud recordings first, and an earlier request goes
        // straight to clips.
        if (getStartTimeOfDay(createTime) <= timestamp) {
            //请求日期不早于创建当天，先查询云录像
            getCloudReacrd(timestamp, timestamp, startDayTime, endDayTime, channel, cycleday, createTime, isClip);
        } else {
            //请求日期早于创建当天，直接查询片段录像
            if (!getCloudClipsRecordList(timestamp, startDayTime, endDayTime, channel, cycleday, createTime, isClip)) {
                // When no clip request was started, the current list, which may be empty, is the
                // final answer.
                if (onCallbackListener != null) {
                    onCallbackListener.onCalreRioListCallback(calreRioInfoList);
                }
            }
        }

    }

    /**
     * startTime2 is the query time sent to the server. startTime1 is forwarded to the clip lookup
     * once the cloud list ends. The shown caller passes the same value for both.
     */
    private void getCloudReacrd(long startTime1, long startTime2, long dayStartTime, long dayEndTime, int channel, int cycleday, long createTime, boolean isClip) {
        Velravik.get().getCloudService().getCalreRioList(1, id, channel, startTime2, 1, 65535)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetCalreRioListResult, ObservableSource<CalreRio>>() {
                    @Override
                    public ObservableSource<CalreRio> apply(GetCalreRioListResult getCalreRioListResult) {
                        List<CalreRio> recordList = getCalreRioListResult.getCalreRioList();
                        // A null list becomes an error so that onError still runs the clip lookup
                        // and the listener still receives a callback.
                        if (recordList == null) {
                            return Observable.error(new Throwable());
                        } else {
                            return Observable.fromIterable(recordList);
                        }
                    }
                })
                .subscribe(new Observer<CalreRio>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                    }

                    @Override
                    public void onNext(CalreRio calreRio) {
                        CalreRioInfo calreRioInfo = new CalreRioInfo();
                        // Cuts each segment to the window. Segments that end before dayStartTime
                        // or start after dayEndTime are left unchanged and are still added to the
                        // list.
                        if (calreRio.getStartTime() < dayStartTime) {
                            if (calreRio.getStartTime() + calreRio.getLength() >= dayStartTime) {
                                if (calreRio.getStartTime() + calreRio.getLength() > dayEndTime) {
                                    calreRio.setStartTime(dayStartTime);
                                    // A segment that covers the whole window becomes exactly the
                                    // window: start dayStartTime, length 86,400,000.
                                    calreRio.setLength(24 * 3600 * 1000);
                                } else {
                                    // The length is shortened before the start moves because it
                                    // uses the original start. For example, start D - 3,600,000
                                    // with length 7,200,000 becomes start D with length 3,600,000.
                                    calreRio.setLength(calreRio.getLength() - (dayStartTime - calreRio.getStartTime()));
                                    calreRio.setStartTime(dayStartTime);
                                }
                            }
                        } else {
                            if (calreRio.getStartTime() <= dayEndTime) {
                                if (calreRio.getStartTime() + calreRio.getLength() > dayEndTime) {
                                    // Trims the tail. For example, start dayEndTime - 1000 with
                                    // length 5000 becomes length 1000.
                                    calreRio.setLength(dayEndTime - calreRio.getStartTime());
                                }
                            }
                        }

                        calreRioInfo.setStartTime(calreRio.getStartTime());
                        calreRioInfo.setTimeLen(calreRio.getLength());
                        // Any type other than PLAN is reported as an alert recording.
                        calreRioInfo.setRecordType(calreRio.getType() == CalreRioType.PLAN ? RecordType.PLAN_RECORD : RecordType.ALERT_RECORD);
                        calreRioInfoList.add(calreRioInfo);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Even on failure, clip entries are appended to whatever cloud segments
                        // arrived. The listener is called here only if no clip request was
                        // started; otherwise the clip chain calls it.
                        if (!getCloudClipsRecordList(startTime1, dayStartTime, dayEndTime, channel, cycleday, createTime, isClip)) {
                            if (onCallbackListener != null) {
                                onCallbackListener.onCalreRioListCallback(calreRioInfoList);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Success follows the same hand-off as failure, so cloud segments and
                        // clips end up in one list and produce one callback.
                        if (!getCloudClipsRecordList(startTime1, dayStartTime, dayEndTime, channel, cycleday, createTime, isClip)) {
                            if (onCallbackListener != null) {
                                onCallbackListener.onCalreRioListCallback(calreRioInfoList);
                            }
                        }
                    }
                });
    }

    /**
     * 按需请求片段录像，返回是否发起了请求
     */
    private boolean getCloudClipsRecordList(long startTime, long dayStartTime, long dayEndTime, int channel, int cycleday, long createTime, boolean isClip) {
        // Each getClipsRecordList call started here eventually reports calreRioInfoList itself. A
        // true result tells the caller not to send its own callback.
        long currentTimeMillis = System.currentTimeMillis();
        boolean requested = false;
        // A createTime above 10000 counts as known. Smaller values, including zero, take the last
        // branch, which uses only the current time.
        if (createTime > 10000) {
            if (isClip) {
                // This block only handles a requested day that lies before createTime and at most
                // 25 hours before the creation day's midnight.
                if (startTime < createTime && getStartTimeOfDay(createTime) - startTime < 25 * 3600 * 1000) {
                    if (startTime < currentTimeMillis) {
                        if (getStartTimeOfDay(currentTimeMillis) - startTime < 25 * 3600 * 1000) {
                            // A requested day exactly one day before today's midnight is
                            // yesterday. Only the part of yesterday within the last 24 hours is
                            // asked for. For example, at 10:30 today the query runs from 10:30
                            // yesterday to today's midnight.
                            if (getStartTimeOfDay(currentTimeMillis) - startTime == 24 * 3600 * 1000) {
                                getClipsRecordList(currentTimeMillis - getStartTimeOfDay(currentTimeMillis) + startTime, startTime + 24 * 3600 * 1000);
                                requested = true;
                            }

                            // A requested day equal to today's midnight queries from midnight up
                            // to now.
                            if (getStartTimeOfDay(currentTimeMillis) - startTime == 0) {
                                getClipsRecordList(startTime, currentTimeMillis);
                                requested = true;
                            }

                        }
                    }

                }
                // Since the block above needs startTime < createTime and this one needs startTime
                // > createTime, at most one of them runs. When startTime equals createTime,
                // nothing is requested.
                if (startTime > createTime) {
                    // 24L keeps the multiplication in long. With an int, 86,400,000 * 25 would
                    // already exceed Integer.MAX_VALUE.
                    if (currentTimeMillis - startTime < 24L * 3600 * 1000 * cycleday) {
                        // A day that started less than 24 hours ago is read up to now. Older days
                        // inside the range are read in full.
                        if (currentTimeMillis - startTime < 24 * 3600 * 1000) {
                            getClipsRecordList(startTime, currentTimeMillis);
                            return true;
                        } else {
                            getClipsRecordList(startTime, startTime + 24 * 3600 * 1000);
                            return true;
                        }
                    } else if (currentTimeMillis - startTime < 24L * 3600 * 1000 * cycleday + 24 * 3600 * 1000) {
                        // In that example the query starts exactly 7 days before now, at 10:00 of
                        // the requested day, and ends at that day's end.
                        long timestamp = currentTimeMillis - (24L * 3600 * 1000 * cycleday);
                        getClipsRecordList(timestamp, startTime + 24 * 3600 * 1000);
                        return true;
                    }
                }
            } else {
                // The non-clip case ignores cycleday. It only looks at today and yesterday, and
                // returns false for a future day or one more than 25 hours before today's
                // midnight.
                if (startTime >= currentTimeMillis || getStartTimeOfDay(currentTimeMillis) - startTime >= 25 * 3600 * 1000) {
                    return false;
                }

                // This is the same yesterday window as in the clip case. It only sets the flag, so
                // execution still reaches the today check below, which cannot also match.
                if (getStartTimeOfDay(currentTimeMillis) - startTime == 24 * 3600 * 1000) {
                    getClipsRecordList(currentTimeMillis - getStartTimeOfDay(currentTimeMillis) + startTime, startTime + 24 * 3600 * 1000);
                    requested = true;
                }

                if (getStartTimeOfDay(currentTimeMillis) - startTime == 0) {
                    getClipsRecordList(startTime, currentTimeMillis);
                    return true;
                }
            }
            // True only if the yesterday window above started a request.
            return requested;
        } else {
            // With no known createTime, today's midnight queries midnight up to now.
            if (getStartTimeOfDay(currentTimeMillis) == startTime) {
                getClipsRecordList(getStartTimeOfDay(currentTimeMillis), currentTimeMillis);
                return true;
            } else if ((getStartTimeOfDay(currentTimeMillis) - startTime) < 25 * 3600 * 1000) {
                getClipsRecordList(startTime + (currentTimeMillis - getStartTimeOfDay(currentTimeMillis)), getStartTimeOfDay(currentTimeMillis));
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the local midnight of the day that contains timeStamp. The exact-equality tests in
     * getCloudClipsRecordList match only when startTime is precisely such a midnight.
     */
    private long getStartTimeOfDay(long timeStamp) {
        // Midnight is computed in the default zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(timeStamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * A null result and any error both end with no listener call, so the caller gets no signal in
     * those cases.
     */
    @Override
    public void getCloudStateByList(List<Device> devList) {
        super.getCloudStateByList(devList);
        CloudHelper.getCloudInoByDevList(devList, AchieveType.DEFAULT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DeviceCloudInfo>>() {
                    @Override
                    public void accept(List<DeviceCloudInfo> cloudInfos) {
                        if (cloudInfos != null) {
                            if (onCallbackListener != null) {
                                onCallbackListener.onCloudStateListCallback(cloudInfos);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Registers a one-shot observer keyed by the current device's id, so device must already be
     * set by setId. The field is assigned before registration so that the callback can remove the
     * same key.
     */
    private void getCloudStateFromRemoteOrLocal() {
        serviceIdentifier = new CacheKeyPair(device.getDeviceId(), new CloudInfoCallback() {
            @Override
            public void onObserver(GetCVRsInfo2Response response) {
                DeviceCloudInfo deviceCloudInfo = new DeviceCloudInfo();
                // Copies each listed state across one for one. Any other value leaves
                // setCloudState uncalled on the new DeviceCloudInfo.
                switch (response.getCloudDetailState()) {
                    case NOT_OPEN:
                        deviceCloudInfo.setCloudState(CloudDetailState.NOT_OPEN);
                        break;
                    case OPENED_NORMAL:
                        deviceCloudInfo.setCloudState(CloudDetailState.OPENED_NORMAL);
                        break;
                    case NEAR_EXPIRE:
                        deviceCloudInfo.setCloudState(CloudDetailState.NEAR_EXPIRE);
                        break;
                    case HAS_EXPIRED:
                        deviceCloudInfo.setCloudState(CloudDetailState.HAS_EXPIRED);
                        break;
                    case NOT_SUPPORT:
                        deviceCloudInfo.setCloudState(CloudDetailState.NOT_SUPPORT);
                        break;
                }
                if (onCallbackListener != null) {
                    onCallbackListener.onCloudStateCallback(deviceCloudInfo);

                }
                // Removing the observer inside its own callback limits each getCloudState call to
                // one delivered state.
                CloudServiceManager.getInstance().removeObserver(serviceIdentifier);
            }
        });
        CloudServiceManager.getInstance().registerObserver(serviceIdentifier);
    }

    @Override
    public void getCloudState() {
        getCloudStateFromRemoteOrLocal();
    }

    @NonNull
    private CmdDeviceInfo getCmdDeviceInfo() {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(id);
        cmdDeviceInfo.setDevice_type(DeviceType.IPC);
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name("admin");
        cmdDeviceInfo.setDevice_pass("admin");
        return cmdDeviceInfo;
    }

    /**
     * Unlike getSdState, both success and failure report null, so the listener only learns that
     * the query finished. It also has no null-device check.
     */
    public void getBaseInfo() {
        GetBaseInfoRequest getBaseInfoRequest = new GetBaseInfoRequest();
        getBaseInfoRequest.setCh_no(1);
        device = DeviceCache.getInstance().getDevice(id);
        Velravik.get().getDeviceSdk().command().getBaseInfo(device.getCmdDeviceInfo(), getBaseInfoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetBaseInfoResponse>() {
                    @Override
                    public void accept(GetBaseInfoResponse response) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onSDStateCallback(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onSDStateCallback(null);
                        }
                    }
                });
    }

    @Override
    public void getSdState() {
        super.getSdState();
        GetBaseInfoRequest getBaseInfoRequest = new GetBaseInfoRequest();
        getBaseInfoRequest.setCh_no(1);
        // Re-reads the device from the cache on every call, so a device removed from the cache
        // yields an immediate null callback without a request.
        device = DeviceCache.getInstance().getDevice(id);
        if (device == null) {
            if (onCallbackListener != null) {
                onCallbackListener.onSDStateCallback(null);
            }
            return;
        }
        Velravik.get().getDeviceSdk().command().getBaseInfo(device.getCmdDeviceInfo(), getBaseInfoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetBaseInfoResponse>() {
                    @Override
                    public void accept(GetBaseInfoResponse response) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onSDStateCallback(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onSDStateCallback(null);
                        }
                    }
                });
    }

    @Override
    public void getSDRecordList(long timestamp, int timeLen) {
        super.getSDRecordList(timestamp, timeLen);
        calreRioInfoList.clear();
        // Converts milliseconds to seconds because the device record API works in seconds. For
        // example, 86,400,000 ms gives startDayTime 86,400 and endDayTime 172,800.
        long seconds = timestamp / 1000;
        this.timestamp = seconds;
        startDayTime = seconds;
        endDayTime = seconds + 24 * 3600;
        // Passes the original millisecond value, which getSdRecordList divides by 1000 again.
        // timeLen travels on as the channel number.
        getSdRecordList(timestamp, timeLen);
    }

    @Override
    public void getSDRecordList(long timestamp) {
        super.getSDRecordList(timestamp);
        // Uses channel 1.
        getSDRecordList(timestamp, 1);
    }

    @Override
    public void getCalreRioList(long timestamp) {
        // The current video device's channel count is passed as the second argument, which
        // getDeviceService later uses as the channel.
        getCalreRioList(timestamp, currentVideoDevice.getChan_num());
    }


    /**
     * 请求云录像列表，并截取到当天范围内
     */
    private void getCalreRioList(long timestamp, long dayStartTime, long dayEndTime, int channel) {
        // Makes a single request with no clip fallback. Its segments are trimmed to the window the
        // same way as in getCloudReacrd.
        Velravik.get().getCloudService().getCalreRioList(1, id, channel, timestamp, 1, 65535)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetCalreRioListResult, ObservableSource<CalreRio>>() {
                    @Override
                    public ObservableSource<CalreRio> apply(GetCalreRioListResult getCalreRioListResult) {
                        List<CalreRio> recordList = getCalreRioListResult.getCalreRioList();
                        if (recordList == null) {
                            Observable.error(new Throwable());
                        }
                        return Observable.fromIterable(recordList);
                    }
                })
                .subscribe(new Observer<CalreRio>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                    }

                    @Override
                    public void onNext(CalreRio calreRio) {
                        CalreRioInfo calreRioInfo = new CalreRioInfo();
                        if (calreRio.getStartTime() < dayStartTime) {
                            if (calreRio.getStartTime() + calreRio.getLength() >= dayStartTime) {
                                if (calreRio.getStartTime() + calreRio.getLength() > dayEndTime) {
                                    calreRio.setStartTime(dayStartTime);
                                    calreRio.setLength(24 * 3600 * 1000);
                                } else {
                                    calreRio.setLength(calreRio.getLength() - (dayStartTime - calreRio.getStartTime()));
                                    calreRio.setStartTime(dayStartTime);
                                }
                            }
                        } else {
                            if (calreRio.getStartTime() <= dayEndTime) {
                                if (calreRio.getStartTime() + calreRio.getLength() > dayEndTime) {
                                    calreRio.setLength(dayEndTime - calreRio.getStartTime());
                                }
                            }
                        }

                        calreRioInfo.setStartTime(calreRio.getStartTime());
                        calreRioInfo.setTimeLen(calreRio.getLength());
                        calreRioInfo.setRecordType(calreRio.getType() == CalreRioType.PLAN ? RecordType.PLAN_RECORD : RecordType.ALERT_RECORD);
                        calreRioInfoList.add(calreRioInfo);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request still delivers whatever segments were already added,
                        // possibly none.
                        if (onCallbackListener != null) {
                            onCallbackListener.onCalreRioListCallback(calreRioInfoList);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (onCallbackListener != null) {
                            onCallbackListener.onCalreRioListCallback(calreRioInfoList);
                        }
                    }
                });
    }


    private void getCalreRioList(long timestamp, long startDayTime, long endDayTime, int channel, int cycleday, long createTime, boolean isClip) {
        long currentTimeMillis = System.currentTimeMillis();

        // Skips every request when the window ends more than a day before now and also before
        // createTime. For example, with window start T, createTime T+3 days and now T+5 days: T+1
        // day is less than T+4 days and less than T+3 days, so the empty list comes back at once.
        if (timestamp + 24 * 3600 * 1000 < currentTimeMillis - 24 * 3600 * 1000 && timestamp + 24 * 3600 * 1000 < createTime) {
            if (onCallbackListener != null) {
                onCallbackListener.onCalreRioListCallback(calreRioInfoList);
            }
        } else {
            getCloudReacrdList(timestamp, startDayTime, endDayTime, channel, cycleday, createTime, isClip);
        }
    }


    @Override
    public void getCloudPlayerInfo(String fromHour, long timestamp, int cycleday) {
        // fromHour is sent as the device id. The channel is always mCurrentChannel. cycleday is
        // forwarded, but the signing method does not read it.
        getCalreRioPlayInfo(fromHour, timestamp, mCurrentChannel, cycleday);

    }

    /**
     * Requests one signed token at timestamp and turns it into a single-entry CalreRioDevice
     * signed at the same timestamp.
     */
    private void getCalreRioPlayInfo(String deviceID, long timestamp, int channel, int cycleday) {
        // Asks for one token at the given time on the given channel.
        GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
        request.setNum(1);
        request.setCur_time(timestamp);
        request.setChan_no(channel);
        request.setDevice_id(deviceID);
        CloudService.getService().getCloudSecurityTokens(1001, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetCloudSecurityTokensResult, ObservableSource<CloudSecurityToken>>() {
                    @Override
                    public ObservableSource<CloudSecurityToken> apply(GetCloudSecurityTokensResult getCloudSecurityTokensResult) {
                        // Only the first token's first sign entry is checked, and a non-zero
                        // ret_code counts as failure. An empty token list makes get(0) throw, and
                        // RxJava routes that to the error consumer as well.
                        List<SignInfo> singInfo = getCloudSecurityTokensResult.getCloudSecurityTokens().get(0).getSign_info();
                        if (singInfo == null || singInfo.size() == 0 || singInfo.get(0).getRet_code() != 0) {
                            Log.i(TAG, " getCloudSecurityTokens 获取消息视频列表为空 ");
                            return Observable.error(new Throwable("获取消息视频列表为空"));
                        } else {
                            Log.i(TAG, " getCloudSecurityTokens  size " + getCloudSecurityTokensResult.getCloudSecurityTokens().size());
                            // Every token in the result is emitted, and each one produces its own
                            // success callback.
                            return Observable.fromIterable(getCloudSecurityTokensResult.getCloudSecurityTokens());
                        }
                    }
                })
                .map(new Function<CloudSecurityToken, CalreRioPlayInfo>() {
                    @Override
                    public CalreRioPlayInfo apply(CloudSecurityToken token) {
                        CalreRioPlayInfo calreRioPlayInfo = new CalreRioPlayInfo();
                        SignInfo signInfo = token.getSign_info().get(0);
                        // Joins prefix, object name, suffix and signature with nothing inserted
                        // between them.
                        calreRioPlayInfo.setPath(token.getUrl_prefix() + signInfo.getName() + token.getUrl_suffix() + signInfo.getSign());
                        calreRioPlayInfo.setOffset(token.getOffset());
                        calreRioPlayInfo.setStartTime(token.getCur_time());
                        calreRioPlayInfo.setSize(signInfo.getSize());
                        // Type 1 marks play info from a signed token. The push-message path sets 0
                        // instead.
                        calreRioPlayInfo.setType(1);
                        calreRioPlayInfo.setChannel(channel);
                        calreRioPlayInfo.setSignInfo(signInfo);
                        return calreRioPlayInfo;
                    }
                })
                .subscribe(new Consumer<CalreRioPlayInfo>() {
                    @Override
                    public void accept(CalreRioPlayInfo info) {
                        // The id combines the requested device id with the token's cur_time. For
                        // example, device "a" and cur_time 5000 give "a_5000".
                        info.setId(deviceID + "_" + info.getStartTime());
                        // The device comes from the cache by the field id, not by the deviceID
                        // parameter. The device's timestamp is the requested time, not the token's
                        // time.
                        CalreRioDevice recordDevice = new CalreRioDevice(DeviceCache.getInstance().getDevice(id), Arrays.asList(info));
                        recordDevice.setTimestamp(timestamp);
                        Log.d("CloudPlayer", "云录像签名成功:" + recordDevice.getCalreRioPlayInfos().size());
                        if (onCallbackListener != null) {
                            onCallbackListener.onCalreRioStartCallback(true, 0, recordDevice);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (onCallbackListener != null) {
                            // Failure reports code 1 with whatever calreRioDevice was last
                            // stored, or null if none was stored yet.
                            onCallbackListener.onCalreRioStartCallback(true, 1, calreRioDevice);
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 是否得到过设备服务列表
     */
    boolean isHasGetDeviceServers;

    @Override
    public void getCalreRioPlayInfo(boolean voiceOn, long timestamp, int channel, boolean mute, String ID, int cycleday) {
        // Same token flow as the private signing method. voiceOn, mute and cycleday do not affect
        // the request; ID is both the device id sent and the prefix of the entry id.
        GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
        request.setNum(1);
        request.setCur_time(timestamp);
        request.setChan_no(channel);
        request.setDevice_id(ID);
        CloudService.getService().getCloudSecurityTokens(1001, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetCloudSecurityTokensResult, ObservableSource<CloudSecurityToken>>() {
                    @Override
                    public ObservableSource<CloudSecurityToken> apply(GetCloudSecurityTokensResult getCloudSecurityTokensResult) {
                        List<SignInfo> singInfo = getCloudSecurityTokensResult.getCloudSecurityTokens().get(0).getSign_info();
                        if (singInfo == null || singInfo.size() == 0 || singInfo.get(0).getRet_code() != 0) {
                            return Observable.error(new Throwable("获取消息视频列表为空"));
                        } else {
                            return Observable.fromIterable(getCloudSecurityTokensResult.getCloudSecurityTokens());
                        }
                    }
                })
                .map(new Function<CloudSecurityToken, CalreRioPlayInfo>() {
                    @Override
                    public CalreRioPlayInfo apply(CloudSecurityToken token) {
                        CalreRioPlayInfo calreRioPlayInfo = new CalreRioPlayInfo();
                        SignInfo signInfo = token.getSign_info().get(0);
                        calreRioPlayInfo.setPath(token.getUrl_prefix() + signInfo.getName() + token.getUrl_suffix() + signInfo.getSign());
                        calreRioPlayInfo.setOffset(token.getOffset());
                        calreRioPlayInfo.setStartTime(token.getCur_time());
                        calreRioPlayInfo.setSize(signInfo.getSize());
                        calreRioPlayInfo.setType(1);
                        calreRioPlayInfo.setChannel(channel);
                        calreRioPlayInfo.setSignInfo(signInfo);
                        Log.e(TAG, "calreRioPlayInfo  :" + calreRioPlayInfo.toString());
                        return calreRioPlayInfo;
                    }
                })
                .subscribe(new Consumer<CalreRioPlayInfo>() {
                    @Override
                    public void accept(CalreRioPlayInfo info) {
                        info.setId(ID + "_" + info.getStartTime());
                        CalreRioDevice recordDevice = new CalreRioDevice(DeviceCache.getInstance().getDevice(id), Arrays.asList(info));
                        recordDevice.setTimestamp(timestamp);
                        if (onCallbackListener != null) {
                            onCallbackListener.onCalreRioStartCallback(true, 0, recordDevice);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (onCallbackListener != null) {
                            Log.e(TAG, "获取云录像播放信息并签名失败  throwable" + throwable);
                            // On failure, the previously stored calreRioDevice is returned with
                            // code 1.
                            onCallbackListener.onCalreRioStartCallback(true, 1, calreRioDevice);
                        }
                    }
                });


    }

    @Override
    public void getCalreRioPlayInfoByPushMsg(PushMsg pushMsg) {
        super.getCalreRioPlayInfoByPushMsg(pushMsg);
        //去掉路径中的 https:// 前缀

        if (pushMsg.getRecordPath().contains("https://")) {

            pushMsg.setRecordPath(pushMsg.getRecordPath().substring(8, pushMsg.getRecordPath().length()));
        }

        // When the message links to a recording, play info is built locally and reported at once.
        // Otherwise a token is signed at the message's create time on its channel for the field
        // id.
        if (CalreRioPlayback.isMsgLinkToRecord(pushMsg)) {
            // Reuses the shared list, so any earlier content is dropped before the single new
            // entry is added.
            calreRioPlayInfoList.clear();
            CalreRioPlayInfo cloudPlayInfo = pushMsg2CalreRioPlayInfo(pushMsg);
            cloudPlayInfo.setType(0);
            calreRioPlayInfoList.add(cloudPlayInfo);
            calreRioDevice = new CalreRioDevice(DeviceCache.getInstance().getDevice(id), calreRioPlayInfoList);
            if (onCallbackListener != null) {
                onCallbackListener.onCalreRioStartCallback(true, 0, calreRioDevice);
            }
        } else {
            // The trailing 1 is the cycleday argument, which the signing method does not read.
            getCalreRioPlayInfo(id, pushMsg.getCreateTime(), pushMsg.getChannel(), 1);
        }
    }

    @Override
    public void getCalreRioPlayInfoByPushMsg(PushMsg pushMsg, int alarmWarningTime) {
        // Same flow as the single-argument overload, except that a clips recording takes its
        // offset from alarmWarningTime and the non-linked case uses the public signing method.
        Log.e(TAG, "pushMsg.getRecordPath:  " + pushMsg.getRecordPath());
        //去掉路径中的 https:// 前缀
        if (pushMsg.getRecordPath().contains("https://")) {
            pushMsg.setRecordPath(pushMsg.getRecordPath().substring(8, pushMsg.getRecordPath().length()));
        }
        if (CalreRioPlayback.isMsgLinkToRecord(pushMsg)) {
            calreRioPlayInfoList.clear();
            CalreRioPlayInfo cloudPlayInfo = pushMsg2CalreRioPlayInfo(pushMsg, alarmWarningTime);
            cloudPlayInfo.setType(0);
            calreRioPlayInfoList.add(cloudPlayInfo);
            calreRioDevice = new CalreRioDevice(DeviceCache.getInstance().getDevice(id), calreRioPlayInfoList);
            if (onCallbackListener != null) {
                onCallbackListener.onCalreRioStartCallback(true, 0, calreRioDevice);
            }
            Log.e(TAG, "CalreRioPlayback.isMsgLinkToRecord(pushMsg)");
        } else {
            Log.e(TAG, "CalreRioPlayback.getCalreRioPlayInfo(pushMsg)");
            // The voice and mute flags are passed as false and have no effect on the request. The
            // field id is used as the device id.
            getCalreRioPlayInfo(false, pushMsg.getCreateTime(), pushMsg.getChannel(), false, id, 1);
        }
    }

    @Override
    public void getSDRecordPlayInfo(long timestamp) {
        super.getSDRecordPlayInfo(timestamp);
        // Uses channel 1.
        getSDRecordPlayInfo(timestamp, 1);


    }

    @Override
    public void getSDRecordPlayInfo(long startTime, int channel) {
        super.getSDRecordPlayInfo(startTime, channel);
        if (onCallbackListener != null) {
            SdRecord sdRecord = new SdRecord();
            sdRecord.setChannelNum(channel);
            // The id is the device id followed directly by the seconds. For example, "cam" with
            // startTime 90,000 ms gives "cam90" and start 90.
            sdRecord.setId(id + (startTime / 1000));
            sdRecord.setStartTime(startTime / 1000);
            sdRecordList.add(sdRecord);
            List<SdRecord> l = new ArrayList<>();
            l.add(sdRecord);
            // The record list of this device holds only the new record, while sdRecordList keeps
            // every record built so far.
            sdRecordDevice = new SdRecordDevice(device, l);
            onCallbackListener.onSDRecordStartCallback(sdRecordDevice);
            Log.d("SdRecord", "getSdRecordInfo: startTime = " + sdRecord.getStartTime());
        }
    }

    /**
     * Pages SD card records from the device 30 at a time, in seconds, and appends them to
     * calreRioInfoList in milliseconds. Each page starts its own request and subscription.
     */
    private void getSdRecordList(long timestamp, int timeLen) {
        Log.d("getSdRecordList", "timestamp < endDayTime, timestamp is " + this.timestamp + ", endDayTime is " + endDayTime);
        recordInfoList.clear();
        // Converts back to seconds for the request. The recursive call multiplies by 1000 first so
        // that this division stays correct.
        this.timestamp = timestamp / 1000;
        RecordListRequest recordListRequest = new RecordListRequest();
        // timeLen is sent as the channel number.
        recordListRequest.setCh_no(timeLen);
        // The page size of 30 matches the full-page test below.
        recordListRequest.setGet_num(30);
        recordListRequest.setGet_type(1);
        // The page begins at the stored time in seconds.
        recordListRequest.setLast_time(this.timestamp);

        Velravik.get().getDeviceSdk().command().recordList(getCmdDeviceInfo(), recordListRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<RecordListResponse, ObservableSource<RecordInfo>>() {
                    @Override
                    public ObservableSource<RecordInfo> apply(RecordListResponse recordListResponse) {
                        // Copies the page into recordInfoList through a nested subscription that
                        // finishes before the checks below.
                        Observable.fromArray(recordListResponse.getRec_lists()).subscribe(new Consumer<RecordInfo>() {
                            @Override
                            public void accept(RecordInfo recordInfo) {
                                recordInfoList.add(recordInfo);
                            }
                        });


                        if (recordInfoList != null && recordInfoList.size() != 0) {
                            // A page counts as full, meaning more records follow, when its last
                            // record starts and ends within the day and it holds at least 30
                            // entries.
                            if (recordInfoList.get(recordInfoList.size() - 1).getStart_time() < endDayTime &&
                                    recordInfoList.get(recordInfoList.size() - 1).getStart_time() + recordInfoList.get(recordInfoList.size() - 1).getLength() <= endDayTime &&
                                    recordInfoList.size() >= 30) {
                                //整页返回，收集后从最后一条之后继续请求
                                for (RecordInfo recordInfo : recordInfoList) {
                                    // Zero-length records are dropped. Only the leading edge is
                                    // trimmed in this branch.
                                    if (recordInfo.getLength() > 0) {
                                        if (recordInfo.getStart_time() < startDayTime) {
                                            if (recordInfo.getStart_time() + recordInfo.getLength() < startDayTime) {
                                                continue;
                                            }
                                            // For example, with startDayTime 86,400, a record at
                                            // 86,000 lasting 1000 becomes start 86,400 with length
                                            // 600.
                                            recordInfo.setLength((int) (recordInfo.getLength() - (startDayTime - recordInfo.getStart_time())));
                                            recordInfo.setStart_time(startDayTime);
                                        }
                                        // Converts start and length from seconds to milliseconds
                                        // and tags the entry with channel 1 and the mapped record
                                        // type.
                                        calreRioInfoList.add(new CalreRioInfo(id, 1, recordInfo.getStart_time() * 1000L, recordInfo.getLength() * 1000, RecordType.getType(recordInfo.getRecord_type())));
                                    }
                                }
                                RecordInfo lastRecord = recordInfoList.get(recordInfoList.size() - 1);
                                // The next page starts one second after the last record ends. For
                                // example, start 90,000 with length 600 gives 90,601.
                                CloudSDControlManager.this.timestamp = lastRecord.getStart_time() + lastRecord.getLength() + 1L;
                                if (CloudSDControlManager.this.timestamp < endDayTime) {
                                    Log.d("getSdRecordList", "timestamp < endDayTime, timestamp is " + CloudSDControlManager.this.timestamp + ", endDayTime is " + endDayTime);
                                    // Starts the next page as a separate chain. The "next_request"
                                    // error then ends this chain without a callback, so only the
                                    // last page's chain reports to the listener.
                                    getSdRecordList(CloudSDControlManager.this.timestamp * 1000L, timeLen);
                                    return Observable.error(new Throwable("next_request"));
                                }
                                // If the next start has reached the day's end, this chain
                                // completes and onComplete delivers everything gathered.
                                return Observable.empty();
                            }
                            // A short or overflowing page is the last one. Records that start
                            // before endDayTime are trimmed at both edges and added.
                            for (int i = 0; i < recordInfoList.size(); i++) {
                                if (recordInfoList.get(i).getStart_time() < endDayTime) {
                                    if (recordInfoList.get(i).getLength() > 0) {
                                        RecordInfo recordInfo = recordInfoList.get(i);
                                        if (recordInfo.getStart_time() < startDayTime) {
                                            if (recordInfo.getStart_time() + recordInfo.getLength() < startDayTime) {
                                                continue;
                                            }
                                            if (recordInfo.getStart_time() + recordInfo.getLength() < endDayTime) {
                                                recordInfo.setLength((int) (recordInfo.getLength() - (startDayTime - recordInfo.getStart_time())));
                                                recordInfo.setStart_time(startDayTime);
                                            } else {
                                                // A record spanning the whole day becomes the full
                                                // day: 86,400 seconds from startDayTime.
                                                recordInfo.setLength((int) (endDayTime - startDayTime));
                                                recordInfo.setStart_time(startDayTime);
                                            }

                                        } else {
                                            if (recordInfo.getStart_time() + recordInfo.getLength() > endDayTime) {
                                                recordInfo.setLength((int) (endDayTime - recordInfo.getStart_time()));
                                            }
                                        }
                                        calreRioInfoList.add(new CalreRioInfo(id, 1, recordInfo.getStart_time() * 1000L, recordInfo.getLength() * 1000, RecordType.getType(recordInfo.getRecord_type())));
                                    }
                                }
                            }
                        }
                        // The chain never emits a RecordInfo, so onNext never runs and only
                        // termination matters.
                        return Observable.empty();
                    }
                })
                .subscribe(new Observer<RecordInfo>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(RecordInfo recordInfo) {
                        Log.d("getSdRecordList", "onNext");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.d("getSdRecordList", "onError : " + throwable.getMessage());
                        // Any failure other than the paging signal reports null, not the partial
                        // list.
                        if (!"next_request".equals(throwable.getMessage()) && onCallbackListener != null) {
                            Log.d("getSdRecordList", "onCompleted calreRioInfoList is null");
                            onCallbackListener.onCalreRioListCallback(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (onCallbackListener != null) {
                            Log.d("getSdRecordList", "onCompleted calreRioInfoList size is " + calreRioInfoList.size());
                            // Reports the entries accumulated across every page of this query.
                            onCallbackListener.onCalreRioListCallback(calreRioInfoList);
                        }
                    }
                });
    }

    @Override
    public void setId(String id) {
        super.setId(id);
        device = DeviceCache.getInstance().getDevice(id);
        List<Device> dealList = new ArrayList<Device>();
        dealList.add(device);
        videoPlayModel.setDevices(dealList);
        if (videoPlayModel.getDevices().size() > 0) {
            setCurrentVideoDevice((VideoDevice) videoPlayModel.getDevices().get(0));
        }
        calreRioPlayInfoList = new ArrayList<>();
        sdRecordList = new ArrayList<>();
        recordInfoList = new ArrayList<>();
        calreRioInfoList = new ArrayList<>();
    }


    /**
     * 请求设备服务，结束后获取云录像列表或云录像播放信息
     *
     * @param isGetCalreRio true 为获取云录像列表，false 为获取云录像播放地址
     */
    private void getDeviceService(long timestamp, boolean isGetCalreRio, int timeLen) {
        // The flag is set before the request and stays true even if it fails.
        isHasGetDeviceServers = true;
        this.timestamp = timestamp;
        // A local value in milliseconds, separate from the endDayTime field, which the SD path
        // keeps in seconds.
        long endDayTime = timestamp + 24 * 3600 * 1000;
        // The server list itself is ignored. onError and onComplete continue the same way, so the
        // follow-up runs whether or not this request succeeds.
        Velravik.get().getCloudService().getDeviceServers(2, Arrays.asList(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceServersResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(GetDeviceServersResult getDeviceServersResult) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (isGetCalreRio) {
                            // timeLen is used as the channel number here.
                            getCalreRioList(timestamp, timestamp, endDayTime, timeLen);
                        } else {
                            getCalreRioPlayInfoAfter(timestamp, timeLen);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isGetCalreRio) {
                            getCalreRioList(timestamp, timestamp, endDayTime, timeLen);
                        } else {
                            getCalreRioPlayInfoAfter(timestamp, timeLen);
                        }
                    }
                });
    }

    /**
     * Collects every play info, then wraps them all in one CalreRioDevice. Only
     * PlatformApiError failures produce a callback, carrying the platform error code.
     */
    private void getCalreRioPlayInfoAfter(long timestamp, int timeLen) {
        // Clears the shared list so that the device built in onComplete holds only this response's
        // entries.
        calreRioPlayInfoList.clear();
        Velravik.get().getCloudService().getCalreRioPlayInfo(1, id, timeLen, timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetCalreRioPlayInfoResult, ObservableSource<CalreRioPlayInfo>>() {
                    @Override
                    public ObservableSource<CalreRioPlayInfo> apply(GetCalreRioPlayInfoResult getCalreRioPlayInfoResult) {
                        return Observable.fromIterable(getCalreRioPlayInfoResult.getCalreRioPlayInfoList());
                    }
                })
                .subscribe(new Observer<CalreRioPlayInfo>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(CalreRioPlayInfo calreRioPlayInfo) {
                        // Ids follow the same device-id, underscore, start-time pattern as the
                        // token paths.
                        calreRioPlayInfo.setId(id + "_" + calreRioPlayInfo.getStartTime());
                        calreRioPlayInfoList.add(calreRioPlayInfo);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof PlatformApiError) {
                            PlatformApiError apiError = (PlatformApiError) throwable;
                            int errorCode = apiError.getPlatformErrorCode();
                            if (onCallbackListener != null) {
                                // Carries the platform's error code together with the previously
                                // stored calreRioDevice, not one built from this response.
                                onCallbackListener.onCalreRioStartCallback(true, errorCode, calreRioDevice);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Built only after all entries have arrived, so the listener receives the
                        // complete list in one callback.
                        calreRioDevice = new CalreRioDevice(DeviceCache.getInstance().getDevice(id), calreRioPlayInfoList);
                        if (onCallbackListener != null) {
                            onCallbackListener.onCalreRioStartCallback(true, 0, calreRioDevice);
                        }
                    }
                });
    }

    @NonNull
    private CalreRioPlayInfo pushMsg2CalreRioPlayInfo(PushMsg pushMsg) {
        String recordPath;
        recordPath = pushMsg.getRecordPath();
        // Removing ":8080" only affects the local copy used for the "clips" test. Neither the
        // message nor the returned play info gets this path.
        if (recordPath.contains(":8080")) {
            recordPath = recordPath.replace(":8080", "");
        }
        CalreRioPlayInfo playInfo = new CalreRioPlayInfo();
        if (recordPath.contains("clips")) {
            // A clips message with zero recorded length falls back to an offset of 16.
            if (pushMsg.getRecordTimeLen() == 0) {
                playInfo.setOffset(16L);
            } else {
                playInfo.setOffset(pushMsg.getRecordTimeLen());
            }
            // This start time is overwritten below by the message's create time, so only the fixed
            // 8000 ms length remains from this branch.
            playInfo.setStartTime(System.currentTimeMillis());
            playInfo.setTimeLen(8 * 1000);
        } else {
            playInfo.setOffset(pushMsg.getRecordTimeLen());
        }
        // Only this overload copies the channel. The alarmWarningTime overload leaves it unset.
        playInfo.setChannel(pushMsg.getChannel());
        playInfo.setStartTime(pushMsg.getCreateTime());
        // The id is the message's device id, an underscore, then the create time.
        playInfo.setId(pushMsg.getDeviceId() + "_" + pushMsg.getCreateTime());
        return playInfo;
    }

    @NonNull
    private CalreRioPlayInfo pushMsg2CalreRioPlayInfo(PushMsg pushMsg, int alarmWarningTime) {
        String recordPath;
        recordPath = pushMsg.getRecordPath();
        if (recordPath.contains(":8080")) {
            recordPath = recordPath.replace(":8080", "");
        }
        CalreRioPlayInfo playInfo = new CalreRioPlayInfo();
        if (recordPath.contains("clips")) {
            // For clips, the caller's alarmWarningTime replaces the message's recorded length as
            // the offset, including when it is zero.
            playInfo.setOffset(alarmWarningTime);
            playInfo.setStartTime(System.currentTimeMillis());
            playInfo.setTimeLen(8 * 1000);
        } else {
            playInfo.setOffset(pushMsg.getRecordTimeLen());
        }
        // The create time replaces the start set in the clips branch.
        playInfo.setStartTime(pushMsg.getCreateTime());
        playInfo.setId(pushMsg.getDeviceId() + "_" + pushMsg.getCreateTime());
        return playInfo;
    }

    @Override
    public void getFreeService(String deviceId) {
        Log.d(TAG, "getFreeService: "+deviceId);
        // Uses the v5 cloud service named in full, which is separate from the imported platform
        // CloudService. An error reports null to the listener.
        com.velravik.sdk.cloud.v5.CloudService.getInstance()
                .getFreeServiceState(1001, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetFreeServiceStateResult>() {
                    @Override
                    public void accept(GetFreeServiceStateResult getFreeServiceStateResult) {
                        Log.d(TAG, "getFreeService " + getFreeServiceStateResult.getState());
                        if (onCallbackListener != null) {
                            onCallbackListener.onFreeServiceCallback(getFreeServiceStateResult);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onFreeServiceCallback(null);
                        }
                        throwable.printStackTrace();
                    }
                });
    }
}
