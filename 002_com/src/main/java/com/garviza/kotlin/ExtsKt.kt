/*
 * Gathers standalone helpers for views, logging and async code that share no state. The async
 * helpers chain: asFlow calls toSuspend, which suspends until an RxJava Observable's first item or
 * error. safeLaunch starts work in viewModelScope and sends uncaught exceptions to a callback.
 */
@file:JvmName("ExtsKt")

package com.garviza.kotlin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.belvilix.util.ToastUtil
import com.belvilix.view.StatisticalChartView
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.flow
import rx.Observable

/** 根据实例获取类名 TAG */
val <T : Any> T.TAG
    get() = this.javaClass.simpleName

/** 启动 [T] 类型的跳转 */
fun <T : Activity> Activity.startActivity(clazz: Class<T>) {
    this.startActivity(Intent(this, clazz))
}

/**
 * 点击防抖显示绑定[单位：毫秒]，大部分情况下 300 - 500 即可满足
 */
fun <T : View> T.singleClick(listener: T.() -> Unit) {
    // 点击间隔小于 500 毫秒视为快速点击
    val click300Check: Long = 500
    // mLastTime is captured by the listener lambda, so each singleClick call keeps its own
    // timestamp; starting at 0 lets the first click through.
    var mLastTime: Long = 0 //最后一次记录时间
    //两次点击按钮之间的点击间隔不能少于 click300Check
    setOnClickListener {
        val mCurrentTime = System.currentTimeMillis()
        // The gap must be strictly greater than 500 ms, so with clicks at 1000 and 1500 the second
        // counts as fast. A rejected click does not move the timestamp.
        if (mCurrentTime - mLastTime > click300Check) {
            mLastTime = mCurrentTime
            listener() //不是快速点击，执行方法。
        } else {
            //这里是快速点击的点击事件，忽略这次点击。
            Log.d(TAG, "点击过快，取消触发")
        }
    }
}

/** 将可变的 LiveData 转为不可变的 */
fun <T> MutableLiveData<T>.toLiveData(): LiveData<T> = this

/** ImageView 显示网络图片 */
fun ImageView.load(url: String, placeHolder: Int = 0) {
    Glide.with(this).load(url).placeholder(placeHolder).into(this)
}

@BindingAdapter("updateData")
fun updateData(
    statisticalChartView: StatisticalChartView,
    data: Array<StatisticalChartView.OneDayData>?
) {
    statisticalChartView.updateData(data)
}

/** 以实例类名为 TAG 打印日志 */
fun <T : Any> T.LogD(msg: String) {
    Log.d(TAG, msg)
}

fun ViewModel.safeLaunch(
    errorBlock: (Throwable) -> Unit = {},
    block: suspend CoroutineScope.() -> Unit
): Job {
    // 创建一个协程异常处理器
    val handler = CoroutineExceptionHandler { coroutineContext, exception ->
        // 异常处理逻辑

        exception.printStackTrace()
        // Exceptions thrown by errorBlock are swallowed so the handler itself does not fail.
        try {
            errorBlock.invoke(exception)
        } catch (e: Exception) {
            // 忽略错误回调自身抛出的异常
        }

    }
    return viewModelScope.launch(context = handler, block = block)
}

suspend fun <T> Observable<T>.toSuspend(): T = suspendCancellableCoroutine { cont ->
    val subscription =
        first().subscribe({ t ->
            cont.resume(t)
        }, { e ->
            cont.resumeWithException(e)
        })
    // Unsubscribing on cancellation ends the Rx subscription when the waiting coroutine is
    // cancelled.
    cont.invokeOnCancellation { subscription.unsubscribe() }
}

/**
 * Emits exactly one value, the first item, on each collection, since each collection subscribes
 * again through toSuspend.
 */
fun <T> Observable<T>.asFlow() = flow { emit(toSuspend()) }

fun Context.showToast(resId: Int) {
    ToastUtil.showToast(this, resId)
}
