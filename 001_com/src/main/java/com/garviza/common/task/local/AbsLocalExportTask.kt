/*
 * Serves as the base for prioritized, cancellable export tasks tied to a LifecycleOwner, with the
 * work itself left to the subclass's call. preload must run first: it resets the cancel flag and
 * both states to Loading, hooks the result LiveData to the callback and registers for lifecycle
 * events. When the owner is destroyed, onDestroy calls cancel(false) and unregisters. The result
 * and the sub-result are each kept both as a field and as a LiveData mirror, and the setters write
 * both.
 */
package com.garviza.common.task.local

import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.garviza.foundation.logger.Log
import java.util.concurrent.Callable

abstract class AbsLocalExportTask<V>(
    val owner: LifecycleOwner,
    private val priority: Int = 0,
    private val callback: ((result: Boolean) -> Unit)? = null
) : Comparable<AbsLocalExportTask<V>>, Callable<V>, LifecycleObserver {
    /**
     * Set only by a user cancel before success; preload clears it.
     */
    var isCancel = false
    val TAG: String? = this::class.simpleName

    //默认状态
    // Set as a property by the tasks; the checks read isResult, so each value is posted there too.
    protected var result: Result = Result.Loading
        /**
         * The JvmNames keep these accessors from clashing on the JVM with the explicit getResult()
         * and setResult(Result) below.
         */
        @JvmName("result0") get
        @JvmName("postResult") set(value) {
            field = value
            isResult.postValue(value)
        }
    @JvmField protected var isResult: MutableLiveData<Result> = MutableLiveData(Result.Loading)

    //wifi
    var wifiName: String = ""

    //subResult
    @JvmField protected var subResult: Result = Result.Loading
    var subResultLiveData: MutableLiveData<Result> = MutableLiveData(Result.Loading)

    @CallSuper
    open fun cancel(isUserCancel: Boolean) {
        // Only a user cancel of a task that has not succeeded changes state; cancel(false) leaves
        // the base state as it is.
        if (isUserCancel && result != Result.Success) {
            isCancel = true

            setResult(Result.Cancel)
            setSubResult(Result.Cancel)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.i(TAG, "onDestroy()")

        // Passing false keeps the base state unchanged while still running any override.
        cancel(false)

        owner.lifecycle.removeObserver(this)
    }

    @CallSuper
    open fun preload() {
        isCancel = false

        //default state
        setResult(Result.Loading)
        setSubResult(Result.Loading)

        // The observer runs on the main thread for every dispatched value, so Loading and Cancel
        // report false. Each extra call to preload adds another observer.
        isResult.observe(owner) {
            callback?.invoke(isResult.value == Result.Success)
        }

        owner.lifecycle.addObserver(this)
    }

    fun getResult(): Result {
        return result
    }

    fun result(): MutableLiveData<Result> {
        return isResult
    }

    fun setResult(value: Result) {
        // Assigning result below goes through its setter, which posts the value a second time;
        // LiveData merges posts that are still pending before dispatching them.
        isResult.postValue(value)
        this.result = value
    }

    fun getSubResult(): Result {
        return subResult
    }

    fun isResult(): MutableLiveData<Result> {
        return isResult
    }

    fun setResult(isResult: MutableLiveData<Result>) {
        // Observers that preload attached to the old LiveData stay on it and stop receiving new
        // results.
        this.isResult = isResult
    }

    fun setSubResult(value: Result) {
        subResultLiveData.postValue(value)
        this.subResult = value
    }

    override fun compareTo(other: AbsLocalExportTask<V>): Int {
        // Orders by ascending priority: priority 1 against 5 gives -4, so the lower value sorts
        // first.
        return priority.minus(other.priority)
    }

}
