package com.zendanor.video.message.presenter;

import android.content.Context;

import app.VelravikApplication;

import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.cloud.CloudStateInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.message.v3.SetDevMsgReadTimeResult;
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.platform.result.message.v4.SetPushMsgReadResultV4;
import com.velravik.sdk.platform.service.MessageService;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.rxhelper.RxBridge;
import com.zendanor.video.cloud.CloudHelper;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.cloud.constant.AchieveType;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.message.model.WarningMessageManager;
import com.zendanor.video.message.view.WarningMessageViewInterface;
import com.velravik.video.thumb.task.ThumbFileUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Loads one device's warning messages and marks them read. The view is held weakly. hasOpenedCloud
 * is stamped onto every message built, so it must be set before a page is loaded.
 */
public class WarningMessagePresenterImpl implements WarningMessagePresenterInterface {

    private WeakReference<WarningMessageViewInterface> viewInterface;
    private WarningMessageManager dataManager;
    private Context context;
    /**
     * Starts false. Each branch of checkCloudInfo assigns it before calling loadWarningMessage.
     */
    private boolean hasOpenedCloud;

    public WarningMessagePresenterImpl(WarningMessageViewInterface viewInterface, Context context) {
        this.viewInterface = new WeakReference<>(viewInterface);
        this.dataManager = WarningMessageManager.getInstance();
        this.context = context;
    }

    @Override
    public void checkCloudInfo(final String deviceId) {
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (!DeviceHelper.isVideoDevice(device)) {
            hasOpenedCloud = false;
            // The end time is 600 * 1000 ms, which is 10 minutes past now. For example, now
            // 1,000,000 gives 1,600,000. Non-video devices skip the cloud lookup entirely.
            loadWarningMessage(deviceId, 0, System.currentTimeMillis() + 600 * 1000, 30);
            return;
        }
        if (DeviceHelper.isMyDevice(device)) {
            // zip emits only once both requests succeed. If either fails, the error handler loads
            // the list with the cloud treated as closed.
            Observable.zip(RxBridge.toV3(CloudHelper.getCloudInfoByDevice(device, AchieveType.SERVER_ONLY)), CloudService.getInstance().getFreeServiceState(333, deviceId), new BiFunction<DeviceCloudInfo, GetFreeServiceStateResult, WrapDeviceCloudInfo>() {
                @Override
                public WrapDeviceCloudInfo apply(DeviceCloudInfo deviceCloudInfo, GetFreeServiceStateResult getFreeServiceStateResult) {
                    // The free service counts as available only when the reported state is exactly
                    // 0.
                    return new WrapDeviceCloudInfo(deviceCloudInfo, getFreeServiceStateResult.getState() == 0);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WrapDeviceCloudInfo>() {
                        @Override
                        public void accept(WrapDeviceCloudInfo deviceCloudInfo) {
                            // Only OPENED_NORMAL and NEAR_EXPIRE count as opened. Every other
                            // state, including expired, yields false.
                            hasOpenedCloud = Arrays.asList(CloudDetailState.OPENED_NORMAL, CloudDetailState.NEAR_EXPIRE).contains(deviceCloudInfo.deviceCloudInfo.getCloudState());
                            // The view gets the cloud info before the load starts, so messages
                            // built afterwards carry the same flag.
                            WarningMessageViewInterface view = viewInterface.get();
                            if (view != null) {
                                view.onHandleCloudInfo(deviceCloudInfo.deviceCloudInfo, deviceCloudInfo.freeCloudServiceAvailable);
                            }
                            loadWarningMessage(deviceId, 0, System.currentTimeMillis() + 600 * 1000, 30);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            hasOpenedCloud = false;
                            loadWarningMessage(deviceId, 0, System.currentTimeMillis() + 600 * 1000, 30);
                        }
                    });
        } else if (DeviceSharePermissionHelper.isGivenCloudWatchPermission(device)) {
            // A shared device with watch permission only gets a state list, with no detailed cloud
            // info or free-service check.
            RxBridge.toV3(CloudHelper.getCloudState(device))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GetCloudStateResult>() {
                                   @Override
                                   public void accept(GetCloudStateResult result) {
                                       WrapDeviceCloudInfo deviceCloudInfo = null;
                                       boolean isOpen = false;
                                       List<CloudStateInfo> cloudStateInfos = result.getCloudStates();
                                       if (cloudStateInfos != null) {
                                           for (CloudStateInfo cloudStateInfo : cloudStateInfos) {
                                               // Only the entry for this device with state OPENED
                                               // counts. A null list, or no match, means closed.
                                               if (cloudStateInfo.getDeviceId().equals(device.getDeviceId()) &&
                                                       cloudStateInfo.getCloudState() == CloudState.OPENED) {
                                                   isOpen = true;
                                                   break;
                                               }
                                           }
                                       }
                                       if (isOpen) {
                                           // Shared devices report null cloud info and no free
                                           // service, so the view must accept a null
                                           // DeviceCloudInfo.
                                           deviceCloudInfo = new WrapDeviceCloudInfo(null, false);
                                           hasOpenedCloud = true;
                                           WarningMessageViewInterface view = viewInterface.get();
                                           if (view != null) {
                                               view.onHandleCloudInfo(deviceCloudInfo.deviceCloudInfo, deviceCloudInfo.freeCloudServiceAvailable);
                                           }
                                           loadWarningMessage(deviceId, 0, System.currentTimeMillis() + 600 * 1000, 30);
                                       } else {
                                           // When the cloud is closed the view is not notified,
                                           // and only the list is loaded.
                                           hasOpenedCloud = false;
                                           loadWarningMessage(deviceId, 0, System.currentTimeMillis() + 600 * 1000, 30);
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) {
                                       hasOpenedCloud = false;
                                       loadWarningMessage(deviceId, 0, System.currentTimeMillis() + 600 * 1000, 30);
                                   }
                               }
                    );
        } else {
            hasOpenedCloud = false;
            loadWarningMessage(deviceId, 0, System.currentTimeMillis() + 600 * 1000, 30);
        }
    }

    @Override
    public void loadWarningMessage(final String deviceId, int start, final long endTime, int count) {
        dataManager.getMessageListFromApi(71, start, deviceId, endTime, count)
        .observeOn(AndroidSchedulers.mainThread())
        .map(new Function<GetPushMsgListResult, List<WarningMessage>>() {
            @Override
            public List<WarningMessage> apply(GetPushMsgListResult getPushMsgListResult) {
                List<WarningMessage> list = new ArrayList<>();
                if (getPushMsgListResult != null && getPushMsgListResult.getMsgs() != null) {
                    for (PushMsg pushMsg : getPushMsgListResult.getMsgs()) {
                        // Visitor messages never appear in this list.
                        if (pushMsg.getMsgType() == PushMsgType.VISITOR) {
                            continue;
                        }
                        list.add(buildWarningMessage(pushMsg));
                    }
                }
                // Sorted by WarningMessage's natural ordering.
                Collections.sort(list);
                return list;
            }
        }).subscribe(new Consumer<List<WarningMessage>>() {
                         @Override
                         public void accept(List<WarningMessage> warningMessages) {
                             // The read time is moved to endTime only after a successful load,
                             // before the view sees the list. A failed load marks nothing read.
                             setDevMsgRead(deviceId, endTime);
                             if (viewInterface.get() != null) {
                                 viewInterface.get().onLoadWarningMessage(warningMessages);
                             }
                         }
                     }, new Consumer<Throwable>() {
                         @Override
                         public void accept(Throwable throwable) {
                             if (viewInterface.get() != null) {
                                 // The throwable's message may be null and is passed on unchanged.
                                 viewInterface.get().onHandleFailed(throwable.getMessage());
                             }
                         }
                     }
        );
    }

    @Override
    public void setDevMsgRead(String deviceId, long endTime) {
        MessageService.getService()
                .setDevMsgReadTime(1, deviceId, endTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetDevMsgReadTimeResult>() {
                    @Override
                    public void accept(SetDevMsgReadTimeResult setDevMsgReadTimeResult) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Marks a single push message read. Results and errors are ignored.
     */
    public void setWarnMsgRead(String deviceId, String pushId) {
        MessageService.getService()
                .setPushMsgReadV4(72, deviceId, pushId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetPushMsgReadResultV4>() {
                    @Override
                    public void accept(SetPushMsgReadResultV4 setPushMsgReadResult) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Copies hasOpenedCloud as it is at build time. The thumbnail path is keyed on the push id and
     * the current account name, so a cached user must exist.
     */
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

    /**
     * Pairs the two zipped results. deviceCloudInfo is null for shared devices.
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
