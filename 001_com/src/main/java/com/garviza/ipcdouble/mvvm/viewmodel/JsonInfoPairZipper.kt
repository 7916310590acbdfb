/*
 * Stateless BiFunction for RxJava zip that pairs two GetJsonInfoResponse values as they are, with
 * response1 as first and response2 as second, without checks.
 */
package com.garviza.ipcdouble.mvvm.viewmodel

import com.velravik.sdk.device.service.response.GetJsonInfoResponse
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Combines two JSON info responses into a Pair.
 */
object JsonInfoPairZipper : BiFunction<GetJsonInfoResponse, GetJsonInfoResponse, Pair<GetJsonInfoResponse, GetJsonInfoResponse>> {
    override fun apply(
        response1: GetJsonInfoResponse,
        response2: GetJsonInfoResponse
    ): Pair<GetJsonInfoResponse, GetJsonInfoResponse> = response1 to response2
}
