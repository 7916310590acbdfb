package com.lanlevio.adapter.lemon;

import java.lang.reflect.Type;

public interface TypeHandlerRegistry extends TypeMarker, TypedElementInfo<Type, Class> {
   ClassInfo getTypeInfo();

   ClassInfo getItemTypeInfo();
}
