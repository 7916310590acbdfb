package com.lanlevio.adapter.lemon

/**
 * 类型注解, 仅用于修饰 TYPE
 */
@Target(AnnotationTarget.TYPE)
@MustBeDocumented
internal annotation class TypeAnnotation
