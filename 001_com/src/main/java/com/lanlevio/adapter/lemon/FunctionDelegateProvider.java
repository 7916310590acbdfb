/*
 * Exposes the Kotlin function object that an implementer delegates its calls to.
 */
package com.lanlevio.adapter.lemon;

@kotlin.SinceKotlin(version = "1.4")
public interface FunctionDelegateProvider {
    kotlin.Function<?> getFunctionDelegate();
}
