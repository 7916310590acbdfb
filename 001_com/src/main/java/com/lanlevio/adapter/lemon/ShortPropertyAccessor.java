/*
 * Reads and writes a PrimitiveBean's short value as a boxed Short for a base accessor constructed
 * with Short.class.
 */
package com.lanlevio.adapter.lemon;

public class ShortPropertyAccessor extends com.sun.xml.bind.v2.runtime.reflect.a {
    public ShortPropertyAccessor() {
        super(Short.class);
    }

    @Override
    public Object g(Object obj) {
        return Short.valueOf(((PrimitiveBean) obj).getShortValue());
    }

    @Override
    public void o(Object obj, Object obj2) {
        PrimitiveBean primitiveBean = (PrimitiveBean) obj;
        // A null value writes DefaultValues.h instead of failing on unboxing.
        short shortValue = DefaultValues.h;
        if (obj2 != null) {
            shortValue = ((Short) obj2).shortValue();
        }
        primitiveBean.setShortValue(shortValue);
    }
}
