/*
 * Extension helpers that bridge RxJava Observables into coroutines and Flow, launch ViewModel
 * coroutines behind an error handler, debounce clicks, load images with Glide, check dates and
 * feed chart data through data binding. asFlow is built on awaitObservable, and safeLaunch falls
 * back to ignoreError when no error block is given.
 */
package com.garviza.doorbell.kotlin

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garviza.doorbell.view.StatisticalChartView
import com.bumptech.glide.Glide
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.platform.entity.device.Device
import io.reactivex.rxjava3.core.Observable
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

fun <T : Any> Observable<T>.asFlow(): Flow<T> {
    // Emits exactly one value, the Observable's first item. The source is subscribed again each
    // time the flow is collected, and an empty source fails the collector.
    return flow { emit(this@asFlow.awaitObservable()) }
}

fun Device.isOnline() = this.onlineType == OnlineType.ONLINE

/**
 * 判断日期是不是今天
 */
fun Calendar.isToday(): Boolean {
    val calendar = Calendar.getInstance()
    // Only year, month and day are compared, so any time of day on the current date counts as
    // today.
    return get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)
}

fun ImageView.loadImage(url: String, placeholder: Int = 0) {
    Glide.with(this).load(url).placeholder(placeholder).into(this)
}

/**
 * 安全的启动一个协程，函数执行时发生的异常被内置的exceptionHandler捕获，不会导致app闪退
 *
 * @param block: 代码块
 * @param errorBlock: 异常处理代码块
 */
fun ViewModel.safeLaunch(errorBlock: (Throwable) -> Unit = ::ignoreError,block: suspend CoroutineScope.() -> Unit): Job {
    // The handler only receives uncaught failures from the launched block. Exceptions thrown by
    // errorBlock are swallowed, so a faulty handler cannot rethrow, but an Error subclass still
    // escapes the catch.
    val exceptionHandler = CoroutineExceptionHandler { _, e ->
        e.printStackTrace()
        try {
            errorBlock.invoke(e)
        } catch (e: Exception) {}
    }
    // viewModelScope cancels the job when the ViewModel is cleared, and cancellation does not
    // reach the handler.
    return viewModelScope.launch(exceptionHandler) {
        block()
    }
}

private fun ignoreError(throwable: Throwable) {}

/**
 * 给View添加过滤重复点击事件的扩展函数
 * @param listener: click事件回调
 */
fun <T : View> T.setDebouncedClickListener(listener: (T) -> Unit) {
    // Each call captures its own timestamp. Starting at 0 lets the first click always fire. Clicks
    // at 1000 and 1400 ms: the second is dropped because 400 is not over 500, and one at 1501
    // fires. Dropped clicks do not move the window.
    var lastClickTime = 0L
    setOnClickListener {
        // 两次点击间隔不超过500ms时忽略
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime > 500) {
            lastClickTime = currentTimeMillis
            listener(this)
        } else {
            Log.d(this.javaClass.name, "点击过快，取消触发")
        }
    }
}

/**
 * 挂起函数，将RxJava的Observable转换为写被协程支持的方式
 */
suspend fun <T : Any> Observable<T>.awaitObservable(): T {
    // firstOrError resumes with the first item. On an empty source it resumes with
    // NoSuchElementException, and an upstream error is passed on as is.
    return suspendCancellableCoroutine { continuation ->
        val disposable = firstOrError().subscribe({ continuation.resume(it) }, { continuation.resumeWithException(it) })
        // Disposing on cancellation stops the Rx subscription when the awaiting coroutine is
        // cancelled.
        continuation.invokeOnCancellation {
            disposable.dispose()
        }
    }
}

/**
 * 给DataBinding提供的设置数据的函数
 * @param statisticalChartView：要设置数据的图表
 * @param oneDayData：要显示的数据
 */
@BindingAdapter("updateData")
fun setChartData(
    statisticalChartView: StatisticalChartView,
    oneDayData: Array<StatisticalChartView.OneDayData?>?
) {
    // Null entries are dropped before the chart sees the data, and a null array reaches setData as
    // null.
    statisticalChartView.setData(oneDayData?.filterNotNull()?.toTypedArray())
}

fun <T : Activity> Activity.startActivity(clazz: Class<T>) {
    startActivity(Intent(this, clazz))
}
