/*
 * Shared UI state for the live play screen, with a sealed event hierarchy delivered once through a
 * SingleLiveEvent and a set of action types. It also keeps a list of open dialogs that it
 * dismisses when it is cleared. Callers post events through uiEvents() and register each dialog
 * with addDialog, so dismissAll can close them together.
 */
package com.garviza.common.model

import android.app.Dialog
import androidx.lifecycle.ViewModel
import com.garviza.libcore.base.SingleLiveEvent
import com.lanlevio.adapter.lemon.Callback2

class LivePlayUISharedViewModel : ViewModel() {

    /**
     * Event 基类
     */
    sealed class UiEvent(val extras: Any? = null) {

        /**
         * Equality and hash use code and payload only, and payload is also passed up as extras.
         * toString prints UiAct(2):x for code 2 and payload x.
         */
        data class UiAct(val code: Int, val payload: Any? = null) : UiEvent(payload) {
            companion object {
                const val KIND_FIRST = 1
                const val KIND_SECOND = 2

                /**
                 * One shared instance, with KIND_FIRST and no payload, is what getDefault returns.
                 */
                private val DEFAULT = UiAct(KIND_FIRST)

                fun getDefault() = DEFAULT
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is UiAct) return false


                if (code != other.code) return false
                if (payload != other.payload) return false

                return true
            }

            override fun hashCode(): Int {
                var result = code
                result = 31 * result + (payload?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "UiAct($code):$payload"
            }
        }

        object Idle : UiEvent()
        class ShowPair(extras: Pair<Int, Callback2>) : UiEvent(extras)
        class ResultPair(extras: Pair<Int, Callback2>) : UiEvent(extras)
        object Reset : UiEvent()
    }

    /** Requests the live page runs itself: break dialogs and message tips. */
    sealed class UiAction(val data: Any? = null) {
        class ShowBreakDialog(data: Pair<Int, Callback2>) : UiAction(data)
        class ShowDownloadBreakDialog(data: Pair<Int, Callback2>) : UiAction(data)
        object DismissDialog : UiAction()
        object Refresh : UiAction()
        class ShowMessage(val type: Int, val message: Any?) : UiAction(message)
    }

    /**
     * 单次操作
     */
    private val uiEvents: SingleLiveEvent<UiEvent> = SingleLiveEvent()
    fun uiEvents(): SingleLiveEvent<UiEvent> = uiEvents

    /**
     * 存贮所有弹窗 视图引用
     * 防止弹窗没消失 页面就被销毁
     */
    private val dialogs: MutableList<Dialog> = ArrayList()

    fun addDialog(dialog: Dialog) {
        // Dialogs no longer showing are dropped first, so the list holds only dialogs still on
        // screen plus the new one.
        dialogs.removeAll { !it.isShowing }
        dialogs.add(dialog)
    }

    fun dismissAll() {
        dialogs.forEach {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        // Clearing after dismissal releases every reference, including dialogs that were already
        // closed.
        dialogs.clear()
    }

    fun hasShowingDialog(): Boolean {
        return dialogs.any { it.isShowing }
    }

    override fun onCleared() {
        super.onCleared()
        // Closes any dialog still open when the view model is cleared, so no dialog outlives its
        // page.
        dismissAll()
    }

}
