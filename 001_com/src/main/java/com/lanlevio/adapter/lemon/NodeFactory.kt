package com.lanlevio.adapter.lemon

import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@DelicateCoroutinesApi
public interface NodeFactory {
    /**
     * Optional label; null by default.
     */
    public val label: String? get() = null

    public fun getKind(): Int

    /**
     * Creates the dispatcher from the given list of factories.
     */
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Construction may fail with any of the declared reflection exceptions; callers must handle
     * them.
     */
    public fun instantiate(factories: List<NodeFactory>): MainCoroutineDispatcher

}
