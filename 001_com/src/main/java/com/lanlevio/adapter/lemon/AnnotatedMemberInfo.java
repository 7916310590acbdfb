/*
 * Abstract view of a reflected member that exposes its raw and generic type, name, modifiers and
 * annotations, with subclasses supplying each of these. getType resolves the generic type through
 * a TypeContext. merge combines this member's AnnotationSet with another's and returns whatever
 * the subclass's withAnnotations builds from the result.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

public abstract class AnnotatedMemberInfo {

   public abstract Class<?> getRawType();

   public abstract Type getGenericType();

   public JavaType getType(TypeContext context) {
      return context.resolveType(getGenericType());
   }

   public abstract AnnotatedElement getAnnotatedElement();

   public abstract String getName();

   public abstract int getModifiers();

   public final <A extends Annotation> boolean hasAnnotation(final Class<A> annotationClass) {
      return getAnnotation(annotationClass) != null;
   }

   public abstract <A extends Annotation> A getAnnotation(final Class<A> annotationClass);

   public abstract AnnotationSet getAnnotationSet();

   public final boolean isPublic() {

      return Modifier.isPublic(getModifiers());
   }

   public abstract AnnotatedMemberInfo withAnnotations(AnnotationSet annotationSet);


   /**
    * Only the merged annotation set is passed on, with this member's set given first and the
    * other's second; the rest of the result depends on withAnnotations.
    */
   public final AnnotatedMemberInfo merge(AnnotatedMemberInfo other) {
      AnnotationSet merged = AnnotationSet.merge(getAnnotationSet(), other.getAnnotationSet());
      return withAnnotations(merged);
   }
}
