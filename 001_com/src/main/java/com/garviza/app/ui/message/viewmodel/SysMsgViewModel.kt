/*
 * Serves the message screens: it fetches system and activity message lists from remote services,
 * optionally marks them all read when a non-empty page arrives, deletes them, and answers
 * device-share requests found in system messages. Most returned Observables are moved to the
 * Android main thread with observeOn, so subscribers can touch UI state, while the mark-read and
 * clean calls subscribe internally and only log or update stateLiveData. reloadSystemMessages
 * keeps the shared messages list filled with pending share requests, and shareDevice posts an
 * EventBus event when an accept succeeds.
 */
package com.garviza.app.ui.message.viewmodel

import android.content.Context

import androidx.lifecycle.LifecycleObserver

import com.garviza.app.beans.message.model.SystemMessageV2
import com.garviza.appalcidae.R
import com.garviza.common.fungroup.localmode.BaseViewModel
import com.garviza.foundation.logger.Log
import com.garviza.libcore.bean.eventbus.EventBusInfo
import com.lanlevio.adapter.lemon.AppContextProvider
import com.lanlevio.adapter.lemon.DeviceShareApi
import com.lanlevio.adapter.lemon.SystemMessageModel
import com.lanlevio.adapter.lemon.ToastHelper
import com.lanlevio.adapter.lemon.ViewAction
import com.velravik.sdk.platform.message.system.SystemMessageService
import com.velravik.sdk.platform.result.message.v5.DeleteActivityMsgResult
import com.velravik.sdk.platform.result.message.v5.GetActivityMsgListResult
import com.velravik.sdk.platform.result.message.v5.SetAllActivityMsgReadResult
import com.velravik.sdk.platform.result.v5.deviceinfo.HandleUserDeviceShareResult
import com.velravik.sdk.platform.result.v5.message.DeleteSystemMsgResultV5
import com.velravik.sdk.platform.service.v5.MessageService
import com.velravik.sdk.platform.share.UserDeviceShareResult

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

import org.greenrobot.eventbus.EventBus

import java.util.LinkedList

class SysMsgViewModel : BaseViewModel(), DeviceShareApi, LifecycleObserver {
    companion object {
        const val TYPE_ACTIVITY = 1
        const val TYPE_SYSTEM = 2
        const val SUCCESS_CODE = 1000
    }

    /**
     * Built on first access to service, so the model is not created until a method needs it.
     */
    private val serviceLazy = lazy {
        SystemMessageModel()
    }

    val service: SystemMessageModel by serviceLazy

    /**
     * Holds only the items from the last reloadSystemMessages emission that still await agree or
     * reject; each emission replaces the whole list instead of appending.
     */
    val messages = LinkedList<SystemMessageV2>()

    fun loadSystemMessages(
        endTime: Long,
        limit: Int,
        context: Context,
        autoMarkRead: Boolean
    ): Observable<List<SystemMessageV2>> {
        Log.i(logTag, "getSystemMsgList endTime = $endTime")
        return service.getSystemMsgList(endTime, limit, context)
            .doOnNext {
                // The extra mark-read request runs only when the page has at least one item and
                // the caller asked for it; an empty page triggers no request.
                if (it.isNotEmpty() && autoMarkRead) {
                    markAllRead()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchSystemMessages(
        endTime: Long,
        limit: Int,
        context: Context,
        autoMarkRead: Boolean
    ): Observable<List<SystemMessageV2>> {
        Log.i(logTag, "getSystemMsgList endTime = $endTime")
        return service.getSystemMsgList(endTime, limit, context)
            .doOnNext {
                if (it.isNotEmpty() && autoMarkRead) {
                    markAllRead()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchActivityMessages(
        type: Int,
        endTime: Long,
        limit: Int,
        markRead: Boolean
    ): Observable<GetActivityMsgListResult> {
        return MessageService.getService()
            .getActivityMsgList(type, endTime, limit)
            .doOnNext {
                // Checks the result's body, so an empty body skips setAllActivityRead; that call
                // is fire-and-forget, and its outcome is only logged and never reaches this
                // Observable's subscriber.
                if (it.body.isNotEmpty() && markRead) {
                    setAllActivityRead().subscribe({
                        Log.i(logTag, "set messages read success")
                    }, {
                        Log.e(logTag, "set messages read failed", it)
                    })
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Dispatches on TYPE_ACTIVITY or TYPE_SYSTEM, and any other value does nothing. Success puts a
     * ViewAction with SUCCESS_CODE into stateLiveData, while failure is only logged, so observers
     * see no change.
     */
    fun cleanMessages(type: Int) {
        when (type) {
            TYPE_ACTIVITY -> {
                deleteActivityMessages().subscribe({
                    // Assigning value directly works because deleteActivityMessages delivers on
                    // the main thread.
                    stateLiveData.value = ViewAction(SUCCESS_CODE, null)
                }, {
                    Log.e(logTag, "cleanMsg ", it)
                })
            }
            TYPE_SYSTEM -> {
                deleteAllSystemMessages().subscribe({
                    stateLiveData.value = ViewAction(SUCCESS_CODE, null)
                }, {
                    Log.e(logTag, "cleanMsg failed", it)
                })
            }
        }
    }

    fun deleteActivityMessages(): Observable<DeleteActivityMsgResult> {
        return MessageService.getService().deleteActivityMsg()
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun deleteAllSystemMessages(): Observable<DeleteSystemMsgResultV5> {
        Log.i(logTag, "deleteAllMessage()")
        return service.deleteAllSystemMessages()
            .doOnNext {
                Log.i(logTag, "deleteAllMessage() success")
            }
            .doOnError {
                Log.i(logTag, "deleteAllMessage error", it)
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The caller gets no handle on this request, and both outcomes are only written to the log.
     */
    fun markAllRead() {
        service.setAllSysMsgRead()
            .subscribe({
                Log.i(logTag, "setMessageRead success")
            }, {
                Log.i(logTag, "setMessageRead fail", it)
            })
    }

    fun markMessageRead(msgId: String) {
        SystemMessageService.getService()
            .setSysMsgReadV5(23, msgId)
            .subscribe({
                Log.i(logTag, "setMessageRead $msgId")
            }, {
                Log.e(logTag, "setMessageRead", it)
            })
    }


    /**
     * Keeps messages that offer an agree/reject choice and are still unread; for example, a share
     * request that was already read is dropped.
     */
    object UnreadActionFilter : Predicate<SystemMessageV2> {
        override fun test(it: SystemMessageV2): Boolean {
            return it.showAgreeReject && !it.hasRead
        }

    }

    /**
     * Identity mapping that lets flatMapIterable emit each element of a fetched list on its own.
     */
    object ListFlattener : Function<List<SystemMessageV2>, Iterable<SystemMessageV2>> {
        override fun apply(
            it: List<SystemMessageV2>
        ): Iterable<SystemMessageV2> {
            return it
        }
    }

    fun handleShareMessage(
        agreeShareId: String?,
        messageId: String?,
        isAgree: Boolean
    ): Observable<HandleUserDeviceShareResult> {
        Log.i(logTag, "handleShareMsg $agreeShareId agree $isAgree")
        return service.handleDeviceShare(agreeShareId, messageId, isAgree)
    }

    override fun shareDevice(
        agreeShareId: String?,
        messageId: String?,
        isAgree: Boolean,
        msgType: Int
    ): Observable<Boolean> {
        // Replaces the service result with the isAgree flag, so subscribers learn which choice was
        // sent, not the details of the result.
        return handleShareMessage(agreeShareId, messageId, isAgree).map {
            isAgree
        }.doOnNext {
            // The event is posted only for an accepted share; a rejection emits false and posts
            // nothing.
            if (it) {
                EventBus.getDefault().post(
                    EventBusInfo(
                        700000,
                        1000
                    )
                )
            }
        }.doOnError {
            // The toast and log are side effects only, and the error still reaches the subscriber
            // afterwards.
            ToastHelper.showShortRes(
                AppContextProvider.getInstance().context,
                R.string.set_fail
            )
            Log.e(logTag, "handleShareMsg error", it)
        }
    }

    override fun queryShareResult(
        shareId: String?,
        shareMsgId: String?
    ): Observable<UserDeviceShareResult> {
        // If either id is missing, the stream fails at once with an "info empty" error and the
        // service is never called.
        if (shareId == null || shareMsgId == null) return Observable.error(
            Throwable("info empty")
        )
        return service.shareDeviceToFriend(shareId, shareMsgId)
    }

    /**
     * Requests up to 100 messages using startTime, which defaults to now. The chain flattens the
     * list, keeps only the items UnreadActionFilter accepts and collects them back into one list;
     * for example, 100 fetched items with 3 unread share requests yield a list of 3, which then
     * replaces messages.
     */
    fun reloadSystemMessages(
        context: Context,
        startTime: Long = System.currentTimeMillis()
    ): Observable<List<SystemMessageV2>> {
        return service.getSystemMsgList(startTime, 100, context)
            .flatMapIterable(ListFlattener)
            .filter(UnreadActionFilter)
            .toList()
            .toObservable()
            .doOnNext {
                // This runs before observeOn, so messages is updated on whatever thread the
                // service emits on, not on the main thread.
                messages.clear()
                messages.addAll(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike the fetch methods, this adds no observeOn, so results arrive on the service's own
     * thread.
     */
    fun setAllActivityRead(): Observable<SetAllActivityMsgReadResult> {
        return MessageService.getService().setAllActivityMsgRead()
    }
}
