/*
 * Reads and writes a PrimitiveBean's char as a boxed Character, registered with the superclass
 * under Character.class.
 */
package com.lanlevio.adapter.lemon;

public class CharacterAccessor extends com.sun.xml.bind.v2.runtime.reflect.a {
    public CharacterAccessor() {
        super(Character.class);
    }

    @Override
    public Object g(Object bean) {
        return Character.valueOf(((PrimitiveBean) bean).getCharValue());
    }

    /**
     * A null value stores DefaultValues.DEFAULT_CHAR instead of being unboxed, which would throw
     * NullPointerException.
     */
    @Override
    public void o(Object bean, Object value) {
        ((PrimitiveBean) bean).setCharValue(value == null ? DefaultValues.DEFAULT_CHAR : ((Character) value).charValue());
    }
}
