/*
 * States a local export task can report: success, failure, in progress or cancelled.
 */
package com.garviza.video.plugin.c314.setting.viewmodel.task

sealed class Result {
    object Success : Result()
    object Fail : Result()
    object Loading : Result()
    object Cancel : Result()
}
