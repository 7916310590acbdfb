/*
 * Reads and writes a PrimitiveBean's Boolean value, and gives Boolean.class to its base as the
 * value type.
 */
package com.lanlevio.adapter.lemon;

public class BooleanAccessor extends com.sun.xml.bind.v2.runtime.reflect.a {

    public BooleanAccessor() {
        super(Boolean.class);
    }

    @Override
    public Object g(final Object bean) {
        return ((PrimitiveBean) bean).getBooleanValue();
    }

    /**
     * A null value is replaced by BeanDefaults.BOOLEAN_VALUE before storing.
     */
    @Override
    public void o(final Object bean, final Object value) {
        ((PrimitiveBean) bean).setBooleanValue(value == null ? BeanDefaults.BOOLEAN_VALUE : (Boolean) value);
    }

}
