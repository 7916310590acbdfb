/*
 * JAXB accessor mapping an Integer property onto PrimitiveBean's intValue field; any other bean
 * type fails with ClassCastException.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.v2.runtime.reflect.Accessor;

public class IntegerFieldAccessor extends Accessor {

    public IntegerFieldAccessor() {
        super(Integer.class);
    }

    @Override
    public Object get(Object bean) {
        return ((PrimitiveBean) bean).intValue;
    }

    /**
     * Setting null stores DefaultValues.defaultInt instead.
     */
    @Override
    public void set(Object bean, Object value) {
        ((PrimitiveBean) bean).intValue = null == value ? DefaultValues.defaultInt : (Integer) value;
    }
}
