package com.lanlevio.adapter.lemon

import java.util.Enumeration

/**
 * Returns a sequence from elements returned by this enumeration.
 *
 * @see iterator
 */
@MethodAnnotation
public inline fun <T> Enumeration<T>.asSequence(): Sequence<T> = this.iterator().asSequence()
