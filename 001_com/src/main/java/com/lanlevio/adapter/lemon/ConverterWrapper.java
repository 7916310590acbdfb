/*
 * A content type info that can also supply a ContentTypeInfo to use as converter.
 */
package com.lanlevio.adapter.lemon;

public interface ConverterWrapper<T, C> extends ContentTypeInfo<T, C> {

    ContentTypeInfo<T, C> toConverter();
}
