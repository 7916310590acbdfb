package com.lanlevio.adapter.lemon;

import java.lang.reflect.Type;

/**
 * Narrows TransferMapping to Type and Class, with typed source, target and mapper accessors.
 */
public interface TypeMapping extends TransferMapping<Type, Class> {

    TypeMarker getSource();

    ReflectTarget getTarget();

    ValueAdapter getMapper();
}
