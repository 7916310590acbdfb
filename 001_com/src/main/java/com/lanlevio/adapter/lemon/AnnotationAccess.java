/*
 * Declares annotation lookup by class: fetching one annotation or testing whether it is present.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.Annotation;

public interface AnnotationAccess {

    public abstract <A extends Annotation> A getAnnotation(Class<A> acls);

    public abstract boolean isAnnotationPresent(Class<? extends Annotation> acls);
}
