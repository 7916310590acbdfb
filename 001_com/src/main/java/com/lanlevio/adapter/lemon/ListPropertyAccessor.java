/*
 * Holds a Lister and an Accessor for a list-valued bean property, both built once in the
 * constructor from the property's erased raw type, id and adapter. reset passes the bean and the
 * accessor to the lister, and getIdValue always returns null.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.runtime.JAXBContextImpl;
import com.sun.xml.bind.v2.runtime.reflect.Accessor;
import com.sun.xml.bind.v2.runtime.reflect.Lister;

/**
 * Base for a bean property whose value is a list.
 */
public abstract class ListPropertyAccessor<BeanT, ListT, ItemT> extends PropertyBase<BeanT> {
    public final Accessor<BeanT,ListT> accessor;
    public final Lister<BeanT,ListT,ItemT,Object> lister;

    public ListPropertyAccessor(JAXBContextImpl grammar, TypeMarker prop) {
        super(grammar,prop);
        lister = Lister.create( ReflectionUtils.NAVIGATOR.erasure(prop.getRawType()), prop.id(),prop.getAdapter());
        // The accessor is optimised against this JAXB context once and then kept in a final field.
        accessor = prop.getAccessor().optimize(grammar);
    }

    @Override
    public final String getIdValue(BeanT bean) {
        return null;
    }

    @Override
    public void reset( BeanT bean ) throws AccessorException {
        lister.reset(bean,accessor);
    }
}
