/*
 * Stateless BiFunction for RxJava zip that pairs two CruiseConfPacket results in argument order,
 * so t1 becomes first and t2 becomes second.
 */
package com.garviza.ipcdouble.mvvm.viewmodel

import com.garviza.common.bean.CruiseConfPacket
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Combines two CruiseConfPacket results into a Pair.
 */
object CruiseConfPairZipper : BiFunction<CruiseConfPacket, CruiseConfPacket, Pair<CruiseConfPacket, CruiseConfPacket>> {
    override fun apply(
        t1: CruiseConfPacket,
        t2: CruiseConfPacket
    ): Pair<CruiseConfPacket, CruiseConfPacket> = t1 to t2
}
