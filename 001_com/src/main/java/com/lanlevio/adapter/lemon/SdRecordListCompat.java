/*
 * Loads one day of SD-card recordings for a device channel and runs an SD-card format, reporting
 * both to a CalreRioView. For record lists, ProductFeature flags choose one of three paths: a
 * worker thread that fetches an alarm list and a timeline in parallel and merges them, delegation
 * to SdJsonRecordListPresenter, or a legacy pager that requests 30 records at a time from a cursor
 * and clips them to a 24-hour window. The format flow checks the device API version, sends the
 * format command and, on newer devices, polls card status until a final state. That poll is kept
 * in the disposable field so that disposeRequest can stop it. The record lists are shared fields
 * that each fetch clears and refills before the view sees them.
 */
package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.jsoncmd.JsonCmdManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.garviza.common.R;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.intenface.FetchNotCompletedThrowable;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.bean.RecordInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetSdcStatusRequest;
import com.velravik.sdk.device.service.request.RecordListRequest;
import com.velravik.sdk.device.service.request.SdFormatRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.device.service.response.RecordListResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.context.BaseApplication;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Implements PlayerCallback2 by routing each callback to the record-list or format logic below;
 * the record-list callbacks read ProductFeature flags on each call.
 */
public class SdRecordListCompat implements PlayerCallback2 {

    public static final boolean DEBUG = false;
    public static final String TAG = "SdRecListCompat";

    @NonNull
    public final CalreRioView view;
    /**
     * Device id used by the legacy and rec-sync paths; only the String constructor assigns it.
     */
    public String deviceId;
    /**
     * Channel passed to the rec-sync and legacy fetches; the json path receives it at construction
     * through the presenter.
     */
    public final int channel;
    /**
     * Records of the current legacy page; fetchRecordPage clears it before each request and
     * refills it from the response.
     */
    public final List<RecordInfo> deviceRecords = new ArrayList<>();
    /**
     * Alarm entries from the latest rec-sync run, cleared at the start of each run and merged into
     * cloudRecords on success.
     */
    public final ArrayList<CalreRioInfo> alarmRecords = new ArrayList<>();
    /**
     * Result list handed to the view: it accumulates clipped records across legacy pages, or holds
     * the rec-sync timeline plus alarms.
     */
    public final ArrayList<CalreRioInfo> cloudRecords = new ArrayList<>();
    /**
     * Subscription of the running format flow; disposing it also stops the status poll.
     */
    public io.reactivex.rxjava3.disposables.Disposable disposable;
    /**
     * Seconds timestamp sent as last_time for the next legacy page; it starts at the requested day
     * and moves to one second past the end of each full page.
     */
    public long cursorTime;

    /**
     * Handles the json record-list path; built in both constructors so it is ready whichever flag
     * is set.
     */
    public final SdJsonRecordListPresenter jsonFetcher;

    /**
     * Lower bound, in seconds, of the legacy window; records starting earlier are trimmed to begin
     * here.
     */
    public long startTime;
    /**
     * Upper bound in seconds, 24 hours after startTime; records are cut off at this time.
     */
    public long endTime;

    /**
     * Held for a whole rec-sync run, so overlapping runs take turns clearing and refilling
     * alarmRecords and cloudRecords.
     */
    private final Object recSyncLock = new Object();

    /**
     * Version threshold for the format flow, compared as a string with String.compareTo; a device
     * reporting a lower value takes the one-shot format path.
     */
    public static final String apiVersion = "1.0.170117";

    /**
     * Leaves deviceId unassigned; the presenter is built from the Device instead.
     */
    public SdRecordListCompat(@NonNull CalreRioView view,
                              @NonNull Device device, int channel) {
        this.view = view;
        this.channel = channel;
        this.jsonFetcher = new SdJsonRecordListPresenter(view, device, channel);
    }

    /**
     * Stores deviceId for the legacy and rec-sync paths and builds the presenter from the same id.
     */
    public SdRecordListCompat(@NonNull CalreRioView view, @NonNull String deviceId, int channel) {
        this.view = view;
        this.deviceId = deviceId;
        this.channel = channel;
        this.jsonFetcher = new SdJsonRecordListPresenter(view, deviceId, channel);
    }

    /**
     * Maps the raw type through RecordType.getType, folding ALERT_RECORD into PLAN_RECORD so alert
     * segments are tagged as plan recordings; any other type passes through unchanged.
     */
    private RecordType getType(RecordInfo recordInfo) {
        RecordType type = RecordType.getType(recordInfo.getRecord_type());
        if (type == RecordType.ALERT_RECORD) {
            type = RecordType.PLAN_RECORD;
        }
        return type;
    }

    /**
     * Formats the SD card of the given channel: it looks the device up in DeviceCache, fetches
     * base info to read the API version, then sends SdFormatRequest. Devices below apiVersion get
     * a single command whose reply hides the loading view; newer ones get a status poll that
     * reports progress and ends on a final card state.
     */
    @Override
    public void onTextEvent(String deviceId, int channelNo) {
        // Without a cached device there is no CmdDeviceInfo to send, so the method logs and
        // returns before touching the view.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            Log.e(TAG, "formatSdCard failed (device == null)");
            return;
        }
        view.showEmptyView();
        // Disposes any earlier format flow so its status poll does not keep running next to the
        // new one, whose subscription then replaces the field.
        disposeRequest();
        GetBaseInfoRequest request = new GetBaseInfoRequest();
        request.setCh_no(channelNo);
        // Chain: base info, then a format command plus an Observable of poll ticks, then one
        // status request per tick, with results delivered on the main thread.
        disposable = Velravik.get()
                .getDeviceSdk()
                .command()
                .getBaseInfo(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetBaseInfoResponse, Observable<Long>>() {
                    @Override
                    public Observable<Long> apply(GetBaseInfoResponse getBaseInfoResponse) {
                        // String comparison orders versions character by character: against
                        // "1.0.170117", a device on "1.0.161231" counts as older and one on
                        // "1.0.180301" as newer.
                        if ((getBaseInfoResponse.getApi_ver().compareTo(apiVersion) < 0)) {
                            Log.d(TAG, "formatSdCard old version");
                            SdFormatRequest formatRequest = new SdFormatRequest();
                            formatRequest.setCh_no(channelNo);
                            // Handled by its own observer and not stored in disposable, so
                            // disposeRequest does not cancel this command.
                            Velravik.get()
                                    .getDeviceSdk()
                                    .command()
                                    .sdFormat(device.getCmdDeviceInfo(), formatRequest)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<BaseCmdResponse>() {
                                        // On old devices the format reply alone ends the flow: it
                                        // hides the loading view without any status polling.
                                        @Override
                                        public void onNext(BaseCmdResponse baseCmdResponse) {
                                            if (view != null) {
                                                view.hideLoading();
                                                Log.d("formatSd", "format sd success");
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (view != null) {
                                                // An error message containing 3001 is reported as a
                                                // network timeout; any other error is reported as a
                                                // format failure.
                                                if (e.getMessage() != null && e.getMessage().contains("3001")) {
                                                    Log.e(TAG, "formatSdCard failed getBaseInfoResponse onError (3001)");
                                                    view.showToast(BaseApplication.mContext.getString(R.string.net_time_out_failed));
                                                } else {
                                                    Log.e(TAG, "formatSdCard failed getBaseInfoResponse onError");
                                                    view.showToast(BaseApplication.mContext.getString(R.string.formatted_fail));
                                                }
                                            }
                                        }

                                        @Override
                                        public void onComplete() {

                                        }

                                        @Override
                                        public void onSubscribe(@NonNull Disposable disposable) {

                                        }
                                    });
                            // Empty completes the outer chain without items, so the status poll
                            // below never runs for old devices.
                            return Observable.empty();
                        } else {
                            Log.d(TAG, "formatSdCard new version");
                            SdFormatRequest request = new SdFormatRequest();
                            request.setCh_no(channelNo);
                            // Progress comes from the status poll; a failed format request stops
                            // the poll and shows the failure.
                            Velravik.get()
                                    .getDeviceSdk()
                                    .command()
                                    .sdFormat(device.getCmdDeviceInfo(), request)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<BaseCmdResponse>() {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable disposable) {

                                        }

                                        @Override
                                        public void onNext(BaseCmdResponse baseCmdResponse) {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            disposeRequest();
                                            if (view != null) {
                                                view.showToast(BaseApplication.mContext.getString(R.string.formatted_fail));
                                            }
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                            // Emits tick 0 after 5 s, then one tick every 6 s (at 5 s, 11 s, 17 s
                            // and so on) until disposed; each tick triggers one status request.
                            return Observable.interval(5 * 1000, 6 * 1000,
                                    TimeUnit.MILLISECONDS);
                        }
                    }
                })
                .flatMap(new Function<Long, Observable<GetSdcStatusResponse>>() {
                    @Override
                    public Observable<GetSdcStatusResponse> apply(Long aLong) {
                        // Each tick asks for the card status of the same channel; flatMap does not
                        // wait, so a slow reply can overlap the next tick's request.
                        GetSdcStatusRequest getSdcStatusRequest = new GetSdcStatusRequest();
                        getSdcStatusRequest.setChannelNo(channelNo);
                        return Velravik.get()
                                .getDeviceSdk()
                                .command()
                                .getSdcStatus(device.getCmdDeviceInfo(), getSdcStatusRequest);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetSdcStatusResponse>() {
                    // Acts on each status reply: statuses 1, 2 and 4 and any unknown value end the
                    // poll, while 3 keeps it running and forwards progress.
                    @Override
                    public void accept(GetSdcStatusResponse getSdcStatusResponse) {
                        switch (getSdcStatusResponse.getStatus()) {
                            // No SD card: stop polling and report the format as failed.
                            case 1:
                                Log.d(TAG, "formatSdCard getSdcStatusResponse (status == 1 无SD)");
                                disposeRequest();
                                if (view != null) {
                                    view.showToast(BaseApplication.mContext.getString(R.string.formatted_fail));
                                }
                                break;
                            // Card normal, taken as the end of formatting: stop polling and hide
                            // the loading view.
                            case 2:
                                Log.d(TAG, "formatSdCard getSdcStatusResponse (status == 2 正常)");
                                disposeRequest();
                                if (view != null) {
                                    view.hideLoading();
                                }
                                break;
                            // Still formatting: the poll continues and getFormatProgress is passed
                            // to view.onPageChanged.
                            case 3:
                                Log.d(TAG, "formatSdCard getSdcStatusResponse (status == 3 正在格式化)");
                                if (view != null) {
                                    view.onPageChanged(getSdcStatusResponse.getFormatProgress());
                                }
                                break;
                            // Card damaged: stop polling and report failure.
                            case 4:
                                Log.d(TAG, "formatSdCard getSdcStatusResponse (status == 4 卡损坏)");
                                disposeRequest();
                                if (view != null) {
                                    view.showToast(BaseApplication.mContext.getString(R.string.formatted_fail));
                                }
                                break;
                            // An unknown status stops the poll without telling the view.
                            default:
                                disposeRequest();
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    // An error in the base-info, tick or status stage ends the whole chain, and a
                    // format-failure toast is shown.
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d(TAG, "formatSdCard getSdcStatusResponse failed");
                        if (view != null) {
                            view.showToast(BaseApplication.mContext.getString(R.string.formatted_fail));
                        }
                    }
                });
    }

    /**
     * Loads recordings for the day starting at ts on this instance's channel. Rec-sync support
     * takes priority over the json list, which takes priority over the legacy pager; on the json
     * path, devices that support record periods always get count 2 whatever the caller passed.
     */
    @Override
    public void onTimedEvent(long ts, int count, int extra) {
        if (ProductFeature.get().isSupportRecSync()) {
            getRecordListByRecSync(ts, channel);
        } else if (ProductFeature.get().hasJsonRecList()) {
            Log.d(TAG, "getRecordList, isJsonRecListCompat");
            if (ProductFeature.get().isSupportGetRecPeriod()) {
                count = 2;
            }
            jsonFetcher.onTimedEvent(ts, count, extra);
        } else {
            Log.d(TAG, "getRecordList, legacy");
            startLegacyRecordList(ts, channel);
        }
    }

    /**
     * On the json path the tag filter is delegated; otherwise the tag is ignored and all of
     * cloudRecords, as left by the last fetch, is shown.
     */
    @Override
    @Deprecated
    public void onPushMessage(PushMsgType tag) {
        if (ProductFeature.get().hasJsonRecList()) {
            Log.d(TAG, "getByTag, isJsonRecListCompat");
            jsonFetcher.onPushMessage(tag);
        } else {
            Log.d(TAG, "getByTag, legacy, return everything");
            view.showRecordsWithTags(RecordConverter.convertCloudRecords(cloudRecords, false),
                    cloudRecords);
        }
    }

    /**
     * Forwarded only on the json path; on the other paths this call does nothing.
     */
    @Override
    public void onComplete3() {
        if (ProductFeature.get().hasJsonRecList()) {
            Log.d(TAG, "unsubscribe, isJsonRecListCompat");
            jsonFetcher.onComplete3();
        }
    }

    /**
     * Starts the legacy pager for the 24-hour window beginning at ts, in seconds. Both result
     * lists are emptied first, and the window start and cursor are both set to ts; for example, ts
     * = 1000 gives startTime 1000, endTime 87400 and a first request with last_time 1000.
     */
    public void startLegacyRecordList(long ts, int channel) {
        Log.d(TAG, "getSDRecordList(ts, c), ts=" + ts + ", c=" + channel);
        cloudRecords.clear();
        alarmRecords.clear();
        cursorTime = ts;
        startTime = ts;
        endTime = ts + 24 * 3600;
        fetchRecordPage(channel);
    }

    /**
     * Builds the descriptor sent with legacy record-list commands: a fixed NVR multi-channel type,
     * normal live type, CMD connection, and empty name and password; only the id varies.
     */
    public static CmdDeviceInfo createCmdDeviceInfo(String deviceId) {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(deviceId);
        cmdDeviceInfo.setDevice_type(DeviceType.NVR_NO_MIX_MULTI_CHANNEL);
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name("");
        cmdDeviceInfo.setDevice_pass("");
        cmdDeviceInfo.setConnectWay(ConnectWay.CMD);
        return cmdDeviceInfo;
    }

    /**
     * Requests one page of up to 30 records from cursorTime, clips them into cloudRecords, and
     * then either requests the next page or finishes. Each page is its own subscription: a page
     * that starts another one ends with FetchNotCompletedThrowable, which the observer only logs,
     * so the last page is the one that completes and pushes cloudRecords to the view.
     */
    public final void fetchRecordPage(int channel) {
        // Cleared when the request is sent, so deviceRecords holds only the page being requested.
        deviceRecords.clear();
        RecordListRequest request = new RecordListRequest();
        request.setCh_no(channel);
        // Matches the full-page size the response handler tests; a shorter reply is treated as the
        // last page.
        request.setGet_num(30);
        request.setGet_type(1);
        request.setLast_time(cursorTime);

        // The command runs on an io thread; the handler below runs on the main thread, so the
        // shared lists are changed there.
        Velravik.get().getDeviceSdk().command()
                .recordList(createCmdDeviceInfo(deviceId), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<RecordListResponse, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(RecordListResponse recordListResponse) {
                        Log.d(TAG, "getSDRecordList inner, command success, ts=" + cursorTime);
                        // A null response or an empty list leaves deviceRecords empty, which the
                        // first branch below treats as the end.
                        if (recordListResponse != null) {
                            if (recordListResponse.getRec_lists() != null && recordListResponse.getRec_lists().length > 0) {
                                Log.d(TAG, "getSDRecordList inner, resp list=" + Arrays.toString(recordListResponse.getRec_lists()));
                                deviceRecords.addAll(Arrays.asList(recordListResponse.getRec_lists()));
                            }
                        }

                        // Three outcomes: an empty page ends the fetch; a full page whose last
                        // record starts before endTime and ends by it is trimmed only at startTime
                        // and paged on; anything else is the final page and is clipped at both
                        // window ends.
                        if (deviceRecords.size() == 0) {
                            // 查不到了
                            Log.w(TAG, "getSDRecordList command success, empty list, ts=" + cursorTime);
                        } else if (deviceRecords.get(deviceRecords.size() - 1).getStart_time() < endTime &&
                                deviceRecords.get(deviceRecords.size() - 1).getStart_time() + deviceRecords.get(deviceRecords.size() - 1).getLength() <= endTime
                                && deviceRecords.size() >= 30) {//在范围内继续递归查询
                            Log.d(TAG, "getSDRecordList inner, record in range, size=" + deviceRecords.size());
                            // Records with zero or negative length are dropped; ones starting
                            // before startTime are shortened by the overlap. Example: with
                            // startTime 1000, a record at start 900 with length 300 becomes start
                            // 1000, length 200, stored as 1,000,000 ms and 200,000 ms.
                            for (RecordInfo recordInfo : deviceRecords) {
                                if (recordInfo.getLength() > 0) {
                                    if (recordInfo.getStart_time() < startTime) {
                                        recordInfo.setLength((int) (recordInfo.getLength() - (startTime - recordInfo.getStart_time())));
                                        recordInfo.setStart_time(startTime);
                                        // Times are converted from seconds to milliseconds for
                                        // CalreRioInfo.
                                        cloudRecords.add(new CalreRioInfo(deviceId, 1, recordInfo.getStart_time() * 1000L, recordInfo.getLength() * 1000,
                                                getType(recordInfo), true));
                                    } else {
                                        cloudRecords.add(new CalreRioInfo(deviceId, 1, recordInfo.getStart_time() * 1000L, recordInfo.getLength() * 1000,
                                                getType(recordInfo), true));
                                    }
                                }
                            }
                            // The next page starts one second past the end of this page's last
                            // record: start 5000 with length 60 gives cursorTime 5061.
                            cursorTime = deviceRecords.get(deviceRecords.size() - 1).getStart_time() + deviceRecords.get(deviceRecords.size() - 1).getLength() + 1;
                            // When the cursor already reaches endTime no further page is needed,
                            // and this page completes as the last one.
                            if (cursorTime < endTime) {
                                Log.d(TAG, "getSDRecordList inner, record in range, recursive request, current total=" + cloudRecords.size() + ", next ts=" + cursorTime);
                                // Starts the next page right away; that call clears deviceRecords,
                                // while cloudRecords keeps growing across pages.
                                fetchRecordPage(channel);
                                // Ends this page's chain with a marker error instead of
                                // completion, so the view is updated once, by the last page,
                                // rather than after every page.
                                return Observable.error(new FetchNotCompletedThrowable(String.valueOf(cursorTime)));
                            }
                        } else {//超出范围过滤掉把时间段内的取出来
                            // Final page: each record that starts before endTime and has positive
                            // length is clipped to the range startTime to endTime.
                            Log.d(TAG, "getSDRecordList inner, record exceed range, size=" + deviceRecords.size());
                            for (int i = 0; i < deviceRecords.size(); i++) {
                                if (deviceRecords.get(i).getStart_time() < endTime && deviceRecords.get(i).getLength() > 0) {
                                    RecordInfo recordInfo = deviceRecords.get(i);
                                    if (recordInfo.getStart_time() < startTime) {
                                        // A record ending before the window is skipped; with a
                                        // window of 1000 to 87400, a record at start 900 with
                                        // length 50 ends at 950.
                                        if (recordInfo.getStart_time() + recordInfo.getLength() < startTime) {
                                            continue;
                                        } else {
                                            // A record starting before the window is trimmed to
                                            // begin at startTime, and cut to the full window if it
                                            // also reaches endTime: start 900, length 200 becomes
                                            // start 1000, length 100; start 900, length 90000
                                            // becomes start 1000, length 86400.
                                            if (recordInfo.getStart_time() + recordInfo.getLength() < endTime) {
                                                recordInfo.setLength((int) (recordInfo.getLength() - (startTime - recordInfo.getStart_time())));
                                                recordInfo.setStart_time(startTime);
                                            } else {
                                                recordInfo.setLength((int) (endTime - startTime));
                                                recordInfo.setStart_time(startTime);
                                            }
                                        }
                                    } else {
                                        // A record starting inside the window but running past
                                        // endTime is cut at endTime: start 87000, length 1000
                                        // becomes length 400.
                                        if (recordInfo.getStart_time() + recordInfo.getLength() > endTime) {
                                            recordInfo.setLength((int) (endTime - recordInfo.getStart_time()));
                                        }
                                    }
                                    cloudRecords.add(new CalreRioInfo(deviceId, 1, recordInfo.getStart_time() * 1000L, recordInfo.getLength() * 1000,
                                            getType(recordInfo), true));
                                }
                            }
                        }
                        // Emitting one item lets the chain complete, and completion triggers the
                        // view update in onComplete.
                        return Observable.just(Boolean.TRUE);
                    }
                })
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        // The marker error only means a later page took over; other errors are
                        // saved to the log with their code and shown.
                        if (e instanceof FetchNotCompletedThrowable) {
                            Log.d(TAG, "getSDRecordList inner, fetch not completed");
                        } else {
                            Log.save(TAG, "getSDRecordList inner, fetch error, throwable=" + LogUtil.codeOf(e));
                            view.showError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getSDRecordList inner, fetch completed");
                        // Shows cloudRecords after RecordConverter.convertCloudRecords together
                        // with the raw list, covering every page of this fetch.
                        view.showRecordsWithTags(RecordConverter.convertCloudRecords(cloudRecords, false), cloudRecords);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(Boolean b) {

                    }
                });
    }

    /**
     * Disposes the format flow stored by onTextEvent if it is still live; with no flow, or one
     * already disposed, it does nothing.
     */
    public final void disposeRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Rec-sync fetch for the day at timestampSecond: on a new thread it sends an alarm-list
     * request and a timeline request at once, waits for both callbacks, then posts either the
     * merged records or an error to the main thread.
     */
    public final void getRecordListByRecSync(final long timestampSecond, final int channel) {
        Log.i(TAG, "getRecordListByRecSyncInterface timestampSecond =" + timestampSecond + ",channel =" + channel);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Held across both requests and the wait, so a second run blocks until this one
                // has posted its result; this inside the Runnable refers to the Runnable, so the
                // logged hash differs per run.
                synchronized (recSyncLock) {
                Log.i(TAG, "getRecordListByRecSyncInterface  hashCode= " + this.hashCode());
                Log.i(TAG, "getRecordListByRecSyncInterface  before clear size= " + alarmRecords.size());

                alarmRecords.clear();
                cloudRecords.clear();
                // A count of 2, one per request; each callback counts down once on success or
                // failure, so await returns after both have answered.
                final CountDownLatch countDownLatch = new CountDownLatch(2);
                // A one-element array lets the callbacks, which can only capture effectively final
                // locals, set the failure flag; a failure in either request marks the whole run
                // failed.
                final Boolean[] isFail = {Boolean.FALSE};
                RecAlarmListRequest messageListRequest = new RecAlarmListRequest(channel, timestampSecond);
                JsonCmdManager.executeRequest(deviceId, messageListRequest, new JsonCmdManager.JsonCmdCallback() {
                    @Override
                    public void onSuccess(int code, String res) {
                        Log.i(TAG, "onSuccess 获取告警列表成功  before size= " + alarmRecords.size());

                        try {
                            // Parse errors are caught and recorded as failure, so the latch is
                            // still counted down.
                            MessageListResponse messageListResponse = new Gson().fromJson(res, MessageListResponse.class);
                            List<MessageListResponse.MessageItem> messageItemList = messageListResponse.getBody();
                            for (MessageListResponse.MessageItem itemobj :
                                    messageItemList) {
                                // Duration is end minus start in milliseconds: start 1,000,000 and
                                // end 1,030,000 give 30,000. Alarm entries are typed CLIPS and
                                // carry the push message type.
                                CalreRioInfo info = new CalreRioInfo(deviceId, 1, itemobj.getStartTimeMs(), itemobj.getEndTimeMs() - itemobj.getStartTimeMs(), RecordType.CLIPS, PushMsgType.getMsgType(itemobj.getMsgType()), true);
                                alarmRecords.add(info);
                            }
                        } catch (RuntimeException e) {
                            Log.e(TAG, "throwable =" + e);
                            isFail[0] = Boolean.TRUE;
                        }
                        Log.i(TAG, "onSuccess 获取告警列表成功  after size= " + alarmRecords.size());

                        // Counted down after the catch, so a malformed reply does not leave await
                        // waiting.
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        Log.e(TAG, "throwable =" + throwable);
                        isFail[0] = Boolean.TRUE;
                        countDownLatch.countDown();
                    }
                });


                // Start point for the elapsed time logged when the timeline arrives.
                long currentTimeMillis = System.currentTimeMillis();
                RecTimelineRequest timelineRequest = new RecTimelineRequest(channel, timestampSecond);
                JsonCmdManager.executeRequest(deviceId, timelineRequest, new JsonCmdManager.JsonCmdCallback() {
                            @Override
                            public void onSuccess(int code, String res) {
                                Log.i(TAG, "onSuccess 获取全天时间轴成功 \nres =" + res + "\nuseTime = " + (System.currentTimeMillis() - currentTimeMillis));

                                RecTimelineResponse timelineResponse = new Gson().fromJson(res, RecTimelineResponse.class);

                                List<RecTimelineResponse.TimelineItem> planRecItemList = timelineResponse.getBody();

                                for (RecTimelineResponse.TimelineItem itemobj :
                                        planRecItemList) {
                                    // Timeline segments become PLAN_RECORD entries that keep the
                                    // device's offline status; they fill cloudRecords, and alarms
                                    // are appended to it later.
                                    CalreRioInfo info = new CalreRioInfo(deviceId, 1, itemobj.getStartTimeMs(), itemobj.getEndTimeMs() - itemobj.getStartTimeMs(), RecordType.PLAN_RECORD, true);
                                    info.setOffline_status(itemobj.getOfflineStatus());
                                    cloudRecords.add(info);
                                }

                                countDownLatch.countDown();
                            }

                            @Override
                            public void onFailure(int code, Throwable throwable) {
                                Log.e(TAG, "throwable =" + throwable);
                                isFail[0] = Boolean.TRUE;
                                countDownLatch.countDown();
                            }
                        }
                );

                try {
                    // Blocks this worker thread, not the main thread, until both callbacks have
                    // run; an interrupt is only printed, and the result is built anyway.
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the posted lambda can read it.
                final boolean failed = isFail[0];
                if (!failed) {
                    // Alarms are appended after the timeline, so on success cloudRecords lists
                    // timeline entries first; on failure the lists are not merged and not shown.
                    cloudRecords.addAll(alarmRecords);
                }
                // Snapshots are taken while the lock is held, so a later run clearing the shared
                // lists cannot change what the main thread shows.
                final ArrayList<CalreRioInfo> mergedRecords = new ArrayList<>(cloudRecords);
                final ArrayList<CalreRioInfo> alarmSnapshot = new ArrayList<>(alarmRecords);
                // The view is updated only on the main looper; this worker thread ends after
                // posting.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(() -> {
                    // On success the view gets the merged list with the alarms alone, then the
                    // converted merged list; on failure it shows an error with no throwable.
                    if (!failed) {
                        view.showMergedRecords(new ArrayList<>(mergedRecords), new ArrayList<>(alarmSnapshot));
                        view.showRecordsWithTags(RecordConverter.convertCloudRecords(mergedRecords, false), new ArrayList<>(mergedRecords));
                        Log.e(TAG, "run: 数据获取成功" + mergedRecords.size());
                    } else {
                        view.showError(null);
                        Log.e(TAG, "run: 数据获取失败");
                    }
                });
                }
            }
        }).start();
    }

}
