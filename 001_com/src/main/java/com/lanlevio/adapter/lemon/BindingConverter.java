/*
 * Interface extending TypedAccessor with the same type parameters, adding nothing.
 */
package com.lanlevio.adapter.lemon;

public interface BindingConverter<T,C> extends TypedAccessor<T, C> {
}
