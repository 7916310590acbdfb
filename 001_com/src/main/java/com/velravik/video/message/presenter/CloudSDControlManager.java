/*
 * Fetches recording timelines and playback descriptors for one camera and reports every result
 * through the inherited onCallbackListener. The data comes from two sources: the cloud service and
 * the device's SD card. setId has to run first, because it looks up the Device, picks the current
 * VideoDevice and creates the lists that the fetches append to. Cloud list requests clear
 * calreRioInfoList and add plain cloud records and then alarm clips to it, while SD list requests
 * page through the device's record command 30 entries at a time into the same list. Playback
 * requests wrap CalreRioPlayInfo entries in a CalreRioDevice passed to onCalreRioStartCallback;
 * the entries come from the cloud play-info API, from push messages or from signed security
 * tokens. Most Rx chains subscribe on the io scheduler and deliver on the Android main thread, so
 * most listener callbacks run there.
 */
package com.velravik.video.message.presenter;

import androidx.annotation.NonNull;

import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.bean.DeviceCloudInfo;
import com.garviza.common.constant.AchieveType;
import com.garviza.common.intenface.FetchNotCompletedThrowable;
import com.garviza.foundation.logger.Log;
import com.garviza.video.manager.RecordSignNullException;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.velravik.player.entity.CalreRioDevice;
import com.lanlevio.adapter.lemon.CloudStateService;
import com.velravik.player.entity.SdRecordDevice;
import com.lanlevio.adapter.lemon.SpeedTracker;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.Velravik;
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
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.v5.message.UserDeviceClipsListResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.player.bean.VideoDevice;
import com.velravik.video.player.constant.VideoDataType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Relies on members it does not declare, namely id, device, currentVideoDevice, videoDataType,
 * videoPlayModel and onCallbackListener, which come from ControlManager. Several public methods
 * call the super implementation before doing their own work.
 */
public class CloudSDControlManager extends ControlManager {
    private static final String TAG = "CloudSDControlManager";
    private static final boolean VERBOSE_LOG = true;

    /**
     * The unit depends on the writer. getDeviceService stores the millisecond day start, while
     * getSDRecordList(long, int) and getSdRecordList store seconds, and getSdRecordList moves it
     * to the start of the next SD page.
     */
    private long timestamp;

    /**
     * Start of the SD day window in seconds, set only by getSDRecordList(long, int). The cloud
     * methods take millisecond parameters of the same name that shadow this field and its partner.
     */
    private long startDayTime;

    /**
     * Set together with startDayTime to 86400 seconds after it. For a request at 1,700,000,000,000
     * ms the window is 1,700,000,000 to 1,700,086,400 s, and getSdRecordList clips every record to
     * it.
     */
    private long endDayTime;

    /**
     * Set to true by either getDeviceService overload and never cleared in this class. As a result
     * only the first getCalreRioPlayInfo(long, int) goes through getDeviceService, and later ones
     * call getCalreRioPlayInfoAfter directly.
     */
    private boolean isHasGetDeviceServers;

    /**
     * Created in setId and emptied together with calreRioInfoList at each five-argument
     * getCalreRioList call.
     */
    private List<CalreRioInfo> clipsOverlayInfoList;

    /**
     * Holds one raw page of SD records, in seconds, as returned by the record-list command.
     * getSdRecordList clears and refills it for every page.
     */
    private ArrayList<RecordInfo> recordInfoList;
    /**
     * Shared result list for every list path: cloud records, alarm clips and SD records are all
     * appended to it. onCalreRioListCallback receives this same object rather than a copy, so
     * anything appended after the callback is visible to whoever holds it.
     */
    private ArrayList<CalreRioInfo> calreRioInfoList; // 普通云录像列表
    /**
     * Playback entries for the push-message paths and for getCalreRioPlayInfoAfter(long, int),
     * each of which clears it first. The four-argument getCalreRioPlayInfoAfter uses its own local
     * list instead.
     */
    private List<CalreRioPlayInfo> calreRioPlayInfoList;


    /**
     * getSDRecordPlayInfo appends every SdRecord it builds here, while the device it reports is
     * built from a fresh one-element list.
     */
    private List<SdRecord> sdRecordList;

    /**
     * calreRioDevice is the device last handed out or built. cloudNextRecordDevice is one
     * prepared without starting playback.
     */
    private CalreRioDevice cloudNextRecordDevice;
    /**
     * Assigned by getCalreRioPlayInfoAfter(long, int), by the plain branch of the four-argument
     * variant and by the push-message paths. The token path keeps its device in a local of the
     * same name and leaves this field unchanged.
     */
    private CalreRioDevice calreRioDevice;

    /**
     * These are remembered for the single-argument getCalreRioList.
     */
    private int cycleday = 1;        //套餐天数
    /**
     * Starts at 0. A single-argument getCalreRioList made before any five-argument call therefore
     * treats the camera as having no cloud plan, because getCloudClipsRecordList takes its plan
     * branches only for a create time above 10000.
     */
    private long createTimes = 0L;   //创建时间
    private boolean isClip = false;    //是否开启报警回看

    /**
     * Builds only the player model. The lists stay null until setId creates them, so setId must be
     * called before any list or playback request.
     */
    public CloudSDControlManager(VideoDataType videoDataType) {
        Log.d(TAG, "<init> videoDataType=" + videoDataType);
        this.videoDataType = videoDataType;
        videoPlayModel = new VideoPlayerModel(videoDataType);
    }

    /**
     * 获取云录像列表
     */
    private void getCloudReacrd(final long times, long startTime, final long startDayTime, final long endDayTime, final int channel, final int cycledays, final long createTime, final boolean isClips) {
        // The key joins a fixed prefix with the camera id, and true is passed as the fallback.
        // Together with isOwnerDevice, this value decides in checkMessagePermission whether alarm
        // clips are added.
        final boolean shareClips = AnalyticsTracker.getBoolean("SHARE_PERMISSION_CLIPS_" + id, true);
        Log.d(TAG, "getCloudReacrd()...." + shareClips);
        // Only one request is made for the plain cloud list. Each record is trimmed to the day and
        // then appended to calreRioInfoList.
        Velravik.get().getCloudService().getCalreRioList(1, id, channel, startTime, 1, 65535)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetCalreRioListResult, Observable<CalreRio>>() {
                    @Override
                    public Observable<CalreRio> apply(@NonNull GetCalreRioListResult getCalreRioListResult) throws Throwable {
                        List<CalreRio> calreRioList = getCalreRioListResult.getCalreRioList();
                        if (calreRioList == null) {
                            Observable.error(new Throwable());
                        }
                        return Observable.fromIterable(calreRioList);
                    }
                })
                .subscribe(new Observer<CalreRio>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(CalreRio calreRio) {
                        CalreRioInfo calreRioInfo = new CalreRioInfo();

                        // Times here are milliseconds. A record that starts before the day and
                        // ends inside it is trimmed to begin at startDayTime: one starting 600,000
                        // ms before midnight with length 1,800,000 becomes start startDayTime,
                        // length 1,200,000. One that also runs past endDayTime becomes the whole
                        // day. Records lying wholly before or after the day are added untrimmed.
                        if (calreRio.getStartTime() < startDayTime ) {
                            if (calreRio.getStartTime() + calreRio.getLength() < startDayTime) {
                                // 录像开始和结束都在当天0点之前时不裁剪
                            } else if (calreRio.getStartTime() + calreRio.getLength() <= endDayTime) {

                                calreRio.setLength(calreRio.getLength() - (startDayTime - calreRio.getStartTime()));
                                calreRio.setStartTime(startDayTime);
                            } else {

                                calreRio.setStartTime(startDayTime);
                                // 86,400,000 ms is the same span getDeviceService adds to get
                                // endDayTime, so the trimmed record covers exactly startDayTime to
                                // endDayTime.
                                calreRio.setLength(86400000L);
                            }
                        } else if (calreRio.getStartTime() > endDayTime ) {
                            // 开始时间晚于当天结束时间时不裁剪

                        } else if (calreRio.getStartTime() + calreRio.getLength() > endDayTime) {

                            // A record starting inside the day but running past it keeps its start
                            // and loses the tail. For example, one starting 82,800,000 ms after
                            // midnight with length 7,200,000 gets length 3,600,000.
                            calreRio.setLength(endDayTime - calreRio.getStartTime());
                        }
                        calreRioInfo.setStartTime(calreRio.getStartTime());
                        calreRioInfo.setTimeLen(calreRio.getLength());
                        // PLAN and ALARM_COVER both map to PLAN_RECORD, and every other type maps
                        // to ALERT_RECORD. The three-argument getCalreRioList maps ALARM_COVER to
                        // ALERT_RECORD instead.
                        calreRioInfo.setRecordType(calreRio.getType() == CalreRioType.PLAN
                                || calreRio.getType() == CalreRioType.ALARM_COVER ? RecordType.PLAN_RECORD : RecordType.ALERT_RECORD);
                        calreRioInfoList.add(calreRioInfo);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Error and completion take the same route. A failed cloud-list request
                        // therefore still moves on to the clip step, with whatever records were
                        // appended before the failure.
                        checkMessagePermission(shareClips, times, startDayTime, endDayTime, channel, cycledays, createTime, isClips, "getCloudReacrd,onError() calreRioInfoList.size() = ");
                    }

                    @Override
                    public void onComplete() {
                        checkMessagePermission(shareClips, times, startDayTime, endDayTime, channel, cycledays, createTime, isClips, "getCloudReacrd,onCompleted() calreRioInfoList.size() = ");
                    }
                });
    }

    /**
     * Decides whether alarm clips are added before the list is delivered. Without share permission
     * and without ownership, the list goes out at once. Otherwise getCloudClipsRecordList is
     * tried: if it returns true the callback comes later from getClipsRecordList, and if false the
     * day is outside the clip range and the list goes out here. The parameter s is only a log
     * prefix, and startTime receives the caller's times value.
     */
    private void checkMessagePermission(boolean shareClips,
                                        long startTime, long startDayTime, long endDayTime, int channel, int cycledays, long createTime, boolean isClips, String s) {
        //没有报警回看分享权限且不是设备主人时，只返回已获取的云录像列表
        if (!shareClips && !ProductFeature.get().isOwnerDevice()) {
            Log.i(TAG, "checkMessagePermission , no message permission");
            if (onCallbackListener != null) {
                onCallbackListener.onCalreRioListCallback(calreRioInfoList);
            }
        } else if (!getCloudClipsRecordList(startTime, startDayTime, endDayTime, channel, cycledays, createTime, isClips)) {
            Log.d(TAG, s + (calreRioInfoList == null ? 0 : calreRioInfoList.size()));
            if (onCallbackListener != null) {
                onCallbackListener.onCalreRioListCallback(calreRioInfoList);
            }
        }
    }

    /**
     * 获取设备服务器地址后再获取云录像列表或播放信息
     */
    private void getDeviceService(final boolean needUseEairlerTime, final long timestamp, final boolean isGetCalreRio, final int channel, final boolean willPlaying) {
        // Unlike the six-argument overload, this one sends a real getDeviceServers request before
        // continuing. timestamp is taken as the start of the requested day and endDayTime as one
        // day later, so 1,700,000,000,000 gives 1,700,086,400,000.
        isHasGetDeviceServers = true;

        this.timestamp = timestamp;
        final long endDayTime = timestamp + 86400000L;
        // onNext ignores the servers result, and onError and onComplete run the same continuation.
        // A failed lookup therefore does not stop the list or play-info request.
        Velravik.get().getCloudService().getDeviceServers(2, Arrays.asList(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceServersResult>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceServersResult getDeviceServersResult) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (isGetCalreRio) {
                            // Passing a create time of 0 sends getCloudClipsRecordList down its
                            // no-plan branch and lets getCalreRioList always proceed.
                            getCalreRioList(timestamp, timestamp, endDayTime, channel, 1, 0, false);
                        } else {
                            // The play-info path receives the original flags. needUseEairlerTime
                            // selects the retrying branch, and willPlaying decides between
                            // starting playback and only preparing cloudNextRecordDevice.
                            getCalreRioPlayInfoAfter(needUseEairlerTime, timestamp, channel, willPlaying);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isGetCalreRio) {
                            getCalreRioList(timestamp, timestamp, endDayTime, channel, 1, 0, false);
                        } else {
                            getCalreRioPlayInfoAfter(needUseEairlerTime, timestamp, channel, willPlaying);
                        }
                    }
                });
    }

    /**
     * Chooses whether plain cloud records exist for the day. If the midnight of createTime is at
     * or before times, plain records are fetched and clips follow. If the requested day lies
     * before the creation day, plain records are skipped and only clips are tried, with the
     * current list delivered at once when the clip range excludes the day. A createTime of 0 maps
     * to a midnight around the epoch, so the first branch runs for any later times.
     */
    private void getCloudReacrdList(long times, long startDayTime, long endDayTime, int channel, int cycledays, long createTime, boolean isClips) {
        if (getStartTimeOfDay(createTime) <= times) {
            getCloudReacrd(times, times, startDayTime, endDayTime, channel, cycledays, createTime, isClips);
        } else if (!getCloudClipsRecordList(times, startDayTime, endDayTime, channel, cycledays, createTime, isClips)) {
            if (onCallbackListener != null) {
                onCallbackListener.onCalreRioListCallback(calreRioInfoList);
            }
        }
    }

    private void getCalreRioPlayInfoAfter(final boolean needUseEairlerTime, final long timestamp, final int channel, final boolean willPlaying) {
        // Each call gets a fresh local list, separate from the calreRioPlayInfoList field.
        final List<CalreRioPlayInfo> calreRioPlayInfoList = new ArrayList<>();

        //获取当前时间10s之前视频地址，失败时依次改用5s之前和当前时间
        if (needUseEairlerTime) {
            Velravik.get().getCloudService().getCalreRioPlayInfo(1, id, channel, timestamp - 10000L)
                    .onErrorResumeNext(new Function<Throwable, Observable<GetCalreRioPlayInfoResult>>() {
                        @Override
                        public Observable<GetCalreRioPlayInfoResult> apply(@NonNull Throwable throwable) throws Throwable {
                            return Velravik.get().getCloudService().getCalreRioPlayInfo(1, id, channel, timestamp - 5000L);
                        }
                    })
                    .onErrorResumeNext(new Function<Throwable, Observable<GetCalreRioPlayInfoResult>>() {
                        @Override
                        public Observable<GetCalreRioPlayInfoResult> apply(@NonNull Throwable throwable) throws Throwable {
                            return Velravik.get().getCloudService().getCalreRioPlayInfo(1, id, channel, timestamp);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GetCalreRioPlayInfoResult>() {
                        @Override
                        public void accept(GetCalreRioPlayInfoResult getCalreRioPlayInfoResult) {
                            // Only the first entry of the result is used. If that list is empty,
                            // get(0) throws inside this consumer and RxJava passes the exception
                            // to the error consumer; since it is not a PlatformApiError, no
                            // callback follows.
                            CalreRioPlayInfo calreRioPlayInfo = (CalreRioPlayInfo) getCalreRioPlayInfoResult.getCalreRioPlayInfoList().get(0);
                            // The id joins the camera id and the start time with no separator, as
                            // the other cloud play-info paths do. The token and push-message paths
                            // insert an underscore instead.
                            calreRioPlayInfo.setId(id + calreRioPlayInfo.getStartTime());
                            calreRioPlayInfoList.add(calreRioPlayInfo);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            if (throwable instanceof PlatformApiError) {
                                int code = ((PlatformApiError) throwable).getPlatformErrorCode();
                                // On a platform error while playing, the previously stored
                                // calreRioDevice is reported together with the error code.
                                // Other errors produce no callback.
                                if (willPlaying && onCallbackListener != null) {
                                    onCallbackListener.onCalreRioStartCallback(true, code, calreRioDevice);
                                }
                            }
                        }
                    }, new Action() {
                        @Override
                        public void run() {
                            // Runs only after success. This branch builds a local device and does
                            // not assign calreRioDevice, unlike the plain branch below, so later
                            // error callbacks still report the older device.
                            CalreRioDevice cloudPlayDevice = new CalreRioDevice(DeviceCache.getInstance().getDevice(id), calreRioPlayInfoList);
                            cloudPlayDevice.setTimestamp(timestamp);
                            if (onCallbackListener != null) {
                                if (willPlaying) {
                                    onCallbackListener.onCalreRioStartCallback(true, 0, cloudPlayDevice);
                                } else {
                                    // With no listener set at completion time, nothing is stored,
                                    // so preparing a device needs a listener present.
                                    cloudNextRecordDevice = cloudPlayDevice;
                                }
                            }
                        }
                    });
        } else {
            // Without needUseEairlerTime there is a single request at timestamp with no retry, and
            // every entry of the result is kept.
            Velravik.get().getCloudService().getCalreRioPlayInfo(1, id, channel, timestamp)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<GetCalreRioPlayInfoResult, Observable<CalreRioPlayInfo>>() {
                        @Override
                        public Observable<CalreRioPlayInfo> apply(@NonNull GetCalreRioPlayInfoResult getCalreRioPlayInfoResult) throws Throwable {
                            return Observable.fromIterable(getCalreRioPlayInfoResult.getCalreRioPlayInfoList());
                        }
                    })
                    .subscribe(new Observer<CalreRioPlayInfo>() {

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(CalreRioPlayInfo calreRioPlayInfo) {
                            calreRioPlayInfo.setId(id + calreRioPlayInfo.getStartTime());
                            calreRioPlayInfoList.add(calreRioPlayInfo);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (throwable instanceof PlatformApiError) {
                                int code = ((PlatformApiError) throwable).getPlatformErrorCode();
                                if (willPlaying && onCallbackListener != null) {
                                    onCallbackListener.onCalreRioStartCallback(true, code, calreRioDevice);
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Overwrites the shared calreRioDevice, so later error callbacks in
                            // this class report this device.
                            calreRioDevice = new CalreRioDevice(DeviceCache.getInstance().getDevice(id), calreRioPlayInfoList);
                            calreRioDevice.setTimestamp(timestamp);
                            if (onCallbackListener != null) {
                                if (willPlaying) {
                                    onCallbackListener.onCalreRioStartCallback(true, 0, calreRioDevice);
                                } else {
                                    cloudNextRecordDevice = calreRioDevice;
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 获取SD录像列表
     */
    private void getSdRecordList(final long millTimestamps, final int channel) {
        // Pages through the device's SD records, which are in seconds. Each call asks for up to 30
        // records from last_time, clips them to the startDayTime–endDayTime window set by
        // getSDRecordList(long, int), and appends them to calreRioInfoList. A full page whose last
        // record ends inside the day triggers the next call. The last page, an empty page, or
        // reaching endDayTime ends in onComplete, which delivers the accumulated list.
        Log.d(TAG, "getSDRecordList inner, ts=" + millTimestamps + ", ch=" + channel);

        // recordInfoList holds only the current page. calreRioInfoList keeps growing across
        // pages and is cleared only by getSDRecordList(long, int).
        recordInfoList.clear();


        // Integer division drops the millisecond part, so 1,700,000,000,500 ms becomes
        // 1,700,000,000 s.
        timestamp = millTimestamps / 1000;
        RecordListRequest request = new RecordListRequest();
        request.setCh_no(channel);
        // The page size of 30 is matched by the size check in the flatMap below, so changing one
        // without the other changes when paging stops.
        request.setGet_num(30);
        request.setGet_type(1);
        request.setLast_time(timestamp);
        Velravik.get().getDeviceSdk().command().recordList(getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<RecordListResponse, Observable<RecordInfo>>() {
                    @Override
                    public Observable<RecordInfo> apply(@NonNull final RecordListResponse response) {
                        Log.d(TAG, "getSDRecordList inner, command success, ts=" + millTimestamps);

                        // fromArray emits synchronously, so recordInfoList is fully filled before
                        // the checks below read it.
                        Observable.fromArray(response.getRec_lists())
                                .subscribe(new Consumer<RecordInfo>() {
                                    @Override
                                    public void accept(@NonNull RecordInfo recordInfo) {
                                        recordInfoList.add(recordInfo);
                                    }
                                });


                        if (recordInfoList == null || recordInfoList.size() == 0) {
                            // An empty page only logs and falls through to Observable.empty, so
                            // onComplete delivers whatever earlier pages gathered.
                            Log.w(TAG, "getSDRecordList command success, empty list, ts=" + millTimestamps);
                        } else if ((recordInfoList.get(recordInfoList.size() - 1).getStart_time() >= endDayTime || recordInfoList.get(recordInfoList.size() - 1).getStart_time() + recordInfoList.get(recordInfoList.size() - 1).getLength() > endDayTime) || recordInfoList.size() < 30) {
                            Log.d(TAG, "getSDRecordList inner, record exceed range, size=" + recordInfoList.size());

                            for (int i = 0; i < recordInfoList.size(); i++) {
                                RecordInfo recordInfo = recordInfoList.get(i);


                                // Records starting at or after endDayTime, and records with zero
                                // or negative length, are left out of the result.
                                if (recordInfoList.get(i).getStart_time() < endDayTime && recordInfoList.get(i).getLength() > 0) {
                                    //处理跨天情况
                                    if (recordInfo.getStart_time() < startDayTime) {
                                        if (recordInfo.getStart_time() + recordInfo.getLength() < startDayTime) {
                                            continue;
                                        } else if (recordInfo.getStart_time() + recordInfo.getLength() < endDayTime) {

                                            // A record starting 300 s before startDayTime with
                                            // length 900 becomes start startDayTime, length 600.
                                            recordInfo.setLength((int) (recordInfo.getLength() - (startDayTime - recordInfo.getStart_time())));
                                            recordInfo.setStart_time(startDayTime);
                                        } else {
                                            // A record covering the whole window is cut to exactly
                                            // 86400 s starting at startDayTime.
                                            recordInfo.setLength((int) (endDayTime - startDayTime));
                                            recordInfo.setStart_time(startDayTime);
                                        }
                                    } else {
                                        //判断录像结束时间
                                        if (recordInfo.getStart_time() + recordInfo.getLength() > endDayTime) {
                                            // A record starting 60 s before endDayTime with length
                                            // 300 keeps its start and gets length 60.
                                            recordInfo.setLength((int) (endDayTime - recordInfo.getStart_time()));
                                        }
                                    }

                                    //列表转换成为所需要的对象
                                    CalreRioInfo calreRioInfo = new CalreRioInfo(id, 1, recordInfo.getStart_time() * 1000, recordInfo.getLength() * 1000, RecordType.getType(recordInfo.getRecord_type()), true);


                                    // Device records are in seconds, while CalreRioInfo takes
                                    // milliseconds, so both start and length are multiplied by
                                    // 1000.
                                    calreRioInfoList.add(calreRioInfo);
                                }

                            }
                        } else {
                            // A full page of 30 that ends inside the day means more records may
                            // follow. Records that end before the day starts are skipped, and the
                            // ones starting before the day are trimmed.
                            Log.d(TAG, "getSDRecordList inner, record in range, size=" + recordInfoList.size());
                            // 获取后： list[size]的 start_time < endDayTime

                            for (RecordInfo recordInfo : recordInfoList) {
                                // In this branch the page's last record is known to end by
                                // endDayTime, so only the start of the day needs trimming. Records
                                // with zero or negative length are skipped, as in the last-page
                                // branch.
                                if (recordInfo.getLength() > 0) {
                                    //处理跨天情况
                                    if (recordInfo.getStart_time() < startDayTime) {
                                        if (recordInfo.getStart_time() + recordInfo.getLength() < startDayTime) {
                                            continue;
                                        }

                                        recordInfo.setLength((int) (recordInfo.getLength() - (startDayTime - recordInfo.getStart_time())));
                                        recordInfo.setStart_time(startDayTime);

                                        //列表转换成为所需要的对象
                                        CalreRioInfo calreRioInfo = new CalreRioInfo(id, 1, recordInfo.getStart_time() * 1000, recordInfo.getLength() * 1000, RecordType.getType(recordInfo.getRecord_type()), true);
                                        calreRioInfoList.add(calreRioInfo);
                                    } else {
                                        //列表转换成为所需要的对象
                                        CalreRioInfo calreRioInfo = new CalreRioInfo(id, 1, recordInfo.getStart_time() * 1000, recordInfo.getLength() * 1000, RecordType.getType(recordInfo.getRecord_type()), true);
                                        calreRioInfoList.add(calreRioInfo);
                                    }
                                }
                            }

                            //递归获取
                            timestamp = recordInfoList.get(recordInfoList.size() - 1).getStart_time() + recordInfoList.get(recordInfoList.size() - 1).getLength() + 1;
                            // The next page begins one second after the last record ends: start
                            // 1000 with length 60 gives 1061. The recursive call passes this value
                            // times 1000, because getSdRecordList divides its argument by 1000
                            // again. If that point is not before endDayTime, the day is fully
                            // covered and the chain completes.
                            if (timestamp < endDayTime) {
                                Log.d(TAG, "getSDRecordList inner, record in range, recursive request, current total=" + calreRioInfoList.size() + ", next ts=" + timestamp);

                                getSdRecordList(timestamp * 1000, channel);

                                // The next page has already been requested at this point. onError
                                // recognises FetchNotCompletedThrowable and stays silent, so only
                                // the final page delivers calreRioInfoList to the listener.
                                return Observable.error(new FetchNotCompletedThrowable(String.valueOf(timestamp)));// 抛出异常，使onComplete不会被调用
                            }
                        }

                        // An empty Observable completes without items, so onNext never runs and
                        // onComplete hands over the list.
                        return Observable.empty();
                    }
                })
                .subscribe(new Observer<RecordInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RecordInfo recordInfo) {
                        Log.d(TAG, "getSDRecordList inner, onNext, info=" + recordInfo);
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof FetchNotCompletedThrowable) {
                            Log.d(TAG, "getSDRecordList inner, fetch not completed");
                        } else {
                            Log.save(TAG, "getSDRecordList inner, fetch error, throwable=" + LogUtil.codeOf(e));
                            if (onCallbackListener != null) {
                                // Other failures report null instead of the partial list, so
                                // records gathered from earlier pages are not delivered.
                                onCallbackListener.onCalreRioListCallback(null);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getSDRecordList inner, fetch completed");
                        if (onCallbackListener != null) {
                            Log.d(TAG, "getSDRecordList inner, fetch completed, callback, list size=" + calreRioInfoList.size());
                            onCallbackListener.onCalreRioListCallback(calreRioInfoList);
                        }
                    }
                });
    }

    @NonNull
    private CmdDeviceInfo getCmdDeviceInfo() {
        // The SD command target is built from id alone, with type IPC, normal live type and empty
        // name and password. getSdState uses the cached Device's own getCmdDeviceInfo instead.
        CmdDeviceInfo deviceInfo = new CmdDeviceInfo();
        deviceInfo.setDevice_id(id);
        deviceInfo.setDevice_type(DeviceType.IPC);
        deviceInfo.setLive_type(LiveType.NORMAL);
        deviceInfo.setDevice_name("");
        deviceInfo.setDevice_pass("");
        return deviceInfo;
    }

    /**
     * 获取云录像列表，请求时间早于创建时间且早于两天前时直接返回当前列表
     */
    private void getCalreRioList(final long times, final long startTime, final long endDayTime, final int channel, final int cycledays, final long createTime, final boolean isClips) {
        // The request is answered at once only when two conditions both hold: the end of the
        // requested day (times plus one day) is before now minus one day, and it is before
        // createTime. For times three days ago, the day ends two days ago and passes the first
        // test; with createTime yesterday the second also passes, and the cleared list is
        // returned. A createTime of 0 always fails the second test.
        long currentTime = System.currentTimeMillis();

        if (times + 86400000L < currentTime - 86400000L && times + 86400000L < createTime) {
            if (onCallbackListener != null) {
                onCallbackListener.onCalreRioListCallback(calreRioInfoList);
            }
            Log.save(TAG, "getCalreRioList requested timestamp before create time or 2 days before now");
        } else {
            getCloudReacrdList(times, startTime, endDayTime, channel, cycledays, createTime, isClips);
        }
    }

    /**
     * Returns true when it has started a clip request, in which case getClipsRecordList delivers
     * the list later. Returns false when the requested day lies outside the allowed range, leaving
     * delivery to the caller. A createTime above 10000 selects the plan branches, which split on
     * isClip; otherwise only today and yesterday are served.
     */
    private boolean getCloudClipsRecordList(final long startTime, final long startDayTime, final long endDayTime, final int channel, final int cycleday, final long createTime, final boolean isClip) {
        final long currentTime = System.currentTimeMillis();
        final long startTimeOfToday = getStartTimeOfDay(currentTime);
        // The 24L literal keeps the product in long arithmetic. A 30-day cycle is 2,592,000,000
        // ms, which is beyond the int range.
        final long cycledayTime = cycleday * 24L * 3600L * 1000L;
        Log.d(TAG, "getCloudClipsRecordList, ts = " + startTime + " cycle = " + cycleday + " create = " + createTime + " clips = " + isClip);
        if (createTime > 10000) {
            if (isClip) {
                Log.d(TAG, "getCloudClipsRecordList alarm cloud is open");
                // The earliest allowed day is today's midnight minus the cycle. With a 7-day
                // cycle, any startTime before midnight seven days ago returns false.
                if (startTime >= startTimeOfToday - cycledayTime) {
                    // With alarm clips on, a startTime later than the midnight of createTime minus
                    // one day asks for startTime through one day later. A startTime equal to that
                    // midnight asks from createTime minus one day to the end of that day.
                    if (startTime > getStartTimeOfDay(createTime - 86400000L)) {
                        getClipsRecordList(startTime, startTime + 86400000L);
                    } else if (startTime == getStartTimeOfDay(createTime - 86400000L)) {
                        getClipsRecordList(createTime - 86400000L, startTime + 86400000L);
                    } else {
                        Log.save(TAG, "getCloudClipsRecordList alarm cloud open, time stamp out of cycle ts = " + startTime);
                        return false;
                    }
                } else {
                    Log.save(TAG, "getCloudClipsRecordList alarm cloud open, time stamp out of cycle ts = " + startTime);
                    return false;
                }
            } else {
                Log.d(TAG, "getCloudClipsRecordList cloud is open");
                if (startTime >= startTimeOfToday - cycledayTime) {
                    // Without alarm clips, days from the creation day on ask for startTime up to
                    // one millisecond before the next midnight. The day before creation asks from
                    // createTime minus one day to the end of that day.
                    if (startTime >= getStartTimeOfDay(createTime)) {
                        getClipsRecordList(startTime, startTime + 86400000L - 1);
                    } else if (startTime >= getStartTimeOfDay(createTime - 86400000L)) {
                        getClipsRecordList(createTime - 86400000L, startTime + 86400000L);
                    } else {
                        Log.save(TAG, "getCloudClipsRecordList cloud open, time stamp out of cycle ts = " + startTime);
                        return false;
                    }
                } else {
                    Log.save(TAG, "getCloudClipsRecordList cloud open, time stamp out of cycle ts = " + startTime);
                    return false;
                }
            }
        } else {
            Log.d(TAG, "getCloudClipsRecordList cloud is not open");
            // With no plan, today asks for startTime through the next 24 hours. Yesterday asks
            // only for the part within the last 24 hours, up to one millisecond before today's
            // midnight. Anything older returns false.
            if (startTime >= startTimeOfToday) {
                getClipsRecordList(startTime, startTime + 86400000L);
            } else if (startTime >= startTimeOfToday - 86400000L) {
                getClipsRecordList(currentTime - 86400000L, startTimeOfToday - 1);
            } else {
                Log.save(TAG, "getCloudClipsRecordList no cloud, time stamp out of one day ts = " + startTime);
                return false;
            }
        }
        return true;
    }

    /**
     * Fetches one page of alarm clips between startTime and endTime and appends them to
     * calreRioInfoList. The page's is_over and list are kept in fields because onComplete needs
     * them. When is_over is 2, the next page is requested with the last clip's create_time as the
     * new end. Any other nonzero value delivers the list, and is_over 0 or a null list ends
     * without a callback.
     */
    private void getClipsRecordList(final long startTime, final long endTime) {
        MessageService.getService().getClipsList(1023, id, PushMsgType.ALL, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserDeviceClipsListResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(UserDeviceClipsListResult userDeviceClipsListResult) {
                        //是否加载下一页
                        UserDeviceClipsResponse.Body userDeviceClipsResponse = userDeviceClipsListResult.getUserDeviceClipsResponse();
                        is_over = userDeviceClipsListResult.getUserDeviceClipsResponse().is_over;

                        Log.d(TAG, "getClipsRecordList, onNext, over=" + is_over);

                        list = userDeviceClipsListResult.getUserDeviceClipsTimelineInfo();

                        // Each clip becomes a CLIPS entry whose start is create_time and whose
                        // length is real_time_len. It is appended to the same calreRioInfoList
                        // as the plain records.
                        for (UserDeviceClipsResponse.TimelineInfo timelineInfo : list) {
                            CalreRioInfo calreRioInfo = new CalreRioInfo();

                            // The clip's create_time is its start, and real_time_len serves as
                            // both its length and its real length, in whatever units the service
                            // returns.
                            calreRioInfo.setStartTime(timelineInfo.create_time);
                            calreRioInfo.setTimeLen(timelineInfo.real_time_len);
                            calreRioInfo.setRealTimeLen(timelineInfo.real_time_len);
                            calreRioInfo.setRecordType(RecordType.CLIPS);

                            Log.d(TAG, "getClipsRecordList, onNext, info = " + timelineInfo);

                            calreRioInfoList.add(calreRioInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.save(TAG, "getClipsRecordList, onError throwable=" + LogUtil.codeOf(e));

                        if (onCallbackListener != null) {
                            // A failure on any page reports null, discarding the clips and records
                            // collected so far.
                            onCallbackListener.onCalreRioListCallback(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                        Log.d(TAG, "getClipsRecordList, onCompleted");

                        if (is_over != 0 && list != null) {
                            if (is_over == 2) {
                                //还有更多数据，以最后一条的时间继续拉取
                                Log.d(TAG, "getClipsRecordList, onCompleted, recursive request");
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
                });
    }

    /**
     * Returns midnight of the given millisecond instant in the default zone.
     */
    private long getStartTimeOfDay(long timeOfDay) {
        // Uses the default time zone, so 13:45:10.250 local time on some date becomes 00:00:00.000
        // local time on that date.
        TimeZone timeZone = TimeZone.getDefault();

        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(timeOfDay);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * State handed from onNext to onComplete of getClipsRecordList; only an is_over of 2 triggers
     * another page.
     */
    int is_over = 0;
    List<UserDeviceClipsResponse.TimelineInfo> list;

    @Override
    public void getCalreRioList(long timestamp) {
        // The channel comes from currentVideoDevice, which setId sets. Cycle days, create time and
        // the clip flag are the values stored by the last five-argument call, or the defaults if
        // there was none.
        Log.d(TAG, "getCalreRioList, ts=" + timestamp);
        getCalreRioList(timestamp, currentVideoDevice.getChan_num(), cycleday, createTimes, isClip);
    }

    @Override
    public void getCalreRioList(long timestamp, int channel, int cycleDay, long createTime, boolean isClip) {
        // Clears the result lists and stores the arguments so that later single-argument calls
        // reuse them. The six-argument getDeviceService makes no network call and goes straight to
        // getCalreRioList. From there the flow can continue through getCloudReacrdList,
        // getCloudReacrd, checkMessagePermission and getClipsRecordList.
        super.getCalreRioList(timestamp, channel, cycleDay, createTime, isClip);
        Log.d(TAG, "getCalreRioList, ts=" + timestamp + ", ch=" + channel + ", c=" + isClip);
        calreRioInfoList.clear();
        clipsOverlayInfoList.clear();

        cycleday = cycleDay;
        createTimes = createTime;
        this.isClip = isClip;

        getDeviceService(timestamp, true, channel, cycleDay, createTime, isClip);
    }

    @Override
    public void getCalreRioList(long startDayTime, long endDayTime, int channel) {
        // Does not clear calreRioInfoList, so its entries are appended after whatever the list
        // already holds. The whole list is reported through onCalreRioListCallback when the
        // request ends, on error or completion alike.
        Velravik.get().getCloudService().getCalreRioList(1, id, channel, startDayTime, 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetCalreRioListResult, Observable<CalreRio>>() {
                    @Override
                    public Observable<CalreRio> apply(@NonNull GetCalreRioListResult getCalreRioListResult) throws Throwable {

                        List<CalreRio> calreRioList = getCalreRioListResult.getCalreRioList();
                        if (calreRioList == null) {
                            Observable.error(new Throwable());
                        }
                        return Observable.fromIterable(calreRioList);
                    }
                })
                .subscribe(new Observer<CalreRio>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull CalreRio calreRio) {

                        // A record covering startDayTime and ending inside the window is trimmed
                        // to start there. One that also runs past endDayTime gets startDayTime and
                        // a fixed length of 120,000 ms rather than the window length. A record
                        // ending before startDayTime is left as is, and one starting after
                        // endDayTime is dropped.
                        if (calreRio.getStartTime() <= startDayTime) {
                            if (calreRio.getStartTime() + calreRio.getLength() >= startDayTime) {
                                if (calreRio.getStartTime() + calreRio.getLength() > endDayTime) {
                                    calreRio.setStartTime(startDayTime);
                                    calreRio.setLength(120000L);
                                } else {
                                    calreRio.setLength(calreRio.getLength() - (startDayTime - calreRio.getStartTime()));
                                    calreRio.setStartTime(startDayTime);
                                }
                            }
                        } else if (calreRio.getStartTime() <= endDayTime) {
                            if (calreRio.getStartTime() + calreRio.getLength() > endDayTime) {
                                calreRio.setLength(endDayTime - calreRio.getStartTime());
                            }
                        } else { //开始时间晚于结束时间的录像不加入列表
                            return;
                        }

                        // Only entries ending by endDayTime are added. This drops the fixed
                        // 120,000 ms case when the window is shorter than that, and lets records
                        // that ended before startDayTime through untrimmed.
                        if (calreRio.getStartTime() + calreRio.getLength() <= endDayTime) {
                            CalreRioInfo calreRioInfo = new CalreRioInfo();
                            calreRioInfo.setStartTime(calreRio.getStartTime());
                            calreRioInfo.setTimeLen(calreRio.getLength());
                            calreRioInfo.setRecordType(calreRio.getType() == CalreRioType.PLAN ? RecordType.PLAN_RECORD : RecordType.ALERT_RECORD);
                            calreRioInfoList.add(calreRioInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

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

    @Override
    public void getCalreRioPlayInfo(long timestamp) {
        // The channel comes from currentVideoDevice, which setId sets.
        getCalreRioPlayInfo(timestamp, currentVideoDevice.getChan_num());
    }

    @Override
    public void getCalreRioPlayInfo(long timestamp, int channel) {
        super.getCalreRioPlayInfo(timestamp, channel);
        // The first call goes through getDeviceService, which sets the flag. Both paths end in
        // getCalreRioPlayInfoAfter(timestamp, channel).
        if (isHasGetDeviceServers) {
            getCalreRioPlayInfoAfter(timestamp, channel);
        } else {
            getDeviceService(timestamp, false, channel, cycleday, createTimes, isClip);
        }
    }


    @Override
    public void getCalreRioPlayInfo(boolean needUseEairlerTime, long timestamp, int channel, boolean willPlaying, final String devId, int cycleDays) {
        // Token-based playback. The device-list request only gates the chain and its result is
        // ignored; a security token request for timestamp and channel on devId follows. Each
        // returned token becomes one CalreRioPlayInfo with a signed path and produces its own
        // onCalreRioStartCallback with a single-entry device. Failures map to -1 for a missing or
        // rejected sign and to -2 for everything else.
        GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
        request.setNum(1);
        request.setCur_time(timestamp);
        request.setChan_no(channel);
        request.setDevice_id(devId);

        Log.d(TAG, "getCalreRioPlayInfo, dev=" + LogUtil.fuzzy(devId) + ", ts=" + timestamp);

        Velravik.get().getPlatformDeviceService().getDeviceList(1289, 1, Integer.MAX_VALUE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetDeviceListResult, Observable<GetCloudSecurityTokensResult>>() {
                    @Override
                    public Observable<GetCloudSecurityTokensResult> apply(@NonNull GetDeviceListResult getDeviceListResult) {

                        return CloudService.getService().getCloudSecurityTokens(1001, request, true);
                    }
                })
                .flatMap(new Function<GetCloudSecurityTokensResult, Observable<CloudSecurityToken>>() {
                    @Override
                    public Observable<CloudSecurityToken> apply(@NonNull GetCloudSecurityTokensResult getCloudSecurityTokensResult) {
                        // Only the first token's first sign is checked. A null list, an empty list
                        // or a nonzero ret_code becomes RecordSignNullException, which is reported
                        // as -1.
                        List<SignInfo> sign = getCloudSecurityTokensResult.getCloudSecurityTokens().get(0).getSign_info();
                        if (sign == null || sign.size() == 0 || sign.get(0).getRet_code() != 0) {
                            Log.save(TAG, "getCalreRioPlayInfo, sign null, ts=" + timestamp);
                            return Observable.error(new RecordSignNullException("获取消息视频列表为空"));
                        } else {
                            Log.i(TAG, "getCalreRioPlayInfo, sign normal");
                            return Observable.fromIterable(getCloudSecurityTokensResult.getCloudSecurityTokens());
                        }
                    }
                })
                .map(new Function<CloudSecurityToken, CalreRioPlayInfo>() {
                    @Override
                    public CalreRioPlayInfo apply(@NonNull CloudSecurityToken cloudSecurityToken) {
                        Log.e(TAG, "call: cloudSecurityToken, cur_time = <" + cloudSecurityToken.getCur_time() + ">");
                        Log.e(TAG, "call: cloudSecurityToken.getSign_info() count = <" + (cloudSecurityToken.getSign_info() == null ? 0 : cloudSecurityToken.getSign_info().size()) + ">");

                        CalreRioPlayInfo calreRioPlayInfo = new CalreRioPlayInfo();

                        // For the first token the earlier check guarantees a sign. For any further
                        // token, an empty sign list only logs here; get(0) then throws, which ends
                        // the stream with the -2 callback.
                        if (cloudSecurityToken.getSign_info().isEmpty()) {
                            Log.e(TAG, "cloudSecurityToken: getSign_info().isEmpty()");
                        }

                        SignInfo signInfo = cloudSecurityToken.getSign_info().get(0);
                        // The playable path is url_prefix, sign name, url_suffix and sign,
                        // concatenated in that order.
                        calreRioPlayInfo.setPath(cloudSecurityToken.getUrl_prefix() + signInfo.getName() + cloudSecurityToken.getUrl_suffix() + signInfo.getSign());
                        calreRioPlayInfo.setOffset(cloudSecurityToken.getOffset());
                        calreRioPlayInfo.setStartTime(cloudSecurityToken.getCur_time());
                        calreRioPlayInfo.setSize(signInfo.getSize());
                        calreRioPlayInfo.setType(1);
                        // The speed level is read from SpeedTracker when the entry is mapped, not
                        // when it is played.
                        calreRioPlayInfo.setSpeed(SpeedTracker.getInstance().getLevel());
                        calreRioPlayInfo.setChannel(channel);
                        calreRioPlayInfo.setSignInfo(signInfo);

                        Log.d(TAG, "getCalreRioPlayInfo, map items, item=" + calreRioPlayInfo.getStartTime());

                        return calreRioPlayInfo;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CalreRioPlayInfo>() {
                    @Override
                    public void accept(@NonNull CalreRioPlayInfo calreRioPlayInfo) {
                        // The entry id joins devId and the start time with an underscore, while
                        // the cached Device is looked up by this manager's id.
                        calreRioPlayInfo.setId(devId + "_" + calreRioPlayInfo.getStartTime());
                        // This local shadows the field of the same name, so a successful token
                        // request leaves the calreRioDevice field unchanged.
                        CalreRioDevice calreRioDevice = new CalreRioDevice(
                                DeviceCache.getInstance().getDevice(id),
                                Arrays.asList(calreRioPlayInfo));
                        calreRioDevice.setTimestamp(timestamp);
                        Log.d(TAG, "getCalreRioPlayInfo, calreRioDevice=" + calreRioDevice.getCalreRioPlayInfos());
                        if (onCallbackListener != null) {
                            onCallbackListener.onCalreRioStartCallback(true, 0, calreRioDevice);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        if (onCallbackListener != null) {
                            // Errors report the previously stored calreRioDevice, which may
                            // belong to an earlier playback or be unset.
                            if (throwable instanceof RecordSignNullException) {
                                Log.save(TAG, "getCalreRioPlayInfo, record sign null, throwable=" + LogUtil.codeOf(throwable));
                                // 触发获取云录像响应
                                onCallbackListener.onCalreRioStartCallback(true, -1, calreRioDevice);
                            } else if (throwable instanceof PlatformApiError) {
                                Log.save(TAG, "getCalreRioPlayInfo, record sign error, code=" + ((PlatformApiError) throwable).getPlatformErrorCode());
                                // 触发获取云录像响应
                                onCallbackListener.onCalreRioStartCallback(true, -2, calreRioDevice);
                            } else {
                                Log.save(TAG, "getCalreRioPlayInfo, record sign error, throwable=" + LogUtil.codeOf(throwable));
                                Log.save(TAG, "getCalreRioPlayInfo, record sign error, throwable=" + throwable.getMessage());
                                throwable.printStackTrace();
                                // 触发获取云录像响应
                                onCallbackListener.onCalreRioStartCallback(true, -2, calreRioDevice);
                            }
                        }
                    }
                });
    }

    @Override
    public void getCalreRioPlayInfoByPushMsg(PushMsg pushMsg, int createTimeOffset) {
        Log.d(TAG, "pushMsg.getRecordPath:  " + pushMsg.getRecordPath());

        if (pushMsg.getRecordPath().contains("https://")) {
            pushMsg.setRecordPath(pushMsg.getRecordPath().substring(8, pushMsg.getRecordPath().length()));
        }

        // Messages that CalreRioPlayback links to a stored record are played from a single locally
        // built entry. Others fall back to the token path at createTime plus createTimeOffset; for
        // example, createTime 1,000,000 and offset 5000 give 1,005,000.
        if (CalreRioPlayback.isMsgLinkToRecord(pushMsg)) {
            // The shared list is cleared and then holds only this message's entry, from which the
            // new calreRioDevice is built.
            calreRioPlayInfoList.clear();

            CalreRioPlayInfo calreRioPlayInfo = pushMsg2CalreRioPlayInfo(pushMsg, createTimeOffset);
            calreRioPlayInfo.setType(0);
            calreRioPlayInfoList.add(calreRioPlayInfo);

            //创建设备，进行播放
            calreRioDevice = new CalreRioDevice(DeviceCache.getInstance().getDevice(id), calreRioPlayInfoList);
            if (onCallbackListener != null) {
                //触发回调
                onCallbackListener.onCalreRioStartCallback(true, 0, calreRioDevice);
            }

            Log.d(TAG, "CalreRioPlayback.isMsgLinkToRecord(pushMsg)");
        } else {
            Log.d(TAG, "CalreRioPlayback.getCalreRioPlayInfo(pushMsg)");
            getCalreRioPlayInfo(false, createTimeOffset + pushMsg.getCreateTime(), pushMsg.getChannel(), false, id, 1);
        }
    }

    /**
     * 将消息事件告警列表转化为云录像播放信息
     *
     */
    @Override
    public void getCalreRioPlayInfoByPushMsgs(List<PushMsg> pushMsgs) {
        // Null or empty input only logs, and no callback is made.
        if (pushMsgs == null || pushMsgs.size() <= 0) {
            Log.e(TAG, "getCalreRioPlayInfoByPushMsgs, push msg size is null");
            return;
        }

        calreRioPlayInfoList.clear();
        for (PushMsg pushMsg : pushMsgs) {
            // Each message's record path is rewritten in place, as in
            // getCalreRioPlayInfoByPushMsg.
            if (pushMsg.getRecordPath().contains("https://")) {
                pushMsg.setRecordPath(pushMsg.getRecordPath().substring(8, pushMsg.getRecordPath().length()));
            }

            Log.d(TAG, "getCalreRioPlayInfoByPushMsgs, pushMsg.getRecordPath:  " + pushMsg.getRecordPath());

            if (CalreRioPlayback.isMsgLinkToRecord(pushMsg)) {
                // getStartTimeOffset is narrowed to int for use as the clip offset.
                CalreRioPlayInfo calreRioPlayInfo = pushMsg2CalreRioPlayInfo(pushMsg, (int) pushMsg.getStartTimeOffset());
                calreRioPlayInfo.setType(0);
                calreRioPlayInfoList.add(calreRioPlayInfo);
                Log.d(TAG, "getCalreRioPlayInfoByPushMsgs, isMsgLinkToRecord");
            } else {
                Log.d(TAG, "getCalreRioPlayInfoByPushMsgs, CalreRioPlayback.getCalreRioPlayInfo(pushMsg)");
                // Each unlinked message starts a separate token request. That request reports
                // through its own onCalreRioStartCallback, apart from the combined device below.
                getCalreRioPlayInfo(false, pushMsg.getCreateTime(), pushMsg.getChannel(), false, id, 1);
            }
        }

        //创建设备，进行播放
        if (calreRioPlayInfoList.size() > 0) {
            calreRioDevice = new CalreRioDevice(DeviceCache.getInstance().getDevice(id), calreRioPlayInfoList);
            if (onCallbackListener != null) {
                //触发回调
                onCallbackListener.onCalreRioStartCallback(true, 0, calreRioDevice);
            }
        }
    }

    @NonNull
    private CalreRioPlayInfo pushMsg2CalreRioPlayInfo(PushMsg pushMsg, int createTimeOffset) {

        // The port removal applies only to this local copy, which is used just for the clips test
        // below; the PushMsg keeps its path.
        String recordPath = pushMsg.getRecordPath();
        if (recordPath.contains(":8080")) {
            recordPath = recordPath.replace(":8080", "");
        }

        CalreRioPlayInfo calreRioPlayInfo = new CalreRioPlayInfo();

        // Clip paths take the caller's offset and a time length of 8000, while other paths use the
        // message's record length as the offset. In both cases the start time ends up as the
        // message's createTime, and the id as the device id, an underscore and the createTime.
        if (recordPath.contains("clips")) {
            calreRioPlayInfo.setOffset(createTimeOffset);
            calreRioPlayInfo.setStartTime(System.currentTimeMillis());
            calreRioPlayInfo.setTimeLen(8000);
        } else {
            calreRioPlayInfo.setOffset(pushMsg.getRecordTimeLen());
        }

        calreRioPlayInfo.setStartTime(pushMsg.getCreateTime());
        calreRioPlayInfo.setId(pushMsg.getDeviceId() + "_" + pushMsg.getCreateTime());
        return calreRioPlayInfo;
    }

    private void getCalreRioPlayInfoAfter(final long timestamp, final int channel) {
        // Clears the shared play-info list and appends every entry of one request at timestamp. On
        // completion it rebuilds calreRioDevice from the list without setting its timestamp, then
        // starts playback through the listener if one is set.
        calreRioPlayInfoList.clear();
        Velravik.get().getCloudService().getCalreRioPlayInfo(1, id, channel, timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetCalreRioPlayInfoResult, Observable<CalreRioPlayInfo>>() {
                    @Override
                    public Observable<CalreRioPlayInfo> apply(@NonNull GetCalreRioPlayInfoResult getCalreRioPlayInfoResult) throws Throwable {
                        return Observable.fromIterable(getCalreRioPlayInfoResult.getCalreRioPlayInfoList());
                    }
                })
                .subscribe(new Observer<CalreRioPlayInfo>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(CalreRioPlayInfo calreRioPlayInfo) {
                        calreRioPlayInfo.setId(id + calreRioPlayInfo.getStartTime());
                        calreRioPlayInfoList.add(calreRioPlayInfo);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof PlatformApiError) {
                            int ss = ((PlatformApiError) throwable).getPlatformErrorCode();
                            onCallbackListener.onCalreRioStartCallback(true, ss, calreRioDevice);
                        }
                    }

                    @Override
                    public void onComplete() {
                        calreRioDevice = new CalreRioDevice(DeviceCache.getInstance().getDevice(id), calreRioPlayInfoList);
                        if (onCallbackListener != null) {
                            onCallbackListener.onCalreRioStartCallback(true, 0, calreRioDevice);
                        }
                    }
                });
    }

    @Override
    public void getSDRecordList(long timestamp) {
        super.getSDRecordList(timestamp);
        Log.d(TAG, "getSDRecordList(ts), ts=" + timestamp);
        // Channel 1 is used when none is given.
        getSDRecordList(timestamp, 1);
    }

    @Override
    public void getSDRecordList(long timestamp, int channel) {
        super.getSDRecordList(timestamp, channel);

        Log.d(TAG, "getSDRecordList(ts, c), ts=" + timestamp + ", c=" + channel);
        // The window is the 86,400 s starting at timestamp itself, with no rounding to midnight.
        calreRioInfoList.clear();

        long seconds = timestamp / 1000;
        this.timestamp = seconds;
        startDayTime = seconds;
        endDayTime = seconds + 86400L;

        // The original milliseconds are passed on, because the inner method does its own division
        // by 1000.
        getSdRecordList(timestamp, channel);
    }

    @Override
    public void getSDRecordPlayInfo(long timestamp) {
        super.getSDRecordPlayInfo(timestamp);
        getSDRecordPlayInfo(timestamp, 1);
    }

    @Override
    public void getSDRecordPlayInfo(long timestamp, int channel) {
        super.getSDRecordPlayInfo(timestamp, channel);

        // No device command is sent. The SdRecord is built from the requested time in seconds,
        // with an id of the camera id followed by those seconds, and it is built only when a
        // listener is set.
        if (onCallbackListener != null) {
            SdRecord sdRecord = new SdRecord();
            sdRecord.setChannelNum(channel);
            sdRecord.setId(id + (timestamp / 1000));
            sdRecord.setStartTime(timestamp / 1000);
            sdRecordList.add(sdRecord);

            List<SdRecord> sdRecordList = new ArrayList<>();
            sdRecordList.add(sdRecord);
            // Built on the device field, which holds whatever setId, getCloudState or getSdState
            // last stored.
            SdRecordDevice sdRecordDevice = new SdRecordDevice(device, sdRecordList);
            onCallbackListener.onSDRecordStartCallback(sdRecordDevice);
        }
    }

    @Override
    public void getCloudState() {
        // A missing device is reloaded from DeviceCache. If it is still missing, an empty
        // DeviceCloudInfo is reported at once, on the calling thread.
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

        CloudStateService.getCloudInfo(device, AchieveType.CACHE_FIRST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeviceCloudInfo>() {
                    @Override
                    public void accept(@NonNull DeviceCloudInfo deviceCloudInfo) {
                        Log.d(TAG, "getCloudState, assert, deviceCloudInfo=" + (deviceCloudInfo != null) + ", listener=" + (onCallbackListener != null));
                        // A null result produces no callback.
                        if (deviceCloudInfo != null) {
                            if (onCallbackListener != null) {
                                onCallbackListener.onCloudStateCallback(deviceCloudInfo);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        Log.save(TAG, "getCloudState, error, throwable=" + LogUtil.codeOf(throwable));
                        if (onCallbackListener != null) {
                            Log.e(TAG, "getCloudState, error, callback empty body");
                            // Failures report an empty DeviceCloudInfo, the same value the
                            // no-device case sends.
                            onCallbackListener.onCloudStateCallback(new DeviceCloudInfo());
                        }
                    }
                });
    }

    @Override
    public void getCloudStateByList(List<Device> devices) {
        super.getCloudStateByList(devices);

        // Failures are only logged, so the listener receives nothing when the list request fails.
        CloudStateService.getCloudInfoList(devices, AchieveType.DEFAULT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DeviceCloudInfo>>() {
                    @Override
                    public void accept(@NonNull List<DeviceCloudInfo> deviceCloudInfos) {
                        Log.d(TAG, "getCloudStateByList, success");
                        if (deviceCloudInfos != null) {
                            if (onCallbackListener != null) {
                                onCallbackListener.onCloudStateListCallback(deviceCloudInfos);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        Log.save(TAG, "getCloudStateByList, error, throwable=" + LogUtil.codeOf(throwable));
                    }
                });
    }

    @Override
    public void getSdState() {
        super.getSdState();
        GetSdcStatusRequest getSdcStatusRequest = new GetSdcStatusRequest();
        // The query uses channel 1 on every call, and the device field is refreshed from the cache
        // each time.
        getSdcStatusRequest.setChannelNo(1);
        device = DeviceCache.getInstance().getDevice(id);
        if (device == null) {
            Log.e(TAG, "getSdState, error, device == null,id=" + id);
            if (onCallbackListener != null) {
                onCallbackListener.onSDStateCallback(null);
            }
            return;
        }
        Velravik.get().getDeviceSdk().command().getSdcStatus(device.getCmdDeviceInfo(), getSdcStatusRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetSdcStatusResponse>() {

                    @Override
                    public void accept(@NonNull GetSdcStatusResponse getSdcStatusResponse) {
                        Log.d(TAG, "getSdState, command success " + (getSdcStatusResponse == null ? "" : getSdcStatusResponse.toString()));
                        if (onCallbackListener != null) {
                            Log.d(TAG, "getSdState, command success, callback");
                            onCallbackListener.onSDStateCallback(getSdcStatusResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        if (onCallbackListener != null) {
                            // Command failures arrive as BaseCmdResponse throwables. The three
                            // listed codes pass the response to onSDStateDetailCallback, and every
                            // other failure reports onSDStateCallback(null).
                            if (throwable instanceof BaseCmdResponse) {
                                BaseCmdResponse cmdResponse = (BaseCmdResponse) throwable;
                                if (cmdResponse.getCode() == 8750 || cmdResponse.getCode() == 8751 || cmdResponse.getCode() == 8752) {
                                    Log.save(TAG, "getSdState, command error, card failed");
                                    onCallbackListener.onSDStateDetailCallback(cmdResponse);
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
    public void setAudioState(MediaState state) {
        // Applies to the current device's own channel and does nothing when no device is current.
        if (currentVideoDevice != null) {
            currentVideoDevice.setAudioState(currentVideoDevice.getChan_num(), state);
        }
    }

    @Override
    public void setId(String id) {
        // Resets the manager to a new camera. It looks the device up in DeviceCache, hands it to
        // the model, makes the model's first device current, and creates fresh result lists,
        // discarding any earlier results.
        super.setId(id);
        Log.d(TAG, "setId, id=" + LogUtil.fuzzy(id));
        device = DeviceCache.getInstance().getDevice(id);
        List<Device> devices = new ArrayList<>();
        devices.add(device);
        videoPlayModel.setDevices(devices);
        if (videoPlayModel.getDevices().size() > 0) {
            setCurrentVideoDevice((VideoDevice) videoPlayModel.getDevices().get(0));
        }
        // New list objects replace the old ones, so a listener still holding an earlier
        // calreRioInfoList no longer sees appends.
        calreRioPlayInfoList = new ArrayList<>();
        clipsOverlayInfoList = new ArrayList<>();
        sdRecordList = new ArrayList<>();
        recordInfoList = new ArrayList<>();
        calreRioInfoList = new ArrayList<>();
    }


    /**
     * Makes no network request. It marks the servers step done, records timestamp as the day
     * start, and dispatches to the list path or the play-info path.
     */
    private void getDeviceService(final long timestamp, final boolean isGetCalreRio, final int channel, final int cycleday, final long createTime, final boolean isClips) {
        isHasGetDeviceServers = true;

        this.timestamp = timestamp;
        //这天24点
        final long endDayTime = timestamp + 86400000L;
        Log.d(TAG, "getDeviceService, ts=" + timestamp + ", ch=" + channel + ", c=" + isClips);

        if (isGetCalreRio) {
            getCalreRioList(timestamp, timestamp + 0, endDayTime, channel, cycleday, createTime, isClips);
        } else {
            // This path uses the two-argument getCalreRioPlayInfoAfter, which clears
            // calreRioPlayInfoList and starts playback on success.
            getCalreRioPlayInfoAfter(timestamp, channel);
        }
    }

    @Override
    public void setDataType(VideoDataType videoDataType) {
        // Only the field changes; videoPlayModel keeps the type it was constructed with.
        this.videoDataType = videoDataType;
    }
}
