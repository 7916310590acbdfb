/*
 * Chooses and builds the PropertyWriter for a property described by a TypeMarker. Attribute, value
 * and single-element element properties get dedicated classes. Every other case is picked from a
 * 12-slot constructor table filled once at class load. The slot depends on whether the property is
 * a single reference, whether it is a collection, and the kind's propertyIndex.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.v2.model.core.ID;
import com.sun.xml.bind.v2.model.core.PropertyKind;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

public abstract class PropertyWriterFactory {
    public static final Constructor<? extends PropertyWriter>[] writerConstructors;

    static {
        // Null slots have no writer class; each listed class is built through getConstructors()[0]
        // with (context, typeMarker), so it needs exactly one public constructor of that shape,
        // because the order of getConstructors() is unspecified.
        Class[] classes = {SingleElementProperty.class, null, null, ListBeanWriter.class, null, null, ElementBeanProperty.class, ArrayBeanProperty.class, MapPropertyImpl.class, CollectionItemWriter.class, ReferencePropertyImpl.class, null};
        writerConstructors = new Constructor[12];
        int i = 0;
        while (true) {
            Constructor<? extends PropertyWriter>[] constructors = writerConstructors;
            if (i >= constructors.length) {
                break;
            }
            Class type = classes[i];
            if (type != null) {
                constructors[i] = type.getConstructors()[0];
            }
            i++;
        }
    }

    public static PropertyWriter create(com.sun.xml.bind.v2.runtime.g context, TypeMarker typeMarker) {
        PropertyKind kind = typeMarker.getKind();
        if (kind == PropertyKind.ATTRIBUTE) {
            return new AttributePropertyImpl<>(context, (TypeTargetSource) typeMarker);
        }
        if (kind == PropertyKind.VALUE) {
            return new ValueProperty<>(context, (TargetedReflectionType) typeMarker);
        }
        if (kind == PropertyKind.ELEMENT) {
            GenericTypeSource elementSource = (GenericTypeSource) typeMarker;
            if (elementSource.isSingleElement()) {
                return new SingleElementNodeProperty<>(context, elementSource);
            }
        }
        // For example, a collection that is not a single reference, with propertyIndex 0, lands in
        // slot 6 + 3 + 0 = 9, CollectionItemWriter; a single-reference non-collection with index 0
        // lands in slot 0, SingleElementProperty.
        boolean isCollection = typeMarker.isCollection();
        boolean isSingleReference = isSingleReference(typeMarker);
        // Slot layout: 0/6 by reference kind, +3 for collections, then the property kind's index
        Constructor<? extends PropertyWriter> constructor = writerConstructors[(isSingleReference ? 0 : 6) + (isCollection ? 3 : 0) + kind.propertyIndex];
        try {
            return constructor.newInstance(context, typeMarker);
        } catch (InstantiationException e) {
            throw new InstantiationError(e.getMessage());
        } catch (IllegalAccessException e) {
            throw new IllegalAccessError(e.getMessage());
        } catch (InvocationTargetException e) {
            // Unwraps the constructor's own failure: Errors and RuntimeExceptions are rethrown
            // unchanged, and a checked cause is wrapped in AssertionError.
            Throwable cause = e.getCause();
            if (cause instanceof Error) {
                throw ((Error) cause);
            }
            if (cause instanceof RuntimeException) {
                throw ((RuntimeException) cause);
            }
            throw new AssertionError(cause);
        }
    }

    /**
     * True only when the property has exactly one target and that target is a ReflectTarget, and
     * either the property is an IDREF or the target has a value adapter and the same type as the
     * property.
     */
    public static boolean isSingleReference(TypeMarker typeMarker) {
        Collection<? extends TypeMarker2> targets = typeMarker.getTargets();
        if (targets.size() != 1) {
            return false;
        }
        ElementInfo elementInfo = (TypeMarker2) targets.iterator().next();
        if (!(elementInfo instanceof ReflectTarget)) {
            return false;
        }
        if (typeMarker.id() == ID.IDREF) {
            return true;
        }
        return ((ReflectTarget) elementInfo).getValueAdapter() != null && typeMarker.getType().equals(elementInfo.getType());
    }
}
