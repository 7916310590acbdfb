/*
 * Fixes TypeInfo's four type parameters to the java.lang.reflect Type, Class, Field and Method,
 * and passes every constructor argument unchanged to the superclass.
 */
package com.lanlevio.adapter.lemon;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public final class RuntimeTypeInfo extends TypeInfo<Type, Class, Field, Method> {
   public RuntimeTypeInfo(com.sun.xml.bind.v2.model.impl.o model, String first, String second, TypeInfo<Type, Class, Field, Method> parent) {
      super(model, first, second, parent);
   }
}
