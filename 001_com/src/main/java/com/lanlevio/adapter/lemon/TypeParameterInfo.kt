/*
 * Describes a type parameter: its name, upper bounds, declared variance and whether it is reified.
 */
package com.lanlevio.adapter.lemon

import kotlin.reflect.KVariance

@SinceKotlin("1.1")
public interface TypeParameterInfo: ClassifierInfo {

    public val name: String

    public val upperBounds: List<TypeInfo>

    public val variance: KVariance

    public val isReified: Boolean
}
