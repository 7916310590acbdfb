/*
 * Stateless Unit-to-Unit mapper, applied after the retried enable call in AutoUpdateCheckMapper.
 */
package com.garviza.doorbell.fragment

import io.reactivex.rxjava3.functions.Function

object UnitIgnoringMapper : Function<Unit, Unit> {
    override fun apply(baseResponse: Unit) = Unit
}
