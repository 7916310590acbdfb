/*
 * Reads a coroutine continuation's module name through reflection. The lookups for
 * Class.getModule, Module.getDescriptor and ModuleDescriptor.name are done on the first call and
 * kept in cachedHandles. A failed lookup is cached as the FALLBACK instance. getModuleName then
 * invokes the three methods in a chain and returns null as soon as any step gives nothing.
 */
package com.lanlevio.adapter.lemon

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

/**
 * 缓存模块名解析所需的反射方法，避免每次调用都重新进行反射解析。
 */
object ModuleNameResolver {
    class ReflectionHandles(
        @JvmField val getModuleMethod: java.lang.reflect.Method?,
        @JvmField val getDescriptorMethod: java.lang.reflect.Method?,
        @JvmField val nameMethod: java.lang.reflect.Method?
    )

    private var cachedHandles: ReflectionHandles? = null

    private val FALLBACK = ReflectionHandles(null, null, null)

    /**
     * Whatever this returns is also stored in cachedHandles, so reflection runs only until the
     * first result is stored.
     */
    private fun resolveModuleHandles(impl: BaseContinuationImpl): ReflectionHandles {
        val handles = try {
            val classGetModule = Class::class.java.getDeclaredMethod("getModule")
            // Module classes are loaded through the continuation's own class loader rather than
            // the caller's.
            val moduleClazz = impl.javaClass.classLoader.loadClass("java.lang.Module")
            val descriptorMethod = moduleClazz.getDeclaredMethod("getDescriptor")
            val descriptorClazz = impl.javaClass.classLoader.loadClass("java.lang.module.ModuleDescriptor")
            val nameMethod = descriptorClazz.getDeclaredMethod("name")
            ReflectionHandles(classGetModule, descriptorMethod, nameMethod)
        } catch (_: Exception) {
            // Any exception in the lookup chain collapses to FALLBACK, so a runtime without these
            // classes is probed once and then short-circuits.
            FALLBACK
        }
        cachedHandles = handles
        return handles
    }

    fun getModuleName(continuation: BaseContinuationImpl): String? {
        val h = cachedHandles ?: resolveModuleHandles(continuation)
        // Identity comparison: only the FALLBACK instance itself counts as failed, never a
        // ReflectionHandles that merely holds nulls.
        if (h === FALLBACK) return null

        // getModule is an instance method of Class, so the continuation's Class object is the
        // receiver; a null handle or null result ends the chain with null.
        val module = h.getModuleMethod?.invoke(continuation::class.java) ?: return null
        val moduleDescriptor = h.getDescriptorMethod?.invoke(module) ?: return null
        // as? String yields null for any non-String result, including a null name.
        return h.nameMethod?.invoke(moduleDescriptor) as? String
    }
}
