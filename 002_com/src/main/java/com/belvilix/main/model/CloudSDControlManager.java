/*
 * Loads recording timelines and play information for one device from the cloud service and from
 * the device's SD card, and hands each result to onCallbackListener on the Android main thread.
 * setId has to run first: it looks the device up in DeviceCache, picks the current video device
 * and creates the lists that the other methods fill and pass to the listener by reference. A cloud
 * timeline request goes from the public getCalreRioList through getDeviceService, which moves on
 * whether the device-server lookup succeeds or fails, into the private getCalreRioList, which may
 * start clip queries before the cloud record query. Each of those queries appends to
 * calreRioInfoList and reports the whole list when it ends, so one request can reach the listener
 * several times. Play requests take a similar route and end in onCalreRioStartCallback with a
 * CalreRioDevice built from the returned play info.
 */
package com.belvilix.main.model;

import com.velravik.sdk.rxhelper.RxBridge;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.entity.SdRecordDevice;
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
import com.velravik.sdk.platform.base.BaseRequest;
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
import com.velravik.sdk.platform.result.cloud.GetCvrsInfoResultApp;
import com.velravik.sdk.platform.result.cloud.GetDeviceServersResult;
import com.velravik.sdk.platform.result.v5.message.UserDeviceClipsListResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.belvilix.main.CloudHelper;
import com.belvilix.main.constant.AchieveType;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.bean.DeviceCloudInfo;
import com.belvilix.main.entity.VideoDevice;
import com.belvilix.player.constant.VideoDataType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads cloud and SD-card recording lists and play info for one device. All results reach
 * onCallbackListener on the main thread. calreRioInfoList is a shared list that several
 * requests add to.
 */
public class CloudSDControlManager extends ControlManager {

    /**
     * These hold seconds when set by the SD-card list path, where startDayTime and endDayTime
     * bound a 24-hour window; getDeviceService overwrites timestamp with a millisecond value. The
     * private getCalreRioList and getCloudReacrd take parameters of the same names that shadow
     * these fields.
     */
    private long timestamp, startDayTime, endDayTime;
    /**
     * Collects every SdRecord built by getSDRecordPlayInfo; the listener is handed a fresh
     * one-item list instead of this one.
     */
    private List<SdRecord> sdRecordList;
    /**
     * Raw RecordInfo entries of the SD-card page being processed, in seconds; it is cleared before
     * each page request and its entries are trimmed in place before conversion.
     */
    private ArrayList<RecordInfo> recordInfoList;
    /**
     * Timeline entries in milliseconds shared by all list queries: public getSDRecordList and the
     * five-argument getCalreRioList clear it, and the SD paging, cloud record, clip and
     * three-argument queries append to it. The listener receives this same object, so a later
     * clear or append changes what it already holds.
     */
    private ArrayList<CalreRioInfo> calreRioInfoList;
    /**
     * Play info list reused by the two-argument getCalreRioPlayInfoAfter and the push-message
     * path; both clear it before refilling, and CalreRioDevice objects built from it keep a
     * reference to it.
     */
    private List<CalreRioPlayInfo> calreRioPlayInfoList;
    /**
     * calreRioDevice holds the last play device built by the exact-time query, the two-argument
     * query or the push-message path, and error callbacks pass it on as it stands, possibly null.
     * cloudNextRecordDevice receives the result when the caller is not playing.
     */
    private CalreRioDevice calreRioDevice, cloudNextRecordDevice;
    /**
     * Once true, getCalreRioPlayInfo skips the device-server lookup. Nothing shown sets it back
     * to false.
     */
    private boolean isHasGetDeviceServers;
    /**
     * These three are remembered from the last five-argument getCalreRioList call so the
     * one-argument overload and the device-server lookup in getCalreRioPlayInfo reuse them; until
     * then they are 1 day, 0 and false.
     */
    private int cycleday = 1;//默认是一天
    private long createTimes = 0;//设备创建时间
    private boolean isClip = false;

    /**
     * Only stores the data type and creates the VideoPlayerModel; the lists and the device are set
     * up later by setId, so calls that touch the lists before setId would find them null.
     */
    public CloudSDControlManager(VideoDataType dataType) {
        super();
        this.videoDataType = dataType;
        videoPlayModel = new VideoPlayerModel(dataType);
    }

    /**
     * The VideoPlayerModel built in the constructor is not touched here.
     */
    @Override
    public void setDataType(VideoDataType dataType) {
        this.videoDataType = dataType;
    }

    /**
     * Looks the device up in DeviceCache and wraps it in a one-item list for the player model; if
     * the id is not cached, that list holds null.
     */
    @Override
    public void setId(String id) {
        super.setId(id);
        device = DeviceCache.getInstance().getDevice(id);
        List<Device> devices = new ArrayList<>();
        devices.add(device);
        videoPlayModel.setDevices(devices);
        if (videoPlayModel.getDevices().size() > 0) {
            setCurrentVideoDevice((VideoDevice) videoPlayModel.getDevices().get(0));
        }
        // All four lists are recreated, so switching ids drops results gathered for the previous
        // device, while the listener keeps any list object it already received.
        calreRioPlayInfoList = new ArrayList<>();
        sdRecordList = new ArrayList<>();
        recordInfoList = new ArrayList<>();
        calreRioInfoList = new ArrayList<>();
    }

    @Override
    public void getCalreRioPlayInfo(boolean flag1, final long timestamp, final int channel, boolean flag2, final String deviceId, int i) {
        // Asks for one security token at the given timestamp and channel; only timestamp, channel
        // and deviceId shape the request.
        GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
        request.setNum(1);
        request.setCur_time(timestamp);//设置时间戳
        request.setChan_no(channel);//设置频道号
        request.setDevice_id(deviceId);//设置设备id
        int seqId = BaseRequest.createTraceId();
        // The request runs on a new thread and everything from flatMap onward is observed on the
        // main thread, so the token checks, the mapping and the listener call all happen there.
        RxBridge.toV1(CloudService.getService().getCloudSecurityTokens(seqId, request, true)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<GetCloudSecurityTokensResult, Observable<CloudSecurityToken>>() {
                    @Override
                    public Observable<CloudSecurityToken> call(GetCloudSecurityTokensResult getCloudSecurityTokensResult) {
                        // Only the first token's first SignInfo is checked; if it passes, every
                        // token in the result is emitted, and each one is mapped and reported to
                        // the listener separately.
                        CloudSecurityToken token = getCloudSecurityTokensResult.getCloudSecurityTokens().get(0);
                        //判断是否有错误情况发生，ret_code == 0表示成功，其他表示失败
                        List<SignInfo> signInfoList = token.getSign_info();
                        // A null or empty sign list, or a first ret_code other than 0, turns into
                        // an error, which the error handler below reports as code 1.
                        if (signInfoList == null || signInfoList.size() == 0 || signInfoList.get(0).getRet_code() != 0) {
                            return Observable.error(new Throwable("获取消息视频列表为空"));
                        } else {
                            return Observable.from(getCloudSecurityTokensResult.getCloudSecurityTokens());
                        }
                    }
                }).map(new Func1<CloudSecurityToken, CalreRioPlayInfo>() {
            @Override
            public CalreRioPlayInfo call(CloudSecurityToken cloudSecurityToken) {
                CalreRioPlayInfo info = new CalreRioPlayInfo();
                //取第一组签名信息
                SignInfo signInfo = cloudSecurityToken.getSign_info().get(0);
                // The playable path joins url_prefix, the sign name and url_suffix, then the
                // signature is appended: with prefix "p/", name "n", suffix "?s=" and sign "x" the
                // path is "p/n?s=x".
                String host = cloudSecurityToken.getUrl_prefix() + signInfo.getName() + cloudSecurityToken.getUrl_suffix();
                String signature = signInfo.getSign();
                info.setPath(host + signature);//拼接播放路径和签名
                info.setOffset(cloudSecurityToken.getOffset());//记录偏移
                info.setStartTime(cloudSecurityToken.getCur_time());//设置录像起始时间戳
                info.setSize(signInfo.getSize());//设置文件大小
                // Type 1 marks play info built from a token here; the push-message path sets type
                // 0 on the info it builds from the message.
                info.setType(1);
                info.setChannel(channel);
                info.setSignInfo(signInfo);
                return info;
            }
        }).subscribe(new Action1<CalreRioPlayInfo>() {
            @Override
            public void call(CalreRioPlayInfo calreRioPlayInfo) {
                // The id takes the form deviceId_startTime, the same form pushMsg2CalreRioPlayInfo
                // builds, while the getCalreRioPlayInfoAfter methods join id and start time with
                // no separator.
                calreRioPlayInfo.setId(deviceId + "_" + calreRioPlayInfo.getStartTime());
                // The device is looked up by the field id, not the deviceId argument, and is
                // wrapped with only this one play info.
                CalreRioDevice recordDevice = new CalreRioDevice(DeviceCache.getInstance().getDevice(id), Arrays.asList(calreRioPlayInfo));
                // The requested timestamp is stored here, not the token's cur_time that was used
                // as the start time above.
                recordDevice.setTimestamp(timestamp);
                if (CloudSDControlManager.this.onCallbackListener != null) {
                    CloudSDControlManager.this.onCallbackListener.onCalreRioStartCallback(true, 0, recordDevice);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                //获取录像播放信息异常
                if (CloudSDControlManager.this.onCallbackListener != null) {
                    Log.e("dwj-cloud-speedup", "获取云录像播放信息并签名失败 throwable : " + throwable.getMessage());
                    // On failure the callback gets code 1 and whatever calreRioDevice currently
                    // holds.
                    CloudSDControlManager.this.onCallbackListener.onCalreRioStartCallback(true, 1, calreRioDevice);
                }
            }
        });
    }

    /**
     * 云录服务状态
     */
    @Override
    public void getCloudState() {
        // Falls back to the application-wide device id only when no device is set yet, and then
        // replaces both id and device with that fallback.
        String _id = VelravikApplication.get().getDeviceId_2();
        Log.e("cloudinfo", "1.getCloudState, device = " + device + ",id =" + id +";_id = " + _id);
        if (device == null) {
            id = _id;
            device = DeviceCache.getInstance().getDevice(id);
        }

        Log.e("cloudinfo", "2.getCloudState, device = " + device + ",id =" + id +";_id = " + _id);

        // If neither lookup finds a device, the listener gets an empty DeviceCloudInfo, the same
        // default the error handler below sends.
        if (device == null) {
            if (onCallbackListener != null) {
                Log.e("cloudinfo", "getCloudState  异常返回");
                DeviceCloudInfo cloudInfo = new DeviceCloudInfo();
                onCallbackListener.onCloudStateCallback(cloudInfo);
            }
            return;
        }

        // AchieveType.SERVER_ONLY is passed to CloudHelper; the stream runs on the io scheduler
        // and reports on the main thread.
        CloudHelper.getCloudInfoByDevice(device, AchieveType.SERVER_ONLY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceCloudInfo>() {
                    @Override
                    public void call(DeviceCloudInfo deviceCloudInfo) {
                        // A null result produces no callback at all, unlike an error, which
                        // produces the empty default.
                        if (deviceCloudInfo != null && onCallbackListener != null) {
                            Log.e("cloudinfo", "getCloudState  call");
                            CloudSDControlManager.this.onCallbackListener.onCloudStateCallback(deviceCloudInfo);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 异常处理，返回默认的云信息
                        Log.e("cloudinfo", "getCloudState  Throwable：" + throwable.getMessage());
                        if (CloudSDControlManager.this.onCallbackListener != null) {
                            Log.e("cloudinfo", "getCloudState  Throwable  onCallbackListener != null");
                            DeviceCloudInfo cloudInfo = new DeviceCloudInfo();
                            CloudSDControlManager.this.onCallbackListener.onCloudStateCallback(cloudInfo);
                        }

                    }
                });

        int seqId = BaseRequest.createTraceId();
        RxBridge.toV1(Velravik.get().getCloudService().getCvrsInfo(seqId, device.getDeviceId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetCvrsInfoResultApp>() {
                    @Override
                    public void call(GetCvrsInfoResultApp getCvrsInfoResult) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    /**
     * 批量查询云状态
     *
     * @param deviceList 要查询的设备集合
     */
    @Override
    public void getCloudStateByList(List<Device> deviceList) {
        super.getCloudStateByList(deviceList);
    }


    /**
     * 获取SD卡状态
     */
    @Override
    public void getSdState() {
        // Queries channel 1 only and re-reads the device from DeviceCache for the current id on
        // every call, replacing the device field.
        super.getSdState();
        GetSdcStatusRequest getSdcState = new GetSdcStatusRequest();
        getSdcState.setChannelNo(1);
        device = DeviceCache.getInstance().getDevice(id);
        // A missing device is reported the same way as a generic failure, with a null response.
        if (device == null) {
            if (onCallbackListener != null) {
                onCallbackListener.onSDStateCallback(null);
            }
            return;
        }
        RxBridge.toV1(Velravik.get().getDeviceSdk().command()
                .getSdcStatus(device.getCmdDeviceInfo(), getSdcState))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetSdcStatusResponse>() {
                    @Override
                    public void call(GetSdcStatusResponse response) {
                        if (CloudSDControlManager.this.onCallbackListener != null) {
                            CloudSDControlManager.this.onCallbackListener.onSDStateCallback(response);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (CloudSDControlManager.this.onCallbackListener != null) {
                            // Errors that are BaseCmdResponse instances carrying code 8750, 8751
                            // or 8752 go to onSDStateDetailCallback with the response; any other
                            // error yields onSDStateCallback(null).
                            if (throwable instanceof BaseCmdResponse) {
                                BaseCmdResponse response = (BaseCmdResponse) throwable;
                                if (response.getCode() == 8750 || response.getCode() == 8751 || response.getCode() == 8752) {
                                    CloudSDControlManager.this.onCallbackListener.onSDStateDetailCallback(response);
                                } else {
                                    CloudSDControlManager.this.onCallbackListener.onSDStateCallback(null);
                                }
                            } else {
                                CloudSDControlManager.this.onCallbackListener.onSDStateCallback(null);
                            }
                        }
                    }
                });
    }

    /**
     * 获取SD卡录像列表
     *
     * @param time
     * @param channelNum
     */
    @Override
    public void getSDRecordList(long time, int channelNum) {
        // time is in milliseconds; it is turned into seconds and a 24-hour window is set from it.
        // For time 86400000 the window is startDayTime 86400 to endDayTime 172800.
        super.getSDRecordList(time, channelNum);
        // The list is cleared once here, not per page, because the paged requests below keep
        // appending to it.
        calreRioInfoList.clear();
        timestamp = time / 1000l;
        startDayTime = timestamp;
        endDayTime = timestamp + 60 * 60 * 24;

        getSdRecordList(time, channelNum);

    }

    @Override
    public void getSDRecordList(long time) {
        // Uses channel 1.
        super.getSDRecordList(time);
        getSDRecordList(time, 1);
    }

    /**
     * Asks the device for up to 30 records starting at last_time, in seconds. recordInfoList is
     * cleared per page, while calreRioInfoList keeps entries from earlier pages.
     */
    private void getSdRecordList(final long time, final int channelNum) {
        recordInfoList.clear();
        timestamp = time / 1000;
        RecordListRequest recordListRequest = new RecordListRequest();
        recordListRequest.setCh_no(channelNum); //请求设备的通道号
        recordListRequest.setGet_num(30); //请求获取的条目数
        recordListRequest.setGet_type(1);  //请求获取类型
        recordListRequest.setLast_time(timestamp); //上次获取的时间戳
        CmdDeviceInfo cmdDeviceInfo = getCmdDeviceInfo();
        RxBridge.toV1(Velravik.get().getDeviceSdk().command()
                .recordList(cmdDeviceInfo, recordListRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<RecordListResponse, Observable<RecordInfo>>() {
                    @Override
                    public Observable<RecordInfo> call(RecordListResponse recordListResponse) {
                        // Observable.from(...).subscribe runs synchronously here, so all records
                        // of this page are in recordInfoList before the checks below.
                        Observable.from(recordListResponse.getRec_lists()).subscribe(new Action1<RecordInfo>() {
                            @Override
                            public void call(RecordInfo recordInfo) {
                                recordInfoList.add(recordInfo);
                            }
                        });

                        // A page counts as full, with more to fetch, when it has at least 30
                        // entries and its last record both starts before endDayTime and ends no
                        // later than it; otherwise it is treated as the final page.
                        if (recordInfoList != null && recordInfoList.size() != 0) {
                            if ((recordInfoList.get(recordInfoList.size() - 1).getStart_time() < endDayTime
                                    && recordInfoList.get(recordInfoList.size() - 1).getStart_time() + recordInfoList.get(recordInfoList.size() - 1).getLength() <= endDayTime)
                                    && recordInfoList.size() >= 30) {
                                for (RecordInfo recordInfo : recordInfoList) {
                                    // Records of length 0 or less are dropped.
                                    if (recordInfo.getLength() > 0) {

                                        // A record starting before the window is skipped if it
                                        // ends before startDayTime; otherwise its head is cut off.
                                        // Start 86300 with length 200 and startDayTime 86400
                                        // becomes start 86400, length 100.
                                        if (recordInfo.getStart_time() < startDayTime) {
                                            if (recordInfo.getStart_time() + recordInfo.getLength() < startDayTime) {
                                                continue;
                                            }
                                            recordInfo.setLength((int) (recordInfo.getLength() - (startDayTime - recordInfo.getStart_time())));
                                            recordInfo.setStart_time(startDayTime);
                                            // The device reports seconds. CalreRioInfo takes
                                            // milliseconds, so start and length are multiplied by
                                            // 1000.
                                            calreRioInfoList.add(new CalreRioInfo(id, 1, recordInfo.getStart_time() * 1000L, recordInfo.getLength() * 1000, RecordType.getType(recordInfo.getRecord_type())));
                                        } else {
                                            calreRioInfoList.add(new CalreRioInfo(id, 1, recordInfo.getStart_time() * 1000L, recordInfo.getLength() * 1000, RecordType.getType(recordInfo.getRecord_type())));
                                        }
                                    }
                                }
                                // The next page starts one second past the end of the last record:
                                // start 90000 with length 600 gives last_time 90601. The recursive
                                // call takes milliseconds, hence the multiplication by 1000.
                                timestamp = recordInfoList.get(recordInfoList.size() - 1).getStart_time() + recordInfoList.get(recordInfoList.size() - 1).getLength() + 1;
                                if (timestamp < endDayTime) {
                                    // The recursive call carries on paging. This page's stream
                                    // then ends without a callback.
                                    getSdRecordList(timestamp * 1000, channelNum);
                                    return Observable.never();
                                }
                            } else {
                                // On the final page each record that starts before endDayTime and
                                // has positive length is clipped to the window before it is added.
                                for (int i = 0; i < recordInfoList.size(); i++) {
                                    if (recordInfoList.get(i).getStart_time() < endDayTime && recordInfoList.get(i).getLength() > 0) {
                                        RecordInfo recordInfo = recordInfoList.get(i);

                                        if (recordInfo.getStart_time() < startDayTime) {
                                            if (recordInfo.getStart_time() + recordInfo.getLength() < startDayTime) {
                                                continue;
                                            }
                                            // If a record starting before the window ends inside
                                            // it, only the head is cut; if it runs past endDayTime
                                            // it becomes the whole window, 86400 seconds from
                                            // startDayTime.
                                            if (recordInfo.getStart_time() + recordInfo.getLength() < endDayTime) {
                                                recordInfo.setLength((int) (recordInfo.getLength() - (startDayTime - recordInfo.getStart_time())));
                                                recordInfo.setStart_time(startDayTime);
                                            } else {
                                                recordInfo.setLength((int) (endDayTime - startDayTime));
                                                recordInfo.setStart_time(startDayTime);
                                            }
                                        } else {
                                            // A record starting inside the window but running past
                                            // its end loses its tail: start 172000 with length
                                            // 1000 and endDayTime 172800 becomes length 800.
                                            if (recordInfo.getStart_time() + recordInfo.getLength() > endDayTime) {
                                                recordInfo.setLength((int) (endDayTime - recordInfo.getStart_time()));
                                            }
                                        }
                                        calreRioInfoList.add(new CalreRioInfo(id, 1, recordInfo.getStart_time() * 1000L, recordInfo.getLength() * 1000, RecordType.getType(recordInfo.getRecord_type())));
                                    }

                                }
                            }
                        }

                        return null;

                    }
                })
                .subscribe(new Subscriber<RecordInfo>() {
                    @Override
                    public void onCompleted() {
                        // Completion hands over the whole calreRioInfoList, including entries
                        // added by earlier pages; an error hands over null instead.
                        if (onCallbackListener != null) {
                            onCallbackListener.onCalreRioListCallback(calreRioInfoList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onCalreRioListCallback(null);
                        }
                    }

                    @Override
                    public void onNext(RecordInfo recordInfo) {
                    }
                });
    }


    /**
     * 获取本地存储播放信息
     *
     * @param time
     * @param channel
     */
    @Override
    public void getSDRecordPlayInfo(long time, int channel) {
        // No device request is made: a single SdRecord is built from the time and reported at
        // once, and only when a listener is set.
        super.getSDRecordPlayInfo(time, channel);
        if (onCallbackListener != null) {
            SdRecord sdRecord = new SdRecord();
            sdRecord.setChannelNum(channel);
            // The id is the device id with the start second appended as text: id "d1" and time
            // 5000 give "d15".
            sdRecord.setId(id + time / 1000);
            sdRecord.setStartTime(time / 1000);
            sdRecordList.add(sdRecord);
            List<SdRecord> sdRecordList_n = new ArrayList<>();
            sdRecordList_n.add(sdRecord);
            // The device field is used as it stands, so it is whichever device setId, getSdState
            // or getCloudState last stored.
            SdRecordDevice sdRecordDevice = new SdRecordDevice(device, sdRecordList_n);
            onCallbackListener.onSDRecordStartCallback(sdRecordDevice);
        }
    }

    @Override
    public void getSDRecordPlayInfo(long time) {
        super.getSDRecordPlayInfo(time);
        getSDRecordPlayInfo(time, 1);
    }


    /**
     * 获取物联服务器查询录像列表，消息通道查询录像列表
     *
     * @param time
     * @param channelnum
     * @param cycledays
     * @param cteate_times 设备创建时间，时间戳（毫秒）
     * @param isclip
     */
    @Override
    public void getCalreRioList(long time, int channelnum, int cycledays, long cteate_times, boolean isclip) {
        // Resets the shared timeline list and remembers the cycle days, creation time and clip
        // flag for later overloads, then starts the device-server lookup, which continues into the
        // list queries on success or failure.
        super.getCalreRioList(time, channelnum, cycledays, cteate_times, isclip);
        calreRioInfoList.clear();
        cycleday = cycledays;
        createTimes = cteate_times;
        isClip = isclip;
        getDeviceService(time, true, channelnum, cycleday, createTimes, isClip);
    }

    @Override
    public void getCalreRioList(long time) {
        // Reuses the remembered cycle days, creation time and clip flag and takes the channel from
        // the current video device's getChan_num().
        getCalreRioList(time, currentVideoDevice.getChan_num(), cycleday, createTimes, isClip);
    }

    /**
     * Runs the device-server lookup and then, whether it succeeds or fails, continues either with
     * the list query, using one cycle day, creation time 0 and no clips, or with the earlier-time
     * play-info query.
     */
    private void getDeviceService(final boolean isNeedUseEarlierTime, final long timestamp, final boolean isGetCalreRio, final int chan_number, final boolean is_playing) {
        // The flag is set before the lookup finishes, so a getCalreRioPlayInfo call arriving
        // meanwhile goes straight to the play-info query.
        isHasGetDeviceServers = true;
        this.timestamp = timestamp;
        // The query window is one day in milliseconds: timestamp 0 ends at 86400000.
        final long queryEndTimestamp = timestamp + 86400000L;
        int locationType = 2;
        RxBridge.toV1(Velravik.get().getCloudService()
                .getDeviceServers(locationType, Arrays.asList(id)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetDeviceServersResult>() {
                    @Override
                    public void onCompleted() {
                        //获取录像列表
                        if (isGetCalreRio) {
                            getCalreRioList(timestamp, timestamp, queryEndTimestamp, chan_number, 1, 0, false);
                        } else {
                            getCalreRioPlayInfoAfter(isNeedUseEarlierTime, timestamp, chan_number, is_playing);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //获取录像列表
                        if (isGetCalreRio) {
                            getCalreRioList(timestamp, timestamp, queryEndTimestamp, chan_number, 1, 0, false);
                        } else {
                            getCalreRioPlayInfoAfter(isNeedUseEarlierTime, timestamp, chan_number, is_playing);
                        }
                    }

                    // The lookup result itself is ignored; only the end of the request moves
                    // things on.
                    @Override
                    public void onNext(GetDeviceServersResult getDeviceServersResult) {

                    }
                });
    }


    /**
     * Same lookup as the other overload, but it carries the caller's cycle days, creation time and
     * clip flag into the list query, and its play-info branch uses the two-argument
     * getCalreRioPlayInfoAfter.
     */
    private void getDeviceService(final long timestamp, final boolean isGetCalreRio, final int chan_number, final int cycledays, final long create_times, final boolean isclip) {

        isHasGetDeviceServers = true;
        this.timestamp = timestamp;
        // queryEndTimestamp becomes endDayTime of the list query, and timestamp serves as both the
        // query start and startDayTime.
        final long queryEndTimestamp = timestamp + 86400000L;
        int locationType = 2;
        RxBridge.toV1(Velravik.get().getCloudService()
                .getDeviceServers(locationType, Arrays.asList(id)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetDeviceServersResult>() {
                    @Override
                    public void onCompleted() {
                        //获取录像列表
                        if (isGetCalreRio) {
                            getCalreRioList(timestamp, timestamp, queryEndTimestamp, chan_number, cycledays, create_times, isclip);
                        } else {
                            getCalreRioPlayInfoAfter(timestamp, chan_number);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //获取录像列表
                        if (isGetCalreRio) {
                            getCalreRioList(timestamp, timestamp, queryEndTimestamp, chan_number, cycledays, create_times, isclip);
                        } else {
                            getCalreRioPlayInfoAfter(timestamp, chan_number);
                        }
                    }

                    @Override
                    public void onNext(GetDeviceServersResult getDeviceServersResult) {

                    }
                });
    }

    //获取一天的开始时间
    private long getStartTimeOfDay(long timestamp) {
        // Returns local midnight, in milliseconds, of the day containing timestamp in the default
        // time zone. The equality checks in getCalreRioList only match when the timestamp passed
        // there is itself such a midnight.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    //获取云录像列表
    private void getCalreRioList(final long timestamp, final long startDayTime, final long endDayTime, final int chan_number, int cycledays, final long create_times, final boolean isclip) {

        // All times here are milliseconds; oneDayTime is the end of the day that starts at
        // timestamp.
        final long nowTimeStamp = System.currentTimeMillis();
        final long oneDayTime = timestamp + 1000 * 60 * 60 * 24;

        //过去一天的数据
        if (oneDayTime < nowTimeStamp - 1000 * 60 * 60 * 24 && oneDayTime < create_times) {
            if (onCallbackListener != null) {
                onCallbackListener.onCalreRioListCallback(calreRioInfoList);
                return;
            }
            return;
        }

        //查询消息录像片段
        if (create_times > 10000) {
            if (!isclip) {
                // Without the clip flag, clips are considered only for a day starting before now
                // and less than 25 hours before today's midnight; then only the exact yesterday or
                // today cases below issue a request.
                if (timestamp < nowTimeStamp && getStartTimeOfDay(nowTimeStamp) - timestamp < 25 * 1000 * 60 * 60L) {
                    // For yesterday the window runs from the same time of day yesterday to the end
                    // of yesterday: today's midnight 10D, now 10D+3h and timestamp 9D give 9D+3h
                    // to 10D.
                    if (getStartTimeOfDay(nowTimeStamp) - timestamp == 1000 * 60 * 60 * 24) {//昨天
                        getClipsRecordList(nowTimeStamp - getStartTimeOfDay(nowTimeStamp) + timestamp, oneDayTime);
                    }
                    // For today the window runs from midnight to now.
                    if (getStartTimeOfDay(nowTimeStamp) - timestamp == 0) {//今天
                        getClipsRecordList(timestamp, nowTimeStamp);
                    }
                }
            } else {
                //历史
                if ((timestamp < create_times && getStartTimeOfDay(create_times) - timestamp < 25 * 1000 * 60 * 60L) && (timestamp < nowTimeStamp && getStartTimeOfDay(nowTimeStamp) - timestamp < 25 * 1000 * 60 * 60L)) {
                    if (getStartTimeOfDay(nowTimeStamp) - timestamp == 1000 * 60 * 60 * 24) {//昨天
                        getClipsRecordList(nowTimeStamp - getStartTimeOfDay(nowTimeStamp) + timestamp, oneDayTime);
                    }
                    if (getStartTimeOfDay(nowTimeStamp) - timestamp == 0) {//今天
                        getClipsRecordList(timestamp, nowTimeStamp);
                    }
                }

                // For a day after creation, clips are fetched when the day started within
                // cycledays of now: up to now if it started less than a day ago, otherwise to the
                // end of that day.
                if (timestamp > create_times) {
                    if ((nowTimeStamp - timestamp) < 86400000L * cycledays) {
                        if (nowTimeStamp - timestamp < 86400000) {
                            getClipsRecordList(timestamp, nowTimeStamp);
                        } else {
                            getClipsRecordList(timestamp, oneDayTime);
                        }

                    } else if ((nowTimeStamp - timestamp) < ((cycledays + 1) * 3600L * 1000 * 24)) {
                        // When the day started between cycledays and cycledays + 1 days ago, only
                        // the part inside the cycle is asked for. With cycledays 7, now 20D+2h and
                        // timestamp 13D the request covers 13D+2h to 14D.
                        getClipsRecordList(nowTimeStamp - 86400000L * cycledays, oneDayTime);
                    }
                }

            }

        } else {
            // Without a usable creation time, today fetches midnight to now, and a day less than
            // 25 hours before today's midnight fetches from the same time of day on that day up to
            // today's midnight.
            if (getStartTimeOfDay(nowTimeStamp) == timestamp) {
                getClipsRecordList(getStartTimeOfDay(nowTimeStamp), nowTimeStamp);//今天
            } else if (getStartTimeOfDay(nowTimeStamp) - timestamp < 25 * 1000 * 60 * 60L) {
                getClipsRecordList(nowTimeStamp - getStartTimeOfDay(nowTimeStamp) + timestamp, getStartTimeOfDay(nowTimeStamp));//昨天
            }
        }
        // The cloud record query starts right after any clip requests, which run asynchronously,
        // so their list callbacks can arrive in any order relative to it.
        getCloudReacrdList(timestamp, startDayTime, endDayTime, chan_number, cycledays, create_times, isclip);
    }

    //普通云录像列表查询
    private void getCloudReacrdList(final long timestamp, final long startDayTime, final long endDayTime, final int chan_number, int cycledays, final long create_times, final boolean isclip) {
        //创建时间所在的那一天从创建时间开始查询
        if (getStartTimeOfDay(create_times) <= timestamp) {
            // Cloud records are queried only when the requested day is on or after the creation
            // day; on the creation day itself the query starts at create_times rather than at
            // midnight, while startDayTime still bounds the clipping. For an earlier day nothing
            // is requested and this path sends no callback.
            if (getStartTimeOfDay(create_times) == timestamp) {
                getCloudReacrd(create_times, startDayTime, endDayTime, chan_number, cycledays, create_times, isclip);
            } else {
                getCloudReacrd(timestamp, startDayTime, endDayTime, chan_number, cycledays, create_times, isclip);
            }
        }
    }

    /**
     * Fetches cloud records for the channel from timestamp on with record type flag 1, clips each
     * to the day window and appends it to calreRioInfoList; success and failure both report the
     * shared list.
     */
    private void getCloudReacrd(final long timestamp, final long startDayTime, final long endDayTime, final int channelNum, int cycledays, final long create_times, final boolean isclip) {
        int seqId = BaseRequest.createTraceId();
        int recordTypeFlag = 1;//录像查询类型
        int limit = 0xFFFF;//最大查询结果65535
        RxBridge.toV1(Velravik.get().getCloudService().getCalreRioList(seqId, id, channelNum, timestamp, recordTypeFlag, limit))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<GetCalreRioListResult, Observable<CalreRio>>() {
                    @Override
                    public Observable<CalreRio> call(GetCalreRioListResult getCalreRioListResult) {
                        List<CalreRio> calreRio = getCalreRioListResult.getCalreRioList();
                        // A null list becomes an error, which onError still answers with the
                        // shared list, so the listener gets a callback either way.
                        if (calreRio == null) {
                            return Observable.error(new Throwable());
                        }
                        return Observable.from(calreRio);

                    }
                })
                .subscribe(new Subscriber<CalreRio>() {
                    @Override
                    public void onCompleted() {
                        if (onCallbackListener != null) {
                            onCallbackListener.onCalreRioListCallback(calreRioInfoList);//获取云录像列表
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onCalreRioListCallback(calreRioInfoList);//获取云录像列表
                        }
                    }

                    @Override
                    public void onNext(CalreRio cloud_record) {
                        CalreRioInfo info = new CalreRioInfo();

                        // A record starting before the window is dropped if it ends before
                        // startDayTime. If it spans the whole window it becomes exactly one day
                        // from startDayTime; otherwise its head is cut: start D-60000 with length
                        // 120000 and startDayTime D becomes start D, length 60000.
                        if (cloud_record.getStartTime() < startDayTime) {
                            if (cloud_record.getStartTime() + cloud_record.getLength() >= startDayTime) {
                                if (cloud_record.getStartTime() + cloud_record.getLength() > endDayTime) {
                                    cloud_record.setStartTime(startDayTime);
                                    cloud_record.setLength(24 * 3600 * 1000);
                                } else {
                                    cloud_record.setLength(cloud_record.getLength() - (startDayTime - cloud_record.getStartTime()));
                                    cloud_record.setStartTime(startDayTime);
                                }
                            } else {
                                return;
                            }
                        } else if (cloud_record.getStartTime() <= endDayTime) {
                            // A record starting within the window keeps its start and loses any
                            // part past endDayTime; one starting after endDayTime is dropped.
                            if (cloud_record.getStartTime() + cloud_record.getLength() > endDayTime) {
                                cloud_record.setLength(endDayTime - cloud_record.getStartTime());
                            }
                        } else {
                            return;
                        }

                        info.setStartTime(cloud_record.getStartTime());
                        info.setTimeLen(cloud_record.getLength());
                        // Any type other than CalreRioType.PLAN is shown as an alert record.
                        info.setRecordType((cloud_record.getType() == CalreRioType.PLAN) ? RecordType.PLAN_RECORD : RecordType.ALERT_RECORD);
                        calreRioInfoList.add(info);
                    }
                });
    }

    /**
     * Fetches message clips of all push types between timestamp and times and adds each as a CLIPS
     * entry to calreRioInfoList.
     */
    private void getClipsRecordList(final long timestamp, final long times) {
        int seqId = BaseRequest.createTraceId();
        RxBridge.toV1(MessageService.getService().getClipsList(seqId, id, PushMsgType.ALL, timestamp, times)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserDeviceClipsListResult>() {
                    @Override
                    public void onCompleted() {
                        // Each page request, follow-up pages included, reports the shared list
                        // when it ends, so a multi-page clip query calls the listener once per
                        // page.
                        if (onCallbackListener != null) {
                            onCallbackListener.onCalreRioListCallback(calreRioInfoList);//获取消息录像片段
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onCalreRioListCallback(calreRioInfoList);//获取消息录像片段
                        }
                    }

                    @Override
                    public void onNext(UserDeviceClipsListResult userDeviceClipsListResult) {
                        userDeviceClipsListResult.getUserDeviceClipsResponse();
                        List<UserDeviceClipsResponse.TimelineInfo> timelineInfoList = userDeviceClipsListResult.getUserDeviceClipsTimelineInfo();
                        for (UserDeviceClipsResponse.TimelineInfo timelineInfo : timelineInfoList) {
                            CalreRioInfo clipsRecordInfo = new CalreRioInfo();
                            clipsRecordInfo.setStartTime(timelineInfo.create_time);
                            // Each clip is given a fixed length of 15000 ms.
                            clipsRecordInfo.setTimeLen(15000);
                            clipsRecordInfo.setRecordType(RecordType.CLIPS);
                            calreRioInfoList.add(clipsRecordInfo);
                        }

                        //分页请求的状态  2：未请求完，继续请求下一页
                        if (userDeviceClipsListResult.getUserDeviceClipsResponse().is_over == 2) {
                            // The next page keeps the same start but ends at the create_time of
                            // the last entry received.
                            getClipsRecordList(timestamp, timelineInfoList.get(timelineInfoList.size() - 1).create_time);
                        }
                    }
                });
    }


    //获取云录像播放信息
    private void getCalreRioPlayInfoAfter(final boolean isNeedUseEarlierTime, final long timestamp, final int chan_number, final boolean is_playing) {
        // The collected list is local to this call, so results here do not touch the shared
        // calreRioPlayInfoList.
        final List<CalreRioPlayInfo> calreRioPlayInfoList_n = new ArrayList<>();
        if (isNeedUseEarlierTime) {

            //依次尝试提前10秒、5秒和原时间获取云录像播放信息
            int seqId = BaseRequest.createTraceId();
            // Tries 10 seconds before the timestamp, then 5 seconds before on error, then the
            // exact time on a second error: timestamp 100000 tries 90000, 95000 and 100000.
            RxBridge.toV1(Velravik.get().getCloudService().getCalreRioPlayInfo(seqId, id, chan_number, timestamp - 10000))
                    .onErrorResumeNext(new Func1<Throwable, Observable<GetCalreRioPlayInfoResult>>() {
                        @Override
                        public Observable<GetCalreRioPlayInfoResult> call(Throwable throwable) {
                            int seqId = BaseRequest.createTraceId();
                            return RxBridge.toV1(Velravik.get().getCloudService().getCalreRioPlayInfo(seqId, id, chan_number, timestamp - 5000));
                        }
                    })
                    .onErrorResumeNext(new Func1<Throwable, Observable<GetCalreRioPlayInfoResult>>() {
                        @Override
                        public Observable<GetCalreRioPlayInfoResult> call(Throwable throwable) {
                            int seqId = BaseRequest.createTraceId();
                            return RxBridge.toV1(Velravik.get().getCloudService().getCalreRioPlayInfo(seqId, id, chan_number, timestamp));
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetCalreRioPlayInfoResult>() {
                        @Override
                        public void call(GetCalreRioPlayInfoResult getCalreRioPlayInfoResult) {
                            //取出返回列表中的第一项
                            CalreRioPlayInfo cloud_credential = getCalreRioPlayInfoResult.getCalreRioPlayInfoList().get(0);
                            // The id is the device id followed directly by the start time.
                            cloud_credential.setId(id + cloud_credential.getStartTime());
                            calreRioPlayInfoList_n.add(cloud_credential);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Only a PlatformApiError while playing reaches the listener, with its
                            // platform code and the existing calreRioDevice; other errors produce
                            // no callback.
                            if (throwable instanceof PlatformApiError) {
                                int error_code = ((PlatformApiError) throwable).getPlatformErrorCode();
                                if (is_playing) {
                                    CloudSDControlManager.this.onCallbackListener.onCalreRioStartCallback(true, error_code, calreRioDevice);
                                }
                            }
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            // On completion a new device is built from the collected list and
                            // given the requested timestamp as its id; it is not stored in
                            // calreRioDevice.
                            CalreRioDevice calreRioDevice_n = new CalreRioDevice(DeviceCache.getInstance().getDevice(id), calreRioPlayInfoList_n);
                            calreRioDevice_n.setId(timestamp);
                            if (CloudSDControlManager.this.onCallbackListener != null) {
                                if (is_playing) {
                                    CloudSDControlManager.this.onCallbackListener.onCalreRioStartCallback(true, 0, calreRioDevice_n);//获取云录像播放信息
                                } else {
                                    // When not playing the result is kept in cloudNextRecordDevice
                                    // and the listener is not called.
                                    cloudNextRecordDevice = calreRioDevice_n;
                                }

                            }
                        }
                    });
        } else {
            int seqId = BaseRequest.createTraceId();
            // A single attempt at the exact timestamp; every returned play info is kept, not just
            // the first.
            RxBridge.toV1(Velravik.get().getCloudService().getCalreRioPlayInfo(seqId, id, chan_number, timestamp))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<GetCalreRioPlayInfoResult, Observable<CalreRioPlayInfo>>() {
                        @Override
                        public Observable<CalreRioPlayInfo> call(GetCalreRioPlayInfoResult getCalreRioPlayInfoResult) {
                            return Observable.from(getCalreRioPlayInfoResult.getCalreRioPlayInfoList());
                        }
                    })
                    .subscribe(new Subscriber<CalreRioPlayInfo>() {
                        @Override
                        public void onCompleted() {
                            // Unlike the earlier-time branch, this one replaces calreRioDevice, so
                            // later error callbacks pass this device.
                            calreRioDevice = new CalreRioDevice(DeviceCache.getInstance().getDevice(id), calreRioPlayInfoList_n);
                            calreRioDevice.setId(timestamp);

                            if (CloudSDControlManager.this.onCallbackListener != null) {
                                if (is_playing) {
                                    CloudSDControlManager.this.onCallbackListener.onCalreRioStartCallback(true, 0, calreRioDevice);//获取云录像播放信息
                                } else {
                                    cloudNextRecordDevice = calreRioDevice;
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof PlatformApiError) {
                                int error_code = ((PlatformApiError) e).getPlatformErrorCode();
                                if (is_playing) {
                                    CloudSDControlManager.this.onCallbackListener.onCalreRioStartCallback(true, error_code, calreRioDevice);//获取云录像播放信息
                                }
                            }
                        }

                        @Override
                        public void onNext(CalreRioPlayInfo cloud_credential) {
                            cloud_credential.setId(id + cloud_credential.getStartTime());
                            calreRioPlayInfoList_n.add(cloud_credential);
                        }
                    });
        }
    }

    /**
     * Clears and refills the shared calreRioPlayInfoList. The calreRioDevice given to the
     * listener holds this same list, so a later clear here or in getCalreRioPlayInfoByPushMsg
     * also empties the list that device holds.
     */
    private void getCalreRioPlayInfoAfter(final long timestamp, final int chan_number) {
        if (calreRioPlayInfoList != null) {
            calreRioPlayInfoList.clear();
        }
        int seqId = BaseRequest.createTraceId();
        // Requests play info at the exact time; each returned item gets the id plus its start time
        // and is appended to the shared list.
        RxBridge.toV1(Velravik.get().getCloudService().getCalreRioPlayInfo(seqId, id, chan_number, timestamp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<GetCalreRioPlayInfoResult, Observable<CalreRioPlayInfo>>() {
                    @Override
                    public Observable<CalreRioPlayInfo> call(GetCalreRioPlayInfoResult getCalreRioPlayInfoResult) {
                        return Observable.from(getCalreRioPlayInfoResult.getCalreRioPlayInfoList());
                    }
                })
                .subscribe(new Subscriber<CalreRioPlayInfo>() {
                    @Override
                    public void onCompleted() {
                        // The device holds the shared list itself, not a copy, and no timestamp or
                        // id is set on it here.
                        calreRioDevice = new CalreRioDevice(DeviceCache.getInstance().getDevice(id), calreRioPlayInfoList);
                        if (CloudSDControlManager.this.onCallbackListener != null) {
                            CloudSDControlManager.this.onCallbackListener.onCalreRioStartCallback(true, 0, calreRioDevice);//获取云录像播放信息
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a PlatformApiError is reported, with its code and the previous
                        // calreRioDevice; when that device was built on the shared list, the clear
                        // above has already emptied it.
                        if (e instanceof PlatformApiError && CloudSDControlManager.this.onCallbackListener != null) {
                            int error_code = ((PlatformApiError) e).getPlatformErrorCode();
                            //获取录像播放信息出错
                            CloudSDControlManager.this.onCallbackListener.onCalreRioStartCallback(true, error_code, calreRioDevice);//获取云录像播放信息
                        }

                    }

                    @Override
                    public void onNext(CalreRioPlayInfo cloud_credential) {
                        cloud_credential.setId(id + cloud_credential.getStartTime());
                        calreRioPlayInfoList.add(cloud_credential);
                    }
                });
    }

    @Override
    public void getCalreRioPlayInfoByPushMsg(PushMsg pushMsg, int channel) {

        if (pushMsg.getRecordPath().contains("https://")) {
            pushMsg.setRecordPath(pushMsg.getRecordPath().substring(8, pushMsg.getRecordPath().length()));
            Log.e("hyh", "pushMsg record path=" + pushMsg.getRecordPath());
        }
        // When CalreRioPlayback.isMsgLinkToRecord accepts the message, play info is built straight
        // from it with no request; otherwise the signed-token path is used.
        if (CalreRioPlayback.isMsgLinkToRecord(pushMsg)) {
            Log.e("hyh", "11111");
            calreRioPlayInfoList.clear();
            CalreRioPlayInfo calreRioPlayInfo = pushMsg2CalreRioPlayInfo(pushMsg, channel);
            // Type 0 here, against type 1 on the token path.
            calreRioPlayInfo.setType(0);
            calreRioPlayInfoList.add(calreRioPlayInfo);
            calreRioDevice = new CalreRioDevice(DeviceCache.getInstance().getDevice(id), calreRioPlayInfoList);
            if (onCallbackListener != null) {
                Log.e("hyh", "onCalreRioStartCallback");
                onCallbackListener.onCalreRioStartCallback(true, 0, calreRioDevice);//获取云录像播放信息
            } else {
                Log.e("hyh", "onCalreRioStartCallback 111");
            }
        } else {
            Log.e("hyh", "2222");
            // The message's own create time and channel are used; the channel argument only
            // matters on the branch above, where it is passed as the offset.
            this.getCalreRioPlayInfo(false, pushMsg.getCreateTime(), pushMsg.getChannel(), false, id, 1);
        }
    }

    /**
     * The path with any ":8080" removed decides whether the message is a clip: clips take the
     * offset argument and a 16000 ms length, other messages use the record length as offset.
     */
    private CalreRioPlayInfo pushMsg2CalreRioPlayInfo(PushMsg pushMsg, int offset) {
        String savePath = pushMsg.getRecordPath();
        if (savePath.contains(":8080")) {
            savePath = savePath.replace(":8080", "");
        }
        CalreRioPlayInfo calreRioPlayInfo = new CalreRioPlayInfo();
        Log.e("hyh", "pushMsg2CalreRioPlayInfo savePath=" + savePath);
        Log.e("hyh", "pushMsg2CalreRioPlayInfo offset=" + offset);
        if (savePath.contains("clips")) {//消息视频片段，使用传入的偏移量
            Log.e("hyh", "pushMsg2CalreRioPlayInfo offset 111=" + offset);
            calreRioPlayInfo.setOffset(offset);
            calreRioPlayInfo.setStartTime(System.currentTimeMillis());
            calreRioPlayInfo.setTimeLen(15000 + 1000);
        } else {
            Log.e("hyh", "pushMsg2CalreRioPlayInfo offset 222=" + offset);
            calreRioPlayInfo.setOffset(pushMsg.getRecordTimeLen());//消息视频的偏移量为时长
        }
        calreRioPlayInfo.setStartTime(pushMsg.getCreateTime());
        // The start time is the message's create time and the id is deviceId_createTime, the same
        // form the token path builds.
        calreRioPlayInfo.setId(pushMsg.getDeviceId() + "_" + pushMsg.getCreateTime());
        return calreRioPlayInfo;
    }


    /**
     * 获取云录像播放信息
     *
     * @param time
     */
    @Override
    public void getCalreRioPlayInfo(long time) {
        // Takes the channel from the current video device, which setId chooses.
        getCalreRioPlayInfo(time, currentVideoDevice.getChan_num());
    }

    /**
     * 获取云录像播放信息
     *
     * @param time
     * @param channelNum
     */
    @Override
    public void getCalreRioPlayInfo(long time, int channelNum) {

        super.getCalreRioPlayInfo(time, channelNum);
        // The first call goes through the device-server lookup, which ends in the same
        // two-argument getCalreRioPlayInfoAfter on success or failure; later calls go straight
        // there.
        if (isHasGetDeviceServers) {
            getCalreRioPlayInfoAfter(time, channelNum);
        } else {
            getDeviceService(time, false, channelNum, cycleday, createTimes, isClip);
        }


    }

    /**
     * Builds a command target from the id alone, with device type RING, normal live type and empty
     * name and password; getSdState instead uses the cached device's own CmdDeviceInfo.
     */
    private CmdDeviceInfo getCmdDeviceInfo() {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(id);
        cmdDeviceInfo.setDevice_type(DeviceType.RING); //设置设备类型
        cmdDeviceInfo.setLive_type(LiveType.NORMAL); //设置连接模式
        cmdDeviceInfo.setDevice_name(""); //设备名
        cmdDeviceInfo.setDevice_pass("");//设备密码
        return cmdDeviceInfo;
    }


    //获取云录像列表
    @Override
    public void getCalreRioList(final long startDayTime, final long endDayTime, final int channelNum) {
        // Asks for cloud records from startDayTime and appends those kept to calreRioInfoList
        // without clearing it first, so earlier entries stay in what the listener receives.
        int seqId = BaseRequest.createTraceId();
        int recordTypeFlag = 1;//录像查询类型
        int limit = 10;//最大查询结果
        RxBridge.toV1(Velravik.get().getCloudService().getCalreRioList(seqId, id, channelNum, startDayTime, recordTypeFlag, limit))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<GetCalreRioListResult, Observable<CalreRio>>() {
                    @Override
                    public Observable<CalreRio> call(GetCalreRioListResult getCalreRioListResult) {
                        List<CalreRio> calreRio = getCalreRioListResult.getCalreRioList();
                        if (calreRio == null) {
                            Observable.error(new Throwable());
                        }
                        return Observable.from(calreRio);

                    }
                })
                .subscribe(new Subscriber<CalreRio>() {
                    @Override
                    public void onCompleted() {
                        if (onCallbackListener != null) {
                            onCallbackListener.onCalreRioListCallback(calreRioInfoList);//获取云录像列表
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onCallbackListener != null) {
                            onCallbackListener.onCalreRioListCallback(calreRioInfoList);//获取云录像列表
                        }
                    }

                    @Override
                    public void onNext(CalreRio cloud_record) {

                        if (cloud_record.getStartTime() <= startDayTime) {
                            if (cloud_record.getStartTime() + cloud_record.getLength() >= startDayTime) {
                                if (cloud_record.getStartTime() + cloud_record.getLength() > endDayTime) {
                                    cloud_record.setStartTime(startDayTime);
                                    cloud_record.setLength(120000L);
                                } else {
                                    cloud_record.setLength(cloud_record.getLength() - (startDayTime - cloud_record.getStartTime()));
                                    cloud_record.setStartTime(startDayTime);
                                }
                            }
                        } else {
                            // Records starting after endDayTime are dropped, and ones running past
                            // it lose their tail.
                            if (cloud_record.getStartTime() > endDayTime) {
                                return;
                            }
                            if (cloud_record.getStartTime() + cloud_record.getLength() > endDayTime) {
                                cloud_record.setLength(endDayTime - cloud_record.getStartTime());
                            }
                        }

                        // Only entries ending at or before endDayTime are added; any type other
                        // than PLAN is shown as an alert record.
                        if (cloud_record.getStartTime() + cloud_record.getLength() <= endDayTime) {
                            CalreRioInfo info = new CalreRioInfo();
                            info.setStartTime(cloud_record.getStartTime());
                            info.setTimeLen(cloud_record.getLength());
                            info.setRecordType((cloud_record.getType() == CalreRioType.PLAN) ? RecordType.PLAN_RECORD : RecordType.ALERT_RECORD);
                            calreRioInfoList.add(info);
                        }
                    }
                });
    }

}
