/*
 * Declares annotation queries over class, field and method objects whose types are left open as C,
 * F and M, and reads annotation properties as T. The has-checks return booleans, while the getters
 * also take a LocatedNode along with the element.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.Annotation;

/**
 * 注解读取接口
 *
 * @param <T> 注解属性值类型
 * @param <C> 类对象
 * @param <F> 字段对象
 * @param <M> 方法对象
 */
public interface AnnotationAccessor<T, C, F, M> {
    boolean hasClassAnnotation(C clazz, Class<? extends Annotation> annotation);
    /**
     * The argument order differs from hasClassAnnotation: here the annotation type comes first and
     * the element second.
     */
    boolean hasFieldAnnotation(Class<? extends Annotation> annotation, F field);
    boolean hasMethodAnnotation(Class<? extends Annotation> annotation, M method);
    boolean hasMethodAnnotationPair(
            Class<? extends Annotation> annotation, String packageName,
            M methodA, M methodB, LocatedNode node
    );

    /**
     * Marked MaybeNull, so callers must check the result before using it.
     */
    @MaybeNull
    <A extends Annotation> A getClassAnnotation(Class<A> annotation, C clazz, LocatedNode node);
    @MaybeNull
    <A extends Annotation> A getClassAnnotationOrNull(Class<A> annotation, C clazz, LocatedNode node);
    Annotation[] getFieldAnnotations(F field, LocatedNode node);
    <A extends Annotation> A getFieldAnnotation(Class<A> annotation, F field, LocatedNode node);

    Annotation[] getMethodAnnotations(M method, LocatedNode node);
    <A extends Annotation> A getMethodAnnotation(Class<A> annotation, M method, LocatedNode node);
    <A extends Annotation> A getMethodAnnotationPair(
            Class<A> annotationClass, M originalMethod, M overridingMethod, LocatedNode node
    );
    @MaybeNull
    <A extends Annotation> A getParameterAnnotation(Class<A> annotation, M method, int paramIndex, LocatedNode node);

    /**
     * Reads the named property of an annotation as T; getArrayValue below reads an array-valued
     * property.
     */
    T getClassValue(Annotation annotation, String property);
    T[] getArrayValue(Annotation annotation, String property);

    void setErrorHandler(ErrorListener handler);
}
