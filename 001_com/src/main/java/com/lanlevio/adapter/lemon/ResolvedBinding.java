/*
 * Holds a resolved value, the TypeInfo it came from if any, and whether an override was present.
 */
package com.lanlevio.adapter.lemon;

public final class ResolvedBinding<T, C> {

    public final TypeInfo<T, C> delegate;

    public final T value;

    public final boolean hasOverride;

    public ResolvedBinding(T t) {
        this(t, null, false);
    }

    public ResolvedBinding(T t, TypeInfo<T, C> delegate, boolean hasOverride) {
        this.delegate = delegate;
        // When a delegate is given, its type replaces the passed value.
        this.value = delegate != null ? delegate.type : t;
        this.hasOverride = hasOverride;
    }

    public ResolvedBinding(BindingSource<T, C, ?, ?> source, T defaultValue, TypeAdapter defaultAdapter, Marker marker) {
        this(source.visitor(), source.objectVisitor(), defaultValue, defaultAdapter, marker);
    }

    public ResolvedBinding(ReflectionVisitorBase<T, C, ?, ?> visitor, ObjectVisitor<T, C, ?, ?> vo, T defaultValue, TypeAdapter defaultAdapter, Marker marker) {
        TypeInfo<T, C> delegate = null;

        // A default adapter replaces defaultValue with the type of a new TypeInfo built from it;
        // without an adapter the delegate stays null and defaultValue is kept.
        if (defaultAdapter != null) {
            delegate = new TypeInfo<>(defaultAdapter, visitor, vo);
            defaultValue = (T) delegate.type;
        }

        this.value = defaultValue;
        this.delegate = delegate;
        // Any non-null marker counts as an override.
        this.hasOverride = marker != null;
    }
}
