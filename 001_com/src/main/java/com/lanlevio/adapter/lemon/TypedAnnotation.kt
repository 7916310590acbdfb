/*
 * Declares an Annotation2 that also exposes a targetClass of type Class<*>.
 */
package com.lanlevio.adapter.lemon

interface TypedAnnotation : Annotation2 {

    val targetClass: Class<*>
}
