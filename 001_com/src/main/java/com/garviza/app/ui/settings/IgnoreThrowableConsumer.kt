/*
 * Rx consumer that swallows every error, so a stream's failure goes unreported.
 */
package com.garviza.app.ui.settings

import io.reactivex.rxjava3.functions.Consumer

object IgnoreThrowableConsumer : Consumer<Throwable> {
	@Throws(Throwable::class)
	override fun accept(error: Throwable) { }
}
