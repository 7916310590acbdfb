/*
 * Runtime field annotation with a required foreign string and an optional column name that
 * defaults to an empty string.
 */
package com.velravik.sdk.database.xutils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * 外键
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Foreign {
	/** 外键 */
	String foreign();

	String column() default "";
}
