/*
 * Reads and writes the boolean field of a ValueHolder bean through the accessor overrides g and o,
 * which cast the bean directly to ValueHolder.
 */
package com.lanlevio.adapter.lemon;

public class BooleanValueAccessor extends com.sun.xml.bind.v2.runtime.reflect.a {

   public BooleanValueAccessor() {
      super(Boolean.class);
   }

   @Override
   public Object g(Object bean) {
      return ((ValueHolder) bean).booleanValue;
   }

   @Override
   public void o(Object bean, Object value) {
      // A null value is replaced by DefaultValues.DEFAULT_BOOLEAN rather than written as is, and
      // any other value must be a Boolean or the cast throws ClassCastException.
      if (value == null) {
         ((ValueHolder) bean).booleanValue = DefaultValues.DEFAULT_BOOLEAN;
      } else {
         ((ValueHolder) bean).booleanValue = (Boolean) value;
      }

   }
}
