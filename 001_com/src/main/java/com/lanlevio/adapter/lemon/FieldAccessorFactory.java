package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.v2.runtime.reflect.Accessor;

import java.lang.reflect.Field;

import javax.xml.bind.JAXBException;

/**
 * Creates {@link Accessor}s for fields.
 */
public interface FieldAccessorFactory extends BaseAccessorFactory {
    /**
     * Returns an {@link Accessor} for the given field.
     *
     * @param bean
     *      The class that has the specified field as a member.
     * @param f
     *      The field to be accessed.
     * @param readOnly
     *      true if caller only requires read access to a field.
     */
    Accessor createFieldAccessor(Class bean, Field f, boolean readOnly, boolean supressAccessor) throws JAXBException;
}
