/*
 * Wraps one field of a class described by a ClassInfoImpl and answers TypeDescriptor queries about
 * it. It holds nothing beyond the field and its owner. Location, name, raw type and annotation
 * lookups are each delegated to helpers obtained from classInfo and given the field, and getParent
 * returns that owner.
 */
package com.lanlevio.adapter.lemon;

import com.sun.xml.bind.v2.model.impl.ClassInfoImpl;

import java.lang.annotation.Annotation;

/**
 * {@link TypeDescriptor} implementation
 */
public class FieldInfoImpl<TypeT,ClassDeclT,FieldT,MethodT> implements TypeDescriptor<TypeT,ClassDeclT,FieldT,MethodT>
{

  public final FieldT field;
  public ClassInfoImpl<TypeT, ClassDeclT, FieldT, MethodT> classInfo;

  public FieldInfoImpl(ClassInfoImpl<TypeT,ClassDeclT,FieldT,MethodT> classInfo, FieldT field)
  {
    this.classInfo = classInfo;
    this.field = field;
  }

  @Override
  public SourceLocatable getParent()
  {
    return classInfo;
  }

  @Override
  public SourceLocation getLocation()
  {
    return classInfo.m().E(field);
  }

  @Override
  public String getName()
  {
    return classInfo.m().i(field);
  }

  @Override
  public TypeT getRawType()
  {
    return classInfo.m().f(field);
  }

  @Override
  public <A extends Annotation> A getAnnotation(Class<A> annotationType)
  {
    return classInfo.y().i(annotationType, field, this);
  }

  @Override
  public boolean isAnnotationPresent(Class<? extends Annotation> annotationType)
  {
    return classInfo.y().l(annotationType, field);
  }

}
