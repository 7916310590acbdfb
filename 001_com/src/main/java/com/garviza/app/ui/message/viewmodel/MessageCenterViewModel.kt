package com.garviza.app.ui.message.viewmodel

import com.garviza.app.beans.TotalMessageV2
import com.garviza.common.bean.msg.PushMsgUtil
import com.garviza.common.fungroup.localmode.BaseViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppContextProvider
import com.lanlevio.adapter.lemon.SystemMessageModel
import com.lanlevio.adapter.lemon.ViewAction
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.message.system.SystemMessageService
import com.velravik.sdk.platform.result.message.v5.GetActivityMsgAbstractResult
import com.velravik.sdk.platform.service.MessageService as DevReadService
import com.velravik.sdk.platform.service.v5.MessageService
import com.velravik.video.sharedevice.util.ShareUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

/**
 * Summaries of the three message kinds (system, device, activity) for the message centre and the
 * unread dot of the home page.
 */
class MessageCenterViewModel : BaseViewModel() {

    companion object {
        /** Posted when any message kind has unread messages. */
        const val CODE_HAS_UNREAD = 10001
    }

    private val model by lazy { SystemMessageModel() }

    fun loadSystemMsgAbstract(): Observable<TotalMessageV2> {
        return model.getSystemMsgAbstract(AppContextProvider.getInstance().context)
    }

    /**
     * One row per device with alarm messages, in the server's order. Devices no longer in the
     * cache are left out.
     */
    fun loadDevMsgAbstract(): Observable<List<TotalMessageV2>> {
        val deviceIds: List<String> = ShareUtil.getAllAlarmDeviceIdList()
        if (deviceIds.isEmpty()) {
            return Observable.just(emptyList())
        }
        return MessageService.getService().getDevMsgAbstractV2(11, deviceIds)
            .map { result ->
                val messages = ArrayList<TotalMessageV2>()
                result.pushMsgAbstractList.forEachIndexed { index, pushMsg ->
                    val device = DeviceCache.getInstance().getDevice(pushMsg.deviceId)
                    if (device != null) {
                        val message = TotalMessageV2()
                        message.id = pushMsg.pushId
                        message.setUtcTime(pushMsg.createTime)
                        message.deviceId = pushMsg.deviceId
                        message.title = device.alias
                        message.devIcon = device.photoUrl
                        message.content = PushMsgUtil.getWarnMsgDesc(pushMsg)
                        message.unreadCount = result.getUnreadNum(index)
                        message.setDevMsg(true)
                        messages.add(message)
                    }
                }
                messages as List<TotalMessageV2>
            }
    }

    fun loadActivityMsgAbstract(versionCode: Int): Observable<GetActivityMsgAbstractResult> {
        return MessageService.getService().getActivityMsgAbstract(versionCode, System.currentTimeMillis(), 1)
    }

    fun setDeviceMsgRead(deviceId: String): Observable<*> {
        return DevReadService.getService().setDevMsgReadTime(1112, deviceId, System.currentTimeMillis())
    }

    /**
     * Marks the given devices and all system messages read, and the activity messages too when
     * includeActivity is set. Emits once every request has answered.
     */
    fun markMessagesRead(includeActivity: Boolean, deviceIds: List<String>): Observable<*> {
        val requests = ArrayList<Observable<*>>()
        deviceIds.forEach { requests.add(setDeviceMsgRead(it)) }
        requests.add(SystemMessageService.getService().setAllSysMsgRead())
        if (includeActivity) {
            requests.add(MessageService.getService().setAllActivityMsgRead())
        }
        return Observable.zip(requests) { it.size }
    }

    /**
     * Posts CODE_HAS_UNREAD when the system summary or any device summary has unread messages.
     */
    fun checkHasUnreadMsg2() {
        val disposable = Observable.zip(
            loadSystemMsgAbstract().map { it.unreadCount > 0 },
            loadDevMsgAbstract().map { list -> list.any { it.unreadCount > 0 } }
        ) { system, device -> system || device }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it) {
                    stateLiveData.value = ViewAction(CODE_HAS_UNREAD, null)
                }
            }, {
                Log.e(logTag, "checkHasUnreadMsg failed", it)
            })
        disposables.add(disposable)
    }
}
