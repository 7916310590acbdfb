package com.lanlevio.adapter.lemon

import kotlin.reflect.KClass

/**
 * Returns the cast object instance for the given [obj] if it is instance of this class; otherwise throws
 * [ClassCastException].
 */
@SinceKotlin("1.4")
public fun <T: Any> KClass<T>.castTo(obj: Any?): T {
    if (!isInstance(obj)) throw ClassCastException("Value cannot be cast to $qualifiedName")
    // Unchecked cast. The isInstance check above guarantees it holds at runtime.
    obj as T
    return obj
}

/**
 * Returns the cast object instance for the given [obj] if it is instance of this class; otherwise returns `null`.
 */
@SinceKotlin("1.4")
public fun <T: Any> KClass<T>.safeCastTo(obj: Any?): T? {
    // A null obj yields null, since isInstance(null) is false.
    return if (isInstance(obj)) obj as T else null
}
