/*
 * Static Java entry points that pass each call straight to WindowAreaController.Companion:
 * getOrCreate returns the controller, and overrideDecorator and reset are limited to the library
 * group.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.RestrictTo;
import androidx.window.area.WindowAreaController;
import androidx.window.area.WindowAreaControllerDecorator;

import kotlin.jvm.JvmStatic;

/**
 * Static access to the {@link WindowAreaController} companion.
 */
public final class WindowAreaControllerProvider {
    static {
        // Reading the static Companion field makes the JVM initialize WindowAreaController when
        // this class is initialized.
        WindowAreaController.Companion companion = WindowAreaController.Companion;
    }

    /**
     * Creates an instance of {@link WindowAreaController}.
     *
     * @return The {@link WindowAreaController} instance.
     */
    @JvmStatic
    @PlatformName(name = "getOrCreate")
    @NotNullable
    public static WindowAreaController getOrCreate() {
        return WindowAreaController.Companion.getOrCreate();
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void overrideDecorator(@NotNullable WindowAreaControllerDecorator decorator) {
        WindowAreaController.Companion.overrideDecorator(decorator);
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void reset() {
        WindowAreaController.Companion.reset();
    }

}
