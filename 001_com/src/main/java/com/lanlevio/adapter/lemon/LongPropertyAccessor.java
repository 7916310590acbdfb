/*
 * Accessor that reads and writes a PrimitiveBean's long value as a boxed Long; writing null stores
 * DefaultValues.DEFAULT_LONG instead.
 */
package com.lanlevio.adapter.lemon;

public class LongPropertyAccessor extends com.sun.xml.bind.v2.runtime.reflect.a {

    public LongPropertyAccessor() {
        super(Long.class);
    }

    @Override
    public Object g(Object bean) {
        return ((PrimitiveBean) bean).getLongValue();
    }

    @Override
    public void o(Object bean, Object value) {
        ((PrimitiveBean) bean).setLongValue(value == null ? DefaultValues.DEFAULT_LONG : ((Long) value).longValue());
    }

}
