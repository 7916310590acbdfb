package com.lanlevio.adapter.lemon

/** A view that reloads the device data it shows when asked (after the data was appended to). */
interface DataSyncable {
    fun syncAppendData()
}
