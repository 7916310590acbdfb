/*
 * Exposes dispatchers as JVM statics: mainDispatcher and defaultDispatcher are fixed at object
 * init, while ioDispatcher and schedulerSource are read on each access; shutdownAll stops the
 * delay executor and scheduler workers together.
 */
package com.lanlevio.adapter.lemon

object DispatcherHub {
    @JvmStatic
    val mainDispatcher: TaskDispatcher = SchedulerDispatcher

    @JvmStatic
    val ioDispatcher: TaskDispatcher
        get() = ImmediateDispatcher

    @JvmStatic
    val schedulerSource: MainThreadDispatcher
        get() = MainDispatcherHolder.dispatcher

    @JvmStatic
    val defaultDispatcher: TaskDispatcher = BlockingDispatcher

    @DelicateShutdownApi
    fun shutdownAll() {
        DelayExecutor.shutdown()
        SchedulerDispatcher.shutdownWorkers()
    }
}
