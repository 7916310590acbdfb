/*
 * Presents one device's warning push messages to a WarningView: it works out whether the device
 * has cloud service, loads messages through MessageRepository, marks them read, and deletes them
 * locally and on the server. checkCloudInfo sets hasCloudService from cloud lookups, and each of
 * its branches ends by calling loadWarningMessage; subscribeMessages passes that flag on to the
 * repository. loadMessages pages back through time and collects messages newer than
 * mOneDayStartTime into the static cachedMessages list, which clearMessagesBefore resets. Deletion
 * keeps the pending create times in pendingDeleteTimes and the number of finished batches in
 * deleteCount, and both are shared across the async callbacks.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;

import com.garviza.common.bean.DeviceCloudInfo;
import com.garviza.common.constant.AchieveType;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.entity.cloud.CloudStateInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.message.v3.SetDevMsgReadTimeResult;
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.platform.result.message.v4.SetPushMsgReadResultV4;
import com.velravik.sdk.platform.result.v5.message.DeleteDeviceMsgResult;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WarningMessagePresenter extends BasePresenter<WarningView> implements WarningContract {

    public static final String TAG = "WarningMessagePzt";

    /**
     * Largest number of create times sent in one server delete request; deleteOverLimit splits
     * larger sets into batches of this size.
     */
    public static final int MAX_DELETE_BATCH = 150;

    /**
     * Number of batches finished in the current delete run; onDeleteActionFailed uses it to tell
     * total failure from partial failure, and both end paths set it back to 0.
     */
    public int deleteCount = 0;

    /**
     * Create times still to be deleted on the server. onPushMessages replaces the list on each
     * call and deleteOverLimit drains it batch by batch.
     */
    public List<Long> pendingDeleteTimes;

    public MessageRepository messageRepository = MessageRepository.getInstance();

    /**
     * tsEnd for the next page in loadMessages: one less than the create time of the last message
     * scanned on the previous full page.
     */
    public long lastLoadEndTime;
    /**
     * Set by checkCloudInfo, returned by hasMoreMessages and passed to getWarningMessages; it
     * stays false until a lookup finds cloud service.
     */
    public boolean hasCloudService;
    public Context context;

    public WarningMessagePresenter(WarningView view, Context context) {
        super(view);
        this.context = context;

    }

    @Override
    public void loadWarningMessage(String deviceId, int channel, long tsEnd, int limit) {
        Log.d(TAG, "loadWarningMessage(legacy), begin, tsEnd=" + tsEnd
                + ", size=" + limit);

        // The map runs after observeOn, so the sort in toSortedMessages happens on the main
        // thread; on success setDevMsgRead is called with tsEnd before the view gets the list.
        messageRepository.getPushMsgList(71, channel, deviceId, tsEnd, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::toSortedMessages)
                .subscribe(messages -> {
                    setDevMsgRead(deviceId, tsEnd);
                    // The view may be gone by the time the result arrives, so it is checked before
                    // use.
                    if (getView() != null) {
                        getView().onLoadWarningMessage(messages);
                    }
                }, t -> {
                    Log.e(TAG, "loadWarningMessage(legacy), error=", t);
                    if (getView() != null) {
                        Log.i(TAG, "message" + t.getMessage());
                        getView().onHandleFailed(t.getMessage());
                    }
                });
    }

    /**
     * Sorts the result's own list in place by PushMsg's natural ordering and returns that same
     * list; a null result or a null list gives a new empty list.
     */
    public final List<PushMsg> toSortedMessages(GetPushMsgListResult result) {
        if (result != null && result.getMsgs() != null) {
            Collections.sort(result.getMsgs());
            return result.getMsgs();
        }
        return new ArrayList<>();
    }

    @Override
    public Disposable subscribeMessages(String deviceId, int channel, long startTime, long endTime) {
        // Works on an io thread and delivers on the main thread; hasCloudService is read when this
        // call is made, so the repository sees whatever checkCloudInfo has set by then. The
        // returned Disposable lets the caller cancel.
        return messageRepository
                .getWarningMessages(channel, deviceId, startTime, endTime, hasCloudService)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadSuccess, this::onLoadFailed);
    }

    private void onLoadSuccess(LinkedList<PushMsg> list) throws Throwable {
        ((WarningView) getView()).onLoadWarningMessage(list);
    }

    private void onLoadFailed(Throwable t) throws Throwable {
        getView().onHandleFailed(t.getMessage());
    }

    @Override
    public void onPushMessages(String deviceId, List<PushMsg> messages, LocalMessageStore messageDB) {
        // Collects each message's create time; the same list is the key for the local delete and
        // for the server delete.
        if (messages != null) {
            pendingDeleteTimes = new ArrayList<>();
            for (PushMsg msg : messages) {
                pendingDeleteTimes.add(msg.getCreateTime());
            }

            // Local removal runs on an io thread; if it takes longer than 10 seconds the timeout
            // error goes to onDeleteFailed, otherwise its count reaches deleteCloudMessages on the
            // main thread.
            Observable.just(pendingDeleteTimes)
                    .flatMap(times -> deleteLocalMessages(messageDB, deviceId, times))
                    .subscribeOn(Schedulers.io())
                    .timeout(10, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(i -> deleteCloudMessages(deviceId, i), this::onDeleteFailed);

        } else {
            // For a null list, the view gets the literal text null as the failure message and
            // nothing is deleted.
            getView().onHandleFailed("null");
            Log.e(TAG, "删除列表为空！");
        }


    }

    private void onDeleteFailed(Throwable throwable) throws Throwable {
        getView().onHandleFailed(throwable.getMessage());
    }

    private void deleteCloudMessages(String deviceId, Integer integer) throws Throwable {
        Log.i(TAG, "deleteDeviceMsg start delete cloud");
        // Up to 150 times are sent in one request with the whole pendingDeleteTimes list, and
        // success goes to onDeleteCloudSuccess without touching deleteCount; larger sets go
        // through deleteOverLimit in batches.
        if (integer <= MAX_DELETE_BATCH) {
            subscribeObservableWith(MessageService.getService().deleteDeviceMsg
                    (12345, deviceId, pendingDeleteTimes),
                    this::onDeleteCloudSuccess, this::onDeleteCloudFailed);
        } else {
            deleteOverLimit(deviceId);
        }
    }


    /**
     * Removes clips for each create time one at a time, then emits the size of the given list, not
     * a count of what was actually removed.
     */
    private static Observable<Integer> deleteLocalMessages(LocalMessageStore messageDB, String deviceId, List<Long> times) throws Throwable {
        Log.i(TAG, "deleteDeviceMsg start delete local");

        for (long l : times) {
            messageDB.removeClips(deviceId, l);
        }

        return Observable.just(times.size());
    }

    private void onDeleteCloudSuccess(DeleteDeviceMsgResult deleteDeviceMsgResult) throws Throwable {
        getView().onHandleSuccess();

    }

    private void onDeleteCloudFailed(Throwable throwable) throws Throwable {
        getView().onHandleFailed("delete_device_msg=" + throwable.getMessage());
    }


    @Override
    public void clearMessagesBefore(long startTime) {
        cachedMessages.clear();
        mOneDayStartTime = startTime;
        Log.d(TAG, "clearOneDayWarningMessage, mOneDayStartTime: " + mOneDayStartTime);
    }

    /**
     * The limit checkCloudInfo passes to loadWarningMessage on every branch, whether or not cloud
     * service was found.
     */
    private static final int NO_CLOUD_THRESHOLD = 30;

    public long mOneDayStartTime;

    public void setWarnMsgRead(String deviceId, String msgId) {
        // The result and any error are only logged; the view is never told.
        subscribeObservableWith(com.velravik.sdk.platform.service.MessageService.getService().
                setPushMsgReadV4(72, deviceId, msgId), WarningMessagePresenter::onSetWarnMsgReadDone, WarningMessagePresenter::onSetWarnMsgReadError);
    }

    private static void onSetWarnMsgReadError(Throwable t) throws Throwable {
        Log.w(TAG, "setWarnMsgRead error", t);
    }

    private static void onSetWarnMsgReadDone(SetPushMsgReadResultV4 setPushMsgReadResultV4) throws Throwable {
        Log.d(TAG, "setWarnMsgRead " + setPushMsgReadResultV4);
    }

    /**
     * Static, so every presenter instance shares it and it outlives any one of them; loadMessages
     * appends to it and clearMessagesBefore empties it.
     */
    public static List<PushMsg> cachedMessages = new ArrayList<>();

    @Override
    public void checkCloudInfo(String deviceId, int msgType, long tsEnd) {
        // Three cases choose the cloud check: an owned video device queries cloud info and
        // free-service state together, a shared device with cloud-watch permission queries the
        // cloud state list, and any other device skips the check with hasCloudService set to
        // false.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isVideoDevice(device)) {
            if (DeviceHelper.isMyDevice(device)) {
                // zip waits for both lookups; the pair's cloudOpened is true only when the
                // free-service state is 0. An error in either lookup goes to the error consumer,
                // which still loads messages.
                Observable.zip(CloudStateService.getCloudInfo(device, AchieveType.SERVER_ONLY),
                        CloudService.getInstance().getFreeServiceState(333, deviceId),
                        new BiFunction<DeviceCloudInfo, GetFreeServiceStateResult, CloudInfoPair>() {
                            @Override
                            public CloudInfoPair apply(DeviceCloudInfo deviceCloudInfo, GetFreeServiceStateResult getFreeServiceStateResult) {
                                return new CloudInfoPair(deviceCloudInfo,
                                        getFreeServiceStateResult.getState() == 0);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<CloudInfoPair>() {
                            @Override
                            public void accept(CloudInfoPair cloudInfoPair) {
                                // Only OPENED_NORMAL and NEAR_EXPIRE count as having cloud
                                // service; any other state sets the flag to false, but the view is
                                // still given the info.
                                hasCloudService = Arrays.asList(CloudDetailState.OPENED_NORMAL,
                                        CloudDetailState.NEAR_EXPIRE).contains(
                                        cloudInfoPair.cloudInfo.getCloudState()
                                );
                                getView().showCloudInfo(cloudInfoPair.cloudInfo,
                                        cloudInfoPair.cloudOpened);

                                loadWarningMessage(deviceId, msgType, tsEnd,
                                        NO_CLOUD_THRESHOLD);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                hasCloudService = false;
                                loadWarningMessage(deviceId, msgType, tsEnd,
                                        NO_CLOUD_THRESHOLD);
                            }
                        });
            } else if (DeviceSharePermissionHelper.isGivenCloudWatchPermission(device)) {
                CloudStateService
                        .fetchCloudState(device)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Consumer<GetCloudStateResult>() {
                                    @Override
                                    public void accept(GetCloudStateResult getCloudStateResult) {
                                        List<CloudStateInfo> cloudStates =
                                                getCloudStateResult.getCloudStates();
                                        if (cloudStates != null) {
                                            for (CloudStateInfo cloudStateInfo : cloudStates) {
                                                // Only the entry whose id matches this device
                                                // decides the outcome; an OPENED entry sets the
                                                // flag, shows a pair with null info, loads messages
                                                // and returns early, skipping the false default
                                                // below.
                                                if (cloudStateInfo.getDeviceId().equals(device.getDeviceId())) {
                                                    if (cloudStateInfo.getCloudState() == CloudState
                                                            .OPENED) {
                                                        CloudInfoPair cloudInfoPair = new CloudInfoPair(null, false);
                                                        hasCloudService = true;
                                                        getView().showCloudInfo(cloudInfoPair.cloudInfo,
                                                                cloudInfoPair.cloudOpened);

                                                        loadWarningMessage(deviceId, msgType, tsEnd,
                                                                NO_CLOUD_THRESHOLD);
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                        // Reached when the list is null, no entry matches, or the
                                        // matching entry is not OPENED.
                                        hasCloudService = false;
                                        loadWarningMessage(deviceId, msgType, tsEnd,
                                                NO_CLOUD_THRESHOLD);
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        hasCloudService = false;
                                        loadWarningMessage(deviceId, msgType, tsEnd,
                                                NO_CLOUD_THRESHOLD);
                                    }
                                }
                        );
            } else {
                hasCloudService = false;
                loadWarningMessage(deviceId, msgType, tsEnd, NO_CLOUD_THRESHOLD);
            }
        } else {
            hasCloudService = false;
            loadWarningMessage(deviceId, msgType, tsEnd, NO_CLOUD_THRESHOLD);
        }
    }

    @Override
    public boolean hasMoreMessages() {
        return hasCloudService;
    }

    @Override
    public void loadMessages(String deviceId, int msgType, long tsEnd, int size) {
        Log.d(TAG, "loadOneDayWarningMessage, endTime: " + tsEnd);
        // Fetches one page that ends at tsEnd; pages recurse with an earlier tsEnd until a message
        // at or before mOneDayStartTime turns up or a short page arrives, appending to
        // cachedMessages as they go.
        messageRepository.getPushMsgList(71, msgType, deviceId, tsEnd, size)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::toSortedMessages)
                .subscribe(
                        new Consumer<List<PushMsg>>() {
                            @Override
                            public void accept(List<PushMsg> pushMsgs) {
                                setDevMsgRead(deviceId, tsEnd);
                                Log.d(TAG, "loadOneDayWarningMessage, success message count: " +
                                        pushMsgs.size());
                                // Each page, full or short, is passed to
                                // MessageRepository.cacheMessages before any filtering against the
                                // bound.
                                MessageRepository.cacheMessages(deviceId, pushMsgs);
                                boolean continueLoad = false;
                                boolean addEnd = false;
                                // A page whose count differs from size, including an empty one, is
                                // treated as the last: its messages above the bound are appended
                                // and the view is shown with no further request. With size 30, a
                                // page of 12 ends here and a page of 30 goes on to the loop below.
                                if (pushMsgs.size() != size || pushMsgs.size() <= 0) {
                                    if (pushMsgs.size() > 0) {
                                        for (PushMsg o : pushMsgs) {
                                            long createTime =
                                                    o.getCreateTime();
                                            Log.d(TAG, "loadOneDayWarningMessage, remain message:"
                                                    + o.toString() +
                                                    ", can add :" + (createTime > mOneDayStartTime));
                                            // Only times above the bound are kept. With a bound
                                            // of 1000, 1000 is dropped and 1001 is kept.
                                            if (createTime > mOneDayStartTime) {
                                                cachedMessages.add(o);
                                            }
                                        }
                                    }
                                    getView().showPushMessages(cachedMessages);
                                    return;
                                }

                                // The loop scans the reversed page and stops at the first message
                                // at or before the bound; every message scanned before that point
                                // has already been appended.
                                Collections.reverse(pushMsgs);
                                for (PushMsg pushMsg : pushMsgs) {
                                    long createTime =
                                            pushMsg.getCreateTime();
                                    Log.d(TAG, "loadOneDayWarningMessage, message:" + pushMsg.toString() +
                                            ", can add :" + (createTime > mOneDayStartTime));
                                    if (createTime <= mOneDayStartTime) {
                                        addEnd = true;
                                        break;
                                    } else {
                                        cachedMessages.add(pushMsg);
                                    }
                                }
                                // A full page with no message at or before the bound means older
                                // messages may remain, so another page is requested.
                                continueLoad = !addEnd;
                                if (!continueLoad) {
                                    if (getView() != null) {
                                        getView().showPushMessages(cachedMessages);
                                    }
                                } else {
                                    // The next page ends just below the last scanned message: if
                                    // that message's create time is 5000, the next tsEnd is 4999.
                                    lastLoadEndTime = pushMsgs.get(pushMsgs.size() - 1).getCreateTime() - 1;
                                    loadMessages(deviceId, msgType, lastLoadEndTime,
                                            size);
                                }

                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // A failure on any page goes to the view; messages appended from
                                // earlier pages stay in cachedMessages.
                                Log.e(TAG, "loadOneDayWarningMessage, msg err: " + throwable.getMessage());
                                getView().onHandleFailed(throwable.getMessage());

                            }
                        }
                );
    }

    /**
     * Holds the zip result: the device cloud info and whether the free-service state was 0. The
     * shared-device path builds one with null info and false.
     */
    public static class CloudInfoPair {
        public DeviceCloudInfo cloudInfo;
        public boolean cloudOpened;

        public CloudInfoPair(DeviceCloudInfo cloudInfo, boolean cloudOpened) {
            this.cloudInfo = cloudInfo;
            this.cloudOpened = cloudOpened;
        }
    }

    /**
     * Takes up to 150 times off the front of pendingDeleteTimes and sends them. The copy is needed
     * because subList is a view of the list that is being changed, and removeAll drops every equal
     * value, so a create time repeated later in the list leaves with the first batch.
     */
    public final void deleteOverLimit(String deviceId) {
        Log.i(TAG, "deleteMsgOverLimit size = " + pendingDeleteTimes.size());
        // For 400 pending times, three calls send 150, 150 and 100, each one started by the
        // previous batch's success.
        if (pendingDeleteTimes.size() <= MAX_DELETE_BATCH) {
            List<Long> deleteTimes = new ArrayList<>(pendingDeleteTimes);

            pendingDeleteTimes.clear();
            deleteMessages(deviceId, deleteTimes);

        } else {
            List<Long> deleteTimes = new ArrayList<>(pendingDeleteTimes.subList(0, MAX_DELETE_BATCH));

            pendingDeleteTimes.removeAll(deleteTimes);
            deleteMessages(deviceId, deleteTimes);
        }
    }

    public final void deleteMessages(String deviceId, List<Long> deleteTimes) {
        Log.i(TAG, "deleteAction size = " + deleteTimes.size());

        // Success passes this batch's own list on, so onDeleteActionSuccess can compare its size
        // against the limit.
        MessageService.getService().deleteDeviceMsg
                (12345, deviceId, deleteTimes).observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleteDeviceMsgResult ->
                { onDeleteActionSuccess(deleteTimes, deviceId, deleteDeviceMsgResult); }, this::onDeleteActionFailed);


    }

    private void onDeleteActionSuccess(List<Long> deleteTimes, String deviceId, DeleteDeviceMsgResult deleteDeviceMsgResult) throws Throwable {

        deleteCount += 1;
        Log.i(TAG, "deleteAction success deleteTimes = " + deleteCount);
        // A batch of exactly 150 means more may remain, so another round starts while the list is
        // not empty. A shorter batch, or an emptied list, is the last one and reports
        // success.
        if (deleteTimes.size() == MAX_DELETE_BATCH && !pendingDeleteTimes.isEmpty()) {

            deleteOverLimit(deviceId);
        } else {
            deleteCount = 0;
            getView().onHandleSuccess();
        }
    }

    private void onDeleteActionFailed(Throwable throwable) throws Throwable {
        Log.i(TAG, "deleteAction fail deleteTimes = " + deleteCount);


        // No finished batch means total failure; after one or more finished batches the message
        // reports partial success. In both cases no further batch is sent, and the unsent times
        // stay in pendingDeleteTimes.
        if (deleteCount == 0)
            getView().onHandleFailed("delete_device_msg=" + throwable.getMessage());
        else {
            getView().onHandleFailed("delete_part_success =" + throwable.getMessage());
        }
        deleteCount = 0;
    }


    @Override
    public void setDevMsgRead(String deviceId, long msgTime) {
        // Sends 1, the device id and msgTime to setDevMsgReadTime; the outcome is only logged.
        subscribeObservableWith(
                com.velravik.sdk.platform.service.MessageService.getService().setDevMsgReadTime(1,
                        deviceId, msgTime),
                WarningMessagePresenter::onSetDevMsgReadDone, WarningMessagePresenter::onSetDevMsgReadError);
    }

    private static void onSetDevMsgReadError(Throwable throwable) throws Throwable {
        Log.w(TAG, "setDevMsgRead error", throwable);
    }

    private static void onSetDevMsgReadDone(SetDevMsgReadTimeResult setDevMsgReadTimeResult) throws Throwable {
        Log.d(TAG, "setDevMsgRead done");
    }


}
