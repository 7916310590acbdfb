/*
 * Loads one device's day of push messages and cloud recording segments, first from the local
 * database and then from the data source for the part the database lacks, and hands copies of the
 * results to the listener. A refresh enters at onRefreshTimeline, which waits for cloud service
 * info and, through loadMessage, for the device to be in DeviceCache. It then takes either the
 * all-day path (database plus cloud records) or the push-only path. Database results decide how
 * far back each remote request reaches. The data source gets this object as its callback, and
 * onTimelineReady merges the lists, optionally queues saves on one io worker and notifies.
 * pushMessageList is cleared on every load, and calreRioInfoList only on the all-day load.
 */
package com.garviza.common.fungroup.home.refresh;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.garviza.common.bean.CalreRioInfo;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.CloudInfoCallback;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.MessageRepository;
import com.lanlevio.adapter.lemon.LocalMessageStore;
import com.lanlevio.adapter.lemon.TimelineRefresher;
import com.lanlevio.adapter.lemon.TimelineDataSource;
import com.lanlevio.adapter.lemon.EventLogger;
import com.lanlevio.adapter.lemon.CacheKeyPair;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.utils.PushMsgUtils;
import com.velravik.sdk.utils.device.ProductFeature;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RefreshTimelineTask implements LifecycleObserver, DeviceCache.OnRefreshDeviceListener, TimelineRefresher, RefreshTimelineService.TimelineCallback {
    public static final String TAG = "RefreshTimelineTask";
    /**
     * Computed in int arithmetic: 24*60*60*1000 = 86,400,000 fits in an int before widening, so it
     * does not overflow.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    public final TimelineDataSource dataSource;
    public final RefreshParams config;
    /**
     * A single io worker, and tasks scheduled on one Scheduler.Worker run one after another, so
     * database saves from successive refreshes do not overlap.
     */
    public final Scheduler.Worker worker;
    /**
     * Cloud recording segments for the current day. Filled from the database and by addCalreRio,
     * and handed to the listener only as a clone.
     */
    public final ArrayList<CalreRioInfo> calreRioInfoList = new ArrayList<>();
    public final LinkedList<PushMsg> pushMessageList = new LinkedList<>();
    /**
     * When false, database query results are discarded so the whole window is fetched remotely,
     * and notifyAllMessages saves nothing back.
     */
    public boolean dbEnabled = true;
    /**
     * Observer registered with CloudServiceManager while cloud info is fetched, and removed in
     * onDestroy.
     */
    public CacheKeyPair cloudRequest;
    public long lastRefreshTime;
    public Disposable loadDisposable;

    public RefreshTimelineTask(Fragment fragment, RefreshParams config) {
        this.config = config;
        this.worker = Schedulers.io().createWorker();

        // getPermissions() must be non-null here, so setPermissions has to run before
        // construction. Later changes to the flags do not reach this task.
        boolean hasCloudPermission = config.getPermissions().getCloudPermission();
        boolean hasWarnPermission = config.getPermissions().getWarnMessagePermission();
        Log.e(TAG, "RefreshTimelineTask: hasCloudPermission = <" + hasCloudPermission + ">" + " #### hasWarnMessagePermission = <" + hasWarnPermission + ">");
        this.dataSource = new RefreshTimelineService(fragment.getContext(), config.getDeviceId(), this, hasCloudPermission, hasWarnPermission);
        // Registering as an observer is what makes onDestroy run when the fragment is destroyed.
        fragment.getLifecycle().addObserver(this);
    }

    /**
     * Consumes the zipped database result, with push messages in first and cloud records in
     * second. Works out whether cloud records must still be requested and from when, plus the push
     * start time, then issues exactly one remote request.
     */
    private void handleAllDayDbResult(long startTime, boolean isSave2DB, String deviceId, long endTime, Pair pair) throws Throwable {
        List<PushMsg> pushMessages = (List<PushMsg>) pair.first;
        List<CalreRioInfo> calreRioInfos = (List<CalreRioInfo>) pair.second;
        // With the database disabled the cached lists are emptied, so both start times fall back
        // to startTime and the full day is requested.
        if (!dbEnabled) {
            if (pushMessages != null) {
                pushMessages.clear();
            }
            if (calreRioInfos != null) {
                calreRioInfos.clear();
            }
        }
        boolean isNeedFreshCloud = true;
        long requestStartTime;
        if (calreRioInfos != null && !calreRioInfos.isEmpty()) {
            Log.e(TAG, "loadWarnMessagesAndCloudMessages from databese: calreRioInfoList.size:" + calreRioInfos.size());
            Collections.sort(calreRioInfos);
            calreRioInfoList.addAll(calreRioInfos);
            // Defaults to the last sorted record. The loop swaps in the last PLAN_RECORD if one
            // exists, so trailing non-plan records do not count toward the covered span.
            CalreRioInfo lastCalreRioInfo = calreRioInfos.get(calreRioInfos.size() - 1);
            for (int i = calreRioInfos.size() - 1; i >= 0; i--) {
                if (calreRioInfos.get(i).getRecordType() == RecordType.PLAN_RECORD) {
                    lastCalreRioInfo = calreRioInfos.get(i);
                    break;
                }
            }
            CalreRioInfo firstCalreRioInfo = calreRioInfos.get(0);
            // Span from the first record's start to the end of the chosen record. Example: the
            // first starts at the day start and the last plan record starts at 10:00 for 30
            // minutes. The diff is 10.5 h, under a day, so cloud records are requested from 9:55.
            long diff = lastCalreRioInfo.getStartTime() + lastCalreRioInfo.getTimeLen() - firstCalreRioInfo.getStartTime();
            Log.e(TAG, "getRecordList() by cache diff = " + diff);
            Log.e(TAG, "refreshAllDayMessage: lastCalreRioInfo.getStartTime() = <" + lastCalreRioInfo.getStartTime() + ">" + " #### firstCalreRioInfo.getStartTime() = <" + firstCalreRioInfo.getStartTime() + ">");
            // A span of at least a full day means the database already covers the window, so only
            // warn messages are requested.
            if (diff >= ONE_DAY_MILLIS) {
                requestStartTime = startTime;
                isNeedFreshCloud = false;
            } else {
                final long MILLIS_IN_5_MINUTE = 5 * 60 * 1000;
                // Re-requests five minutes (300,000 ms) before the last record's start for
                // overlap, but never earlier than the day start.
                requestStartTime = Math.max(lastCalreRioInfo.getStartTime() - MILLIS_IN_5_MINUTE, startTime);
            }
        } else {
            Log.e(TAG, "loadWarnMessagesAndCloudMessages from databese: calreRioInfoList = null");
            requestStartTime = startTime;
        }
        // Besides returning the push start time, this appends the cached push messages to
        // pushMessageList.
        long requestStartTime2 = dealPushMessages(startTime, pushMessages);
        Log.e(TAG, "loadWarnMessagesAndCloudMessages: isNeedFreshCloud = <" + isNeedFreshCloud + ">" + " requestStartTime " + requestStartTime + " lastPushTime " + requestStartTime2);
        if (isNeedFreshCloud) {
            // Cloud records and push messages get separate start times but share endTime.
            dataSource.loadTimeline(isSave2DB, deviceId, requestStartTime, requestStartTime2, endTime);
            return;
        }
        dataSource.loadWarnMessages(isSave2DB, deviceId, requestStartTime2, endTime, 99);
    }

    /**
     * On a database failure the whole day is requested remotely, with both start times at
     * startTime.
     */
    private void handleAllDayDbError(boolean isSave2DB, String deviceId, long startTime, long endTime, Throwable th) throws Throwable {
        Log.e(TAG, "call: database load error = <" + th.getMessage() + ">");
        dataSource.loadTimeline(isSave2DB, deviceId, startTime, startTime, endTime);
    }

    /**
     * Push-only counterpart of handleAllDayDbResult, which leaves calreRioInfoList untouched.
     */
    private void handleWarnDbResult(long startTime, boolean isSave2DB, String deviceId, long endTime, List list) throws Throwable {
        List pushMessages = list;
        if (!dbEnabled && pushMessages != null) {
            pushMessages.clear();
        }
        long requestStartTime = dealPushMessages(startTime, pushMessages);
        Log.e(TAG, "loadWarnMessagesOnly: requestStartTime " + requestStartTime);
        dataSource.loadWarnMessages(isSave2DB, deviceId, requestStartTime, endTime, 99);
    }

    private void handleWarnDbError(boolean isSave2DB, String deviceId, long startTime, long endTime, Throwable th) throws Throwable {
        Log.e(TAG, "loadWarnMessagesOnly call: database load error = <" + th.getMessage() + ">");
        dataSource.loadWarnMessages(isSave2DB, deviceId, startTime, endTime, 99);
    }

    /**
     * Iterates a copy of calreRioInfoList. Null records and records with zero or negative
     * length are not stored.
     */
    private void saveCloudInfo(LocalMessageStore db) {
        if (this.calreRioInfoList == null || this.calreRioInfoList.size() <= 0) {
            Log.i(TAG, "saveCloudInfo mCalreRioInfoList null or size == 0");
            return;
        }
        List<CalreRioInfo> saveList2 = new ArrayList<>(this.calreRioInfoList);
        Log.i(TAG, "saveCloudInfo getDeviceId " + this.config.getDeviceId());
        if (saveList2.size() > 0) {
            Log.i(TAG, "saveCloudInfo recordInfo " + saveList2.size());
            for (CalreRioInfo recordInfo : saveList2) {
                if (recordInfo != null && recordInfo.getTimeLen() > 0) {
                    db.saveRecord(this.config.getDeviceId(), recordInfo);
                }
            }
            return;
        }
        Log.i(TAG, "saveCloudInfo recordInfo null or size == 0");
    }

    /**
     * Runs on the worker. The copy is shallow, so stamping the config device id onto each message
     * also changes the same message objects the caller's lists hold.
     */
    private void savePushMessages(List saveList, LocalMessageStore db) {
        if (saveList == null || saveList.size() <= 0) {
            Log.e(TAG, "savePushMessages pushMessages size null or 0 ");
            return;
        }
        List<PushMsg> saveList3 = new ArrayList<>(saveList);
        if (saveList3.size() > 0) {
            Log.e(TAG, "savePushMessages saveList size= " + saveList3.size());
            for (PushMsg pushMessage : saveList3) {
                if (pushMessage != null) {
                    pushMessage.setDeviceId(this.config.getDeviceId());
                    db.savePushMsg(pushMessage);
                }
            }
            return;
        }
        Log.e(TAG, "savePushMessages saveList size null or 0 ");
    }

    /**
     * Factory that returns the task through the TimelineRefresher interface.
     */
    public static TimelineRefresher create(Fragment fragment, RefreshParams refreshParams) {
        return new RefreshTimelineTask(fragment, refreshParams);
    }

    /**
     * Queries push messages and cloud records for the selected day from the database and zips the
     * two results into one Pair. An error from either query goes to handleAllDayDbError. The
     * window runs from the day's start to 24 hours later.
     */
    public final void loadAllDayMessages(boolean isSave2DB) {
        String deviceId = config.getDeviceId();
        long startTime = getRequestStartTime();
        long endTime = startTime + ONE_DAY_MILLIS;
        Log.e(TAG, "loadWarnMessagesAndCloudMessages: startTime = <" + startTime + ">" + " #### endTime = <" + endTime + ">");
        config.getListener().onStart();
        // Both lists are emptied before querying so entries from an earlier load or day are not
        // mixed in.
        pushMessageList.clear();
        calreRioInfoList.clear();
        // subscribeOn moves the queries off the calling thread. There is no observeOn, so the
        // handlers do not run on the main thread.
        loadDisposable = Observable.zip(dataSource.queryWarnMessages(deviceId, startTime, endTime), dataSource.queryCloudMessages(deviceId, startTime, endTime)
                , (BiFunction<List<PushMsg>, List<CalreRioInfo>, Pair>) Pair::new).subscribeOn(Schedulers.io()).subscribe(
                pair -> handleAllDayDbResult(startTime, isSave2DB, deviceId, endTime, pair),
                throwable -> handleAllDayDbError(isSave2DB, deviceId, startTime, endTime, throwable));
    }

    /**
     * Only push messages are cleared and loaded. calreRioInfoList keeps its current contents.
     */
    public final void loadWarnMessagesOnly(boolean isSave2DB) {
        String deviceId = config.getDeviceId();
        long startTime = getRequestStartTime();
        long endTime = startTime + ONE_DAY_MILLIS;
        Log.e(TAG, "loadWarnMessagesOnly: startTime = <" + startTime + ">" + " #### endTime = <" + endTime + ">");
        config.getListener().onStart();
        pushMessageList.clear();
        loadDisposable = dataSource.queryWarnMessages(deviceId, startTime, endTime).
                subscribeOn(Schedulers.io()).
                subscribe(pair -> handleWarnDbResult(startTime, isSave2DB, deviceId, endTime, pair),
                        throwable -> handleWarnDbError(isSave2DB, deviceId, startTime, endTime, throwable));
    }

    /**
     * Finishes a refresh. It filters and sorts the collected push messages, optionally queues
     * database saves, replaces pushMessageList with its merged form and sends the listener copies.
     */
    public final void notifyAllMessages(LocalMessageStore db, boolean isSave2DB) {
        Log.i(TAG, "notifyAllMessages isSave2DB " + isSave2DB);
        // Returns the field itself after filtering, so the sort below reorders pushMessageList in
        // place.
        List<PushMsg> pushMsgs = getPushMessageList();
        Collections.sort(pushMsgs);
        if (dbEnabled && isSave2DB) {
            // The worker gets copies because pushMessageList is cleared and refilled below while
            // the save may still be pending.
            schedulePushSave(new ArrayList<>(pushMsgs), db);
            scheduleSaveCloudInfo(db);
        }
        List<PushMsg> data = new ArrayList<>();
        Log.i(TAG, "notifyAllMessages pushMsgs size = " + pushMsgs.size());
        // data is the sorted list in reverse order. The listener receives it unmerged, alongside
        // the merged pushMessageList.
        for (int i = pushMsgs.size() - 1; i >= 0; --i) {
            data.add(pushMsgs.get(i));
        }
        pushMessageList.clear();
        // Dual-device products merge messages by channel, and all others merge them by message
        // type.
        if (ProductFeature.get().isDoubleDev()) {
            pushMessageList.addAll(PushMsgUtils.INSTANCE.mergePushMsgByChannel(data));
        } else {
            pushMessageList.addAll(PushMsgUtils.INSTANCE.mergePushMsgType(true, data));
        }
        Log.i(TAG, "onRefreshAllMessages 1111");
        // Clones keep the listener from holding the task's own lists, which later loads clear.
        // They are shallow, so the elements are shared.
        config.getListener().onRefreshAllMessages((LinkedList<PushMsg>) pushMessageList.clone(), new LinkedList<>(data), (ArrayList<CalreRioInfo>) calreRioInfoList.clone(), lastRefreshTime);
    }

    /**
     * Entry point of a refresh. Cloud records are requested only when canRequestCloud is true and
     * the device's service is ALWAYS_RECORD and unexpired. The expire time is in seconds, so it is
     * multiplied by 1000 before comparing with currentTimeMillis.
     */
    @Override
    public void onRefreshTimeline(boolean isSave2DB, boolean canRequestCloud) {
        Log.d(TAG, "onRefreshTimeline isSave2DB = " + isSave2DB);
        String deviceId = config.getDeviceId();
        GetCVRsInfo2Response d = CloudServiceManager.getInstance().getCloudInfoCache(deviceId);
        if (d == null) {
            // With no cached cloud info, this registers an observer and triggers a fetch, and
            // loading continues in its callback.
            cloudRequest = new CacheKeyPair(deviceId, new CloudInfoCallback() {
                @Override
                public void onObserver(GetCVRsInfo2Response response) {
                    Log.i(TAG, "onObserver response " + response);
                    // Loading is skipped here when pushMessageList already has entries.
                    if (pushMessageList.isEmpty()) {
                        loadMessage(deviceId, isSave2DB, canRequestCloud && response.getServiceRecordType() == ServiceRecordType.ALWAYS_RECORD
                                && System.currentTimeMillis() < response.getExpireTime() * 1000L);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // If cloud info cannot be fetched, canRequestCloud is passed on unchanged.
                    loadMessage(deviceId, isSave2DB, canRequestCloud);
                }
            });
            CloudServiceManager.getInstance().registerObserver(cloudRequest);
            CloudServiceManager.getInstance().refreshCloudInfo(deviceId);
        } else {
            loadMessage(deviceId, isSave2DB, canRequestCloud && d.getServiceRecordType() == ServiceRecordType.ALWAYS_RECORD
                    && System.currentTimeMillis() < d.getExpireTime() * 1000L);
        }
    }

    /**
     * An equal entry is replaced in place, keeping its position. Otherwise the record is appended.
     * Equality comes from CalreRioInfo.equals.
     */
    @Override
    public void addCalreRio(CalreRioInfo info) {
        if (calreRioInfoList.contains(info)) {
            int i = calreRioInfoList.indexOf(info);
            calreRioInfoList.set(i, info);
        } else {
            calreRioInfoList.add(info);
        }
    }

    /**
     * Same replace-or-append rule as addCalreRio, using PushMsg.equals. Both contains and indexOf
     * walk the linked list.
     */
    @Override
    public void addWarnMessage(PushMsg msg) {
        if (pushMessageList.contains(msg)) {
            int i = pushMessageList.indexOf(msg);
            pushMessageList.set(i, msg);
        } else {
            pushMessageList.add(msg);
        }
    }

    /**
     * Undoes everything the task registered: the device-cache listener, data source, worker,
     * pending database query and cloud-info observer. Disposing the worker also cancels saves that
     * have not run yet.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        DeviceCache.getInstance().removeRefreshListener(config.getDeviceId());
        dataSource.release();
        if (worker != null && !worker.isDisposed()) {
            worker.dispose();
        }
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        if (cloudRequest != null) {
            CloudServiceManager.getInstance().removeObserver(cloudRequest);
        }
    }

    /**
     * Called once DeviceCache has the device that loadMessage was waiting for. The listener is
     * removed first so it is not called again, and the refresh restarts at onRefreshTimeline,
     * which checks cloud info again.
     */
    @Override
    public void onRefresh(Device device, boolean isSave2DB, boolean canRequestCloud) {
        Log.e("RefreshTimelineTask", "onRefresh: device = <" + device + ">");
        DeviceCache.getInstance().removeRefreshListener(config.getDeviceId());
        onRefreshTimeline(isSave2DB, canRequestCloud);
    }

    public final long getRequestStartTime() {
        int year, month, day;
        year = config.getDate().getYear();
        month = config.getDate().getMonth();
        day = config.getDate().getDay();
        // A date counts only when all three parts are non-zero. For example, a year and month set
        // with day 0 fall back to today's start.
        if ((year != 0 && month != 0 && day != 0)) {
            return DateDiffUtil.getDayStartTime(year, month, day);
        }
        return DateDiffUtil.getTodayStartTime();
    }

    @Override
    public void setDbEnabled(boolean dbEnabled) {
        this.dbEnabled = dbEnabled;
    }

    /**
     * clearList is passed on as isSave2DB, and cloud records may be requested.
     */
    @Override
    public void refreshTimeline(boolean clearList) {
        onRefreshTimeline(clearList, true);
    }

    /**
     * Filtering is applied in place to the field on every call, not only once per load.
     */
    @NonNull
    public final List<PushMsg> getPushMessageList() {
        MessageRepository.filterMessages(config.getDeviceId(), pushMessageList);
        return pushMessageList;
    }

    /**
     * Normalises database push messages, appends their merged form to pushMessageList and returns
     * the time from which remote push messages should be requested.
     */
    public final long dealPushMessages(long startTime, List<PushMsg> pushMessages) {
        if (pushMessages != null && !pushMessages.isEmpty()) {
            Log.e(TAG, "dealPushMessages from databese: pushMessages.size: " + pushMessages.size());
            // Sorted and then reversed, so the list is in the opposite of PushMsg's natural order
            // before merging.
            Collections.sort(pushMessages);
            Collections.reverse(pushMessages);
            // Clears merged state and rebuilds msgType from the raw msg_type, so merging starts
            // from unmerged data.
            for (Object pushMessage : pushMessages) {
                ((PushMsg) pushMessage).setMerged(false);
                ((PushMsg) pushMessage).setMsgType(PushMsgType.getMsgType(((PushMsg) pushMessage).getMsg_type()));
            }

            final List<PushMsg> pushMsgs;
            if (ProductFeature.get().isDoubleDev()) {
                pushMsgs = PushMsgUtils.INSTANCE.mergePushMsgByChannel(pushMessages);
            } else {
                pushMsgs = PushMsgUtils.INSTANCE.mergePushMsgType(true, pushMessages);
            }
            pushMessageList.addAll(pushMsgs);
            long MILLIS_IN_5_MINUTE = 5 * 60 * 1000;
            // Five minutes before the first merged message's create time, but never before
            // startTime. Example: a create time 3 h after the day start gives day start + 2 h 55
            // min, while 2 min after it gives startTime.
            startTime = Math.max(pushMsgs.get(0).getCreateTime() - MILLIS_IN_5_MINUTE, startTime);
        } else {
            Log.e(TAG, "dealPushMessages from databese: pushMessages.size: 0");
        }
        if (!pushMessageList.isEmpty()) {
            Log.i(TAG, "loading database first" + pushMessageList.size());
            EventLogger.getInstance().startItem("VIDEO_PLAY", "refreshTimeLine first flush");
        }
        return startTime;
    }

    /**
     * Returns without loading for a null or empty device id. If DeviceCache lacks the device, this
     * task registers as a refresh listener and waits, and onRefresh resumes the refresh.
     */
    public final void loadMessage(String deviceId, boolean isSave2DB, boolean canRequestCloud) {
        Log.e(TAG, "loadMessage: isSave2DB = " + isSave2DB + " isAllDay " + canRequestCloud);
        if (deviceId == null || deviceId.isEmpty()) {
            Log.e("RefreshTimelineTask", "onCreate: deviceId = <" + deviceId + ">");
            return;
        }
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null) {
            // canRequestCloud chooses the all-day path (database and cloud records) or the
            // push-only path.
            if (canRequestCloud) {
                loadAllDayMessages(isSave2DB);
            } else {
                loadWarnMessagesOnly(isSave2DB);
            }
        } else {
            Log.e("RefreshTimelineTask", "onRefreshTimeline: device = <" + device + ">");
            DeviceCache.getInstance().registerRefreshListener(deviceId, isSave2DB, canRequestCloud, this);
        }
    }

    public final void schedulePushSave(List<PushMsg> pushMessages, LocalMessageStore db) {
        worker.schedule(() -> savePushMessages(pushMessages, db));
    }

    /**
     * The list is copied on the calling thread before scheduling, so later clears of
     * calreRioInfoList do not affect the pending save.
     */
    public final void scheduleSaveCloudInfo(LocalMessageStore db) {
        Log.e(TAG, "saveCloudInfo: cloudDbHelper ");
        List<CalreRioInfo> saveList = new ArrayList<>(this.calreRioInfoList);
        worker.schedule(() -> saveCloudRecords(saveList, db));
    }

    /**
     * Runs on the worker and skips null records and records with zero or negative length.
     */
    private void saveCloudRecords(List<CalreRioInfo> saveList, LocalMessageStore db) {
        Log.i(TAG, "saveCloudInfo recordInfo " + saveList.size());
        for (CalreRioInfo recordInfo : saveList) {
            if (recordInfo != null && recordInfo.getTimeLen() > 0) {
                db.saveRecord(this.config.getDeviceId(), recordInfo);
            }
        }
    }

    /**
     * Completion callback from the data source, which finishes the refresh through
     * notifyAllMessages.
     */
    @Override
    public void onTimelineReady(LocalMessageStore db, boolean isSave2DB) {
        notifyAllMessages(db, isSave2DB);
    }

    /**
     * Reports failure to the listener and leaves both lists as they are.
     */
    @Override
    public void onLoadFailed() {
        config.getListener().onRefreshFailed();
    }
}
