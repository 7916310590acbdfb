/*
 * Presents SD card recordings and SD card formatting for one device channel to a
 * SdJsonRecordListView. Record-list calls go to an inner SdJsonRecordListPresenterImpl when
 * ProductFeature reports JSON record lists. Otherwise a legacy path pages through the device's
 * record-list command for one day and converts each record to a CalreRioInfo. Formatting first
 * asks the device for its base info. It then either reports the format command's own result or
 * polls the card status every few seconds until a final state. Format polling is held in
 * mApiSubscription, which dispose and each new format call cancel; legacy list state sits in
 * fields reused across pages.
 */
package com.zendanor.video.device.presenter.impl;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.cloudsd.helper.Converter;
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
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.intenface.FetchNotCompletedThrowable;
import com.zendanor.video.device.presenter.SdJsonRecordListPresenter;
import com.zendanor.video.device.view.SdJsonRecordListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SdRecListCompatPresenterImpl implements SdJsonRecordListPresenter {
    private static final String TAG = "SdRecListCompat";

    private static final boolean VERBOSE_LOG = false;
    private final SdJsonRecordListView mView;
    /**
     * Built in both constructors with the same view, so the JSON and legacy paths report to one
     * view.
     */
    private final SdJsonRecordListPresenterImpl jsonPresenter;
    /**
     * Read only by the legacy branch of getRecordList.
     */
    private final int channel;

    /**
     * Holds the whole chain of the latest formatSdCard call, from base info through status
     * polling; cancelled by stopCheckSdFormatState.
     */
    private Disposable mApiSubscription;

    /**
     * mDeviceId is used by the legacy record-list path to build the command target and each
     * CalreRioInfo.
     */
    public SdRecListCompatPresenterImpl(SdJsonRecordListView view, String deviceId, int channel) {
        mView = view;
        mDeviceId = deviceId;
        this.channel = channel;
        jsonPresenter = new SdJsonRecordListPresenterImpl(view, deviceId, channel);
    }

    /**
     * Reads the id from the device's command info, so both must be non-null; the JSON presenter
     * receives the whole Device.
     */
    public SdRecListCompatPresenterImpl(SdJsonRecordListView view, Device device, int channel) {
        mView = view;
        mDeviceId = device.getCmdDeviceInfo().getDevice_id();
        this.channel = channel;
        jsonPresenter = new SdJsonRecordListPresenterImpl(view, device, channel);
    }

    @Override
    public void formatSdCard(final String deviceId, final int channelNo) {
        // The device must already be in DeviceCache; otherwise nothing is sent and the view gets
        // neither a start nor a failure callback.
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            Log.e(TAG, "formatSdCard failed (device == null)");
            return;
        }
        mView.onFormatSdCardStart();
        // Cancels polling left from an earlier format call before mApiSubscription is replaced
        // below, so the old status loop stops before a new one starts.
        stopCheckSdFormatState();
        GetBaseInfoRequest getBaseInfoRequest = new GetBaseInfoRequest();
        getBaseInfoRequest.setCh_no(channelNo);
        mApiSubscription = Velravik.get().getDeviceSdk().command().getBaseInfo(device.getCmdDeviceInfo(), getBaseInfoRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<GetBaseInfoResponse, Observable<Long>>() {
                    @Override public Observable<Long> apply(GetBaseInfoResponse getBaseInfoResponse) {
                        // api_ver is compared to 1.0.170117 as a plain String, character by
                        // character. Lower values take the direct path, where sdFormat's own
                        // result is reported; the rest take the status-polling path.
                        if (getBaseInfoResponse.getApi_ver().compareTo("1.0.170117") < 0) {
                            Log.d(TAG, "formatSdCard old version");
                            SdFormatRequest sdFormatRequest = new SdFormatRequest();
                            sdFormatRequest.setCh_no(channelNo);
                            // Subscribed separately and not kept in mApiSubscription, so neither
                            // stopCheckSdFormatState nor dispose cancels this command.
                            Velravik.get().getDeviceSdk().command().sdFormat(device.getCmdDeviceInfo(), sdFormatRequest)
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<BaseCmdResponse>() {

                                @Override
                                public void onError(Throwable e) {
                                    if (mView != null) {
                                        // An error message containing 3001 is shown with the
                                        // network time-out text; any other error gets the generic
                                        // format-failure text.
                                        if (e.getMessage() != null && e.getMessage().contains("3001")) {
                                            Log.e(TAG, "formatSdCard failed getBaseInfoResponse onError (3001)");
                                            mView.onFormatSdCardFail(VelravikApplication.mContext.getString(R.string.net_time_out_failed));
                                        } else {
                                            Log.e(TAG, "formatSdCard failed getBaseInfoResponse onError");
                                            mView.onFormatSdCardFail(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                        }
                                    }
                                }

                                @Override
                                public void onComplete() {
                                }
                                @Override
                                public void onNext(BaseCmdResponse baseCmdResponse) {
                                    if (mView != null) {
                                        mView.onFormatSdCardSuccess();
                                        Log.d("formatSd", "format sd success");
                                    }
                                }
                            });
                            // An empty Observable ends the outer chain without any status request,
                            // so on this path the view hears only from the sdFormat observer
                            // above.
                            return Observable.empty();
                        } else {
                            Log.d(TAG, "formatSdCard new version");
                            SdFormatRequest sdFormatRequest = new SdFormatRequest();
                            sdFormatRequest.setCh_no(channelNo);
                            // The format command's own result is ignored here; success or failure
                            // comes only from the status polling below.
                            Velravik.get().getDeviceSdk().command().sdFormat(device.getCmdDeviceInfo(), sdFormatRequest)
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<BaseCmdResponse>() {

                                @Override public void onComplete() {}

                                @Override public void onError(Throwable e) {}

                                @Override public void onNext(BaseCmdResponse baseCmdResponse) {}
                            });
                            // First status check after 5 s, then every 6 s with no limit. Polling
                            // ends only when a status handler calls stopCheckSdFormatState, on an
                            // error, or on dispose.
                            return Observable.interval(5000L, 6000L, TimeUnit.MILLISECONDS);
                        }
                    }
                })
                .flatMap(new Function<Long, Observable<GetSdcStatusResponse>>() {
                    // Each tick sends its own getSdcStatus request; with flatMap, a slow reply can
                    // overlap with later ticks.
                    @Override public Observable<GetSdcStatusResponse> apply(Long aLong) {
                        GetSdcStatusRequest request = new GetSdcStatusRequest();
                        request.setChannelNo(channelNo);
                        return Velravik.get().getDeviceSdk().command().getSdcStatus(device.getCmdDeviceInfo(), request);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<GetSdcStatusResponse>() {
                    @Override public void accept(GetSdcStatusResponse response) {
                        // Status 3 keeps polling and reports progress; 2 stops and reports
                        // success; 1 and 4 stop and report failure. Any other value stops polling
                        // with no view callback.
                        int status = response.getStatus();
                        if (status != 1) {
                            if (status != 2) {
                                if (status != 3) {
                                    if (status != 4) {
                                        stopCheckSdFormatState();
                                    } else {
                                        Log.d(TAG, "formatSdCard getSdcStatusResponse (status == 4 卡损坏)");
                                        stopCheckSdFormatState();
                                        if (mView != null) {
                                            mView.onFormatSdCardFail(VelravikApplication.mContext.getString(R.string.formatted_fail));
                                        }
                                    }
                                } else {
                                    Log.d(TAG, "formatSdCard getSdcStatusResponse (status == 3 正在格式化)");
                                    if (mView != null) {
                                        mView.onFormatSdCardProgress(response.getFormatProgress());
                                    }
                                }
                            } else {
                                Log.d(TAG, "formatSdCard getSdcStatusResponse (status == 2 正常)");
                                stopCheckSdFormatState();
                                if (mView != null) {
                                    mView.onFormatSdCardSuccess();
                                }
                            }
                        } else {
                            Log.d(TAG, "formatSdCard getSdcStatusResponse (status == 1 无SD)");
                            stopCheckSdFormatState();
                            if (mView != null) {
                                mView.onFormatSdCardFail(VelravikApplication.mContext.getString(R.string.formatted_fail));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // An error from base info or any status request ends the chain and shows the
                    // generic failure text. Both paths, direct and polling, land here if
                    // getBaseInfo fails.
                    @Override public void accept(Throwable throwable) {
                        Log.d(TAG, "formatSdCard getSdcStatusResponse failed");
                        if (mView != null) {
                            mView.onFormatSdCardFail(VelravikApplication.mContext.getString(R.string.formatted_fail));
                        }
                    }
                }
        );
    }

    /**
     * Does nothing if no format has started or the chain has already ended. Called from the status
     * handler, it cancels the interval, so no further polls are sent.
     */
    private void stopCheckSdFormatState() {
        if (mApiSubscription != null && !mApiSubscription.isDisposed()) {
            mApiSubscription.dispose();
        }
    }

    /**
     * The path is chosen on every call from ProductFeature, not fixed at construction. The legacy
     * path ignores cameraId and cloudType and uses the constructor's channel.
     */
    @Override public void getRecordList(long date, int cameraId, int cloudType) {
        if (ProductFeature.get().hasJsonRecList()) {
            Log.d(TAG, "getRecordList, isJsonRecListCompat");
            jsonPresenter.getRecordList(date, cameraId, cloudType);
        } else {
            Log.d(TAG, "getRecordList, legacy");
            getSDRecordList(date, channel);
        }
    }

    @Override public void dispose() {
        // Format status polling is stopped. Of the record-list paths only the JSON one can be
        // cancelled; legacy record-list requests keep no subscription here.
        stopCheckSdFormatState();
        if (ProductFeature.get().hasJsonRecList()) {
            Log.d(TAG, "unsubscribe, isJsonRecListCompat");
            jsonPresenter.dispose();
        }
    }

    @Override public void getByTag(PushMsgType tag) {
        if (ProductFeature.get().hasJsonRecList()) {
            Log.d(TAG, "getByTag, isJsonRecListCompat");
            jsonPresenter.getByTag(tag);
        } else {
            // The legacy path does not filter by tag. The view gets the whole list built by the
            // last getSDRecordList, which is empty if none has run.
            Log.d(TAG, "getByTag, legacy, return everything");
            mView.onLoadDeviceRecordSuccess(
                    Converter.convertEmmcJsonList(calreRioInfoList),
                    calreRioInfoList
            );
        }
    }

    /**
     * Time cursor in seconds, sent as last_time for the next record-list page; moved past the end
     * of each full page.
     */
    private long timestamp;
    /**
     * Start of the requested day window in seconds; records starting earlier are clipped to it.
     */
    private long startDayTime;
    /**
     * Exclusive end of the window, startDayTime plus 86400. Records are cut here, and paging stops
     * once the cursor reaches it.
     */
    private long endDayTime;
    private String mDeviceId;
    /**
     * Records of the current page only.
     */
    private final List<RecordInfo> recordInfoList = new ArrayList<>();

    /**
     * Converted records of the whole day across all pages; handed to the view and served again by
     * getByTag.
     */
    private final ArrayList<CalreRioInfo> calreRioInfoList = new ArrayList<>();

    public void getSDRecordList(long date, int cameraId) {
        Log.d(TAG, "getSDRecordList(ts, c), ts=" + date + ", c=" + cameraId);
        // calreRioInfoList is cleared once per day and grows across all pages. recordInfoList
        // is cleared per page in doGetSdRecordList.
        calreRioInfoList.clear();

        // date is taken as the window start as given. A time in the middle of a day yields a 24 h
        // window from that point.
        timestamp = date;
        startDayTime = date;
        // Times here are in seconds, so 86400 is one day. CalreRioInfo receives milliseconds,
        // hence the "* 1000" below.
        endDayTime = date + 86400;
        doGetSdRecordList(cameraId);
    }

    private void doGetSdRecordList(final int cameraId) {
        // Only the current page is kept here; earlier pages are already converted into
        // calreRioInfoList.
        recordInfoList.clear();
        RecordListRequest recordInfosRequest = new RecordListRequest();
        recordInfosRequest.setCh_no(cameraId);
        // Asks for up to 30 records from timestamp on. Below, a page of 30 is taken as a sign that
        // more records may follow.
        recordInfosRequest.setGet_num(30);
        recordInfosRequest.setGet_type(1);
        recordInfosRequest.setLast_time(timestamp);
        // The command target is built from the id alone rather than from the cached Device.
        Velravik.get().getDeviceSdk().command().recordList(setupCmdDeviceInfoForPtz(mDeviceId), recordInfosRequest)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<RecordListResponse, Observable<RecordInfo>>() {
                    @Override public Observable<RecordInfo> apply(RecordListResponse recordListResponse) {
                        Log.d(TAG,
                                "getSDRecordList inner, command success, ts=" + timestamp);
                        if (recordListResponse != null && recordListResponse.getRec_lists() != null) {
                            Log.d(TAG,
                                    "getSDRecordList inner, resp list=" + Arrays.toString(recordListResponse.getRec_lists()));
                            recordInfoList.addAll(Arrays.asList(recordListResponse.getRec_lists()));
                        }
                        // An empty page adds nothing; the chain completes and the view gets
                        // whatever earlier pages collected.
                        if (recordInfoList.size() == 0) {
                            Log.w(TAG,
                                    "getSDRecordList command success, empty list, ts=" + timestamp);

                        } else if (recordInfoList.get(recordInfoList.size() - 1).getStart_time() < endDayTime &&
                                recordInfoList.get(recordInfoList.size() - 1).getStart_time() + recordInfoList.get(recordInfoList.size() - 1).getLength() <= endDayTime && recordInfoList.size() >= 30) {
                            Log.d(TAG, "getSDRecordList inner, record in range, size=" + recordInfoList.size());

                            for (RecordInfo recordInfo : recordInfoList) {
                                if (recordInfo.getLength() > 0) {
                                    // Head clip, e.g. startDayTime 1,000,000 and a record at
                                    // 999,400 lasting 1,200 s become start 1,000,000 and length
                                    // 600. CalreRioInfo then receives 1,000,000,000 ms and 600,000
                                    // ms.
                                    if (recordInfo.getStart_time() < startDayTime) {//解决掐头问题
                                        recordInfo.setLength((int) (recordInfo.getLength() - (startDayTime - recordInfo.getStart_time())));
                                        recordInfo.setStart_time(startDayTime);
                                        CalreRioInfo calreRioInfo = new CalreRioInfo(mDeviceId, 1, recordInfo.getStart_time() * 1000, recordInfo.getLength() * 1000,
                                                RecordType.getType(recordInfo.getRecord_type()), true);
                                        calreRioInfoList.add(calreRioInfo);

                                    } else {
                                        CalreRioInfo calreRioInfo = new CalreRioInfo(mDeviceId, 1, recordInfo.getStart_time() * 1000, recordInfo.getLength() * 1000,
                                                RecordType.getType(recordInfo.getRecord_type()), true);
                                        calreRioInfoList.add(calreRioInfo);
                                    }
                                }
                            }

                            // The next cursor is one second past the end of the page's last
                            // record; start 1,050,000 with length 300 gives 1,050,301.
                            timestamp = recordInfoList.get(recordInfoList.size() - 1).getStart_time() + recordInfoList.get(recordInfoList.size() - 1).getLength() + 1;
                            // A cursor at or past endDayTime means the day is covered, so
                            // execution falls through to empty and the chain completes.
                            if (timestamp < endDayTime) {
                                Log.d(TAG,
                                        "getSDRecordList inner, record in range, recursive request"
                                                + ", current total=" + calreRioInfoList.size()
                                                + ", next ts=" + timestamp);
                                // The next page's chain is started first. This chain then ends
                                // with FetchNotCompletedThrowable, which onError ignores, so only
                                // the last page's chain reports to the view.
                                doGetSdRecordList(cameraId);
                                return Observable.error(
                                        new FetchNotCompletedThrowable(String.valueOf(timestamp))
                                );
                            }
                        } else {
                            // Reached when the page is short or its last record runs past the day.
                            // This is the final page, so each record is clipped to the window and
                            // the chain completes.
                            Log.d(TAG,
                                    "getSDRecordList inner, record exceed range, size=" + recordInfoList.size());
                            for (int kk = 0; kk < recordInfoList.size(); kk++) {
                                // Records starting at or after endDayTime, and records with no
                                // length, are dropped.
                                if (recordInfoList.get(kk).getStart_time() < endDayTime && recordInfoList.get(kk).getLength() > 0) {
                                    RecordInfo recordInfo = recordInfoList.get(kk);
                                    if (recordInfo.getStart_time() < startDayTime) {//掐头
                                        // Records that end before the day starts are skipped
                                        // entirely.
                                        if (recordInfo.getStart_time() + recordInfo.getLength() < startDayTime) {
                                            continue;
                                        } else if (recordInfo.getStart_time() + recordInfo.getLength() < endDayTime) {//超出头

                                            recordInfo.setLength((int) (recordInfo.getLength() - (startDayTime - recordInfo.getStart_time())));
                                            recordInfo.setStart_time(startDayTime);
                                        } else {//跨多天，只显示当天
                                            // A record covering the whole day is shown as exactly
                                            // 86400 s starting at startDayTime.
                                            recordInfo.setLength((int) (endDayTime - startDayTime));
                                            recordInfo.setStart_time(startDayTime);
                                        }
                                    } else if (recordInfo.getStart_time() + recordInfo.getLength() > endDayTime) {
                                        // Tail clip, e.g. with endDayTime 1,086,400, a record at
                                        // 1,086,000 lasting 1,000 s is cut to 400 s.
                                        recordInfo.setLength((int) (endDayTime - recordInfo.getStart_time()));
                                    }
                                    CalreRioInfo calreRioInfo = new CalreRioInfo(mDeviceId, 1, recordInfo.getStart_time() * 1000, recordInfo.getLength() * 1000,
                                            RecordType.getType(recordInfo.getRecord_type()), true);
                                    calreRioInfoList.add(calreRioInfo);
                                }
                            }
                        }
                        return Observable.empty();
                    }
                }).subscribe(new DisposableObserver<RecordInfo>() {
            @Override
            public void onComplete() {
                Log.d(TAG,
                        "getSDRecordList inner, fetch completed");
                // Sends both the converted JSON list and the raw list, once per day fetch, from
                // the chain of the last page.
                mView.onLoadDeviceRecordSuccess(Converter.convertEmmcJsonList(calreRioInfoList), calreRioInfoList);
            }

            @Override
            public void onError(Throwable e) {
                // Marker from a page that handed off to the next one. It is not a failure, so the
                // view is not told.
                if (e instanceof FetchNotCompletedThrowable) {
                    Log.d(TAG,
                            "getSDRecordList inner, fetch not completed");
                } else {
                    Log.save(TAG,
                            "getSDRecordList inner, fetch error, throwable=" + LogUtil.codeOf(e));
                    // A real failure on any page reports an error, and records gathered by earlier
                    // pages are not delivered.
                    mView.onSdJsonResultError(e);
                }
            }

            @Override
            public void onNext(RecordInfo recordListResponse) {

            }
        });
    }


    /**
     * Builds a command target from the id only, with empty name and password and fixed device,
     * live and connect types; DeviceCache is not read.
     */
    public static CmdDeviceInfo setupCmdDeviceInfoForPtz(String device_id) {
        CmdDeviceInfo deviceInfo = new CmdDeviceInfo();
        deviceInfo.setDevice_id(device_id);
        deviceInfo.setDevice_type(DeviceType.NVR_NO_MIX_MULTI_CHANNEL);
        deviceInfo.setLive_type(LiveType.NORMAL);
        deviceInfo.setDevice_name("");
        deviceInfo.setDevice_pass("");
        deviceInfo.setConnectWay(ConnectWay.CMD);
        return deviceInfo;
    }

}
