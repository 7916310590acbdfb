/*
 * Plain Throwable subclass that carries nothing beyond the message passed to it.
 */
package com.velravik.sdk.cloud.error

class CalreRioEmptySignThrowable(message: String) : Throwable(message)
