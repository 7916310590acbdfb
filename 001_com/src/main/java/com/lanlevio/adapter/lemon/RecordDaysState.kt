package com.lanlevio.adapter.lemon

/**
 * Whether a device's record days are to be loaded again: load() is called before a record
 * screen opens, so that screen fetches the days instead of trusting what is cached.
 */
class RecordDaysState {
    @Volatile
    var loadRequested: Boolean = false
        private set

    fun load() {
        loadRequested = true
    }
}
