/*
 * Holds a name, a value type and an adapter class that extends Coercer. All three are set once in
 * the constructor and read through getters.
 */
package com.lanlevio.adapter.lemon;

public class TypeBinding {

    public final String name;

    public final Class<? extends Coercer<?>> adapterClass;

    public final Class<?> valueType;

    /**
     * The argument order is name, value type, adapter class.
     */
    public TypeBinding(String name, Class<?> type, Class<? extends Coercer<?>> adapterClass) {
        this.name = name;
        this.adapterClass = adapterClass;
        this.valueType = type;
    }

    public Class<? extends Coercer<?>> getAdapterClass() {
        return adapterClass;
    }

    public String getName() {
        return name;
    }

    public Class<?> getType() {
        return valueType;
    }

}
