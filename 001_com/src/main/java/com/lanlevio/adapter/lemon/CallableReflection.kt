package com.lanlevio.adapter.lemon

import kotlin.reflect.KParameter
import kotlin.reflect.KVisibility

/**
 * Represents a callable entity, such as a function or a property.
 */
public interface CallableReflection<out R> : ReflectiveMember {
    /**
     * Returns the return type of this callable.
     */
    public val returnType: ReflectiveType

    /**
     * Returns the formal type parameters of this callable.
     */
    public val typeParameters: List<TypeParameterInfo>

    /**
     * Returns the visibility of this callable or `null` if it has no visibility.
     */
    public val visibility: KVisibility?

    /**
     * Returns `true` if this callable is `final`.
     */
    public val isFinal: Boolean

    /**
     * Returns `true` if this callable is `open`.
     */
    public val isOpen: Boolean

    /**
     * Returns `true` if this callable is `abstract`.
     */
    public val isAbstract: Boolean

    /**
     * Returns `true` if this callable is `suspend`.
     */
    public val isSuspend: Boolean

    /**
     * Returns the name of this callable.
     */
    public override val name: String

    /**
     * Returns the list of parameters that need to be passed to the callable upon a call.
     */
    public fun getParameters(): List<KParameter>

    /**
     * Calls this callable with the specified arguments and returns the result.
     */
    public fun call(vararg args: Any?): R

    /**
     * Calls this callable with the specified arguments mapped to its parameters and returns the result.
     */
    public fun callBy(args: Map<KParameter, Any?>): R
}
