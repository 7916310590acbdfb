/*
 * An immutable command envelope whose id defaults to the creation time in epoch milliseconds, as a
 * string.
 */
package com.garviza.model

data class RequestData<out T>(val cmd: String, val id: String = System.currentTimeMillis().toString(), val body: T)
