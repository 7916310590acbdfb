/*
 * An Exception subclass with no message or fields; only its type distinguishes it.
 */
package com.garviza.common.task.device.exception

class RepeatRequestException : Exception()
