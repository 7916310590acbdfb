/*
 * Declares an empty final class that holds no members of its own.
 */
package com.lanlevio.adapter.lemon;

public final class DeviceStatusCodes {}
