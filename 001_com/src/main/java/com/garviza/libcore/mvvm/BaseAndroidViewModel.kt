/*
 * Base view model that keeps the application and exposes a single-fire event stream of UiAction
 * values, each a numeric code with an optional payload.
 */
package com.garviza.libcore.mvvm

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver

import com.garviza.libcore.base.SingleLiveEvent

open class BaseAndroidViewModel(val app: Application) : AndroidViewModel(app), LifecycleObserver {

    val className: String? = javaClass.kotlin.simpleName
    val uiActions = SingleLiveEvent<UiAction>()

    data class UiAction constructor(val what: Int, val param: Any? = null) {
        companion object {
            const val WHAT_DEFAULT = 1
            /**
             * Shared instance with code 1 and no payload; as a data class it equals any
             * UiAction(1, null).
             */
            val DEFAULT: UiAction = UiAction(WHAT_DEFAULT)
        }

        override fun toString(): String {
            return "UiAct($what):$param"
        }
    }
}
