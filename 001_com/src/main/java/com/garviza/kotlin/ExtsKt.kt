/*
 * Shared extensions for views, intents, toasts and activities, plus coroutine helpers. The RxJava
 * bridges take only the first item and turn it into a suspend result or a one-item flow.
 */
@file:JvmName("ExtsKt")

package com.garviza.kotlin

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.zendanor.video.util.ToastUtil

import kotlin.jvm.internal.Ref

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.awaitFirst
import rx.Observable

val Any.TAG: String
    get() = this::class.java.simpleName

fun ImageView.loadImage(picUrl: String?) {
    Glide.with(this).load(picUrl).into(this)
}

/**
 * 防快速点击，500毫秒内的重复点击被忽略
 */
fun <T : View> T.singleClick(listener: T.() -> Unit) {
    // The closure keeps the last accepted click time for this listener. It starts at 0, so the
    // first click always passes.
    var lastTime = Ref.LongRef()
    this.setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        val delayDetector = 500L
        // If a click was accepted at 600 ms, a click at 1000 ms gives 400 and is dropped, and the
        // time stays 600. A click at 1101 gives 501 and passes.
        if (currentTimeMillis - lastTime.element > delayDetector) {
            lastTime.element = currentTimeMillis
            this.listener()
        } else {
            // TAG resolves on the view here, so the log tag is the view's class name.
            Log.d(TAG, "点击过快，取消触发")
        }
    }
}

// 是否有能处理该Intent的Activity
fun Intent.checkActivity(context: Context): Boolean {
    val packageManager = context.packageManager
    val queryIntentActivities = packageManager.queryIntentActivities(this, 0)
    return queryIntentActivities.isNotEmpty()
}

@Deprecated("后面全部走BaseActivity的默认实现，不再单独提供。")
fun Context.showToast(msg: String) {
    ToastUtil.show(this, msg)
}

// Used by the doorbell plugin's screens.

/** 启动 [T] 类型的跳转 */
fun <T : Activity> Activity.startActivity(clazz: Class<T>) {
    this.startActivity(Intent(this, clazz))
}

/** 将可变的 LiveData 转为不可变的 */
fun <T> MutableLiveData<T>.toLiveData(): LiveData<T> = this

/** ImageView 显示网络图片 */
fun ImageView.load(url: String, placeHolder: Int = 0) {
    Glide.with(this).load(url).placeholder(placeHolder).into(this)
}

/** Launches in viewModelScope; an uncaught failure goes to errorBlock. */
fun ViewModel.safeLaunch(
    errorBlock: (Throwable) -> Unit = {},
    block: suspend CoroutineScope.() -> Unit
): Job {
    // Exceptions that escape the coroutine are printed and then passed to errorBlock. Any
    // Exception that errorBlock itself throws is swallowed.
    val handler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        try {
            errorBlock.invoke(exception)
        } catch (e: Exception) {
            // 忽略错误回调自身抛出的异常
        }
    }
    // A CancellationException does not reach the handler, so cancelling the returned Job does not
    // call errorBlock.
    return viewModelScope.launch(context = handler, block = block)
}

/** First item of the RxJava 1 Observable; cancelling the coroutine unsubscribes. */
suspend fun <T> Observable<T>.toSuspend(): T = suspendCancellableCoroutine { cont ->
    val subscription = first().subscribe({ t -> cont.resume(t) }, { e -> cont.resumeWithException(e) })
    // An empty source makes first() fail, which resumes the coroutine with that error.
    cont.invokeOnCancellation { subscription.unsubscribe() }
}

/**
 * Emits one item and completes, so later items are never collected.
 */
fun <T> Observable<T>.asFlow() = flow { emit(toSuspend()) }

/** The same for an RxJava 3 Observable (the host's SDK services). */
fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.asFlow() = flow { emit(awaitFirst()) }

fun Context.showToast(resId: Int) {
    ToastUtil.showToast(this, resId)
}
