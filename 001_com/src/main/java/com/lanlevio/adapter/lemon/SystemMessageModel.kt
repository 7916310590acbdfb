/*
 * Turns SDK system messages (device shares, subscription payments, normal notices, unbind results
 * and unbind tips) into app-side SystemMessageV2 and TotalMessageV2 models with localized text,
 * and wraps the SDK calls that list, summarize, delete, share, answer shares and mark messages
 * read. convertToMessage does the core work: it branches on the runtime subclass of SdkBaseSysMsg
 * and, for shares, on shareType and handle status, then builds title, content and state from
 * string resources. getMsgIconRes picks the icon separately, from msgType alone. getSystemMsgList
 * and getSystemMsgAbstract move SDK results to the main thread before mapping them, so conversion
 * and sorting run there. The class keeps no state besides the log tag, so its methods can be
 * called in any order.
 */
package com.lanlevio.adapter.lemon

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import app.VelravikApplication
import com.garviza.app.beans.TotalMessageV2
import com.garviza.app.beans.message.model.SystemMessageType
import com.garviza.app.beans.message.model.SystemMessageV2
import com.garviza.appalcidae.R
import com.velravik.sdk.platform.constant.v3.message.HandleShareType
import com.velravik.sdk.platform.constant.v3.message.ShareActionType
import com.velravik.sdk.platform.message.system.NormalSysMsg
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg
import com.velravik.sdk.platform.message.system.SdkPaySysMsg
import com.velravik.sdk.platform.message.system.SdkShareSysMsg
import com.velravik.sdk.platform.message.system.SdkSysMsgHandleStatus
import com.velravik.sdk.platform.message.system.SdkSysMsgType
import com.velravik.sdk.platform.message.system.SetAllSysMsgReadResultV5
import com.velravik.sdk.platform.message.system.SystemMessageService
import com.velravik.sdk.platform.message.system.UnBindSysMsg
import com.velravik.sdk.platform.message.system.UnBindSysMsgTip
import com.velravik.sdk.platform.result.message.v3.SetDevMsgReadTimeResult
import com.velravik.sdk.platform.result.v5.deviceinfo.HandleUserDeviceShareResult
import com.velravik.sdk.platform.result.v5.message.DeleteSystemMsgResultV5
import com.velravik.sdk.platform.result.v5.message.GetSysMsgAbstractResultV5
import com.velravik.sdk.platform.result.v5.message.GetSysMsgListResultV5
import com.velravik.sdk.platform.service.MessageService
import com.velravik.sdk.platform.service.ShareService
import com.velravik.sdk.platform.service.v5.DeviceInfoService
import com.velravik.sdk.platform.share.UserDeviceShareRequest
import com.velravik.sdk.platform.share.UserDeviceShareResult
import com.velravik.sdk.sharepermission.DevSharePermission
import com.velravik.sdk.utils.LanguageUtil
import com.zendanor.video.base.context.BaseApplication
import com.google.gson.JsonElement
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class SystemMessageModel {

    /**
     * Only getSystemMsgList logs under this tag; the other log call in the class uses the literal
     * "TAG".
     */
    val tag = "SystemNotifyModel"
    /**
     * Runs the full conversion and keeps only the text. It returns "" only when convertToMessage
     * yields no message; a converted message's own content, even null, is returned as is.
     */
    fun getMsgContent(sdkMsg: SdkBaseSysMsg, context: Context): String? {
        val message = convertToMessage(sdkMsg, context)
        return if (message != null) message.content else ""
    }

    /**
     * Chosen from msgType only, not from the message subclass. Types not listed, such as
     * SUBSCRIBE_CHARGE_SUCCESS and the unbind-tip types, get the share icon through the else
     * branch.
     */
    fun getMsgIconRes(sdkMsg: SdkBaseSysMsg): Int {
        val res: Int
        when (sdkMsg.msgType) {
            SdkSysMsgType.SHARE_DEVICE -> res = R.drawable.ic_dev_share

            SdkSysMsgType.DEVICE_UNBIND -> res = R.drawable.ic_dev_unbinding

            SdkSysMsgType.NORMAL_SYSTEM_INFO -> res = R.drawable.ic_delete_dev_message

            SdkSysMsgType.SUBSCRIBE_PAY_SUCCESS,
            SdkSysMsgType.SUBSCRIBE_CANCEL_SUCCESS,
            SdkSysMsgType.SUBSCRIBE_ARREARS -> res = R.drawable.ic_dev_cloud_msg

            else -> res = R.drawable.ic_dev_share
        }
        return res
    }

    /**
     * Every branch first sets id and UTC time. Null comes back for share messages with an unlisted
     * shareType, for pay messages of another msgType or an unrecognized payMethod, and for any
     * subclass not tested below. Callers drop such messages.
     */
    fun convertToMessage(sdkMsg: SdkBaseSysMsg, context: Context): SystemMessageV2? {
        val resources = context.resources
        val msg = SystemMessageV2()
        msg.id = sdkMsg.msgId
        msg.setUtcTime(sdkMsg.createTime)

        // Only this branch copies hasRead; every other branch leaves it at SystemMessageV2's
        // default.
        if (sdkMsg is SdkShareSysMsg) {
            val shareSysMsg = sdkMsg
            msg.deviceId = shareSysMsg.deviceId
            msg.title = resources.getString(R.string.system_message_device_sharing)

            msg.hasRead = sdkMsg.hasRead

            val senderName = shareSysMsg.senderName
            val devName = shareSysMsg.deviceName
            val shareType = shareSysMsg.shareType //事件类型
            var content: String
            // Someone shares a device to me. Content joins its parts with single spaces, e.g.
            // sender "A" and device "Cam" with status UNHANDLED give "A <share> Cam <to me>". Only
            // UNHANDLED turns on the agree/reject buttons.
            if (shareType == ShareActionType.OWN_SHARE_DEVICE) {
                msg.messageType = SystemMessageType.OTHER_SHARE_DEVICE_TO_ME
                when (sdkMsg.status) {
                    SdkSysMsgHandleStatus.UNHANDLED -> {
                        content = senderName + " " +
                                resources.getString(R.string.system_message_share) + " " +
                                devName + " " + resources.getString(R.string.system_message_to_me)
                        msg.showAgreeReject = true
                    }
                    SdkSysMsgHandleStatus.AGREED -> {
                        content = resources.getString(R.string.system_message_i_agree) + " " +
                                senderName + " " +
                                resources.getString(R.string.system_message_shared) + " " +
                                devName
                        msg.showAgreeReject = false
                        msg.state = resources.getString(R.string.system_message_accepted)
                    }
                    SdkSysMsgHandleStatus.REFUSED -> {
                        content = resources.getString(R.string.system_message_i_reject) + " " +
                                senderName + " " +
                                resources.getString(R.string.system_message_shared) + " " +
                                devName
                        msg.showAgreeReject = false
                        msg.state = resources.getString(R.string.system_message_rejected)
                    }
                    SdkSysMsgHandleStatus.TIMEOUT -> {
                        content = senderName + " " +
                                resources.getString(R.string.system_message_share) + " " +
                                devName + " " + resources.getString(R.string.system_message_to_me) + " " +
                                resources.getString(R.string.system_message_expired)
                        msg.showAgreeReject = false
                        msg.state = resources.getString(R.string.system_message_invalid)
                    }
                    SdkSysMsgHandleStatus.CANCEL -> {
                        content = senderName + " " +
                                resources.getString(R.string.system_message_share) + " " +
                                devName + " " + resources.getString(R.string.system_message_to_me) + " " +
                                resources.getString(R.string.system_message_canceled)
                        msg.showAgreeReject = false
                        msg.state = resources.getString(R.string.system_message_canceled)
                    }
                    // With a null status the content is empty and showAgreeReject and state keep
                    // their defaults. This branch makes the when exhaustive, so content is always
                    // assigned before use.
                    null -> content = ""
                }
                msg.content = content
            } else if (shareType == ShareActionType.OWNER_CANNEL_SHARE) {
                msg.messageType = SystemMessageType.OTHER_CANCEL_SHARE_TO_ME
                content = senderName + " " + resources.getString(R.string.system_message_cancel_share) + " " +
                        devName + " " + resources.getString(R.string.system_message_to_me)
                msg.showAgreeReject = false
                msg.state = resources.getString(R.string.system_message_canceled)
                msg.content = content
            } else if (shareType == ShareActionType.RECIEVER_ACCEPT) {
                msg.messageType = SystemMessageType.OTHER_ACCEPT_MY_SHARE
                content = senderName + " " + resources.getString(R.string.system_message_agree_share) + " " + devName
                msg.showAgreeReject = false
                msg.state = resources.getString(R.string.system_message_accepted)
                msg.content = content
            } else if (shareType == ShareActionType.RECIEVER_REFUSE) {
                msg.messageType = SystemMessageType.OTHER_REJECT_MY_SHARE
                content = senderName + " " + resources.getString(R.string.system_message_reject_share) + " " + devName
                msg.showAgreeReject = false
                msg.state = resources.getString(R.string.system_message_rejected)
                msg.content = content
            } else if (shareType == ShareActionType.SHARER_CANNEL_SHARE) {
                msg.messageType = SystemMessageType.OTHER_ACCEPT_THEN_CANCEL
                content = senderName + " " + resources.getString(R.string.system_message_delete_share) + " " + devName
                msg.showAgreeReject = false
                msg.content = content
            } else if (shareType == ShareActionType.SHARE_DEV_TO_OTHER) {
                content = resources.getString(R.string.you_give) + senderName + resources.getString(R.string.shared) + devName
                // A statement when with no null branch: a null status leaves only content set.
                // Only UNHANDLED allows cancelling and records the receiver.
                when (sdkMsg.status) {
                    SdkSysMsgHandleStatus.UNHANDLED -> {
                        msg.showCancel = true
                        msg.state = resources.getString(R.string.system_message_share_handling)
                        msg.receiver = senderName
                    }
                    SdkSysMsgHandleStatus.AGREED -> msg.state = resources.getString(R.string.system_message_share_accepted)

                    SdkSysMsgHandleStatus.REFUSED -> msg.state = resources.getString(R.string.system_message_refused)

                    SdkSysMsgHandleStatus.TIMEOUT -> msg.state = resources.getString(R.string.system_message_invalid)

                    SdkSysMsgHandleStatus.CANCEL -> msg.state = resources.getString(R.string.system_message_canceled)
                }
                msg.content = content
            } else {
                return null
            }
            return msg
        } else if (sdkMsg is SdkPaySysMsg) {
            msg.showAgreeReject = false
            msg.state = null
            val payMsg = sdkMsg
            var content: String
            when (sdkMsg.msgType) {
                SdkSysMsgType.SUBSCRIBE_PAY_SUCCESS -> {
                    msg.title = resources.getString(R.string.system_message_pay_subscribe_complete_title)
                    val trailTimeSize = payMsg.trailTimeSize
                    // The format is chosen by trial length. trailTimeSize 7 uses the with-trial
                    // string, whose arguments are device, service, 7, unit and payDay, while 0
                    // uses the shorter one. The argument order must match the placeholders in each
                    // resource.
                    content = if (trailTimeSize > 0) {
                        resources.getString(R.string.system_message_pay_subscribe_successfully_with_trial, payMsg.deviceName, payMsg.serviceName, trailTimeSize, payMsg.trailTimeUnit, payMsg.payDay)
                    } else {
                        resources.getString(R.string.system_message_pay_subscribe_successfully_without_trial, payMsg.deviceName, payMsg.serviceName, payMsg.payDay)
                    }
                }
                SdkSysMsgType.SUBSCRIBE_CANCEL_SUCCESS -> {
                    msg.title = resources.getString(R.string.system_message_pay_subscribe_cancel_title)
                    content = resources.getString(R.string.system_message_pay_subscribe_cancel_successfully, payMsg.deviceName, payMsg.serviceName)
                }
                SdkSysMsgType.SUBSCRIBE_ARREARS -> {
                    msg.title = resources.getString(R.string.system_message_pay_subscribe_arrears_title)
                    content = resources.getString(R.string.system_message_pay_subscribe_arrears, payMsg.deviceName, payMsg.serviceName)
                }
                SdkSysMsgType.SUBSCRIBE_CHARGE_SUCCESS -> {
                    msg.title = resources.getString(R.string.system_message_pay_subscribe_charge_title)
                    // payMethod must equal one of these strings exactly. Any other method returns
                    // null, so that charge message is dropped from the list.
                    if ("credit_card" == payMsg.payMethod) {
                        content = resources.getString(
                                R.string.system_message_pay_subscribe_charge_successfully_creditcard, payMsg.serviceName, payMsg.cardNumber, payMsg.money)
                    } else if ("paypal_account" == payMsg.payMethod) {
                        content = resources.getString(
                                R.string.system_message_pay_subscribe_charge_successfully_paypal, payMsg.serviceName, payMsg.money)
                    } else {
                        return null
                    }
                }
                else -> return null
            }
            msg.content = content
            return msg
        } else if (sdkMsg is NormalSysMsg) {
            msg.title = resources.getString(R.string.system_message_normal_title)
            val content = sdkMsg.msgContent
            msg.content = content
            Log.e("TAG", "sdkMsg2AppMsg: $content")
            return msg
        } else if (sdkMsg is UnBindSysMsg) {
            msg.title = resources.getString(R.string.system_message_unbind)
            val unBindSysMsg = sdkMsg
            // The format arguments go device_name first, then sender_name.
            msg.content = resources.getString(R.string.system_message_unbind_tip, unBindSysMsg.device_name, unBindSysMsg.sender_name)
            return msg
        } else if (sdkMsg is UnBindSysMsgTip) {
            msg.title = resources.getString(R.string.system_message_unbind)
            // The content may be "" when buildUnbindTip cannot read the body, yet the message is
            // still returned with its title.
            msg.content = buildUnbindTip(resources, sdkMsg.msgType, sdkMsg.msgBody)
            return msg
        }
        return null
    }

    /**
     * REJECT and SUCCESS use fixed text. SERVICE_GET, ACCESS and APPROVE need details from
     * msgBody. The return inside each inline let leaves buildUnbindTip itself. When a parse fails
     * or the type is another one, control falls through to the empty string at the end.
     */
    private fun buildUnbindTip(res: Resources, type: SdkSysMsgType?, msgBody: JsonElement?): String {
        when (type) {
            SdkSysMsgType.DEVICE_UNBIND_SERVICE_GET -> {
                msgBody?.let {
                    // The body must be a JSON string that holds an object, such as "{...}". A body
                    // that is already a JSON object is not primitive and gives null here. Numbers
                    // and booleans are primitive, but their text never starts with "{", so the
                    // next check rejects them.
                    val msg = if (it.isJsonPrimitive) it.asString else null
                    if (msg != null && !TextUtils.isEmpty(msg) && msg.startsWith("{") && msg.endsWith("}")) {
                        // A parse exception is swallowed and becomes null, so the tip falls back
                        // to "".
                        val tip = try { JsonHelper.getInstance().fromJson(msg, UnBindSysMsgTip.UnBindSysMsgTipMix::class.java) } catch (e: Exception) { null }
                        tip?.let {
                            return res.getString(R.string.system_message_unbind_tip_type_10, it.product_model, it.sn)
                        }
                    }
                }
            }
            SdkSysMsgType.DEVICE_UNBIND_REJECT -> return res.getString(R.string.system_message_unbind_tip_type_11)
            SdkSysMsgType.DEVICE_UNBIND_ACCESS -> {
                msgBody?.let {
                    val msg = if (it.isJsonPrimitive) it.asString else null
                    if (msg != null && !TextUtils.isEmpty(msg) && msg.startsWith("{") && msg.endsWith("}")) {
                        val tip = try { JsonHelper.getInstance().fromJson(msg, UnBindSysMsgTip.UnBindSysMsgTipMix::class.java) } catch (e: Exception) { null }
                        tip?.let {
                            return res.getString(R.string.system_message_unbind_tip_type_12, it.product_model, it.sn)
                        }
                    }
                }
            }
            SdkSysMsgType.DEVICE_UNBIND_SUCCESS -> return res.getString(R.string.system_message_unbind_tip_type_13)
            SdkSysMsgType.DEVICE_UNBIND_APPROVE -> {
                msgBody?.let {
                    val msg = if (it.isJsonPrimitive) it.asString else null
                    if (msg != null && !TextUtils.isEmpty(msg) && msg.startsWith("{") && msg.endsWith("}")) {
                        val tip = try { JsonHelper.getInstance().fromJson(msg, UnBindSysMsgTip.UnBindSysMsgTipMix::class.java) } catch (e: Exception) { null }
                        tip?.let {
                            // The approve tip also names the applying account, ahead of model and
                            // sn.
                            return res.getString(R.string.system_message_unbind_tip_type_14, it.apply_account, it.product_model, it.sn)
                        }
                    }
                }
            }
            else -> {
            }
        }
        return ""
    }

    /**
     * Builds the summary entry. It reuses getMsgIconRes, and through getMsgContent the full
     * conversion, so its icon and text match the list entries.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun buildTotalMessage(msg: SdkBaseSysMsg, context: Context): TotalMessageV2 {
        val totalMessage = TotalMessageV2()
        totalMessage.id = msg.msgId
        totalMessage.setUtcTime(msg.createTime)
        val iconResId = getMsgIconRes(msg)
        totalMessage.icon = iconResId
        totalMessage.content = getMsgContent(msg, context)
        return totalMessage
    }

    /**
     * Arguments go to the SDK unchanged. Unlike setAllSysMsgRead, the result is delivered on the
     * main thread.
     */
    fun deleteAllSystemMessages(): Observable<DeleteSystemMsgResultV5> {
        return SystemMessageService.getService().deleteSysMsgV5(22, true, emptyList())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends one Share entry whose permission field is an empty permission list serialized to JSON.
     * No observeOn is applied, so callers must switch threads themselves before touching views.
     */
    fun shareDeviceToFriend(deviceId: String, friendAccount: String): Observable<UserDeviceShareResult> {
        val request: MutableList<UserDeviceShareRequest.Share> = ArrayList()
        val permissions = ArrayList<DevSharePermission>()
        request.add(UserDeviceShareRequest.Share().apply {
            user_name = friendAccount
            device_id = deviceId
            permission = DevSharePermission.convertToJsonStr(permissions)
            action = 8
        })
        return ShareService.getInstance().shareOrCancelDevices(41, request, VelravikApplication.get().bcVersionCode)
    }

    fun handleDeviceShare(deviceId: String?, friendAccount: String?, agree: Boolean): Observable<HandleUserDeviceShareResult> {
        // agree selects AGREE, otherwise REFUSE, so there is no way to leave a share unhandled
        // through this call.
        // DeviceInfoService answers with RxJava 1; its result is passed on as an RxJava 3 Observable.
        val source = DeviceInfoService.getDeviceInfoService().handleUserDeviceShare(21, deviceId, if (agree) HandleShareType.AGREE else HandleShareType.REFUSE, friendAccount)
        // Each subscription to the returned Observable subscribes the older source once and
        // forwards its item, error and completion. tryOnError avoids sending an undeliverable
        // error to the global handler when downstream has already disposed.
        return Observable.create<HandleUserDeviceShareResult> { e ->
            val s = source.subscribe({ e.onNext(it) }, { e.tryOnError(it) }, { e.onComplete() })
            // Disposing the returned Observable unsubscribes the source, so the pending request no
            // longer delivers into a disposed emitter.
            e.setCancellable { s.unsubscribe() }
        }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * endTime and queryCount go to the SDK as they are. Language and version come from
     * BaseApplication.mContext, while the context argument is used only to convert messages.
     */
    fun getSystemMsgList(endTime: Long, queryCount: Int, context: Context): Observable<List<SystemMessageV2>> {
        Log.d(tag, "getSystemMsgList end time = $endTime")
        return SystemMessageService.getService().getSysMsgListV5(20, endTime, queryCount, LanguageUtil.getSystemMessageLanguage(BaseApplication.mContext), AppVersionUtil.getVersionCode(BaseApplication.mContext))
            .observeOn(AndroidSchedulers.mainThread())
            .map(Function<GetSysMsgListResultV5, List<SystemMessageV2>> { result ->
                val messages: MutableList<SystemMessageV2> = ArrayList()
                // When messages() is null the result is an empty list. Messages that convert to
                // null are skipped, so the list can hold fewer than queryCount entries.
                result.messages()?.forEach { sdkMsg ->
                    val message = convertToMessage(sdkMsg, context)
                    // The icon is set only on converted messages; the safe call skips the null
                    // ones, which are also left out of the list.
                    message?.iconRes=getMsgIconRes(sdkMsg)
                    Log.i(tag, "getSystemMsgList $message")
                    message?.let {
                        messages.add(it)
                    }
                }
                // Sorted after filtering, so only the kept messages are ordered by SortUtils.
                SortUtils.sort(messages)
                return@Function messages
            })
    }

    fun getSystemMsgAbstract(context: Context): Observable<TotalMessageV2> {
        return SystemMessageService.getService().getSysMsgAbstractV5(10, LanguageUtil.getSystemMessageLanguage(BaseApplication.mContext), AppVersionUtil.getVersionCode(BaseApplication.mContext))
            .observeOn(AndroidSchedulers.mainThread())
            .map(Function<GetSysMsgAbstractResultV5, TotalMessageV2> { result ->
                val msg: TotalMessageV2
                // With no abstract, an empty TotalMessageV2 with unreadCount -1 is returned, which
                // keeps that case apart from a real count of zero.
                if (result.sysMsgAbstract() != null) {
                    msg = buildTotalMessage(result.sysMsgAbstract(), context)
                    msg.unreadCount = result.unreadCount()
                } else {
                    msg = TotalMessageV2()
                    msg.unreadCount = -1
                }
                msg
            })
    }

    /**
     * Forwards deviceId and readTime straight to MessageService; no mapping or error handling is
     * added.
     */
    fun setDevMsgReadTime(deviceId: String, readTime: Long): Observable<SetDevMsgReadTimeResult> {
        return MessageService.getService().setDevMsgReadTime(1112, deviceId, readTime)
    }

    fun setAllSysMsgRead(): Observable<SetAllSysMsgReadResultV5> {
        // Like setDevMsgReadTime, this does not switch to the main thread.
        return SystemMessageService.getService().setAllSysMsgRead()
    }
}
