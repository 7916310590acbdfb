package com.lanlevio.adapter.lemon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines the settings of the builder.
 * <ul>
 *     <li>{@link #buildMethodName()} defines the build method, defaults to "build"</li>
 *     <li>{@link #withPrefix()} defines the prefix of the add method, defaults to "with"</li>
 * </ul>
 */
@MarkerAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface BuilderConfig {

	/**
	 * @return defines the build method name, by default build.
	 */
	String buildMethodName() default "build";

	/**
	 * @return defines the with prefix, by default "with".
	 */
	String withPrefix() default "with";

	/**
	 * Holds the values of a {@link BuilderConfig}.
	 */
	class BuilderNames {

		public final String buildMethodName;

		public final String withPrefix;

		/**
		 * Copies both values once. When the annotation leaves them out, the defaults "build" and
		 * "with" are used.
		 */
		public BuilderNames(BuilderConfig config) {
			this.buildMethodName = config.buildMethodName();
			this.withPrefix = config.withPrefix();
		}
	}
}
