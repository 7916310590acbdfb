/*
 * For each exception class, returns the mapper built by ExceptionConstructors.createConstructor.
 * It is held in a ClassValue, so it is computed on the first request for that class and reused
 * afterwards.
 */
package com.lanlevio.adapter.lemon

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

@IgnoreJRERequirement
internal object ThrowableMapper2 : ThrowableMapper() {

    /** Caches the mapper built for each exception class. */
    private val cache = object : ClassValue<Function1<Throwable, Throwable>>() {
        override fun computeValue(type: Class<*>?): Function1<Throwable, Throwable> =
            ExceptionConstructors.createConstructor(type as Class<out Throwable>)
    }

    override fun createErrorMapper(cls: Class<out Throwable>): Function1<Throwable, Throwable> =
        cache[cls]
}
