package com.lanlevio.adapter.lemon

/**
 * A clause that registers itself with a [ClauseHost], processes its result and
 * may supply a factory for a cancellation handler.
 */
@ApiMarker
interface CallbackClause {
    val onCancellationFactory: Function3<ClauseHost<*>, Any?, Any?, Function3<Throwable, Any?, kotlin.coroutines.d, Unit>>?

    val resultProcessor: Function3<Any?, Any?, Any?, Any?>

    val registration: Function3<Any?, ClauseHost<*>, Any?, Unit>

    val clauseObject: Any
}
