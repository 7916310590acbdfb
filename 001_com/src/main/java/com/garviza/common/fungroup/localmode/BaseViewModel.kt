/*
 * Base ViewModel giving subclasses a Gson created on first use, a stateLiveData for view actions,
 * and a list of Disposables that onCleared disposes.
 */
package com.garviza.common.fungroup.localmode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DisposableUtils
import com.lanlevio.adapter.lemon.ViewAction
import com.google.gson.Gson
import io.reactivex.rxjava3.disposables.Disposable

open class BaseViewModel : ViewModel() {

    open val logTag: String
        get() = javaClass.simpleName

    private val gsonLazy = lazy { Gson() }
    val gson: Gson
        get() = gsonLazy.value

    val stateLiveData = MutableLiveData<ViewAction>()

    val disposables = mutableListOf<Disposable>()

    override fun onCleared() {
        super.onCleared()
        try {
            // If one dispose throws, the entries after it are skipped and the error is logged.
            disposables.forEach(DisposableUtils::dispose)
        } catch (e: Throwable) {
            Log.e(logTag, "onCleared ", e)
        }
    }

}
