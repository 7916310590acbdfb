package com.lanlevio.adapter.lemon;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares the behavior contract of a method or constructor.
 */
@Documented
@Target({
   // Applies to methods and constructors only. CLASS retention keeps it in class files, but
   // reflection cannot see it at runtime.
   ElementType.METHOD, ElementType.CONSTRUCTOR
        })
@Retention(RetentionPolicy.CLASS)
public @interface MethodContract {

   /**
    * Contract clauses of the method; empty by default.
    *
    * @return a contract to the method as a string
    */
   @ContentHint
   String value() default "";

   /**
    * Whether the method is free of side effects; {@code false} by default.
    *
    * @return {@code true} if the method is pure
    */
   boolean pure() default false;

   /**
    * Objects the method may modify; empty by default.
    *
    * @return objects which are allowed to be modified
    */
   @ContentHint
   String mutates() default "";
}
