/*
 * Combines three interfaces and narrows getTarget's return type to ClassInfo.
 */
package com.lanlevio.adapter.lemon;

import java.lang.reflect.Type;

public interface TypeTargetSource extends TargetHolder<Type, Class>, TypeMarker, TypeMapping {
    @Override
    ClassInfo getTarget();
}
