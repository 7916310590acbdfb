/*
 * BasicProperty is an implementation whose fields are all final: it holds a name, a resolved
 * JavaType, an AnnotatedCountable and an AnnotatedMemberProperty. Annotation lookups go two ways.
 * findAnnotation asks the annotation collection, while getAnnotation asks the type resolver, and
 * each returns null when its source is null.
 */
package com.lanlevio.adapter.lemon;

import java.lang.annotation.Annotation;

/**
 * Named property with a type and annotations.
 */
public interface AnnotatedProperty extends Named {
   @Override
   String getName();

   JavaType getType();

   AnnotatedMemberProperty getTypeResolver();

   <A extends Annotation> A getAnnotation(Class<A> type);

   <A extends Annotation> A findAnnotation(Class<A> type);

   class BasicProperty implements AnnotatedProperty {

      public final String name;

      public final JavaType type;

      public final AnnotatedMemberProperty typeResolver;

      public final AnnotatedCountable annotations;

      /**
       * The annotationMap argument is stored as annotations; note that typeResolver comes last
       * here even though it is declared before annotations.
       */
      public BasicProperty(String name,
                           JavaType type,
                           AnnotatedCountable annotationMap,
                           AnnotatedMemberProperty typeResolver) {
         this.name = name;
         this.type = type;
         this.typeResolver = typeResolver;
         this.annotations = annotationMap;
      }

      @Override
      public <A extends Annotation> A findAnnotation(Class<A> annotationType) {
         return annotations == null ? null : annotations.findAnnotation(annotationType);
      }

      @Override
      public AnnotatedMemberProperty getTypeResolver() {
         return typeResolver;
      }

      /**
       * Builds a new instance that shares the name, annotations and resolver with this one,
       * leaving the receiver unchanged.
       */
      public BasicProperty withType(JavaType type) {
         return new BasicProperty(this.name, type, this.annotations, this.typeResolver);
      }

      @Override
      public <A extends Annotation> A getAnnotation(Class<A> type) {
         return (typeResolver == null) ? null : typeResolver.getAnnotation(type);
      }

      @Override
      public String getName() {
         return name;
      }

      @Override
      public JavaType getType() {
         return type;
      }
   }
}
