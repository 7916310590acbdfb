/*
 * Annotation kept at runtime and placed on types to pick an API version, which defaults to
 * DEFAULT; the nested enum pairs each version with an int code from 0 to 4 and can turn a code
 * back into a constant.
 */
package com.velravik.sdk.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ApiVersion {
    Version value() default Version.DEFAULT;

    enum Version {
        DEFAULT(0),
        CMS_V2(1),
        CMS_V3(2),
        CMS_V4(3),
        CMS_V5(4);

        /**
         * Int code read only by getVersion; there is no getter for it.
         */
        private int version;

        Version(int version) {
            this.version = version;
        }

        /**
         * Checks each constant in turn against the code, so 2 gives CMS_V3; any code outside 0 to
         * 4 throws IllegalArgumentException instead of returning null.
         */
        public static Version getVersion(int version) {
            if (DEFAULT.version == version) {
                return DEFAULT;
            } else if (CMS_V2.version == version) {
                return CMS_V2;
            } else if (CMS_V3.version == version) {
                return CMS_V3;
            } else if (CMS_V4.version == version) {
                return CMS_V4;
            } else if (CMS_V5.version == version) {
                return CMS_V5;
            } else {
                throw new IllegalArgumentException("Illegal version value!");
            }
        }

    }
}
