/*
 * Contract for syncing appended data and binding a Callback2 receiver.
 */
package com.lanlevio.adapter.lemon

interface DataAppendListener {

    fun syncAppendData();

    fun bindData(callback: Callback2)
}
