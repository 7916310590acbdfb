/*
 * Loads timeline data for one device and time range, alarm messages and cloud recording segments,
 * from the local database or the server, and streams the results to a ResponseCallback. The
 * combined server load zips one alarm request with one cloud-record request. It clips each record
 * to the range and hands it over, then passes on the alarm page. A full alarm page makes
 * refreshWarnMessageTimeline ask for the next page, ending at the last message's time. Paging
 * repeats until a short page arrives or a message older than the range start appears, and then
 * onCompletedAll fires. Both subscriptions are kept so that release can cancel them.
 */
package com.garviza.video.plugin.c314.main;

import android.content.Context;
import android.util.Pair;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.test.db.CloudDbHelper;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.cloud.CalreRio;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.garviza.common.bean.CalreRioInfo;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.message.model.WarningMessageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class RefreshTimelineService implements IRefreshTimelineApi {
    private static final String TAG = "RefreshTimelineService";
    /**
     * Used for the cloud record request and stamped on each CalreRioInfo. Alarm requests use
     * the deviceId argument instead.
     */
    private final String mDeviceId;

    /**
     * Built from the context given to the constructor and passed back through onCompletedAll.
     */
    private final CloudDbHelper cloudDbHelper;
    private final WarningMessageManager warningMessageManager;
    /**
     * Subscription of the combined server load.
     */
    private Subscription subscribe;
    /**
     * Latest alarm page request; each page overwrites it, so release cancels only the newest one.
     */
    private Subscription subscribeRefreshWarn;
    private final ResponseCallback callback;

    public RefreshTimelineService(Context context, String deviceId, ResponseCallback callback) {
        this.mDeviceId = deviceId;
        this.callback = callback;
        cloudDbHelper = new CloudDbHelper(context);
        warningMessageManager = WarningMessageManager.getInstance();
    }

    @Override
    public void release() {
        // Skips a subscription that was never made or has already ended.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }

        if (subscribeRefreshWarn != null && !subscribeRefreshWarn.isUnsubscribed()) {
            subscribeRefreshWarn.unsubscribe();
        }
    }

    /**
     * 刷新警告到时间线
     *
     * @param deviceId            设备 id
     * @param startTime           数据开始读取的 UTC 时间
     * @param mEarliestMsgTime    本次请求的截止时间，继续请求时为上次最后一条消息的时间
     * @param REQUEST_MESSAGE_NUM 每次请求的消息条数
     */
    @Override
    public void refreshWarnMessageTimeline(String deviceId, long startTime, long mEarliestMsgTime, int REQUEST_MESSAGE_NUM) {
        Log.w(TAG, "loadWarningMessage deviceId=" + deviceId + ",startTime=" + startTime + ",endTime=" + mEarliestMsgTime);
        // Asks for up to REQUEST_MESSAGE_NUM alarms between startTime and mEarliestMsgTime, drops
        // visitor messages, sorts the rest, and limits the wait to 15 s.
        subscribeRefreshWarn = RxBridge.toV1(warningMessageManager.getMessageListFromApi2(71, PushMsgType.ALL.getNum(), deviceId, startTime, mEarliestMsgTime, REQUEST_MESSAGE_NUM))
                .map(this::convertResultToMessages).timeout(15L, TimeUnit.SECONDS)
                .subscribe(
                        messages -> {
                            Log.d(TAG, "loadOneDayWarningMessage, success message count: " + messages.size() + ",mOneDayStartTime=" + startTime);
                            // May call this method again for the next page.
                            callbackWarnMessages(deviceId, startTime, REQUEST_MESSAGE_NUM, messages);
                        },
                        throwable -> {
                            Log.e(TAG, "loadOneDayWarningMessage throwable", throwable);
                            //即便没有更多警报消息也让录像显示。
                            callback.onCompletedAll(cloudDbHelper);
                        }
                );
    }

    @Override
    public Observable<List<PushMsg>> loadWarnMessagesFromDatabase(String deviceId, long startTime, long endTime) {
        Log.e(TAG, "loadWarnMessagesFromDatabase: deviceId = <" + deviceId + ">");
        // The query runs now, on the calling thread, not when the Observable is subscribed.
        List<PushMsg> oneDayClipsList = cloudDbHelper.findOneDayClipsList(deviceId, startTime, endTime);
        // A null result becomes an error emission rather than an empty list.
        if (oneDayClipsList == null) return Observable.error(new NullPointerException("oneDayClipsList is null"));
        Log.e(TAG, "loadWarnMessagesFromDatabase: oneDayClipsList = <" + oneDayClipsList.size() + ">");
        return Observable.just(oneDayClipsList);
    }

    @Override
    public Observable<List<CalreRioInfo>> loadCloudMessageFromDatabase(String deviceId, long startTime, long endTime) {
        // Same pattern as the alarm read: queried at call time, with a null result turned into an
        // error.
        List<CalreRioInfo> oneDayCloundInfoList =
                cloudDbHelper.findOneDayCloundInfoList(deviceId, startTime, endTime, false);
        if (oneDayCloundInfoList == null) return Observable.error(new NullPointerException("oneDayCloudInfoList is null"));
        Log.e(TAG, "loadCloudMessageFromDatabase: oneDayCloundInfoList = <" + oneDayCloundInfoList.size() + ">");
        return Observable.just(oneDayCloundInfoList);
    }

    @Override
    public void loadWarnMessagesAndCloudMessagesFromServer(String deviceId, long startTime, long endTime) {
        // zip waits for both requests. If either fails or times out after 15 s, neither result is
        // delivered and only onGetCalreRioError fires.
        subscribe = Observable.zip(
                // 根据endTime， 获取警告信号
                RxBridge.toV1(warningMessageManager.getMessageListFromApi2(71, PushMsgType.ALL.getNum(), deviceId, 0L, endTime, 99))
                        .map(this::convertResultToMessages)
                        .timeout(15L, TimeUnit.SECONDS),

                // 获取服务器云录像数据
                RxBridge.toV1(Velravik.get().getCloudService().getCalreRioList(1, mDeviceId, 1,
                        startTime, endTime - startTime, 1, 65535))
                        .subscribeOn(Schedulers.io())
                        .timeout(15L, TimeUnit.SECONDS)
                        .flatMap(getCalreRioListResult -> {
                            List<CalreRio> calreRioList = getCalreRioListResult;
                            return Observable.just(calreRioList);
                        }),

                Pair::new
        ).subscribe(pair -> {
            List<WarningMessage> warningMessages = pair.first;
            List<CalreRio> calreRioList = pair.second;

            // Records are delivered before alarms; the 99 here must equal the requested count so
            // that a full page goes on paging.
            callbackCalreRio(startTime, endTime, calreRioList);

            callbackWarnMessages(deviceId, startTime, 99, warningMessages);

        }, (t) -> {
            Log.e(TAG, "loadWarnMessagesAndCloudMessagesFromServer: t = <" + t.getMessage() + ">");
            callback.onGetCalreRioError();
        });

    }

    /**
     * Clips each record into the range before delivery and changes the CalreRio in place.
     * Example: startTime S, a record starting at S-600000 with length 1200000 becomes start S,
     * length 600000. Records ending before startTime or starting after endTime are skipped.
     */
    private void callbackCalreRio(long startTime, long endTime, List<CalreRio> calreRioList) {
        for (CalreRio calreRio : calreRioList) {
            CalreRioInfo calreRioInfo = new CalreRioInfo();

            /*将录像裁剪到 startTime 与 endTime 之间：
            * 1、开始时间小于开始时间，且跨天（跨到这天）的数据。
            * 2、开始时间大于开始时间的，没超出今天的数据。
            * 3、开始时间超出今天的数据。
            */
            if (calreRio.getStartTime() < startTime) {
                if (calreRio.getStartTime() + calreRio.getLength() >= startTime) {
                    // Also runs past endTime: start moves to startTime and length becomes
                    // 86400000, which is 24 hours in ms, not endTime - startTime.
                    if (calreRio.getStartTime() + calreRio.getLength() > endTime) {
                        calreRio.setStartTime(startTime);
                        calreRio.setLength(86400000L);
                    } else {
                        calreRio.setLength(calreRio.getLength() - (startTime - calreRio.getStartTime()));
                        calreRio.setStartTime(startTime);
                    }
                } else {
                    // Ends before startTime, so it is skipped.
                    continue;
                }
            } else if (calreRio.getStartTime() <= endTime) {
                // Starts inside the range but runs past endTime, so it is cut to end there; for
                // example, start E-300000 with length 900000 becomes length 300000.
                if (calreRio.getStartTime() + calreRio.getLength() > endTime) {
                    calreRio.setLength(endTime - calreRio.getStartTime());
                }
            } else {
                // Starts after endTime, so it is skipped.
                continue;
            }
            calreRioInfo.setStartTime(calreRio.getStartTime());
            calreRioInfo.setTimeLen((int) (calreRio.getLength()));
            calreRioInfo.setRealTimeLen((int) calreRio.getLength());
            // Every record is labelled PLAN_RECORD, while the record's own type is copied to
            // record_type.
            calreRioInfo.setRecordType(RecordType.PLAN_RECORD);
            calreRioInfo.setRecord_type(calreRio.getRecord_type());
            // Tagged with this service's device id, not a caller's argument.
            calreRioInfo.setDeviceId(mDeviceId);

            callback.onNextCalreRio(calreRioInfo);
        }
    }

    /**
     * 设置警告信息的时间线，轮询得到数据。
     */
    private void callbackWarnMessages(String deviceId, long startTime, int REQUEST_MESSAGE_NUM, List<WarningMessage> warningMessages) {
        // A null or short page means the server has nothing older; for example, 40 messages for a
        // page of 99 end the paging here.
        if (warningMessages == null || warningMessages.size() != REQUEST_MESSAGE_NUM) {
            // 已经请求到当天全部的messages
            if (warningMessages != null && warningMessages.size() > 0) {
                for (WarningMessage warningMessage : warningMessages) {
                    // 只回调晚于 startTime 的消息
                    if (warningMessage.getUtcTime() >= startTime) {
                        callback.onNextWarnMessage(warningMessage);
                    }
                }
            } else {
                Log.e(TAG, "callbackWarnMessages: warningMessages = <" + warningMessages + ">");
            }

            // Reached once per run, whether or not the last page had messages.
            callback.onCompletedAll(cloudDbHelper);
            return;
        }

        // Full page: messages are delivered until one falls before startTime, which means the
        // range is covered.
        boolean isExistMessage = false;
        if (warningMessages != null) {
            for (WarningMessage warningMessage : warningMessages) {
                long msgTime = warningMessage.getUtcTime();
                if (msgTime < startTime) {
                    Log.e(TAG, "refreshWarnMessageTimeline: msgTime = <" + msgTime + ">");
                    isExistMessage = true;
                    break;
                }
                // A message with no recorded length that is older than 180000 ms (3 minutes) is
                // shown as a picture; a newer one is left as it is.
                if (warningMessage.getPushMsg().getRealTimeLen() == 0) {//这个if强制转成图片显示
                    if (msgTime > (System.currentTimeMillis() - 3 * 60 * 1000)) {
                        // 之前的一段时间数据还处于录制状态，3分钟范围内不做处理，保持loading态
                    } else {
                        warningMessage.getPushMsg().setAttType("JPG");
                    }
                }
                callback.onNextWarnMessage(warningMessage);
            }
        }

        if (!isExistMessage) {
            // With no message before startTime, the last message's time is the end bound of the
            // next page request, which comes back here through refreshWarnMessageTimeline.
            long mEarliestMsgTime = warningMessages.get(warningMessages.size() - 1).getUtcTime();
            Log.d(TAG, "loadOneDayWarningMessage, mEarliestMsgTime:" + mEarliestMsgTime + ",  messages.get(messages.size() - 1)=" + warningMessages.get(warningMessages.size() - 1).getUtcTime());
            refreshWarnMessageTimeline(deviceId,startTime,mEarliestMsgTime,REQUEST_MESSAGE_NUM);
        } else {
            callback.onCompletedAll(cloudDbHelper);
        }
    }

    /**
     * onCompletedAll ends the alarm path; onGetCalreRioError ends a failed combined load.
     */
    public interface ResponseCallback {
        /**
         * Called once per delivered alarm, in the sorted order of its page.
         */
        void onNextWarnMessage(WarningMessage warningMessage);

        /**
         * Called once per record that overlaps the range, after clipping.
         */
        void onNextCalreRio(CalreRioInfo calreRioInfo);

        void onCompletedAll(CloudDbHelper cloudDbHelper);

        void onGetCalreRioError();
    }

    /**
     * A null result or message list gives an empty list. Visitor messages are dropped, and the
     * rest are wrapped as WarningMessage and sorted by their natural order; paging reads the last
     * element as the next end bound.
     */
    private List<WarningMessage> convertResultToMessages(GetPushMsgListResult messageListResult) {
        List<WarningMessage> messages = new ArrayList<>();
        if (messageListResult != null && messageListResult.getMsgs() != null) {
            for (PushMsg msg : messageListResult.getMsgs()) {
                // 过滤掉访客消息类型
                if (msg.getMsgType() == PushMsgType.VISITOR) {
                    continue;
                }
                messages.add(WarningMessageManager.buildWarningMessage(msg));
            }
        }
        Collections.sort(messages);
        return messages;
    }
}
