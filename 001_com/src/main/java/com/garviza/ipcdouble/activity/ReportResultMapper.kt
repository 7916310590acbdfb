/*
 * Rx flatMap function that drops the report result's content and continues the chain with one
 * plain value.
 */
package com.garviza.ipcdouble.activity

import com.velravik.sdk.platform.result.cloud.ReportLocalErrorMsgResult

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Maps the result of an error report to a plain completion signal.
 */
object ReportResultMapper: Function<ReportLocalErrorMsgResult, ObservableSource<out Any>> {
    fun mapToSignal(it: ReportLocalErrorMsgResult): ObservableSource<out Any> {
        // Each call emits a new Any once and then completes, whatever the result holds.
        return Observable.just(Any())
    }

    /**
     * Delegates to mapToSignal.
     */
    override fun apply(t: ReportLocalErrorMsgResult): ObservableSource<out Any> {
        return mapToSignal(t)
    }
}
