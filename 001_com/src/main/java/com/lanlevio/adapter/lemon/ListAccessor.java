/*
 * Accessor wrapper for list-valued properties. On get, a null value makes the lister start and end
 * packing on the bean, and the field is read again, so the caller gets the list the lister stored.
 * set passes straight through.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.runtime.reflect.Accessor;
import com.sun.xml.bind.v2.runtime.reflect.Lister;

public class ListAccessor<B, V, P> extends Accessor<B, V> {
    public final Accessor<B, V> accessor;
    public final Lister<B, V, ?, P> lister;

    public ListAccessor(Accessor<B, V> acc, Lister<B, V, ?, P> lister) {
        // The value type comes from the wrapped accessor, so both report the same type.
        super(acc.getValueType());
        this.accessor = acc;
        this.lister = lister;
    }

    @Override
    public V get(B bean) throws AccessorException {
        V o = accessor.get(bean);
        if (o == null) {
            // no value yet: let the lister create and store an empty one, then read it back
            P list = lister.startPacking(bean, accessor);
            lister.endPacking(list, bean, accessor);
            o = accessor.get(bean);
        }
        return o;
    }

    @Override
    public void set(B bean, V value) throws AccessorException {
        accessor.set(bean, value);
    }
}
