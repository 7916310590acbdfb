/*
 * A fixed set of outcomes these tasks report: loading, success, failure or cancel.
 */
package com.garviza.common.task.local

sealed class Result {
    object Loading : Result()
    object Success : Result()
    object Fail : Result()
    object Cancel : Result()
}
