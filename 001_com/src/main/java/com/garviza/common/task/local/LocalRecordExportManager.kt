/*
 * Process-wide singleton that keeps a list of export tasks and runs them. addTasks preloads each
 * task and appends it, clearing the list first when asked. launch copies the list on the
 * eight-thread pool and passes the copy to the single-thread executor's invokeAll, so the tasks
 * run one after another before the completion callback gets the copy. cancelAll cancels the tasks
 * and swaps in new executors. retry preloads again and relaunches with the last callback, and
 * release clears the list and the callback.
 */
package com.garviza.common.task.local

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DialogHelper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class LocalRecordExportManager : ILocalRecordExport {
    private var mTasks = ArrayList<AbsLocalExportTask<Result>>()
    private var completed: ((List<AbsLocalExportTask<Result>?>) -> Unit)? = null
    private var mExecutorService: ExecutorService = Executors.newFixedThreadPool(8)
    private var mSingleExecutorService: ExecutorService = Executors.newSingleThreadExecutor()

    companion object {
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LocalRecordExportManager()
        }

        @JvmStatic
        fun get(): LocalRecordExportManager {
            return INSTANCE
        }

        private const val TAG = "LocalRecordExportManager"
    }

    override fun addTask(task: AbsLocalExportTask<Result>, isClear: Boolean) =
        addTasks(arrayOf(task))

    override fun addTasks(task: Array<AbsLocalExportTask<Result>>, isClear: Boolean) {
        Log.dTrace(TAG, "addTasks isClear $isClear task ${task.size}")
        if (isClear) {
            synchronized(mTasks) { mTasks.clear() }
        }
        task.forEach {
            // preload runs before the task is added, outside the lock.
            it.preload()
            synchronized(mTasks) { mTasks.add(it) }
        }
    }


    override fun cancelAll(deviceId: String) {
        Log.i(TAG, "cancelAll devId = $deviceId size = ${mTasks.size}")
        try {

            for (task in mTasks) {
                Log.i(TAG, "cancelAll111111 devId = $deviceId")

                // cancel(true) asks the task to stop even if it is already running.
                task?.cancel(true)
            }
            completed?.invoke(mTasks)
            // shutdownNow interrupts the work that is running, and a shut-down executor rejects
            // new work, so fresh executors are created so that later launches still run.
            mExecutorService.shutdownNow()
            mSingleExecutorService.shutdownNow()
            mSingleExecutorService = Executors.newSingleThreadExecutor()
            mExecutorService = Executors.newFixedThreadPool(8)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Queues a check for cached export parameters and launches it. If any are found, a dialog
     * shown on the UI thread either calls callback(true) to resume or removes the saved key, and
     * then callback is not called. If none are found, callback(false) runs on the UI thread.
     */
    fun checkLastTask(
        owner: LifecycleOwner,
        deviceId: String,
        activity: Activity,
        onCheckOver: (() -> Unit?)? = null,
        callback: (hasResumeTask: Boolean) -> Unit
    ) {
        Log.i(TAG, "checkLastTask deviceId = $deviceId activity = ${activity.localClassName}")
        addTask(
            LocalRecordCheckInCompletedTask(owner, deviceId) { hasResumeTask ->
                onCheckOver?.invoke()
                if (hasResumeTask) {
                    activity.runOnUiThread {
                        DialogHelper.createExportDialog(activity) {
                            // 继续导出
                            if (it == true) {
                                callback.invoke(true)
                            } else {
                                LocalRecordExportTask.removeTaskKey(deviceId)
                            }
                        }.show()
                    }
                } else {
                    activity.runOnUiThread {
                        Log.e(TAG, "checkLastTask: hasResumeTask false ")
                        callback.invoke(false)
                    }
                }
            }, false
        )
        launch {}
    }

    override fun closeConnect(deviceId: String) {
        // A new PreConnectImpl is built for each call, and it pauses the export before closing the
        // connection.
        with(PreConnectImpl(deviceId)) {
            pauseLocalExPort()
            closeConnect()
        }
    }

    /**
     * 是否正在导出
     * */
    fun isExporting(): Boolean {
        // Only the first LocalRecordExportTask in the list decides the answer. The result is false
        // when the list holds none.
        if (mTasks.size > 0) {
            mTasks.forEach {
                if (it is LocalRecordExportTask) {
                    return !it.isExportStop()
                }
            }
        }
        return false
    }

    override fun launch(completed: ((List<AbsLocalExportTask<Result>?>) -> Unit)?) {
        try {
            this.completed = completed
            mExecutorService.execute {
                try {
                    // The list is copied under the lock so that addTasks or release running at the
                    // same time cannot change this iteration.
                    val tasks = synchronized(mTasks) { ArrayList(mTasks) }
                    Log.i(TAG, "launch mTasks size ${tasks.size}")
                    tasks.forEach {
                        if (it != null) {
                            Log.i(TAG, "launch task $it")
                        }
                    }
                    // invokeAll blocks this pool thread until every task in the copy has finished.
                    mSingleExecutorService.invokeAll(
                        tasks
                    )
                    // The callback runs on the pool thread and receives the copy, not the live
                    // list.
                    completed?.invoke(tasks)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun retry() {
        // Nothing happens if no callback is stored, either because launch was never called or
        // because release cleared it.
        completed?.let {
            mTasks.forEach { task ->
                task?.preload()
            }
            launch(it)
        }
    }

    override fun release() {
        Log.i(TAG, "release()")
        // The executors stay alive, and since the callback is cleared, retry does nothing until
        // launch is called again.
        synchronized(mTasks) { mTasks.clear() }
        completed = null
    }
}
