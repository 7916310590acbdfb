/*
 * Declares a type that exposes a list of attached annotations.
 */
package com.lanlevio.adapter.lemon

interface Annotated {
    val annotations: List<Annotation>
}
