package com.lanlevio.adapter.lemon

import java.lang.reflect.Type
import kotlin.SinceKotlin

/**
 * A type that may be backed by a Java reflection type.
 */
@SinceKotlin("1.4")
public interface JavaReflectType : ReflectiveType {

    /**
     * Returns the underlying java.lang.reflect.Type instance, or `null` if there is none.
     */
    public fun getJavaType(): Type?
}
