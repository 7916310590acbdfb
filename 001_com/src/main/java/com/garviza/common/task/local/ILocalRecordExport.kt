/*
 * Manager contract for queuing export tasks, launching them with a completion callback, retrying,
 * cancelling and closing device connections.
 */
package com.garviza.common.task.local

interface ILocalRecordExport {
    fun addTask(task: AbsLocalExportTask<Result>, isClear: Boolean = true)
    fun addTasks(task: Array<AbsLocalExportTask<Result>>, isClear: Boolean = true)
    fun launch(completed: ((List<AbsLocalExportTask<Result>?>) -> Unit)? = null)
    fun retry()
    fun release()
    fun cancelAll(deviceId: String)
    fun closeConnect(deviceId: String)
}
