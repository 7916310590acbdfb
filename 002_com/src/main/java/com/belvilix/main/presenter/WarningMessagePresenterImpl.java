/*
 * Loads a device's push messages through WarningMessageManager, turns them into WarningMessage
 * items and hands them to the attached view, and sends read-marking and delete requests through
 * the SDK MessageService. loadWarningMessage picks one of two paths: doorbell calls are fetched in
 * two chained requests (calls first, then attachments) and merged, while every other type is
 * fetched once and merged within its own list. Attachment data is matched to a message by equal
 * title and moves that message's time to the attachment's time. Every request is added to the base
 * presenter's subscriptions, and results and errors reach the view only when getView() is
 * non-null.
 */
package com.belvilix.main.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import android.content.Context;

import app.VelravikApplication;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.message.v3.SetDevMsgReadTimeResult;
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.platform.result.message.v4.SetPushMsgReadResultV4;
import com.velravik.sdk.platform.result.v5.message.DeleteDeviceMsgResult;
import com.velravik.sdk.platform.service.MessageService;
import com.garviza.common.bean.DeviceCloudInfo;
import com.belvilix.main.model.WarningMessage;
import com.belvilix.main.model.WarningMessageManager;
import com.belvilix.main.task.ThumbFileUtil;
import com.belvilix.main.view.WarningMessageViewInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WarningMessagePresenterImpl extends BasePresenter<WarningMessageViewInterface> implements WarningMessagePresenterInterface {
    private WarningMessageManager dataManager;
    private Context context;
    /**
     * Copied into each built WarningMessage as its cloud flag; nothing in this class assigns it,
     * so every message gets false.
     */
    private boolean hasOpenedCloud;

    private final static String TAG = "WarningMessagePresenter";
    PushMsg pushMsg;

    /**
     * Captured once, when the presenter is constructed, so getCloudTime reports that day and not
     * the current one.
     */
    long mCloudTime = System.currentTimeMillis();

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    long Today = 24 * 60 * 60 * 1000;

    public WarningMessagePresenterImpl(WarningMessageViewInterface warningMessageView, Context context) {
        super(warningMessageView);
        this.dataManager = WarningMessageManager.getInstance();
        this.context = context;
    }

    /**
     * Returns midnight of the construction day in the default zone. For example, a presenter built
     * at 09:15 still returns that day's 00:00:00.000 when called after the next midnight.
     */
    public long getCloudTime() {
        return getStartTimeOfDay(mCloudTime);
    }

    /**
     * Truncates to the start of the day. For example, a time at 14:30:12.345 becomes 00:00:00.000
     * of the same day, in the default zone.
     */
    private long getStartTimeOfDay(long time) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Override
    public void loadWarningMessage(String deviceId, long endTime, int count, int msgTpe, long startime) {
        if (msgTpe == PushMsgType.RANGDOORBELL.getNum()) {
            List<PushMsg> msg = new ArrayList<>();
            getMsgDoorbellCall(deviceId, endTime, count, msgTpe, startime, msg);
        } else {
            getMsgAll(deviceId, endTime, count, msgTpe, startime);
        }

    }

    /**
     * Loads doorbell calls first, then loads the attachment messages and merges them into the calls by title.
     */
    private void getMsgDoorbellCall(String deviceId, long endTime, int count, int msgTpe, long startime, List<PushMsg> msg) {
        // Guards the recursion: only the call type and the attachment type may enter. A load that
        // starts with the call type therefore makes at most two requests.
        if (msgTpe != PushMsgType.RANGDOORBELL.getNum() && msgTpe != PushMsgType.RANGDOORBELL_WITH_ATTACHMENT.getNum()) {
            return;
        }
        final int reqId = createTraceId();
        Log.d(TAG, "getMsgDoorbellCall() called with:reqId=" + reqId + ",deviceId =" + deviceId + ", endTime =" + endTime + ", size =" + count + ", msgType =" + msgTpe + ", startime =" + startime
                + ", msg n=" + msg.size());
        // Both passes use the same device, time window and count. Because observeOn comes before
        // map, the merge runs on the main thread. The 30-second timeout sends a slow request to
        // the error handler.
        Subscription subscription = dataManager.getMessageListFromApi(reqId, deviceId, endTime, count, msgTpe, startime)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<GetPushMsgListResult, List<PushMsg>>() {
                    @Override
                    public List<PushMsg> call(GetPushMsgListResult getPushMsgListResult) {
                        List<PushMsg> allMsg = new ArrayList<>();
                        Log.e("xyz", "result :" + (getPushMsgListResult != null && getPushMsgListResult.getMsgs() != null
                                ? getPushMsgListResult.getMsgs().size() : 0));
                        // A null result or a null message list yields an empty list, and that
                        // empty list still moves on to the next step.
                        if (getPushMsgListResult != null && getPushMsgListResult.getMsgs() != null) {
                            // Second pass: msg holds the calls found by the first pass, and this
                            // response is scanned for attachment records.
                            if (msg != null && msg.size() > 0) {
                                List<PushMsg> attMsgList = new ArrayList<>();
                                for (PushMsg pushmsg : getPushMsgListResult.getMsgs()) {
                                    if (pushmsg.getMsgType() == PushMsgType.RANGDOORBELL_WITH_ATTACHMENT) {
                                        attMsgList.add(pushmsg);
                                    }
                                }
                                // Each call is kept exactly once. For every attachment with an
                                // equal title, the call takes that attachment's time, paths and
                                // flag, so when two attachments match, the later one wins. The
                                // call's own time goes into voipCreateTime79 only on the first
                                // match, so an attachment time never overwrites it. Example: a
                                // call at 1000 that matches attachments at 1005 and then 1010 ends
                                // with voipCreateTime79 1000 and createTime 1010.
                                for (PushMsg pushMsg : msg) {
                                    boolean merged = false;
                                    for (PushMsg attmsg : attMsgList) {
                                        if (attmsg.getMsgTitle().equals(pushMsg.getMsgTitle())) {
                                            if (!merged) {
                                                pushMsg.setVoipCreateTime79(pushMsg.getCreateTime());
                                                merged = true;
                                            }
                                            pushMsg.setCreateTime(attmsg.getCreateTime());
                                            pushMsg.setRecordPath(attmsg.getRecordPath());
                                            pushMsg.setAttPath(attmsg.getAttPath());
                                            pushMsg.setHasAttachment(attmsg.isHasAttachment());
                                        }
                                    }
                                    allMsg.add(pushMsg);
                                }
                                // The list is re-sorted by PushMsg's natural order after the
                                // merge, because merged calls now carry attachment times.
                                Collections.sort(allMsg);
                            } else {
                                // Runs on the first pass, or on a second pass that has no calls:
                                // only plain doorbell records are kept.
                                for (PushMsg pushmsg : getPushMsgListResult.getMsgs()) {
                                    if (pushmsg.getMsgType() == PushMsgType.RANGDOORBELL) {
                                        allMsg.add(pushmsg);
                                    }
                                }
                            }
                        }
                        return allMsg;
                    }
                })
                .subscribe(new Action1<List<PushMsg>>() {
                    @Override
                    public void call(List<PushMsg> result) {
                        // After the first pass, the attachment pass starts with the calls just
                        // found. Only the attachment pass converts and delivers the list, so the
                        // view gets a single update for each load.
                        if (msgTpe != PushMsgType.RANGDOORBELL_WITH_ATTACHMENT.getNum()) {
                            getMsgDoorbellCall(deviceId, endTime, count, PushMsgType.RANGDOORBELL_WITH_ATTACHMENT.getNum(), startime, result);
                        } else {
                            List<WarningMessage> messages = new ArrayList<>();
                            for (PushMsg msg : result) {
                                messages.add(buildWarningMessage(msg));
                            }
                            if (getView() != null) {
                                getView().onLoadWarningMessage(messages);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure in either pass reports only the throwable's message. If the
                        // first pass fails, the second pass never starts.
                        if (getView() != null) {
                            getView().onHandleFailed(throwable.getMessage());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Single-request path for every type except the plain doorbell type.
     */
    private void getMsgAll(String deviceId, long endTime, int count, int msgTpe, long startime) {
        Log.d(TAG, "=TIME_COST= getMsgAll() called with: deviceId = [" + deviceId + "], endTime = [" + endTime + "], size = [" + count + "], msgType = [" + msgTpe + "], startime = ["
                + startime + "]");
        final int reqId = createTraceId();
        Subscription subscription = dataManager.getMessageListFromApi(reqId, deviceId, endTime, count, msgTpe, startime)
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<GetPushMsgListResult, List<WarningMessage>>() {
                    @Override
                    public List<WarningMessage> call(GetPushMsgListResult getPushMsgListResult) {
                        List<WarningMessage> allMsg = new ArrayList<WarningMessage>();
                        if (getPushMsgListResult != null && getPushMsgListResult.getMsgs() != null) {
                            Log.d(TAG, "=TIME_COST= result :" + getPushMsgListResult.getMsgs().size());
                            List<PushMsg> attMsgList = new ArrayList<>();
                            for (PushMsg pushMsg : getPushMsgListResult.getMsgs()) {
                                // Attachment records whose title is "0" are never used as merge
                                // sources.
                                if (pushMsg.getMsgType() == PushMsgType.RANGDOORBELL_WITH_ATTACHMENT
                                        && !pushMsg.getMsgTitle().equals("0")) {
                                    attMsgList.add(pushMsg);
                                }
                            }
                            // Every record is converted, attachment records included. Any record
                            // whose title matches an attachment, including the attachment itself,
                            // takes on that attachment's data, with the same first-match rule for
                            // voipCreateTime79 as the doorbell path.
                            for (PushMsg pushMsg : getPushMsgListResult.getMsgs()) {
                                boolean merged = false;
                                for (PushMsg attmsg : attMsgList) {
                                    if (attmsg.getMsgTitle().equals(pushMsg.getMsgTitle())) {
                                        Log.e("xyz-PushMsg", "TIME_COST PushMsg getMsgTitle  15:" + pushMsg.getMsgType());
                                        if (!merged) {
                                            pushMsg.setVoipCreateTime79(pushMsg.getCreateTime());
                                            merged = true;
                                        }
                                        pushMsg.setCreateTime(attmsg.getCreateTime());
                                        pushMsg.setRecordPath(attmsg.getRecordPath());
                                        pushMsg.setAttPath(attmsg.getAttPath());
                                        pushMsg.setHasAttachment(attmsg.isHasAttachment());
                                    }
                                }
                                allMsg.add(buildWarningMessage(pushMsg));
                            }
                            Log.d(TAG, "=TIME_COST= result2222 :" + getPushMsgListResult.getMsgs().size());
                            // Sorting uses WarningMessage's natural order, once every time has
                            // been finalised by the merge.
                            Collections.sort(allMsg);

                        }
                        return allMsg;
                    }
                })
                .subscribe(new Action1<List<WarningMessage>>() {
                    @Override
                    public void call(List<WarningMessage> messages) {
                        Log.d(TAG, "=TIME_COST= getMsgAll DONE messages size=" + messages.size());
                        if (getView() != null) {

                            getView().onLoadWarningMessage(messages);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getView() != null) {
                            getView().onHandleFailed(throwable.getMessage());
                        }
                    }
                });
        subscriptions.add(subscription);
    }


    @Override
    public void setDevMsgRead(String deviceId, long time) {
        final int reqId = createTraceId();
        // Reports a read time for the whole device. Unlike the list loads, no subscribeOn or
        // timeout is applied here. The success result is ignored, and only errors reach the view.
        Subscription subscription = RxBridge.toV1(MessageService.getService().setDevMsgReadTime(reqId, deviceId, time))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetDevMsgReadTimeResult>() {
                    @Override
                    public void call(SetDevMsgReadTimeResult setDevMsgReadTimeResult) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getView() != null) {
                            Log.e("setDevMsgRead", "setDevMsgRead  throwable!!!");
                            getView().onHandleFailed(throwable.getMessage());
                        }
                    }
                });
        subscriptions.add(subscription);

    }


    @Override
    public void checkCloudInfo(String devId) {

    }

    @Override
    public void deleteDeviceMsg(String devId, List<Long> createTimes) {
        final int reqId = createTraceId();
        // Uses the v5 MessageService rather than the imported one, and the create times select the
        // messages to delete. Success calls onHandleSuccess, while errors reach the view with a
        // delete_device_msg= prefix.
        Subscription subscription = RxBridge.toV1(com.velravik.sdk.platform.service.v5.MessageService.getService().deleteDeviceMsg(reqId, devId, createTimes))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeleteDeviceMsgResult>() {
                    @Override
                    public void call(DeleteDeviceMsgResult deleteDeviceMsgResult) {
                        Log.e("klm", "deleteDeviceMsgResult =" + deleteDeviceMsgResult.toString());
                        if (getView() != null) {
                            getView().onHandleSuccess();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getView() != null) {
                            getView().onHandleFailed("delete_device_msg=" + throwable.getMessage());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Marks a single push message read by its push id. This method is public but is not part of
     * WarningMessagePresenterInterface, and neither its success nor its failure is passed to the
     * view.
     */
    public void setWarnMsgRead(String deviceId, String pushId) {
        final int reqId = createTraceId();
        Subscription subscription = RxBridge.toV1(MessageService.getService().setPushMsgReadV4(reqId, deviceId, pushId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetPushMsgReadResultV4>() {
                    @Override
                    public void call(SetPushMsgReadResultV4 setPushMsgReadResultV4) {
                        //设置推送已读成功
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Needs a logged-in user in UserCache, because the thumbnail path is built from the push id
     * and the account name. The UTC time is the createTime after merging, so a merged message
     * shows the attachment's time, and the original PushMsg is kept on the message.
     */
    private WarningMessage buildWarningMessage(PushMsg pushMsg) {
        WarningMessage message = new WarningMessage();
        message.setId(pushMsg.getPushId());
        message.setMsgTitle(WarningMessage.getWarnMsgDesc(pushMsg));
        message.setMsgIcon(context.getResources().getDrawable(WarningMessage.getWarnMsgIconId(pushMsg)));
        message.setDeviceId(pushMsg.getDeviceId());
        message.setCloudOpened(hasOpenedCloud);
        message.setThumbFilePath(ThumbFileUtil.getRecordThumbPath(VelravikApplication.get(), pushMsg.getPushId(), UserCache.getCache().getUser().getAccountName()));
        message.setUtcTime(pushMsg.getCreateTime());
        message.setPushMsg(pushMsg);
        return message;
    }

    /**
     * Pairs a device's cloud info with a flag for whether the free cloud service is available, so
     * both travel as one value.
     */
    public static class WrapDeviceCloudInfo {
        public DeviceCloudInfo deviceCloudInfo;
        public boolean freeCloudServiceAvailable;

        public WrapDeviceCloudInfo(DeviceCloudInfo deviceCloudInfo, boolean freeCloudServiceAvailable) {
            this.deviceCloudInfo = deviceCloudInfo;
            this.freeCloudServiceAvailable = freeCloudServiceAvailable;
        }
    }
}
