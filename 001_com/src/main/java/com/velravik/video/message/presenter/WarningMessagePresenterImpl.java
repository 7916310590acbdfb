/*
 * Loads the alert-message list for one device and hands it to a view, after first working out
 * whether the device's cloud service counts as opened. Each checkCloudInfo path sets
 * hasOpenedCloud and then calls loadWarningMessage exactly once, so the flag is in place before
 * buildWarningMessage copies it into every message. Loading fetches a page of push messages, drops
 * visitor messages, wraps the rest as WarningMessage objects and sorts them. It then marks the
 * device's messages read up to the end time and passes the list to the view. Deletion and
 * per-message read marking are separate calls, and every outcome is handled on the Android main
 * thread.
 */
package com.velravik.video.message.presenter;

import android.content.Context;

import com.garviza.app.beans.message.model.WarningMessage;
import com.garviza.app.beans.message.model.WarningMessageManager;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.PushMsgIconUtil;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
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
import com.velravik.video.cloud.CloudHelper;
import com.velravik.video.cloud.constant.AchieveType;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.message.view.WarningMessageViewInterface;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WarningMessagePresenterImpl implements WarningMessagePresenterInterface {
    private static final String TAG = "WarnMsgPrztImpl";

    /**
     * The view is held weakly, so every callback checks get() for null and skips the view call
     * once the view has been collected.
     */
    private WeakReference<WarningMessageViewInterface> viewInterface;
    /**
     * The shared manager is used only by the three-argument loadWarningMessage; the msgType
     * overload calls the message service directly.
     */
    private WarningMessageManager dataManager;
    /**
     * Used only to resolve icon drawables in buildWarningMessage.
     */
    private Context context;


    /**
     * Written by every checkCloudInfo path and read by buildWarningMessage, so all messages in one
     * load carry the value set just before that load started.
     */
    private boolean hasOpenedCloud;

    /**
     * The parameter named messageManager is the view that receives every result.
     */
    public WarningMessagePresenterImpl(WarningMessageViewInterface messageManager, Context context){
        this.viewInterface = new WeakReference<>(messageManager);
        this.dataManager = WarningMessageManager.getInstance();
        this.context = context;
    }

    /**
     * 初始化一个WarningMessage
     *
     * @param pushMsg 使用PushMsg初始化
     * @return PushMsg的WarningMessage,
     */
    private WarningMessage buildWarningMessage(PushMsg pushMsg) {
        WarningMessage msg = new WarningMessage();
        msg.setPushMsg(pushMsg);
        // The message id is the push id and the time is the creation time, both taken unchanged
        // from the PushMsg.
        msg.setId(pushMsg.getPushId());
        msg.setUtcTime(pushMsg.getCreateTime());

        // 获取msg标题
        msg.setMsgTitle(PushMsgIconUtil.getDefaultMessageText(pushMsg));
        // 获取标题icon
        msg.setMsgIcon(context.getResources().getDrawable(PushMsgIconUtil.getIconRes(pushMsg)));

        msg.setDeviceId(pushMsg.getDeviceId());
        // This is a snapshot of the presenter flag at build time, so a later cloud check does not
        // change messages that were already built.
        msg.setCloudOpened(hasOpenedCloud);
        return msg;
    }

    /**
     * Only video devices query cloud state; for any other device, or when a query fails, the flag
     * is false and the list is still loaded.
     */
    public void checkCloudInfo(final String deviceId) {
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isVideoDevice(device)) {
            // zip emits once both the cloud info and the free-service state arrive; if either
            // source errors, the error consumer runs instead and the view gets no cloud info.
            Observable.zip(
                    CloudHelper.getCloudInfoByDevice(device, AchieveType.SERVER_ONLY),
                    CloudService.getInstance().getFreeServiceState(333, deviceId),
                    (deviceCloudInfo, getFreeServiceStateResult) ->
                            new WrapDeviceCloudInfo(deviceCloudInfo, getFreeServiceStateResult.getState() == 0)
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WrapDeviceCloudInfo>() {
                        @Override
                        public void accept(WrapDeviceCloudInfo info) {
                            // Only OPENED_NORMAL and NEAR_EXPIRE count as opened; every other
                            // detail state leaves the flag false.
                            hasOpenedCloud = Arrays.asList(CloudDetailState.OPENED_NORMAL, CloudDetailState.NEAR_EXPIRE)
                                    .contains(info.deviceCloudInfo.getCloudState());
                            // The view is updated before the load starts, so it has the cloud info
                            // before any message list arrives.
                            if (null != viewInterface.get()){
                                viewInterface.get().onHandleCloudInfo(info.deviceCloudInfo, info.freeCloudServiceAvailable);
                            }
                            // The end time is ten minutes past now (600000 ms), with a page size
                            // of 30.
                            loadWarningMessage(deviceId, System.currentTimeMillis() + 600000L, 30);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // On failure the cloud counts as not opened and no cloud info reaches
                            // the view, but messages still load.
                            hasOpenedCloud = false;
                            loadWarningMessage(deviceId, System.currentTimeMillis() + 600000L, 30);
                        }
                    });
        } else {
            hasOpenedCloud = false;
            loadWarningMessage(deviceId, System.currentTimeMillis() + 600000L, 30);
        }
    }

    @Override
    public void deleteDeviceMsg(String deviceId, List<Long> msgIds) {
        // Callbacks run on the main thread, and the view is told about success or failure only.
        MessageService.getService().deleteDeviceMsg(12345, deviceId, msgIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeleteDeviceMsgResult>() {
                    @Override
                    public void accept(DeleteDeviceMsgResult result) {
                        // The result's contents are not inspected; any emitted result counts as
                        // success.
                        if (null != viewInterface.get()){
                            viewInterface.get().onHandleSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (null != viewInterface.get()){
                            // The error text is prefixed so the view can tell a delete failure
                            // apart from a load failure, which passes the bare message.
                            viewInterface.get().onHandleFailed("delete_device_msg=" + throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void loadWarningMessage(final String deviceId, final long endTime, final int pagesize) {
        Log.i(TAG, "loadWarningMessage endtime = " + endTime);
        // observeOn comes before map, so the conversion below, drawable lookups included, runs on
        // the main thread.
        dataManager.getMessageListFromApi(71, deviceId, endTime, pagesize)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<GetPushMsgListResult, List<WarningMessage>>() {
                    @Override
                    public List<WarningMessage> apply(GetPushMsgListResult capturePictureMessageResult) {

                        List<WarningMessage> messageList = new ArrayList<>();
                        // A null result or null message list becomes an empty list, which still
                        // marks messages read and is still delivered to the view.
                        if (capturePictureMessageResult == null
                                || capturePictureMessageResult.getMsgs() == null) {
                            return messageList;
                        }

                        List<PushMsg> pushMsgs = capturePictureMessageResult.getMsgs();
                        for (PushMsg pushMsg : pushMsgs) {
                            // Visitor messages are skipped, so a page can hold fewer than pagesize
                            // entries.
                            if (pushMsg.getMsgType() == PushMsgType.VISITOR) {
                                continue;
                            }               //过滤掉来访提醒消息
                            WarningMessage temp = buildWarningMessage(pushMsg);
                            messageList.add(temp);
                        }

                        // The order comes from WarningMessage's own natural ordering.
                        Collections.sort(messageList);
                        return messageList;
                    }
                }).subscribe(new Consumer<List<WarningMessage>>() {
            @Override
            public void accept(List<WarningMessage> warningMessages) {
                // The read time sent is the same endTime used for the query, and it is sent after
                // every successful load, empty ones included.
                setDevMsgRead(deviceId, endTime);
                if (null != viewInterface.get()){
                    viewInterface.get().onLoadWarningMessage(warningMessages);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failed load does not call setDevMsgRead.
                if (null != viewInterface.get()){
                    viewInterface.get().onHandleFailed(throwable.getMessage());
                }
            }
        });
    }

    /**
     * This is fire-and-forget: both the result and any error are ignored. The fully qualified name
     * picks the older MessageService instead of the imported v5 one.
     */
    public void setDevMsgRead(String deviceId, long readTime) {
        com.velravik.sdk.platform.service.MessageService.getService()
                .setDevMsgReadTime(1, deviceId, readTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetDevMsgReadTimeResult>() {
                    @Override
                    public void accept(SetDevMsgReadTimeResult result) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /***
     * 设置某条告警消息为已读
     * @param deviceId
     * @param pushId
     * */
    public void setWarnMsgRead(String deviceId, String pushId) {
        // This marks a single message read by push id; as with setDevMsgRead, the outcome is
        // ignored.
        com.velravik.sdk.platform.service.MessageService.getService()
                .setPushMsgReadV4(72, deviceId, pushId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetPushMsgReadResultV4>() {
                    @Override
                    public void accept(SetPushMsgReadResultV4 result) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }


    @Override
    public void loadWarningMessage(final String deviceId, final int msgType, final long endTime, final int pagesize) {
        // The service is queried with msgType and 0L passed before endTime, and the same mapping
        // as the three-argument overload follows.
        com.velravik.sdk.platform.service.MessageService.getService()
                .getPushMsgListV4(71, deviceId, msgType, 0L, endTime, pagesize)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<GetPushMsgListResult, List<WarningMessage>>() {
                    @Override
                    public List<WarningMessage> apply(GetPushMsgListResult capturePictureMessageResult) {
                        List<WarningMessage> messageList = new ArrayList<>();
                        if (capturePictureMessageResult == null
                                || capturePictureMessageResult.getMsgs() == null) {
                            return messageList;
                        }
                        List<PushMsg> pushMsgs = capturePictureMessageResult.getMsgs();
                        for (PushMsg pushMsg : pushMsgs) {
                            if (pushMsg.getMsgType() == PushMsgType.VISITOR) {
                                continue;
                            }               //过滤掉来访提醒消息
                            WarningMessage temp = buildWarningMessage(pushMsg);
                            messageList.add(temp);
                        }

                        Collections.sort(messageList);
                        return messageList;
                    }
                }).subscribe(new Consumer<List<WarningMessage>>() {
            @Override
            public void accept(List<WarningMessage> warningMessages) {
                // Even when filtering by type, the read marker is set for the whole device up to
                // endTime.
                setDevMsgRead(deviceId, endTime);
                if (null != viewInterface.get()){
                    viewInterface.get().onLoadWarningMessage(warningMessages);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (null != viewInterface.get()){
                    // The error is logged only while the view is still present.
                    Log.e(TAG, "msg err1:", throwable);
                    viewInterface.get().onHandleFailed(throwable.getMessage());
                }
            }
        });
    }

    @Override
    public void checkCloudInfo(final String deviceId, final int msgType, final long endTime) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isVideoDevice(device)) {
            // Only the device's owner takes the zip path that reports DeviceCloudInfo and
            // free-service availability.
            if (DeviceHelper.isMyDevice(device)) {
                Observable.zip(
                        CloudHelper.getCloudInfoByDevice(device, AchieveType.SERVER_ONLY),
                        CloudService.getInstance().getFreeServiceState(333, deviceId),
                        (deviceCloudInfo, getFreeServiceStateResult) ->
                                new WrapDeviceCloudInfo(deviceCloudInfo, getFreeServiceStateResult.getState() == 0)
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<WrapDeviceCloudInfo>() {
                            @Override
                            public void accept(WrapDeviceCloudInfo info) {
                                hasOpenedCloud = Arrays.asList(CloudDetailState.OPENED_NORMAL, CloudDetailState.NEAR_EXPIRE)
                                        .contains(info.deviceCloudInfo.getCloudState());
                                if (null != viewInterface.get()){
                                    viewInterface.get().onHandleCloudInfo(info.deviceCloudInfo, info.freeCloudServiceAvailable);
                                }
                                loadWarningMessage(deviceId, msgType, endTime, 30);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                hasOpenedCloud = false;
                                loadWarningMessage(deviceId, msgType, endTime, 30);
                            }
                        });
            } else if (DeviceSharePermissionHelper.isGivenCloudWatchPermission(device)) {
                // A shared device with cloud-watch permission is checked through the cloud state
                // list instead.
                CloudHelper.getCloudState(device)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<GetCloudStateResult>() {
                            @Override
                            public void accept(GetCloudStateResult getCloudStateResult) {
                                List<CloudStateInfo> list = getCloudStateResult.getCloudStates();
                                if (list != null) {
                                    for (CloudStateInfo info : list) {
                                        // The result may hold entries for other devices, so only
                                        // entries whose id matches this device are considered.
                                        if (!info.getDeviceId().equals(device.getDeviceId())) {
                                            continue;
                                        }
                                        // The first matching entry that is OPENED ends the scan,
                                        // and the return keeps the fallback below from loading a
                                        // second time.
                                        if (info.getCloudState() == CloudState.OPENED) {
                                            // In this case the view receives a null
                                            // DeviceCloudInfo and false for free-service
                                            // availability.
                                            WrapDeviceCloudInfo wrapDeviceCloudInfo = new WrapDeviceCloudInfo(null, false);
                                            hasOpenedCloud = true;
                                            if (null != viewInterface.get()){
                                                viewInterface.get().onHandleCloudInfo(wrapDeviceCloudInfo.deviceCloudInfo, wrapDeviceCloudInfo.freeCloudServiceAvailable);
                                            }
                                            loadWarningMessage(deviceId, msgType, endTime, 30);
                                            return;
                                        }
                                    }
                                }
                                // This is reached when the list is null, no entry matches, or no
                                // matching entry is OPENED; the view receives no cloud info.
                                hasOpenedCloud = false;
                                loadWarningMessage(deviceId, msgType, endTime, 30);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // On error the cloud counts as not opened, and messages still
                                // load.
                                hasOpenedCloud = false;
                                loadWarningMessage(deviceId, msgType, endTime, 30);
                            }
                        });
            } else {
                // A video device that is neither owned nor shared with cloud-watch permission
                // counts as not opened.
                hasOpenedCloud = false;
                loadWarningMessage(deviceId, msgType, endTime, 30);
            }
        } else {
            hasOpenedCloud = false;
            loadWarningMessage(deviceId, msgType, endTime, 30);
        }
    }

    /**
     * Carries the two zip results together to the subscriber.
     */
    public static class WrapDeviceCloudInfo {
        public DeviceCloudInfo deviceCloudInfo;
        /**
         * This is true only when the free-service state result reports state 0.
         */
        public boolean freeCloudServiceAvailable;

        public WrapDeviceCloudInfo(DeviceCloudInfo deviceCloudInfo, boolean freeCloudServiceAvailable) {
            this.deviceCloudInfo = deviceCloudInfo;
            this.freeCloudServiceAvailable = freeCloudServiceAvailable;
        }
    }

}
