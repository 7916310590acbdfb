/*
 * Connection control for one device: pre-connect with an optional result, close, pause local
 * export and release.
 */
package com.garviza.common.task.local

interface IPreConnect {
    fun onPreConnect(result: ((Boolean) -> Unit)? = null)

    fun closeConnect()

    fun pauseLocalExPort()

    fun release()
}
