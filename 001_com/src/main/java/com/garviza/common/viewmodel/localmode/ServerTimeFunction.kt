/*
 * Pulls the server time out of a GetServerTimeResult, as a mapping step.
 */
package com.garviza.common.viewmodel.localmode

import com.velravik.sdk.platform.result.localconn.GetServerTimeResult
import io.reactivex.rxjava3.functions.Function

object ServerTimeFunction : Function<GetServerTimeResult, Long> {
    override fun apply(input: GetServerTimeResult): Long {
        return input.getServerTime()
    }
}
