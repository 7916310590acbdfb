/*
 * Rx consumer that discards every Int, used where emitted values are not needed.
 */
package com.garviza.app.ui.settings

import io.reactivex.rxjava3.functions.Consumer

object IgnoreIntegerConsumer : Consumer<Int> {
	@Throws(Throwable::class)
	override fun accept(value: Int) { }
}
