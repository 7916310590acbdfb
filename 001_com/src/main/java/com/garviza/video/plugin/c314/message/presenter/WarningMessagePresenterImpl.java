package com.garviza.video.plugin.c314.message.presenter;

import android.content.Context;

import app.VelravikApplication;

import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.entity.cloud.CloudStateInfo;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.platform.result.v5.message.DeleteDeviceMsgResult;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.cloud.constant.AchieveType;
import com.velravik.video.thumb.task.ThumbFileUtil;
import com.zendanor.video.cloud.CloudHelper;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.message.model.WarningMessageManager;
import com.zendanor.video.message.presenter.WarningMessagePresenterImpl.WrapDeviceCloudInfo;
import com.zendanor.video.message.view.WarningMessageViewInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Like the zendanor presenter, with the list filtered by message type and with deletion. The view is
 * held weakly; hasOpenedCloud is stamped onto every message built, so the cloud check sets it first.
 */
public class WarningMessagePresenterImpl implements WarningMessagePresenterInterface {

    private final WeakReference<WarningMessageViewInterface> viewInterface;
    private final Context context;
    private boolean hasOpenedCloud;

    public WarningMessagePresenterImpl(WarningMessageViewInterface viewInterface, Context context) {
        this.viewInterface = new WeakReference<>(viewInterface);
        this.context = context;
    }

    @Override
    public void checkCloudInfo(final String deviceId, final int msgType, final long endTime) {
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        hasOpenedCloud = false;
        if (!DeviceHelper.isVideoDevice(device)) {
            loadWarningMessage(deviceId, msgType, endTime, 30);
        } else if (DeviceHelper.isMyDevice(device)) {
            Observable.zip(RxBridge.toV3(CloudHelper.getCloudInfoByDevice(device, AchieveType.SERVER_ONLY)),
                            CloudService.getInstance().getFreeServiceState(333, deviceId),
                            (info, free) -> new WrapDeviceCloudInfo(info, free.getState() == 0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(info -> {
                        hasOpenedCloud = Arrays.asList(CloudDetailState.OPENED_NORMAL, CloudDetailState.NEAR_EXPIRE).contains(info.deviceCloudInfo.getCloudState());
                        if (viewInterface.get() != null) {
                            viewInterface.get().onHandleCloudInfo(info.deviceCloudInfo, info.freeCloudServiceAvailable);
                        }
                        loadWarningMessage(deviceId, msgType, endTime, 30);
                    }, throwable -> loadWarningMessage(deviceId, msgType, endTime, 30));
        } else if (DeviceSharePermissionHelper.isGivenCloudWatchPermission(device)) {
            RxBridge.toV3(CloudHelper.getCloudState(device))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        List<CloudStateInfo> infos = result.getCloudStates();
                        if (infos != null) {
                            for (CloudStateInfo info : infos) {
                                // Shared devices with an opened cloud pass null cloud info.
                                if (info.getDeviceId().equals(device.getDeviceId()) && info.getCloudState() == CloudState.OPENED) {
                                    hasOpenedCloud = true;
                                    if (viewInterface.get() != null) {
                                        viewInterface.get().onHandleCloudInfo(null, false);
                                    }
                                    break;
                                }
                            }
                        }
                        loadWarningMessage(deviceId, msgType, endTime, 30);
                    }, throwable -> loadWarningMessage(deviceId, msgType, endTime, 30));
        } else {
            loadWarningMessage(deviceId, msgType, endTime, 30);
        }
    }

    @Override
    public void deleteDeviceMsg(String deviceId, List<Long> msgIds) {
        MessageService.getService().deleteDeviceMsg(12345, deviceId, msgIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((DeleteDeviceMsgResult result) -> {
                    if (viewInterface.get() != null) {
                        viewInterface.get().onHandleSuccess();
                    }
                }, throwable -> {
                    if (viewInterface.get() != null) {
                        viewInterface.get().onHandleFailed("delete_device_msg=" + throwable.getMessage());
                    }
                });
    }

    /**
     * The message type goes where the zendanor manager puts its page number: the request's type filter.
     * After a successful load the read time moves to endTime.
     */
    @Override
    public void loadWarningMessage(final String deviceId, int msgType, final long endTime, int pageSize) {
        WarningMessageManager.getInstance().getMessageListFromApi(71, msgType, deviceId, endTime, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .map((GetPushMsgListResult result) -> {
                    List<WarningMessage> list = new ArrayList<>();
                    if (result != null && result.getMsgs() != null) {
                        for (PushMsg pushMsg : result.getMsgs()) {
                            if (pushMsg.getMsgType() != PushMsgType.VISITOR) {
                                list.add(buildWarningMessage(pushMsg));
                            }
                        }
                    }
                    Collections.sort(list);
                    return list;
                }).subscribe(warningMessages -> {
                    com.velravik.sdk.platform.service.MessageService.getService().setDevMsgReadTime(1, deviceId, endTime)
                            .subscribe(r -> { }, t -> { });
                    if (viewInterface.get() != null) {
                        viewInterface.get().onLoadWarningMessage(warningMessages);
                    }
                }, throwable -> {
                    if (viewInterface.get() != null) {
                        viewInterface.get().onHandleFailed(throwable.getMessage());
                    }
                });
    }

    private WarningMessage buildWarningMessage(PushMsg pushMsg) {
        WarningMessage warnMsg = new WarningMessage();
        warnMsg.setPushMsg(pushMsg);
        warnMsg.setId(pushMsg.getPushId());
        warnMsg.setUtcTime(pushMsg.getCreateTime());
        warnMsg.setMsgTitle(WarningMessage.getWarnMsgDesc(pushMsg));
        warnMsg.setMsgIcon(context.getResources().getDrawable(WarningMessage.getWarnMsgIconId(pushMsg)));
        warnMsg.setDeviceId(pushMsg.getDeviceId());
        warnMsg.setCloudOpened(hasOpenedCloud);
        warnMsg.setThumbFilePath(ThumbFileUtil.getRecordThumbPath(VelravikApplication.get(),
                pushMsg.getPushId(), UserCache.getCache().getUser().getUserAccountName()));
        return warnMsg;
    }
}
