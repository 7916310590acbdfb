/*
 * Builds the entries of a combined message list: one summary for system messages and one entry per
 * device that has push messages. loadSystemMsgAbstract fetches the system summary and reuses
 * SystemMessagePresenterImpl.messageContent for its text. loadAllMyDeviceMsgAbstract collects the
 * alarm device ids from ShareUtil, requests message summaries for those ids and converts each one
 * with pushMsg2TotalMsg. Results come back on the main thread and go to the
 * TotalMessageViewInterface only while the weakly held view is still present.
 */
package com.velravik.video.message.presenter;

import android.content.Context;

import app.VelravikApplication;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SystemMessageService;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgAbstractResult;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgAbstractResultV5;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.utils.AppUtil;
import com.velravik.sdk.utils.LanguageUtil;
import com.garviza.app.beans.message.model.TotalMessage;
import com.velravik.video.message.model.WarningMessage;
import com.velravik.video.message.view.TotalMessageViewInterface;
import com.velravik.video.sharedevice.util.ShareUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class TotalMessagePresenterImpl {

    /**
     * Both the field and its referent are null-checked before every callback, so results for a
     * collected view are dropped without notice.
     */
    private WeakReference<TotalMessageViewInterface> totalMessageViewInterface;
    private Context context;

    public TotalMessagePresenterImpl(TotalMessageViewInterface totalMessageViewInterface, Context context) {
        this.totalMessageViewInterface = new WeakReference<>(totalMessageViewInterface);
        this.context = context;
    }

    /**
     * 加载系统消息摘要信息
     */
    public void loadSystemMsgAbstract() {
        // Uses the app-wide VelravikApplication.mContext for the language and app version, like
        // the system message list request.
        SystemMessageService.getService()
            .getSysMsgAbstractV5(10, LanguageUtil.getSystemMessageLanguage(VelravikApplication.mContext), AppUtil.getAppVersionCode(VelravikApplication.mContext))
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Function<GetSysMsgAbstractResultV5, TotalMessage>() {
                @Override
                public TotalMessage apply(GetSysMsgAbstractResultV5 getSysMsgAbstractResultV5) {
                    // A null from an RxJava 3 map mapper is signalled as an error, so a missing
                    // response or summary reaches the error consumer below instead of the success
                    // one.
                    if (getSysMsgAbstractResultV5 == null || getSysMsgAbstractResultV5.sysMsgAbstract() == null) {
                        return null;
                    }

                    return sdkSysAbstractMsg2AppTotalMsg(getSysMsgAbstractResultV5.sysMsgAbstract());
                }
            })
            .subscribe(new Consumer<TotalMessage>() {
                @Override
                public void accept(TotalMessage totalMessage) {
                    if (totalMessageViewInterface != null && totalMessageViewInterface.get() != null) {
                        totalMessageViewInterface.get().onLoadSystemMsgAbstract(totalMessage);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // The view learns of a failure through a null summary, which is also what a
                    // missing summary ends up producing.
                    if (totalMessageViewInterface != null && totalMessageViewInterface.get() != null) {
                        totalMessageViewInterface.get().onLoadSystemMsgAbstract(null);
                    }
                }
            });
    }

    /**
     * 加载设备的消息摘要信息
     */
    public void loadAllMyDeviceMsgAbstract() {
        // The alarm device id list is read only on subscription. Because
        // subscribeOn(Schedulers.io()) sits below, both that lookup and the request in flatMap run
        // on an io thread.
        Observable.create(new ObservableOnSubscribe<ArrayList<String>>() {

            @Override
            public void subscribe(ObservableEmitter<ArrayList<String>> subscriber) {
                subscriber.onNext(ShareUtil.getAllAlarmDeviceIdList());
                subscriber.onComplete();
            }
        }).flatMap(new Function<ArrayList<String>, Observable<GetDevMsgAbstractResult>>() {
            @Override
            public Observable<GetDevMsgAbstractResult> apply(ArrayList<String> devList) {
                // A single request covers every id in the list with PushMsgType.ALL, and flatMap
                // emits whatever that request emits.
                return MessageService.getService()
                    .getDevMsgAbstract(11, devList, PushMsgType.ALL);
            }

        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Function<GetDevMsgAbstractResult, List<TotalMessage>>() {
                @Override
                public List<TotalMessage> apply(GetDevMsgAbstractResult getDevMsgAbstractResult) {
                    // Runs on the main thread after observeOn; a null response or a null summary
                    // list gives an empty list.
                    List<TotalMessage> result = new ArrayList<>();
                    List<PushMsg> pushMsgAbtracts;

                    if (getDevMsgAbstractResult == null || getDevMsgAbstractResult.getPushMsgAbstractList() == null) {
                        return result;
                    } else {
                        pushMsgAbtracts = getDevMsgAbstractResult.getPushMsgAbstractList();
                    }
                    for (PushMsg pushMsg : pushMsgAbtracts) {
                        // Push messages whose device is not in DeviceCache come back null and are
                        // left out of the result.
                        TotalMessage totalMessage = pushMsg2TotalMsg(pushMsg);
                        if (totalMessage != null) {
                            result.add(totalMessage);
                        }
                    }
                    return result;
                }

            })
            .subscribe(new Consumer<List<TotalMessage>>() {
                @Override
                public void accept(List<TotalMessage> totalMessages) {
                    if (totalMessageViewInterface != null && totalMessageViewInterface.get() != null) {
                        totalMessageViewInterface.get().onLoad(totalMessages);
                    }
                }
            }, new Consumer<Throwable>() {
                // Failures deliver an empty list to onLoad.
                @Override
                public void accept(Throwable throwable) {
                    if (totalMessageViewInterface != null && totalMessageViewInterface.get() != null) {
                        totalMessageViewInterface.get().onLoad(new ArrayList<TotalMessage>());
                    }
                }
            });

    }

    /**
     * Copies id, time and device id and marks the entry as having no new message; title and icon
     * then come from the cached Device. Returns null when DeviceCache has no device for the id,
     * and the caller skips that message.
     */
    private TotalMessage pushMsg2TotalMsg(PushMsg pushMsg) {
        TotalMessage totalMessage = new TotalMessage();
        totalMessage.setId(pushMsg.getPushId());
        totalMessage.setUtcTime(pushMsg.getCreateTime());
        totalMessage.setDeviceId(pushMsg.getDeviceId());
        totalMessage.setHasNewMsg(false);
        Device device = DeviceCache.getInstance().getDevice(pushMsg.getDeviceId());
        if (device == null) {
            return null;
        }
        totalMessage.setTitle(device.getAlias());
        // The icon comes from the first product type; a null or empty list asks ShareUtil for the
        // icon of a null type.
        if (device.getProductTypes() != null && device.getProductTypes().size() != 0) {
            totalMessage.setIcon(ShareUtil.getProductIconByType(device.getProductTypes().get(0), context));
        } else {
            totalMessage.setIcon(ShareUtil.getProductIconByType(null, context));
        }
        // Content is the warning description that WarningMessage derives from the push message.
        String content = WarningMessage.getWarnMsgDesc(pushMsg);
        totalMessage.setContent(content);
        return totalMessage;
    }


    /**
     * Every system summary gets the same system icon and title; only id, time and content vary.
     * Content is empty when SystemMessagePresenterImpl cannot map the message, because
     * messageContent returns an empty string in that case.
     */
    private TotalMessage sdkSysAbstractMsg2AppTotalMsg(SdkBaseSysMsg sdkSystemMsg) {

        TotalMessage totalMessage = new TotalMessage();
        totalMessage.setId(sdkSystemMsg.msgId);
        totalMessage.setUtcTime(sdkSystemMsg.createTime);
        totalMessage.setIcon(context.getResources().getDrawable(R.drawable.message_system));
        totalMessage.setTitle(context.getResources().getString(R.string.system_message));

        String content = SystemMessagePresenterImpl.messageContent(sdkSystemMsg);
        totalMessage.setContent(content);

        return totalMessage;
    }
}
