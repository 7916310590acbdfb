/*
 * Reads and writes the charValue field of a ValueHolder through a Character-typed base. Writing
 * null stores DefaultValues.DEFAULT_CHAR rather than unboxing null.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.v2.runtime.reflect.a;

public class CharacterFieldAccessor extends a {
    public CharacterFieldAccessor() {
        super(Character.class);
    }

    @Override
    public Object g(Object bean) {
        return ((ValueHolder) bean).charValue;
    }

    @Override
    public void o(Object bean, Object value) {
        ((ValueHolder) bean).charValue = (value == null) ? DefaultValues.DEFAULT_CHAR : ((Character) value).charValue();
    }
}
