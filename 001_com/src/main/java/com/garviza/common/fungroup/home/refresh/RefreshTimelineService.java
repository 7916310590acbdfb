/*
 * Loads one day of a device's timeline, made of cloud recording segments and warning push
 * messages, from the server or from the local store, and feeds the results into a
 * TimelineCallback. loadTimeline picks one of three request paths from the two permission flags
 * fixed at construction. Cloud records are clipped to the day and sent one at a time through
 * addCalreRio. Warning pages are sorted and passed to refreshWarnTimeline, which either asks
 * loadWarnMessages for an earlier page or ends with onTimelineReady, so the two methods form a
 * paging loop. Server calls add their subscriptions to one CompositeDisposable that release
 * disposes, and the query methods may replace the shared database field when the static
 * LocalMessageStore.initialized flag is set.
 */
package com.garviza.common.fungroup.home.refresh;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.garviza.common.bean.CalreRioInfo;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppContextProvider;
import com.lanlevio.adapter.lemon.LocalMessageStore;
import com.lanlevio.adapter.lemon.MessageRepository;
import com.lanlevio.adapter.lemon.TimelineDataSource;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.cloud.CalreRio;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.utils.device.ProductFeature;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RefreshTimelineService implements TimelineDataSource {
    public static final String TAG = "RefreshTimelineService";
    public final String deviceId;
    public final TimelineCallback callback;
    public final MessageRepository messageManager;
    /**
     * These flags choose the branch in loadTimeline; when both are false, loadTimeline starts no
     * request and the callback is never called.
     */
    public final boolean hasCloudPermission, hasWarnPermission;
    /**
     * Not final because queryWarnMessages and queryCloudMessages may replace it, and whichever
     * instance is current is the one handed to onTimelineReady.
     */
    public LocalMessageStore database;
    public final Context context;
    /**
     * Once release has disposed this composite, any Disposable added later is disposed at once, so
     * an instance cannot load again after release.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public RefreshTimelineService(Context context, String deviceId, TimelineCallback callback,
                                  boolean isHasCloudPermission, boolean isHasWarnMessagePermission) {
        this.deviceId = deviceId;
        this.callback = callback;
        this.context = context;
        // With a null context the store uses the application context, but the context field stays
        // null, which later stops the query methods from rebuilding the store.
        if (context != null) {
            database = new LocalMessageStore(context);
        } else {
            database = new LocalMessageStore(AppContextProvider.getInstance().getContext());
        }
        this.messageManager = MessageRepository.getInstance();
        this.hasCloudPermission = isHasCloudPermission;
        this.hasWarnPermission = isHasWarnMessagePermission;
    }

    @Override
    public void loadTimeline(boolean timeLineStatus, String deviceID, long oneDayStartTimeStamp,
                             long readyToLoadWarnMessageTimeStamp, long oneDayEndTimeStamp) {
        Log.d(TAG, "isHasWarnMessagePermission = " + hasWarnPermission +
                " isHasCloudPermission = " + hasCloudPermission);

        // Both permissions: the cloud list and the first warning page are requested together, and
        // zipWith waits for one item from each before onNext runs; an error or the 15-second
        // timeout on either side goes to onError.
        if (hasCloudPermission && hasWarnPermission) {
            // Duration is end minus start, so a start of 1,000 and an end of 87,400,000 gives
            // 87,399,000. The 99 passed to getPushMsgList is the same count that onNext passes to
            // refreshWarnTimeline, so a page of exactly 99 triggers another request.
            fetchCloudRecords(deviceID, 1, oneDayStartTimeStamp, oneDayEndTimeStamp - oneDayStartTimeStamp)
                    .zipWith(messageManager.getPushMsgList(71,
                                    PushMsgType.ALL.getNum(), deviceID, readyToLoadWarnMessageTimeStamp,
                                    oneDayEndTimeStamp, 99), Pair::new)
                    .subscribeOn(Schedulers.io())
                    .timeout(15, TimeUnit.SECONDS)
                    .subscribe(new Observer<Pair<List<CalreRio>, GetPushMsgListResult>>() {
                @Override
                public void onNext(Pair<List<CalreRio>, GetPushMsgListResult> result) {
                    List<CalreRio> listClound = result.first;
                    GetPushMsgListResult getPushMsgListResult = result.second;
                    // Cloud records reach the callback before any warning message, and
                    // onTimelineReady is left to refreshWarnTimeline.
                    clipCloudRecords(oneDayStartTimeStamp, oneDayEndTimeStamp, listClound);
                    List<PushMsg> warnMessageList = sortWarnMessages(getPushMsgListResult);
                    // The cutoff passed here is readyToLoadWarnMessageTimeStamp, not the day
                    // start, so messages created before it are dropped.
                    refreshWarnTimeline(timeLineStatus, deviceID, readyToLoadWarnMessageTimeStamp, 99, warnMessageList);
                }

                @Override
                public void onError(Throwable t) {
                    Log.e(TAG, "onError: e = <" + t.getMessage() + ">");
                    callback.onLoadFailed();
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // Registering the subscription lets release cancel the zipped request.
                    disposables.add(d);
                }
            });
        }
        else if (hasCloudPermission) {
            // Cloud only: deliverCloudRecords clips the records and then reports the timeline as
            // ready, and any error or timeout goes to onCloudLoadError.
            Disposable disposable = fetchCloudRecords(deviceID, 1, oneDayStartTimeStamp, oneDayEndTimeStamp - oneDayStartTimeStamp)
                    .subscribeOn(Schedulers.io())
                    .timeout(15, TimeUnit.SECONDS)
                    .subscribe(cloudRecords -> deliverCloudRecords(timeLineStatus, oneDayStartTimeStamp, oneDayEndTimeStamp, cloudRecords), throwable -> onCloudLoadError(throwable));
            disposables.add(disposable);
        }
        else if (hasWarnPermission) {
            // Warning only: the first page is requested from 0L, while refreshDefaultWarnTimeline
            // still drops messages older than readyToLoadWarnMessageTimeStamp.
            Disposable disposable = messageManager.getPushMsgList(71,
                    PushMsgType.ALL.getNum(), deviceID, 0L,
                    oneDayEndTimeStamp, 99)
                    .map(this::sortWarnMessages)
                    .timeout(15, TimeUnit.SECONDS)
                    .subscribe(warnMessageList -> refreshDefaultWarnTimeline(timeLineStatus, deviceID, readyToLoadWarnMessageTimeStamp, warnMessageList), throwable -> onWarnLoadError(throwable));
            disposables.add(disposable);
        }
    }

    /**
     * The double-device variant takes no page argument, so page is used only on the other path.
     */
    public final Observable<List<CalreRio>> fetchCloudRecords(String deviceId, int page, long startTime, long duration) {
        if (ProductFeature.get().isDoubleDev()) {
            return Velravik.get().getCloudService().getCalreRioListForDouble(1,
                    deviceId, startTime, duration, 1, 65535);
        } else {
            return Velravik.get().getCloudService().getCalreRioList(1,
                    deviceId, page, startTime, duration, 1, 65535);
        }
    }

    // 加载告警消息通用方法
    @Override
    public Observable<List<PushMsg>> queryWarnMessages(String deviceId, long startTime, long endTime) {

        Log.e(TAG, "loadWarnMessagesFromDatabase: deviceId = <" + deviceId + ">" + "  CreateAgain " + LocalMessageStore.initialized);

        // LocalMessageStore.initialized is static. The first service that sees it rebuilds its helper
        // and clears it, so other instances keep their current helper. Without a context the flag
        // stays set.
        if (LocalMessageStore.initialized && context != null) {
            database = new LocalMessageStore(context);
            LocalMessageStore.initialized = false;
        }

        // The store is read when this method is called, not when the Observable is subscribed, so
        // it runs on the caller's thread.
        List<PushMsg> oneDayClipsList = database.findPushMsgsInRange(deviceId, startTime, endTime);

        // A null result becomes an error emission, whereas queryCloudMessages replaces null with
        // an empty list.
        if (oneDayClipsList == null) {
            return Observable.error(new NullPointerException("oneDayClipsList is null"));
        }
        Log.e(TAG, "loadWarnMessagesFromDatabase: oneDayClipsList = <" + oneDayClipsList.size() + ">");
        return Observable.just(oneDayClipsList);
    }

    //从服务器加载
    @Override
    public void loadWarnMessages(boolean isOneDayTimeLineData, String deviceID,
                                 long oneDayStartTimeStamp, long sWarnMsgTimeFromServerTemp, int sWarnMessageCount) {
        Log.w(TAG, "loadWarningMessage deviceId=" + deviceID +
                ",startTime=" + oneDayStartTimeStamp + ",endTime=" + sWarnMsgTimeFromServerTemp);
        // Requests the page from oneDayStartTimeStamp to sWarnMsgTimeFromServerTemp;
        // onOneDayWarnLoaded feeds it back into refreshWarnTimeline, which may call this method
        // again with an earlier end time.
        Disposable disposable = messageManager.getPushMsgList(71,
                PushMsgType.ALL.getNum(), deviceID, oneDayStartTimeStamp,
                sWarnMsgTimeFromServerTemp, sWarnMessageCount)
                .map(this::sortWarnMessages)
                .timeout(15, TimeUnit.SECONDS)
                .subscribe(warnMessageList -> onOneDayWarnLoaded(oneDayStartTimeStamp, isOneDayTimeLineData, deviceID, sWarnMessageCount, warnMessageList),
                        throwable -> onOneDayWarnError(throwable)
                );
        disposables.add(disposable);
    }

    /**
     * Sorts the result's own list in place by PushMsg's natural order and returns that same list;
     * a null result or list gives an empty list, which refreshWarnTimeline treats as a short last
     * page.
     */
    public final List<PushMsg> sortWarnMessages(GetPushMsgListResult result) {
        if (result != null && result.getMsgs() != null) {
            Collections.sort(result.getMsgs());
            return result.getMsgs();
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public Observable<List<CalreRioInfo>> queryCloudMessages(String deviceId, long sOneDayStartTime, long sOneDayEndTime) {
        Log.e(TAG, "loadCloudMessageFromDatabase: deviceId = <" + deviceId + ">" + "  CreateAgain " + LocalMessageStore.initialized);

        // Same one-time rebuild of the store as in queryWarnMessages.
        if (LocalMessageStore.initialized && context != null) {
            database = new LocalMessageStore(context);
            LocalMessageStore.initialized = false;
        }

        List<CalreRioInfo> oneDayCloundInfoList = database.findRecordsInRange(deviceId, sOneDayStartTime, sOneDayEndTime, false);
        // Subscribers always receive exactly one list, empty when the store returned null.
        if (oneDayCloundInfoList == null) {
            Log.e(TAG, "loadCloudMessageFromDatabase: oneDayCloundInfoList = <null>");
            oneDayCloundInfoList = new ArrayList<>();
        } else {
            Log.e(TAG, "loadCloudMessageFromDatabase: oneDayCloundInfoList = <" + oneDayCloundInfoList.size() + ">");
        }
        return Observable.just(oneDayCloundInfoList);
    }

    /**
     * Clamps each record to startDayTime..endDayTime, changing the passed CalreRio objects, and
     * hands a copy to the callback. Example: a record starting 3,600,000 ms before the day with
     * length 5,400,000 becomes start = startDayTime, length 1,800,000. Records starting after
     * endDayTime are skipped.
     */
    public final void clipCloudRecords(long startDayTime, long endDayTime, List<CalreRio> records) {
        for (CalreRio calreRio : records) {
            CalreRioInfo calreRioInfo = new CalreRioInfo();
            if (calreRio.getStartTime() < startDayTime) {
                // A record ending before the day start is skipped. One ending exactly at
                // startDayTime is kept: start startDayTime - 1,000 with length 1,000 becomes
                // length 0.
                if (calreRio.getStartTime() + calreRio.getLength() >= startDayTime) {
                    // A record covering the whole range gets the fixed length 86,400,000 rather
                    // than endDayTime minus startDayTime.
                    if (calreRio.getStartTime() + calreRio.getLength() > endDayTime) {
                        calreRio.setStartTime(startDayTime);
                        calreRio.setLength(86400000L);
                    } else {
                        calreRio.setLength(calreRio.getLength() - (startDayTime - calreRio.getStartTime()));
                        calreRio.setStartTime(startDayTime);
                    }
                } else {
                    continue;
                }
            } else {
                // A record starting exactly at endDayTime passes this test and is kept.
                if (calreRio.getStartTime() > endDayTime) {
                    Log.i(TAG, "calreRio.getStartTime() > endDayTime continue");
                    continue;
                } else if (calreRio.getStartTime() + calreRio.getLength() > endDayTime) {
                    // Trims the tail: a record starting 600,000 ms before endDayTime with length
                    // 1,200,000 becomes length 600,000.
                    calreRio.setLength(endDayTime - calreRio.getStartTime());
                }
            }

            calreRioInfo.setStartTime(calreRio.getStartTime());
            calreRioInfo.setTimeLen((int) calreRio.getLength());
            calreRioInfo.setRealTimeLen((int) calreRio.getLength());
            // The record type is always set to PLAN_RECORD, while setRecord_type copies the server
            // record's own value.
            calreRioInfo.setRecordType(RecordType.PLAN_RECORD);
            calreRioInfo.setRecord_type(calreRio.getRecord_type());
            // Uses the deviceId given to the constructor, not the deviceID argument of
            // loadTimeline.
            calreRioInfo.setDeviceId(deviceId);
            calreRioInfo.setChanNo(calreRio.getChannel());
            // One callback per kept record, all arriving before whichever onTimelineReady follows.
            callback.addCalreRio(calreRioInfo);
        }

    }

    /**
     * The throws clause matches RxJava 3's Consumer.accept, so this method can be used as a
     * method-reference subscriber.
     */
    private void deliverCloudRecords(boolean isOneDayTimeLineData, long oneDayStartTimeStamp, long oneDayEndTimeStamp, List<CalreRio> listClound) throws Throwable {
        clipCloudRecords(oneDayStartTimeStamp, oneDayEndTimeStamp, listClound);
        callback.onTimelineReady(database, isOneDayTimeLineData);
    }

    private void onCloudLoadError(Throwable throwable) throws Throwable {
        Log.e(TAG, "loadCloudMessagesFromServerERROR: t = <" + throwable.getMessage() + ">");
        callback.onLoadFailed();
    }

    /**
     * Pages backwards through warning messages. A full page, meaning size equal to
     * sWarnMessageCount, with no message older than the cutoff triggers another request whose end
     * time is the earliest message's create time. A shorter page is treated as the last one.
     * sWarnMessageCount must be positive, since an empty list with a count of 0 would reach
     * get(0).
     */
    public final void refreshWarnTimeline(boolean isOneDayTimeLineData, String deviceID, long oneDayStartTimeStamp, int sWarnMessageCount, List<PushMsg> warnMessageList) {
        if (warnMessageList != null && warnMessageList.size() == sWarnMessageCount) {
            boolean isFinished = false;
            // The minimum covers the whole page, old messages included, and becomes the end time
            // of the next request.
            long earliestMsgTime = Long.MAX_VALUE;
            for (PushMsg pushMsg : warnMessageList) {
                long msgTime = pushMsg.getCreateTime();
                earliestMsgTime = Math.min(earliestMsgTime, msgTime);
                // Messages older than the cutoff are skipped and end the paging; all others are
                // added, whatever the order left by sortWarnMessages.
                if (msgTime < oneDayStartTimeStamp) {
                    Log.e(TAG, "refreshWarnMessageTimeline: msgTime = <" + msgTime + ">");
                    isFinished = true;
                    continue;
                } else {
                    //修复少数本地消息数据，JPG长度为0，不显示JPG
                    if (pushMsg.getRealTimeLen() == 0 && msgTime <= System.currentTimeMillis() - 180_000) {
                        pushMsg.setAttType("JPG");
                    }
                    callback.addWarnMessage(pushMsg);
                }
            }
            if (isFinished) {
                callback.onTimelineReady(database, isOneDayTimeLineData);
            } else {
                // Example: 99 messages with none older than the cutoff and an earliest create time
                // of 1,000,000 lead to loadWarnMessages(..., 1,000,000, 99).
                long mEarliestMsgTime = earliestMsgTime;
                Log.d(TAG, "loadOneDayWarningMessage, mEarliestMsgTime:" + mEarliestMsgTime +
                        ",  messages.get(size - 1)=" + warnMessageList.get(warnMessageList.size() - 1).getCreateTime());
                loadWarnMessages(isOneDayTimeLineData, deviceID, oneDayStartTimeStamp, mEarliestMsgTime, sWarnMessageCount);
            }
        } else {
            // On a short page messages are only filtered by the cutoff; the JPG adjustment is not
            // applied.
            if (warnMessageList != null && warnMessageList.size() > 0) {
                for (PushMsg pushMsg : warnMessageList) {
                    // On the last page, as in the full-page branch, a message is kept if its
                    // create time is at or after the cutoff.
                    if (pushMsg.getCreateTime() >= oneDayStartTimeStamp) {
                        callback.addWarnMessage(pushMsg);
                    }
                }
            } else {
                Log.e(TAG, "callbackWarnMessages: pushMsgList = <" + warnMessageList + ">");
            }
            // Reached for a short, empty or null page, so the timeline is reported ready even when
            // no warning messages arrived.
            callback.onTimelineReady(database, isOneDayTimeLineData);
        }
    }

    private void onWarnLoadError(Throwable throwable) throws Throwable {
        Log.e(TAG, "loadWarnMessagesFromServerERROR: t = <" + throwable.getMessage() + ">");
        callback.onLoadFailed();
    }

    /**
     * Fixes the count at 99, matching the page size requested in the warning-only branch of
     * loadTimeline.
     */
    private void refreshDefaultWarnTimeline(boolean isOneDayTimeLineData, String deviceID, long oneDayStartTimeStamp, List<PushMsg> warnMessageList) throws Throwable {
        refreshWarnTimeline(isOneDayTimeLineData, deviceID, oneDayStartTimeStamp, 99, warnMessageList);
    }

    private void onOneDayWarnError(Throwable throwable) throws Throwable {
        Log.e(TAG, "loadOneDayWarningMessage throwable", throwable);
        callback.onLoadFailed();
    }

    /**
     * The result is never null, because sortWarnMessages returns an empty list instead.
     */
    private void onOneDayWarnLoaded(long oneDayStartTimeStamp, boolean isOneDayTimeLineData, String deviceID, int sWarnMessageCount, List<PushMsg> result) throws Throwable {
        Log.d(TAG, "loadOneDayWarningMessage, success message count: " + result.size() +
                ",mOneDayStartTime=" + oneDayStartTimeStamp);
        refreshWarnTimeline(isOneDayTimeLineData, deviceID, oneDayStartTimeStamp, sWarnMessageCount, result);
    }

    @Override
    public void release() {
        // The guard makes repeated release calls a no-op.
        if (disposables != null && !disposables.isDisposed()){
            disposables.dispose();
        }
    }


    /**
     * For a successful load, add calls come before onTimelineReady; onLoadFailed is called on
     * errors and timeouts. Calls run on whatever thread the Rx chain emits on, which is an io
     * thread in the branches that use subscribeOn.
     */
    public interface TimelineCallback {
        void onTimelineReady(LocalMessageStore database, boolean isOneDayTimeLineData);

        void onLoadFailed();

        void addCalreRio(CalreRioInfo calreRioInfo);

        void addWarnMessage(PushMsg pushMsg);
    }
}
