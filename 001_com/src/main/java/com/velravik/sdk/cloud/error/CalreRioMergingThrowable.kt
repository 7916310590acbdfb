/*
 * Throwable that carries a waitTime value alongside its message for whoever catches it.
 */
package com.velravik.sdk.cloud.error

class CalreRioMergingThrowable(val waitTime: Long, message: String) : Throwable(message)
