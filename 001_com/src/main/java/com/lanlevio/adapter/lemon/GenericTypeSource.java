/*
 * Combines TypeSpec over Type and Class with TypeMarker, and narrows getTypes and getTypeVariables
 * to more specific element types.
 */
package com.lanlevio.adapter.lemon;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

public interface GenericTypeSource extends TypeSpec<Type, Class>, TypeMarker {
    @Override
    List<? extends TypeMapping2> getTypes();

    @Override
    Collection<? extends TypeMarker2> getTypeVariables();
}
