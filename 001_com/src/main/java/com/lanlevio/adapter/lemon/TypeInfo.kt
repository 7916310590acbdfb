/*
 * Describes a type by its arguments, nullability, optional classifier and annotations.
 */
package com.lanlevio.adapter.lemon

interface TypeInfo : Annotated {
    val arguments: List<TypeArgument>
    fun isMarkedNullable(): Boolean
    val classifier: ExperimentalApi3?
}
