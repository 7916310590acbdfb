/*
 * Declares a size count plus a lookup of an annotation by its class.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.Annotation;

public interface AnnotatedCountable {
    public int size();

    public <A extends Annotation> A findAnnotation(Class<A> acls);
}
