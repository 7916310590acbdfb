/*
 * Wraps a command name and a body; id defaults to the current epoch milliseconds as text, so two
 * requests made in the same millisecond share an id.
 */
package com.lanlevio.adapter.lemon

data class RequestData<T>(
    val cmd: String,
    val id: String = System.currentTimeMillis().toString(),
    val body: T
)
