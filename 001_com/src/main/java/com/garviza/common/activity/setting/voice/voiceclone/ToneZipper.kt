/*
 * Pairs the user voice response with the device voice response, in that order, as the Single.zip
 * combiner, so the subscriber can destructure both results.
 */
package com.garviza.common.activity.setting.voice.voiceclone

import com.garviza.common.bean.DeviceToneResponse
import com.garviza.common.bean.UserToneResponse
import io.reactivex.rxjava3.functions.BiFunction

/**
 * 音色数据合并器
 */
class ToneZipper : BiFunction<UserToneResponse, DeviceToneResponse, Pair<UserToneResponse, DeviceToneResponse>> {
    override fun apply(
        myToneResult: UserToneResponse,
        deviceToneResult: DeviceToneResponse
    ): Pair<UserToneResponse, DeviceToneResponse> {
        return Pair(myToneResult, deviceToneResult)
    }
}
