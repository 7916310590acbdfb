/*
 * Ties a key generator to one value type: forClass returns this for the same type and a new
 * wrapper for any other, while keyFor builds a CacheKey from this class, that type and the given
 * key.
 */
package com.lanlevio.adapter.lemon;

public class ClassTypeWrapper extends IdGenerators.AbstractKeyedGenerator {
    public ClassTypeWrapper(Class<?> type) {
        super(type);
    }

    @Override
    public Coercer<Object> forClass(Class<?> cls) {
        return cls != this.valueType ? new ClassTypeWrapper(cls) : this;
    }

    @Override
    public CacheKey keyFor(Object key) {
        return new CacheKey(this.getClass(), this.valueType, key);
    }

    @Override
    public Object coerce(Object value) {
        // Coercion is refused outright, and withDefault ignores its argument and keeps this
        // instance.
        throw new UnsupportedOperationException();
    }

    @Override
    public Coercer<Object> withDefault(Object obj) {
        return this;
    }
}
