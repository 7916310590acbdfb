package com.lanlevio.adapter.lemon

import kotlin.reflect.KFunction

/**
 * A [Property] whose value can be changed through its [setter].
 */
public interface MutableProperty<V> : Property<V> {
    /**
     * An object used to set the value of this property.
     */
    public val setter: Setter<V>

    /**
     * The function that is used to set the value of the property.
     */
    public interface Setter<V> : Property.Accessor<V>, KFunction<Unit>
}
