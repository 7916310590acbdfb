/*
 * Collection type descriptor built from a raw class, an element type and two extra values; every
 * variant method returns a new CollectionType2 instead of changing this one, carrying over each
 * field it does not replace.
 */
package com.lanlevio.adapter.lemon;

public final class CollectionType2 extends ContainerType {
    @Override
    public oa4 K(Class<?> contentClass) {
        if (contentClass == elementType.h()) {
            return this;
        }
        return new CollectionType2(T, elementType.J(contentClass), V, W);
    }

    @Override
    public oa4 M(Class<?> cls) {
        if (cls == elementType.h()) {
            return this;
        }
        return new CollectionType2(T, elementType.L(cls), V, W);
    }

    public CollectionType2(Class<?> rawClass, oa4 javaType, Object valueHanlder, Object typeHandler) {
        super(rawClass, javaType, valueHanlder, typeHandler);
    }


    public static CollectionType2 create(Class<?> rawClass, oa4 pt) {
        return new CollectionType2(rawClass, pt, null, null);
    }

    @Override
    public CollectionType2 N(Object o) {
        return new CollectionType2(T, elementType.P(o), V, W);
    }

    @Override
    public CollectionType2 O(Object v) {
        return new CollectionType2(T, elementType.Q(v), V, W);
    }

    /**
     * P replaces only the fourth constructor argument and Q only the third, while N and O rebuild
     * the element type instead.
     */
    @Override
    public CollectionType2 P(Object h) {
        return new CollectionType2(T, elementType, V, h);
    }

    @Override
    public CollectionType2 Q(Object h) {
        return new CollectionType2(T, elementType, h, W);
    }

    @Override
    public String toString() {
        return "[collection type; class " + T.getName() + ", contains " + elementType + "]";
    }

    @Override
    public oa4 x(Class<?> newClass) {
        return new CollectionType2(newClass, elementType, null, null);
    }

}
