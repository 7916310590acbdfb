/*
 * Pairs two cruise packets, the first source's packet first, so that the two channels' results can
 * be zipped together.
 */
package com.garviza.common.viewmodel.control

import com.garviza.common.bean.CruiseConfPacket
import io.reactivex.rxjava3.functions.BiFunction

object CruisePairZipper : BiFunction<CruiseConfPacket, CruiseConfPacket, Pair<CruiseConfPacket, CruiseConfPacket>> {
    override fun apply(t1: CruiseConfPacket, t2: CruiseConfPacket) = t1 to t2
}
