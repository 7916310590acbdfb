/*
 * Fetches system messages through SystemMessageService and DeviceInfoService and turns them into
 * app SystemMessage objects for a SystemMessageViewInterface. loadSystemMessage requests a page,
 * converts each SDK message with the static sdkMsg2AppMsg, sorts the result, marks the first entry
 * read through setSysMsgRead and hands the list to the view. handleSharedDevice and
 * deleteAllSysMsg each send a single request and report either success or the PlatformApiError
 * description back to the view. Every result is observed on the Android main thread, so view
 * callbacks and the conversion step run there. TotalMessagePresenterImpl also uses sdkMsg2AppMsg
 * statically, through messageContent, to build summary text.
 */
package com.velravik.video.message.presenter;

import android.content.Context;
import com.velravik.sdk.rxhelper.RxBridge;
import android.content.res.Resources;

import app.VelravikApplication;
import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.sdk.platform.constant.v3.message.HandleShareType;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;
import com.velravik.sdk.platform.message.system.NormalSysMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.platform.message.system.SystemMessageService;
import com.velravik.sdk.platform.result.v5.deviceinfo.HandleUserDeviceShareResult;
import com.velravik.sdk.platform.result.v5.message.DeleteSystemMsgResultV5;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgListResultV5;
import com.velravik.sdk.platform.result.v5.message.SetSysMsgReadResultV5;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.AppUtil;
import com.velravik.sdk.utils.LanguageUtil;
import com.garviza.app.beans.message.model.SystemMessage;
import com.garviza.app.beans.message.model.SystemMessageType;
import com.velravik.video.message.view.SystemMessageViewInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public class SystemMessagePresenterImpl implements SystemMessagePresenterInterface {

    /**
     * Held weakly so a pending request does not keep the view alive; get() returns null once the
     * view is collected, and handleSharedDevice and the delete error path check for that before
     * calling back.
     */
    private WeakReference<SystemMessageViewInterface> mViewInterface;
    private Context mContext;

    public SystemMessagePresenterImpl(Context context, SystemMessageViewInterface viewInterface) {
        mContext = context;
        mViewInterface = new WeakReference<>(viewInterface);
    }

    /**
     * 获取系统消息列表
     *
     * @param utcTime            UTC时间戳
     * @param pageCount          分页数量
     */
    @Override
    public void loadSystemMessage(long utcTime, int pageCount) {
        // Passes the caller's utcTime and pageCount together with the system message language and
        // app version code, both read from VelravikApplication.mContext rather than from the
        // constructor's context.
        SystemMessageService.getService()
            .getSysMsgListV5(20, utcTime, pageCount, LanguageUtil.getSystemMessageLanguage(VelravikApplication.mContext),
                AppUtil.getAppVersionCode(VelravikApplication.mContext))
            .observeOn(AndroidSchedulers.mainThread())
            .map(new Function<GetSysMsgListResultV5, List<SystemMessage>>() {
                // Runs on the main thread because observeOn comes before map, so the resource
                // lookups inside sdkMsg2AppMsg happen there too.
                @Override
                public List<SystemMessage> apply(GetSysMsgListResultV5 getSysMsgListResultV5) {
                    List<SystemMessage> result = new ArrayList<>();

                    // A null response or a null message list produces an empty list rather than an
                    // error, and that empty page still reaches the view.
                    if (getSysMsgListResultV5 == null || getSysMsgListResultV5.messages() == null) {
                        return result;
                    }

                    for (SdkBaseSysMsg message : getSysMsgListResultV5.messages()) {
                        // Messages that sdkMsg2AppMsg cannot map come back null and are dropped,
                        // so the list can be shorter than what the server sent. This covers an
                        // unknown share action, pay type, pay method or message class.
                        SystemMessage systemMessage = SystemMessagePresenterImpl.sdkMsg2AppMsg(message);
                        if (systemMessage != null) {
                            result.add(systemMessage);
                        }
                    }
                    // Sorts with SystemMessage's own Comparable ordering; the element at index 0
                    // after this sort is the one marked read below.
                    Collections.sort(result);
                    return result;
                }
            })
            .subscribe(new Consumer<List<SystemMessage>>() {
                @Override
                public void accept(List<SystemMessage> systemMessages) {
                    // Only the first message of a non-empty page is sent to setSysMsgRead, and the
                    // outcome of that call does not affect what the view receives.
                    if (systemMessages != null && systemMessages.size() > 0) {
                        setSysMsgRead(systemMessages.get(0).getId());
                    }
                    mViewInterface.get().onLoadSystemMessage(systemMessages);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // A failed load is only logged under the SysMsg tag; no view callback is made.
                    Log.e("SysMsg", "loadSystemMessage getSysMsgListV5 ", throwable);
                }
            });

    }

    /**
     * 设置系统消息已读
     */
    public void setSysMsgRead(String msgId) {
        // Both consumers are empty, so callers get no signal whether the message was marked read,
        // and errors are ignored.
        SystemMessageService.getService()
            .setSysMsgReadV5(23, msgId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<SetSysMsgReadResultV5>() {
                @Override
                public void accept(SetSysMsgReadResultV5 setSysMsgReadResultV5) {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {

                }
            });
    }

    /**
     * 处理设备共享 - agree：同意，refuse：拒绝
     */
    public void handleSharedDevice(String deviceId, String messageId, boolean agree, final int position) {

        // The device service call is passed through RxBridge.toV3 before the RxJava 3 operators
        // are applied; agree selects HandleShareType.AGREE, otherwise REFUSE.
        RxBridge.toV3(DeviceInfoService.getDeviceInfoService()
            .handleUserDeviceShare(21, deviceId, agree ? HandleShareType.AGREE : HandleShareType.REFUSE, messageId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<HandleUserDeviceShareResult>() {
                @Override
                public void accept(HandleUserDeviceShareResult handleUserDeviceShareResult) {
                    // position is never sent to the server; it is only echoed back to
                    // onHandleSuccess.
                    if (mViewInterface.get() != null) {
                        mViewInterface.get().onHandleSuccess(position);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // Only PlatformApiError failures reach the view, together with their error
                    // description; other throwables and a collected view produce no callback.
                    if (mViewInterface.get() != null && throwable instanceof PlatformApiError) {
                        mViewInterface.get().onHandleFailed(((PlatformApiError) throwable).getErrorDescription());
                    }
                }
            });
    }

    /**
     * 删除全部消息
     */
    public void deleteAllSysMsg() {
        // Sends true with an empty id list instead of naming messages; on success the view gets
        // onClearAllMessage(true, "").
        SystemMessageService.getService()
            .deleteSysMsgV5(22, true, Collections.emptyList())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<DeleteSystemMsgResultV5>() {
                @Override
                public void accept(DeleteSystemMsgResultV5 deleteSystemMsgResultV5) {
                    mViewInterface.get().onClearAllMessage(true, "");
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    // A failure reports false with the PlatformApiError description, guarded the
                    // same way as handleSharedDevice; other errors are not reported.
                    if (mViewInterface.get() != null && e instanceof PlatformApiError)
                        mViewInterface.get().onClearAllMessage(false, ((PlatformApiError) e).getErrorDescription());
                }
            });
    }


    /**
     * Returns the text sdkMsg2AppMsg would show, or an empty string when that message cannot be
     * mapped, so callers never receive null.
     */
    public static String messageContent(SdkBaseSysMsg sdkBaseSysMsg) {
        SystemMessage systemMessage = sdkMsg2AppMsg(sdkBaseSysMsg);
        return systemMessage != null ? systemMessage.getContent() : "";
    }

    /**
     * Reads strings and drawables from HQApplication resources, so it needs no presenter instance.
     * msgId and createTime are copied first, so sdkMsg must be non-null. Any subclass other than
     * share, pay or normal returns null, as does any unrecognised share action, pay type or pay
     * method.
     */
    public static SystemMessage sdkMsg2AppMsg(SdkBaseSysMsg sdkMsg) {
        Resources resources = HQApplication.get().getResources();
        SystemMessage systemMessage = new SystemMessage();
        systemMessage.setId(sdkMsg.msgId);
        systemMessage.setUtcTime(sdkMsg.createTime);
        // For share messages, content is built by joining the names and localized fragments with
        // single spaces, and the action type picks the SystemMessageType and the state label.
        if (sdkMsg instanceof SdkShareSysMsg) {
            SdkShareSysMsg sdkShareSysMsg = (SdkShareSysMsg) sdkMsg;
            systemMessage.setIcon(resources.getDrawable(R.drawable.messages_share));
            systemMessage.setDeviceId(sdkShareSysMsg.deviceId);
            systemMessage.setTitle(resources.getString(R.string.system_message_device_sharing));
            String senderName = sdkShareSysMsg.senderName;
            String receiverName = sdkShareSysMsg.receiverName;
            String deviceName = sdkShareSysMsg.deviceName;
            String content = "";
            ShareActionType shareActionType = sdkShareSysMsg.shareType;
            // This branch covers a share offered to this user; the status decides whether the
            // agree and reject controls show.
            if (shareActionType == ShareActionType.OWN_SHARE_DEVICE) {
                systemMessage.setMessageType(SystemMessageType.OTHER_SHARE_DEVICE_TO_ME);
                // When status is null no case runs, so content stays an empty string and neither
                // the state nor showAgreeReject is set here.
                if (sdkShareSysMsg.status != null) {
                    switch (sdkShareSysMsg.status) {
                        case UNHANDLED:
                            // Example: sender A sharing device D while unhandled gives "A <share>
                            // D <to me>" with agree/reject enabled and no state label.
                            content = senderName + " "
                                + resources.getString(R.string.system_message_share) + " "
                                + deviceName + " "
                                + resources.getString(R.string.system_message_to_me);
                            systemMessage.setShowAgreeReject(true);
                            break;
                        case AGREED:
                            content = resources.getString(R.string.system_message_i_agree) + " "
                                + senderName + " "
                                + resources.getString(R.string.system_message_shared) + " "
                                + deviceName;
                            systemMessage.setShowAgreeReject(false);
                            systemMessage.setState(resources.getString(R.string.system_message_accepted));
                            break;
                        case REFUSED:
                            content = resources.getString(R.string.system_message_i_reject) + " "
                                + senderName + " "
                                + resources.getString(R.string.system_message_shared) + " "
                                + deviceName;
                            systemMessage.setShowAgreeReject(false);
                            systemMessage.setState(resources.getString(R.string.system_message_rejected));
                            break;
                        // TIMEOUT reuses the unhandled sentence, appends the expired fragment and
                        // marks the state invalid.
                        case TIMEOUT:
                            content = senderName + " "
                                + resources.getString(R.string.system_message_share) + " "
                                + deviceName + " "
                                + resources.getString(R.string.system_message_to_me) + " "
                                + resources.getString(R.string.system_message_expired);
                            systemMessage.setShowAgreeReject(false);
                            systemMessage.setState(resources.getString(R.string.system_message_invalid));
                            break;
                        // Any other status leaves content empty, the same as a null status.
                        default:
                            break;
                    }
                }
            } else if (shareActionType == ShareActionType.OWNER_CANNEL_SHARE) {
                systemMessage.setMessageType(SystemMessageType.OTHER_CANCEL_SHARE_TO_ME);
                content = senderName + " " + resources.getString(R.string.system_message_cancel_share) + " "
                    + deviceName + " "
                    + resources.getString(R.string.system_message_to_me);
                systemMessage.setShowAgreeReject(false);
                systemMessage.setState(resources.getString(R.string.system_message_canceled));
            } else if (shareActionType == ShareActionType.RECIEVER_ACCEPT) {
                systemMessage.setMessageType(SystemMessageType.OTHER_ACCEPT_MY_SHARE);
                content = senderName + " " + resources.getString(R.string.system_message_agree_share) + " "
                    + deviceName;
                systemMessage.setShowAgreeReject(false);
                systemMessage.setState(resources.getString(R.string.system_message_accepted));
            } else if (shareActionType == ShareActionType.RECIEVER_REFUSE) {
                systemMessage.setMessageType(SystemMessageType.OTHER_REJECT_MY_SHARE);
                content = senderName + " " + resources.getString(R.string.system_message_reject_share) + " "
                    + deviceName;
                systemMessage.setShowAgreeReject(false);
                systemMessage.setState(resources.getString(R.string.system_message_rejected));
            } else if (shareActionType == ShareActionType.SHARER_CANNEL_SHARE) {
                systemMessage.setMessageType(SystemMessageType.OTHER_ACCEPT_THEN_CANCEL);
                content = senderName + " " + resources.getString(R.string.system_message_delete_share) + " "
                    + deviceName;
                systemMessage.setShowAgreeReject(false);
                systemMessage.setState(resources.getString(R.string.system_message_canceled));
            } else {
                // An unknown share action returns null before any content is set, so
                // loadSystemMessage drops the message and messageContent yields an empty string.
                return null;
            }
            systemMessage.setContent(content);
        } else if (sdkMsg instanceof SdkPaySysMsg) {
            SdkPaySysMsg sdkPaySysMsg = (SdkPaySysMsg) sdkMsg;
            // Pay messages always hide agree/reject and clear the state; msgType chooses the title
            // and the format string.
            systemMessage.setIcon(resources.getDrawable(R.drawable.messages_cloud));
            systemMessage.setShowAgreeReject(false);
            systemMessage.setState(null);
            String content;
            if (sdkMsg.msgType == SdkSysMsgType.SUBSCRIBE_PAY_SUCCESS) {
                systemMessage.setTitle(resources.getString(R.string.system_message_pay_subscribe_complete_title));
                // A positive trailTimeSize picks the trial format with five arguments. For
                // example, 7 uses the trial text, while 0 uses the shorter text with only device
                // name, service name and payDay.
                if (sdkPaySysMsg.trailTimeSize > 0) {
                    content = resources.getString(R.string.system_message_pay_subscribe_successfully_with_trial, sdkPaySysMsg.deviceName, sdkPaySysMsg.serviceName, sdkPaySysMsg.trailTimeSize, sdkPaySysMsg.trailTimeUnit, sdkPaySysMsg.payDay);
                } else {
                    content = resources.getString(R.string.system_message_pay_subscribe_successfully_without_trial, sdkPaySysMsg.deviceName, sdkPaySysMsg.serviceName, sdkPaySysMsg.payDay);
                }

            } else if (sdkMsg.msgType == SdkSysMsgType.SUBSCRIBE_CANCEL_SUCCESS) {
                systemMessage.setTitle(resources.getString(R.string.system_message_pay_subscribe_cancel_title));
                content = resources.getString(R.string.system_message_pay_subscribe_cancel_successfully, sdkPaySysMsg.deviceName, sdkPaySysMsg.serviceName);
            } else if (sdkMsg.msgType == SdkSysMsgType.SUBSCRIBE_ARREARS) {
                systemMessage.setTitle(resources.getString(R.string.system_message_pay_subscribe_arrears_title));
                content = resources.getString(R.string.system_message_pay_subscribe_arrears, sdkPaySysMsg.deviceName, sdkPaySysMsg.serviceName);
            } else if (sdkMsg.msgType == SdkSysMsgType.SUBSCRIBE_CHARGE_SUCCESS) {
                systemMessage.setTitle(resources.getString(R.string.system_message_pay_subscribe_charge_title));
                // Charge notices are mapped only for the literal payMethod values credit_card and
                // paypal_account; any other method, including null, returns null.
                if ("credit_card".equals(sdkPaySysMsg.payMethod)) {
                    content = resources.getString(R.string.system_message_pay_subscribe_charge_successfully_creditcard, sdkPaySysMsg.serviceName, sdkPaySysMsg.cardNumber, sdkPaySysMsg.money);

                } else {
                    if ("paypal_account".equals(sdkPaySysMsg.payMethod)) {
                        content = resources.getString(R.string.system_message_pay_subscribe_charge_successfully_paypal, sdkPaySysMsg.serviceName, sdkPaySysMsg.money);
                    } else {
                        return null;
                    }
                }
            } else {
                // Pay messages with any other msgType return null.
                return null;
            }
            systemMessage.setContent(content);
        } else if (sdkMsg instanceof NormalSysMsg) {
            // Normal messages use a generic title and the cloud icon, and show the server text
            // unchanged.
            systemMessage.setTitle(resources.getString(R.string.system_message_normal_title));
            systemMessage.setIcon(resources.getDrawable(R.drawable.messages_cloud));
            NormalSysMsg normalSysMsg = (NormalSysMsg) sdkMsg;
            systemMessage.setContent(normalSysMsg.getMsgContent());
            android.util.Log.e("TAG", "sdkMsg2AppMsg: " + normalSysMsg.getMsgContent());
        } else {
            // Any other SdkBaseSysMsg subclass returns null.
            return null;
        }
        return systemMessage;
    }
}
