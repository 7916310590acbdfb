/*
 * Turns a PropertyAccessor into a keyed coercer. coerce reads the accessor's property from the
 * given object. forClass returns this instance when the value class matches and otherwise a new
 * writer that shares the same accessor. Cache keys combine this class, the value type and the
 * value.
 */
package com.lanlevio.adapter.lemon;

public class PropertyAccessorWriter extends IdGenerators.AbstractKeyedGenerator<Object>
{
    public final PropertyAccessor accessor;

    public PropertyAccessorWriter(final TypeBinding type, final PropertyAccessor accessor) {
        this(type.getType(), accessor);
    }

    public PropertyAccessorWriter(final Class<?> valueClass, final PropertyAccessor accessor) {
        super(valueClass);

        this.accessor = accessor;
    }

    @Override
    public Coercer<Object> forClass(final Class<?> valueClass) {
        if (valueClass == this.valueType) {
            return this;
        }

        return new PropertyAccessorWriter(valueClass, accessor);
    }

    @Override
    public Coercer.CacheKey keyFor(final Object value) {
        return new Coercer.CacheKey(this.getClass(), this.valueType, value);
    }

    @Override
    public Object coerce(final Object value) {
        // Runtime exceptions from the accessor pass through unchanged. Checked exceptions are
        // wrapped in an IllegalStateException that names the property.
        try {
            return this.accessor.getValue(value);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Exception e) {
            throw new IllegalStateException("Problem accessing property '" + accessor.getName() + "': " + e.getMessage(), e);
        }
    }

    @Override
    public Coercer<Object> withDefault(final Object defaultValue) {
        return this;
    }

}
