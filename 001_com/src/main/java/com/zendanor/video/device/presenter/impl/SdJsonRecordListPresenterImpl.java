/*
 * Fetches the SD-card recording list for one device channel with a JSON command and turns the
 * reply into sorted CalreRioInfo entries for the view. getRecordList sends the request; its
 * callbacks hop to the main thread, parse the reply with Gson and hand the records to
 * onSdJsonResultParsed. That method converts seconds to milliseconds, sorts the entries and also
 * builds the eMMC list. It caches the raw records so getByTag can filter them by alarm type later
 * without another request, which means getByTag only returns data after a fetch with a non-empty
 * result. unsubscribe clears the view, and every callback path checks for that before touching it.
 */
package com.zendanor.video.device.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.cloudsd.helper.Converter;
import com.velravik.sdk.device.bean.RecordInfo;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.garviza.common.bean.CalreRioInfo;
import com.zendanor.video.device.jsoncmd.JsonCmdManager;
import com.zendanor.video.device.jsoncmd.request.JsonRecListRequest;
import com.zendanor.video.device.jsoncmd.response.JsonRecListResponse;
import com.zendanor.video.device.presenter.SdJsonRecordListPresenter;
import com.zendanor.video.device.view.SdJsonRecordListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SdJsonRecordListPresenterImpl implements SdJsonRecordListPresenter {

    private static final String TAG = "SdJsonRecListPresenter";

    /**
     * Set to null by unsubscribe; all callbacks test it so results arriving after teardown are
     * dropped.
     */
    private SdJsonRecordListView view;
    private Gson gson = new Gson();
    /**
     * Raw records from the last non-empty reply; null before any fetch, during a new fetch, and
     * after an empty reply, and getByTag then reports empty lists.
     */
    private List<RecordInfo> totalRecordInfoList;
    /**
     * Transaction id of the latest request, starting at 0 before the first fetch.
     */
    private int requestId = 0;

    public String mDeviceId;
    private final int channel;

    public SdJsonRecordListPresenterImpl(SdJsonRecordListView view, Device device, int channel) {
        this.view = view;
        this.mDeviceId = device.getDeviceId();

        this.channel = channel;
    }

    public SdJsonRecordListPresenterImpl(final SdJsonRecordListView view, final String deviceId, final int channel) {
        this.view = view;
        this.mDeviceId = deviceId;

        this.channel = channel;
    }

    @Override
    public void unsubscribe() {
        this.view = null;
    }

    @Override
    public void getRecordList(long timeStampSecond, int type, int recordFileCount) {
        // Passes the previous request's transaction id to removeRequest before building a new one,
        // then clears the cache so getByTag cannot serve records from the earlier fetch.
        JsonCmdManager.removeRequest(requestId, mDeviceId);

        totalRecordInfoList = null;

        Log.w(TAG, "getRecordList mDeviceId=" + mDeviceId + ",fetchTimeStampSecond=" + timeStampSecond + "," +
                "fetchType=" + type);

        JsonRecListRequest request = new JsonRecListRequest(channel, timeStampSecond, type, recordFileCount);
        // Remembered so the next getRecordList call can hand this id to removeRequest.
        requestId = request.getTransactionId();
        JsonCmdManager.executeRequest(mDeviceId, request, new JsonCmdManager.JsonCmdCallback() {

            @Override
            public void onSuccess(int id, String s) {
                if (view == null) {
                    return;
                }

                // The callback thread is not assumed to be the main thread, so parsing and view
                // calls are posted to the main looper.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because unsubscribe may run between posting and execution.
                        if (view == null) {
                            return;
                        }
                        try {
                            JsonRecListResponse response = gson.fromJson(s, JsonRecListResponse.class);
                            if (response != null) {
                                // A reply whose record list is missing still lands here and is
                                // reported as an empty result, not as an error.
                                SdJsonRecordListPresenterImpl.this.onSdJsonResultParsed(response.getRecordInfoList());

                                return;
                            }

                            // Gson returns null for an empty reply string, so that case becomes an
                            // error instead of a crash.
                            Log.e(TAG, "getRecordList, gson returned null");
                            view.onSdJsonResultError(new NullPointerException("getRecordList, gson returned null " +
                                    "parsing response"));
                        } catch (Exception e) {
                            Log.save(TAG, "getRecordList, onSuccess, error=" + e.getMessage());
                            view.onSdJsonResultError(e);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int id, final Throwable e) {
                if (view == null) {
                    return;
                }

                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        Log.e(TAG, "getRecordList, onFailure for=" + id + ", e=" + String.valueOf(e));
                        view.onSdJsonResultError(e);
                    }
                });
            }
        });
    }

    /**
     * Converts parsed device records into sorted CalreRioInfo entries and caches the raw list
     * for tag filtering.
     */
    private void onSdJsonResultParsed(List<RecordInfo> recordInfoList) {
        Log.w(TAG, "onSdJsonResultParsed recordInfoList=" + (recordInfoList == null ? 0 : recordInfoList.size()));

        if (view == null) {
            return;
        }

        // An empty result still calls both view methods with empty lists so the view can clear its
        // old contents.
        if (recordInfoList == null || recordInfoList.isEmpty()) {
            view.onGetAllList(new ArrayList<CalreRioInfo>());
            view.onLoadDeviceRecordSuccess(new ArrayList<>(), new ArrayList<CalreRioInfo>());
            return;
        }

        this.totalRecordInfoList = recordInfoList;

        ArrayList<CalreRioInfo> calreRioInfoList = new ArrayList<CalreRioInfo>();
        for (RecordInfo recordInfo : recordInfoList) {
            // Device times are in seconds while CalreRioInfo takes milliseconds. The long
            // literal keeps the product in long arithmetic, e.g. start 1600000000 s becomes
            // 1600000000000 ms and length 60 s becomes 60000 ms.
            CalreRioInfo calreRioInfo = new CalreRioInfo(mDeviceId,
                    channel, recordInfo.getStart_time() * 1000L, 1000L * recordInfo.getLength(),
                    RecordType.getType(recordInfo.getRecord_type()), PushMsgType.getMsgType
                    (recordInfo.getAlarmType()), true);

            calreRioInfoList.add(calreRioInfo);
        }
        // Sorted by CalreRioInfo's natural order before conversion, so the eMMC list follows
        // the same order.
        Collections.sort(calreRioInfoList);
        // Raw List, because the element type comes from Converter and is not fixed here.
        List emmcList = Converter.convertEmmcJsonList(calreRioInfoList);

        view.onGetAllList(calreRioInfoList);
        view.onLoadDeviceRecordSuccess(emmcList, calreRioInfoList);
    }

    @Override
    public void getByTag(final PushMsgType tag) {
        if (view == null) {
            return;
        }

        // No cached records means getRecordList has not yet produced a non-empty result.
        if (totalRecordInfoList == null) {
            view.onLoadDeviceRecordSuccess(new ArrayList<>(), new ArrayList<CalreRioInfo>());
            return;
        }

        LinkedList<RecordInfo> list = new LinkedList<>();
        // ALL is compared by number, so any tag with the same number is treated as the unfiltered
        // view.
        if (tag.getNum() == PushMsgType.ALL.getNum()) {
            list.addAll(totalRecordInfoList);
        } else {
            for (RecordInfo info : totalRecordInfoList) {
                // The record's raw alarm-type int is matched against the tag number, so the filter
                // needs no conversion to PushMsgType.
                if (info.getAlarmType() == tag.getNum()) {
                    list.add(info);
                }
            }
        }

        ArrayList<CalreRioInfo> recordLists = new ArrayList<>();
        for (RecordInfo record : list) {
            // Same conversion as onSdJsonResultParsed: for example, a start of 1600000000 s
            // becomes 1600000000000 ms and a length of 60 s becomes 60000 ms.
            recordLists.add(new CalreRioInfo(mDeviceId, channel, record.getStart_time() * 1000L, 1000L
                    * record.getLength(), RecordType.getType(record.getRecord_type()), PushMsgType.getMsgType(record.getAlarmType()), true));
        }
        Collections.sort(recordLists);

        List emmc = Converter.convertEmmcJsonList(recordLists);
        // Only the unfiltered case refreshes the full list, so a tag filter never replaces it with
        // a subset.
        if (tag.getNum() == PushMsgType.ALL.getNum()) {
            view.onGetAllList(recordLists);
        }
        view.onLoadDeviceRecordSuccess(emmc, recordLists);
    }

    @Override
    public void formatSdCard(final String sdID, final int sdType) {
    }
}
