/*
 * Declares a marker annotation for type parameters that is stored in the class file but is not
 * visible to reflection.
 */
package com.lanlevio.adapter.lemon

/**
 * 这是针对模板参数的注解
 */
@Target(
    AnnotationTarget.TYPE_PARAMETER
)
@Retention(AnnotationRetention.BINARY)
annotation class TypeParameterAnnotation
