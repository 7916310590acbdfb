/*
 * Requests a device's record list through JsonCmdManager, parses the JSON reply with Gson on the
 * main thread, and pushes the results to a CalreRioView. onTimedEvent cancels the previous request
 * by transaction id and sends a new one; a successful reply reaches onRecordsParsed, which caches
 * the ALL_DAY records and shows sorted, converted lists. onPushMessage later refilters that cache
 * by alarm type without a new request. After onComplete3 clears the view, every view update is
 * skipped.
 */
package com.lanlevio.adapter.lemon;

import com.zendanor.video.device.jsoncmd.JsonCmdManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.common.bean.CalreRioInfo;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.bean.RecordInfo;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SdJsonRecordListPresenter implements PlayerCallback2 {
    public static final String TAG = "SdJsonRecListPresenter";
    public final int channel;
    public Gson gson = new Gson();

    public String deviceId;

    /**
     * Cache of the last non-empty ALL_DAY list, cleared when a new request starts; onPushMessage
     * shows empty lists while it is null.
     */
    @Nullable
    public List<RecordInfo> records;

    /**
     * Null after onComplete3; the posted runnables check it again because it can be cleared
     * between posting and running.
     */
    @Nullable
    public CalreRioView view;

    public SdJsonRecordListPresenter(@NonNull CalreRioView calreRioView, @NonNull String deviceId, int channel) {
        this.view = calreRioView;
        this.deviceId = deviceId;
        this.channel = channel;
    }

    public SdJsonRecordListPresenter(@NonNull CalreRioView calreRioView, @NonNull Device device, int channel) {
        this.view = calreRioView;
        this.deviceId = device.getDeviceId();
        this.channel = channel;
    }

    @Override
    public void onTextEvent(String message, int type) {
    }

    @Override
    public void onTimedEvent(long fetchTimeStampSecond, int fetchType, int fetchCount) {
        // Removes the previous request, matched by the stored id, and drops the cache so a push
        // message arriving meanwhile shows empty lists.
        JsonCmdManager.removeRequest(this.transactionId, this.deviceId);
        this.records = null;
        Log.w(TAG, "getRecordList mDeviceId=" + this.deviceId + ",fetchTimeStampSecond=" + fetchTimeStampSecond + ",fetchType=" + fetchType);
        RecListRequest recListRequest = new RecListRequest(this.channel, fetchTimeStampSecond, fetchType, fetchCount);
        // Stored before executing so the next onTimedEvent can remove this request.
        this.transactionId = recListRequest.getTransactionId();
        JsonCmdManager.executeRequest(this.deviceId, recListRequest, new JsonCmdManager.JsonCmdCallback() {
            @Override
            public void onFailure(int statusCode, Throwable error) {
                if (SdJsonRecordListPresenter.this.view == null) {
                    return;
                }
                // Results are posted to the main looper so the view is only touched on the main
                // thread, whatever thread the callback arrives on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(SdJsonRecordListPresenter.TAG, "getRecordList, onFailure for=" + statusCode + ", e=" + error);
                        if (SdJsonRecordListPresenter.this.view == null) {
                            return;
                        }
                        SdJsonRecordListPresenter.this.view.showError(error);
                    }
                });
            }

            @Override
            public void onSuccess(int statusCode, String responseJsonString) {
                if (SdJsonRecordListPresenter.this.view == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (SdJsonRecordListPresenter.this.view == null) {
                            return;
                        }
                        try {
                            // The map from groupRecords goes to onRecordsParsed, which reads its
                            // ALL_DAY and ALARM entries.
                            RecordListResponse2 recordListResponse2 = SdJsonRecordListPresenter.this.gson.fromJson(responseJsonString, RecordListResponse2.class);
                            // Gson returns null for a null or empty response string; that case is
                            // shown to the view as a NullPointerException.
                            if (recordListResponse2 != null) {
                                SdJsonRecordListPresenter.this.onRecordsParsed(recordListResponse2.groupRecords());
                            } else {
                                Log.e(SdJsonRecordListPresenter.TAG, "getRecordList, gson returned null");
                                SdJsonRecordListPresenter.this.view.showError(new NullPointerException("getRecordList, gson returned null parsing response"));
                            }
                        } catch (Exception e) {
                            Log.save(SdJsonRecordListPresenter.TAG, "getRecordList, onSuccess, error=" + e.getMessage());
                            SdJsonRecordListPresenter.this.view.showError(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Id of the latest request; 0 until onTimedEvent sends the first one.
     */
    public int transactionId = 0;

    /**
     * Works only on the cached records; PushMsgType.ALL keeps them all, and only in that case is
     * the plain list shown as well as the tagged one.
     */
    @Override
    public void onPushMessage(PushMsgType pushMsgType) {
        if (this.view == null) {
            return;
        }
        List<RecordInfo> list = this.records;
        if (list == null) {
            this.view.showRecordsWithTags(new ArrayList(), new ArrayList());
            return;
        }
        List<RecordInfo> linkedList = new LinkedList<>();
        // Types are compared by number: a push type whose getNum is 2 keeps only records whose
        // getAlarmType returns 2.
        if (pushMsgType.getNum() == PushMsgType.ALL.getNum()) {
            linkedList.addAll(this.records);
        } else {
            for (RecordInfo recordInfo : this.records) {
                if (recordInfo.getAlarmType() == pushMsgType.getNum()) {
                    linkedList.add(recordInfo);
                }
            }
        }
        ArrayList arrayList2 = new ArrayList();
        for (RecordInfo recordInfo2 : linkedList) {
            // Start and length are scaled by 1000, so a start of 100 and a length of 60 become
            // 100,000 and 60,000; the long literal keeps the product in long arithmetic.
            arrayList2.add(new CalreRioInfo(this.deviceId, this.channel, recordInfo2.getStart_time() * 1000L, 1000L * recordInfo2.getLength(), RecordType.getType(recordInfo2.getRecord_type()), PushMsgType.getMsgType(recordInfo2.getAlarmType()), true));
        }
        // Sorted before conversion so the converter and the view receive records in
        // CalreRioInfo order.
        Collections.sort(arrayList2);
        List convertCloudRecords = RecordConverter.convertCloudRecords(arrayList2, false);
        if (pushMsgType.getNum() == PushMsgType.ALL.getNum()) {
            this.view.showRecords(arrayList2);
        }
        this.view.showRecordsWithTags(convertCloudRecords, arrayList2);
    }

    public final void onRecordsParsed(Map<String, List<RecordInfo>> recordInfoList) {
        Log.w(TAG, "onSdJsonResultParsed recordInfoList=" + (recordInfoList.get("ALL_DAY") == null ? 0 : recordInfoList.get("ALL_DAY").size()));
        if (this.view == null) {
            return;
        }
        // A missing or empty ALL_DAY list clears the views and leaves the cache as it was, null
        // after onTimedEvent, so push messages also show empty lists.
        if (recordInfoList.get("ALL_DAY") == null || recordInfoList.get("ALL_DAY").isEmpty()) {
            this.view.showRecords(new ArrayList());
            this.view.showRecordsWithTags(new ArrayList(), new ArrayList());
            return;
        }
        // The reference itself is cached so onPushMessage can refilter it later.
        this.records = recordInfoList.get("ALL_DAY");
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (RecordInfo recordInfo : recordInfoList.get("ALL_DAY")) {
            arrayList.add(new CalreRioInfo(this.deviceId, this.channel, recordInfo.getStart_time() * 1000L, recordInfo.getLength() * 1000L, RecordType.getType(recordInfo.getRecord_type()), PushMsgType.getMsgType(recordInfo.getAlarmType()), true));
        }
        // ALARM entries are converted the same way into a second list, shown merged with the
        // all-day list.
        for (RecordInfo recordInfo2 : recordInfoList.get("ALARM")) {
            arrayList2.add(new CalreRioInfo(this.deviceId, this.channel, recordInfo2.getStart_time() * 1000L, recordInfo2.getLength() * 1000L, RecordType.getType(recordInfo2.getRecord_type()), PushMsgType.getMsgType(recordInfo2.getAlarmType()), true));
        }
        Collections.sort(arrayList);
        Collections.sort(arrayList2);
        // Only the all-day list feeds the converter; its result may be null, hence the guard on
        // the size log, and it is passed to showRecordsWithTags as returned.
        List convertCloudRecords = RecordConverter.convertCloudRecords(arrayList, false);
        if (convertCloudRecords != null) {
            Log.w(TAG, "onSdJsonResultParsed list=" + convertCloudRecords.size());
        }
        this.view.showRecords(arrayList);
        this.view.showMergedRecords(arrayList, arrayList2);
        this.view.showRecordsWithTags(convertCloudRecords, arrayList);
    }

    @Override
    public void onComplete3() {
        this.view = null;
    }
}
