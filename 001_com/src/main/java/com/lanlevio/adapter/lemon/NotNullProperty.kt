/*
 * Property delegate that stores a non-null value once set and throws IllegalStateException, naming
 * the property, on any read before the first write; toString reports whether a value is present.
 */
package com.lanlevio.adapter.lemon

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NotNullProperty<T : Any> : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    public override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return checkNotNull(value) {
            "Property ${property.name} should be initialized before get."
        }
    }

    public override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    public override fun toString(): String = "NotNullProperty(" +
            (if (value != null) "value=$value" else "value not initialized yet") + ")"
}
