/*
 * Jackson AnnotationIntrospector whose version() returns an empty FirmwareVersion by default. The
 * shared DEFAULT instance instead returns the instance held by DefaultAdapter.INSTANCE.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.databind.AnnotationIntrospector;

public abstract class VersionAwareIntrospector extends AnnotationIntrospector {
    public static final VersionAwareIntrospector DEFAULT = new VersionAwareIntrospector() {
        @Override
        public FirmwareVersion version() {
            return DefaultAdapter.INSTANCE.getInstance();
        }
    };

    @Override
    public FirmwareVersion version() {
        return FirmwareVersion.empty();
    }
}
