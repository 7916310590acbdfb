package com.lanlevio.adapter.lemon

/**
 * 类型标记注解
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.TYPE)
annotation class TypeAnnotation3
